package ru.tordarix.vdgb_ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    /**
     * Image view that automatically scales its height to the width
     * Specify 1:1 layout as width and height will be set to the same value
     * Uses width as image width
     */

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measures normally, then forces a square. Width wins, so 300×120 becomes 300×300. Height is
     * used only when the width is 0. If both are 0, the measured size is left unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (width > 0) setMeasuredDimension(width, width);
        else {
            int height = getMeasuredHeight();
            if (height > 0) setMeasuredDimension(height, height);
        }
    }
}
