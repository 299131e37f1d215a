package ru.tordarix.vdgb_async_activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import ru.tordarix.vdgb_baseobjects.Response;

public class AsyncActivity
		extends AppCompatActivity
		implements BackgroundRTask.TaskCallbacks<Response>
{
	private static final String TAG_TASK_FRAGMENT = "taskFragment";
	private static final String TAG_PROCESS_STATE = "process_state";

	private static final String DURATION = "duration";
	private static final long DEFAULT_DURATION = 2000;
	
	private boolean mIsWorking;
	private TaskRFragment mTaskFragment;
	/**
	 * Volatile because doInBackground reads it on a background thread.
	 */
	private volatile boolean mIsDestroy = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mIsDestroy = false;
		if (savedInstanceState != null)
		{
			// Restores the working flag so a recreated activity can show progress again.
			mIsWorking = savedInstanceState.getBoolean(TAG_PROCESS_STATE);
		}
		
		FragmentManager fm = getSupportFragmentManager();
		
		// reuse an already added task fragment
		mTaskFragment = (TaskRFragment) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
		
		if (mTaskFragment == null)
		{
			mTaskFragment = TaskRFragment.newInstance();
			// Added without a view, under the tag that the lookup above finds after recreation.
			fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
		}
	}
	
	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		
		// send isWorking state on view creation
		onTaskStateChanged(mIsWorking);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		outState.putBoolean(TAG_PROCESS_STATE, mIsWorking);
	}
	
	@Override
	protected void onDestroy()
	{
		mIsDestroy = true;
		super.onDestroy();
	}
	
	/**
	 * Запускает асинхронное выполнение фоновой задачи
	 *
	 * @see  BackgroundRTask
	 */
	public final void startTask(Object... data)
	{
		// mTaskFragment is set in onCreate, so this must not run before it.
		mTaskFragment.startTaskInDuration(DEFAULT_DURATION, data);
	}
	
	@Override
	public void onPreExecute()
	{
		// Set before the destroy check so the saved state still matches the task.
		mIsWorking = true;
		if (mIsDestroy) return;
		
		onTaskStateChanged(true);
	}
	
	@Override
	public final void onPostExecute(Response response)
	{
		mIsWorking = false;
		if (mIsDestroy) return;
		
		onTaskStateChanged(false);
		
		// response must be non-null; the state change is reported before onError or onDone.
		if (response.isError())
		{
			onError(response);
			return;
		}
		
		onDone(response);
	}
	
	@Override
	public final @NonNull Response doInBackground(BackgroundParamTask.AsyncProgress progress, Object... data)
	{
		// After onDestroy the subclass task is skipped and an interrupted response is returned.
		if (mIsDestroy) return Response.newInterrupted();
		
		return backgroundTask(progress, data);
	}
	
	/**
	 * Вызывается из фонового потока, выполняет работу в фоновом потоке.<br>
	 * Переопределите этот метод для выполнения фоновой задачи.
	 *
	 * @return результат фоновой задачи
	 *
	 * @see  Response#getData()
	 * @see  Response#getMessage()
	 */
	protected @NonNull Response backgroundTask(BackgroundParamTask.AsyncProgress progress, @Nullable Object... data)
	{
		return backgroundTask();
	}
	
	protected @NonNull Response backgroundTask()
	{
		// Default result when a subclass overrides neither backgroundTask method.
		return Response.newTaskEmpty();
	}
	
	/**
	 * Вызывается с результатом фоновой задачи, если она завершилась без ошибки.
	 *
	 * @param response   результат фоновой задачи
	 *
	 * @see  Response#getData()
	 * @see  Response#getMessage()
	 */
	protected void onDone(@NonNull Response response)
	{
		onDone();
	}
	
	/**
	 * Вызывается, если фоновая задача завершилась без ошибки.
	 */
	protected void onDone()
	{
	
	}
	
	/**
	 * Вызывается, если фоновая задача завершилась с ошибкой.
	 *
	 * @param response   результат фоновой задачи
	 *
	 * @see  Response#getData()
	 * @see  Response#getMessage()
	 */
	protected void onError(@NonNull Response response)
	{
	
	}
	
	/**
	 * Переопределите этот метод для отображения прогресса фоновой задачи
	 */
	protected void onTaskStateChanged(boolean isWorking)
	{
	
	}
	
	public static class TaskRFragment
			extends TaskParamFragmentX<Object, Object, Response>
	{
		public static TaskRFragment newInstance()
		{
			return new TaskRFragment();
		}
		
		/**
		 * The duration goes into the arguments; the activity itself uses newInstance() and passes
		 * DEFAULT_DURATION on each start.
		 */
		public static TaskRFragment newInstance(long duration)
		{
			TaskRFragment fragment = new TaskRFragment();
			
			Bundle args = new Bundle();
			args.putLong(DURATION, duration);
			fragment.setArguments(args);
			return fragment;
		}
	}
}
