/*
 * Shows a PDF document, read from a byte array or from a Uri, inside a dialog built by the
 * superclass's showDialog. Each group of showPdfDialog overloads fills in defaults one step at a
 * time and ends in one of four full overloads, split by source (bytes or Uri) and by whether a
 * fragment Class is passed on to showDialog. Each full overload builds an anonymous ViewSetter
 * whose createContent inflates the layout, shows the progress bar and starts loading through
 * loadPdf; its other callbacks forward to the optional HandlerSetter. loadPdf applies the shared
 * viewer settings and hides the progress bar when loading completes or fails.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_ui.HandlerSetter;
import ru.tordarix.vdgb_ui.OnClickDialogListener;
import ru.tordarix.vdgb_ui.R;

/**
 * Declares no instance fields or instance methods; all behaviour is reached through the static
 * showPdfDialog overloads, and the overloads that take a Class accept this type or a subclass of
 * it.
 */
public class AppCompatPdfDialogFragmentEx extends AppCompatDialogFragmentEx {
    /**
     * Log tag for the render, load-complete and error messages written by the listeners in
     * loadPdf.
     */
    private final static String TAG = "AppCompatPdfDlgFragment";

    /**
     * Shortest byte-array form: annotation rendering off and cancelable true. The next overload
     * adds the bundled layout and a null HandlerSetter, so the ViewSetter's forwarding callbacks
     * do nothing.
     */
    public static void showPdfDialog(
            @NonNull AppCompatActivity activity,
            byte[] bytes, @NonNull String[] buttonTitles){
        showPdfDialog(activity, bytes, false, true, buttonTitles);
    }

    /**
     * Same as the shortest byte-array form, but the caller chooses cancelable; annotation
     * rendering stays off.
     */
    public static void showPdfDialog(
            @NonNull AppCompatActivity activity,
            byte[] bytes, boolean cancelable,
            @NonNull String[] buttonTitles){
        showPdfDialog(activity, bytes, false, cancelable,
                buttonTitles);
    }

    /**
     * Fills in the bundled layout ui_view_pdf_with_progress with its ui_pdf_view and
     * ui_progress_bar ids and a null HandlerSetter, then calls the full byte-array overload.
     */
    public static void showPdfDialog(
            @NonNull AppCompatActivity activity,
            byte[] bytes,
            boolean enableAnnotationRendering, boolean cancelable,
            @NonNull String[] buttonTitles){
        showPdfDialog(activity, bytes,
                R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar,
                enableAnnotationRendering, cancelable,
                buttonTitles, null);
    }

    /**
     * Entry point for a custom layout from a byte array: cancelable true and annotation rendering
     * off are filled in before forwarding.
     */
    public static void showPdfDialog(@NonNull AppCompatActivity activity,
                                         byte[] bytes,
                                         final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                         @Nullable HandlerSetter handlerSetter){
        showPdfDialog(activity, bytes,
                resourceId, idPdfView, idProgressBar,
                false, true,
                handlerSetter);
    }

    /**
     * Forwards with null buttonTitles; what a null title array produces is decided by showDialog.
     */
    public static void showPdfDialog(@NonNull AppCompatActivity activity,
                                         byte[] bytes,
                                         final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                         boolean enableAnnotationRendering, boolean cancelable,
                                         @Nullable HandlerSetter handlerSetter){
        showPdfDialog(activity, bytes,
                resourceId, idPdfView, idProgressBar,
                enableAnnotationRendering, cancelable,
                null, handlerSetter);
    }

