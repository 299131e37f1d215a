package ru.tordarix.vdgb_async_activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;

import java.util.concurrent.locks.ReentrantLock;

import ru.tordarix.vdgb_baseobjects.ErrorHandler;
import ru.tordarix.vdgb_baseobjects.Response;

/**
 * AsyncParamFragmentX - класс, предназначенный для ассинхронной загрузки параметров
 * фрагмента перед вызовом метода onCreateView. Обявление класса имеет 3 обобщенных параметра:
 * <br/>
 * @param <Params> - тип входных параметров. В том числе, если не задействовано, то Object.
 * @param <Progress> - тип промежуточных прогресс параметров. В том числе, если не задействовано, то Object.
 * @param <Result> - параметры результата расширения Response, передаваемые из ассинхронной работы и используемые при построении View.
 */
abstract public class AsyncParamFragmentX<Params, Progress, Result extends Response> extends Fragment
    implements BackgroundParamTask.TaskCallbacks<Params, Progress, Result> {
    /** Константа, означающая, что ошибок нет */
    protected final static int ERROR_NONE = -1;
    /**
     * Milliseconds, since the two-argument BackgroundParamTask constructor uses
     * TimeUnit.MILLISECONDS. startTask waits this long for the task lock, and the worker waits
     * this long in doInBackground.
     */
    private final static long DEFAULT_DURATION = 1500;
    /**
     * Milliseconds that onDetach waits for the task lock before giving up on Dispose.
     */
    private final static long DEFAULT_DESTROY_DURATION = 1000;

    private BackgroundParamTask<Params, Progress, Result> mBackgroundTask = null;

    private FrameLayout mContainer;
    private LayoutInflater mInflater;
    private boolean mHasBackgroundWork = false;
    private Result mLastError = null;
    private final ReentrantLock mLock = new ReentrantLock();

    /**
     * Volatile because backgroundTask reads it on the worker thread while onDetach writes it on
     * the main thread.
     */
    private volatile boolean mIsDetached = false;

    @Override
    public final void onPostExecute(Result result) {
        // Error results build the error view. All others build the main view.
        if ( result.isError() ) {
            onBackgroundTaskError(result);
        } else {
            onBackgroundTaskDone(result);
        }
    }

    /**
     * Создает экземпляр класса-результата.
     * Должен принимать на вход два параметра: целочисленный код ошибки и строку с ее текстом.
     * Обычно это просто вызов конструктора результата: return new ResultClass( error, errorText )
     */
    abstract protected Result createResponse(int errorCode, String errorText);

    /**
     * Метод для реализации переданных из ассинхронной работы параметров
     * Result result - Экземпляр результата.Можно использовать isError(), чтобы узнать of ошибочное выполнение
     *@return View инициализированное View, обычно это объект класса FrameLayout или его наследник
     */
    @Nullable @UiThread
    protected View onCreateMainView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState,
                                    Result result) {
        // By default the result is dropped and the three-argument overload builds the view, so
        // subclasses without background work override only that one.
        return onCreateMainView(inflater, container, savedInstanceState);
    }

    /**
     * Метод для предварительного показа View пока выполняется ассинхронная работа.
     * @return View инициализированное View, обычно это объект класса FrameLayout или его наследник
     */
    @Nullable @UiThread
    protected View onCreatePreview(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    /**
     * Метод для отображения ошибок. Ошибки приходят от ассинхронной работы, затем вызов переходит сюда.
     * @param result Result содержит код ошибки.
     */
    @Nullable @UiThread
    protected View onCreateErrorView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Result result) {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Result doInBackground(BackgroundParamTask.AsyncProgress<Progress> asyncProgress,  Params... params) {
        // The params given to startTask stop here. Only the progress sink reaches backgroundTask.
        return backgroundTask( asyncProgress );
    }

    /**
     * Для не определенной в классе асинхронной загрузки
     * этот метод позволяет загрузить View из ресурсов, либо создать хитро как-нибудь. Асинхронная загрузка не запускается.
     * Вызывается из onCreateView, если признак HasBackgroundWork не установлен.
     * @return Базовый класс возвращает null.
     */
    @Nullable
    @UiThread
    protected View onCreateMainView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * Функция, выполняющая собственно асинхронную работу.
     * Из нее нельзя обращаться к View и/или Activity и/или Context.
     * @param asyncProgress рассылает обновления своей работы основному потоку.
     */
    @NonNull
    @WorkerThread
    protected Result backgroundTask( BackgroundParamTask.AsyncProgress<Progress> asyncProgress ) {
        // фрагмент уже отсоединен: возвращаем результат с ошибкой 1
        return ( mIsDetached ? createResponse(1, ErrorHandler.getInstance().getTextForError(1)) :
                backgroundTask() );
    }

    /**
     * Функция, выполняющая собственно асинхронную работу.
     * Из нее нельзя обращаться к View и/или Activity и/или Context.
     */
    @NonNull
    @WorkerThread
    @SuppressWarnings("WeakerAccess")
    protected Result backgroundTask() {
        // Default result is code 0 with its text from ErrorHandler. Subclasses override this
        // method to do the real work.
        return createResponse( 0, ErrorHandler.getInstance().getTextForError( 0 ) );
    }

    /**
     * Ассинхронная работа завершилась удачно, теперь вызываем обобщенный onCreateMainView
     * result - результаты выполнения ассинхонной работы. Используются при построении View
     */
    @UiThread
    protected void onBackgroundTaskDone(@NonNull Result result) {
        // The task can finish after the fragment has left its activity. Then mContainer belongs to
        // a view that is no longer shown.
        if( mIsDetached ) return;

        mContainer.removeAllViews();
        mContainer.addView( onCreateMainView(mInflater, mContainer, null, result ) );
        mLastError = null;
        // With the flag cleared, a later onCreateView goes straight to the three-argument
        // onCreateMainView, without the result.
        mHasBackgroundWork = false;
    }

    /**
     * Ассинхронная работа завершилась с ошибкой
     * result - результаты выполнения ассинхонной работы. Используются при построении View (в частности результат с ошибкой)
     */
    @UiThread
    protected void onBackgroundTaskError(@NonNull Result result ) {
        if( mIsDetached ) return;

        mContainer.removeAllViews();
        mContainer.addView( onCreateErrorView(mInflater, mContainer, result ) );
        // Kept so that onCreateView on a retained instance shows the error view again instead of
        // starting over.
        mLastError = result;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The flag is set under the lock so that isDetachedFromActivity and getActivitySafe never
        // see it half-way.
        mLock.lock();
        mIsDetached = true;
        mLock.unlock();

        mLock.lock();
        try {
            if (mBackgroundTask != null) {
                // The worker holds the task lock for the whole of backgroundTask, so this can
                // block the main thread for up to 1000 ms. On timeout (code 3) the callbacks stay
                // set, and only the mIsDetached checks stop view updates.
                mBackgroundTask.Dispose(DEFAULT_DESTROY_DURATION);
                // Dropped so that the next startTask builds a fresh task. A disposed task would
                // only return 0.
                mBackgroundTask = null;
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach( context );

        mLock.lock();
        boolean wasDetached = mIsDetached;
        mIsDetached = false;
        mLock.unlock();

        // A retained instance comes back here after a configuration change; the task disposed in
        // onDetach is started again.
        if ( wasDetached && mHasBackgroundWork ) {
            startTask();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        // setHasBackgroundWork(true) must come before super.onCreate, or nothing starts here.
        if ( mHasBackgroundWork ) {
            startTask();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A stored error wins over both the preview and the main view.
        if ( mLastError != null && mLastError.getError() != ERROR_NONE ) {
            return onCreateErrorView( inflater, container, mLastError );
        }

        if ( mHasBackgroundWork ) {
            // container is dereferenced, so with background work on, the fragment needs a parent
            // view.
            mContainer = new FrameLayout(container.getContext());

            mContainer.addView(onCreatePreview(inflater, mContainer));
            // Kept for onBackgroundTaskDone/Error, which build views later without an inflater of
            // their own.
            mInflater = inflater;
            return mContainer;
        }

        return onCreateMainView(inflater, container, savedInstanceState);
    }

    /**
     * Выполняет обновление View и повторный запуск ассинхронной работы.
     * Должна вызываться на основном потоке (UiThread)
     */
    @UiThread
    public final void refreshAll() {
        // mContainer is null when the view was not built through the background path, so there is
        // nothing to refresh.
        if ( mIsDetached || mContainer == null ) return;

        mContainer.removeAllViews();
        mContainer.addView( onCreatePreview( mInflater, mContainer ) );
        // Must come before startTask, which does nothing while the flag is false.
        setHasBackgroundWork(true);

        startTask();
    }

    /**
     * Функция startTask( params ) запускает ассинхронную работу с указанными
     * параметрами params. BackgroundParamTask создается, если еще не был создан.
     * @param params Набор входных параметров.
     * @return код ошибки, как в startTaskInDuration. Или ERROR_NONE, если не требуется (setHasBackgroundWork(false))
     */
    protected final int startTask( @NonNull Params ...params ) {
        // ERROR_NONE is -1, the same code BackgroundParamTask returns for a started task.
        int result = ERROR_NONE;
        if ( mHasBackgroundWork ) {
            mLock.lock();
            try {
                if ( mBackgroundTask == null ) {
                    mBackgroundTask = BackgroundParamTask.newInstance(this, DEFAULT_DURATION);
                }

                // Runs on the main thread. It blocks up to 1500 ms while an earlier run still
                // holds the task lock, then returns 3.
                result = mBackgroundTask.startTaskInDuration( DEFAULT_DURATION, params );
            } finally {
                mLock.unlock();
            }

            // Retaining keeps this object, with its task and flags, across configuration changes.
            if ( !getRetainInstance() ) {
                setRetainInstance( true );
            }
        }
        return result;
    }

    /**
     * Нужна для отсеивания лишнего в вызове onCreate. Если она false, ассинхронная работа не запускается
     * и View строится сразу через onCreateMainView.
     */
    protected void setHasBackgroundWork( boolean enabled ) { mHasBackgroundWork = enabled; }

    protected boolean isDetachedFromActivity() {
        mLock.lock();
        try {
            // True if any of these holds: the own detach flag, Fragment.isDetached(), or no
            // activity.
            return !(!mIsDetached && !super.isDetached() && getActivity() != null);
        } finally {
            mLock.unlock();
        }
    }

    @Nullable
    protected Activity getActivitySafe() {
        mLock.lock();
        try {
            return (mIsDetached || super.isDetached()) ? null : getActivity();
        } finally {
            mLock.unlock();
        }
    }
}
