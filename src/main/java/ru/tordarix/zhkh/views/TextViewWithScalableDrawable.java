package ru.tordarix.zhkh.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.tordarix.zhkh.R;

/**
 * Кастом. AppCompatTextView с возможностью задавать явный размер для иконки.
 * Меняем иконки c Vector на Bitmap для работы уменьшения
 */
public class TextViewWithScalableDrawable extends AppCompatTextView {

    private int mDrawableWidth;
    private int mDrawableHeight;
    private int mDrawableTint;

    public TextViewWithScalableDrawable(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TextViewWithScalableDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TextViewWithScalableDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Инициализация размера базовой иконки.
     * @param context  Контекст.
     * @param attrs    Атрибуты представления.
     * @param defStyle Стиль по умолчанию.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TextViewWithScalableDrawable, defStyle, 0);

        try {
            // The indices are positions in the styleable array. -1 means no limit was set, and a
            // tint of 0 is fully transparent.
            mDrawableWidth = typedArray.getDimensionPixelSize(2, -1);
            mDrawableHeight = typedArray.getDimensionPixelSize(1, -1);
            mDrawableTint = typedArray.getColor(0, 0);
        } finally {
            // Released in finally so the array is recycled even if reading an attribute throws.
            typedArray.recycle();
        }

        // Runs only when a limit exists. Without one, the drawables are neither resized nor
        // tinted.
        if ((mDrawableWidth > 0) || (mDrawableHeight > 0)) {
            initCompoundDrawableSize();
        }
    }

    /**
     * Инициализация размеров всех иконок.
     */
    private void initCompoundDrawableSize() {
        // The order is left, top, right, bottom, which is the order setCompoundDrawables expects
        // below.
        Drawable[] drawables = getCompoundDrawables();
        for (int index = 0; index < drawables.length; ++index) {
            Drawable drawable = drawables[index];
            if (drawable == null) {
                continue;
            }

            Rect bounds = drawable.getBounds();
            float aspect = (float) bounds.height() / bounds.width();
            float newWidth = bounds.width();
            float newHeight = bounds.height();
            // Limits only shrink the drawable and never enlarge it. The aspect ratio is kept:
            // 48x24 with a width limit of 24 becomes 24x12, and a height limit of 10 then makes it
            // 20x10.
            if ((mDrawableWidth > 0) && (newWidth > mDrawableWidth)) {
                newWidth = mDrawableWidth;
                newHeight = newWidth * aspect;
            }
            if ((mDrawableHeight > 0) && (newHeight > mDrawableHeight)) {
                newHeight = mDrawableHeight;
                newWidth = newHeight / aspect;
            }
            bounds.right = bounds.left + Math.round(newWidth);
            bounds.bottom = bounds.top + Math.round(newHeight);

            // When a tint is set, the original is replaced by a recoloured copy that takes over
            // the new bounds; otherwise the original keeps its colours and takes the new bounds.
            Drawable tintedDrawable = (mDrawableTint != 0)
                    ? colorDrawable(drawable, mDrawableTint) : drawable;
            tintedDrawable.setBounds(bounds);

            drawables[index] = tintedDrawable;
        }

        setCompoundDrawables(drawables[0], drawables[1],
                drawables[2], drawables[3]);
    }

    /**
     * Заливает битмап определенным цветом, заменяя все непрозрачные пиксели.
     * @param drawable Битмап.
     * @param color    Цвет для замены.
     * @return Обработанный битмап.
     */
    private Drawable colorDrawable(Drawable drawable, int color) {
        // Works only on a BitmapDrawable; any other drawable fails this cast. A mutable ARGB_8888
        // copy is made so the source bitmap itself is not changed.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);

        for (int x = 0; x < bitmap.getWidth(); ++x) {
            for (int y = 0; y < bitmap.getHeight(); ++y) {
                // Replace the color
                int pixel = bitmap.getPixel(x, y);
                // Only pixels whose value is exactly 0 are skipped. Every other pixel, including
                // partly transparent edges, becomes the solid colour.
                if (pixel != 0) {
                    bitmap.setPixel(x, y, color);
                }
            }
        }

        return new BitmapDrawable(null, bitmap);
    }

}
