/*
 * Binds a BackgroundTask to whichever activity is currently attached, using the androidx Fragment
 * with its instance retained so the fragment outlives recreation. Each attach builds a new task
 * from the activity as TaskCallbacks, each detach disposes it, and startTask forwards to the
 * current task. All three go through one lock so a start never sees a half-swapped task. The wait
 * passed on is 2000 ms unless newInstance(long) stored another value in the arguments.
 */
package ru.tordarix.vdgb_async_activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.concurrent.locks.ReentrantLock;

public class TaskFragmentX extends Fragment {

    private final static long DEFAULT_DURATION = 2000;
    private final static String DURATION = "duration";

    private BackgroundTask mBackgroundTask;

    private final ReentrantLock mLock = new ReentrantLock();

    private long mDuration = DEFAULT_DURATION;

    public TaskFragmentX() {}

    public static TaskFragmentX newInstance() {
        return new TaskFragmentX();
    }

    public static TaskFragmentX newInstance(long duration) {
        TaskFragmentX fragment = new TaskFragmentX();
        Bundle args = new Bundle();
        args.putLong(DURATION, duration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or key leave the 2000 ms default in place.
        if (args != null) mDuration = args.getLong(DURATION, DEFAULT_DURATION);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mLock.lock();
        try {
            // Throws ClassCastException if the activity does not implement TaskCallbacks; the task
            // is built with its 4000 ms default wait.
            mBackgroundTask = BackgroundTask.newInstance((BackgroundTask.TaskCallbacks) activity);
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLock.lock();
        try {
            if (mBackgroundTask != null) {
                // Result code ignored; the task is forgotten even if Dispose timed out with code
                // 3.
                mBackgroundTask.Dispose(mDuration);
                mBackgroundTask = null;
            }
        } finally {
            mLock.unlock();
        }
    }

    public void startTask() {
        mLock.lock();
        try {
            // Does nothing while no activity is attached, because mBackgroundTask is then null.
            if (mBackgroundTask != null) mBackgroundTask.startTask(mDuration);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Non-positive values make the task fall back to its own 4000 ms, not to mDuration.
     */
    public void startTask(long duration) {
        mLock.lock();
        try {
            if (mBackgroundTask != null) mBackgroundTask.startTask(duration);
        } finally {
            mLock.unlock();
        }
    }
}
