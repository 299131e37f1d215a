/*
 * Base for the app's screens built on the UI library's WithErrorActivity. It reports each resume
 * as a screen view, wires the toolbar and its home button, and loads the background image. It also
 * turns incoming event codes into async refreshes or dialogs. Subclasses only supply
 * getScreenName.
 */
package ru.tordarix.zhkh.activities;

import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.App;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.fragments.DialogFragmentExImpl;
import ru.tordarix.zhkh.logic.RefreshOperations;
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils;
import ru.tordarix.zhkh.logic.fcm.FcmData;

public abstract class WithErrorActivity extends ru.tordarix.vdgb_ui.activities.WithErrorActivity {

    private static final String TAG = "WithErrorActivity";

    protected abstract String getScreenName();

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, not only the first, so returning to a screen counts as another
        // view.
        AnalyticUtils.sendScreenEvent(this, getScreenName(), getClass().getSimpleName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow behaves like back, and the item is still passed to the superclass, whose
        // result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Layouts without a toolbar view are skipped, and setToolbarParameters runs only once an
        // action bar exists.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                setToolbarParameters(supportActionBar);
            }
        }
    }

    @Override
    protected void setDrawableToImage(ImageView imageView) {
        Glide.with(this).load(R.drawable.img_background).into(imageView);
    }

    @Override
    protected void onEventHandle(int eventCode, Object param) {
        // Codes other than 1 to 5 are ignored. For codes 1, 3, 4 and 5, a param that is not
        // FcmData also does nothing.
        switch (eventCode) {
            case 1: //подтверждение асинхронной операции
                if (param instanceof FcmData) {
                    FcmData fcmData = (FcmData) param;
                    // The refresh result arrives in a callback. Error 20001 is logged and dropped
                    // without a toast, and other errors are posted with runOnUiThread so the toast
                    // shows on the main thread whichever thread delivers the result.
                    new RefreshOperations(WithErrorActivity.this)
                            .refreshAsyncInfo(fcmData, response -> {
                                if (response.isError()) {
                                    VdgbLogger.d(TAG, "onEventHandle response.getError() = " + response.getError());
                                    if (response.getError() == 20001) {
                                        return;
                                    }
                                    runOnUiThread(() -> App.Companion.toastError(WithErrorActivity.this, response));
                                }
                            });
                }
                break;

            case 3: //подтверждение лицензии
                if (param instanceof FcmData) {
                    FcmData fcmData = (FcmData) param;
                    // Dialogs are posted with runOnUiThread, so they open on the main thread
                    // whatever thread called this handler.
                    runOnUiThread(() -> DialogFragmentExImpl.showLicenseDialog(WithErrorActivity.this, fcmData));
                }
                break;

            case 4: //подтверждение пропуска
                if (param instanceof FcmData) {
                    FcmData fcmData = (FcmData) param;
                    runOnUiThread(() -> DialogFragmentExImpl.showCarpassDialog(WithErrorActivity.this, fcmData));
                }
                break;

            case 2: //информационное сообщение
                // Unlike the other codes, the info dialog opens even without FcmData, and then
                // receives null.
                runOnUiThread(() -> DialogFragmentExImpl.showInfoDialog(WithErrorActivity.this, param instanceof FcmData ? (FcmData) param : null));
                break;

            case 5: //новая заявка
                if (param instanceof FcmData) {
                    FcmData fcmData = (FcmData) param;
                    runOnUiThread(() -> DialogFragmentExImpl.showTicketsDialog(WithErrorActivity.this, fcmData));
                }
                break;
        }
    }
}
