/*
 * Shows a dialog whose body is a WebView with a progress bar, filled either from an HTML string or
 * from a page fetched by URL. Two parallel chains of static overloads fill in defaults step by
 * step and end in one of two full forms, which differ only in whether a fragment Class is passed
 * on to showDialog. Each full form builds an anonymous ViewSetter. Its createContent inflates the
 * layout, then configures and loads the WebView, while handler, onDismiss and onCancel only
 * forward to the optional HandlerSetter. Button labels and the cancelable flag go straight to
 * showDialog alongside the ViewSetter.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import ru.tordarix.vdgb_ui.HandlerSetter;
import ru.tordarix.vdgb_ui.OnClickDialogListener;
import ru.tordarix.vdgb_ui.R;

/**
 * Declares only static helpers and adds no instance state or overrides to
 * DialogFragmentExSupportV4; the dialog is reached through the inherited showDialog methods.
 */
public class WebDialogFragmentExX extends DialogFragmentExSupportV4 {

    /**
     * Simplest form, which ends with: not cancelable, JavaScript off, initial scale 100, the
     * bundled layout, no HandlerSetter, and content treated as an HTML string. For example,
     * showWebDialog(a, "<p>Hi</p>", new String[]{"OK"}) passes through four more overloads and
     * reaches the full form with isContentUrl false and postData null.
     */
    public static void showWebDialog(FragmentActivity activity, final String contentInfo, final String[] buttons) {
        showWebDialog(activity, contentInfo, false, buttons);
    }

    /**
     * Keeps JavaScript off and passes 100 as the initial scale, which WebView reads as a
     * percentage, so content is shown unscaled.
     */
    public static void showWebDialog(FragmentActivity activity, final String contentInfo, boolean cancelable, final String[] buttons) {
        showWebDialog(activity, contentInfo, false, 100, cancelable, buttons);
    }

    /**
     * Selects the bundled layout together with its web view and progress bar ids. A custom layout
     * passed to the later overloads must contain both views, because createContent uses them
     * without null checks.
     */
    public static void showWebDialog(FragmentActivity activity, final String contentInfo, boolean javaScriptEnabled,
                                     int initialScale, boolean cancelable, final String[] buttons) {
        showWebDialog(activity, contentInfo,
                R.layout.ui_view_web_view_with_progress, R.id.ui_web_view, R.id.ui_progress_bar,
                javaScriptEnabled, initialScale, cancelable, buttons);
    }

    /**
     * Custom-layout variant that takes button labels; JavaScript stays off and the scale stays at
     * 100.
     */
    public static void showWebDialog(FragmentActivity activity, final String contentInfo,
                                     final int resourceId, final int webId, final int progressBarId, boolean cancelable, String[] buttons) {
        showWebDialog(activity, contentInfo, resourceId, webId, progressBarId, false, 100, cancelable, buttons);
    }

    /**
     * Ends the buttons chain with a null HandlerSetter, so the ViewSetter's forwarding methods do
     * nothing. The content is always treated as HTML.
     */
    public static void showWebDialog(FragmentActivity activity, final String contentInfo,
                                     final int resourceId, final int webId, final int progressBarId,
                                     boolean javaScriptEnabled, int initialScale, boolean cancelable, String[] buttons) {
        showWebDialog(activity, contentInfo, resourceId, webId, progressBarId, javaScriptEnabled, initialScale, cancelable, buttons, null, false, null);
    }

    /**
     * Starts the HandlerSetter chain. It defaults to not cancelable and, further down, passes null
     * as the button array instead of labels.
     */
    public static void showWebDialog(FragmentActivity activity, final String contentInfo,
                                     final int resourceId, final int webId, final int progressBarId, final HandlerSetter handlerSetter) {
        showWebDialog(activity, contentInfo, resourceId, webId, progressBarId, false, handlerSetter);
    }

    public static void showWebDialog(FragmentActivity activity, final String contentInfo,
                                     final int resourceId, final int webId, final int progressBarId, boolean cancelable, final HandlerSetter handlerSetter) {
        showWebDialog(activity, contentInfo, resourceId, webId, progressBarId, false, 100, cancelable, handlerSetter);
    }

    /**
     * Ends the HandlerSetter chain. Like the buttons chain, it cannot request URL loading or POST
     * data; only the full form accepts those.
     */
    public static void showWebDialog(FragmentActivity activity, final String contentInfo,
                                     final int resourceId, final int webId, final int progressBarId,
                                     boolean javaScriptEnabled, int initialScale, boolean cancelable, final HandlerSetter handlerSetter) {
        showWebDialog(activity, contentInfo, resourceId, webId, progressBarId,
                javaScriptEnabled, initialScale, cancelable, null, handlerSetter, false, null);
    }

