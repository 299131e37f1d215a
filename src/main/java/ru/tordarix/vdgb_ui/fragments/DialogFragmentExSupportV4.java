package ru.tordarix.vdgb_ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_ui.OnClickDialogListener;

import static ru.tordarix.vdgb_baseobjects.StringExts.isNullOrEmpty;

/**
 * Экстра версия диалогового окна с поддержкой технологии AndroidX.
 * Для корректный работы следует использовать FragmentActivity и выше.
 */
@SuppressWarnings("WeakerAccess, unused")
public class DialogFragmentExSupportV4 extends DialogFragment {

    private static final String TAG = "DlgFragmentExSupportV4";

    /**
     * Argument keys. Everything except the ViewSetter and the listener travels in the fragment
     * arguments, so it is restored when the framework recreates the fragment. A missing string key
     * means "not set": the text falls back to its default, or the button is left out.
     */
    private static final String MESSAGE = "message";
    private static final String TITLE = "title";
    private static final String POSITIVE_BUTTON = "positive_button";
    private static final String NEGATIVE_BUTTON = "negative_button";
    private static final String NEUTRAL_BUTTON = "neutral_button";
    private static final String BUTTONS = "buttons";
    private static final String CANCELABLE = "cancelable";
    private static final String FULL_SCREEN = "full_screen";
    private static final String VIEW_SETTER = "view_setter";

    /**
     * Taken from the host activity in onAttach, not passed in, so it follows the activity across
     * recreation.
     */
    private OnClickDialogListener mListener;
    /**
     * Held only in this field and never in the arguments. A fragment the framework recreates from
     * saved state therefore has no ViewSetter and, as the arguments record that it had one,
     * closes.
     */
    private ViewSetter mViewSetter;
    /**
     * Set in onCreateDialog from the FULL_SCREEN argument and read in onStart.
     */
    private boolean mIsFullScreen;

