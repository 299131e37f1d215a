/*
 * Binds the view_bank_app_item layout: a LinearLayout root holding an ImageView and a TextView
 * found by id. The root is stored twice: in the private field root, which getRoot() returns, and
 * in the public field rootView. inflate passes the inflated view to bind. bind performs the two
 * lookups and throws a NullPointerException naming the first id it cannot find.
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

public final class ViewBankAppItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView image;

    /**
     * Despite its name, this public field is separate from the private root field. Both hold the
     * same cast LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView title;

    private ViewBankAppItemBinding(@NonNull LinearLayout root, @NonNull ImageView image,
            @NonNull LinearLayout rootView, @NonNull TextView title) {
        this.root = root;
        this.image = image;
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewBankAppItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBankAppItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_bank_app_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inside this static method, rootView means the View parameter, not the instance field of that
     * name. The cast copy is kept in rootView_.
     */
    @NonNull
    public static ViewBankAppItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The cast sits between the lookups. A root that is not a LinearLayout throws
            // ClassCastException only after image was found.
            LinearLayout rootView_ = (LinearLayout) rootView;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The first and third arguments are the same object, which fills both root and
            // rootView.
            return new ViewBankAppItemBinding((LinearLayout) rootView, image, rootView_, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
