/*
 * Base for screens that show HTML loaded in the background: it starts the task after creation,
 * mirrors the task's running state on the progress bar and writes the result into the WebView.
 */
package ru.tordarix.zhkh.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

/**
 * Screen whose body is HTML loaded in the background: the subclass sets mWebView and mProgressBar
 * in onCreate, loads the content in backgroundTask and shows it with setWebViewContent in onDone.
 * The load starts once the screen is created; the progress bar shows while it runs.
 */
public abstract class WebViewActivity extends AuxiliaryBaseActivity {

    protected WebView mWebView;
    protected ProgressBar mProgressBar;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so both views are already assigned when
        // the task begins.
        startTask();
    }

    @Override
    protected void onTaskStateChanged(boolean isWorking) {
        // Without a progress bar the state change is ignored.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(isWorking ? View.VISIBLE : View.GONE);
        }
    }

    protected void setWebViewContent(String content) {
        if (mWebView == null) return;
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
