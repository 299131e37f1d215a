package ru.tordarix.vdgb_ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import ru.tordarix.vdgb_ui.HandlerSetter;
import ru.tordarix.vdgb_ui.OnClickDialogListener;
import ru.tordarix.vdgb_ui.R;

/**
 * Класс для вывода пользовательского диалога с WEB-страницей.
 *
 * @deprecated класс устарел
 */
@Deprecated
public class WebDialogFragmentEx extends DialogFragmentEx {

    /**
     * Defaults are: showToast false, JavaScript off and initial scale 100. isUrl also ends up
     * false, so url is rendered as HTML markup, not opened as an address.
     */
    public static void showWebDialog(Activity activity, String url, String[] buttonTexts) {
        showWebDialog(activity, url, false, buttonTexts);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param url {@linkplain String}
     * @param showShowToast {@linkplain boolean}
     * @param buttonTexts {@linkplain String[]}
     */
    public static void showWebDialog(Activity activity, String url, boolean showShowToast,
                                     String[] buttonTexts) {
        // The initial scale of 100 is a percentage, so the page starts at actual size. JavaScript
        // is off.
        showWebDialog(activity, url, false, 100, showShowToast, buttonTexts);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param url {@linkplain String}
     * @param isJavaScriptEnabled {@linkplain boolean}
     * @param initialScale {@linkplain int}
     * @param showToast {@linkplain boolean}
     * @param buttonTexts {@linkplain String[]}
     */
    public static void showWebDialog(Activity activity, String url, boolean isJavaScriptEnabled,
                                     int initialScale, boolean showToast, String[] buttonTexts) {
        // The default layout must contain ui_web_view and ui_progress_bar.
        showWebDialog(activity, url, R.layout.ui_view_web_view_with_progress, R.id.ui_web_view,
                R.id.ui_progress_bar, isJavaScriptEnabled, initialScale, showToast, buttonTexts);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param showShowToast {@linkplain boolean}
     * @param buttonTexts {@linkplain String[]}
     */
    public static void showWebDialog(Activity activity, String url,
                                     int viewId, int webViewId, int progressBarId,
                                     boolean showShowToast, String[] buttonTexts) {
        showWebDialog(activity, url, viewId, webViewId, progressBarId,
                false, 100, showShowToast, buttonTexts);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param isJavaScriptEnabled {@linkplain boolean}
     * @param initialScale {@linkplain int}
     * @param showToast {@linkplain boolean}
     * @param buttonTexts {@linkplain String[]}
     */
    public static void showWebDialog(Activity activity, String url,
                                     int viewId, int webViewId, int progressBarId,
                                     boolean isJavaScriptEnabled, int initialScale,
                                     boolean showToast, String[] buttonTexts) {
        // isUrl false and postData null send the url string through loadData as HTML content. Only
        // the full overload with isUrl true opens an address. No HandlerSetter is attached, so
        // callbacks add nothing.
        showWebDialog(activity, url, viewId, webViewId, progressBarId, isJavaScriptEnabled,
                initialScale, showToast, buttonTexts, null, false, null);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param handlerSetter {@linkplain HandlerSetter}
     */
    public static void showWebDialog(Activity activity, String url,
                                     int viewId, int webViewId, int progressBarId,
                                     HandlerSetter handlerSetter) {
        // showToast defaults to false here.
        showWebDialog(activity, url, viewId, webViewId, progressBarId, false, handlerSetter);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param showToast {@linkplain boolean}
     * @param handlerSetter {@linkplain HandlerSetter}
     */
    public static void showWebDialog(Activity activity, String url,
                                     int viewId, int webViewId, int progressBarId,
                                     boolean showToast, HandlerSetter handlerSetter) {
        // JavaScript off and scale 100, as in the other short overloads.
        showWebDialog(activity, url, viewId, webViewId, progressBarId,
                false, 100, showToast, handlerSetter);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param isJavaScriptEnabled {@linkplain boolean}
     * @param initialScale {@linkplain int}
     * @param showToast {@linkplain boolean}
     * @param handlerSetter {@linkplain HandlerSetter}
     */
    public static void showWebDialog(Activity activity, String url,
                                     int viewId, int webViewId, int progressBarId,
                                     boolean isJavaScriptEnabled, int initialScale,
                                     boolean showToast, HandlerSetter handlerSetter) {
        // No button texts are given, and isUrl is false, so url is again treated as markup.
        showWebDialog(activity, url, viewId, webViewId, progressBarId, isJavaScriptEnabled,
                initialScale, showToast, null, handlerSetter, false, null);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param isJavaScriptEnabled {@linkplain boolean}
     * @param initialScale {@linkplain int}
     * @param showToast {@linkplain boolean}
     * @param buttonTexts {@linkplain String[]}
     * @param handlerSetter {@linkplain HandlerSetter}
     * @param isUrl {@linkplain boolean}
     * @param postData {@code byte[]}
     */
    public static void showWebDialog(Activity activity, String url,
                                     int viewId, int webViewId,
                                     int progressBarId, boolean isJavaScriptEnabled,
                                     int initialScale, boolean showToast,
                                     String[] buttonTexts, HandlerSetter handlerSetter,
                                     boolean isUrl, byte[] postData) {
        // This and its clazz twin below are the only methods that build the web view. Both bodies
        // are identical, so WebView settings must be changed in both.
        showDialog(activity, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentEx dialog) {
                // The view is inflated without a parent, so the root's layout_ attributes are not
                // applied. dialog.getActivity() must be non-null when the content is created.
                View view = dialog.getActivity().getLayoutInflater().inflate(viewId, null);
                // The layout must contain a WebView under webViewId and a ProgressBar under
                // progressBarId. A missing one yields null, and the next calls throw
                // NullPointerException.
                WebView webView = view.findViewById(webViewId);
                final ProgressBar progressBar = view.findViewById(progressBarId);
                progressBar.setVisibility(View.VISIBLE);
                WebSettings webSettings = webView.getSettings();
                // JavaScript stays off unless the caller asks for it. Every overload without the
                // flag passes false.
                webSettings.setJavaScriptEnabled(isJavaScriptEnabled);
                webSettings.setDisplayZoomControls(true);
                // Together with the wide viewport, a page that declares a viewport width is laid
                // out at that width and then zoomed out to fit the dialog.
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                // The scale is a percentage, so 100 means 1:1. A value of 0 would leave the choice
                // to the WebView default.
                webView.setInitialScale(initialScale);
                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        // Progress runs from 0 to 100, so the bar hides only once the page reports
                        // 100.
                        if ( progress > 99 ) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
                // Returning false keeps link navigation inside this WebView. Without a
                // WebViewClient, links would open in an external browser app.
                webView.setWebViewClient(new android.webkit.WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
                // With isUrl false, url holds markup. It is loaded as content with no base URL, so
                // '%' and '#' in it stay as plain text.
                if ( !isUrl ) {
                    webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                } else {
                    // postData picks the request method: null means a GET through loadUrl, and
                    // non-null means a POST with that body. postData is ignored when isUrl is
                    // false.
                    if ( postData == null ) {
                        webView.loadUrl(url);
                    } else {
                        webView.postUrl(url, postData);
                    }
                }
                return view;
            }

            @Override
            public void handler(View view, DialogInterface dialog,
                                OnClickDialogListener listener) {
                // handlerSetter is optional. When it is null, clicks, cancel and dismiss add no
                // behaviour here.
                if ( handlerSetter != null ) {
                    handlerSetter.handler(view, dialog, listener);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if ( handlerSetter != null ) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if ( handlerSetter != null ) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        }, buttonTexts, showToast);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param clazz {@code Class<T extends DialogFragmentEx>}
     * @param url {@linkplain String}
     * @param buttonTexts {@linkplain String[]}
     */
    public static <T extends DialogFragmentEx> void showWebDialog(Activity activity,
                                                                 Class<T> clazz,
                                                                 String url,
                                                                 String[] buttonTexts) {
        // The clazz overloads mirror the ones above with the same defaults. clazz only changes the
        // showDialog call.
        showWebDialog(activity, clazz, url, false, buttonTexts);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param clazz {@code Class<T extends DialogFragmentEx>}
     * @param url {@linkplain String}
     * @param showToast {@linkplain boolean}
     * @param buttonTexts {@linkplain String[]}
     */
    public static <T extends DialogFragmentEx> void showWebDialog(Activity activity,
                                                                 Class<T> clazz, String url,
                                                                 boolean showToast,
                                                                 String[] buttonTexts) {
        // JavaScript off and initial scale 100, as in the overload without clazz.
        showWebDialog(activity, clazz, url, false, 100, showToast, buttonTexts);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param clazz {@code Class<T extends DialogFragmentEx>}
     * @param url {@linkplain String}
     * @param isJavaScriptEnabled {@linkplain boolean}
     * @param initialScale {@linkplain int}
     * @param showToast {@linkplain boolean}
     * @param buttonTexts {@linkplain String[]}
     */
    public static <T extends DialogFragmentEx> void showWebDialog(Activity activity, Class<T> clazz,
                                                                 String url,
                                                                 boolean isJavaScriptEnabled,
                                                                 int initialScale,
                                                                 boolean showToast,
                                                                 String[] buttonTexts) {
        // The default layout must contain ui_web_view and ui_progress_bar.
        showWebDialog(activity, clazz, url, R.layout.ui_view_web_view_with_progress,
                R.id.ui_web_view, R.id.ui_progress_bar, isJavaScriptEnabled, initialScale,
                showToast, buttonTexts);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param clazz {@code Class<T extends DialogFragmentEx>}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param showShowToast {@linkplain boolean}
     * @param buttonTexts {@linkplain String[]}
     */
    public static <T extends DialogFragmentEx> void showWebDialog(Activity activity, Class<T> clazz,
                                                                 String url,
                                                                 int viewId, int webViewId,
                                                                 int progressBarId,
                                                                 boolean showShowToast,
                                                                 String[] buttonTexts) {
        showWebDialog(activity, clazz, url, viewId, webViewId, progressBarId,
                false, 100, showShowToast, buttonTexts);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param clazz {@code Class<T extends DialogFragmentEx>}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param isJavaScriptEnabled {@linkplain boolean}
     * @param initialScale {@linkplain int}
     * @param showToast {@linkplain boolean}
     * @param buttonTexts {@linkplain String[]}
     */
    public static <T extends DialogFragmentEx> void showWebDialog(Activity activity, Class<T> clazz,
                                                                 String url,
                                                                 int viewId, int webViewId,
                                                                 int progressBarId,
                                                                 boolean isJavaScriptEnabled,
                                                                 int initialScale,
                                                                 boolean showToast,
                                                                 String[] buttonTexts) {
        // isUrl false and postData null make url HTML markup, as in the overload without clazz.
        showWebDialog(activity, clazz, url, viewId, webViewId, progressBarId, isJavaScriptEnabled,
                initialScale, showToast, buttonTexts, null, false, null);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param clazz {@code Class<T extends DialogFragmentEx>}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param handlerSetter {@linkplain HandlerSetter}
     */
    public static <T extends DialogFragmentEx> void showWebDialog(Activity activity, Class<T> clazz,
                                                                 String url,
                                                                 int viewId, int webViewId,
                                                                 int progressBarId,
                                                                 HandlerSetter handlerSetter) {
        // showToast defaults to false.
        showWebDialog(activity, clazz, url, viewId, webViewId, progressBarId, false, handlerSetter);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param clazz {@code Class<T extends DialogFragmentEx>}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param showToast {@linkplain boolean}
     * @param handlerSetter {@linkplain HandlerSetter}
     */
    public static <T extends DialogFragmentEx> void showWebDialog(Activity activity, Class<T> clazz,
                                                                 String url,
                                                                 int viewId, int webViewId,
                                                                 int progressBarId,
                                                                 boolean showToast,
                                                                 HandlerSetter handlerSetter) {
        showWebDialog(activity, clazz, url, viewId, webViewId, progressBarId, false,
                100, showToast, handlerSetter);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param clazz {@code Class<T extends DialogFragmentEx>}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param isJavaScriptEnabled {@linkplain boolean}
     * @param initialScale {@linkplain int}
     * @param showToast {@linkplain boolean}
     * @param handlerSetter {@linkplain HandlerSetter}
     */
    public static <T extends DialogFragmentEx> void showWebDialog(Activity activity, Class<T> clazz,
                                                                 String url,
                                                                 int viewId, int webViewId,
                                                                 int progressBarId,
                                                                 boolean isJavaScriptEnabled,
                                                                 int initialScale,
                                                                 boolean showToast,
                                                                 HandlerSetter handlerSetter) {
        // No button texts are passed, so buttonTexts reaches showDialog as null.
        showWebDialog(activity, clazz, url, viewId, webViewId, progressBarId, isJavaScriptEnabled,
                initialScale, showToast, null, handlerSetter, false, null);
    }

    /**
     * Метод вывода диалога с WEB-страницей
     *
     * @param activity {@linkplain Activity}
     * @param clazz {@code Class<T extends DialogFragmentEx>}
     * @param url {@linkplain String}
     * @param viewId {@linkplain int}
     * @param webViewId {@linkplain int}
     * @param progressBarId {@linkplain int}
     * @param isJavaScriptEnabled {@linkplain boolean}
     * @param initialScale {@linkplain int}
     * @param showToast {@linkplain boolean}
     * @param buttonTexts {@linkplain String[]}
     * @param handlerSetter {@linkplain HandlerSetter}
     * @param isUrl {@linkplain boolean}
     * @param postData {@code byte[]}
     */
    public static <T extends DialogFragmentEx> void showWebDialog(Activity activity, Class<T> clazz,
                                                                 String url,
                                                                 int viewId, int webViewId,
                                                                 int progressBarId,
                                                                 boolean isJavaScriptEnabled,
                                                                 int initialScale,
                                                                 boolean showToast,
                                                                 String[] buttonTexts,
                                                                 HandlerSetter handlerSetter,
                                                                 boolean isUrl,
                                                                 byte[] postData) {
        // Same body as the overload without clazz, except that clazz is handed to showDialog. Keep
        // the two in step.
        showDialog(activity, clazz, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentEx dialog) {
                View view = dialog.getActivity().getLayoutInflater().inflate(viewId, null);
                WebView webView = view.findViewById(webViewId);
                final ProgressBar progressBar = view.findViewById(progressBarId);
                progressBar.setVisibility(View.VISIBLE);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(isJavaScriptEnabled);
                webSettings.setDisplayZoomControls(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webView.setInitialScale(initialScale);
                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        // As above, the bar hides only at 100 percent progress.
                        if ( progress > 99 ) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
                webView.setWebViewClient(new android.webkit.WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
                // url is markup unless isUrl is true. postData then selects GET or POST, as in the
                // overload without clazz.
                if ( !isUrl ) {
                    webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                } else {
                    if ( postData == null ) {
                        webView.loadUrl(url);
                    } else {
                        webView.postUrl(url, postData);
                    }
                }
                return view;
            }

            @Override
            public void handler(View view, DialogInterface dialog,
                                OnClickDialogListener listener) {
                if ( handlerSetter != null ) {
                    handlerSetter.handler(view, dialog, listener);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if ( handlerSetter != null ) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if ( handlerSetter != null ) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        }, buttonTexts, showToast);
    }
}
