/*
 * Shows alert-style dialogs through static showDialog overloads. Each overload fills in defaults
 * and calls an internalShowDialog variant. That variant creates the fragment (this class, or a
 * given subclass via reflection), keeps the optional ViewSetter in a field, writes texts and flags
 * into the arguments bundle, and shows the fragment with the activity's support fragment manager.
 * Later, onCreateDialog reads that bundle and builds an AlertDialog: the setter's view or a
 * message, a title, and either up to three slot buttons or a list of items. Clicks, cancel and
 * dismiss reach the view setter hooks and the host activity when it implements
 * OnClickDialogListener, which is captured in onAttach. The public static defaults are read when
 * the dialog is built and are shared by every instance.
 */
package ru.tordarix.vdgb_ui.fragments;

import static ru.tordarix.vdgb_baseobjects.StringExts.isNullOrEmpty;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_ui.OnClickDialogListener;

/**
 * The static helpers create either this class or a given subclass through Class.newInstance, so a
 * subclass needs an accessible no-argument constructor. It inherits the argument keys,
 * onCreateDialog and the full-screen handling in onStart.
 */
public class AppCompatDialogFragmentEx extends AppCompatDialogFragment {
    /**
     * Log tag, used only when reflective instantiation of a subclass fails.
     */
    private static final String TAG = "AppCompatDlgFragmentEx";
    /**
     * Keys of the arguments bundle: internalShowDialog writes them and onCreateDialog reads them,
     * so both sides must use these constants. Text keys are written only for non-empty strings, so
     * a missing text and an empty one read back the same, as null.
     */
    private static final String MESSAGE = "message";
    private static final String TITLE = "title";
    private static final String POSITIVE_BUTTON = "positive_button";
    private static final String NEUTRAL_BUTTON = "neutral_button";
    private static final String NEGATIVE_BUTTON = "negative_button";
    /**
     * Holds a whole array for a list-style dialog, unlike the three single-button keys, which each
     * hold one text.
     */
    private static final String BUTTONS = "buttons";
    private static final String CANCELABLE = "cancelable";
    private static final String FULL_SCREEN = "full_screen";
    /**
     * Stores only whether a setter was given, not the setter itself; onCreateDialog compares this
     * flag with the field to spot a fragment recreated without its setter.
     */
    private static final String VIEW_SETTER = "view_setter";

    /**
     * Сообщение для диалогового окна, показываемое при вызовах метода
     * {@link #showDialog(AppCompatActivity, ViewSetter)}
     * и {@link #showDialog(AppCompatActivity, ViewSetter, boolean)},
     * если посылаемое сообщение для диалогового окна {@code null} или пустое.
     */
    public static String sDefaultMessage = "Установлена устаревшая версия приложения.";

    /**
     * Заголовок диалогового окна, показываемый при вызовах метода
     * {@link #showDialog(AppCompatActivity, ViewSetter)}
     * и {@link #showDialog(AppCompatActivity, ViewSetter, boolean)}.
     * Если пустой, заголовок не показывается.
     */
    public static String sDefaultTitle = "";

    /**
     * Режим показа сообщения диалогового окна.
     * {@code true} - как html-код, <b>Html.fromHtml(msg)</b>,
     * {@code false} - как обычный текст.
     * По-умолчанию - {@code true}.
     */
    public static boolean sIsHtml = true;

    /**
     * This is assigned directly by the helpers, not through the arguments bundle, so it is not
     * part of the saved state. A fragment recreated by the fragment manager has it null and, as
     * the arguments record that it had one, closes.
     */
    private ViewSetter mViewSetter;
    /**
     * Copied from the arguments in onCreateDialog and read in onStart, which runs after the dialog
     * exists, so the window can be resized there.
     */
    private boolean mIsFullScreen;
    /**
     * The host context when it implements OnClickDialogListener, set in onAttach and cleared in
     * onDetach. While it is null, button and item clicks just dismiss, and cancel or dismiss reach
     * only the view setter hooks.
     */
    private OnClickDialogListener mListener;

