/*
 * Binds the spinner_subject_item_first layout, which is a single TextView used as the root. It is
 * exposed through getRoot() and again as text1. Each inflate overload ends in bind, which rejects
 * null and casts the root to TextView.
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

public final class SpinnerSubjectItemFirstBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Alias of rootView. bind passes the same cast view for both constructor arguments.
     */
    @NonNull
    public final TextView text1;

    private SpinnerSubjectItemFirstBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerSubjectItemFirstBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerSubjectItemFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_subject_item_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerSubjectItemFirstBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here, and no binding is
        // returned.
        TextView _rootView = (TextView) rootView;
        return new SpinnerSubjectItemFirstBinding((TextView) rootView, _rootView);
    }
}