    /**
     * Full byte-array overload without a fragment Class. resourceId must inflate a layout in which
     * idPdfView is a PDFView and idProgressBar is a ProgressBar: a view of another type fails the
     * cast, and an id that is not found yields null, which the setVisibility call then
     * dereferences. The bytes are handed to the viewer only when createContent runs, not during
     * this call.
     */
    public static void showPdfDialog(@NonNull AppCompatActivity activity,
                                         byte[] bytes,
                                         final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                         final boolean enableAnnotationRendering, boolean cancelable,
                                         @Nullable String[] buttonTitles,
                                         @Nullable final HandlerSetter handlerSetter){
        // The anonymous ViewSetter captures the arguments as final locals; its handler, onCancel
        // and onDismiss pass through to handlerSetter only when it is non-null, so a null
        // HandlerSetter turns them into no-ops.
        final ViewSetter viewSetter = new ViewSetter(){

            @NonNull
            @Override
            public View createContent(@NonNull AppCompatDialogFragmentEx dialogFragment) {
                // Inflated with a null parent, so the view is not attached here; it is returned to
                // whoever calls createContent.
                View content = dialogFragment.getActivity().getLayoutInflater()
                        .inflate(resourceId, null);

                final PDFView pdfView = (PDFView) content.findViewById(idPdfView);
                final ProgressBar progressBar = content.findViewById(idProgressBar);
                // Made visible before loading starts; the load-complete and error listeners in
                // loadPdf are the only places that hide it again.
                progressBar.setVisibility(View.VISIBLE);

                // fromBytes wraps the array in a Configurator; loadPdf applies the shared settings
                // to it and then calls load.
                loadPdf(pdfView, pdfView.fromBytes(bytes),
                        progressBar, enableAnnotationRendering);

                return content;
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
        // Uses the showDialog form without a Class; the Class-taking overloads further down differ
        // mainly in passing clazz here.
        showDialog(activity, viewSetter, buttonTitles, cancelable);
    }

    /**
     * Shortest Uri form: cancelable true. The next overload adds the bundled layout and turns
     * annotation rendering off.
     */
    public static void showPdfDialog(@NonNull AppCompatActivity activity,
                                         Uri uri,
                                         @NonNull String[] buttonTitles){
        showPdfDialog(activity, uri, true, buttonTitles);
    }

    /**
     * Fills in ui_view_pdf_with_progress, ui_pdf_view, ui_progress_bar, annotation rendering off
     * and a null HandlerSetter, then calls the full Uri overload.
     */
    public static void showPdfDialog(@NonNull AppCompatActivity activity,
                                         Uri uri, boolean cancelable,
                                         @NonNull String[] buttonTitles){
        showPdfDialog(activity, uri,
                R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar,
                false, cancelable,
                buttonTitles, null);
    }

    /**
     * Entry point for a custom layout from a Uri: cancelable true and annotation rendering off.
     */
    public static void showPdfDialog(@NonNull AppCompatActivity activity,
                                     Uri uri,
                                     final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                     @Nullable HandlerSetter handlerSetter){
        showPdfDialog(activity, uri,
                resourceId, idPdfView, idProgressBar,
                false, true,
                handlerSetter);
    }

    /**
     * Forwards with null buttonTitles to the full Uri overload.
     */
    public static void showPdfDialog(@NonNull AppCompatActivity activity,
                                         Uri uri,
                                         final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                         boolean enableAnnotationRendering, boolean cancelable,
                                         @Nullable HandlerSetter handlerSetter){
        showPdfDialog(activity, uri,
                resourceId, idPdfView, idProgressBar,
                enableAnnotationRendering, cancelable,
                null, handlerSetter);
    }


    /**
     * Full Uri overload without a fragment Class. It has the same layout requirements as the
     * byte-array version, and the Uri is handed to the PDFView only when createContent runs.
     */
    public static void showPdfDialog(@NonNull AppCompatActivity activity,
                                         Uri uri,
                                         final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                         final boolean enableAnnotationRendering, boolean cancelable,
                                         @Nullable String[] buttonTitles,
                                         @Nullable final HandlerSetter handlerSetter){
        final ViewSetter viewSetter = new ViewSetter(){

            @NonNull
            @Override
            public View createContent(@NonNull AppCompatDialogFragmentEx dialogFragment) {
                View content = dialogFragment.getActivity().getLayoutInflater()
                        .inflate(resourceId, null);

                final PDFView pdfView = (PDFView) content.findViewById(idPdfView);
                final ProgressBar progressBar = content.findViewById(idProgressBar);
                progressBar.setVisibility(View.VISIBLE);
                // The only step that differs from the byte-array path: fromUri replaces fromBytes,
                // while every viewer setting comes from the shared loadPdf.
                loadPdf(pdfView, pdfView.fromUri(uri),
                        progressBar, enableAnnotationRendering);

                return content;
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
        showDialog(activity, viewSetter, buttonTitles, cancelable);

    }

    /**
     * Shortest byte-array form with a fragment Class: annotation rendering off, cancelable true.
     * clazz may be null and is passed unchanged down to showDialog, which decides what null means.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(
            @NonNull AppCompatActivity activity,
            @Nullable Class<T> clazz,
            byte[] bytes,  @NonNull String[] buttonTitles){
        showPdfDialog(activity, clazz, bytes, false, true, buttonTitles);
    }

    /**
     * Caller chooses cancelable; annotation rendering stays off and the next overload fills in the
     * layout.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(
            @NonNull AppCompatActivity activity,
            @Nullable Class<T> clazz,
            byte[] bytes,
            boolean cancelable,
            @NonNull String[] buttonTitles){
        showPdfDialog(activity, clazz, bytes, false, cancelable,
                buttonTitles);
    }

    /**
     * Fills in the bundled layout and ids with a null HandlerSetter, then calls the full
     * byte-array overload that takes a Class.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(
            @NonNull AppCompatActivity activity,
            @Nullable Class<T> clazz,
            byte[] bytes, boolean enableAnnotationRendering, boolean cancelable,
            @NonNull String[] buttonTitles){
        showPdfDialog(activity, clazz, bytes,
                R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar,
                enableAnnotationRendering, cancelable,
                buttonTitles, null);
    }

    /**
     * Custom layout with a fragment Class: cancelable true and annotation rendering off.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(@NonNull AppCompatActivity activity,
                                                                              @Nullable Class<T> clazz,
                                                                              final byte[] bytes,
                                                                              final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                                                              @Nullable HandlerSetter handlerSetter){
        showPdfDialog(activity, clazz, bytes,
                resourceId, idPdfView, idProgressBar,
                false, true,
                handlerSetter);
    }

    /**
     * Forwards with null buttonTitles.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(@NonNull AppCompatActivity activity,
                                                                              @Nullable Class<T> clazz,
                                                                              final byte[] bytes,
                                                                              final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                                                              boolean enableAnnotationRendering, boolean cancelable,
                                                                              @Nullable HandlerSetter handlerSetter){
        showPdfDialog(activity, clazz, bytes,
                resourceId, idPdfView, idProgressBar,
                enableAnnotationRendering, cancelable,
                null, handlerSetter);
    }

    /**
     * Full byte-array overload with a fragment Class. Its ViewSetter matches the byte-array
     * overload without a Class; the only difference is that clazz reaches showDialog.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(@NonNull AppCompatActivity activity,
                                                                              @Nullable Class<T> clazz,
                                                                              final byte[] bytes,
                                                                              final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                                                              final boolean enableAnnotationRendering, boolean cancelable,
                                                                              @Nullable String[] buttonTitles,
                                                                              @Nullable final HandlerSetter handlerSetter){
        final ViewSetter viewSetter = new ViewSetter(){

            @NonNull
            @Override
            public View createContent(@NonNull AppCompatDialogFragmentEx dialogFragment) {
                View content = dialogFragment.getActivity().getLayoutInflater()
                        .inflate(resourceId, null);

                final PDFView pdfView = (PDFView) content.findViewById(idPdfView);
                final ProgressBar progressBar = content.findViewById(idProgressBar);
                progressBar.setVisibility(View.VISIBLE);

                loadPdf(pdfView, pdfView.fromBytes(bytes),
                        progressBar, enableAnnotationRendering);

                return content;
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
        // The Class-taking form of showDialog receives clazz, which may still be null.
        showDialog(activity, clazz, viewSetter, buttonTitles, cancelable);
    }

    /**
     * Shortest Uri form with a fragment Class: cancelable true.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(
            @NonNull AppCompatActivity activity,
            @Nullable Class<T> clazz,
            Uri uri, @NonNull String[] buttonTitles){
        showPdfDialog(activity, clazz, uri, true, buttonTitles);
    }

    /**
     * Fills in the bundled layout and ids, annotation rendering off and a null HandlerSetter.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(
            @NonNull AppCompatActivity activity,
            @Nullable Class<T> clazz,
            Uri uri, boolean cancelable,
            @NonNull String[] buttonTitles){
        showPdfDialog(activity, clazz, uri,
                R.layout.ui_view_pdf_with_progress, R.id.ui_pdf_view, R.id.ui_progress_bar, false, cancelable,
                buttonTitles, null);
    }

    /**
     * Custom layout with a fragment Class: cancelable true and annotation rendering off.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(@NonNull AppCompatActivity activity,
                                     @Nullable Class<T> clazz,
                                     final Uri uri,
                                     final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                     @Nullable HandlerSetter handlerSetter){
        showPdfDialog(activity, clazz, uri,
                resourceId, idPdfView, idProgressBar,
                false, true,
                handlerSetter);
    }

    /**
     * Forwards with null buttonTitles to the full Uri overload that takes a Class.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(@NonNull AppCompatActivity activity,
                                         @Nullable Class<T> clazz,
                                         final Uri uri,
                                         final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                         boolean enableAnnotationRendering, boolean cancelable,
                                         @Nullable HandlerSetter handlerSetter){
        showPdfDialog(activity, clazz, uri,
                resourceId, idPdfView, idProgressBar,
                enableAnnotationRendering, cancelable,
                null, handlerSetter);
    }

    /**
     * Full Uri overload with a fragment Class. It builds the same ViewSetter as the Uri overload
     * without a Class and passes clazz to showDialog.
     */
    public static <T extends AppCompatPdfDialogFragmentEx> void showPdfDialog(@NonNull AppCompatActivity activity,
                                         @Nullable Class<T> clazz,
                                         final Uri uri,
                                         final int resourceId, final @IdRes int idPdfView, final @IdRes int idProgressBar,
                                         final boolean enableAnnotationRendering, boolean cancelable,
                                         @Nullable String[] buttonTitles,
                                         @Nullable final HandlerSetter handlerSetter){
        final ViewSetter viewSetter = new ViewSetter(){

            @NonNull
            @Override
            public View createContent(@NonNull AppCompatDialogFragmentEx dialogFragment) {
                View content = dialogFragment.getActivity().getLayoutInflater()
                        .inflate(resourceId, null);

                final PDFView pdfView = (PDFView) content.findViewById(idPdfView);
                final ProgressBar progressBar = content.findViewById(idProgressBar);
                progressBar.setVisibility(View.VISIBLE);
                loadPdf(pdfView, pdfView.fromUri(uri),
                        progressBar, enableAnnotationRendering);

                return content;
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
        showDialog(activity, clazz, viewSetter, buttonTitles, cancelable);

    }

    /**
     * Shared by all four full overloads. pdfView is passed separately from its configurator
     * because the render callback calls fitToWidth on it. progressBar is captured so the
     * load-complete and error callbacks can hide it.
     */
    private static void loadPdf(final PDFView pdfView, PDFView.Configurator configurator, final ProgressBar progressBar,
                        boolean enableAnnotationRendering) {
        // Pages scroll vertically and open at page 0, the first one. No password, scroll handle or
        // page spacing is set, and antialiasing is on. load() must be the last call, because it
        // starts loading with the settings applied before it.
        configurator
                .enableSwipe(false) // Allows to block changing pages using swipe.
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
            .enableAnnotationRendering(enableAnnotationRendering) // render annotations (such as comments, colors or forms)
            .password(null)
            .scrollHandle(null)
            .enableAntialiasing(true) // improve rendering a little bit on low-res screens
            // spacing between pages in dp. To define spacing color, set view background
            .spacing(0)
            .onRender(new OnRenderListener() {
                @Override
                public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                    // Logs the page count and page size reported on the first render, for
                    // diagnostics only.
                    VdgbLogger.d(TAG, "onInitiallyRendered " +
                            "pageWidth = " + pageWidth +
                            "; pageHeight = " + pageHeight +
                            "; nbPages = " + nbPages);
                    // Runs after the first render has reported page sizes, then scales the
                    // document so its pages fill the view's width.
                    pdfView.fitToWidth();
                }
            })
            .onError(new OnErrorListener(){
                @Override
                public void onError(Throwable t) {
                    // Throwable.toString gives the exception class and message but no stack trace.
                    VdgbLogger.w(TAG, "onError: " + t.toString());
                    // Hides the bar so a failed load does not leave the spinner running.
                    progressBar.setVisibility(View.GONE);
                }
            })
            .onLoad(new OnLoadCompleteListener(){
                @Override
                public void loadComplete(int nbPages) {
                    VdgbLogger.d(TAG, "loadComplete " +
                            "nbPages = " + nbPages);
                    // On a successful load the bar is hidden here; nbPages is only logged.
                    progressBar.setVisibility(View.GONE);
                }
            })
            .load();
    }

}
