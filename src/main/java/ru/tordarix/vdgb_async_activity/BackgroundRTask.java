package ru.tordarix.vdgb_async_activity;

import androidx.annotation.UiThread;

import java.util.concurrent.TimeUnit;

/**
 * Не принимающий параметров ассинхронный блок. Соответственно остальные параметры передаются как Object(null).
 *
 * @param <Result> - результат работы doInBackground.
 */
public class BackgroundRTask<Result> extends BackgroundParamTask<Object, Object, Result> {
    /**
     * Fixes Params and Progress to Object, so these callbacks receive an empty or null-filled
     * Object array.
     */
    public interface TaskCallbacks<Result> extends BackgroundParamTask.TaskCallbacks<Object, Object, Result> {}

    /**
     * Статическое создание ассинхронной фоновой операции с передачей интерфейса
     */
    public static <R> BackgroundRTask<R> newInstance(
            TaskCallbacks<R> callbacks) {

        return new BackgroundRTask<>(callbacks);
    }

    /**
     * Статическое создание ассинхронной фоновой операции
     */
    public static <R> BackgroundRTask<R> newInstance(
            TaskCallbacks<R> callbacks, long duration ) {

        return new BackgroundRTask<>(callbacks, duration);
    }

    /**
     * Статическое создание ассинхронной фоновой операции
     */
    public static <R> BackgroundRTask<R> newInstance(
            TaskCallbacks<R> callbacks, long duration, TimeUnit timeUnit ) {

        return new BackgroundRTask<>(callbacks, duration, timeUnit);
    }

    /**
     * Статическое создание ассинхронной фоновой операции
     */
    public static <R> BackgroundRTask<R> newInstance(
            AsyncResultRunnable<R> asyncRunnable, final AsyncParamResponse<R> response ) {

        return new BackgroundRTask<>(
                new AbstractResultTaskCallbacks<R>() {
                    @Override
                    public R doInBackground(AsyncProgress<Object> progress) {
                        return asyncRunnable.doInBackground();
                    }

                    @UiThread
                    @Override
                    public void onPostExecute(R result) {
                        // Runs on the main thread with the runnable's result.
                        response.onResult(result);
                    }
                }
        );
    }

    /**
     * BackgroundRTask должен создаваться только через newInstance.
     * @param callbacks - интерфейс обратных вызовов
     */
    protected BackgroundRTask(BackgroundRTask.TaskCallbacks<Result> callbacks) {
        super(callbacks);
    }

    /**
     * BackgroundRTask должен создаваться только через newInstance.
     * @param callbacks - интерфейс обратных вызовов
     */
    protected BackgroundRTask(BackgroundRTask.TaskCallbacks<Result> callbacks, long duration) {
        super(callbacks, duration);
    }

    /**
     * BackgroundRTask должен создаваться только через newInstance.
     * @param callbacks - интерфейс обратных вызовов
     */
    protected BackgroundRTask(BackgroundRTask.TaskCallbacks<Result> callbacks, long duration, TimeUnit timeUnit) {
        super(callbacks, duration, timeUnit);
    }

    /**
     * Старт ассинхронной работы.
     * Обычное блокирующее действие на mLock, если mMaxDuration <= 0, иначе passive wait mLock
     */
    final public int startTask() {
        // Calls the varargs version with no arguments, so doInBackground gets an empty params
        // array.
        return super.startTask();
    }

    /**
     * Старт ассинхронной работы.
     * Пассивное ожидание mLock
     *
     * @param duration - время пассивного ожидания mLock, если <= 0, то переназначаем на значение mMaxDuration
     * @return - код как в BackgroundParamTask.startTaskInDuration
     */
    final public int startTaskInDuration(long duration) {
        // Same return codes as the parent: -1 started, 0 disposed, 3 timeout, 2 interrupted.
        return super.startTaskInDuration(duration);
    }
}
