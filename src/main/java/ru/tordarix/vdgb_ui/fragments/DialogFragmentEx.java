/*
 * Builds and shows AlertDialog-based dialog fragments from a flat set of options: message, title,
 * up to three buttons or a list of items, a custom content view, cancelability and full-screen
 * size. Every public showDialog overload narrows its parameters to one of the private
 * internalShowDialog variants. Those variants pack the options into the fragment's argument
 * Bundle, keep the ViewSetter in the instance and call show(). Later, onCreateDialog reads the
 * arguments back and assembles the AlertDialog, and onStart widens the window when full screen was
 * requested. onCancel and onDismiss forward events to the ViewSetter and to a listener taken from
 * the host activity in onAttach.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_ui.OnClickDialogListener;

import static ru.tordarix.vdgb_baseobjects.StringExts.isNullOrEmpty;

/**
 * Класс диалоговое окно, предназначеный для облегчения создания и отображения диалоговых окон.
 * Поддерживает вывод {@code html} текста, работу с {@link OnClickDialogListener}.
 */
@Deprecated
public class DialogFragmentEx extends DialogFragment {
    /**
     * Fragment tag used by the variants that always create a plain DialogFragmentEx, and also the
     * log tag; the class-based variants tag their fragment with the subclass's simple name
     * instead.
     */
    private static final String TAG = "DialogFragmentEx";

    /**
     * Global switch read in every onCreateDialog. When true, the message is parsed as HTML, so
     * markup such as "<b>" or "&amp;" in plain text is interpreted rather than shown as typed.
     */
    public static boolean sIsHtml = true;
    /**
     * Title used when the arguments carry none. Titles are stored only when non-empty, and
     * onCreateDialog skips setTitle when the resulting title is empty, so this value decides
     * whether untitled dialogs get a title.
     */
    public static String sDefaultTitle = "";
    /**
     * Text shown when no message was stored and no ViewSetter supplies content. It is read each
     * time onCreateDialog runs, so a change affects every dialog built afterwards, including ones
     * the system recreates.
     */
    public static String sDefaultMessage = "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0430 \u0443\u0441\u0442\u0430\u0440\u0435\u0432\u0448\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f.";

    /**
     * Argument keys. Each string key is written only for a non-empty value, while CANCELABLE,
     * FULL_SCREEN and VIEW_SETTER are written on every show, whatever their value.
     */
    private static final String MESSAGE = "message";
    private static final String TITLE = "title";
    /**
     * BUTTONS holds a whole String[] of list items and is written only by the array-based internal
     * variants; the three single-button keys are written only by the other internal variants, so
     * one show call never stores both kinds.
     */
    private static final String BUTTONS = "buttons";
    private static final String POSITIVE_BUTTON = "positive_button";
    private static final String NEUTRAL_BUTTON = "neutral_button";
    private static final String NEGATIVE_BUTTON = "negative_button";
    private static final String CANCELABLE = "cancelable";
    private static final String FULL_SCREEN = "full_screen";
    private static final String VIEW_SETTER = "view_setter";

    /**
     * Host activity when it implements OnClickDialogListener, set in onAttach and cleared in
     * onDetach. When it is null, button and item clicks just dismiss the dialog and cancel or
     * dismiss events reach only the ViewSetter.
     */
    private OnClickDialogListener mListener;
    /**
     * Kept in this instance, not in the arguments. A fragment recreated by the framework through
     * the no-arg constructor therefore has no ViewSetter and, as the arguments record that it had
     * one, closes.
     */
    private ViewSetter mViewSetter;
    /**
     * Copied from the FULL_SCREEN argument in onCreateDialog and read in onStart, which the
     * fragment lifecycle runs after the dialog has been built; it defaults to false when there are
     * no arguments.
     */
    private boolean mIsFullScreen;

    /**
     * The public no-argument constructor is needed both by the framework, to recreate the fragment
     * after a configuration change or process restore, and by clazz.newInstance() in the
     * class-based variants.
     */
    @Deprecated
    public DialogFragmentEx() {}

