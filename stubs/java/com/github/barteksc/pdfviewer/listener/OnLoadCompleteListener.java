// Stand-in for com.github.barteksc:android-pdf-viewer: the real viewer renders with pdfium's native
// library, which cannot load under Robolectric. Written from the app's call sites (vdgb_ui/fragments/*Pdf*,
// PdfViewer, ReceiptViewActivity); only the members the app uses.
package com.github.barteksc.pdfviewer.listener;

/** Told when a document has been opened, with its page count. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