    // region Stub

    // region class AppCompatDialogFragmentEx

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter) {
        // The non-generic overloads always build this class itself and pass a null message, so the
        // body comes from the view setter, or from sDefaultMessage when the setter is null.
        // Without an explicit flag the dialog is not cancelable.
        internalShowDialog(activity, null, null, viewSetter, null, null, null, false);
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String title) {
        // No buttons and not cancelable: onCreateDialog throws for such a dialog unless viewSetter
        // is non-null.
        internalShowDialog(activity, null, title, viewSetter, null, null, null, false);
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, boolean isCancelable) {
        internalShowDialog(activity, null, null, viewSetter, null, null, null, isCancelable);
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String title, boolean isCancelable) {
        internalShowDialog(activity, null, title, viewSetter, null, null, null, isCancelable);
    }

    /**
     * Null or empty texts are not stored, so only the non-empty ones become buttons.
     */
    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String positiveButtonText, String neutralButtonText, String negativeButtonText) {
        internalShowDialog(activity, null, null, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, false);
    }

    /**
     * The single text becomes the neutral button.
     */
    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String title, String neutralButtonText) {
        internalShowDialog(activity, null, title, viewSetter, null, neutralButtonText, null, false);
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String[] buttons, boolean isCancelable) {
        // A null or empty array gives a dialog without buttons that keeps the caller's flag. The
        // title "" is not stored, so onCreateDialog shows sDefaultTitle.
        if (buttons == null)
            internalShowDialog(activity, null, "", viewSetter, null, null, null, isCancelable);
        else
        {
            // The array length chooses the slots. One text goes to neutral, two go to positive and
            // negative, and three or more go to positive, neutral and negative in order, with
            // elements after the third ignored. For example, {"OK","Cancel"} makes OK positive and
            // Cancel negative.
            switch (buttons.length)
            {
                case 0:
                    internalShowDialog(activity, null, "", viewSetter, null, null, null, isCancelable);
                    break;
                case 1:
                    internalShowDialog(activity, null, "", viewSetter, null, buttons[0], null, isCancelable);
                    break;
                case 2:
                    internalShowDialog(activity, null, "", viewSetter, buttons[0], null, buttons[1], isCancelable);
                    break;
                default:
                    internalShowDialog(activity, null, "", viewSetter, buttons[0], buttons[1], buttons[2], isCancelable);
            }
        }
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String title, String[] buttons) {
        // Same slot mapping as the overload above, with cancelable false; buttons must be non-null
        // because its length is read directly.
        switch (buttons.length)
        {
            case 0:
                internalShowDialog(activity, null, title, viewSetter, null, null, null, false);
                break;
            case 1:
                internalShowDialog(activity, null, title, viewSetter, null, buttons[0], null, false);
                break;
            case 2:
                internalShowDialog(activity, null, title, viewSetter, buttons[0], null, buttons[1], false);
                break;
            default:
                internalShowDialog(activity, null, title, viewSetter, buttons[0], buttons[1], buttons[2], false);
        }
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable) {
        internalShowDialog(activity, null, null, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable);
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String title, String positiveButtonText, String neutralButtonText, String negativeButtonText) {
        internalShowDialog(activity, null, title, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, false);
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String title, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable) {
        internalShowDialog(activity, null, title, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable);
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String title, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable, boolean isFullScreen) {
        // isFullScreen is stored in the arguments and makes onStart stretch the window to
        // MATCH_PARENT in both directions.
        internalShowDialog(activity, null, title, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable, isFullScreen);
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String title, String[] buttons, boolean isCancelable) {
        // The array is passed whole rather than mapped to slots, so onCreateDialog shows it as a
        // list of selectable items.
        internalShowDialog(activity, null, title, viewSetter, buttons, isCancelable);
    }

    public static void showDialog(AppCompatActivity activity, ViewSetter viewSetter, String title, String[] buttons, boolean isCancelable, boolean isFullScreen) {
        internalShowDialog(activity, null, title, viewSetter, buttons, isCancelable, isFullScreen);
    }


    // endregion class AppCompatDialogFragmentEx

    // region class <T> AppCompatDialogFragmentEx

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message) {
        // The generic overloads build the given subclass. This one shows the message with no title
        // and no buttons and is cancelable, so back or an outside touch closes it.
        internalShowDialog(activity, dialogFragmentClass, message, null, null, null, null, null, true);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title) {
        // This overload shows a cancelable dialog, as the message-only one does.
        internalShowDialog(activity, dialogFragmentClass, message, title, null, null, null, null, true);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, boolean isCancelable) {
        internalShowDialog(activity, dialogFragmentClass, message, null, null, null, null, null, isCancelable);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, boolean isCancelable) {
        internalShowDialog(activity, dialogFragmentClass, message, title, null, null, null, null, isCancelable);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String positiveButtonText, String neutralButtonText, String negativeButtonText) {
        // Not cancelable and without a view setter, so if all three texts are null or empty,
        // onCreateDialog throws a RuntimeException instead of showing a dialog with no way out.
        internalShowDialog(activity, dialogFragmentClass, message, null, null, positiveButtonText, neutralButtonText, negativeButtonText, false);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, String positiveButtonText, String neutralButtonText, String negativeButtonText) {
        internalShowDialog(activity, dialogFragmentClass, message, title, null, positiveButtonText, neutralButtonText, negativeButtonText, false);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable) {
        internalShowDialog(activity, dialogFragmentClass, message, null, null, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, String neutralButtonText) {
        // The single text becomes the neutral button; positive and negative stay empty.
        internalShowDialog(activity, dialogFragmentClass, message, title, null, null, neutralButtonText, null, false);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String[] buttons, boolean isCancelable) {
        // Unlike the non-generic array overload, a null or empty array forces cancelable to true
        // here, so the button-less message dialog can still close and onCreateDialog does not
        // throw.
        if (buttons == null)
            internalShowDialog(activity, dialogFragmentClass, message, null, null, null, null, null, true);
        else
        {
            switch (buttons.length)
            {
                case 0:
                    internalShowDialog(activity, dialogFragmentClass, message, null, null, null, null, null, true);
                    break;
                case 1:
                    // The remaining lengths keep the caller's flag and use the same slot mapping:
                    // one to neutral, two to positive and negative, three or more to all three.
                    internalShowDialog(activity, dialogFragmentClass, message, null, null, null, buttons[0], null, isCancelable);
                    break;
                case 2:
                    internalShowDialog(activity, dialogFragmentClass, message, null, null, buttons[0], null, buttons[1], isCancelable);
                    break;
                default:
                    internalShowDialog(activity, dialogFragmentClass, message, null, null, buttons[0], buttons[1], buttons[2], isCancelable);
            }
        }
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, String[] buttons) {
        // No forcing of the flag here: an empty array gives a non-cancelable message dialog with
        // no buttons, which onCreateDialog rejects by throwing.
        switch (buttons.length)
        {
            case 0:
                internalShowDialog(activity, dialogFragmentClass, message, title, null, null, null, null, false);
                break;
            case 1:
                internalShowDialog(activity, dialogFragmentClass, message, title, null, null, buttons[0], null, false);
                break;
            case 2:
                internalShowDialog(activity, dialogFragmentClass, message, title, null, buttons[0], null, buttons[1], false);
                break;
            default:
                internalShowDialog(activity, dialogFragmentClass, message, title, null, buttons[0], buttons[1], buttons[2], false);
        }
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable) {
        internalShowDialog(activity, dialogFragmentClass, message, title, null, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable, boolean isFullScreen) {
        // Full-screen variant of the overload above; the flag is read in onStart.
        internalShowDialog(activity, dialogFragmentClass, message, title, null, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable, isFullScreen);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, String[] buttons, boolean isCancelable) {
        // The array is passed whole, so it becomes a list of items; there is no view setter, so
        // the message is the body.
        internalShowDialog(activity, dialogFragmentClass, message, title, null, buttons, isCancelable);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, String[] buttons, boolean isCancelable, boolean isFullScreen) {
        internalShowDialog(activity, dialogFragmentClass, message, title, null, buttons, isCancelable, isFullScreen);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter) {
        // Message is null in the view-setter overloads, so the body is the view from
        // createContent, or sDefaultMessage if the setter is null. These default to not
        // cancelable.
        internalShowDialog(activity, dialogFragmentClass, null, null, viewSetter, null, null, null, false);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String title) {
        internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, null, null, null, false);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, boolean isCancelable) {
        internalShowDialog(activity, dialogFragmentClass, null, null, viewSetter, null, null, null, isCancelable);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String title, boolean isCancelable) {
        internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, null, null, null, isCancelable);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String positiveButtonText, String neutralButtonText, String negativeButtonText) {
        internalShowDialog(activity, dialogFragmentClass, null, null, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, false);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String[] buttons, boolean isCancelable) {
        // The title "" is not stored, so it behaves like null and sDefaultTitle applies. A null or
        // empty array keeps the caller's flag, unlike the message variant.
        if (buttons == null)
            internalShowDialog(activity, dialogFragmentClass, null, "", viewSetter, null, null, null, isCancelable);
        else
        {
            switch (buttons.length)
            {
                case 0:
                    internalShowDialog(activity, dialogFragmentClass, null, "", viewSetter, null, null, null, isCancelable);
                    break;
                case 1:
                    internalShowDialog(activity, dialogFragmentClass, null, "", viewSetter, null, buttons[0], null, isCancelable);
                    break;
                case 2:
                    internalShowDialog(activity, dialogFragmentClass, null, "", viewSetter, buttons[0], null, buttons[1], isCancelable);
                    break;
                default:
                    internalShowDialog(activity, dialogFragmentClass, null, "", viewSetter, buttons[0], buttons[1], buttons[2], isCancelable);
            }
        }
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String title, String[] buttons) {
        // Same slot mapping by length; buttons must be non-null.
        switch (buttons.length)
        {
            case 0:
                internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, null, null, null, false);
                break;
            case 1:
                internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, null, buttons[0], null, false);
                break;
            case 2:
                internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, buttons[0], null, buttons[1], false);
                break;
            default:
                internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, buttons[0], buttons[1], buttons[2], false);
        }
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String title, String positiveButtonText, String neutralButtonText, String negativeButtonText) {
        internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, false);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable) {
        internalShowDialog(activity, dialogFragmentClass, null, null, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String title, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable) {
        internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String title, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable, boolean isFullScreen) {
        internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable, isFullScreen);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String title, String[] buttons, boolean isCancelable) {
        // The whole array goes to the list-style branch of onCreateDialog.
        internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, buttons, isCancelable);
    }

    public static <T extends AppCompatDialogFragmentEx> void showDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, ViewSetter viewSetter, String title, String[] buttons, boolean isCancelable, boolean isFullScreen) {
        internalShowDialog(activity, dialogFragmentClass, null, title, viewSetter, buttons, isCancelable, isFullScreen);
    }


    // endregion class <T> AppCompatDialogFragmentEx

    // endregion Stub

    // region Internal showDialog

    private static void internalShowDialog(AppCompatActivity activity, String message, String title, ViewSetter viewSetter, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable) {
        internalShowDialog(activity, message, title, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable, false);
    }

    private static void internalShowDialog(AppCompatActivity activity, String message, String title, ViewSetter viewSetter, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable, boolean isFullScreen) {
        // A destroyed activity cannot host the fragment, so the call returns without a dialog and
        // without an error.
        if (activity.isDestroyed()) return;

        // ViewSetter does not extend Parcelable or Serializable, so it cannot go into the Bundle
        // and is kept in the field; the bundle records only that it exists.
        AppCompatDialogFragmentEx newFragment = new AppCompatDialogFragmentEx();
        newFragment.mViewSetter = viewSetter;

        Bundle args = new Bundle();
        // Empty strings are skipped, so onCreateDialog sees null for them; for example, a title ""
        // later falls back to sDefaultTitle.
        if (!isNullOrEmpty(message)) args.putString(MESSAGE, message);
        if (!isNullOrEmpty(title)) args.putString(TITLE, title);
        if (!isNullOrEmpty(neutralButtonText)) args.putString(NEUTRAL_BUTTON, neutralButtonText);
        if (!isNullOrEmpty(negativeButtonText)) args.putString(NEGATIVE_BUTTON, negativeButtonText);
        if (!isNullOrEmpty(positiveButtonText)) args.putString(POSITIVE_BUTTON, positiveButtonText);
        // These three flags are always written, so args is never empty here and the fragment
        // always receives arguments.
        args.putBoolean(CANCELABLE, isCancelable);
        args.putBoolean(FULL_SCREEN, isFullScreen);
        args.putBoolean(VIEW_SETTER, viewSetter != null);

        if (!args.isEmpty()) newFragment.setArguments(args);

        // show commits a fragment transaction, so onCreateDialog runs later, when the fragment
        // manager executes it, and reads these arguments then.
        newFragment.show(activity.getSupportFragmentManager(), "AppCompatDialogFragmentEx");
    }

    private static <T extends AppCompatDialogFragmentEx> void internalShowDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, ViewSetter viewSetter, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable) {
        internalShowDialog(activity, dialogFragmentClass, message, title, viewSetter, positiveButtonText, neutralButtonText, negativeButtonText, isCancelable, false);
    }

    private static <T extends AppCompatDialogFragmentEx> void internalShowDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, ViewSetter viewSetter, String positiveButtonText, String neutralButtonText, String negativeButtonText, boolean isCancelable, boolean isFullScreen) {
        try {
            // This is thrown inside the try but is not one of the caught types, so it reaches the
            // caller unchanged. Because it is checked before the destroyed-activity test, a null
            // class throws even for a destroyed activity.
            if (dialogFragmentClass == null) throw new RuntimeException("class is undefined");
            if (activity.isDestroyed()) return;

            // Reflective creation needs an accessible no-argument constructor. When that fails,
            // the checked exceptions are logged and rethrown below.
            AppCompatDialogFragmentEx newFragment = dialogFragmentClass.newInstance();
            newFragment.mViewSetter = viewSetter;

            Bundle args = new Bundle();
            if (!isNullOrEmpty(message)) args.putString(MESSAGE, message);
            if (!isNullOrEmpty(title)) args.putString(TITLE, title);
            if (!isNullOrEmpty(neutralButtonText)) args.putString(NEUTRAL_BUTTON, neutralButtonText);
            if (!isNullOrEmpty(negativeButtonText)) args.putString(NEGATIVE_BUTTON, negativeButtonText);
            if (!isNullOrEmpty(positiveButtonText)) args.putString(POSITIVE_BUTTON, positiveButtonText);
            args.putBoolean(CANCELABLE, isCancelable);
            args.putBoolean(FULL_SCREEN, isFullScreen);
            args.putBoolean(VIEW_SETTER, viewSetter != null);

            if (!args.isEmpty()) newFragment.setArguments(args);

            // The tag is the subclass's simple name, so different subclasses are shown under
            // different tags.
            newFragment.show(activity.getSupportFragmentManager(), dialogFragmentClass.getSimpleName());
        }
        catch (java.lang.InstantiationException | IllegalAccessException | ClassCastException e) {
            // Logged, then wrapped in an unchecked exception so callers need no throws clause.
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
            throw new RuntimeException(e);
        }
    }


    private static void internalShowDialog(AppCompatActivity activity, String message, String title, ViewSetter viewSetter, String[] buttons, boolean isCancelable) {
        internalShowDialog(activity, message, title, viewSetter, buttons, isCancelable, false);
    }

    private static void internalShowDialog(AppCompatActivity activity, String message, String title, ViewSetter viewSetter, String[] buttons, boolean isCancelable, boolean isFullScreen) {
        if (activity.isDestroyed()) return;

        AppCompatDialogFragmentEx newFragment = new AppCompatDialogFragmentEx();
        newFragment.mViewSetter = viewSetter;

        Bundle args = new Bundle();
        if (!isNullOrEmpty(message)) args.putString(MESSAGE, message);
        if (!isNullOrEmpty(title)) args.putString(TITLE, title);
        // The array is stored as given, with all its elements; the mapping to slots happens only
        // in the switch-based overloads.
        if (buttons != null) args.putStringArray(BUTTONS, buttons);
        args.putBoolean(CANCELABLE, isCancelable);
        args.putBoolean(FULL_SCREEN, isFullScreen);
        args.putBoolean(VIEW_SETTER, viewSetter != null);

        if (!args.isEmpty()) newFragment.setArguments(args);

        // Same fixed tag as the slot-button variant.
        newFragment.show(activity.getSupportFragmentManager(), "AppCompatDialogFragmentEx");
    }

    private static <T extends AppCompatDialogFragmentEx> void internalShowDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, ViewSetter viewSetter, String[] buttons, boolean isCancelable) {
        internalShowDialog(activity, dialogFragmentClass, message, title, viewSetter, buttons, isCancelable, false);
    }

    private static <T extends AppCompatDialogFragmentEx> void internalShowDialog(AppCompatActivity activity, Class<T> dialogFragmentClass, String message, String title, ViewSetter viewSetter, String[] buttons, boolean isCancelable, boolean isFullScreen) {
        try {
            if (dialogFragmentClass == null) throw new RuntimeException("class is undefined");
            if (activity.isDestroyed()) return;

            // The setter is assigned before show, so it is present when onCreateDialog first runs.
            AppCompatDialogFragmentEx newFragment = dialogFragmentClass.newInstance();
            newFragment.mViewSetter = viewSetter;

            Bundle args = new Bundle();
            if (!isNullOrEmpty(message)) args.putString(MESSAGE, message);
            if (!isNullOrEmpty(title)) args.putString(TITLE, title);
            // List-style storage, as in the non-generic variant.
            if (buttons != null) args.putStringArray(BUTTONS, buttons);
            args.putBoolean(CANCELABLE, isCancelable);
            args.putBoolean(FULL_SCREEN, isFullScreen);
            args.putBoolean(VIEW_SETTER, viewSetter != null);

            if (!args.isEmpty()) newFragment.setArguments(args);

            // Tagged with the subclass's simple name, as in the slot-button generic variant.
            newFragment.show(activity.getSupportFragmentManager(), dialogFragmentClass.getSimpleName());
        }
        catch (java.lang.InstantiationException | IllegalAccessException | ClassCastException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
            throw new RuntimeException(e);
        }
    }

    // endregion Internal show dialog


    public interface ViewSetter {

        /**
         * Используется при создании содержимого диалогового окна {@link AppCompatDialogFragmentEx}
         *
         * @param dialogFragment -
         *      текущий объект диалогового окна {@link AppCompatDialogFragmentEx}
         * @return объект представления View
         */
        @NonNull
        View createContent(@NonNull AppCompatDialogFragmentEx dialogFragment);

        /**
         * Используется после создания диалогового окна
         *
         * @param view -
         *      объект представления View
         * @param dialog -
         *      объект диалогового окна ({@link DialogInterface})
         * @param listener -
         *      объект обработки события ({@link OnClickDialogListener}),
         *      поле текущего диалогового окна ({@link AppCompatDialogFragmentEx})
         */
        void handler(@NonNull View view, @NonNull DialogInterface dialog, @Nullable OnClickDialogListener listener);

        /**
         * Используется в процессе отмены диалогового окна до вызова обработчика интерфейса onDialogCancel ({@link OnClickDialogListener}).
         *
         * @param dialog - Интерфейс диалогового окна ({@link DialogInterface}), который был отменен.
         */
        default void onCancel(DialogInterface dialog) {

        }

        /**
         * Используется в процессе отклонения диалогового окна до вызова обработчика интерфейса onDialogDismiss ({@link OnClickDialogListener}).
         *
         * @param dialog - Интерфейс диалогового окна ({@link DialogInterface}), который был отклонён.
         */
        default void onDismiss(DialogInterface dialog) {

        }
    }

    @NonNull
    @Override
    @SuppressWarnings("ConstantConditions")
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Arguments are null only when the fragment received none. Every read below checks for
        // that, and such a dialog shows sDefaultMessage and sDefaultTitle and is cancelable.
        Bundle arguments = getArguments();

        // The view setter is not saved with the fragment, so a dialog that the system restores
        // without it closes.
        if (mViewSetter == null && arguments != null && arguments.getBoolean(VIEW_SETTER)) {
            // Dismissal is requested and super's plain Dialog is returned, so the method keeps its
            // non-null result without calling the missing setter.
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }

        // Used only when there is no view setter; a missing or empty message shows
        // sDefaultMessage.
        String message = getString(arguments,MESSAGE);
        if (isNullOrEmpty(message)) message = sDefaultMessage;

        String title = getString(arguments, TITLE);
        // Only null is replaced, so title is never null after this line, which the isEmpty check
        // below relies on. Because empty titles are never stored, an empty sDefaultTitle means no
        // title is set.
        if (title == null) title = sDefaultTitle;

        String strPositive = getString(arguments, POSITIVE_BUTTON);
        String strNeutral  = getString(arguments, NEUTRAL_BUTTON);
        String strNegative = getString(arguments, NEGATIVE_BUTTON);

        // The item list is used only when all three slot texts are empty.
        String[] buttons = arguments == null ? null : arguments.getStringArray(BUTTONS);

        // Defaults to true without arguments. Traced: arguments null gives !(false), which is
        // true; CANCELABLE false gives !(true && true), which is false; CANCELABLE true gives
        // true.
        boolean isCancelable = !(arguments != null && !arguments.getBoolean(CANCELABLE));
        // Kept in the field because onStart, not this method, applies the full-screen size.
        mIsFullScreen = arguments != null && arguments.getBoolean(FULL_SCREEN, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = null;

        if (mViewSetter != null) {
            // Called on every creation of the dialog, so a recreated dialog gets a fresh view. A
            // null result throws a NullPointerException even though the interface marks it
            // @NonNull.
            if ((view = mViewSetter.createContent(this)) == null) {
                throw new NullPointerException("view is undefined after call method 'createContent' of interface 'ViewSetter'");
            }
            builder.setView(view);
        }
        else {
            // sIsHtml is read now, so a later change affects only dialogs built afterwards. In
            // HTML mode tags such as <b> format the text; in plain mode they show as written.
            builder.setMessage(sIsHtml ? Html.fromHtml(message) : message);
        }

        if (!title.isEmpty()) builder.setTitle(title);
        // Sets the builder's flag; the dialog's flags are set again after create below.
        builder.setCancelable(isCancelable);
        // The fragment sets its own flag on the dialog when it is shown, so it gets the same one.
        setCancelable(isCancelable);

        // Slot buttons take precedence: if any of the three texts is present, the BUTTONS array is
        // ignored. Only when none is present is an item list or a dialog without buttons built.
        if (isNullOrEmpty(strPositive) && isNullOrEmpty(strNeutral) && isNullOrEmpty(strNegative)) {
            if (buttons != null) {
                // which is the item's index, so tapping the second item passes 1. Without a
                // listener, any item just dismisses.
                builder.setItems(buttons, (dialog, which) -> {
                    if (mListener != null) mListener.onDialogClick(dialog, which);
                    else dialog.dismiss();
                });
                AlertDialog dialog = builder.create();
                // The handler runs after create and before the dialog is shown. view is non-null
                // whenever mViewSetter is, because createContent's result was checked above.
                if (mViewSetter != null) mViewSetter.handler(view, dialog, mListener);
                dialog.setCancelable(isCancelable);
                // The builder has no touch-outside option, so it is set on the dialog to match: a
                // non-cancelable dialog ignores outside touches as well as back.
                dialog.setCanceledOnTouchOutside(isCancelable);
                return dialog;
            }

            // The branch with neither slot buttons nor items.
            AlertDialog dialog = builder.create();
            if (mViewSetter != null) mViewSetter.handler(view, dialog, mListener);
            else if (!isCancelable) {
                // Without a view setter, a non-cancelable dialog with no buttons or items would
                // have no way to close, so creation fails instead. With a setter, no such check is
                // made.
                throw new RuntimeException("The dialog box will never close");
            }
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
            return dialog;

        }
        else {

            if (!isNullOrEmpty(strPositive)) {
                // which is DialogInterface.BUTTON_POSITIVE here, and BUTTON_NEUTRAL and
                // BUTTON_NEGATIVE in the handlers below, so one listener can tell the three apart.
                builder.setPositiveButton(strPositive, (dialog, which) -> {
                    if (mListener != null) mListener.onDialogClick(dialog, which);
                    else dialog.dismiss();
                });
            }
            if (!isNullOrEmpty(strNeutral)) {
                builder.setNeutralButton(strNeutral, (dialog, which) -> {
                    if (mListener != null) mListener.onDialogClick(dialog, which);
                    else dialog.dismiss();
                });
            }
            if (!isNullOrEmpty(strNegative)) {
                builder.setNegativeButton(strNegative, (dialog, which) -> {
                    if (mListener != null) mListener.onDialogClick(dialog, which);
                    else dialog.dismiss();
                });
            }

            AlertDialog dialog = builder.create();
            // The handler gets the same created dialog and listener as in the other branches,
            // before the flags are reapplied.
            if (mViewSetter != null) mViewSetter.handler(view, dialog, mListener);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
            return dialog;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onStart() {
        // getDialog may be null; only the default start runs then.
        Dialog dialog = getDialog();
        if (dialog == null) {
            super.onStart();
            return;
        }
        // A dialog that is not full screen keeps the size the framework gives it.
        if (!mIsFullScreen) {
            super.onStart();
            return;
        }

        // With no window or no attributes there is nothing to resize.
        if (dialog.getWindow() == null || dialog.getWindow().getAttributes() == null) {
            super.onStart();
            return;
        }
        // Copying keeps the window's other attributes, such as gravity and flags; only width and
        // height are replaced.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // DialogFragment.onStart shows the dialog, and the stretched size is applied to its window
        // after that.
        super.onStart();
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The helpers show fragments through the activity's support fragment manager, so the
        // context here is that activity, and it becomes the listener when it implements the
        // interface.
        if (context instanceof OnClickDialogListener) mListener = (OnClickDialogListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to its host and later callbacks skip
        // it.
        mListener = null;
    }


    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        try {
            // The view setter hook runs first, then the listener, and super runs in finally even
            // if either throws. A dialog cancel is followed by a dismiss, so onDismiss runs after
            // this too.
            if (mViewSetter != null) mViewSetter.onCancel(dialog);
            if (mListener != null) mListener.onDialogCancel(dialog);
        }
        finally {
            super.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        try {
            // Same order as onCancel. This runs on every dismissal, including button clicks, a
            // cancel, and the dismiss requested in onCreateDialog.
            if (mViewSetter != null) mViewSetter.onDismiss(dialog);
            if (mListener != null) mListener.onDialogDismiss(dialog);
        }
        finally {
            super.onDismiss(dialog);
        }
    }

    private String getString(Bundle bundle, String key) {
        // A null bundle gives null, and so does a key that was never stored, such as an empty text
        // the helpers skipped.
        return bundle == null ? null : bundle.getString(key);
    }
}
