/*
 * Binds the tutorial_first_part layout: a ConstraintLayout root with four ImageViews, two
 * LinearLayouts and one TextView, each found by id. bind looks the ids up in a fixed order and
 * stops at the first one that is not found. It then throws a NullPointerException naming that id,
 * so a binding exists only when every lookup succeeded. inflate is the usual entry point; bind
 * alone wraps a view tree that was inflated elsewhere.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class TutorialFirstPartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView calculations;

    @NonNull
    public final ImageView counters;

    /**
     * Not a child view. This is the root itself, cast again, so firstPart and getRoot() return the
     * same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout firstPart;

    @NonNull
    public final LinearLayout headerWelcome;

    @NonNull
    public final ImageView payment;

    @NonNull
    public final ImageView tickets;

    @NonNull
    public final TextView welcomeText;

    @NonNull
    public final LinearLayout youCan;

    /**
     * Only bind calls this, and only after every view was found. As a result, every field is
     * non-null once an instance exists.
     */
    private TutorialFirstPartBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView calculations, @NonNull ImageView counters,
            @NonNull ConstraintLayout firstPart, @NonNull LinearLayout headerWelcome,
            @NonNull ImageView payment, @NonNull ImageView tickets, @NonNull TextView welcomeText,
            @NonNull LinearLayout youCan) {
        this.rootView = rootView;
        this.calculations = calculations;
        this.counters = counters;
        this.firstPart = firstPart;
        this.headerWelcome = headerWelcome;
        this.payment = payment;
        this.tickets = tickets;
        this.welcomeText = welcomeText;
        this.youCan = youCan;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialFirstPartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialFirstPartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached lets the parent supply layout params while bind still receives the
        // layout's own root.
        View root = inflater.inflate(R.layout.tutorial_first_part, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialFirstPartBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, and id is overwritten before each one. For example, if
        // counters and payment are both absent, the break at counters leaves id as R.id.counters.
        // Only counters is reported, and payment is never searched.
        missingId: {
            id = R.id.calculations;
            // findChildViewById searches below rootView, and its result is assigned to the
            // declared type. A view with this id but of another class therefore fails with
            // ClassCastException.
            ImageView calculations = ViewBindings.findChildViewById(rootView, id);
            if (calculations == null) {
                break missingId;
            }

            id = R.id.counters;
            ImageView counters = ViewBindings.findChildViewById(rootView, id);
            if (counters == null) {
                break missingId;
            }

            // The root cast sits between the lookups. A root that is not a ConstraintLayout throws
            // ClassCastException, but only after calculations and counters were found.
            ConstraintLayout firstPart = (ConstraintLayout) rootView;

            id = R.id.header_welcome;
            LinearLayout headerWelcome = ViewBindings.findChildViewById(rootView, id);
            if (headerWelcome == null) {
                break missingId;
            }

            id = R.id.payment;
            ImageView payment = ViewBindings.findChildViewById(rootView, id);
            if (payment == null) {
                break missingId;
            }

            id = R.id.tickets;
            ImageView tickets = ViewBindings.findChildViewById(rootView, id);
            if (tickets == null) {
                break missingId;
            }

            id = R.id.welcome_text;
            TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
            if (welcomeText == null) {
                break missingId;
            }

            id = R.id.you_can;
            LinearLayout youCan = ViewBindings.findChildViewById(rootView, id);
            if (youCan == null) {
                break missingId;
            }

            return new TutorialFirstPartBinding((ConstraintLayout) rootView, calculations, counters,
                    firstPart, headerWelcome, payment, tickets, welcomeText, youCan);
        }
        // Reached only through a break; on success, the return inside the block skips this code.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
