/*
 * Forms the shared base for the app's activities on top of the vdgb_ui BaseActivity. It sends an
 * analytics screen event on every resume, disposes a background task on destroy, and sets up the
 * toolbar while saving the app bar's normal elevation and colours in protected fields. hideView
 * and showView scale views in and out, using the view's tag as state. onEventHandle receives push
 * events by numeric action code and shows a matching dialog or starts a refresh, moving any UI
 * work onto the main thread with runOnUiThread.
 */
package ru.tordarix.zhkh.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import ru.tordarix.vdgb_async_activity.BackgroundRTask;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.App;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.data.PushData;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.fragments.DialogFragmentExImpl;
import ru.tordarix.zhkh.fragments.PushDialogFragment;
import ru.tordarix.zhkh.logic.RefreshOperations;
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils;
import ru.tordarix.zhkh.logic.fcm.FcmData;

public abstract class BaseActivity extends ru.tordarix.vdgb_ui.activities.BaseActivity {

    //====================================    Constants PRIVATE  ==================================
    private final static String TAG = "BaseActivity";

    /**
     * When false, setToolbar first configures the existing action bar, which also tints the back
     * arrow white.
     */
    protected boolean mIsUserToolbar = true;
    /**
     * Saved from the appBarLayout background in setToolbar, but only when that background is a
     * ColorDrawable.
     */
    protected int mNormalAppBarLayoutColor;
    /**
     * Owned by the activity; disposed and cleared in onDestroy before the parent class tears down.
     */
    protected BackgroundRTask mBackgroundTask;
    /**
     * Saved from the toolbar background in setToolbar.
     */
    protected int mNormalToolbarColor;
    /**
     * Elevation of appBarLayout as it was when setToolbar ran.
     */
    protected float mNormalElevation;


    /**
     * Each subclass supplies the name under which onResume reports its screen to analytics.
     */
    protected abstract String getScreenName();

