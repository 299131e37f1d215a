/*
 * Wraps the spinner_dropdown_item layout, whose root view is itself a CheckedTextView, so callers
 * get that view through a typed field instead of a lookup. Both inflate overloads inflate the
 * layout and pass the new root to bind, which rejects null and casts it. bind can also wrap a view
 * that was inflated elsewhere.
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

public final class SpinnerDropdownItemBinding implements ViewBinding {
    @NonNull
    private final CheckedTextView rootView;

    /**
     * This is the same object as rootView. The layout has a single view, so the root and this
     * field refer to one CheckedTextView.
     */
    @NonNull
    public final CheckedTextView spinnerDropdownItem;

    private SpinnerDropdownItemBinding(@NonNull CheckedTextView rootView,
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
    public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the new view rather than the
        // parent. The parent still supplies layout params. If attachToParent is true and parent is
        // null, the addView call below throws.
        View root = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        CheckedTextView _rootView = (CheckedTextView) rootView;
        return new SpinnerDropdownItemBinding((CheckedTextView) rootView, _rootView);
    }
}
