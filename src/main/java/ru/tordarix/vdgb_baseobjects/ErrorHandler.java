/*
 * Keeps one process-wide registry of numeric error codes and their user-facing texts, and reports
 * an error, given by code or by a Response, as a dialog, a snackbar, a toast or a log entry. Every
 * code-based path resolves its text through getTextForError, which falls back to the code -2 text
 * for unknown codes. Every Response path prefers the response message and falls back to the
 * response's error when the message is empty. Codes 0 to 9 and -2 are registered when the
 * singleton is built. Callers may add entries, override single codes or replace the whole table
 * through setErrors.
 */
package ru.tordarix.vdgb_baseobjects;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ErrorHandler {
    //region Константы текстов
    private static final String TASK_EMPTY_ERROR = "Задача пустая.";
    private static final String INTERRUPTED_ERROR = "Выполнение задачи прервано.";
    private static final String INCORRECT_DATA_ERROR = "Переданы неверные данные.";
    private static final String TASK_WAIT_TIMED_OUT_ERROR = "Время ожидания выполнения задачи истекло.";
    private static final String ACCESS_DENIED_ERROR = "Нет доступа.";
    private static final String OLD_APP_VERSION_ERROR = "Установлена устаревшая версия приложения.";
    private static final String ACTION_ALREADY_DONE_ERROR = "Действие уже совершено.";
    private static final String ACTION_NOT_DONE_ERROR = "Действие не завершено.";
    private static final String INCORRECT_METHOD_ERROR = "Неизвестный метод.";
    private static final String READ_FILE_ERROR = "Ошибка при чтении файла.";
    private static final String UNHANDLED_ERROR = "Неизвестная ошибка.";
    //endregion


    //region Синглтон
    private static final String TAG = "ErrorHandler";
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * reference before construction has finished.
     */
    private static volatile ErrorHandler mInstance;


    /**
     * SparseArray keeps its entries sorted by key, so getErrors lists them in ascending code
     * order, with -2 first.
     */
    private SparseArray<Error> mErrors;

    private ErrorHandler() {
        mErrors = new SparseArray<>();
        setDefaultErrors();
    }
    public static ErrorHandler getInstance() {
        if (mInstance == null) {
            synchronized (ErrorHandler.class) {
                // The second null check, made inside the lock, stops two threads that both passed
                // the first check from building two instances.
                if (mInstance == null) mInstance = new ErrorHandler();
            }
        }
        return mInstance;
    }
    //endregion

    private void setDefaultErrors() {
        addError(0, TASK_EMPTY_ERROR);
        addError(1, INTERRUPTED_ERROR);
        addError(2, INCORRECT_DATA_ERROR);
        addError(3, TASK_WAIT_TIMED_OUT_ERROR);
        addError(4, ACCESS_DENIED_ERROR);
        addError(5, OLD_APP_VERSION_ERROR);
        addError(6, ACTION_ALREADY_DONE_ERROR);
        addError(7, ACTION_NOT_DONE_ERROR);
        addError(8, INCORRECT_METHOD_ERROR);
        addError(9, READ_FILE_ERROR);
        // Although -2 is the smallest key, it is added last; append then falls back to a sorted
        // insert, so the key order still holds.
        addError(-2, UNHANDLED_ERROR);
    }


    public String getTextForError(int code) {
        // A fresh fallback Error is built on every call, even for known codes. An unknown code
        // such as 42 yields the -2 text rather than null.
        Error error = mErrors.get(code, new Error(-2, UNHANDLED_ERROR));

        return error.getMessage();
    }

    public Error getError(int code) {
        Error ret = mErrors.get(code, new Error(-2, UNHANDLED_ERROR));

        return ret;
    }


    public void addError(Error error) {
        // append replaces any entry that has the same code, so registering a code again overrides
        // its text, including the built-in defaults.
        mErrors.append(error.getCode(), error);
    }

    public void addError(int code, String message) {
        mErrors.append(code, new Error(code, message));
    }

    public void addErrors(List<Error> errors) {
        for (Error error : errors) {
            addError(error);
        }
    }

    public void addErrors(SparseArray<Error> errors) {
        int size = errors.size();
        for (int i = 0; i < size; i++) {
            // Each value is re-added under its own Error code, not under the key it had in the
            // source array.
            addError(errors.get(errors.keyAt(i)));
        }
    }


    public List<Error> getErrors() {
        // Returns a new list, so adding to or removing from it leaves the registry unchanged.
        List<Error> ret = new ArrayList<>();
        int size = mErrors.size();
        for (int i = 0; i < size; i++) {
            ret.add(mErrors.valueAt(i));
        }
        return ret;
    }

    public void setErrors(SparseArray<Error> errors) {
        // The caller's array becomes the live registry as it is: the defaults are dropped, and
        // later edits made on either side are shared.
        mErrors = errors;
    }


    //region Отображение ошибок пользователю
    public void dialogError(Context context, int code) {
        dialogError(context, code, "Ошибка", true, null);
    }

    public void dialogError(Context context, int code, String title) {
        dialogError(context, code, title, true, null);
    }

    public void dialogError(Context context, int code, String title, boolean cancelable) {
        dialogError(context, code, title, cancelable, null);
    }

    public void dialogError(Context context, int code, String title, DialogInterface.OnDismissListener dismissListener) {
        dialogError(context, code, title, true, dismissListener);
    }

    public void dialogError(Context context, int code, boolean cancelable) {
        dialogError(context, code, "Ошибка", cancelable, null);
    }

    public void dialogError(Context context, int code, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        dialogError(context, code, "Ошибка", cancelable, dismissListener);
    }

    public void dialogError(Context context, int code, String title, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        String message = getTextForError(code);

        // A code whose registered message is null shows nothing. Unknown codes still reach the
        // dialog with the fallback text.
        if (message == null) return;

        dialogError(context, message, title, cancelable, dismissListener);
    }


    public void dialogError(Context context, Response response) {
        // The title defaults to the response name, or to the generic "Ошибка" when the name is
        // null.
        dialogError(context, response, (response.getName() == null) ? "Ошибка" : response.getName(), true, null);
    }

    public void dialogError(Context context, Response response, String title) {
        dialogError(context, response, title, true, null);
    }

    public void dialogError(Context context, Response response, String title, boolean cancelable) {
        dialogError(context, response, title, cancelable, null);
    }

    public void dialogError(Context context, Response response, String title, DialogInterface.OnDismissListener dismissListener) {
        dialogError(context, response, title, true, dismissListener);
    }

    public void dialogError(Context context, Response response, boolean cancelable) {
        dialogError(context, response, (response.getName() == null) ? "Ошибка" : response.getName(), cancelable, null);
    }

    public void dialogError(Context context, Response response, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        dialogError(context, response, (response.getName() == null) ? "Ошибка" : response.getName(), cancelable, dismissListener);
    }

    public void dialogError(Context context, Response response, String title, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        // A non-empty response message wins. Otherwise the response's error is passed on to the
        // matching overload.
        if (StringExts.isNullOrEmpty(response.getMessage())) dialogError(context, response.getError(), title, cancelable, dismissListener);
        else dialogError(context, response.getMessage(), title, cancelable, dismissListener);
    }

    private void dialogError(Context ctx, String error, String title, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder errorDialog = new AlertDialog.Builder(ctx);

        if (!StringExts.isNullOrEmpty(title)) errorDialog.setTitle(title);
        errorDialog.setMessage(error);
        errorDialog.setCancelable(cancelable);
        errorDialog.setOnDismissListener(dismissListener);
        // A dialog that is not cancelable cannot be closed with back or an outside tap, so an OK
        // button is added as the way to close it. The dismiss listener still fires then.
        if (!cancelable) errorDialog.setNegativeButton("OK", (dialog, which) -> dialog.dismiss());

        errorDialog.show();
    }

    public void snackbarError(View view, int code) {
        snackbarError(view, code, Snackbar.LENGTH_LONG);
    }

    public void snackbarError(View view, int code, int duration) {
        String error = getTextForError(code);
        // Only a null text is skipped here; an empty text still produces a snackbar, unlike
        // toastError.
        if (error == null) return;

        snackbarError(view, error, duration);
    }

    public void snackbarError(View view, Response response) {
        snackbarError(view, response, 1);
    }

    public void snackbarError(View view, Response response, int duration) {
        if (StringExts.isNullOrEmpty(response.getMessage()))
            snackbarError(view, response.getError(), duration);
        else
            snackbarError(view, response.getMessage(), duration);
    }

    private void snackbarError(View view, String error, int duration) {
        Snackbar.make(view, error, duration)
                .setAction("Action", null).show();
    }

    public void toastError(Context context, int code) {
        toastError(context, code, Toast.LENGTH_LONG);
    }

    public void toastError(Context context, int code, int duration) {
        String error = getTextForError(code);

        // Both null and empty texts are skipped, so no blank toast appears.
        if (StringExts.isNullOrEmpty(error)) return;

        toastError(context, error, duration);
    }

    public void toastError(Context context, Response response) {
        toastError(context, response, Toast.LENGTH_LONG);
    }

    public void toastError(Context context, Response response, int duration) {
        // Line breaks are flattened so that a multi-line message fits one toast, e.g. "A\r\nB"
        // becomes "A. B".
        if (StringExts.isNullOrEmpty(response.getMessage())) toastError(context, response.getError(), duration);
        else toastError(context, response.getMessage().replace("\r\n", ". "), duration);
    }

    private void toastError(Context context, String error, int duration) {
        Toast.makeText(context, error, duration).show();
    }
    //endregion


    //region Логгировние ошибок

    public void logInfo(int code) {
        logInfo(code, null);
    }

    public void logInfo(int code, String errorDetails) {
        logInfo(getTextForError(code), errorDetails);
    }

    public void logInfo(Response response, String errorDetails) {
        if (StringExts.isNullOrEmpty(response.getMessage())) logInfo(response.getError(), errorDetails);
        else logInfo(response.getMessage(), errorDetails);
    }

    private void logInfo(String error, String errorDetails) {
        // Details are appended after a space only when they are non-empty. For example, code 9
        // with "x.txt" logs the read-file text followed by " x.txt".
        if (!StringExts.isNullOrEmpty(errorDetails)) error += " " + errorDetails;

        VdgbLogger.i(TAG, error);
    }


    public void logWarning(int code) { logWarning(code, null); }

    public void logWarning(int code, String errorDetails) {
        logWarning(getTextForError(code), errorDetails);
    }

    public void logWarning(Response response, String errorDetails) {
        if (StringExts.isNullOrEmpty(response.getMessage())) logWarning(response.getError(), errorDetails);
        else logWarning(response.getMessage(), errorDetails);
    }

    private void logWarning(String error, String errorDetails) {
        if (!StringExts.isNullOrEmpty(errorDetails)) error += " " + errorDetails;

        // Same joining rule as logInfo, written at warning level under the shared TAG.
        VdgbLogger.w(TAG, error);
    }


    public void logError(int code) { logError(code, null); }
    public void logError(int code, String errorDetails) {
        logError(getTextForError(code), errorDetails);
    }

    public void logError(Response response, String errorDetails) {
        if (StringExts.isNullOrEmpty(response.getMessage())) logError(response.getError(), errorDetails);
        else logError(response.getMessage(), errorDetails);
    }

    private void logError(String error, String errorDetails) {
        if (!StringExts.isNullOrEmpty(errorDetails)) error += " " + errorDetails;

        // Same joining rule, written at error level.
        VdgbLogger.e(TAG, error);
    }

    //endregion
}
