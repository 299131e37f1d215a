/*
 * Shows web content in a dialog built by the superclass's showDialog, either as an HTML string or
 * as a URL fetched by GET or POST. The showWebDialog overloads fill in defaults step by step and
 * end in one of two full overloads, one without and one with a fragment Class for showDialog. Each
 * full overload builds an anonymous ViewSetter whose createContent inflates the layout, configures
 * the WebView, hides the progress bar when progress reaches 100 and then loads the content; its
 * other callbacks forward to the optional HandlerSetter. Every shorter overload passes
 * contentIsUrl false and postData null, so a URL can be loaded only by calling a full overload
 * directly.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ru.tordarix.vdgb_ui.HandlerSetter;
import ru.tordarix.vdgb_ui.OnClickDialogListener;
import ru.tordarix.vdgb_ui.R;

/**
 * Declares only static members. Its Class-taking overloads accept any AppCompatDialogFragmentEx
 * subclass, not only this type.
 */
public class AppCompatWebDialogFragmentEx extends AppCompatDialogFragmentEx {

    /**
     * Shortest form: the dialog is not cancelable, and the next overload adds JavaScript off and
     * scale 100.
     */
    public static void showWebDialog(@NonNull AppCompatActivity activity,
                                         String content, @NonNull String[] buttonTitles){
        showWebDialog(activity, content, false, buttonTitles);
    }

    /**
     * Fills in JavaScript off and an initial scale of 100 percent.
     */
    public static void showWebDialog(@NonNull AppCompatActivity activity,
                                             String content, boolean cancelable,
                                             @NonNull String[] buttonTitles){
        showWebDialog(activity, content, false, 100, cancelable,
                buttonTitles);
    }

    /**
     * Fills in the bundled layout ui_view_web_view_with_progress with its ui_web_view and
     * ui_progress_bar ids.
     */
    public static void showWebDialog(@NonNull AppCompatActivity activity,
                                         String content,
                                         boolean javaScriptEnabled, int scaleInPercent,
                                         boolean cancelable,
                                         @NonNull String[] buttonTitles){
        showWebDialog(activity, content,
                R.layout.ui_view_web_view_with_progress, R.id.ui_web_view, R.id.ui_progress_bar, javaScriptEnabled, scaleInPercent, cancelable,
                buttonTitles);
    }

    /**
     * Custom layout with JavaScript off and scale 100 filled in.
     */
    public static void showWebDialog(@NonNull AppCompatActivity activity,
                                         String content,
                                         final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
                                         boolean cancelable, @Nullable String[] buttonTitles){
        showWebDialog(activity, content,
                resourceId, idWebView, idProgressBar,
                false, 100,
                cancelable, buttonTitles);
    }

    /**
     * Adds a null HandlerSetter, contentIsUrl false and null postData, so content is always
     * treated as HTML text.
     */
    public static void showWebDialog(@NonNull AppCompatActivity activity,
                                     String content,
                                     final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
                                     boolean javaScriptEnabled, int scaleInPercent,
                                     boolean cancelable, @Nullable String[] buttonTitles){
        showWebDialog(activity, content,
                resourceId, idWebView, idProgressBar,
                javaScriptEnabled, scaleInPercent,
                cancelable, buttonTitles,
                null, false, null);
    }

    /**
     * Custom layout with a HandlerSetter; the dialog is made non-cancelable before forwarding.
     */
    public static void showWebDialog(@NonNull AppCompatActivity activity,
                                         String content,
                                         final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
                                         @Nullable HandlerSetter handlerSetter){
        showWebDialog(activity, content,
                resourceId, idWebView, idProgressBar,
                false,
                handlerSetter);
    }

    /**
     * Fills in JavaScript off and scale 100.
     */
    public static void showWebDialog(@NonNull AppCompatActivity activity,
                                         String content,
                                         final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
                                         boolean cancelable,
                                         @Nullable HandlerSetter handlerSetter){
        showWebDialog(activity, content,
                resourceId, idWebView, idProgressBar,
                false, 100,
                cancelable, handlerSetter);
    }

    /**
     * Forwards with null buttonTitles and contentIsUrl false, so content is rendered as HTML.
     */
    public static void showWebDialog(@NonNull AppCompatActivity activity,
                                     String content,
                                     final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
                                     boolean javaScriptEnabled, int scaleInPercent,
                                     boolean cancelable, @Nullable HandlerSetter handlerSetter){
        showWebDialog(activity, content,
                resourceId, idWebView, idProgressBar,
                javaScriptEnabled, scaleInPercent,
                cancelable, null,
                handlerSetter, false, null);
    }

