/*
 * Binds a BackgroundParamTask to each activity attached to this retained androidx fragment, so the
 * task survives recreation but always reports to the current activity. Attaching builds the task
 * from the activity as BackgroundParamTask.TaskCallbacks, and detaching disposes it with mDuration
 * as the wait. The two start methods forward the caller's params to startTaskInDuration. One lock
 * serialises these steps so a start never meets a task being replaced, and mDuration is 2000 ms
 * unless set through newInstance(long).
 */
package ru.tordarix.vdgb_async_activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.concurrent.locks.ReentrantLock;

public class TaskParamFragmentX<Params, Progress, Result> extends Fragment {

    private final static long DEFAULT_DURATION = 2000;
    private final static String DURATION = "duration";

    private BackgroundParamTask<Params, Progress, Result> mBackgroundTask;

    private final ReentrantLock mLock = new ReentrantLock();

    private long mDuration = DEFAULT_DURATION;

    public TaskParamFragmentX() {}

    /**
     * Raw type result; the caller's assignment chooses Params, Progress and Result.
     */
    public static TaskParamFragmentX newInstance() {
        return new TaskParamFragmentX();
    }

    public static TaskParamFragmentX newInstance(long duration) {
        TaskParamFragmentX fragment = new TaskParamFragmentX();
        Bundle args = new Bundle();
        args.putLong(DURATION, duration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments or no key the default of 2000 ms is kept.
        if (args != null) mDuration = args.getLong(DURATION, DEFAULT_DURATION);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mLock.lock();
        try {
            // Fails with ClassCastException if the activity does not implement the callbacks
            // interface.
            mBackgroundTask = BackgroundParamTask.newInstance((BackgroundParamTask.TaskCallbacks) activity);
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
                // Its return value is ignored and the task is dropped even if disposal did not get
                // the lock in time.
                mBackgroundTask.Dispose(mDuration);
                mBackgroundTask = null;
            }
        } finally {
            mLock.unlock();
        }
    }

    @SafeVarargs
    public final void startTask(Params... params) {
        mLock.lock();
        try {
            // Uses the stored mDuration; while detached mBackgroundTask is null and the call is
            // skipped.
            if (mBackgroundTask != null) mBackgroundTask.startTaskInDuration(mDuration, params);
        } finally {
            mLock.unlock();
        }
    }

    @SafeVarargs
    public final void startTaskInDuration(long duration, Params... params) {
        mLock.lock();
        try {
            if (mBackgroundTask != null) mBackgroundTask.startTaskInDuration(duration, params);
        } finally {
            mLock.unlock();
        }
    }
}
