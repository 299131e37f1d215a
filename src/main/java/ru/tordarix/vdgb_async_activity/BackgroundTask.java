/*
 * Runs one caller-supplied job on an AsyncTask and sends its lifecycle events back to a
 * TaskCallbacks object, while one shared lock keeps starting, disposing and the callbacks from
 * overlapping. startTask builds an inner AsyncOperation and executes it while holding the lock.
 * The worker thread then takes the same lock for the whole job, and onPostExecute and onCancelled
 * take it again on the main thread. Dispose cancels the operation and clears the callbacks under
 * the lock, so later events find null and are dropped. The bounded variants wait at most a set
 * time for the lock and report the outcome as an int code.
 */
package ru.tordarix.vdgb_async_activity;

import android.os.AsyncTask;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;

public class BackgroundTask {

    private final static String TAG = BackgroundTask.class.getSimpleName();

    /**
     * Handed to the job so it can report progress from the worker thread; each value is published
     * and later delivered to onProgressUpdate on the main thread.
     */
    public interface AsyncProgress {
        void showProgress(int progress);
    }

    public interface TaskCallbacks {
        default void onPreExecute() {}
        /**
         * Runs on the worker thread while mLock is held; its return value goes to onPostExecute
         * or, after cancellation, to onCancelled.
         */
        int doInBackground(AsyncProgress asyncProgress);
        default void onProgressUpdate(int progress) {}
        void onPostExecute(int next);
        default void onCancelled(int next) {}
    }

    /**
     * Null means disposed: only Dispose clears it, and every event after that skips the callbacks.
     */
    private TaskCallbacks mTaskCallbacks;

    private final Lock mLock = new ReentrantLock();

    private AsyncOperation mAsyncOperation;

    /**
     * Lock wait used when a caller passes a non-positive duration; a non-positive value here makes
     * the no-argument startTask and Dispose wait without limit.
     */
    private final long mMaxDuration;
    private final TimeUnit mTimeUnit;

    private BackgroundTask(TaskCallbacks taskCallbacks) {
        this.mTaskCallbacks = taskCallbacks;
        this.mMaxDuration = 4000; // 4 sec
        this.mTimeUnit = TimeUnit.MILLISECONDS;
    }

    private BackgroundTask(TaskCallbacks taskCallbacks, long maxDuration) {
        this.mTaskCallbacks = taskCallbacks;
        this.mMaxDuration = maxDuration;
        this.mTimeUnit = TimeUnit.MILLISECONDS;
    }

    private BackgroundTask(TaskCallbacks taskCallbacks, long maxDuration, TimeUnit timeUnit) {
        this.mTaskCallbacks = taskCallbacks;
        this.mMaxDuration = maxDuration;
        this.mTimeUnit = timeUnit;
    }

    public static BackgroundTask newInstance(TaskCallbacks taskCallbacks) {
        return new BackgroundTask(taskCallbacks);
    }

    public static BackgroundTask newInstance(TaskCallbacks taskCallbacks, long maxDuration) {
        return new BackgroundTask(taskCallbacks, maxDuration);
    }

    public static BackgroundTask newInstance(TaskCallbacks taskCallbacks, long maxDuration, TimeUnit timeUnit) {
        return new BackgroundTask(taskCallbacks, maxDuration, timeUnit);
    }

    /**
     * Returns -1 when the operation was started and 0 when the task is already disposed, otherwise
     * the codes of startTask(long). Example: with the default 4000 ms this delegates to
     * startTask(4000), which waits up to four seconds for the lock.
     */
    public final int startTask() {
        if (mMaxDuration <= 0) {
            mLock.lock();
            try {
                if (mTaskCallbacks == null) return 0;
                mAsyncOperation = new AsyncOperation();
                mAsyncOperation.execute();
            } finally {
                mLock.unlock();
            }
            return -1;
        } else {
            return startTask(mMaxDuration);
        }
    }

