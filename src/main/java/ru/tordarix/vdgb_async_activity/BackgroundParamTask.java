package ru.tordarix.vdgb_async_activity;

import android.os.AsyncTask;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;

// - Менеджер фоновых задач для Activity (отчасти Fragment).
// - Выполняет подготовку потока, вызов фоновых задач и возврат в основной поток
// с результатами (или ошибками).
// - Можно вызывать из основного потока, либо из фонового.
// - Можно создавать сколько-угодно раз (!= нагрузка на систему + возможен deathlock).

/**
 * Параметризоемый обобщенный ассинхронный блок.
 *
 * @param <Params> - параметры, передаваемые в doInBackground.
 * @param <Progress> - тип промежуточных прогресс сообщений.
 * @param <Result> - результат работы doInBackground.
 */
public class BackgroundParamTask<Params, Progress, Result> {
    /**
     * Wraps AsyncTask. A single Lock is shared by start, Dispose and the worker, and the worker
     * holds it for the whole callback. Start and Dispose therefore wait for a running job.
     */
    private static final String TAG = BackgroundParamTask.class.getSimpleName();

    /**
     * A value > 0 makes every lock wait timed. A value <= 0 makes start, Dispose and the worker
     * wait without limit.
     */
    private final long mMaxDuration;
    private final TimeUnit mTimeUnit;

    /**
     * Интерфейс обратных вызовов для обработки ассинхронной работы.
     * @param <Params> - тип входящих параметров.
     * @param <Progress> - тип промежуточных прогресс сообщений.
     * @param <Result> - тип результата.
     */
    public interface TaskCallbacks<Params, Progress, Result> {
        /**
         * Ассинхронная работа.
         * @param params принимает параметры на входе.
         * @return возвращает результат подготовки.
         */
        @WorkerThread Result doInBackground(BackgroundParamTask.AsyncProgress<Progress> asyncProgress, Params... params);

        /**
         * Вызывается на основном потоке перед началом ассинхронной работы.
         */
        @UiThread default void onPreExecute() { }

        /**
         * Вызывается на основном потоке для вывода промежуточных прогресс сообщений.
         * @param value тип входящего на экран значения (сообщения)
         */
        @UiThread default void onProgressUpdate( Progress value ) { }

        /**
         * Вызывается на основном потоке при завершении ассинхронной работы.
         * В него встраивается "сборщик результатов" в зависимости от результата.
         * @param result возвращает результат подготовки.
         */
        @UiThread void onPostExecute(Result result);

        /**
         * Вызывается на основном потоке при отмене ассинхронной работы.
         * @param value тип результата, если такой был возвращен ранее. (Может быть равно NULL)
         */
        @UiThread default void onCancelled( Result value ) { }
    }

    /**
     * Интерфейс для прогресс сообщений
     * @param <Progress> - тип промежуточных прогресс сообщений.
     */
    public interface AsyncProgress<Progress> {
        /**
         * Вызывает отсылку прогресс сообщений
         * @param values набор прогресс сообщений
         */
        @WorkerThread void showProgress(Progress... values);
    }

    private final Lock mLock = new ReentrantLock();
    private TaskCallbacks<Params, Progress, Result> mTaskCallbacks;
    private AsyncOperation<Params, Progress, Result> mAsyncOperation;

