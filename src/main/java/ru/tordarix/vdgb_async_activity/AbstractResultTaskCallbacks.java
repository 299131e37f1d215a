/*
 * Adapts the parameterised callback signature down to a progress-only one. The task calls the
 * two-argument doInBackground, which forwards to the abstract one-argument form, and
 * AbstractResponseTaskCallbacks narrows this one step further.
 */
package ru.tordarix.vdgb_async_activity;

import androidx.annotation.WorkerThread;

/**
 * Обратные вызовы {@link BackgroundRTask} без входных параметров: достаточно реализовать
 * {@link #doInBackground(BackgroundParamTask.AsyncProgress)} и {@link #onPostExecute(Object)},
 * остальные вызовы пустые по умолчанию.
 *
 * @param <Result> - тип результата.
 */
public abstract class AbstractResultTaskCallbacks<Result> implements BackgroundRTask.TaskCallbacks<Result> {
    /**
     * Ассинхронная работа.
     * @param progress отсылка прогресс сообщений.
     * @return результат, передаваемый в onPostExecute.
     */
    @WorkerThread
    public abstract Result doInBackground(BackgroundParamTask.AsyncProgress<Object> progress);

    /**
     * BackgroundRTask не передает параметров, поэтому params (пустой массив) не используются.
     */
    @WorkerThread
    @Override
    public final Result doInBackground(BackgroundParamTask.AsyncProgress<Object> progress, Object... params) {
        // The call is forwarded on the same worker thread, so the subclass's work also runs there.
        return doInBackground(progress);
    }
}
