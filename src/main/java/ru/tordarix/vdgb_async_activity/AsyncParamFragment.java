/*
 * A platform Fragment that shows a preview while background work runs, then swaps in the main view
 * or the error view. A subclass sets the work flag before onCreate, and onCreate then starts a
 * BackgroundParamTask. onCreateView wraps the preview in a container, and the container and
 * inflater are kept for later swaps. The task calls doInBackground, which goes to backgroundTask
 * and then createResponse, and onPostExecute routes the result by isError. onDetach disposes the
 * task under the lock, and a later re-attach restarts the work if it is still pending.
 */
package ru.tordarix.vdgb_async_activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.locks.ReentrantLock;

import ru.tordarix.vdgb_baseobjects.ErrorHandler;
import ru.tordarix.vdgb_baseobjects.Response;

@Deprecated
public abstract class AsyncParamFragment
		<Params, Progress, Result extends Response>
		extends Fragment
		implements BackgroundParamTask.TaskCallbacks<Params, Progress, Result>
{
	private static final long DEFAULT_DURATION = 1500;
	/**
	 * Wait passed to Dispose when the fragment detaches.
	 */
	private static final long DEFAULT_DESTROY_DURATION = 1000;
	/**
	 * The "no error" id that onCreateView compares against.
	 */
	protected static final int ERROR_NONE = -1;

	private BackgroundParamTask<Params, Progress, Result> mBackgroundTask;
	private FrameLayout mContainer;
	private LayoutInflater mInflater;
	private boolean mHasBackgroundWork = false;
	
	/**
	 * Kept so that a re-created view shows the error view again instead of the preview.
	 */
	private Result mLastError = null;
	private final ReentrantLock mLock = new ReentrantLock();

	/**
	 * Volatile because backgroundTask reads it from the worker thread without the lock.
	 */
	private volatile boolean mIsDetached = false;

	@Override
	public final void onPostExecute(@NonNull Result response)
	{
		if (response.isError()) {
			onBackgroundTaskError(response);
		}
		else {
			onBackgroundTaskDone(response);
		}
	}

	@Override
	@SafeVarargs
	public final Result doInBackground(BackgroundParamTask.AsyncProgress<Progress> progress, Params... params)
	{
		// Only the progress handle is passed on, so the params given to startTask do not reach
		// backgroundTask.
		return backgroundTask(progress);
	}
	
	@Override
	@CallSuper
	public void onDetach()
	{
		super.onDetach();
		mLock.lock();
		// The flag is set before the task is disposed, so background code already sees the detach.
		mIsDetached = true;
		mLock.unlock();

		mLock.lock();
		try {
			if (mBackgroundTask != null) {
				mBackgroundTask.Dispose(DEFAULT_DESTROY_DURATION);
				// Cleared so that the next startTask creates a new task.
				mBackgroundTask = null;
			}
		}
		finally {
			mLock.unlock();
		}
	}

	@Override
	@CallSuper
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		boolean wasDetached;
		mLock.lock();
		try {
			// Restart only after a real detach; the first attach leaves the start to onCreate.
			wasDetached = mIsDetached;
			mIsDetached = false;
		}
		finally {
			mLock.unlock();
		}

		// A retained instance is not created again, so disposed work restarts on re-attach.
		if (wasDetached && mHasBackgroundWork) {
			startTask();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The subclass must call setHasBackgroundWork(true) before this point for the work to
		// start on its own.
		if (mHasBackgroundWork) {
			startTask();
		}
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A stored error takes priority over both the preview and the main view.
		if (mLastError != null && mLastError.getError() != ERROR_NONE) {
			return onCreateErrorView(inflater, container, mLastError);
		}

		// While work is pending, the container holds the preview until onBackgroundTaskDone or
		// onBackgroundTaskError replaces it.
		if (mHasBackgroundWork) {
			mContainer = new FrameLayout(container.getContext());
			mContainer.addView(onCreatePreview(inflater, mContainer));
			mInflater = inflater;
			return mContainer;
		}
		
		return onCreateMainView(inflater, container, savedInstanceState);
	}

	public final void refreshAll()
	{
		// Refreshes only when attached and the view was built through the background path.
		if (!mIsDetached && (mContainer != null)) {
			mContainer.removeAllViews();
			mContainer.addView(onCreatePreview(mInflater, mContainer));
			setHasBackgroundWork(true);
			startTask();
		}
	}
	
	@SafeVarargs
	protected final int startTask(Params... params)
	{
		// Returns -1 when no background work is flagged.
		int taskId = -1;
		if (mHasBackgroundWork) {
			mLock.lock();
			try {
				// Created lazily under the lock, because onDetach may have cleared it.
				if (mBackgroundTask == null) {
					mBackgroundTask = BackgroundParamTask.newInstance(this, DEFAULT_DURATION);
				}
				taskId = mBackgroundTask.startTaskInDuration(DEFAULT_DURATION, params);
			}
			finally {
				mLock.unlock();
			}

			if (!getRetainInstance()) {
				// Retaining the instance keeps the fragment, with its fields and task, across
				// activity re-creation.
				setRetainInstance(true);
			}
			
		}
		
		return taskId;
	}
	
	@Nullable
	protected abstract Result createResponse(int errorId, String message);
	
	@Nullable
	protected View onCreateErrorView(LayoutInflater inflater, ViewGroup container, Result response)
	{
		return null;
	}
	
	@Nullable
	protected View onCreatePreview(LayoutInflater inflater, ViewGroup container)
	{
		return null;
	}
	
	protected @Nullable View onCreateMainView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return null;
	}

	protected View onCreateMainView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, Result response)
	{
		return onCreateMainView(inflater, container, savedInstanceState);
	}

	protected void setHasBackgroundWork(boolean hasBackgroundWork)
	{
		mHasBackgroundWork = hasBackgroundWork;
	}
	
	/**
	 * @return errorId -- {@link Response#getError()}
	 *
	 * @see  Response
	 */
	protected Result backgroundTask(BackgroundParamTask.AsyncProgress<Progress> progress)
	{
		if (mIsDetached) {
			// When detached, it returns an error response with id 1 and skips the no-argument
			// hook.
			return createResponse(1, ErrorHandler.getInstance().getTextForError(1));
		}
		else {
			return backgroundTask();
		}
	}

	protected Result backgroundTask()
	{
		return createResponse(0, ErrorHandler.getInstance().getTextForError(0));
	}

	@CallSuper
	protected void onBackgroundTaskDone(@NonNull Result response)
	{
		// After a detach the stored container may belong to an old view, so nothing is changed.
		if (mIsDetached) {
			return;
		}

		mContainer.removeAllViews();
		mContainer.addView(onCreateMainView(mInflater, mContainer, null, response));
		mLastError = null;
		
		// Once this is cleared, later views go straight to the main view and a re-attach starts
		// nothing.
		mHasBackgroundWork = false;
	}
	
	@CallSuper
	protected void onBackgroundTaskError(@NonNull Result response)
	{
		if (mIsDetached) {
			return;
		}

		mContainer.removeAllViews();
		mContainer.addView(onCreateErrorView(mInflater, mContainer, response));
		
		// The work flag stays set, so a re-attach runs the task again.
		mLastError = response;
	}
	
	@CheckResult
	protected boolean isDetachedFromActivity()
	{
		// The lock keeps this read in step with the flag updates in onAttach and onDetach.
		mLock.lock();
		try {
			//@formatter:off
			return mIsDetached
					||  super.isDetached()
					||  getActivity() == null;
			//@formatter:on
		}
		finally {
			mLock.unlock();
		}
	}
	
	@CheckResult
	protected Activity getActivitySafe()
	{
		mLock.lock();
		try {
			// Returns null rather than an activity the fragment is detached from.
			return (mIsDetached || super.isDetached()) ? null : getActivity();
		}
		finally {
			mLock.unlock();
		}
	}

}
