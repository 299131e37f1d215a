package ru.tordarix.zhkh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Класс заполняемого представления, как анимация перехода между двумя экранами.
 */
public class ViewFiller extends View {

    /**
     * Integer division gives 16 ms.
     */
    private static final long FRAME_DURATION = 1000 / 60;   // Длительность кадра со скоростью 60 кадров в секунду.

    private Paint mPaint;                                   // Перо для рисования заливки.
    private int mFillColor = Color.parseColor("#80000000"); // Цвет заливки.
    private long mAnimationDuration = 150;                  // Длительность анимации перехода.

    private long mCurrentStep;                              // Текущий шаг заполнения, чтобы управлять приближением.
    private float mCurrentFillPercent = 0;                  // Текущий процент заполнения.

    public ViewFiller(Context context) {
        super(context);
        prepare();
    }

    public ViewFiller(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepare();
    }

    public ViewFiller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepare();
    }

    /**
     * Подготовка к работе.
     */
    private void prepare() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    /**
     * Обработчик события отрисовки.
     * @param canvas Холст для отрисовки.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(mFillColor);
        // The circle is centred on the bottom-right corner, so it grows from that corner.
        canvas.drawCircle(
                canvas.getWidth(),
                canvas.getHeight(),
                calculateMaximumRadius(canvas.getWidth(), canvas.getHeight()) * mCurrentFillPercent,
                mPaint
        );
    }

    /**
     * Расчет максимального радиуса для отрисовки заполнения круга.
     * @param width  Ширина представления.
     * @param height Высота представления.
     * @return Расчитанный радиус.
     */
    private float calculateMaximumRadius(float width, float height) {
        // The diagonal is used so that at 100% fill the circle from the corner covers the whole
        // view.
        return (float) Math.sqrt(width * width + height * height);
    }

    /**
     * Изменение состояния заливки (отображение/сокрытие).
     * @param isShown Флаг состояния.
     */
    public void changeState(boolean isShown) {
        // The sign of the step sets the direction. Each tick moves the fill by 16/150 ≈ 0.107, so
        // a full pass takes about 10 ticks.
        mCurrentStep = isShown ? FRAME_DURATION : -FRAME_DURATION;
        mCurrentFillPercent = isShown ? 0f : 1f;

        // The first tick runs at once on the calling thread, and later ticks are posted to this
        // view.
        new Runnable() {
            @Override
            public void run() {
                mCurrentFillPercent += (float)mCurrentStep / (float)mAnimationDuration;
                invalidate();

                // invalidate only schedules a redraw, so the clamped value is what gets drawn.
                // Posting stops once either end is passed.
                if (mCurrentFillPercent > 1.0) {
                    mCurrentFillPercent = 1f;
                } else if (mCurrentFillPercent < 0.0) {
                    mCurrentFillPercent = 0f;
                } else {
                    postDelayed(this, FRAME_DURATION);
                }
            }
        }.run();
    }
}
