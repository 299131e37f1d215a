package ru.tordarix.vdgb_async_activity;

import androidx.annotation.WorkerThread;

/**
 * Фоновая работа без параметров для {@link BackgroundResponseTask#newInstance(AsyncRunnable, AsyncResponse)}.
 * Результат должен быть {@link ru.tordarix.vdgb_baseobjects.Response} (или NULL).
 */
public interface AsyncRunnable {
    /**
     * Ассинхронная работа.
     * @return результат - {@link ru.tordarix.vdgb_baseobjects.Response} или NULL.
     */
    @WorkerThread Object doInBackground();
}
