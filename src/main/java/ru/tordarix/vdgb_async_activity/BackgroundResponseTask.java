package ru.tordarix.vdgb_async_activity;

import androidx.annotation.UiThread;

import java.util.concurrent.TimeUnit;

import ru.tordarix.vdgb_baseobjects.Response;

/**
 * Result is fixed to Response. The constructors are private, so instances come only from
 * newInstance.
 */
public class BackgroundResponseTask extends BackgroundRTask<Response> {
    /**
     * Статическое создание ассинхронной фоновой операции с передачей абстрактного класса
     */
    public static BackgroundResponseTask newInstance(
            AbstractResponseTaskCallbacks callbacks) {

        return new BackgroundResponseTask(callbacks);
    }

    /**
     * Статическое создание ассинхронной фоновой операции
     */
    public static BackgroundResponseTask newInstance(
            AbstractResponseTaskCallbacks callbacks, long duration ) {

        return new BackgroundResponseTask(callbacks, duration);
    }

    /**
     * Статическое создание ассинхронной фоновой операции
     */
    public static BackgroundResponseTask newInstance(
            AbstractResponseTaskCallbacks callbacks, long duration, TimeUnit timeUnit ) {

        return new BackgroundResponseTask(callbacks, duration, timeUnit);
    }

    /**
     * Статическое создание ассинхронной фоновой операции
     */
    public static BackgroundResponseTask newInstance(
            AsyncRunnable asyncRunnable, final AsyncResponse response ) {

        return new BackgroundResponseTask(
                new AbstractResponseTaskCallbacks() {
                    @Override
                    public Response doInBackground() {
                        // A value that is not a Response fails here with ClassCastException on the
                        // worker thread.
                        return (Response) asyncRunnable.doInBackground();
                    }

                    @UiThread
                    @Override
                    public void onPostExecute(Response result) {
                        // Runs on the main thread, and only if the task was not cancelled first.
                        response.onResult(result);
                    }
                }
        );
    }

    /**
     * BackgroundResponseTask должен создаваться только через newInstance.
     * @param callbacks - интерфейс обратных вызовов
     */
    private BackgroundResponseTask(AbstractResponseTaskCallbacks callbacks) {
        // The default 4000 ms wait applies.
        super(callbacks);
    }

    /**
     * BackgroundResponseTask должен создаваться только через newInstance.
     * @param callbacks - интерфейс обратных вызовов
     */
    private BackgroundResponseTask(AbstractResponseTaskCallbacks callbacks, long duration) {
        super(callbacks, duration);
    }

    /**
     * BackgroundResponseTask должен создаваться только через newInstance.
     * @param callbacks - интерфейс обратных вызовов
     */
    private BackgroundResponseTask(AbstractResponseTaskCallbacks callbacks, long duration, TimeUnit timeUnit) {
        super(callbacks, duration, timeUnit);
    }
}