    /**
     * Shows a dialog whose content comes entirely from viewSetter, with no message, title or
     * buttons and not cancelable. With a null viewSetter there is nothing that could close such a
     * dialog, so onCreateDialog throws a RuntimeException instead of showing it.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter) {
        return internalShowDialog(activity, null, null, viewSetter, null, null, null,
                false);
    }

    /**
     * Same as the view-only overload plus a title; a null or empty title is not stored and falls
     * back to sDefaultTitle when the dialog is built.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String title) {
        return internalShowDialog(activity, null, title, viewSetter, null, null, null,
                false);
    }

    /**
     * Only cancelable is passed through; message, title and buttons stay unset, so the content
     * must come from viewSetter or the default message is shown.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              boolean cancelable) {
        return internalShowDialog(activity, null, null, viewSetter, null, null, null,
                cancelable);
    }

    /**
     * Combines the title and cancelable overloads; still no buttons, so with cancelable false the
     * dialog relies on viewSetter's handler to close itself.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String title, boolean cancelable) {
        return internalShowDialog(activity, null, title, viewSetter, null, null, null,
                cancelable);
    }

    /**
     * Buttons left null or empty are not stored and do not appear. Any non-empty one switches
     * onCreateDialog to the fixed-button path, where a click goes to the host listener or
     * dismisses the dialog.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String positiveButton, @Nullable String neutralButton,
                                              @Nullable String negativeButton) {
        return internalShowDialog(activity, null, null, viewSetter, positiveButton, neutralButton, negativeButton,
                false);
    }

    /**
     * Only the neutral button is set, so a click reports DialogInterface.BUTTON_NEUTRAL to the
     * listener; the dialog is not cancelable.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String title, @Nullable String neutralButton) {
        return internalShowDialog(activity, null, title, viewSetter, null, neutralButton, null,
                false);
    }

    /**
     * Maps the array by length onto the three fixed buttons rather than a list: one entry becomes
     * neutral, two become positive and negative, three or more become positive, neutral and
     * negative with extras dropped. For {"Yes", "No"} the dialog gets Yes as positive and No as
     * negative, and no neutral button.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String[] buttons, boolean isFullScreen) {
        if (buttons == null) {
            // An empty title is not stored, so onCreateDialog falls back to sDefaultTitle just as
            // it would for null; the null branch and the empty-array branch both end with no
            // buttons and cancelable false.
            String title = "";
            String positiveButton = null;
            String neutralButton = null;
            String negativeButton = null;
            return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton,
                    negativeButton, false, isFullScreen);
        } else {
            String title = "";
            // For {"A"} only a neutral button A shows; for {"A", "B", "C", "D"} the buttons are A,
            // B and C and D is ignored.
            switch ( buttons.length) {
                case 0: {
                    String positiveButton = null;
                    String neutralButton = null;
                    String negativeButton = null;
                    return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton,
                            negativeButton, false, isFullScreen);
                }
                case 1: {
                    String positiveButton = null;
                    String neutralButton = buttons[0];
                    String negativeButton = null;
                    return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton,
                            negativeButton, false, isFullScreen);
                }
                case 2: {
                    String positiveButton = buttons[0];
                    String neutralButton = null;
                    String negativeButton = buttons[1];
                    return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton,
                            negativeButton, false, isFullScreen);
                }
                default:
                    String positiveButton = buttons[0];
                    String neutralButton = buttons[1];
                    String negativeButton = buttons[2];
                    return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton,
                            negativeButton, false, isFullScreen);
            }
        }
    }

    /**
     * Same length-based mapping as the array overload above, with the caller's title passed
     * through and the dialog never cancelable.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String title, @Nullable String[] buttons) {
        // Declared outside the switch for case 0; the other cases use positiveButton2 and
        // positiveButton3 because Java does not allow a local to be redeclared inside a nested
        // block.
        String positiveButton = null;
        switch ( buttons.length) {
            case 0: {
                String neutralButton = null;
                String negativeButton = null;
                return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton,
                        negativeButton, false);
            }
            case 1: {
                String positiveButton2 = null;
                String neutralButton = buttons[0];
                String negativeButton = null;
                return internalShowDialog(activity, null, title, viewSetter, positiveButton2, neutralButton,
                        negativeButton, false);
            }
            case 2: {
                String positiveButton2 = buttons[0];
                String neutralButton = null;
                String negativeButton = buttons[1];
                return internalShowDialog(activity, null, title, viewSetter, positiveButton2, neutralButton,
                        negativeButton, false);
            }
            default:
                String positiveButton3 = buttons[0];
                String neutralButton = buttons[1];
                String negativeButton = buttons[2];
                return internalShowDialog(activity, null, title, viewSetter, positiveButton3, neutralButton,
                        negativeButton, false);
        }
    }

    /**
     * Title plus any subset of the three buttons, not cancelable; empty strings act like null and
     * the matching button is left out.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String title, @Nullable String positiveButton,
                                              @Nullable String neutralButton, @Nullable String negativeButton) {
        return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton,
                negativeButton, false);
    }

    /**
     * Buttons plus an explicit cancelable flag, with no title; with all three buttons empty and
     * cancelable false, onCreateDialog relies on viewSetter being present.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String positiveButton, @Nullable String neutralButton,
                                              @Nullable String negativeButton, boolean cancelable) {
        return internalShowDialog(activity, null, null, viewSetter, positiveButton, neutralButton,
                negativeButton, cancelable);
    }

    /**
     * Full set of single-button options without full-screen sizing; delegates with isFullScreen
     * false through the nine-argument internal variant.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String title, @Nullable String positiveButton,
                                              @Nullable String neutralButton, @Nullable String negativeButton,
                                              boolean cancelable) {
        return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton,
                negativeButton, cancelable);
    }

    /**
     * The only plain overload that passes both single buttons and full-screen sizing; the size
     * change is applied in onStart.
     */
    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String title, @Nullable String positiveButton,
                                              @Nullable String neutralButton, @Nullable String negativeButton,
                                              boolean cancelable, boolean isFullScreen) {
        return internalShowDialog(activity, null, title, viewSetter, positiveButton, neutralButton,
                negativeButton, cancelable, isFullScreen);
    }

    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String message, @Nullable String[] buttons,
                                              boolean cancelable) {
        return internalShowDialog(activity, null, message, viewSetter, buttons, cancelable);
    }

    @Nullable
    @Deprecated
    public static DialogFragmentEx showDialog(@NonNull Activity activity, @Nullable ViewSetter viewSetter,
                                              @Nullable String message, @Nullable String[] buttons,
                                              boolean cancelable, boolean isFullScreen) {
        return internalShowDialog(activity, null, message, viewSetter, buttons, cancelable, isFullScreen);
    }

    /**
     * The class-based overloads create an instance of clazz instead, so a subclass can override
     * onBuilder or add its own behaviour; the result is cast to T. This one shows only the message
     * and is cancelable, so back press or an outside touch closes it.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String message) {
        ViewSetter viewSetter = null;
        String title = null;
        String alterPositiveButton = null;
        String alterNeutralButton = null;
        String alterNegativeButton = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, alterPositiveButton, alterNeutralButton,
                alterNegativeButton, true);
    }

    /**
     * Like the message-only overload, this one passes cancelable = true.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String message,
                                                            @Nullable String title) {
        ViewSetter viewSetter = null;
        String alterPositiveButton = null;
        String alterNeutralButton = null;
        String alterNegativeButton = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, alterPositiveButton,
                alterNeutralButton, alterNegativeButton, true);
    }

    /**
     * The message-only overload with an explicit cancelable flag. With cancelable false there are
     * no buttons, no list and no ViewSetter, so onCreateDialog throws rather than show a dialog
     * that cannot close.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String message, boolean cancelable) {
        ViewSetter viewSetter = null;
        String title = null;
        String positiveButton = null;
        String neutralButton = null;
        String negativeButton = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                neutralButton, negativeButton, cancelable);
    }

    /**
     * Message and title with an explicit cancelable flag; the same never-close check applies when
     * cancelable is false.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String message, @Nullable String title,
                                                            boolean cancelable) {
        ViewSetter viewSetter = null;
        String positiveButton = null;
        String neutralButton = null;
        String negativeButton = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                neutralButton, negativeButton, cancelable);
    }

    /**
     * Not cancelable; with all three buttons null or empty and no list, onCreateDialog throws
     * because nothing could close the dialog.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String message, @Nullable String positiveButton,
                                                            @Nullable String neutralButton,
                                                            @Nullable String negativeButton) {
        ViewSetter viewSetter = null;
        String title = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                neutralButton, negativeButton, false);
    }

    /**
     * Message, title and buttons, not cancelable; the click of any shown button reaches the host
     * listener or dismisses the dialog.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String message, @Nullable String title,
                                                            @Nullable String positiveButton,
                                                            @Nullable String neutralButton,
                                                            @Nullable String negativeButton) {
        ViewSetter viewSetter = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                neutralButton, negativeButton, false);
    }

    /**
     * Message and buttons with an explicit cancelable flag and no title.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String message, @Nullable String positiveButton,
                                                            @Nullable String neutralButton,
                                                            @Nullable String negativeButton, boolean cancelable) {
        ViewSetter viewSetter = null;
        String title = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                neutralButton, negativeButton, cancelable);
    }

    /**
     * Only the neutral button is set, so this gives a titled message with a single button; it is
     * not cancelable.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String message, @Nullable String title,
                                                            @Nullable String neutralButton) {
        ViewSetter viewSetter = null;
        String positiveButton = null;
        String negativeButton = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                neutralButton, negativeButton, false);
    }

    /**
     * Same length-based mapping as the plain array overloads, but cancelability follows the array:
     * a null or empty array makes the dialog cancelable, so a message-only dialog can still be
     * closed, while one or more entries make it non-cancelable.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String message,
                                                            @Nullable String[] buttons, boolean isFullScreen) {
        ViewSetter viewSetter = null;
        String title = null;
        // A null array behaves like an empty one: no buttons, cancelable true, and full-screen
        // sizing as requested.
        if (buttons == null) {
            String positiveButton = null;
            String neutralButton = null;
            String negativeButton = null;
            return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                    neutralButton, negativeButton, true, isFullScreen);
        }
        switch ( buttons.length) {
            case 0: {
                String positiveButton = null;
                String neutralButton = null;
                String negativeButton = null;
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                        neutralButton, negativeButton, true, isFullScreen);
            }
            case 1: {
                String positiveButton = null;
                String neutralButton = buttons[0];
                String negativeButton = null;
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                        neutralButton, negativeButton, false, isFullScreen);
            }
            case 2: {
                String positiveButton = buttons[0];
                String neutralButton = null;
                String negativeButton = buttons[1];
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                        neutralButton, negativeButton, false, isFullScreen);
            }
            default:
                String positiveButton = buttons[0];
                String neutralButton = buttons[1];
                String negativeButton = buttons[2];
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                        neutralButton, negativeButton, false, isFullScreen);
        }
    }

    /**
     * positiveTitle is passed in the message position and becomes the dialog text; buttons are
     * mapped by length onto the three fixed buttons as in the other array overloads, and the
     * dialog is not cancelable.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String positiveTitle, @Nullable String title,
                                                            @Nullable String[] buttons) {
        ViewSetter viewSetter = null;
        String positiveButton = null;
        switch ( buttons.length) {
            case 0: {
                String neutralButton = null;
                String negativeButton = null;
                return (T) internalShowDialog(activity, clazz, positiveTitle, title, viewSetter, positiveButton,
                        neutralButton, negativeButton, false);
            }
            case 1: {
                String positiveButton2 = null;
                String neutralButton = buttons[0];
                String negativeButton = null;
                return (T) internalShowDialog(activity, clazz, positiveTitle, title, viewSetter, positiveButton2,
                        neutralButton, negativeButton, false);
            }
            case 2: {
                String positiveButton2 = buttons[0];
                String neutralButton = null;
                String negativeButton = buttons[1];
                return (T) internalShowDialog(activity, clazz, positiveTitle, title, viewSetter, positiveButton2,
                        neutralButton, negativeButton, false);
            }
            default:
                String positiveButton3 = buttons[0];
                String neutralButton = buttons[1];
                String negativeButton = buttons[2];
                return (T) internalShowDialog(activity, clazz, positiveTitle, title, viewSetter, positiveButton3,
                        neutralButton, negativeButton, false);
        }
    }

    /**
     * positiveTitle again goes in the message position; title and the three buttons are passed
     * through with the given cancelable flag.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String positiveTitle, @Nullable String title,
                                                            @Nullable String positiveButton,
                                                            @Nullable String neutralButton,
                                                            @Nullable String negativeButton, boolean cancelable) {
        ViewSetter viewSetter = null;
        return (T) internalShowDialog(activity, clazz, positiveTitle, title, viewSetter, positiveButton,
                neutralButton, negativeButton, cancelable);
    }

    /**
     * As the previous overload, with full-screen sizing applied in onStart.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String positiveTitle, @Nullable String title,
                                                            @Nullable String positiveButton,
                                                            @Nullable String neutralButton,
                                                            @Nullable String negativeButton, boolean cancelable,
                                                            boolean isFullScreen) {
        ViewSetter viewSetter = null;
        return (T) internalShowDialog(activity, clazz, positiveTitle, title, viewSetter, positiveButton,
                neutralButton, negativeButton, cancelable, isFullScreen);
    }

    /**
     * Unlike the overloads above, this one keeps the array whole and passes it on, so its entries
     * become a selectable list rather than buttons; a click reports the item's position as which.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String positiveTitle, @Nullable String title,
                                                            @Nullable String[] buttons, boolean cancelable) {
        ViewSetter viewSetter = null;
        return (T) internalShowDialog(activity, clazz, positiveTitle, title, viewSetter, buttons, cancelable);
    }

    /**
     * List variant with full-screen sizing; positiveTitle still becomes the message text.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable String positiveTitle, @Nullable String title,
                                                            @Nullable String[] buttons, boolean cancelable,
                                                            boolean isFullScreen) {
        ViewSetter viewSetter = null;
        return (T) internalShowDialog(activity, clazz, positiveTitle, title, viewSetter, buttons,
                cancelable, isFullScreen);
    }

    /**
     * Content comes only from viewSetter, with no title or buttons and not cancelable; a null
     * viewSetter therefore makes onCreateDialog throw.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter) {
        String message = null;
        String title = null;
        String positiveButton = null;
        String neutralButton = null;
        String negativeButton = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton, neutralButton,
                negativeButton, false);
    }

    /**
     * As the view-only class overload, plus a title.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter, @Nullable String title) {
        String message = null;
        String positiveButton = null;
        String neutralButton = null;
        String negativeButton = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton, neutralButton,
                negativeButton, false);
    }

    /**
     * As the view-only class overload, with an explicit cancelable flag.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter, boolean cancelable) {
        String message = null;
        String title = null;
        String positiveButton = null;
        String neutralButton = null;
        String negativeButton = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton, neutralButton,
                negativeButton, cancelable);
    }

    /**
     * View content, title and an explicit cancelable flag, with no buttons.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter, @Nullable String title,
                                                            boolean cancelable) {
        String message = null;
        String positiveButton = null;
        String neutralButton = null;
        String negativeButton = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton, neutralButton,
                negativeButton, cancelable);
    }

    /**
     * View content with up to three fixed buttons, not cancelable; the message stays unset, and
     * when viewSetter is null the default message is shown instead of a view.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter,
                                                            @Nullable String positiveButton,
                                                            @Nullable String neutralButton,
                                                            @Nullable String negativeButton) {
        String message = null;
        String title = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton, neutralButton,
                negativeButton, false);
    }

    /**
     * Length-based mapping onto fixed buttons as in the other array overloads, with an empty title
     * that falls back to sDefaultTitle; unlike the message variant, every case here is
     * non-cancelable.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter,
                                                            @Nullable String[] buttons, boolean isFullScreen) {
        String message = null;
        String title = "";
        if (buttons == null) {
            String positiveButton = null;
            String neutralButton = null;
            String negativeButton = null;
            return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                    neutralButton, negativeButton, false, isFullScreen);
        }
        switch ( buttons.length) {
            case 0: {
                String positiveButton = null;
                String neutralButton = null;
                String negativeButton = null;
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                        neutralButton, negativeButton, false, isFullScreen);
            }
            case 1: {
                String positiveButton = null;
                String neutralButton = buttons[0];
                String negativeButton = null;
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                        neutralButton, negativeButton, false, isFullScreen);
            }
            case 2: {
                String positiveButton = buttons[0];
                String neutralButton = null;
                String negativeButton = buttons[1];
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                        neutralButton, negativeButton, false, isFullScreen);
            }
            default:
                String positiveButton = buttons[0];
                String neutralButton = buttons[1];
                String negativeButton = buttons[2];
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                        neutralButton, negativeButton, false, isFullScreen);
        }
    }

    /**
     * Same mapping with the caller's title; never cancelable.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter, @Nullable String title,
                                                            @Nullable String[] buttons) {
        String message = null;
        String positiveButton = null;
        switch ( buttons.length) {
            case 0: {
                String neutralButton = null;
                String negativeButton = null;
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton,
                        neutralButton, negativeButton, false);
            }
            case 1: {
                String positiveButton2 = null;
                String neutralButton = buttons[0];
                String negativeButton = null;
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton2,
                        neutralButton, negativeButton, false);
            }
            case 2: {
                String positiveButton2 = buttons[0];
                String neutralButton = null;
                String negativeButton = buttons[1];
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton2,
                        neutralButton, negativeButton, false);
            }
            default:
                String positiveButton3 = buttons[0];
                String neutralButton = buttons[1];
                String negativeButton = buttons[2];
                return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton3,
                        neutralButton, negativeButton, false);
        }
    }

    /**
     * View content, title and fixed buttons, not cancelable.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter, @Nullable String title,
                                                            @Nullable String positiveButton,
                                                            @Nullable String neutralButton,
                                                            @Nullable String negativeButton) {
        String message = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton, neutralButton,
                negativeButton, false);
    }

    /**
     * View content and fixed buttons with an explicit cancelable flag and no title.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter,
                                                            @Nullable String positiveButton,
                                                            @Nullable String neutralButton,
                                                            @Nullable String negativeButton,
                                                            boolean cancelable) {
        String message = null;
        String title = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton, neutralButton,
                negativeButton, cancelable);
    }

    /**
     * View content, title and fixed buttons with an explicit cancelable flag.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter, @Nullable String title,
                                                            @Nullable String positiveButton,
                                                            @Nullable String neutralButton,
                                                            @Nullable String negativeButton, boolean cancelable) {
        String message = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton, neutralButton,
                negativeButton, cancelable);
    }

    /**
     * Complete single-button option set for a subclass, including full-screen sizing.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter, @Nullable String title,
                                                            @Nullable String positiveButton,
                                                            @Nullable String neutralButton,
                                                            @Nullable String negativeButton, boolean cancelable,
                                                            boolean isFullScreen) {
        String message = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, positiveButton, neutralButton,
                negativeButton, cancelable, isFullScreen);
    }

    /**
     * Keeps the array as a list. With a ViewSetter as well, the builder gets both setView and
     * setItems, and handler runs after the dialog is created.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter, @Nullable String title,
                                                            @Nullable String[] buttons, boolean cancelable) {
        String message = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, buttons, cancelable);
    }

    /**
     * List variant with full-screen sizing for a subclass.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    public static <T extends DialogFragmentEx> T showDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
                                                            @Nullable ViewSetter viewSetter, @Nullable String title,
                                                            @Nullable String[] buttons, boolean cancelable,
                                                            boolean isFullScreen) {
        String message = null;
        return (T) internalShowDialog(activity, clazz, message, title, viewSetter, buttons, cancelable,
                isFullScreen);
    }

    /**
     * Fixes isFullScreen to false and delegates to the full single-button variant.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    private static DialogFragmentEx internalShowDialog(@NonNull Activity activity, @Nullable String message,
            @Nullable String title, @Nullable ViewSetter viewSetter, @Nullable String positiveButton,
            @Nullable String neutralButton, @Nullable String negativeButton, boolean cancelable) {
        boolean isFullScreen = false;
        return DialogFragmentEx.internalShowDialog(activity, message, title, viewSetter, positiveButton, neutralButton,
                negativeButton, cancelable, isFullScreen);
    }

    /**
     * Packs the options into arguments and shows a new DialogFragmentEx under TAG. When the
     * activity is already destroyed it shows nothing and returns null, so every caller must allow
     * for a null result.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    private static DialogFragmentEx internalShowDialog(@NonNull Activity activity, @Nullable String message,
                                                       @Nullable String title, @Nullable ViewSetter viewSetter,
                                                       @Nullable String positiveButton,
                                                       @Nullable String neutralButton,
                                                       @Nullable String negativeButton, boolean cancelable,
                                                       boolean isFullScreen) {
        if (activity.isDestroyed()) {
            return null;
        }
        DialogFragmentEx dialog = new DialogFragmentEx();
        // Assigned before show() so onCreateDialog finds it when the dialog is built; show()
        // commits the fragment transaction, and the later callbacks read this field.
        dialog.mViewSetter = viewSetter;
        Bundle args = new Bundle();
        // Empty strings are treated like null and not stored, so an empty message later falls back
        // to sDefaultMessage and an empty button label leaves that button out.
        if (!isNullOrEmpty(message)) {
            args.putString(MESSAGE, message);
        }
        if (!isNullOrEmpty(title)) {
            args.putString(TITLE, title);
        }
        if (!isNullOrEmpty(negativeButton)) {
            args.putString(NEGATIVE_BUTTON, negativeButton);
        }
        if (!isNullOrEmpty(neutralButton)) {
            args.putString(NEUTRAL_BUTTON, neutralButton);
        }
        if (!isNullOrEmpty(positiveButton)) {
            args.putString(POSITIVE_BUTTON, positiveButton);
        }
        // Written even when false, so a recreated fragment rebuilds with the same flags instead of
        // the defaults used for missing arguments.
        args.putBoolean(CANCELABLE, cancelable);
        args.putBoolean(FULL_SCREEN, isFullScreen);
        args.putBoolean(VIEW_SETTER, viewSetter != null);
        if (!args.isEmpty()) {
            dialog.setArguments(args);
        }
        // Uses the activity's platform fragment manager. show() commits asynchronously, so
        // onAttach and onCreateDialog have not run yet when the fragment is returned.
        dialog.show(activity.getFragmentManager(), TAG);
        return dialog;
    }

    /**
     * Fixes isFullScreen to false and delegates to the class-based single-button variant.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    private static <T extends DialogFragmentEx> T internalShowDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
            @Nullable String message, @Nullable String title, @Nullable ViewSetter viewSetter,
            @Nullable String positiveButton, @Nullable String neutralButton, @Nullable String negativeButton,
            boolean cancelable) {
        boolean isFullScreen = false;
        return DialogFragmentEx.internalShowDialog(activity, clazz, message, title, viewSetter,
                positiveButton, neutralButton, negativeButton, cancelable, isFullScreen);
    }

    /**
     * Same flow as the plain variant, but the fragment is created from clazz. A null clazz raises
     * a RuntimeException directly, outside the catch. Instantiation failures, such as an abstract
     * class or a constructor that is not accessible, are logged and rethrown wrapped in a
     * RuntimeException.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    private static <T extends DialogFragmentEx> T internalShowDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
            @Nullable String message, @Nullable String title, @Nullable ViewSetter viewSetter,
            @Nullable String positiveButton, @Nullable String neutralButton, @Nullable String negativeButton,
            boolean cancelable, boolean isFullScreen) {
        try {
            if (clazz == null) {
                throw new RuntimeException("class is undefined");
            }
            // The class check comes first, so a null clazz throws even when the activity is
            // already destroyed.
            if (activity.isDestroyed()) {
                return null;
            }
            // Requires a public no-argument constructor on clazz; the framework needs the same
            // constructor when it recreates the fragment.
            DialogFragmentEx dialog = clazz.newInstance();
            dialog.mViewSetter = viewSetter;
            Bundle args = new Bundle();
            if (!isNullOrEmpty(message)) {
                args.putString(MESSAGE, message);
            }
            if (!isNullOrEmpty(title)) {
                args.putString(TITLE, title);
            }
            if (!isNullOrEmpty(negativeButton)) {
                args.putString(NEGATIVE_BUTTON, negativeButton);
            }
            if (!isNullOrEmpty(neutralButton)) {
                args.putString(NEUTRAL_BUTTON, neutralButton);
            }
            if (!isNullOrEmpty(positiveButton)) {
                args.putString(POSITIVE_BUTTON, positiveButton);
            }
            args.putBoolean(CANCELABLE, cancelable);
            args.putBoolean(FULL_SCREEN, isFullScreen);
            args.putBoolean(VIEW_SETTER, viewSetter != null);
            if (!args.isEmpty()) {
                dialog.setArguments(args);
            }
            // The tag is the subclass's simple name, so a subclass named ConfirmDialog is added
            // under "ConfirmDialog" instead of under TAG.
            dialog.show(activity.getFragmentManager(), clazz.getSimpleName());
            return (T) dialog;
        } catch (java.lang.InstantiationException | IllegalAccessException | ClassCastException e) {
            // Logged before wrapping so the cause is recorded even if the caller catches the
            // RuntimeException.
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Fixes isFullScreen to false and delegates to the plain list variant.
     */
    @Nullable
    @Deprecated
    private static DialogFragmentEx internalShowDialog(@NonNull Activity activity, @Nullable String message,
                                                       @Nullable String title, @Nullable ViewSetter viewSetter,
                                                       @Nullable String[] buttons, boolean cancelable) {
        boolean isFullScreen = false;
        return DialogFragmentEx.internalShowDialog(activity, message, title, viewSetter, buttons, cancelable,
                isFullScreen);
    }

    /**
     * Same flow as the single-button plain variant, but it stores the whole array under BUTTONS. A
     * null array is not stored; an empty one is stored and later yields a list with no items.
     */
    @Nullable
    @Deprecated
    private static DialogFragmentEx internalShowDialog(@NonNull Activity activity, @Nullable String message,
                                                       @Nullable String title, @Nullable ViewSetter viewSetter,
                                                       @Nullable String[] buttons, boolean cancelable,
                                                       boolean isFullScreen) {
        if (activity.isDestroyed()) {
            return null;
        }
        DialogFragmentEx dialog = new DialogFragmentEx();
        dialog.mViewSetter = viewSetter;
        Bundle args = new Bundle();
        if (!isNullOrEmpty(message)) {
            args.putString(MESSAGE, message);
        }
        if (!isNullOrEmpty(title)) {
            args.putString(TITLE, title);
        }
        if (buttons != null) {
            args.putStringArray(BUTTONS, buttons);
        }
        args.putBoolean(CANCELABLE, cancelable);
        args.putBoolean(FULL_SCREEN, isFullScreen);
        args.putBoolean(VIEW_SETTER, viewSetter != null);
        if (!args.isEmpty()) {
            dialog.setArguments(args);
        }
        dialog.show(activity.getFragmentManager(), TAG);
        return dialog;
    }

    /**
     * Fixes isFullScreen to false and delegates to the class-based list variant.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    private static <T extends DialogFragmentEx> T internalShowDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
            @Nullable String message, @Nullable String title, @Nullable ViewSetter viewSetter,
            @Nullable String[] buttons, boolean cancelable) {
        boolean isFullScreen = false;
        return DialogFragmentEx.internalShowDialog(activity, clazz, message, title, viewSetter, buttons,
                cancelable, isFullScreen);
    }

    /**
     * Class-based list variant: the same checks and error wrapping as the class-based button
     * variant, with the array stored under BUTTONS.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Deprecated
    private static <T extends DialogFragmentEx> T internalShowDialog(@NonNull Activity activity, @NonNull Class<T> clazz,
            @Nullable String message, @Nullable String title, @Nullable ViewSetter viewSetter,
            @Nullable String[] buttons, boolean cancelable, boolean isFullScreen) {
        try {
            if (clazz == null) {
                throw new RuntimeException("class is undefined");
            }
            if (activity.isDestroyed()) {
                return null;
            }
            DialogFragmentEx dialog = clazz.newInstance();
            dialog.mViewSetter = viewSetter;
            Bundle args = new Bundle();
            if (!isNullOrEmpty(message)) {
                args.putString(MESSAGE, message);
            }
            if (!isNullOrEmpty(title)) {
                args.putString(TITLE, title);
            }
            if (buttons != null) {
                args.putStringArray(BUTTONS, buttons);
            }
            args.putBoolean(CANCELABLE, cancelable);
            args.putBoolean(FULL_SCREEN, isFullScreen);
            args.putBoolean(VIEW_SETTER, viewSetter != null);
            if (!args.isEmpty()) {
                dialog.setArguments(args);
            }
            dialog.show(activity.getFragmentManager(), clazz.getSimpleName());
            return (T) dialog;
        } catch (java.lang.InstantiationException | IllegalAccessException | ClassCastException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Rebuilds the dialog purely from the arguments plus mViewSetter, so the same code serves the
     * first show and a system recreation. Order: content (custom view or message), title, cancel
     * flags, the onBuilder hook, then a list, fixed buttons or neither, and last the ViewSetter's
     * handler on the created dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        // The view setter is not saved with the fragment, so a dialog that the system restores
        // without it closes.
        if (mViewSetter == null && args != null && args.getBoolean(VIEW_SETTER)) {
            // dismiss() removes the fragment, and a plain base Dialog is still returned because
            // this method must return one.
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        // An absent or empty message becomes sDefaultMessage. Both message and text get the
        // fallback, so the HTML branch below parses the default text too.
        String message = getString(args, MESSAGE);
        CharSequence text;
        if (isNullOrEmpty(message)) {
            text = message = sDefaultMessage;
        } else {
            text = message;
        }
        // Titles are stored only when non-empty, so title here is either the stored text or the
        // default.
        String title = getString(args, TITLE);
        if (title == null) {
            title = sDefaultTitle;
        }
        String positiveButton = getString(args, POSITIVE_BUTTON);
        String neutralButton = getString(args, NEUTRAL_BUTTON);
        String negativeButton = getString(args, NEGATIVE_BUTTON);
        String[] buttons = args == null ? null : args.getStringArray(BUTTONS);
        // Without arguments the dialog is cancelable and not full screen; with arguments the
        // stored flags apply.
        boolean cancelable = args == null || args.getBoolean(CANCELABLE);
        mIsFullScreen = args != null && args.getBoolean(FULL_SCREEN);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = null;
        if (mViewSetter != null) {
            // createContent receives this fragment, so it can reach the activity or the arguments.
            // A null return aborts with a NullPointerException rather than showing an empty
            // dialog, and when a view is set the message is not used.
            view = mViewSetter.createContent(this);
            if (view == null) {
                throw new NullPointerException("view is undefined after call method 'createContent' of interface 'ViewSetter'");
            }
            builder = builder.setView(view);
        } else {
            // The raw message string is parsed, so with sIsHtml true a message such as "a &lt; b"
            // is shown as "a < b".
            CharSequence toShow = sIsHtml ? Html.fromHtml(message) : text;
            builder.setMessage(toShow);
        }
        // No setTitle call means the builder gets no title for this dialog.
        if (!title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setCancelable(cancelable);
        // The fragment sets its own flag on the dialog when it is shown, so it gets the same one.
        setCancelable(cancelable);
        // The subclass hook runs after content, title and cancel flags and before buttons or
        // items. A button it sets in a role the arguments also fill is replaced below, and
        // whatever builder it returns, even a new one, is the one used from here on.
        builder = this.onBuilder(builder);
        AlertDialog dialog;
        // The list is used only when none of the three single-button arguments is present; the
        // show paths never store both kinds together.
        if (isNullOrEmpty(positiveButton) && isNullOrEmpty(neutralButton) && isNullOrEmpty(negativeButton)) {
            if (buttons != null) {
                // An item click passes the item's position as which, for example 1 for the second
                // entry; without a listener the dialog is dismissed.
                builder.setItems(buttons, (di, i) -> {
                            if (mListener != null) {
                                mListener.onDialogClick(di, i);
                            } else {
                                di.dismiss();
                            }
                        }
                );
                dialog = builder.create();
                // The handler gets the created but not yet shown dialog together with the content
                // view and the listener, so it can wire up controls inside the view.
                if (mViewSetter != null) {
                    mViewSetter.handler(view, dialog, mListener);
                }
            } else {
                dialog = builder.create();
                if (mViewSetter != null) {
                    mViewSetter.handler(view, dialog, mListener);
                } else if (!cancelable) {
                    throw new RuntimeException("The dialog box will never close");
                }
            }
        } else {
            if (!isNullOrEmpty(positiveButton)) {
                // which is DialogInterface.BUTTON_POSITIVE (-1) here, BUTTON_NEUTRAL (-3) for the
                // neutral button and BUTTON_NEGATIVE (-2) for the negative one, so one listener
                // can tell them apart.
                builder.setPositiveButton(positiveButton, (di, i) -> {
                            if (mListener != null) {
                                mListener.onDialogClick(di, i);
                            } else {
                                di.dismiss();
                            }

                        }
                );
            }
            if (!isNullOrEmpty(neutralButton)) {
                builder.setNeutralButton(neutralButton, (di, i) -> {
                            if (mListener != null) {
                                mListener.onDialogClick(di, i);
                            } else {
                                di.dismiss();
                            }
                        }
                );
            }
            if (!isNullOrEmpty(negativeButton)) {
                builder.setNegativeButton(negativeButton, (di, i) -> {
                            if (mListener != null) {
                                mListener.onDialogClick(di, i);
                            } else {
                                di.dismiss();
                            }
                        }
                );
            }
            dialog = builder.create();
            // Called after all buttons are set, so the handler sees the dialog with its final
            // buttons.
            if (mViewSetter != null) {
                mViewSetter.handler(view, dialog, mListener);
            }
        }
        // Applied to the built dialog after onBuilder, so a cancel setting made through the
        // builder does not last; an outside touch cancels exactly when the back button does.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Runs super.onStart() once on every path, as the fragment lifecycle requires. Full-screen
     * sizing is applied only when mIsFullScreen is set and both the window and its attributes
     * exist; otherwise the dialog keeps the size the framework gives it.
     */
    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (!mIsFullScreen) {
                super.onStart();
                return;
            }
            if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
                // A copy is edited rather than the live attributes object, then applied with
                // setAttributes so the window manager picks up the change.
                WindowManager.LayoutParams oldLayoutParams = dialog.getWindow().getAttributes();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(oldLayoutParams);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // super.onStart() shows the dialog; the new size is applied after it so it acts on
                // the window that is now showing.
                super.onStart();
                dialog.getWindow().setAttributes(layoutParams);
                return;
            }
        }
        super.onStart();
    }

    /**
     * Runs before onCreateDialog. The click lambdas read mListener when a click happens, while
     * ViewSetter.handler receives the value it holds when the dialog is built.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnClickDialogListener) {
            mListener = (OnClickDialogListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * On a cancel, from the back button or an outside touch when allowed, the ViewSetter hears
     * first and then the listener. super runs in finally so the fragment's own cancel handling
     * happens even if either callback throws. Dialog.cancel() is followed by a dismiss, so
     * onDismiss runs as well.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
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

    /**
     * super.onDismiss, which removes the fragment from its manager, runs in finally so the removal
     * happens even when a callback throws.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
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

    /**
     * Missing arguments and a missing key both yield null, which callers treat like an empty
     * value.
     */
    @Nullable
    private String getString(@Nullable Bundle args, @NonNull String key) {
        if (args == null) {
            return null;
        }
        return args.getString(key);
    }

    /**
     * Extension point for subclasses shown through the class-based overloads; the default returns
     * the builder unchanged.
     */
    @NonNull
    protected AlertDialog.Builder onBuilder(@NonNull AlertDialog.Builder builder) {
        return builder;
    }

    /**
     * Supplies custom content for the dialog. For each build createContent is called first and
     * handler after the AlertDialog is created; onCancel and onDismiss run before the listener's
     * callbacks.
     */
    @Deprecated
    public interface ViewSetter {
        /**
         * Must return a non-null view; it becomes the dialog's content in place of the message,
         * and the fragment passed in is the one being built.
         */
        View createContent(DialogFragmentEx dialogFragmentEx);

        /**
         * listener is the host activity when it implements OnClickDialogListener, otherwise null;
         * view is the one createContent returned.
         */
        void handler(View view, @NonNull DialogInterface dialog, @Nullable OnClickDialogListener listener);

        /**
         * Optional hooks; the defaults ignore the event.
         */
        default void onCancel(@NonNull DialogInterface dialog) {}

        default void onDismiss(@NonNull DialogInterface dialog) {}
    }
}
