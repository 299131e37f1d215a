/*
 * Binds the view_attached_file layout: a LinearLayout root holding a TextView and a
 * SquareImageView, both found by id. inflate inflates the layout detached, optionally attaches it
 * and hands the root to bind. bind looks up the TextView first, then the image. On the first miss
 * it throws a NullPointerException naming that id; otherwise it casts the root and builds the
 * binding.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.vdgb_ui.views.SquareImageView;
import ru.tordarix.zhkh.R;

public final class ViewAttachedFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView attachedFileName;

    /**
     * Typed as SquareImageView. A view with this id of a different class makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final SquareImageView attachedImage;

    private ViewAttachedFileBinding(@NonNull LinearLayout rootView,
            @NonNull TextView attachedFileName, @NonNull SquareImageView attachedImage) {
        this.rootView = rootView;
        this.attachedFileName = attachedFileName;
        this.attachedImage = attachedImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAttachedFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAttachedFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout's own root. That root is
        // what bind expects.
        View root = inflater.inflate(R.layout.view_attached_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAttachedFileBinding bind(@NonNull View rootView) {
        // id is rewritten before each lookup, so after a break it names the one view that was not
        // found. For example, if only attached_image is missing, the message names attached_image.
        int id;
        missingId: {
            id = R.id.attached_file_name;
            TextView attachedFileName = ViewBindings.findChildViewById(rootView, id);
            if (attachedFileName == null) {
                break missingId;
            }

            id = R.id.attached_image;
            // The result of findChildViewById is assigned as a SquareImageView with no type check.
            // A plain ImageView with this id would therefore throw ClassCastException.
            SquareImageView attachedImage = ViewBindings.findChildViewById(rootView, id);
            if (attachedImage == null) {
                break missingId;
            }

            // The root is cast only here, after both lookups. A root that is not a LinearLayout
            // throws ClassCastException once both children exist.
            return new ViewAttachedFileBinding((LinearLayout) rootView, attachedFileName, attachedImage);
        }
        // Only the break path arrives here; success returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