    /**
     * Full form. contentInfo is HTML when isContentUrl is false and a URL when it is true.
     * postData is used only on the URL path, where it turns the request into a POST.
     */
    public static void showWebDialog(FragmentActivity activity, final String contentInfo,
                                     final int resourceId, final int webId, final int progressBarId,
                                     boolean javaScriptEnabled, int initialScale, boolean cancelable, final String[] buttons,
                                     final HandlerSetter handlerSetter, boolean isContentUrl, final byte[] postData) {
        // The anonymous ViewSetter captures every argument, which is why they are final or
        // effectively final; it reads them whenever createContent runs.
        showDialog(activity, new ViewSetter() {
                        @Override
                        public void handler(View view, DialogInterface dialogInterface, OnClickDialogListener onClickListener) {
                            // The null-guarded forwarding lets callers omit the HandlerSetter
                            // entirely.
                            if (handlerSetter != null)
                                handlerSetter.handler(view, dialogInterface, onClickListener);
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (handlerSetter != null) handlerSetter.onDismiss(dialog);
                        }

                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (handlerSetter != null) handlerSetter.onCancel(dialogInterface);
                        }

                        @Override
                        public View createContent(final DialogFragmentExSupportV4 dialogFragment) {
                            // The fragment must be attached when this runs, because getActivity
                            // supplies the inflater.
                            LayoutInflater inflater = dialogFragment.getActivity().getLayoutInflater();
                            // The layout is inflated without a parent, so the layout params
                            // declared on its root in XML are not applied.
                            final View result = inflater.inflate(resourceId, null);
                            final WebView webView = result.findViewById(webId);
                            final ProgressBar progressBar = result.findViewById(progressBarId);
                            // The bar starts visible and is hidden by the chrome client once
                            // loading reaches 100.
                            progressBar.setVisibility(View.VISIBLE);
                            WebSettings webSettings = webView.getSettings();
                            webSettings.setJavaScriptEnabled(javaScriptEnabled);
                            // Zoom controls are displayed. Wide viewport together with overview
                            // mode lets pages designed for wider screens fit the dialog width.
                            webSettings.setDisplayZoomControls(true);
                            webSettings.setLoadWithOverviewMode(true);
                            webSettings.setUseWideViewPort(true);
                            webView.setInitialScale(initialScale);
                            webView.setWebChromeClient(new WebChromeClient() {
                               @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                   // Progress runs from 0 to 100, so newProgress > 99 means the
                                   // load has finished. For example, 99 keeps the bar visible and
                                   // 100 hides it.
                                   if (newProgress > 99)
                                      progressBar.setVisibility(View.GONE);}});
                            // Returning false keeps every link navigation inside this WebView
                            // instead of handing it to another app.
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    return false;
                                }
                            });
                            // HTML string path. With a null base URL, relative links and resources
                            // in the HTML have no page to resolve against. The encoding is
                            // declared as UTF-8.
                            if (!isContentUrl)
                                webView.loadDataWithBaseURL(null, contentInfo, "text/html", "utf-8", null);
                            else {
                                // URL path. The request is a GET, or a POST with postData as the
                                // raw request body when bytes are given.
                                if (postData == null) webView.loadUrl(contentInfo);
                                else webView.postUrl(contentInfo, postData);
                            }
                            // Returns the inflated root, so the layout's other views stay part of
                            // the dialog content.
                            return result;
                        }
                    },
                buttons, cancelable);
    }

    /**
     * Same chain as the overloads above, with the same defaults step for step; clazz is carried
     * through to the showDialog overload that takes a fragment class.
     */
    public static <T extends DialogFragmentExSupportV4> void showWebDialog(FragmentActivity activity, Class<T> clazz, final String contentInfo, final String[] buttons) {
        showWebDialog(activity, clazz, contentInfo, false, buttons);
    }

    public static <T extends DialogFragmentExSupportV4> void showWebDialog(FragmentActivity activity, Class<T> clazz, final String contentInfo, boolean cancelable, final String[] buttons) {
        showWebDialog(activity, clazz, contentInfo, false, 100, cancelable, buttons);
    }

    public static <T extends DialogFragmentExSupportV4> void showWebDialog(FragmentActivity activity, Class<T> clazz, final String contentInfo, boolean javaScriptEnabled,
                                                                           int initialScale, boolean cancelable, final String[] buttons) {
        showWebDialog(activity, clazz, contentInfo,
                R.layout.ui_view_web_view_with_progress, R.id.ui_web_view, R.id.ui_progress_bar,
                javaScriptEnabled, initialScale, cancelable, buttons);
    }

    public static <T extends DialogFragmentExSupportV4> void showWebDialog(FragmentActivity activity, Class<T> clazz, final String contentInfo,
                                                                           final int resourceId, final int webId, final int progressBarId, boolean cancelable, String[] buttons) {
        showWebDialog(activity, clazz, contentInfo, resourceId, webId, progressBarId, false, 100, cancelable, buttons);
    }

    public static <T extends DialogFragmentExSupportV4> void showWebDialog(FragmentActivity activity, Class<T> clazz, final String contentInfo,
                                                                           final int resourceId, final int webId, final int progressBarId,
                                                                           boolean javaScriptEnabled, int initialScale, boolean cancelable, String[] buttons) {
        showWebDialog(activity, clazz, contentInfo, resourceId, webId, progressBarId, javaScriptEnabled, initialScale, cancelable, buttons, null, false, null);
    }

    public static <T extends DialogFragmentExSupportV4> void showWebDialog(FragmentActivity activity, Class<T> clazz, final String contentInfo,
                                                                           final int resourceId, final int webId, final int progressBarId, final HandlerSetter handlerSetter) {
        showWebDialog(activity, clazz, contentInfo, resourceId, webId, progressBarId, false, handlerSetter);
    }

    public static <T extends DialogFragmentExSupportV4> void showWebDialog(FragmentActivity activity, Class<T> clazz, final String contentInfo,
                                                                           final int resourceId, final int webId, final int progressBarId, boolean cancelable, final HandlerSetter handlerSetter) {
        showWebDialog(activity, clazz, contentInfo, resourceId, webId, progressBarId, false, 100, cancelable, handlerSetter);
    }

    public static <T extends DialogFragmentExSupportV4> void showWebDialog(FragmentActivity activity, Class<T> clazz, final String contentInfo,
                                                                           final int resourceId, final int webId, final int progressBarId,
                                                                           boolean javaScriptEnabled, int initialScale, boolean cancelable, final HandlerSetter handlerSetter) {
        showWebDialog(activity, clazz, contentInfo, resourceId, webId, progressBarId, javaScriptEnabled, initialScale, cancelable, null, handlerSetter, false, null);
    }

    /**
     * Builds the content exactly as the first full form does; the only difference is that clazz is
     * handed to showDialog.
     */
    public static <T extends DialogFragmentExSupportV4> void showWebDialog(FragmentActivity activity, Class<T> clazz, final String contentInfo,
                                                                           final int resourceId, final int webId, final int progressBarId,
                                                                           boolean javaScriptEnabled, int initialScale, boolean cancelable, final String[] buttons,
                                                                           final HandlerSetter handlerSetter, boolean isContentUrl, final byte[] postData) {
        showDialog(activity, clazz, new ViewSetter() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (handlerSetter != null) handlerSetter.onCancel(dialog);
                        }

                        @Override
                        public void handler(View view, DialogInterface dialogInterface, OnClickDialogListener onClickListener) {
                            if (handlerSetter != null)
                                handlerSetter.handler(view, dialogInterface, onClickListener);
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (handlerSetter != null) handlerSetter.onDismiss(dialog);
                        }

                        @Override
                        public View createContent(final DialogFragmentExSupportV4 dialogFragment) {
                            // As above, the fragment must be attached and the layout must contain
                            // both ids.
                            LayoutInflater inflater = dialogFragment.getActivity().getLayoutInflater();
                            final View result = inflater.inflate(resourceId, null);
                            final WebView webView = result.findViewById(webId);
                            final ProgressBar progressBar = result.findViewById(progressBarId);
                            progressBar.setVisibility(View.VISIBLE);
                            WebSettings webSettings = webView.getSettings();
                            webSettings.setJavaScriptEnabled(javaScriptEnabled);
                            webSettings.setDisplayZoomControls(true);
                            webSettings.setLoadWithOverviewMode(true);
                            webSettings.setUseWideViewPort(true);
                            webView.setInitialScale(initialScale);
                            webView.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    // Same completion test as before: only progress 100 hides the
                                    // bar.
                                    if (newProgress > 99) progressBar.setVisibility(View.GONE);
                                }
                            });
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    return false;
                                }
                            });
                            if (!isContentUrl)
                                webView.loadDataWithBaseURL(null, contentInfo, "text/html", "utf-8", null);
                            else {
                                if (postData == null) webView.loadUrl(contentInfo);
                                else webView.postUrl(contentInfo, postData);
                            }
                            return result;
                        }
                    },
                buttons, cancelable);
    }
}