    /**
     * Full overload without a fragment Class. The layout must hold a WebView at idWebView and a
     * ProgressBar at idProgressBar; a wrong type fails the cast. content is HTML when contentIsUrl
     * is false, and a URL otherwise; postData is used only in the URL case. Example: contentIsUrl
     * true with postData null loads by GET, while the same call with a byte array sends it as a
     * POST body.
     */
    public static void showWebDialog(@NonNull AppCompatActivity activity,
                                         String content,
                                         final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
                                         final boolean javaScriptEnabled, final int scaleInPercent,
                                         boolean cancelable, @Nullable String[] buttonTitles,
                                         @Nullable final HandlerSetter handlerSetter,
                                         boolean contentIsUrl, byte[] postData){
        // Captures the arguments as final locals; handler, onCancel and onDismiss forward only
        // when handlerSetter is non-null.
        final ViewSetter viewSetter = new ViewSetter(){

            @NonNull
            @Override
            public View createContent(@NonNull AppCompatDialogFragmentEx dialogFragment) {
                View rootView = dialogFragment.getActivity().getLayoutInflater()
                        .inflate(resourceId, null);

                final WebView webView = (WebView) rootView.findViewById(idWebView);
                final ProgressBar progressBar = rootView.findViewById(idProgressBar);
                // Visible from the start until the page reports 100 percent progress.
                progressBar.setVisibility(View.VISIBLE);

                final WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(javaScriptEnabled);
                // The last two settings use a wide viewport with overview mode, so a page wider
                // than the view is first shown zoomed out to fit.
                webSettings.setDisplayZoomControls(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);

                // The value is a percentage; overloads that omit it pass 100.
                webView.setInitialScale(scaleInPercent);
                webView.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Progress runs up to 100, so this hides the bar only at 100: a report of
                        // 99 keeps it visible. If 100 is never reported, the bar stays shown.
                        if (newProgress > 99) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false makes this WebView load followed links itself, so
                        // navigation stays inside the dialog.
                        return false;
                    }
                });

                if (!contentIsUrl) {
                    // The encoding argument makes WebView read the text as UTF-8.
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                } else if (null == postData) {
                    // loadUrl fetches the URL with a GET request.
                    webView.loadUrl(content);
                } else {
                    // postUrl sends postData as the body of a POST to the URL.
                    webView.postUrl(content, postData);
                }

