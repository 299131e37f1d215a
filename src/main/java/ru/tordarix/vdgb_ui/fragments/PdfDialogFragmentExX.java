/*
 * Shows a PDF inside a dialog, read either from a byte array or from a Uri, in an inflated layout
 * that holds a PDFView and a ProgressBar. The showPdfDialog overloads fill in defaults and funnel
 * into four full forms: bytes or Uri, each with or without a Class<T> argument. Each full form
 * passes an anonymous ViewSetter to the inherited showDialog. Its createContent inflates the
 * layout, shows the progress bar and starts loading through loadPdf, while handler, onCancel and
 * onDismiss forward to an optional HandlerSetter. loadPdf configures the viewer, fits the first
 * rendered page to the view width, and hides the progress bar once loading finishes or fails.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.github.barteksc.pdfviewer.PDFView;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_ui.HandlerSetter;
import ru.tordarix.vdgb_ui.OnClickDialogListener;
import ru.tordarix.vdgb_ui.R;

/**
 * Display itself is done by the inherited showDialog; this class adds only the static entry
 * points, a log tag and the shared loader.
 */
public class PdfDialogFragmentExX extends DialogFragmentExSupportV4 {

    /**
     * Log lines carry this string, which differs from the class name, so log filters must search
     * for this exact tag.
     */
    private static final String TAG = "PdfDialogFragmentEx";

    /**
     * Annotation rendering is off and the dialog is cancelable. The default layout is used and no
     * HandlerSetter is set.
     */
    public static void showPdfDialog(FragmentActivity activity, byte[] contentInfo, String[] buttonTexts) {
        showPdfDialog(activity, contentInfo, false, true, buttonTexts);
    }

    /**
     * Leaves annotation rendering off and passes the cancelable flag straight through.
     */
    public static void showPdfDialog(FragmentActivity activity, byte[] contentInfo, boolean cancelable, String[] buttonTexts) {
        showPdfDialog(activity, contentInfo, false, cancelable, buttonTexts);
    }

    /**
     * Plugs in the library's default layout and the ids of its PDF view and progress bar. The
     * HandlerSetter is null, so the forwarding callbacks below do nothing.
     */
    public static void showPdfDialog(FragmentActivity activity, byte[] contentInfo, boolean isAnnotationRendering,
                                     boolean cancelable, String[] buttonTexts) {
        showPdfDialog(activity, contentInfo, R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar,
                isAnnotationRendering, cancelable, buttonTexts, null);
    }

    /**
     * Takes a caller-supplied layout and ids. Annotation rendering is off and the dialog is
     * cancelable.
     */
    public static void showPdfDialog(FragmentActivity activity, byte[] contentInfo,
                                     int viewId, int pdfViewId, int progressBarId, HandlerSetter handlerSetter) {
        showPdfDialog(activity, contentInfo, viewId, pdfViewId, progressBarId, false, true, handlerSetter);
    }

    public static void showPdfDialog(FragmentActivity activity, byte[] contentInfo,
                                     int viewId, int pdfViewId, int progressBarId,
                                     boolean isAnnotationRendering, boolean cancelable,
                                     HandlerSetter handlerSetter) {
        // Button texts are passed as null. How many buttons that gives depends on showDialog.
        showPdfDialog(activity, contentInfo, viewId, pdfViewId, progressBarId, isAnnotationRendering, cancelable, null, handlerSetter);
    }

