/*
 * Narrows the generic task callbacks to a Response result with no progress reporting.
 */
package ru.tordarix.vdgb_async_activity;

import androidx.annotation.WorkerThread;

import ru.tordarix.vdgb_baseobjects.Response;

/**
 * Обратные вызовы {@link BackgroundResponseTask}: фоновая работа без параметров и прогресса с
 * результатом {@link Response}. Достаточно реализовать {@link #doInBackground()} и
 * {@link #onPostExecute(Object)}.
 */
public abstract class AbstractResponseTaskCallbacks extends AbstractResultTaskCallbacks<Response> {
    /**
     * Ассинхронная работа.
     * @return результат, передаваемый в onPostExecute.
     */
    @WorkerThread
    public abstract Response doInBackground();

    /**
     * Final, so subclasses implement only the no-argument doInBackground. The progress reporter is
     * dropped and never reaches them.
     */
    @WorkerThread
    @Override
    public final Response doInBackground(BackgroundParamTask.AsyncProgress<Object> progress) {
        return doInBackground();
    }
}