    public final int startTask(long maxDuration) {
        // Non-positive arguments fall back to mMaxDuration; if that is non-positive too, tryLock
        // gets a non-positive wait and does not block at all.
        long duration = maxDuration <= 0 ? mMaxDuration : maxDuration;
        try {
            // The worker holds this lock for the whole job, so a start requested while a job runs
            // waits here and returns 3 if the job outlasts the wait.
            if (mLock.tryLock(duration, mTimeUnit)) {
                try {
                    if (mTaskCallbacks == null) return 0;
                    mAsyncOperation = new AsyncOperation();
                    mAsyncOperation.execute();
                } finally {
                    mLock.unlock();
                }
                return -1;
            } else {
                // блокировку получить не удалось - задача не запускается
                return 3;
            }
        } catch (InterruptedException e) {
            VdgbLogger.w(TAG, "startTask Interrupted wait: " + e.toString());
            return 2;
        }
    }

    /**
     * Cancels without interrupting, then clears mTaskCallbacks while holding the lock, so a
     * running job finishes but its result is not delivered.
     */
    public int Dispose() {
        if (mMaxDuration <= 0) {
            mLock.lock();
            try {
                if (mAsyncOperation != null) mAsyncOperation.cancel(false);
                mTaskCallbacks = null;
            } finally {
                mLock.unlock();
            }
            return -1;
        } else {
            return Dispose(mMaxDuration);
        }
    }

    /**
     * Same codes as startTask(long): -1 done, 3 lock not obtained in time, 2 interrupted while
     * waiting; on 3 nothing is cancelled and the callbacks stay registered.
     */
    public int Dispose(long maxDuration) {
        long duration = maxDuration <= 0 ? mMaxDuration : maxDuration;
        try {
            if (mLock.tryLock(duration, mTimeUnit)) {
                try {
                    if (mAsyncOperation != null) mAsyncOperation.cancel(false);
                    mTaskCallbacks = null;
                } finally {
                    mLock.unlock();
                }
                return -1;
            } else {
                return 3;
            }
        } catch (InterruptedException e) {
            VdgbLogger.w(TAG, "Dispose Interrupted wait: " + e.toString());
            return 2;
        }
    }

    /**
     * Unlike Dispose, takes no lock, interrupts the worker and leaves mTaskCallbacks set, so the
     * callbacks' onCancelled can still be called.
     */
    public void Terminate() {
        if (mAsyncOperation != null) {
            mAsyncOperation.cancel(true);
            mAsyncOperation = null;
        }
    }

    private class AsyncOperation extends AsyncTask<Integer, Integer, Integer> implements AsyncProgress {

        @Override
        public void showProgress(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // No null check is needed, because execute runs this synchronously inside startTask,
            // which has just checked mTaskCallbacks under the lock.
            mTaskCallbacks.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            try {
                // Interruptible, so Terminate's cancel(true) can abort a worker still waiting for
                // the lock; that path returns 1, and a disposed task returns -1 without running
                // the job.
                mLock.lockInterruptibly();
                try {
                    if (mTaskCallbacks == null) return -1;
                    return mTaskCallbacks.doInBackground(this);
                } finally {
                    mLock.unlock();
                }
            } catch (InterruptedException e) {
                VdgbLogger.w(TAG, "doInBackground Interrupted wait: " + e.toString());
                return 1;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Read without the lock; after Dispose the null check drops the value.
            if (mTaskCallbacks == null) return;
            mTaskCallbacks.onProgressUpdate(values[0]);
        }

        @Override
        protected void onPostExecute(Integer next) {
            super.onPostExecute(next);
            try {
                mLock.lockInterruptibly();
                try {
                    if (mTaskCallbacks != null) mTaskCallbacks.onPostExecute(next);
                } finally {
                    mLock.unlock();
                }
            } catch (InterruptedException e) {
                VdgbLogger.w(TAG, "onPostExecute Interrupted wait: " + e.toString());
            }
        }

        @Override
        protected void onCancelled(Integer result) {
            VdgbLogger.i(TAG, "onCancelled result = " + result);
            try {
                mLock.lockInterruptibly();
                try {
                    if (mTaskCallbacks != null) mTaskCallbacks.onCancelled(result);
                } finally {
                    mLock.unlock();
                }
            } catch (InterruptedException e) {
                VdgbLogger.w(TAG, "onCancelled Interrupted wait: " + e.toString());
            }
        }
    }
}