    /**
     * Each start gets a new operation holding its own reference to the callbacks. Dispose clears
     * only the outer one.
     */
    private static class AsyncOperation<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
            implements AsyncProgress<Progress> {
        private TaskCallbacks<Params, Progress, Result> mTaskCallbacks;
        private final long mMaxDuration;
        private final TimeUnit mTimeUnit;
        private final Lock mLock;

        AsyncOperation( TaskCallbacks<Params, Progress, Result> taskCallbacks, long maxDuration, TimeUnit timeUnit, Lock lock ) {
            mTaskCallbacks = taskCallbacks;
            mMaxDuration = maxDuration;
            mTimeUnit = timeUnit;
            mLock = lock;
        }

        @Override
        @UiThread
        final protected void onPreExecute() {
            super.onPreExecute();

            mTaskCallbacks.onPreExecute();
        }

        @Override
        final protected Result doInBackground(Params... params) {
            Result result = null;
            VdgbLogger.d(TAG, "doInBackground params.length = " + params.length  );

            if ( mMaxDuration > 0 ) {
                try {
                    // The starting thread holds the lock while calling execute, so the worker may
                    // wait here briefly. If the wait times out, the callback is skipped and null
                    // goes to onPostExecute.
                    if (mLock.tryLock(mMaxDuration, mTimeUnit)) {
                        try {
                            if ( mTaskCallbacks == null ) return null;
                            result = mTaskCallbacks.doInBackground(this, params);
                        }
                        finally {
                            mLock.unlock();
                        }
                    }
                } catch (InterruptedException e) {
                    // cancel(true) from Terminate interrupts the wait. The result is then null.
                    VdgbLogger.w(TAG, "doInBackground Interrupted wait: " + e.toString());
                }
            } else {
                try {
                    // Interruptible, so that Terminate can break an unbounded wait.
                    mLock.lockInterruptibly();
                    try {
                        if ( mTaskCallbacks == null ) return null;
                        result = mTaskCallbacks.doInBackground(this, params);
                    }
                    finally {
                        mLock.unlock();
                    }
                } catch (InterruptedException e) {
                    VdgbLogger.w(TAG, "doInBackground Interrupted wait: " + e.toString());
                }
            }

            return result;
        }

        @UiThread
        @Override
        final protected void onProgressUpdate(Progress... values) {
            super.onProgressUpdate(values);

            if ( mTaskCallbacks == null ) return;
            // Only the first value is forwarded, so showProgress needs at least one value.
            mTaskCallbacks.onProgressUpdate( values[ 0 ] );
        }

        @UiThread
        @Override
        final protected void onPostExecute(Result result) {
            super.onPostExecute(result);

            if ( mTaskCallbacks != null ) mTaskCallbacks.onPostExecute( result );
        }

        @Override
        final protected void onCancelled(Result result) {
            VdgbLogger.i(TAG, "onCancelled result = " + result);

            if ( mTaskCallbacks != null ) mTaskCallbacks.onCancelled( result );
        }

        public void showProgress(Progress... values) {
            // publishProgress posts to the main thread. It has no effect once the operation is
            // cancelled.
            publishProgress( values );
        }
    }

    /**
     * Конструктор ассинхронной фоновой операции
     * @param callbacks - интерфейс обратных вызовов
     */
    protected BackgroundParamTask(TaskCallbacks<Params, Progress, Result> callbacks) {
        mTaskCallbacks = callbacks;
        // 4000 ms by default.
        mMaxDuration = 4000;
        mTimeUnit = TimeUnit.MILLISECONDS;
    }

    /**
     * Конструктор ассинхронной фоновой операции
     * @param callbacks - интерфейс обратных вызовов
     * @param duration - ожидание - максимальная длительность (ожидание mLock из startTask)
     */
    @SuppressWarnings("WeakerAccess")
    protected BackgroundParamTask(TaskCallbacks<Params, Progress, Result> callbacks, long duration) {
        mTaskCallbacks = callbacks;
        mMaxDuration = duration;
        mTimeUnit = TimeUnit.MILLISECONDS;
    }

    /**
     * Конструктор ассинхронной фоновой операции
     * @param callbacks - интерфейс обратных вызовов
     * @param duration - ожидание - максимальная длительность (ожидание mLock из startTask)
     * @param timeUnit - модификатор "длительности"
     */
    @SuppressWarnings("WeakerAccess")
    protected BackgroundParamTask(TaskCallbacks<Params, Progress, Result> callbacks, long duration, TimeUnit timeUnit) {
        mTaskCallbacks = callbacks;
        mMaxDuration = duration;
        mTimeUnit = timeUnit;
    }

    /**
     * Статическое создание ассинхронной фоновой операции
     */
    public static <P, Pr, R> BackgroundParamTask<P, Pr, R> newInstance(
            AsyncParamRunnable<P,R> asyncRunnable, AsyncParamResponse<R> response) {

        // Progress is never published, and onPreExecute is the empty default.
        return new BackgroundParamTask<>(new BackgroundParamTask.TaskCallbacks<P, Pr, R>() {
            @WorkerThread
            @SafeVarargs
            @Override
            public final R doInBackground(AsyncProgress<Pr> progress, P... params) { return asyncRunnable.doInBackground(params); }

            @UiThread
            @Override
            public void onPostExecute(R result) {
                response.onResult(result);
            }
        });
    }

    /**
     * Статическое создание ассинхронной фоновой операции
     */
    public static <P, Pr, R> BackgroundParamTask<P, Pr, R> newInstance(
            TaskCallbacks<P, Pr, R> callbacks) {

        return new BackgroundParamTask<>(callbacks);
    }

    /**
     * Статическое создание ассинхронной фоновой операции
     */
    public static <P, Pr, R> BackgroundParamTask<P, Pr, R> newInstance(
            TaskCallbacks<P, Pr, R> callbacks, long duration) {

        return new BackgroundParamTask<>(callbacks, duration);
    }

    /**
     * Статическое создание ассинхронной фоновой операции
     */
    public static <P, Pr, R> BackgroundParamTask<P, Pr, R> newInstance(
            TaskCallbacks<P, Pr, R> callbacks, long duration, TimeUnit timeUnit) {

        return new BackgroundParamTask<>(callbacks, duration, timeUnit);
    }

