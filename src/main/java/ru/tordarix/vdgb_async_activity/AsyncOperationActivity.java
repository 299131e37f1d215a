package ru.tordarix.vdgb_async_activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Этот класс добавляет фоновый фрагмент {@link TaskFragmentX}, который запускает асинхронную задачу,
 * и передает {@link android.app.Activity} результаты асинхронной задачи
 * с помощью колбеков.<br>
 * <br>
 * Создайте {@link android.app.Activity}, который расширяет {@link AsyncOperationActivity},
 * и используйте метод {@link #startTask()}.<br>
 * {@link #backgroundTask(BackgroundTask.AsyncProgress)} -- фоновый процесс<br>
 * {@link #onDone()} -- задача завершена без ошибки<br>
 * {@link #onError(int)} -- задача завершена с ошибкой<br>
 * {@link #onTaskStateChanged(boolean)} -- изменение состояния выполнения задачи
 */
public class AsyncOperationActivity
		extends AppCompatActivity
		implements BackgroundTask.TaskCallbacks
{
	private static final String TAG_TASK_FRAGMENT = "taskFragment";
	private static final String TAG_PROCESS_STATE = "process_state";

	private static final long DEFAULT_DURATION = 2000;
	
	private boolean mIsWorking;
	private TaskFragmentX mTaskFragment;
	/**
	 * Volatile because doInBackground reads it on a background thread.
	 */
	private volatile boolean mIsDestroy = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mIsDestroy = false;
		if (savedInstanceState != null) {
			// Restores the working flag so onPostCreate can report it to a recreated activity.
			mIsWorking = savedInstanceState.getBoolean(TAG_PROCESS_STATE);
		}
		
		FragmentManager fm = getSupportFragmentManager();
		
		// reuse an already added task fragment
		mTaskFragment = (TaskFragmentX) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
		
		if (mTaskFragment == null) {
			mTaskFragment = TaskFragmentX.newInstance();
			// Added only when no fragment with this tag survived recreation.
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
	 */
	public void startTask()
	{
		// Valid only after onCreate, which sets mTaskFragment.
		mTaskFragment.startTask(DEFAULT_DURATION);
	}

	/**
	 * Вызывается перед запуском фоновой задачи.
	 */
	@Override
	public void onPreExecute()
	{
		// Set before the destroy check so onSaveInstanceState stays in step with the task.
		mIsWorking = true;

		if (mIsDestroy) {
			return;
		}
		
		onTaskStateChanged(mIsWorking);
	}

	@Override
	public final void onPostExecute(int errorId)
	{
		mIsWorking = false;

		if (mIsDestroy) {
			return;
		}
		
		// The UI leaves the working state before onDone or onError runs.
		onTaskStateChanged(mIsWorking);

		// -1 означает отсутствие ошибки
		if (errorId == -1) {
			onDone();
		} else {
			onError(errorId);
		}
	}

	@Override
	public final int doInBackground(BackgroundTask.AsyncProgress progress)
	{
		// Activity уже уничтожена -- задачу не выполняем.
		if (mIsDestroy) {
			// 1 is not -1, so it counts as an error; onPostExecute returns early anyway once
			// destroyed.
			return 1;
		}

		return backgroundTask(progress);
	}
	
	/**
	 * Вызывается из фонового потока,<br>
	 * выполняет действия в фоновом потоке
	 *
	 * @implNote  Переопределите этот метод для выполнения какого-любо действия,
	 *             не переопределяя весь метод {@link #doInBackground(BackgroundTask.AsyncProgress)}.
	 */
	protected int backgroundTask(BackgroundTask.AsyncProgress progress)
	{
		return backgroundTask();
	}
	
	protected int backgroundTask()
	{
		// Returns 0; only -1 counts as success in onPostExecute, so an override must return -1 to
		// reach onDone.
		return 0;
	}

	/**
	 * Если {@link #backgroundTask(BackgroundTask.AsyncProgress) backgroundTask} успешно выполнен.<br>
	 * Вы можете переопределить этот метод для отображения действий, совершенных в
	 * {@link #backgroundTask(BackgroundTask.AsyncProgress) backgroundTask}.
	 */
	protected void onDone()
	{

	}

	/**
	 * Если {@link #backgroundTask(BackgroundTask.AsyncProgress) backgroundTask} завершается с ошибкой.<br>
	 * Вы можете переопределить этот метод для отображения ошибки,
	 * например с помощью {@link android.widget.Toast}
	 *
	 * @see  android.widget.Toast
	 */
	protected void onError(int errorId)
	{

	}
	
	/**
	 * Переопределите этот метод для отображения прогресса фоновой задачи
	 */
	protected void onTaskStateChanged(boolean isWorking)
	{
	
	}

}
