/*
 * Base activity that subscribes itself to the app-wide DataObserver in onCreate and passes events
 * on to onEventHandle only while the screen is resumed. mIsActive is set in onResume and cleared
 * in onPause. Both setContentView overloads look for a toolbar with id ui_toolbar in the new
 * content, make it the support action bar, and let subclasses adjust it through
 * setToolbarParameters. A subclass that wants the shared ui_activity_base layout must set
 * mIsContentDefault before calling super.onCreate, because the flag is read there. By default a
 * dialog click just dismisses the dialog.
 */
package ru.tordarix.vdgb_ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import ru.tordarix.vdgb_async_activity.AsyncActivity;
import ru.tordarix.vdgb_notification.DataObserver;
import ru.tordarix.vdgb_ui.OnClickDialogListener;
import ru.tordarix.vdgb_ui.R;

public class BaseActivity extends AsyncActivity implements  DataObserver.Listener, OnClickDialogListener {
    /**
     * Read in onEvent; volatile makes the writes from onResume and onPause visible to whatever
     * thread calls onEvent.
     */
    protected volatile boolean mIsActive = false;
    protected boolean mIsContentDefault = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(mIsContentDefault) {
            setContentView(R.layout.ui_activity_base);
        }
        DataObserver.getInstance().subscribe(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActive = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so events stop being handled before the rest of the pause
        // runs.
        mIsActive = false;
        super.onPause();
    }

    /**
     * эта функция будет вызывать каждый раз, когда в приложении происходит событие
     * @param id - код команды
     * @param data - дополнительные данные
     */

    @Override
    public final void onEvent(int id, Object data) {
        if (mIsActive) {
            onEventHandle(id, data);
        }
    }

    @Override
    public void onDialogClick(DialogInterface parent, int id) {
        // A null dialog is ignored, so callers can report a click without a dialog instance.
        if(parent != null) {
            parent.dismiss();
        }
    }

    @Override
    public void onDialogCancel(DialogInterface dialog) {
    }

    @Override
    public void onDialogDismiss(DialogInterface dialog) {
    }

    /**
     * эта функция вызывается при событии в приложении, но только пока Activity активна (между onResume и onPause)
     * @param id - код команды
     * @param data - дополнительные данные
     */

    protected void onEventHandle(int id, Object data) {

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setToolbar();
    }

    protected void setToolbarParameters(ActionBar actionBar){
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    protected void setToolbar(){
        Toolbar toolbar = findViewById(R.id.ui_toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            // The action bar is not null here, because setSupportActionBar has just been given a
            // non-null toolbar.
            setToolbarParameters(getSupportActionBar());
        }
    }
}
