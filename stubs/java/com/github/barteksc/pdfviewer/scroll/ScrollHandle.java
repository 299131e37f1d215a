// Stand-in for com.github.barteksc:android-pdf-viewer: the real viewer renders with pdfium's native
// library, which cannot load under Robolectric. Written from the app's call sites (vdgb_ui/fragments/*Pdf*,
// PdfViewer, ReceiptViewActivity); only the members the app uses.
package com.github.barteksc.pdfviewer.scroll;

/** Type of the scroll handle a Configurator accepts; the app passes null (no handle). */
public interface ScrollHandle {
}
