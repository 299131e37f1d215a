/*
 * Paints a divider along the bottom edge (vertical lists) or the right edge (horizontal lists) of
 * each attached child of a RecyclerView. The default drawable comes from the theme's listDivider
 * attribute and can be replaced with setDrawable. A child whose String tag has a drawable
 * registered through setExtraDrawable gets that drawable instead. Only onDraw is overridden, so no
 * item offsets are reserved. Each divider is painted inside the last pixels of its child's
 * decorated bounds, beneath the item views.
 */
package ru.tordarix.vdgb_ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import ru.tordarix.vdgb_baseobjects.StringExts;

@SuppressWarnings("unused")
public class DividerItemDecorationCustom extends RecyclerView.ItemDecoration {

    /**
     * These values match LinearLayout's VERTICAL and HORIZONTAL constants, so either set of
     * constants may be passed.
     */
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;

    private Drawable mDivider;
    private int mOrientation;
    /**
     * Maps tags to override drawables; calling setExtraDrawable again with the same tag replaces
     * the earlier drawable.
     */
    private Map<String, Drawable> mExtraDividers = new HashMap<>();

    /**
     * A scratch rectangle reused for every child in every pass, so drawing allocates no Rect per
     * frame.
     */
    private final Rect mBounds = new Rect();

    public DividerItemDecorationCustom(Context context, int orientation) {
        mOrientation = orientation;
        // Reads the theme's listDivider drawable from the context. The TypedArray is recycled
        // right after because it is a pooled object.
        final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        // Passing the orientation through the setter validates it, so any value other than 0 or 1
        // throws here.
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL)
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    public void setExtraDrawable(String tag, Drawable drawable) {
        mExtraDividers.put(tag, drawable);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to decorate, so nothing is
        // drawn.
        if (parent.getLayoutManager() == null) return;
        // Any orientation other than VERTICAL is drawn horizontally, and the setter's check limits
        // that case to HORIZONTAL.
        if (mOrientation == VERTICAL) drawVertical(c, parent);
        else drawHorizontal(c, parent);
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding, the divider spans only the padded content width and the canvas is
        // clipped, which hides dividers of items scrolled into the padding. Otherwise the divider
        // spans the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Translation is added so dividers follow items during animations. Example: a
            // decorated bottom of 200 with translationY 10.4 rounds to bottom 210, and a 2px
            // divider then fills 208 to 210.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top;
            Drawable drawable_;
            // Child tags must be null or a String, or this cast throws. An empty or unregistered
            // tag falls back to the default divider.
            String tag = (String) child.getTag();
            if (!StringExts.isNullOrEmpty(tag) && mExtraDividers.containsKey(tag)) {
                drawable_ = mExtraDividers.get(tag);
                top = bottom - drawable_.getIntrinsicHeight();
                drawable_.setBounds(left, top, right, bottom);
                drawable_.draw(canvas);
            } else {
                top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }
        // Restores the canvas state saved above, removing the padding clip before later drawing.
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        final int childCount = parent.getChildCount();
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) return;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            lm.getDecoratedBoundsWithMargins(child, mBounds);
            // Same idea on the x axis. A right edge of 300 with translationX -4.6 rounds to 295,
            // and a 3px wide divider then fills 292 to 295.
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left;
            Drawable drawable_;
            String tag = (String) child.getTag();
            if (!StringExts.isNullOrEmpty(tag) && mExtraDividers.containsKey(tag)) {
                drawable_ = mExtraDividers.get(tag);
                left = right - drawable_.getIntrinsicWidth();
                drawable_.setBounds(left, top, right, bottom);
                drawable_.draw(canvas);
            } else {
                left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }
        canvas.restore();
    }
}
