/*
 * Keeps a BackgroundTask usable across activity recreation by retaining this fragment and binding
 * a task to each newly attached activity, which must implement BackgroundTask.TaskCallbacks.
 * onAttach creates a fresh task for the activity, onDetach disposes it, and startTask forwards to
 * it, all under one lock so a start cannot race the swap. The lock wait handed to the task comes
 * from the arguments: 2000 ms unless newInstance(long) supplied another.
 */
package ru.tordarix.vdgb_async_activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.util.concurrent.locks.ReentrantLock;

@Deprecated
public class TaskFragment extends Fragment {

    private final static long DEFAULT_DURATION = 2000;
    private final static String DURATION = "duration";

    private BackgroundTask mBackgroundTask;

    private final ReentrantLock mLock = new ReentrantLock();

    private long mDuration = DEFAULT_DURATION;

    public TaskFragment() {}

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    public static TaskFragment newInstance(long duration) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putLong(DURATION, duration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, or without the key, mDuration stays at DEFAULT_DURATION.
        if (args != null) mDuration = args.getLong(DURATION, DEFAULT_DURATION);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mLock.lock();
        try {
            // The activity is cast directly, so one that lacks TaskCallbacks fails here with
            // ClassCastException; the new task keeps its own 4000 ms fallback wait.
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
                // The returned code is ignored, and the reference is dropped even when the lock
                // was not obtained within mDuration.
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
            if (mBackgroundTask != null) mBackgroundTask.startTask(mDuration);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * A non-positive duration lets the task use its own default, so startTask(0) waits up to 4000
     * ms rather than mDuration.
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
