/*
 * Binds the tutorial_sign_in layout, a ConstraintLayout root with one required TextView found by
 * id. inflate inflates the layout detached and passes the root to bind. bind finds the TextView,
 * casts the root and builds the binding. If the TextView is absent, bind throws a
 * NullPointerException naming its id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class TutorialSignInBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView choiceAccountText;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout thirdPart;

    private TutorialSignInBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView choiceAccountText, @NonNull ConstraintLayout thirdPart) {
        this.rootView = rootView;
        this.choiceAccountText = choiceAccountText;
        this.thirdPart = thirdPart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialSignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialSignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root. Attaching
        // happens afterwards, and only when requested.
        View root = inflater.inflate(R.layout.tutorial_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialSignInBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only lookup, so choice_account_text is the only id this method can ever
            // report as missing.
            id = R.id.choice_account_text;
            TextView choiceAccountText = ViewBindings.findChildViewById(rootView, id);
            if (choiceAccountText == null) {
                break missingId;
            }

            // The cast runs only after the TextView was found. A root of another type then throws
            // ClassCastException.
            ConstraintLayout thirdPart = (ConstraintLayout) rootView;

            return new TutorialSignInBinding((ConstraintLayout) rootView, choiceAccountText,
                    thirdPart);
        }
        // Reached only through the break above. It turns the stored id into its full resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
