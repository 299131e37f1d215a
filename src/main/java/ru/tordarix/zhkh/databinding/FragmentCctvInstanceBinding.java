/*
 * Binds the fragment_cctv_instance layout, a CardView holding a name text and a more image.
 * inflate creates the card, attaches it to a parent only when asked, and then calls bind. bind
 * requires both children and throws naming the first one that is absent.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentCctvInstanceBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView more;

  public final TextView name;

  private FragmentCctvInstanceBinding(CardView rootView, ImageView more, TextView name) {
    this.rootView = rootView;
    this.more = more;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCctvInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCctvInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card itself is returned; when attachToParent is true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_cctv_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCctvInstanceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // more is checked before name, so if both are missing, only more is reported.
      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException, which happens only
      // after both lookups succeed.
      return new FragmentCctvInstanceBinding((CardView) rootView, more, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