    /**
     * Full byte-array form that every byte overload without a class argument ends in. viewId must
     * be a layout resource, and pdfViewId and progressBarId must be ids inside that layout.
     */
    public static void showPdfDialog(FragmentActivity activity,
            byte[] contentInfo,
            int viewId,
            int pdfViewId,
            int progressBarId,
            boolean isAnnotationRendering,
            boolean cancelable,
            String[] buttonTexts,
            HandlerSetter handlerSetter) {
        // The ViewSetter captures every argument, so the content is built from these values
        // whenever showDialog calls createContent.
        showDialog(activity, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentExSupportV4 dialog) {
                // Inflating with a null parent means the root's layout_ attributes are not applied
                // against a container. The dialog must be attached to an activity at this point,
                // because getActivity() is dereferenced.
                View view = dialog.getActivity().getLayoutInflater().inflate(viewId, null);
                // If either id is missing from the layout, findViewById returns null. The next
                // line, or the one after it, then throws a NullPointerException.
                PDFView pdfView = view.findViewById(pdfViewId);
                ProgressBar progressBar = view.findViewById(progressBarId);
                // The bar is shown before loading starts, and only the load and error callbacks in
                // loadPdf hide it again.
                progressBar.setVisibility(View.VISIBLE);
                // The array is captured by reference, not copied here. Changes the caller makes to
                // it before createContent runs are therefore what gets rendered.
                loadPdf(pdfView, pdfView.fromBytes(contentInfo), progressBar, isAnnotationRendering);
                return view;
            }

            @Override
            public void handler(View view, DialogInterface dialog, OnClickDialogListener listener) {
                // HandlerSetter is optional. With null, button clicks, cancel and dismiss pass
                // through here with no extra action.
                if (handlerSetter != null) {
                    handlerSetter.handler(view, dialog, listener);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if (handlerSetter != null) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handlerSetter != null) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        }, buttonTexts, cancelable);
    }

    /**
     * For a Uri, the dialog defaults to cancelable and annotation rendering is off.
     */
    public static void showPdfDialog(FragmentActivity activity, Uri targetUri, String[] buttonTexts) {
        showPdfDialog(activity, targetUri, true, buttonTexts);
    }

    /**
     * Default layout and ids, no annotation rendering, no HandlerSetter.
     */
    public static void showPdfDialog(FragmentActivity activity, Uri targetUri,
            boolean cancelable, String[] buttonTexts) {
        showPdfDialog(activity, targetUri, R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar,
                false, cancelable, buttonTexts, null);
    }

    /**
     * Custom layout and ids. Annotation rendering is off and the dialog is cancelable.
     */
    public static void showPdfDialog(FragmentActivity activity,
            Uri targetUri,
            int viewId,
            int pdfViewId,
            int progressBarId,
            HandlerSetter handlerSetter) {
        showPdfDialog(activity, targetUri, viewId, pdfViewId, progressBarId, false, true, handlerSetter);
    }

    public static void showPdfDialog(FragmentActivity activity,
            Uri targetUri,
            int viewId,
            int pdfViewId,
            int progressBarId,
            boolean isAnnotationRendering,
            boolean cancelable,
            HandlerSetter handlerSetter) {
        // Button texts go on as null, as in the byte-array form.
        showPdfDialog(activity, targetUri, viewId, pdfViewId, progressBarId, isAnnotationRendering, cancelable, null, handlerSetter);
    }

    /**
     * Full Uri form that every Uri overload without a class argument ends in. Apart from the
     * source of the document, it matches the byte-array form.
     */
    public static void showPdfDialog(FragmentActivity activity, Uri targetUri,
                                     int viewId,
                                     int pdfViewId,
                                     int progressBarId,
                                     boolean isAnnotationRendering,
                                     boolean cancelable,
                                     String[] buttonTexts,
                                     HandlerSetter handlerSetter) {
        showDialog(activity, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentExSupportV4 dialog) {
                View view = dialog.getActivity().getLayoutInflater().inflate(viewId, null);
                PDFView pdfView = view.findViewById(pdfViewId);

                ProgressBar progressBar = view.findViewById(progressBarId);
                progressBar.setVisibility(View.VISIBLE);
                // fromUri is used instead of fromBytes. Everything else in the configuration is
                // shared through loadPdf.
                loadPdf(pdfView, pdfView.fromUri(targetUri), progressBar, isAnnotationRendering);

                return view;
            }

            @Override
            public void handler(View view, DialogInterface dialog, OnClickDialogListener listener) {
                if (handlerSetter != null) {
                    handlerSetter.handler(view, dialog, listener);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if (handlerSetter != null) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handlerSetter != null) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        }, buttonTexts, cancelable);
    }

    /**
     * The class argument selects the showDialog overload that takes a class, with T bounded to
     * this dialog type. Defaults match the byte overload without a class.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      byte[] contentInfo, String[] buttonTexts) {
        showPdfDialog(activity, clazz, contentInfo, false, true, buttonTexts);
    }

    /**
     * Annotation rendering is off and cancelable passes through unchanged.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      byte[] contentInfo,
                                                                      boolean cancelable, String[] buttonTexts) {
        showPdfDialog(activity, clazz, contentInfo, false, cancelable, buttonTexts);
    }

    /**
     * Fills in the default layout and ids and passes no HandlerSetter.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      byte[] contentInfo, boolean isAnnotationRendering,
                                                                      boolean cancelable, String[] buttonTexts) {
        showPdfDialog(activity, clazz, contentInfo, R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view,
                R.id.ui_progress_bar, isAnnotationRendering, cancelable, buttonTexts, null);
    }

    /**
     * Custom layout; annotation rendering off, cancelable on.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      byte[] contentInfo,
                                                                      int viewId, int pdfViewId, int progressBarId,
                                                                      HandlerSetter handlerSetter) {
        showPdfDialog(activity, clazz, contentInfo, viewId, pdfViewId, progressBarId, false, true, handlerSetter);
    }

    /**
     * Button texts are left null, as in the forms without a class.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      byte[] contentInfo,
                                                                      int viewId, int pdfViewId, int progressBarId,
                                                                      boolean isAnnotationRendering,
                                                                      boolean cancelable,
                                                                      HandlerSetter handlerSetter) {
        showPdfDialog(activity, clazz, contentInfo, viewId, pdfViewId, progressBarId, isAnnotationRendering,
                cancelable, null, handlerSetter);
    }

    /**
     * Full byte-array form with a class argument. resourceId plays the role that viewId has in the
     * other full forms.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      byte[] contentInfo, int resourceId,
                                                                      int pdfViewId, int progressBarId,
                                                                      boolean isAnnotationRendering,
                                                                      boolean cancelable, String[] buttonTexts,
                                                                      HandlerSetter handlerSetter) {
        // clazz is handed to showDialog together with the same kind of ViewSetter, button texts
        // and cancelable flag.
        showDialog(activity, clazz, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentExSupportV4 dialog) {
                // Needs the same preconditions as the other forms: an attached activity and both
                // ids present in the layout.
                View view = dialog.getActivity().getLayoutInflater().inflate(resourceId, null);
                PDFView pdfView = view.findViewById(pdfViewId);

                ProgressBar progressBar = view.findViewById(progressBarId);
                progressBar.setVisibility(View.VISIBLE);
                // The byte array is captured by reference, as in the form without a class.
                loadPdf(pdfView, pdfView.fromBytes(contentInfo), progressBar, isAnnotationRendering);

                return view;
            }

            @Override
            public void handler(View view, DialogInterface dialog, OnClickDialogListener listener) {
                // Forwarding only happens when a HandlerSetter was supplied.
                if (handlerSetter != null) {
                    handlerSetter.handler(view, dialog, listener);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if (handlerSetter != null) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handlerSetter != null) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        }, buttonTexts, cancelable);
    }

    /**
     * For a Uri with a class, the dialog defaults to cancelable and annotation rendering is off.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      Uri targetUri, String[] buttonTexts) {
        showPdfDialog(activity, clazz, targetUri, true, buttonTexts);
    }

    /**
     * Default layout and ids, no HandlerSetter.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      Uri targetUri,
                                                                      boolean cancelable, String[] buttonTexts) {
        showPdfDialog(activity, clazz, targetUri, R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar,
                false, cancelable, buttonTexts, null);
    }

    /**
     * Custom layout with annotation rendering off and the dialog cancelable.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      Uri targetUri,
                                                                      int viewId,
                                                                      int pdfViewId,
                                                                      int progressBarId,
                                                                      HandlerSetter handlerSetter) {
        showPdfDialog(activity, clazz, targetUri, viewId, pdfViewId, progressBarId, false, true, handlerSetter);
    }

    /**
     * Passes null button texts on to the full Uri form with a class.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      Uri targetUri,
                                                                      int viewId,
                                                                      int pdfViewId,
                                                                      int progressBarId,
                                                                      boolean isAnnotationRendering,
                                                                      boolean cancelable,
                                                                      HandlerSetter handlerSetter) {
        showPdfDialog(activity, clazz, targetUri, viewId, pdfViewId, progressBarId, isAnnotationRendering, cancelable, null, handlerSetter);
    }

    /**
     * Full Uri form with a class argument. It differs from the byte form only in calling fromUri.
     */
    public static <T extends  PdfDialogFragmentExX> void showPdfDialog(FragmentActivity activity, Class<T> clazz,
                                                                      Uri targetUri,
                                                                      int viewId,
                                                                      int pdfViewId,
                                                                      int progressBarId,
                                                                      boolean isAnnotationRendering,
                                                                      boolean cancelable,
                                                                      String[] buttonTexts,
                                                                      HandlerSetter handlerSetter) {
        // clazz is passed through to the class-taking showDialog.
        showDialog(activity, clazz, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentExSupportV4 dialog) {
                View view = dialog.getActivity().getLayoutInflater().inflate(viewId, null);
                PDFView pdfView = view.findViewById(pdfViewId);

                ProgressBar progressBar = view.findViewById(progressBarId);
                progressBar.setVisibility(View.VISIBLE);
                // Loading starts here and runs while the dialog is being built. The progress bar
                // stays visible until a load or error callback hides it.
                loadPdf(pdfView, pdfView.fromUri(targetUri), progressBar, isAnnotationRendering);

                return view;
            }

            @Override
            public void handler(View view, DialogInterface dialog, OnClickDialogListener listener) {
                // With no HandlerSetter, clicks are not forwarded anywhere from this method.
                if (handlerSetter != null) {
                    handlerSetter.handler(view, dialog, listener);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if (handlerSetter != null) {
                    // Cancel is forwarded only when a HandlerSetter exists.
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handlerSetter != null) {
                    // Dismiss is forwarded only when a HandlerSetter exists.
                    handlerSetter.onDismiss(dialog);
                }
            }
        }, buttonTexts, cancelable);
    }

    /**
     * Shared by all four full forms. It receives a Configurator already bound to bytes or a Uri,
     * so the source never matters here. Annotation rendering follows the flag, no scroll handle is
     * attached and antialiasing is on.
     */
    private static void loadPdf(PDFView pdfView, PDFView.Configurator configurator, ProgressBar progressBar,
                                boolean isAnnotationRendering) {
        // Pages scroll vertically by swiping, and double-tap zoom is on. The document
        // opens at page 0, the first page, with no gap between pages. No password is supplied, so
        // only documents that open without one will load.
        configurator
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(isAnnotationRendering)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .onRender((nbPages, pageWidth, pageHeight) -> {
                    // Runs once the first pages are laid out and logs their page count and size.
                    VdgbLogger.d(TAG, "onInitiallyRendered pageWidth = " + pageWidth + "; pageHeight = " + pageHeight
                            + "; nbPages = " + nbPages);
                    // Scales the pages so their width matches the view's width. A narrow page is
                    // enlarged and a wide one shrunk, whatever the zoom was at the first render.
                    pdfView.fitToWidth();
                })
                .onError(t -> {
                    // On failure the throwable is only logged as a warning. The dialog is not
                    // closed here.
                    VdgbLogger.w(TAG, "onError: " + t.toString());
                    // Hiding the bar on error stops it from spinning forever when the document
                    // cannot be opened, for example when it needs a password.
                    progressBar.setVisibility(View.GONE);
                })
                .onLoad(nbPages -> {
                    // Logs the page count once loading completes.
                    VdgbLogger.d(TAG, "loadComplete nbPages = " + nbPages);
                    // A successful load hides the bar the same way an error does. Exactly one of
                    // these two paths is expected to end the loading indicator.
                    progressBar.setVisibility(View.GONE);
                });
        // Every listener and option has to be set on the configurator before this call, because
        // load() starts loading with the configuration as it stands at that moment.
        configurator.load();
    }
}