    /**
     * Старт ассинхронной работы.
     * Обычное блокирующее действие на mLock, если mMaxDuration <= 0, иначе passive wait mLock
     * @param params - параметры, передаваемые ассинхронной работе
     * @return - -1 запущено, 0 после Dispose, 3 таймаут ожидания, 2 ожидание прервано
     */
    @SafeVarargs
    final public int startTask(Params... params) {
        int res;

        if ( mMaxDuration <= 0 ) {
            mLock.lock();
            try {
                // проверки -- сработал ли Dispose?
                if ( mTaskCallbacks == null ) {
                    res = 0;
                } else {
                    res = -1;
                    mAsyncOperation = new AsyncOperation<>(mTaskCallbacks, mMaxDuration, mTimeUnit, mLock);
                    mAsyncOperation.execute(params);
                }
            }
            finally {
                mLock.unlock();
            }

        } else {
            // Passes mMaxDuration as the wait, which is then also given to the new operation.
            res = startTaskInDuration(mMaxDuration, params);
        }
        return res;
    }

    /**
     * Старт ассинхронной работы.
     * Пассивное ожидание mLock
     * @param wait - время пассивного ожидания mLock, если <= 0, то переназначаем на значение mMaxDuration
     * @param params - параметры, передаваемые ассинхронной работе
     * @return - -1 запущено, 0 после Dispose, 3 таймаут ожидания, 2 ожидание прервано
     */
    @SafeVarargs
    final public int startTaskInDuration(long wait, Params... params) {
        int res;

        if ( wait <= 0 ) {
            // If mMaxDuration is also <= 0, tryLock does not wait at all. It succeeds only when
            // the lock is free at that moment.
            wait = mMaxDuration;
        }
        try {
            if (mLock.tryLock(wait, mTimeUnit)) {
                try {
                    // проверки -- сработал ли Dispose?
                    if ( mTaskCallbacks == null ) {
                        res = 0;
                    } else {
                        res = -1;
                        // The operation gets mMaxDuration, not wait, for its own lock wait.
                        mAsyncOperation = new AsyncOperation<>(mTaskCallbacks, mMaxDuration, mTimeUnit, mLock);
                        mAsyncOperation.execute(params);
                    }
                }
                finally {
                    mLock.unlock();
                }
            } else {
                res = 3;
            }
        } catch (InterruptedException e) {
            VdgbLogger.w(TAG, "startTask Interrupted wait: " + e.toString());
            res = 2;
        }
        return res;
    }

    /**
     * Выключить неиспользуемый BackgroundParamTask. Останавливает в т.ч. и работу, если запускалась.
     * Блокировка жесткая, небезопасно выполнять в только в основном потоке.
     */
    public int Dispose() {
        int res;
        if ( mMaxDuration <= 0 ) {
            mLock.lock();
            try {

                if ( mAsyncOperation != null ) {
                    // cancel(false) lets a running doInBackground finish, but onPostExecute is
                    // then replaced by onCancelled, so the result never reaches the callbacks.
                    mAsyncOperation.cancel( false );
                }

                // Later starts return 0. An operation already running keeps its own callbacks
                // reference.
                mTaskCallbacks = null;
            } finally {
                mLock.unlock();
            }
            res = -1;
        } else {
            res = Dispose(mMaxDuration);
        }
        return res;
    }

    /**
     * Выключить неиспользуемый BackgroundParamTask. Останавливает в т.ч. и работу, если запускалась.
     * Блокировка пассивная в основном потоке, но это безопасно.
     * @param wait - время пассивного ожидания mLock, если <= 0, то переназначаем на значение mMaxDuration
     */
    public int Dispose(long wait) {
        int res;
        if ( wait <= 0 ) {
            wait = mMaxDuration;
        }

        try {
            if (mLock.tryLock(wait, mTimeUnit)) {
                try {

                    if ( mAsyncOperation != null ) {
                        mAsyncOperation.cancel( false );
                    }

                    mTaskCallbacks = null;
                }
                finally {
                    mLock.unlock();
                }
                res = -1;
            } else {
                // Timeout: the operation is not cancelled and the callbacks stay set.
                res = 3;
            }
        } catch (InterruptedException e) {
            VdgbLogger.w(TAG, "Dispose Interrupted wait: " + e.toString());
            res = 2;
        }
        return res;
    }

    // Грубо прибить AsyncTask без дополнительной блокировки. Все может рухнуть.
    // Но надо по высочайшей необходимости. Прощай :)
    public void Terminate() {
        if ( mAsyncOperation != null ) {
            // Interrupts the worker and takes no lock. The callbacks stay set, so this task can
            // still be started again.
            mAsyncOperation.cancel(true);
            mAsyncOperation = null;
        }
    }
    
}
