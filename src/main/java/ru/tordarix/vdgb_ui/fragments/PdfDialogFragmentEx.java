/*
 * Shows a PDF, from an in-memory byte array or from a Uri, inside a dialog built by
 * DialogFragmentEx.showDialog. Each group of public overloads fills in defaults and funnels into
 * one full overload per source, and the Class-taking variants also pass a subclass type on. That
 * full overload supplies a ViewSetter whose createContent inflates the layout, shows the progress
 * bar and starts loading through loadPdf. Its click, cancel and dismiss callbacks simply forward
 * to an optional HandlerSetter. loadPdf applies one fixed set of viewer settings and hides the
 * progress bar when loading either completes or fails.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_ui.HandlerSetter;
import ru.tordarix.vdgb_ui.OnClickDialogListener;
import ru.tordarix.vdgb_ui.R;

@Deprecated
public class PdfDialogFragmentEx extends DialogFragmentEx {

    private static final String TAG = PdfDialogFragmentEx.class.getSimpleName();

    /**
     * Defaults chain, for example showPdfDialog(activity, bytes, names) becomes (bytes,
     * annotationRendering false, autocompletable true, names), then the standard layout and view
     * ids with no HandlerSetter.
     */
    public static void showPdfDialog(Activity activity, byte[] contentInfo, String[] newLengths) {
        showPdfDialog(activity, contentInfo, false, true, newLengths);
    }

    public static void showPdfDialog(Activity activity, byte[] contentInfo, boolean autocompletable, String[] newLengths) {
        showPdfDialog(activity, contentInfo, false, autocompletable, newLengths);
    }

    /**
     * The standard layout must contain a PDFView with id ui_pdf_view and a ProgressBar with id
     * ui_progress_bar.
     */
    public static void showPdfDialog(Activity activity, byte[] contentInfo, boolean annotationRendering, boolean autocompletable, String[] newLengths) {
        showPdfDialog(activity, contentInfo, R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar, annotationRendering, autocompletable, newLengths, null);
    }

    /**
     * A custom layout with no newLengths: annotationRendering defaults to false and
     * autocompletable to true.
     */
    public static void showPdfDialog(Activity activity, byte[] contentInfo, int layoutRes, int pdfViewId, int progressBarId, HandlerSetter handlerSetter) {
        showPdfDialog(activity, contentInfo, layoutRes, pdfViewId, progressBarId, false, true, handlerSetter);
    }

    public static void showPdfDialog(Activity activity, byte[] contentInfo, int layoutRes, int pdfViewId, int progressBarId, boolean annotationRendering, boolean autocompletable, HandlerSetter handlerSetter) {
        showPdfDialog(activity, contentInfo, layoutRes, pdfViewId, progressBarId, annotationRendering, autocompletable, null, handlerSetter);
    }

    /**
     * All byte-array overloads without a dialog class end here; newLengths and autocompletable are
     * passed unchanged to showDialog.
     */
    public static void showPdfDialog(Activity activity, byte[] contentInfo, int layoutRes, int pdfViewId, int progressBarId, boolean annotationRendering, boolean autocompletable, String[] newLengths, HandlerSetter handlerSetter) {
        showDialog(activity, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentEx dialog) {
                // Inflating with a null parent is possible because the view is handed to the
                // dialog rather than attached here, so the layout root's own layout parameters are
                // not applied.
                View contentView = dialog.getActivity().getLayoutInflater().inflate(layoutRes, null);

                // The ids must name a PDFView and a ProgressBar in that layout; a missing id or a
                // different view type fails here with an exception.
                PDFView pdfView = (PDFView) contentView.findViewById(pdfViewId);
                ProgressBar progressBar = (ProgressBar) contentView.findViewById(progressBarId);
                // The spinner is shown before loading starts, and only loadPdf's onLoad or onError
                // callbacks hide it again.
                progressBar.setVisibility(View.VISIBLE);

                PDFView.Configurator configurator = pdfView.fromBytes(contentInfo);
                loadPdf(pdfView, configurator, progressBar, annotationRendering);

                return contentView;
            }

            @Override
            public void handler(View contentView, DialogInterface dialog, OnClickDialogListener listener) {
                // HandlerSetter is optional; when it is null, button clicks get no extra handling
                // from this class.
                if (handlerSetter != null) {
                    handlerSetter.handler(contentView, dialog, listener);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog)
            {
                // Cancel and dismiss likewise reach the caller only through a non-null
                // HandlerSetter.
                if (handlerSetter != null) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (handlerSetter != null) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        }, newLengths, autocompletable);
    }


    /**
     * Uri defaults chain: autocompletable becomes true, then the standard layout and ids, no
     * annotation rendering and no HandlerSetter.
     */
    public static void showPdfDialog(Activity activity, Uri uri, String[] newLengths) {
        showPdfDialog(activity, uri, true, newLengths);
    }

    public static void showPdfDialog(Activity activity, Uri uri, boolean autocompletable, String[] newLengths) {
        showPdfDialog(activity, uri, R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar, false, autocompletable, newLengths, null);
    }

    /**
     * A custom layout with a Uri: annotation rendering off, autocompletable true, and newLengths
     * null.
     */
    public static void showPdfDialog(Activity activity, Uri uri, int layoutRes, int pdfViewId, int progressBarId, HandlerSetter handlerSetter) {
        showPdfDialog(activity, uri, layoutRes, pdfViewId, progressBarId, false, true, handlerSetter);
    }

    public static void showPdfDialog(Activity activity, Uri uri, int layoutRes, int pdfViewId, int progressBarId, boolean annotationRendering, boolean autocompletable, HandlerSetter handlerSetter) {
        showPdfDialog(activity, uri, layoutRes, pdfViewId, progressBarId, annotationRendering, autocompletable, null, handlerSetter);
    }

    /**
     * All Uri overloads without a dialog class end here; the only difference from the byte-array
     * path is that the viewer reads the document from the Uri.
     */
    public static void showPdfDialog(Activity activity, Uri uri, int layoutRes, int pdfViewId, int progressBarId, boolean annotationRendering, boolean autocompletable, String[] newLengths, HandlerSetter handlerSetter) {
        showDialog(activity, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentEx dialog) {
                View contentView = dialog.getActivity().getLayoutInflater().inflate(layoutRes, null);

                PDFView pdfView = (PDFView) contentView.findViewById(pdfViewId);
                ProgressBar progressBar = (ProgressBar) contentView.findViewById(progressBarId);
                progressBar.setVisibility(View.VISIBLE);

                PDFView.Configurator configurator = pdfView.fromUri(uri);
                loadPdf(pdfView, configurator, progressBar, annotationRendering);

                return contentView;
            }

            @Override
            public void handler(View contentView, DialogInterface dialog, OnClickDialogListener listener) {
                if (handlerSetter != null) {
                    handlerSetter.handler(contentView, dialog, listener);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog)
            {
                if (handlerSetter != null) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (handlerSetter != null) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        }, newLengths, autocompletable);
    }


    /**
     * Generic overloads mirror the ones above but take a PdfDialogFragmentEx subclass, which the
     * final overload hands to showDialog with the same ViewSetter.
     */
    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, byte[] contentInfo, String[] newLengths) {
        showPdfDialog(activity, dialogClass, contentInfo, false, true, newLengths);
    }

    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, byte[] contentInfo, boolean autocompletable, String[] newLengths) {
        showPdfDialog(activity, dialogClass, contentInfo, false, autocompletable, newLengths);
    }

    /**
     * Same defaults as the non-generic byte-array chain: the standard layout and ids, and no
     * HandlerSetter.
     */
    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, byte[] contentInfo, boolean annotationRendering, boolean autocompletable, String[] newLengths) {
        showPdfDialog(activity, dialogClass, contentInfo, R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar, annotationRendering, autocompletable, newLengths, null);
    }

    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, byte[] contentInfo, int layoutRes, int pdfViewId, int progressBarId, HandlerSetter handlerSetter) {
        showPdfDialog(activity, dialogClass, contentInfo, layoutRes, pdfViewId, progressBarId, false, true, handlerSetter);
    }

    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, byte[] contentInfo, int layoutRes, int pdfViewId, int progressBarId, boolean annotationRendering, boolean autocompletable, HandlerSetter handlerSetter) {
        showPdfDialog(activity, dialogClass, contentInfo, layoutRes, pdfViewId, progressBarId, annotationRendering, autocompletable, null, handlerSetter);
    }

    /**
     * Every generic byte-array overload funnels here, passing dialogClass, newLengths and
     * autocompletable on to showDialog.
     */
    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, byte[] contentInfo, int layoutRes, int pdfViewId, int progressBarId, boolean annotationRendering, boolean autocompletable, String[] newLengths, HandlerSetter handlerSetter) {
        showDialog(activity, dialogClass, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentEx dialog) {
                View contentView = dialog.getActivity().getLayoutInflater().inflate(layoutRes, null);

                PDFView pdfView = (PDFView) contentView.findViewById(pdfViewId);
                ProgressBar progressBar = (ProgressBar) contentView.findViewById(progressBarId);
                progressBar.setVisibility(View.VISIBLE);

                PDFView.Configurator configurator = pdfView.fromBytes(contentInfo);
                loadPdf(pdfView, configurator, progressBar, annotationRendering);

                return contentView;
            }

            @Override
            public void handler(View contentView, DialogInterface dialog, OnClickDialogListener listener) {
                if (handlerSetter != null) {
                    handlerSetter.handler(contentView, dialog, listener);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog)
            {
                if (handlerSetter != null) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (handlerSetter != null) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        }, newLengths, autocompletable);
    }


    /**
     * Generic Uri chain: autocompletable defaults to true, annotation rendering to false, and the
     * standard layout is used.
     */
    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, Uri uri, String[] newLengths) {
        showPdfDialog(activity, dialogClass, uri, true, newLengths);
    }

    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, Uri uri, boolean autocompletable, String[] newLengths) {
        showPdfDialog(activity, dialogClass, uri, R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar, false, autocompletable, newLengths, null);
    }

    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, Uri uri, int layoutRes, int pdfViewId, int progressBarId, HandlerSetter handlerSetter) {
        showPdfDialog(activity, dialogClass, uri, layoutRes, pdfViewId, progressBarId, false, true, handlerSetter);
    }

    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, Uri uri, int layoutRes, int pdfViewId, int progressBarId, boolean annotationRendering, boolean autocompletable, HandlerSetter handlerSetter) {
        showPdfDialog(activity, dialogClass, uri, layoutRes, pdfViewId, progressBarId, annotationRendering, autocompletable, null, handlerSetter);
    }

    /**
     * Every generic Uri overload funnels here; apart from dialogClass, the content it builds
     * matches the non-generic Uri version.
     */
    public static <T extends PdfDialogFragmentEx> void showPdfDialog(Activity activity, Class<T> dialogClass, Uri uri, int layoutRes, int pdfViewId, int progressBarId, boolean annotationRendering, boolean autocompletable, String[] newLengths, HandlerSetter handlerSetter) {
        showDialog(activity, dialogClass, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentEx dialog) {
                View contentView = dialog.getActivity().getLayoutInflater().inflate(layoutRes, null);

                PDFView pdfView = (PDFView) contentView.findViewById(pdfViewId);
                ProgressBar progressBar = (ProgressBar) contentView.findViewById(progressBarId);
                progressBar.setVisibility(View.VISIBLE);

                PDFView.Configurator configurator = pdfView.fromUri(uri);
                loadPdf(pdfView, configurator, progressBar, annotationRendering);

                return contentView;
            }

            @Override
            public void handler(View contentView, DialogInterface dialog, OnClickDialogListener listener) {
                if (handlerSetter != null) {
                    handlerSetter.handler(contentView, dialog, listener);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog)
            {
                if (handlerSetter != null) {
                    handlerSetter.onCancel(dialog);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (handlerSetter != null) {
                    handlerSetter.onDismiss(dialog);
                }
            }
        }, newLengths, autocompletable);
    }

    /**
     * Shared by every overload so that all dialogs get identical viewer behaviour; the progress
     * bar passed in must be the one shown in createContent.
     */
    private static void loadPdf(PDFView pdfView, PDFView.Configurator configurator, ProgressBar progressBar, boolean annotationRendering) {

        // Swipe gestures are off, pages stay in a vertical layout, double-tap is on, and viewing
        // starts at page index 0, the first page.
        configurator.enableSwipe(false)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onRender((nbPages, pageWidth, pageHeight) -> {
                    VdgbLogger.d(TAG, "onInitiallyRendered pageWidth = " + pageWidth + "; pageHeight = " + pageHeight + "; nbPages = " + nbPages);
                    // Runs once the first render reports the page size, so that the document is
                    // then scaled to the view's width.
                    pdfView.fitToWidth();
                })
                .enableAnnotationRendering(annotationRendering)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .onError(throwable -> {
                    VdgbLogger.w(TAG, "onError: " + throwable.toString());
                    progressBar.setVisibility(View.GONE);
                })
                .onLoad(nbPages -> {
                    VdgbLogger.d(TAG, "loadComplete nbPages = " + nbPages);
                    progressBar.setVisibility(View.GONE);
                })
                .load();
    }

}
