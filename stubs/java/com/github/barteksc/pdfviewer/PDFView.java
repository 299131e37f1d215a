// Stand-in for com.github.barteksc:android-pdf-viewer: the real viewer renders with pdfium's native
// library, which cannot load under Robolectric. Written from the app's call sites (vdgb_ui/fragments/*Pdf*,
// PdfViewer, ReceiptViewActivity); only the members the app uses.
//
// This view does not render PDF content. load() reads the given bytes, checks the "%PDF" header,
// counts page objects ("/Type /Page", not "/Pages") and reports loadComplete(count) or onError;
// it then draws a plain page placeholder. Loading runs synchronously inside load().
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[0-9.]+)\\s+(-?[0-9.]+)\\s+(-?[0-9.]+)\\s+(-?[0-9.]+)\\s*\\]");

    private interface Source {
        byte[] read() throws IOException;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private float pageWidth = 595f;
    private float pageHeight = 842f;
    private boolean fitToWidth;
    private String errorText;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> {
            if (file == null) throw new FileNotFoundException("No file given");
            try (InputStream in = new FileInputStream(file)) {
                return readAll(in);
            }
        });
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> {
            if (uri == null) throw new FileNotFoundException("No uri given");
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                if (in == null) throw new FileNotFoundException("Cannot open " + uri);
                return readAll(in);
            }
        });
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(() -> bytes);
    }

    /** Scales the page placeholder to the view's width. */
    public void fitToWidth() {
        fitToWidth = true;
        invalidate();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Settings for one load; each setter returns this so the calls chain, ending in load(). */
    public class Configurator {
        private final Source source;
        private int defaultPage;
        private String password;
        private OnRenderListener onRender;
        private OnErrorListener onError;
        private OnLoadCompleteListener onLoad;

        private Configurator(Source source) {
            this.source = source;
        }

        /** Accepted; this view has no paging gestures. */
        public Configurator enableSwipe(boolean enable) { return this; }

        /** Accepted; pages are not laid out here. */
        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        /** Accepted; this view does not zoom. */
        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            this.onRender = listener;
            return this;
        }

        /** Accepted; annotations are not rendered here. */
        public Configurator enableAnnotationRendering(boolean enable) { return this; }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /** Accepted; no scroll handle is shown. */
        public Configurator scrollHandle(ScrollHandle handle) { return this; }

        /** Accepted; nothing is rendered that would need it. */
        public Configurator enableAntialiasing(boolean enable) { return this; }

        /** Accepted; only one page placeholder is drawn. */
        public Configurator spacing(int spacingDp) { return this; }

        public Configurator onError(OnErrorListener listener) {
            this.onError = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        /** Reads and checks the document, then calls onLoad and onRender, or onError. */
        public void load() {
            int pages;
            float width = 595f;
            float height = 842f;
            try {
                // The library decodes on a background task and calls its listeners later on the
                // main thread. Here the read, the checks and every callback happen on the caller's
                // thread before load() returns.
                byte[] bytes = source.read();
                if (bytes == null || bytes.length < 4 || bytes[0] != '%' || bytes[1] != 'P'
                        || bytes[2] != 'D' || bytes[3] != 'F') {
                    throw new IOException("File is not a PDF document");
                }
                String text = new String(bytes, StandardCharsets.ISO_8859_1);
                // In the library a correct password() lets pdfium open such a file; here the
                // password only chooses which message onError gets.
                if (text.contains("/Encrypt")) {
                    // Encrypted documents cannot be opened here, with or without a password.
                    throw new IOException(password == null
                            ? "Password required or incorrect password."
                            : "Encrypted documents are not supported");
                }
                pages = 0;
                // Pages are counted in the raw bytes, so page objects kept in compressed object
                // streams are not found and such a file fails with "no pages". The library takes
                // its count from pdfium.
                Matcher m = PAGE.matcher(text);
                while (m.find()) pages++;
                if (pages == 0) throw new IOException("PDF document has no pages");
                Matcher box = MEDIA_BOX.matcher(text);
                if (box.find()) {
                    float w = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
                    float h = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
                    if (w > 0f && h > 0f) {
                        width = w;
                        height = h;
                    }
                }
            } catch (Throwable t) {
                pageCount = 0;
                errorText = t.getMessage() != null ? t.getMessage() : t.toString();
                invalidate();
                if (onError != null) onError.onError(t);
                return;
            }
            pageCount = pages;
            currentPage = Math.max(0, Math.min(defaultPage, pages - 1));
            pageWidth = width;
            pageHeight = height;
            errorText = null;
            invalidate();
            if (onLoad != null) onLoad.loadComplete(pages);
            if (onRender != null) onRender.onInitiallyRendered(pages, width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14f * density);
        if (pageCount == 0) {
            if (errorText != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(errorText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        canvas.drawColor(Color.LTGRAY);
        float margin = fitToWidth ? 0f : 8f * density;
        float scale = (getWidth() - 2 * margin) / pageWidth;
        if (!fitToWidth) scale = Math.min(scale, (getHeight() - 2 * margin) / pageHeight);
        float w = pageWidth * scale;
        float h = pageHeight * scale;
        float left = (getWidth() - w) / 2f;
        float top = fitToWidth ? 0f : (getHeight() - h) / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + w, top + h, paint);
        paint.setColor(Color.GRAY);
        canvas.drawText("PDF: page " + (currentPage + 1) + " / " + pageCount,
                getWidth() / 2f, top + Math.min(h, getHeight()) / 2f, paint);
    }
}
