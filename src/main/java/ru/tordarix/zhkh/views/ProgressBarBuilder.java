package ru.tordarix.zhkh.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.logic.DimensionUtils;
import ru.tordarix.zhkh.logic.ResourceUtils;

/**
 * Класс, создающий представления для анимации процесса загрузки.
 */
public class ProgressBarBuilder {

    /**
     * Создает и возвращает новый объект анимации процесса загрузки.
     * @param context Контекст для доступа к стилям и ресурсам.
     * @param size    Размер представления в dp.
     * @return Объект представления.
     */
    public static ProgressBar newInstance(Context context, float size) {
        ProgressBar progressBar = new ProgressBar(context);
        // The stroke stays 3 dp whatever size is requested, and the cast drops the fractional part
        // of the converted value.
        int strokeWidthPx = (int)(DimensionUtils.dpToPx(context, 3));
        progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(context)
                .color(ResourceUtils.getColor(context, R.attr.colorAccent))
                .strokeWidth(strokeWidthPx)
                .rotationSpeed(1)
                .style(CircularProgressDrawable.STYLE_ROUNDED)
                .build());

        // Width and height get the same value, so the view is always square.
        int sizePx = (int)(DimensionUtils.dpToPx(context, size));
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(sizePx, sizePx));
        return progressBar;
    }

    /**
     * Создает и возвращает новый объект анимации процесса загрузки со стандартным размером.
     * @param context Контекст для доступа к стилям и ресурсам.
     * @return Объект представления.
     */
    public static ProgressBar newInstance(Context context) {
        // The default size is 36 dp.
        return newInstance(context, 36);
    }
}
