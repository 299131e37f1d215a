package ru.tordarix.vdgb_async_activity;

import androidx.annotation.WorkerThread;

/**
 * Фоновая работа с параметрами, см. {@link BackgroundParamTask#newInstance(AsyncParamRunnable, AsyncParamResponse)}.
 *
 * @param <Params> - тип входящих параметров.
 * @param <Result> - тип результата.
 */
public interface AsyncParamRunnable<Params, Result> {
    /**
     * Ассинхронная работа.
     * @param params параметры, переданные в startTask.
     * @return результат, передаваемый в {@link AsyncParamResponse#onResult(Object)}.
     */
    @SuppressWarnings("unchecked")
    @WorkerThread Result doInBackground(Params... params);
}
