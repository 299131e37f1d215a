package ru.tordarix.vdgb_async_activity;

import androidx.annotation.UiThread;

/**
 * Приемник результата ассинхронной операции.
 *
 * @param <Result> - тип результата.
 */
public interface AsyncParamResponse<Result> {
    /**
     * Вызывается с результатом работы; у фоновых задач - на основном потоке.
     * @param result результат (может быть равен NULL)
     */
    @UiThread void onResult(Result result);
}
