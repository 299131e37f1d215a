package ru.tordarix.zhkh.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.adapters.ArrayAdapterEx;

/**
 * Расширнная версия AppCompatSpinner, учитывающая различие внешнего вида между свернутым и развернутым списком элементов.
 */
public class SpinnerEx extends AppCompatSpinner {

    private SpinnerAdapter mAdapter;                // Текущий адаптер списка.
    /**
     * Matches the spinner's own theme-mode value, so the popup mode is read from the style instead
     * of being fixed here.
     */
    private static final int MODE_THEME = -1;

    public SpinnerEx(Context context) {
        this(context, null);
    }

    public SpinnerEx(Context context, int mode) {
        this(context, null, R.attr.spinnerStyle, mode);
    }

    public SpinnerEx(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.spinnerStyle);
    }

    public SpinnerEx(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, MODE_THEME);
    }

    public SpinnerEx(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        // No separate popup theme is given, so the popup uses the spinner's context theme.
        super(context, attrs, defStyleAttr, mode, null);
    }


    public SpinnerEx(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

    /**
     * Переопределение установки адаптера, чтобы запомнить его для управления стилем отображения
     * в зависимости от выбранного элемента.
     * @param adapter Объект адаптера.
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        // Kept after the base call because onMeasure reads this field to pass the selection state
        // back to the adapter.
        mAdapter = adapter;
    }

    /**
     * Переопределение метода выполнения измерения, чтобы адаптер знал, выбран ли первый элемент списка.
     * @param widthMeasureSpec  Ограничения в доступном пространстве по горизонтали.
     * @param heightMeasureSpec Ограничения в доступном пространстве по вертикали.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The position is -1 when nothing is selected, and it may exceed the count after the data
        // shrinks. Only an ArrayAdapterEx receives the flag, and it is set before measuring so the
        // measured views use the matching resource.
        int position = getSelectedItemPosition();
        if (position >= 0 && mAdapter != null && position < mAdapter.getCount() && mAdapter instanceof ArrayAdapterEx) {
            ((ArrayAdapterEx) mAdapter).setFirstResource(position == 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
