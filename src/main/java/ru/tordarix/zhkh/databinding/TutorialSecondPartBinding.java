/*
 * Binds the tutorial_second_part layout: a ConstraintLayout root holding two LinearLayouts, two
 * CheckBoxes and four TextViews, each found by id. Both inflate overloads end in bind. bind checks
 * the ids one by one in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. The constructor runs only after all eight lookups and the root cast succeed, so
 * every field is non-null once a binding exists.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class TutorialSecondPartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout pls;

    @NonNull
    public final CheckBox plsCheckBox;

    @NonNull
    public final TextView plsText;

    @NonNull
    public final LinearLayout politics;

    @NonNull
    public final CheckBox politicsCheckBox;

    @NonNull
    public final TextView politicsText;

    /**
     * This is the root cast again, not a child, so secondPart and getRoot() are the same object.
     */
    @NonNull
    public final ConstraintLayout secondPart;

    @NonNull
    public final TextView startUsingText;

    @NonNull
    public final TextView textView2;

    /**
     * Reached only from bind, after every view has been located, so no argument is null.
     */
    private TutorialSecondPartBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout pls,
            @NonNull CheckBox plsCheckBox, @NonNull TextView plsText,
            @NonNull LinearLayout politics, @NonNull CheckBox politicsCheckBox,
            @NonNull TextView politicsText, @NonNull ConstraintLayout secondPart,
            @NonNull TextView startUsingText, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.pls = pls;
        this.plsCheckBox = plsCheckBox;
        this.plsText = plsText;
        this.politics = politics;
        this.politicsCheckBox = politicsCheckBox;
        this.politicsText = politicsText;
        this.secondPart = secondPart;
        this.startUsingText = startUsingText;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialSecondPartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialSecondPartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, so bind receives the layout's root rather
        // than the parent.
        View root = inflater.inflate(R.layout.tutorial_second_part, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialSecondPartBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block exits early on the first miss, and id keeps that miss's id for the
        // message. For example, if pls_text and textView2 are both absent, lookup stops at
        // pls_text. The message then names pls_text, and textView2 is never searched.
        missingId: {
            id = R.id.pls;
            LinearLayout pls = ViewBindings.findChildViewById(rootView, id);
            if (pls == null) {
                break missingId;
            }

            id = R.id.pls_checkBox;
            // The result is assigned as a CheckBox. A view with this id of another class throws
            // ClassCastException rather than the missing-id NullPointerException.
            CheckBox plsCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (plsCheckBox == null) {
                break missingId;
            }

            id = R.id.pls_text;
            TextView plsText = ViewBindings.findChildViewById(rootView, id);
            if (plsText == null) {
                break missingId;
            }

            id = R.id.politics;
            LinearLayout politics = ViewBindings.findChildViewById(rootView, id);
            if (politics == null) {
                break missingId;
            }

            id = R.id.politics_checkBox;
            CheckBox politicsCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (politicsCheckBox == null) {
                break missingId;
            }

            id = R.id.politics_text;
            TextView politicsText = ViewBindings.findChildViewById(rootView, id);
            if (politicsText == null) {
                break missingId;
            }

            // The root cast comes after six lookups. A root that is not a ConstraintLayout throws
            // ClassCastException only if those six views were found first.
            ConstraintLayout secondPart = (ConstraintLayout) rootView;

            id = R.id.start_using_text;
            TextView startUsingText = ViewBindings.findChildViewById(rootView, id);
            if (startUsingText == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            return new TutorialSecondPartBinding((ConstraintLayout) rootView, pls, plsCheckBox,
                    plsText, politics, politicsCheckBox, politicsText, secondPart, startUsingText,
                    textView2);
        }
        // Runs only after a break. The message holds the full resource name of the id stored last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
