package ru.tordarix.vdgb_async_activity;

import androidx.annotation.WorkerThread;

/**
 * Фоновая работа без параметров, см. {@link BackgroundRTask#newInstance(AsyncResultRunnable, AsyncParamResponse)}.
 *
 * @param <Result> - тип результата.
 */
public interface AsyncResultRunnable<Result> {
    /**
     * Ассинхронная работа.
     * @return результат, передаваемый в {@link AsyncParamResponse#onResult(Object)}.
     */
    @WorkerThread Result doInBackground();
}