                // Returned unattached, since it was inflated with a null parent.
                return rootView;
            }

            @Override
            public void handler(@NonNull View view, @NonNull DialogInterface dialogInterface, OnClickDialogListener clickListener) {
                if (null != handlerSetter) {
                    handlerSetter.handler(view, dialogInterface, clickListener);
                }
            }

            @Override
            public void onCancel(@NonNull DialogInterface dialog) {
                if (null != handlerSetter) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(@NonNull DialogInterface dialog) {
                if (null != handlerSetter) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        };
        // Uses the showDialog form without a Class.
        showDialog(activity, viewSetter, buttonTitles, cancelable);

    }

    /**
     * Shortest form with a fragment Class: not cancelable. clazz may be null and passes unchanged
     * to showDialog.
     */
    public static <T extends AppCompatDialogFragmentEx> void showWebDialog(
            @NonNull AppCompatActivity activity, @Nullable Class<T> clazz,
            String content, @NonNull String[] buttonTitles){
        showWebDialog(activity, clazz, content, false, buttonTitles);
    }

    /**
     * Fills in JavaScript off and scale 100.
     */
    public static <T extends AppCompatDialogFragmentEx> void showWebDialog(
            @NonNull AppCompatActivity activity, @Nullable Class<T> clazz,
            String content, boolean cancelable, @NonNull String[] buttonTitles){
        showWebDialog(activity, clazz, content, false, 100, cancelable,
                buttonTitles);
    }

    /**
     * Fills in the bundled layout and ids.
     */
    public static <T extends AppCompatDialogFragmentEx> void showWebDialog(
            @NonNull AppCompatActivity activity, @Nullable Class<T> clazz,
            String content, boolean javaScriptEnabled, int scaleInPercent,
            boolean cancelable, @NonNull String[] buttonTitles){
        showWebDialog(activity, clazz, content,
                R.layout.ui_view_web_view_with_progress, R.id.ui_web_view, R.id.ui_progress_bar, javaScriptEnabled, scaleInPercent, cancelable,
                buttonTitles);
    }

    /**
     * Custom layout with a fragment Class, JavaScript off and scale 100.
     */
    public static <T extends AppCompatDialogFragmentEx> void showWebDialog(
            @NonNull AppCompatActivity activity, @Nullable Class<T> clazz,
            String content,
            final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
            boolean cancelable, @Nullable String[] buttonTitles){
        showWebDialog(activity, clazz, content,
                resourceId, idWebView, idProgressBar,
                false, 100,
                cancelable, buttonTitles);
    }

    /**
     * Adds a null HandlerSetter, contentIsUrl false and null postData.
     */
    public static <T extends AppCompatDialogFragmentEx> void showWebDialog(
            @NonNull AppCompatActivity activity, @Nullable Class<T> clazz,
            String content,
            final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
            boolean javaScriptEnabled, int scaleInPercent,
            boolean cancelable, @Nullable String[] buttonTitles){
        showWebDialog(activity, clazz, content,
                resourceId, idWebView, idProgressBar,
                javaScriptEnabled, scaleInPercent,
                cancelable, buttonTitles,
                null, false, null);
    }

    /**
     * Custom layout with a HandlerSetter and a fragment Class; cancelable is set to false.
     */
    public static <T extends AppCompatDialogFragmentEx> void showWebDialog(
            @NonNull AppCompatActivity activity, @Nullable Class<T> clazz,
            String content,
            final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
            @Nullable HandlerSetter handlerSetter){
        showWebDialog(activity, clazz, content,
                resourceId, idWebView, idProgressBar,
                false,
                handlerSetter);
    }

    /**
     * Fills in JavaScript off and scale 100.
     */
    public static <T extends AppCompatDialogFragmentEx> void showWebDialog(
            @NonNull AppCompatActivity activity, @Nullable Class<T> clazz,
            String content,
            final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
            boolean cancelable,
            @Nullable HandlerSetter handlerSetter){
        showWebDialog(activity, clazz, content,
                resourceId, idWebView, idProgressBar,
                false, 100,
                cancelable, handlerSetter);
    }

    /**
     * Forwards with null buttonTitles and HTML content.
     */
    public static <T extends AppCompatDialogFragmentEx> void showWebDialog(
            @NonNull AppCompatActivity activity, @Nullable Class<T> clazz,
            String content,
            final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
            boolean javaScriptEnabled, int scaleInPercent,
            boolean cancelable, @Nullable HandlerSetter handlerSetter){
        showWebDialog(activity, clazz, content,
                resourceId, idWebView, idProgressBar,
                javaScriptEnabled, scaleInPercent,
                cancelable, null,
                handlerSetter, false, null);
    }

    /**
     * Full overload with a fragment Class. Its ViewSetter body is identical to the full overload
     * without a Class; only the showDialog call differs.
     */
    public static <T extends AppCompatDialogFragmentEx> void showWebDialog(
            @NonNull AppCompatActivity activity, @Nullable Class<T> clazz,
            String content,
            final int resourceId, final @IdRes int idWebView, final @IdRes int idProgressBar,
            final boolean javaScriptEnabled, final int scaleInPercent,
            boolean cancelable, @Nullable String[] buttonTitles,
            @Nullable final HandlerSetter handlerSetter,
            boolean contentIsUrl, byte[] postData){
        final ViewSetter viewSetter = new ViewSetter(){

            @NonNull
            @Override
            public View createContent(@NonNull AppCompatDialogFragmentEx dialogFragment) {
                View rootView = dialogFragment.getActivity().getLayoutInflater()
                        .inflate(resourceId, null);

                final WebView webView = (WebView) rootView.findViewById(idWebView);
                final ProgressBar progressBar = rootView.findViewById(idProgressBar);
                progressBar.setVisibility(View.VISIBLE);

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(javaScriptEnabled);
                webSettings.setDisplayZoomControls(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);

                webView.setInitialScale(scaleInPercent);
                webView.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Same rule as in the overload without a Class: the bar is hidden only
                        // once progress reaches 100.
                        if (newProgress > 99) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Keeps followed links inside the WebView rather than handing them off.
                        return false;
                    }
                });

                // HTML text when contentIsUrl is false; otherwise postData selects GET (null) or
                // POST (non-null).
                if (!contentIsUrl) {
                    // No base URL is given, and the text is read as UTF-8 HTML.
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                } else if (null == postData) {
                    webView.loadUrl(content);
                } else {
                    webView.postUrl(content, postData);
                }

                return rootView;
            }

            @Override
            public void handler(@NonNull View view, @NonNull DialogInterface dialogInterface, OnClickDialogListener clickListener) {
                if (null != handlerSetter) {
                    handlerSetter.handler(view, dialogInterface, clickListener);
                }
            }

            @Override
            public void onCancel(@NonNull DialogInterface dialog) {
                if (null != handlerSetter) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(@NonNull DialogInterface dialog) {
                if (null != handlerSetter) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        };
        // clazz, possibly null, goes to the Class-taking showDialog.
        showDialog(activity, clazz, viewSetter, buttonTitles, cancelable);
    }

}
