/*
 * Binds the spinner_subject_dropdown_item layout, whose only view is a CheckedTextView root. Both
 * inflate overloads inflate the layout and hand the root to bind, which checks for null, casts the
 * view and stores it under two names. Callers that already have the inflated view can call bind
 * directly.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.tordarix.zhkh.R;

public final class SpinnerSubjectDropdownItemBinding implements ViewBinding {
    @NonNull
    private final CheckedTextView rootView;

    /**
     * This is an alias of rootView, not a separate child view. getRoot() and this field return the
     * same CheckedTextView.
     */
    @NonNull
    public final CheckedTextView spinnerDropdownItem;

    private SpinnerSubjectDropdownItemBinding(@NonNull CheckedTextView rootView,
            @NonNull CheckedTextView spinnerDropdownItem) {
        this.rootView = rootView;
        this.spinnerDropdownItem = spinnerDropdownItem;
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerSubjectDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerSubjectDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_subject_dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerSubjectDropdownItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both constructor arguments receive this one cast view. A root that is not a
        // CheckedTextView fails here with ClassCastException, before any binding is built.
        CheckedTextView _rootView = (CheckedTextView) rootView;
        return new SpinnerSubjectDropdownItemBinding((CheckedTextView) rootView, _rootView);
    }
}
