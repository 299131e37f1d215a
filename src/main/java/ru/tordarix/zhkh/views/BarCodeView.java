/*
 * An image view that draws its source string as a Code 128 barcode or a QR code. setBarCodeSource
 * stores the text and the type, then invalidates the view. onDraw records the canvas size and
 * skips drawing when the source is empty or the type is "none". drawCode then encodes the text
 * with ZXing, turns the bit matrix into black and white pixels row by row, and sets the bitmap as
 * the view's image.
 */
package ru.tordarix.zhkh.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;

public class BarCodeView extends AppCompatImageView {

    private static final String TAG = "BarCodeView";

    public static final String TYPE_BAR = "code128";
    public static final String TYPE_QR = "qr";
    public static final String TYPE_NONE = "none";

    private String mSource = "";
    /**
     * Left unset until setBarCodeSource is called. Because mSource starts as "", the first check
     * in onDraw returns before this field is read.
     */
    private String mBarcodeType;

    private int mWidth;
    private int mHeight;

    public BarCodeView(Context context) {
        super(context);
    }

    public BarCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarCodeView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    /**
     * Any codeType other than TYPE_BAR or TYPE_NONE, such as "qr" or an unknown string, draws a QR
     * code.
     */
    public void setBarCodeSource(String barCodeSource, String codeType) {
        mSource = barCodeSource;
        mBarcodeType = codeType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size is read from the canvas on each draw, so the bitmap follows the view's current
        // size.
        mWidth = canvas.getWidth();
        mHeight = canvas.getHeight();

        if (mSource == null || mSource.equals("") || mBarcodeType.equals(TYPE_NONE)) {
            return;
        }
        BarcodeFormat barcodeFormat = mBarcodeType.equals(TYPE_BAR) ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE;

        drawCode(barcodeFormat);
    }

    private void drawCode(BarcodeFormat barcodeFormat) {
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix;
            Hashtable<EncodeHintType,Object> hintMap = new Hashtable<>();
            hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A zero width or height makes createBitmap throw IllegalArgumentException, which is
            // caught below and only logged.
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

            int[] pixels;
            // Landscape: the matrix is encoded at the view's own size, and view pixel (x, y) takes
            // bit (x, y).
            if (mWidth > mHeight) {
                bitMatrix = writer.encode(mSource, barcodeFormat, mWidth, mHeight, hintMap);
                for (int y = 0; y < mHeight; y++) {
                    pixels = new int[mWidth];
                    for (int x = 0; x < mWidth; x++) {
                        pixels[x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                    bitmap.setPixels(pixels, 0, mWidth, 0, y, pixels.length, 1);
                }
            } else {
                // Portrait: the code is encoded with swapped dimensions and read transposed
                bitMatrix = writer.encode(mSource, barcodeFormat, mHeight, mWidth, hintMap);
                // Example: width 200 and height 600 encode a matrix 600 wide and 200 tall, and
                // view pixel (x, y) takes bit (y, x), so a barcode's bars run horizontally down
                // the view.
                for (int y = 0; y < mHeight; y++) {
                    pixels = new int[mWidth];
                    for (int x = 0; x < mWidth; x++) {
                        pixels[x] = bitMatrix.get(y, x) ? Color.BLACK : Color.WHITE;
                    }
                    bitmap.setPixels(pixels, 0, mWidth, 0, y, pixels.length, 1);
                }
            }
            setImageBitmap(bitmap);
        } catch (WriterException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        } catch (IllegalArgumentException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
    }
}
