/*
 * Binds the view_attached_photo layout: a LinearLayout root with an ImageView and a TextView, both
 * found by id. Both inflate overloads end in bind. bind searches for the ImageView and then the
 * TextView. If either is absent, bind throws a NullPointerException naming the first missing id;
 * otherwise it casts the root and returns the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewAttachedPhotoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView attachedPhoto;

    @NonNull
    public final TextView attachedPhotoName;

    /**
     * Only bind calls this, after both child views were found, so neither field is ever null.
     */
    private ViewAttachedPhotoBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView attachedPhoto, @NonNull TextView attachedPhotoName) {
        this.rootView = rootView;
        this.attachedPhoto = attachedPhoto;
        this.attachedPhotoName = attachedPhotoName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAttachedPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAttachedPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, so the inflater returns the layout root rather than the
        // parent. The parent, if given, only provides layout params.
        View root = inflater.inflate(R.layout.view_attached_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAttachedPhotoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the shared failure exit. For example, with attached_photo present
        // but attached_photo_name absent, id holds R.id.attached_photo_name at the break, so that
        // is the name reported.
        missingId: {
            id = R.id.attached_photo;
            // findChildViewById searches below rootView and never matches rootView itself.
            ImageView attachedPhoto = ViewBindings.findChildViewById(rootView, id);
            if (attachedPhoto == null) {
                break missingId;
            }

            id = R.id.attached_photo_name;
            TextView attachedPhotoName = ViewBindings.findChildViewById(rootView, id);
            if (attachedPhotoName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here. Any other root type throws ClassCastException
            // even though both children were found.
            return new ViewAttachedPhotoBinding((LinearLayout) rootView, attachedPhoto,
                    attachedPhotoName);
        }
        // Runs only after a break. getResourceName throws Resources.NotFoundException if the id
        // has no entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
