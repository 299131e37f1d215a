/*
 * Activity that starts a background task once it is created and shows an error overlay when that
 * task fails. onCreate inflates the overlay from ui_view_error and builds layout params that push
 * it below the toolbar height. onPostCreate calls startTask unless a subclass has turned this off
 * with setHasBackgroundWork during its own onCreate. onError shows the response message, or the
 * ErrorHandler text for its error code when the message is null or empty, and then makes the
 * overlay visible; onDone hides it. Pulling down on the overlay restarts the task, and the refresh
 * spinner follows onTaskStateChanged.
 */
package ru.tordarix.vdgb_ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import ru.tordarix.vdgb_baseobjects.ErrorHandler;
import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_ui.R;

/**
 *
 * Базовая Activity для реализации типового решения проблемы:
 *      1) Гарантированное отсутствие граничных состояний на UI при наличии фоновой работы;
 *
 */
public abstract class WithErrorActivity extends BaseActivity {


    private SwipeRefreshLayout mSwipeRefreshLayout;
    // представление с сообщением об ошибке; свайп вниз запускает задачу повторно
    private View mErrorView;
    private TextView mErrorTextView;
    private boolean mHasBackgroundWork = true;
    private int mErrorImgResId = R.drawable.img_background;
    private FrameLayout.LayoutParams mErrorViewParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mErrorViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The top margin equals toolbar_height, so the overlay covers the content but leaves the
        // toolbar visible.
        mErrorViewParams.setMargins(0, (int)getResources().getDimension(R.dimen.toolbar_height), 0, 0);
        mErrorView = onCreateError();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(mHasBackgroundWork) {
            startTask();
        }
    }

    protected View onCreateError(){
        View errorView = LayoutInflater.from(this)
                .inflate(R.layout.ui_view_error, null);
        WithErrorActivity activity = this;
        mSwipeRefreshLayout = errorView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(() -> activity.startTask());
        mErrorTextView = errorView.findViewById(R.id.ui_error_text);
        return errorView;
    }

    protected final void setHasBackgroundWork(boolean hasBackgroundWork) {
        this.mHasBackgroundWork = hasBackgroundWork;
    }

    protected void setErrorMessage(String message){
        mErrorTextView.setText(message);
    }

    @Override
    protected void onError(final Response response) {
        // runOnUiThread runs at once on the UI thread and is only queued from any other thread, so
        // the text can appear after the visibility change below.
        runOnUiThread(() -> {
            if (StringExts.isNullOrEmpty(response.getMessage())) {
                setErrorMessage(ErrorHandler.getInstance().getTextForError(response.getError()));
            } else {
                setErrorMessage(response.getMessage());
            }
        });
        super.onError(response);
        changeErrorShownState(true);
    }

    @Override
    protected void onDone() {
        super.onDone();
        changeErrorShownState(false);
    }

    @Override
    protected void onTaskStateChanged(boolean isRunning) {
        super.onTaskStateChanged(isRunning);
        if(mSwipeRefreshLayout != null) {
            // Posted to the view's queue, so setRefreshing runs on the UI thread whichever thread
            // reports the state change.
            mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(isRunning));
        }
    }

    private void changeErrorShownState(boolean state){
        // The overlay is added to the content only on the first show or hide, and its image is
        // loaded then too. Later calls only toggle visibility, so changing the image resource or
        // layout params after that has no visible effect.
        ViewGroup viewGroup = (ViewGroup) mErrorView.getParent();
        if(viewGroup == null){
            addContentView(mErrorView, mErrorViewParams);
            setDrawableToImage((ImageView) mErrorView.findViewById(R.id.ui_image));
        }
        mErrorView.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    protected void setErrorViewParams(FrameLayout.LayoutParams errorViewParams) {
        this.mErrorViewParams = errorViewParams;
    }

    /**
     * Only the spinner is moved to the new layout; the pull-to-refresh listener stays on the one
     * inflated in onCreateError.
     */
    protected void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    public int getErrorImgResId() {
        return mErrorImgResId;
    }

    public void setErrorImgResId(int mErrorImgResId) {
        this.mErrorImgResId = mErrorImgResId;
    }

    protected void setDrawableToImage(ImageView imageView){
        Glide
                .with(this)
                .load(mErrorImgResId)
                .into(imageView);
    }

    protected void setErrorTextGravity(int gravity){
        // The text view is null until onCreate has built the overlay, and calls made before that
        // are ignored.
        if(mErrorTextView != null){
            mErrorTextView.setGravity(gravity);
        }
    }
}
