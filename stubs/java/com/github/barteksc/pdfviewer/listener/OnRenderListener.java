// Stand-in for com.github.barteksc:android-pdf-viewer: the real viewer renders with pdfium's native
// library, which cannot load under Robolectric. Written from the app's call sites (vdgb_ui/fragments/*Pdf*,
// PdfViewer, ReceiptViewActivity); only the members the app uses.
package com.github.barteksc.pdfviewer.listener;

/** Told once after the document is first shown, with the page count and first page's size. */
public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