    /**
     * Shown when a dialog has neither a ViewSetter nor a non-empty message. It is public and
     * static, so a change applies to every dialog created afterwards in the process.
     */
    public static String sDefaultMessage = "Установлена устаревшая версия приложения.";
    /**
     * Used only when no title argument is stored; an empty value means no title.
     */
    public static String sDefaultTitle = "";
    /**
     * Decides whether message text, including sDefaultMessage, is parsed as HTML. Titles and
     * button labels are always plain text.
     */
    public static boolean sIsHtml = true;

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter) {
        // Not cancelable and without buttons, so closing this dialog is left to the ViewSetter's
        // handler.
        return internalShowDialog(activity, null, null, viewSetter, null, null, null, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String title) {
        return internalShowDialog(activity, null, title, viewSetter, null, null, null, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       boolean cancelable) {
        return internalShowDialog(activity, null, null, viewSetter, null, null, null, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String title,
                                                       boolean cancelable) {
        return internalShowDialog(activity, null, title, viewSetter, null, null, null, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String positiveButton,
                                                       String neutralButton,
                                                       String negativeButton) {
        return internalShowDialog(activity, null, null, viewSetter, positiveButton, neutralButton, negativeButton, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String title,
                                                       String neutralButton) {
        return internalShowDialog(activity, null, title, viewSetter, null, neutralButton, null, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String[] buttons,
                                                       boolean cancelable) {
        // The array length decides where labels go. One label goes to the neutral button. Two go
        // to positive and negative. Three or more fill positive, neutral and negative in that
        // order, and the rest are ignored. A null or empty array gives no buttons, and the empty
        // title falls back to sDefaultTitle.
        if (buttons == null) {
            return internalShowDialog(activity, null, "", viewSetter, null, null, null, cancelable, false);
        } else {
            switch (buttons.length) {
                case 0:
                    return internalShowDialog(activity, null, "", viewSetter, null, null, null, cancelable, false);
                case 1:
                    return internalShowDialog(activity, null, "", viewSetter, null, buttons[0], null, cancelable, false);
                case 2:
                    return internalShowDialog(activity, null, "", viewSetter, buttons[0], null, buttons[1], cancelable, false);
                default:
                    return internalShowDialog(activity, null, "", viewSetter, buttons[0], buttons[1], buttons[2], cancelable, false);
            }
        }
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String title,
                                                       String[] buttons) {
        // Labels are placed as in the overload above, but buttons must not be null here: its
        // length is read with no null check.
        switch (buttons.length) {
            case 0:
                return internalShowDialog(activity, null, title, viewSetter, null, null, null, false);
            case 1:
                return internalShowDialog(activity, null, title, viewSetter, null, buttons[0], null, false);
            case 2:
                return internalShowDialog(activity, null, title, viewSetter, buttons[0], null, buttons[1], false);
            default:
                return internalShowDialog(activity, null, title, viewSetter, buttons[0], buttons[1], buttons[2], false);
        }
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String title,
                                                       String positiveButton,
                                                       String neutralButton,
                                                       String negativeButton) {
        return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton, negativeButton, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String positiveButton,
                                                       String neutralButton,
                                                       String negativeButton,
                                                       boolean cancelable) {
        return internalShowDialog(activity, null, null, viewSetter, positiveButton, neutralButton, negativeButton, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String title,
                                                       String positiveButton,
                                                       String neutralButton,
                                                       String negativeButton,
                                                       boolean cancelable) {
        return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton, negativeButton, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String title,
                                                       String positiveButton,
                                                       String neutralButton,
                                                       String negativeButton,
                                                       boolean cancelable,
                                                       boolean isFullScreen) {
        return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton, negativeButton, cancelable, isFullScreen);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @param title заголовок диалогового окна.
     * @param buttons массив классических кнопок.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String title, String[] buttons,
                                                       boolean cancelable) {
        // Unlike the length-switched overloads, this one passes the whole array on. onCreateDialog
        // then shows it as a selectable list instead of as classic buttons.
        return internalShowDialog(activity, null, title, viewSetter, buttons, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @param title заголовок диалогового окна.
     * @param buttons массив классических кнопок.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @param isFullScreen если true, то форма занимает весь экран устройства.
     * @return возвращается ссылка на диалог.
     */
    public static DialogFragmentExSupportV4 showDialog(FragmentActivity activity,
                                                       ViewSetter viewSetter,
                                                       String title, String[] buttons,
                                                       boolean cancelable, boolean isFullScreen) {
        return internalShowDialog(activity, null, title, viewSetter, buttons, cancelable, isFullScreen);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     String message) {
        return internalShowDialog(activity, cls, message, null, null, null, null, null, true);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String title) {
        // Passes cancelable true, as the message-only overload does.
        return internalShowDialog(activity, cls, message, title, null, null, null, null, true);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     String message,
                                                                     boolean cancelable) {
        return internalShowDialog(activity, cls, message, null, null, null, null, null, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String title, boolean cancelable) {
        return internalShowDialog(activity, cls, message, title, null, null, null, null, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String positiveButton,
                                                                     String neutralButton,
                                                                     String negativeButton) {
        return internalShowDialog(activity, cls, message, null, null, positiveButton, neutralButton, negativeButton, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String title,
                                                                     String positiveButton,
                                                                     String neutralButton,
                                                                     String negativeButton) {
        return internalShowDialog(activity, cls, message, title, null, positiveButton, neutralButton, negativeButton, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String positiveButton,
                                                                     String neutralButton,
                                                                     String negativeButton,
                                                                     boolean cancelable) {
        return internalShowDialog(activity, cls, message, null, null, positiveButton, neutralButton, negativeButton, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String title,
                                                                     String neutralButton) {
        return internalShowDialog(activity, cls, message, title, null, null, neutralButton, null, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @param buttons массив классических кнопок.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String[] buttons,
                                                                     boolean cancelable) {
        // Labels are placed as in the ViewSetter array overload: one goes to neutral, two go to
        // positive and negative, and three or more fill all three slots.
        if (buttons == null) {
            return internalShowDialog(activity, cls, message, null, null, null, null, null, true, false);
        } else {
            switch (buttons.length) {
                case 0:
                    return internalShowDialog(activity, cls, message, null, null, null, null, null, true, false);
                case 1:
                    return internalShowDialog(activity, cls, message, null, null, null, buttons[0], null, cancelable, false);
                case 2:
                    return internalShowDialog(activity, cls, message, null, null, buttons[0], null, buttons[1], cancelable, false);
                default:
                    return internalShowDialog(activity, cls, message, null, null, buttons[0], buttons[1], buttons[2], cancelable, false);
            }
        }
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     String message, String title,
                                                                     String[] buttons) {
        // buttons must not be null; its length is read directly.
        switch (buttons.length) {
            case 0:
                return internalShowDialog(activity, cls, message, title, null, null, null, null, false);
            case 1:
                return internalShowDialog(activity, cls, message, title, null, null, buttons[0], null, false);
            case 2:
                return internalShowDialog(activity, cls, message, title, null, buttons[0], null, buttons[1], false);
            default:
                return internalShowDialog(activity, cls, message, title, null, buttons[0], buttons[1], buttons[2], false);
        }
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String title,
                                                                     String positiveButton,
                                                                     String neutralButton,
                                                                     String negativeButton,
                                                                     boolean cancelable) {
        return internalShowDialog(activity, cls, message, title, null, positiveButton, neutralButton, negativeButton, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String title,
                                                                     String positiveButton,
                                                                     String neutralButton,
                                                                     String negativeButton,
                                                                     boolean cancelable,
                                                                     boolean isFullScreen) {
        return internalShowDialog(activity, cls, message, title, null, positiveButton, neutralButton, negativeButton, cancelable, isFullScreen);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @param title заголовок диалогового окна.
     * @param buttons массив классических кнопок.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String title, String[] buttons,
                                                                     boolean cancelable) {
        // The whole array is shown as list items, not mapped onto classic buttons.
        return internalShowDialog(activity, cls, message, title, null, buttons, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @param title заголовок диалогового окна.
     * @param buttons массив классических кнопок.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @param isFullScreen если true, то форма занимает весь экран устройства.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls, String message,
                                                                     String title, String[] buttons,
                                                                     boolean cancelable,
                                                                     boolean isFullScreen) {
        return internalShowDialog(activity, cls, message, title, null, buttons, cancelable, isFullScreen);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter) {
        return internalShowDialog(activity, cls, null, null, viewSetter, null, null, null, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String title) {
        return internalShowDialog(activity, cls, null, title, viewSetter, null, null, null, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     boolean cancelable) {
        return internalShowDialog(activity, cls, null, null, viewSetter, null, null, null, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String title,
                                                                     boolean cancelable) {
        return internalShowDialog(activity, cls, null, title, viewSetter, null, null, null, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String positiveButton,
                                                                     String neutralButton,
                                                                     String negativeButton) {
        return internalShowDialog(activity, cls, null, null, viewSetter, positiveButton, neutralButton, negativeButton, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String[] buttons,
                                                                     boolean cancelable) {
        // Labels are placed as in the other length-switched overloads; a null or empty array adds
        // no buttons.
        if (buttons == null) {
            return internalShowDialog(activity, cls, null, "", viewSetter, null, null, null, cancelable, false);
        } else {
            switch (buttons.length) {
                case 0:
                    return internalShowDialog(activity, cls, null, "", viewSetter, null, null, null, cancelable, false);
                case 1:
                    return internalShowDialog(activity, cls, null, "", viewSetter, null, buttons[0], null, cancelable, false);
                case 2:
                    return internalShowDialog(activity, cls, null, "", viewSetter, buttons[0], null, buttons[1], cancelable, false);
                default:
                    return internalShowDialog(activity, cls, null, "", viewSetter, buttons[0], buttons[1], buttons[2], cancelable, false);
            }
        }
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String title,
                                                                     String[] buttons) {
        // buttons must not be null; its length is read directly.
        switch (buttons.length) {
            case 0:
                return internalShowDialog(activity, cls, null, title, viewSetter, null, null, null, false);
            case 1:
                return internalShowDialog(activity, cls, null, title, viewSetter, null, buttons[0], null, false);
            case 2:
                return internalShowDialog(activity, cls, null, title, viewSetter, buttons[0], null, buttons[1], false);
            default:
                return internalShowDialog(activity, cls, null, title, viewSetter, buttons[0], buttons[1], buttons[2], false);
        }
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String title,
                                                                     String positiveButton,
                                                                     String neutralButton,
                                                                     String negativeButton) {
        return internalShowDialog(activity, cls, null, title, viewSetter, positiveButton, neutralButton, negativeButton, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String positiveButton,
                                                                     String neutralButton,
                                                                     String negativeButton,
                                                                     boolean cancelable) {
        return internalShowDialog(activity, cls, null, null, viewSetter, positiveButton, neutralButton, negativeButton, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String title,
                                                                     String positiveButton,
                                                                     String neutralButton,
                                                                     String negativeButton,
                                                                     boolean cancelable) {
        return internalShowDialog(activity, cls, null, title, viewSetter, positiveButton, neutralButton, negativeButton, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String title,
                                                                     String positiveButton,
                                                                     String neutralButton,
                                                                     String negativeButton,
                                                                     boolean cancelable,
                                                                     boolean isFullScreen) {
        return internalShowDialog(activity, cls, null, title, viewSetter, positiveButton, neutralButton, negativeButton, cancelable, isFullScreen);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String title, String[] buttons,
                                                                     boolean cancelable) {
        // The whole array is shown as list items, not mapped onto classic buttons.
        return internalShowDialog(activity, cls, null, title, viewSetter, buttons, cancelable);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param viewSetter делегат контента.
     * @return возвращается ссылка на диалог.
     */
    public static <T extends DialogFragmentExSupportV4> T showDialog(FragmentActivity activity,
                                                                     Class<T> cls,
                                                                     ViewSetter viewSetter,
                                                                     String title, String[] buttons,
                                                                     boolean cancelable,
                                                                     boolean isFullScreen) {
        return internalShowDialog(activity, cls, null, title, viewSetter, buttons, cancelable, isFullScreen);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param message сообщение на диалоге.
     * @param title заголовок диалогового окна. Если параметр не задан или пуст, то используется
     *              sDefaultTitle.
     * @param positiveButton позитивная кнопка.
     * @param neutralButton нейтральная кнопка
     * @param negativeButton негативная кнопка.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @return возвращается ссылка на диалог.
     */
    private static DialogFragmentExSupportV4 internalShowDialog(FragmentActivity activity,
                                                          String message,
                                                          String title,
                                                          ViewSetter viewSetter,
                                                          String positiveButton,
                                                          String neutralButton,
                                                          String negativeButton,
                                                          boolean cancelable) {
        // Defaults isFullScreen to false; the nine-argument form does the work.
        return internalShowDialog(activity, message, title, viewSetter, positiveButton, neutralButton, negativeButton, cancelable, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param message сообщение на диалоге.
     * @param title заголовок диалогового окна. Если параметр не задан или пуст, то используется
     *              sDefaultTitle.
     * @param positiveButton позитивная кнопка.
     * @param neutralButton нейтральная кнопка
     * @param negativeButton негативная кнопка.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @param isFullScreen если true, то окно диалога занимает весь размер экрана.
     * @return возвращается ссылка на диалог.
     */
    private static DialogFragmentExSupportV4 internalShowDialog(FragmentActivity activity,
                                                          String message,
                                                          String title,
                                                          ViewSetter viewSetter,
                                                          String positiveButton,
                                                          String neutralButton,
                                                          String negativeButton,
                                                          boolean cancelable,
                                                          boolean isFullScreen) {
        // Once the activity is destroyed, this returns null without showing anything, so every
        // showDialog caller can receive null. The activity itself must not be null.
        if (activity.isDestroyed()) {
            return null;
        }
        // A plain instance of this class; the fragment manager can recreate it through its
        // implicit no-argument constructor.
        DialogFragmentExSupportV4 dlg = new DialogFragmentExSupportV4();
        // A null viewSetter selects the message path in onCreateDialog.
        dlg.mViewSetter = viewSetter;
        Bundle arguments = new Bundle();
        // Empty strings are treated like null and not stored, so later code sees them as absent.
        // An empty message shows sDefaultMessage, and an empty label adds no button.
        if (!isNullOrEmpty(message)) {
            arguments.putString(MESSAGE, message);
        }
        if (!isNullOrEmpty(title)) {
            arguments.putString(TITLE, title);
        }
        if (!isNullOrEmpty(neutralButton)) {
            arguments.putString(NEUTRAL_BUTTON, neutralButton);
        }
        if (!isNullOrEmpty(negativeButton)) {
            arguments.putString(NEGATIVE_BUTTON, negativeButton);
        }
        if (!isNullOrEmpty(positiveButton)) {
            arguments.putString(POSITIVE_BUTTON, positiveButton);
        }
        // Both flags are always stored, even when false, so onCreateDialog reads explicit values
        // and not its no-arguments defaults.
        arguments.putBoolean(CANCELABLE, cancelable);
        arguments.putBoolean(FULL_SCREEN, isFullScreen);
        arguments.putBoolean(VIEW_SETTER, viewSetter != null);
        if (!arguments.isEmpty()) {
            dlg.setArguments(arguments);
        }
        // Every dialog from this path shares this one tag.
        dlg.show(activity.getSupportFragmentManager(), "DialogFragmentExSupportV4");
        return dlg;
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @param title заголовок диалогового окна. Если параметр не задан или пуст, то используется
     *              sDefaultTitle.
     * @param positiveButton позитивная кнопка.
     * @param neutralButton нейтральная кнопка
     * @param negativeButton негативная кнопка.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @return возвращается ссылка на диалог.
     */
    private static<T extends DialogFragmentExSupportV4> T internalShowDialog(FragmentActivity activity,
                                                                      Class<T> cls,
                                                                      String message,
                                                                      String title,
                                                                      ViewSetter viewSetter,
                                                                      String positiveButton,
                                                                      String neutralButton,
                                                                      String negativeButton,
                                                                      boolean cancelable) {
        // Defaults isFullScreen to false; the ten-argument form does the work.
        return internalShowDialog(activity, cls, message, title, viewSetter, positiveButton, neutralButton, negativeButton, cancelable, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @param title заголовок диалогового окна. Если параметр не задан или пуст, то используется
     *              sDefaultTitle.
     * @param positiveButton позитивная кнопка.
     * @param neutralButton нейтральная кнопка
     * @param negativeButton негативная кнопка.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @return возвращается ссылка на диалог.
     */
    @SuppressWarnings("unchecked")
    private static<T extends DialogFragmentExSupportV4> T internalShowDialog(FragmentActivity activity,
                                                                      Class<T> cls,
                                                                      String message,
                                                                      String title,
                                                                      ViewSetter viewSetter,
                                                                      String positiveButton,
                                                                      String neutralButton,
                                                                      String negativeButton,
                                                                      boolean cancelable,
                                                                      boolean isFullScreen) {
        try {
            if (cls == null) {
                // Thrown inside the try but not caught by it, so it reaches the caller unchanged.
                // A null class fails even when the activity is already destroyed, because this
                // check comes first.
                throw new RuntimeException("class is undefined");
            }
            if (activity.isDestroyed()) {
                return null;
            }
            // newInstance needs an accessible no-argument constructor on cls. An
            // InstantiationException or IllegalAccessException is logged and rethrown wrapped
            // below. The fragment manager uses that same constructor to recreate the dialog.
            DialogFragmentExSupportV4 dlg = cls.newInstance();
            dlg.mViewSetter = viewSetter;
            Bundle arguments = new Bundle();
            if (!isNullOrEmpty(message)) {
                arguments.putString(MESSAGE, message);
            }
            if (!isNullOrEmpty(title)) {
                arguments.putString(TITLE, title);
            }
            if (!isNullOrEmpty(neutralButton)) {
                arguments.putString(NEUTRAL_BUTTON, neutralButton);
            }
            if (!isNullOrEmpty(negativeButton)) {
                arguments.putString(NEGATIVE_BUTTON, negativeButton);
            }
            if (!isNullOrEmpty(positiveButton)) {
                arguments.putString(POSITIVE_BUTTON, positiveButton);
            }
            arguments.putBoolean(CANCELABLE, cancelable);
            arguments.putBoolean(FULL_SCREEN, isFullScreen);
            arguments.putBoolean(VIEW_SETTER, viewSetter != null);
            if (!arguments.isEmpty()) {
                dlg.setArguments(arguments);
            }
            // The tag is the subclass's simple name, so dialogs of different subclasses get
            // different tags and two of the same subclass share one.
            dlg.show(activity.getSupportFragmentManager(), cls.getSimpleName());
            // dlg was created from cls, so it is a T.
            return (T) dlg;
        } catch (java.lang.InstantiationException | IllegalAccessException | ClassCastException error) {
            // Logged before rethrowing, so the failure is recorded even if the caller swallows it.
            // Callers get an unchecked RuntimeException with the original exception as its cause.
            VdgbLogger.e(TAG, "error: " + error.toString(), error);
            throw new RuntimeException(error);
        }
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param message сообщение на диалоге.
     * @param title заголовок диалогового окна. Если параметр не задан или пуст, то используется
     *              sDefaultTitle.
     * @param buttons массив классических кнопок.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @return возвращается ссылка на диалог.
     */
    private static DialogFragmentExSupportV4 internalShowDialog(FragmentActivity activity,
                                                          String message,
                                                          String title,
                                                          ViewSetter viewSetter, String[] buttons,
                                                          boolean cancelable) {
        // Defaults isFullScreen to false.
        return internalShowDialog(activity, message, title, viewSetter, buttons, cancelable, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param message сообщение на диалоге.
     * @param title заголовок диалогового окна. Если параметр не задан или пуст, то используется
     *              sDefaultTitle.
     * @param buttons массив классических кнопок.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @param isFullScreen если true, то окно диалога занимает весь размер экрана.
     * @return возвращается ссылка на диалог.
     */
    private static DialogFragmentExSupportV4 internalShowDialog(FragmentActivity activity,
                                                          String message,
                                                          String title,
                                                          ViewSetter viewSetter, String[] buttons,
                                                          boolean cancelable,
                                                          boolean isFullScreen) {
        if (activity.isDestroyed()) {
            return null;
        }
        DialogFragmentExSupportV4 dlg = new DialogFragmentExSupportV4();
        dlg.mViewSetter = viewSetter;
        Bundle arguments = new Bundle();
        if (!isNullOrEmpty(message)) {
            arguments.putString(MESSAGE, message);
        }
        if (!isNullOrEmpty(title)) {
            arguments.putString(TITLE, title);
        }
        // A null array is not stored. An empty array is stored and still takes the list-item path
        // later.
        if (buttons != null) {
            arguments.putStringArray(BUTTONS, buttons);
        }
        arguments.putBoolean(CANCELABLE, cancelable);
        arguments.putBoolean(FULL_SCREEN, isFullScreen);
        arguments.putBoolean(VIEW_SETTER, viewSetter != null);
        if (!arguments.isEmpty()) {
            dlg.setArguments(arguments);
        }
        dlg.show(activity.getSupportFragmentManager(), "DialogFragmentExSupportV4");
        return dlg;
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @param title заголовок диалогового окна. Если параметр не задан или пуст, то используется
     *              sDefaultTitle.
     * @param buttons массив классических кнопок.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @return возвращается ссылка на диалог.
     */
    private static<T extends DialogFragmentExSupportV4> T internalShowDialog(FragmentActivity activity,
                                                                      Class<T> cls,
                                                                      String message,
                                                                      String title,
                                                                      ViewSetter viewSetter, String[] buttons,
                                                                      boolean cancelable) {
        // Defaults isFullScreen to false.
        return internalShowDialog(activity, cls, message, title, viewSetter, buttons, cancelable, false);
    }

    /**
     * Показать диалоговое окно экстра типа.
     * @param activity активити, через которое вызывается диалог.
     * @param cls класс диалога, наследованный от DialogFragmentExSupportV4. Если класс не указан
     *            или не может быть создан, то генерируется исключение.
     * @param message сообщение на диалоге.
     * @param title заголовок диалогового окна. Если параметр не задан или пуст, то используется
     *              sDefaultTitle.
     * @param buttons массив классических кнопок.
     * @param cancelable если true, то диалоговое окно можно закрыть дополнительными способами,
     *                   если же false, то только нажатием на одну из реализованных кнопок.
     * @param isFullScreen если true, то окно диалога занимает весь размер экрана.
     * @return возвращается ссылка на диалог.
     */
    @SuppressWarnings("unchecked")
    private static<T extends DialogFragmentExSupportV4> T internalShowDialog(FragmentActivity activity,
                                                                      Class<T> cls,
                                                                      String message,
                                                                      String title,
                                                                      ViewSetter viewSetter, String[] buttons,
                                                                      boolean cancelable,
                                                                      boolean isFullScreen) {
        try {
            if (cls == null) {
                throw new RuntimeException("class is undefined");
            }
            if (activity.isDestroyed()) {
                return null;
            }
            DialogFragmentExSupportV4 dlg = cls.newInstance();
            dlg.mViewSetter = viewSetter;
            Bundle arguments = new Bundle();
            if (!isNullOrEmpty(message)) {
                arguments.putString(MESSAGE, message);
            }
            if (!isNullOrEmpty(title)) {
                arguments.putString(TITLE, title);
            }
            // The whole array is stored as list items; this path never maps labels onto classic
            // buttons.
            if (buttons != null) {
                arguments.putStringArray(BUTTONS, buttons);
            }
            arguments.putBoolean(CANCELABLE, cancelable);
            arguments.putBoolean(FULL_SCREEN, isFullScreen);
            arguments.putBoolean(VIEW_SETTER, viewSetter != null);
            if (!arguments.isEmpty()) {
                dlg.setArguments(arguments);
            }
            // The tag is the subclass's simple name, as in the classic-button version.
            dlg.show(activity.getSupportFragmentManager(), cls.getSimpleName());
            return (T) dlg;
        } catch (java.lang.InstantiationException | IllegalAccessException | ClassCastException error) {
            VdgbLogger.e(TAG, "error: " + error.toString(), error);
            throw new RuntimeException(error);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() may be null for a subclass shown without these helpers, and every read
        // below allows for that.
        Bundle arguments = getArguments();
        // The view setter is not saved with the fragment, so a dialog that the system restores
        // without it closes.
        if (mViewSetter == null && arguments != null && arguments.getBoolean(VIEW_SETTER)) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        String msg = getString(arguments, MESSAGE);
        CharSequence message = msg;
        // A null or empty message falls back to sDefaultMessage. The static is read when the
        // dialog is created, so a later change to it also affects dialogs the framework recreates.
        if (isNullOrEmpty(msg)) {
            msg = sDefaultMessage;
            message = msg;
        }
        String title = getString(arguments, TITLE);
        // Only null falls back to sDefaultTitle. Empty strings are never stored, so an empty title
        // passed by a caller also ends up here.
        if (title == null) {
            title = sDefaultTitle;
        }
        String positiveButton = getString(arguments, POSITIVE_BUTTON);
        String neutralButton = getString(arguments, NEUTRAL_BUTTON);
        String negativeButton = getString(arguments, NEGATIVE_BUTTON);
        // Read even when classic buttons exist, but used only if all three are empty.
        String[] buttons = arguments == null ? null : arguments.getStringArray(BUTTONS);
        // With no arguments at all the dialog is cancelable; otherwise the stored flag decides.
        // Example: a null bundle gives true, and a bundle with CANCELABLE false gives false.
        boolean cancelable = !(arguments != null && !arguments.getBoolean(CANCELABLE));
        // Kept in a field because onStart, which runs after onCreateDialog, needs it to size the
        // window.
        mIsFullScreen = arguments != null && arguments.getBoolean(FULL_SCREEN);
        View view = null;
        AlertDialog dialog;
        // The builder is tied to the host activity returned by getActivity().
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
        if (mViewSetter != null) {
            view = mViewSetter.createContent(this);
            // createContent must return a view. A null result fails dialog creation here, before
            // handler, which also requires a non-null view.
            if (view == null) {
                throw new NullPointerException("view is undefined after call method 'createContent' of interface 'ViewSetter'");
            }
            dlgBuilder = dlgBuilder.setView(view);
        } else {
            // When sIsHtml is set, the message is parsed as HTML. Markup such as <b> is rendered,
            // plain newlines collapse to spaces and need <br>, and a literal '<' or '&' may be
            // taken as markup. The message is never used when a ViewSetter supplies the content.
            dlgBuilder.setMessage(sIsHtml ? Html.fromHtml(msg) : message);
        }
        // An empty title, including an empty sDefaultTitle, leaves the dialog without a title.
        if (!title.isEmpty()) {
            dlgBuilder.setTitle(title);
        }
        dlgBuilder.setCancelable(cancelable);
        // The fragment sets its own flag on the dialog when it is shown, so it gets the same one.
        setCancelable(cancelable);
        // onBuilder runs after the view or message, the title and the cancelable flag are set, but
        // before any buttons or list items are added. A button a subclass sets here is replaced if
        // the same slot is filled below. Whatever builder it returns is the one that gets the
        // buttons and creates the dialog, so returning a fresh builder drops everything set so
        // far.
        AlertDialog.Builder _this = onBuilder(dlgBuilder);
        if (isNullOrEmpty(positiveButton) && isNullOrEmpty(neutralButton) && isNullOrEmpty(negativeButton)) {
            // List items are used only when all three classic buttons are empty, so passing both
            // kinds shows the buttons and ignores the array. An empty array still counts as
            // present here, which skips the never-close check below.
            if (buttons != null) {
                // For list items, `which` is the item index, from 0 to length-1. The classic
                // button handlers below receive DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE
                // or BUTTON_NEUTRAL (-1, -2, -3), so one listener can tell every choice apart.
                // Without a listener, a click only dismisses.
                _this.setItems(buttons, (dialogInterface, which) -> {
                    if (mListener != null) {
                        mListener.onDialogClick(dialogInterface, which);
                    } else {
                        dialogInterface.dismiss();
                    }
                });
                dialog = _this.create();
                if (mViewSetter != null) {
                    // handler runs after create() but before the dialog is shown, so the content
                    // view can be wired up and the dialog reference kept. The view is non-null
                    // here because createContent was checked above.
                    mViewSetter.handler(view, dialog, mListener);
                }
                // Applied to the created dialog as well as the builder, together with the
                // outside-touch flag, so both follow the same value.
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(cancelable);// Если отключено, то клики мимо диалога не вызовут закрытия
                return dialog;
            } else {
                dialog = _this.create();
                if (mViewSetter != null) {
                    mViewSetter.handler(view, dialog, mListener);
                } else if (!cancelable) {
                    // This is reached only with no classic buttons, no list items and no
                    // ViewSetter. A non-cancelable dialog in that state would have no way to
                    // close, so creation fails instead. The exception is raised while the fragment
                    // manager builds the dialog, after show() has already returned to the caller.
                    throw new RuntimeException("The dialog box will never close");
                }
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(cancelable);// Если отключено, то клики мимо диалога не вызовут закрытия
                return dialog;
            }
        } else {
            // Each non-empty label gets its own button and handler. On this branch at least one of
            // the three labels is non-empty.
            if (!isNullOrEmpty(positiveButton)) {
                _this.setPositiveButton(positiveButton, (dialogInterface, which) -> {
                    if (mListener != null) {
                        mListener.onDialogClick(dialogInterface, which);
                    } else {
                        dialogInterface.dismiss();
                    }
                });
            }
            if (!isNullOrEmpty(neutralButton)) {
                _this.setNeutralButton(neutralButton, (dialogInterface, which) -> {
                    if (mListener != null) {
                        mListener.onDialogClick(dialogInterface, which);
                    } else {
                        dialogInterface.dismiss();
                    }
                });
            }
            if (!isNullOrEmpty(negativeButton)) {
                _this.setNegativeButton(negativeButton, (dialogInterface, which) -> {
                    if (mListener != null) {
                        mListener.onDialogClick(dialogInterface, which);
                    } else {
                        dialogInterface.dismiss();
                    }
                });
            }
            dialog = _this.create();
            if (mViewSetter != null) {
                mViewSetter.handler(view, dialog, mListener);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);// Если отключено, то клики мимо диалога не вызовут закрытия
            return dialog;
        }
    }

    @Override
    public void onStart() {
        Dialog dlg = getDialog();
        // There is no dialog when the fragment is not showing as one, so only the base start runs.
        if (dlg == null) {
            super.onStart();
        } else {
            if (mIsFullScreen) {
                // Without a window or its attributes, the dialog still starts, just at its normal
                // size.
                if (dlg.getWindow() != null && dlg.getWindow().getAttributes() != null) {
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(dlg.getWindow().getAttributes());
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    // super.onStart() shows the dialog window, and the full-screen size is applied
                    // after it so the shown window ends up with MATCH_PARENT width and height. The
                    // attributes are copied first so every other window setting is kept.
                    super.onStart();
                    dlg.getWindow().setAttributes(params);
                } else {
                    super.onStart();
                }
            } else {
                super.onStart();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener comes only from the host activity. If the activity does not implement
        // OnClickDialogListener, clicks just dismiss, and cancel and dismiss events reach only the
        // ViewSetter.
        if (activity instanceof OnClickDialogListener) {
            mListener = (OnClickDialogListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left. Clicks after this
        // fall back to dismissing.
        mListener = null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The ViewSetter hook runs first, then the activity listener. super runs in finally, so
        // base cancel handling happens even if a hook throws, and that exception still propagates.
        // A cancel is normally followed by a dismiss, so the onDismiss hooks also run for it.
        try {
            if (mViewSetter != null) {
                mViewSetter.onCancel(dialog);
            }
            if (mListener != null) {
                mListener.onDialogCancel(dialog);
            }
        } finally {
            super.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Same order as onCancel: the ViewSetter hook, then the listener, then the base handling
        // in finally.
        try {
            if (mViewSetter != null) {
                mViewSetter.onDismiss(dialog);
            }
            if (mListener != null) {
                mListener.onDialogDismiss(dialog);
            }
        } finally {
            super.onDismiss(dialog);
        }
    }

    @Nullable
    private String getString(Bundle bundle, String key) {
        // Handles a fragment created without arguments: every lookup then yields null, and the
        // defaults apply.
        return bundle == null ? null : bundle.getString(key);
    }

    /**
     * Пользователь может определить свои собственные атрибуты AlertDialog.Builder.
     * @return возвращает тот же AlertDialog.Builder, просто в котором можно изменить пару настроек.
     */
    protected AlertDialog.Builder onBuilder(AlertDialog.Builder builder) {
        // Returning the given builder unchanged keeps the content, title and cancelable flag that
        // onCreateDialog already applied. An override should modify and return this same builder.
        return builder;
    }

    /**
     * Определяет делегат для формирования и размещении контента.
     */
    public interface ViewSetter {
        /**
         * контент, который следует отобразить в диалоговом окне. Фактически можно использовать layout.
         *
         * @param dialog передается ссылка на диалоговое окно, которое и будет использовать данный контент.
         *               Объект следует использовать в случае необходимости доступа к классическим атрибутам диалогового окна, например.
         * @return должен возвращаться контент, например layout, или элемент.
         */
        @NonNull View createContent(@NonNull DialogFragmentExSupportV4 dialog);

        /**
         * вызывается после создания диалогового окна для взаимодействия с контентом, который был загружен.
         * @param view это объект контента, который был сгенерирован ранее в {@code createContent}
         * @param dialog передается ссылка на диалоговое окно, которое и будет использовать данный контент.
         *               Объект следует использовать в случае необходимости доступа к классическим атрибутам диалогового окна, например.
         * @param listener передается слушатель, который позволит взаимодействовать с диалоговым окном удаленно.
         */
        void handler(@NonNull View view, @NonNull DialogInterface dialog,
                     @Nullable OnClickDialogListener listener);

        /**
         * вариант обработки отмены диалогового окна.
         */
        default void onCancel(DialogInterface dialog) {}

        /**
         * вариант обработки закрытия диалогового окна.
         */
        default void onDismiss(DialogInterface dialog) {}
    }
}
