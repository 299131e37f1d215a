/*
 * Binds the spinner_subject_item layout, a lone TextView root, and exposes it both as the root and
 * as text1. inflate hands the new view to bind, which null-checks it, casts it and stores the same
 * reference twice.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.tordarix.zhkh.R;

public final class SpinnerSubjectItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Same object as rootView. The layout has no child views, so text1 is the root TextView
     * itself.
     */
    @NonNull
    public final TextView text1;

    private SpinnerSubjectItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerSubjectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_subject_item, parent, false);
        // When attachToParent is true, parent must be non-null, or this call throws
        // NullPointerException. The view is then attached after it was inflated detached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerSubjectItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView _rootView = (TextView) rootView;
        return new SpinnerSubjectItemBinding((TextView) rootView, _rootView);
    }
}