    @Override
    protected void onDestroy() {
        if (mBackgroundTask != null) {
            mBackgroundTask.Dispose();
            mBackgroundTask = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning to the screen logs it again, with the class's simple
        // name as the second value.
        AnalyticUtils.sendScreenEvent(this, getScreenName(), this.getClass().getSimpleName());
    }

    //---------------------------------   Actionbar PRIVATE   -------------------------------


    private void setNormalToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            setToolbarParameters(actionBar);
        }
    }

    @Override
    protected void setToolbarParameters(ActionBar actionBar) {
        // Only for the non-user toolbar: swaps in the back-arrow drawable tinted white with
        // SRC_ATOP. The up button is enabled in both cases.
        if (!mIsUserToolbar) {
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setToolbar() {
        if (!mIsUserToolbar)
            setNormalToolbar();

        // Both lookups are optional; a layout without appBarLayout or toolbar skips that part and
        // leaves the saved values at their defaults.
        View ablView = findViewById(R.id.appBarLayout);
        if (ablView != null) {
            mNormalElevation = ablView.getElevation();

            Drawable ablDrawable = ablView.getBackground();
            if (ablDrawable instanceof ColorDrawable) {
                mNormalAppBarLayoutColor = ((ColorDrawable) ablDrawable).getColor();
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The toolbar background is cast to ColorDrawable directly, so a toolbar using any
            // other drawable would throw here.
            ColorDrawable colorDrawable = (ColorDrawable) toolbar.getBackground();
            mNormalToolbarColor = colorDrawable.getColor();
            // Making the toolbar the support action bar is what makes getSupportActionBar return
            // it on the next line.
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                setToolbarParameters(actionBar);
            }
        }
    }

    //====================================   Methods PROTECTED   ==================================

    protected void hideView(View view) {
        // The tag "hided" marks a hidden view, so repeated calls do not restart the animation.
        // Because the tag holds this state, it must not carry other data for views passed here.
        if (view.getTag() == null || !view.getTag().equals("hided")) {
            view.setTag("hided");
            // Shrinks the view from full size to zero around its centre over 150 ms. setFillAfter
            // keeps it at zero scale after the animation ends.
            final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(150);
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
            // Scaling does not change hit testing on its own, so the view is also made unclickable
            // while hidden.
            view.setClickable(false);
        }
    }

    protected void showView(View view) {
        // Mirrors hideView using the tag "shown": grows the view from zero to full size around its
        // centre and makes it clickable again.
        if (view.getTag() == null || !view.getTag().equals("shown")) {
            view.setTag("shown");
            final ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(150);
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
            view.setClickable(true);
        }
    }

    //------------------------------------    Fcm     --------------------------------------
    @Override
    protected void onEventHandle(int fcmAction, Object data) {
        // Every case acts only when data is an FcmData; any other payload, or a code outside 1 to
        // 6, is ignored.
        switch (fcmAction) {
            case 1:
                if (data instanceof FcmData) {
                    FcmData fcmData = (FcmData) data;
                    // Refreshes asynchronously from the push data. An error with code 20001 is
                    // only logged, while any other error is shown as a toast on the UI thread
                    // because the callback may arrive on another thread.
                    new RefreshOperations(this).refreshAsyncInfo(fcmData, response -> {
                        if (response.isError()) {
                            VdgbLogger.d(TAG, "onEventHandle response.getError() = " + response.getError());
                            switch (response.getError()) {
                                case 20001:
                                    break;
                                default:
                                    runOnUiThread(() -> App.Companion.toastError(BaseActivity.this, response));
                                    break;
                            }
                        }
                    });
                }
                break;
            case 2:
                if (data instanceof FcmData) {
                    FcmData fcmData = ((FcmData) data);

                    BaseActivity activity = BaseActivity.this;

                    // A "meter_sender" push opens the counter dialog. Every other info type is
                    // handled in one runnable on the UI thread, where the nested runOnUiThread
                    // calls below run at once because they are already on that thread.
                    if ("meter_sender".equals(fcmData.getInfoType())) {
                        runOnUiThread(() -> DialogFragmentExImpl.showCounterDialog(activity, fcmData));
                    } else {
                        runOnUiThread(() -> {

                            if ("arbitary_msg".equals(fcmData.getInfoType())) {
                                DBOperations dbOperations = new DBOperations(activity);
                                //получить все аккаунты в топике
                                List<String> accountIdsByTopic = fcmData.getAccountIdsByTopic(fcmData.getTopic(),
                                        getApplicationContext());
                                if (!accountIdsByTopic.isEmpty()) {
                                    ArrayList<Integer> idsPush = new ArrayList<>();
                                    //выбрать тот, по которому пришло сообщение (тот, который выбран)
                                    PushData pushData =
                                            dbOperations.getPushDataNotificationByDate(
                                                    accountIdsByTopic.get(0),
                                                    fcmData.getTs());//FIXME даже если 2 счета, это первый?
                                    if (pushData != null) {
                                        // idsPush stays empty for a single account. With more than
                                        // one account, it holds the ids of every push stored for
                                        // the found push's account at the same timestamp.
                                        if (accountIdsByTopic.size() > 1)
                                            idsPush = dbOperations.getIdsPushNotificationByDate(
                                                    pushData.getAccountId(),
                                                    fcmData.getTs());
                                        // The dialog reads its push under the key "pushData" and
                                        // the id list under the key "idsPush".
                                        Bundle args = new Bundle();
                                        args.putParcelable("pushData", pushData);
                                        args.putIntegerArrayList("idsPush", idsPush);
                                        PushDialogFragment pushDialogFragment = PushDialogFragment.Companion.getNewInstance(args);
                                        pushDialogFragment.show(getSupportFragmentManager(), "PushFragment");
                                    }

                                }
                            } else if ("meter_check".equals(fcmData.getInfoType())) {
                                runOnUiThread(() -> DialogFragmentExImpl.showCheckDateDialog(activity, fcmData));
                            } else if ("invoice_data".equals(fcmData.getInfoType())) {
                                runOnUiThread(() -> DialogFragmentExImpl.showInvoiceDialog(activity, fcmData));
                            } else {
                                // Any info type not matched above falls back to the generic info
                                // dialog.
                                DialogFragmentExImpl.showInfoDialog(activity, fcmData);
                            }
                        });
                    }
                }
                break;
            case 3:
                if (data instanceof FcmData) {

                    FcmData fcmData = (FcmData) data;

                    BaseActivity activity = BaseActivity.this;

                    // Codes 3 to 6 each open one dialog on the UI thread: license, car pass,
                    // tickets and auto-payment, in that order.
                    runOnUiThread(() -> DialogFragmentExImpl.showLicenseDialog(activity, fcmData));
                }
                break;
            case 4:
                if (data instanceof FcmData) {
                    FcmData fcmData = (FcmData) data;

                    BaseActivity activity = BaseActivity.this;

                    runOnUiThread(() -> DialogFragmentExImpl.showCarpassDialog(activity, fcmData));
                }
                break;
            case 5:
                if (data instanceof FcmData) {
                    FcmData fcmData = (FcmData) data;

                    BaseActivity activity = BaseActivity.this;

                    runOnUiThread(() -> DialogFragmentExImpl.showTicketsDialog(activity, fcmData));
                }
                break;
            case 6:
                if (data instanceof FcmData) {
                    FcmData fcmData = (FcmData) data;

                    BaseActivity activity = BaseActivity.this;

                    runOnUiThread(() -> DialogFragmentExImpl.showAutoPaymentDialog(activity, fcmData));
                }
                break;
            default:
                break;
        }
    }
}
