/*
 * Keeps two matrices: a base one that fits the picture to the view, and a working one that pinches
 * and drags change and that the ImageView draws with. Fitting runs whenever the drawable or the
 * view size changes and resets the zoom. Every gesture step ends in applyMatrix, which slides the
 * picture back so it stays over the view. mScale tracks the accumulated zoom, so onScale can work
 * out how much zoom is still allowed.
 */
package ru.tordarix.zhkh.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture that fits the view and can be zoomed with two fingers (1x to 4x) and moved with one
 * while zoomed.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Zoom relative to the fitted picture; it matches the scale applied to mMatrix since the last
     * fit.
     */
    private float mScale = MIN_SCALE;
    private float mLastX;
    private float mLastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix given to setImageMatrix; any
        // other scale type would replace it.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 3.5x a pinch factor of 1.5 gives 5.25, which is clamped to 4, so a
                // factor of 4/3.5 (about 1.14) is applied around the fingers' midpoint.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = newScale / mScale;
                mScale = newScale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Centres the whole picture in the view and drops any zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // mMatrix is null when the superclass constructor sets a drawable from attributes, because
        // field initialisers run after it. A zero size means layout has not happened yet;
        // onSizeChanged will fit the picture later.
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) return;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as a plain colour, report -1 and are left
        // unfitted.
        if (dw <= 0 || dh <= 0) return;
        // Example: a 1000×500 picture in a 400×400 view is scaled by 0.4 to 400×200 and moved down
        // 100 px to sit centred.
        mBaseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, getWidth(), getHeight()),
                Matrix.ScaleToFit.CENTER);
        mMatrix.set(mBaseMatrix);
        mScale = MIN_SCALE;
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging needs one finger, no pinch in progress, and a zoom above 1x; at 1x the
                // picture already fits, so there is nothing to move.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && mScale > MIN_SCALE) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    applyMatrix();
                }
                // The last position is updated even when nothing is dragged, so a drag that
                // follows a pinch does not jump by the distance moved during it.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the other of the first two pointers becomes the drag
                // reference: if index 0 lifts, index 1 is kept, and otherwise index 0 is.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Keeps the zoomed picture over the view: no empty band opens at an edge while it is larger
     * than the view, and a smaller side stays centred.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Example: a 600 px-wide picture at left 50 in a 400 px view gets dx of -50; a 300 px-wide
        // picture at left 0 gets dx of 50, which centres it.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}
