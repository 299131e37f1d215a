/*
 * Gives typed access to the fragment_cctv layout: an appcompat SearchView, a RecyclerView list,
 * and LinearLayout groups for the list, the disabled state and the empty state with its image and
 * text. inflate builds the tree, and bind resolves the seven child ids in order. bind throws with
 * the resource name of the first missing id, or builds the binding from all of the views.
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentCctvBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView carpassEmptyImage;

  public final TextView carpassEmptyText;

  public final LinearLayout cctvDisabled;

  public final LinearLayout cctvEmpty;

  public final LinearLayout cctvGroup;

  public final RecyclerView cctvList;

  /**
   * Typed as the androidx.appcompat SearchView, so the layout must use that class for this id, or
   * the assignment in bind throws ClassCastException.
   */
  public final SearchView cctvSearch;

  private FragmentCctvBinding(LinearLayout rootView, ImageView carpassEmptyImage,
      TextView carpassEmptyText, LinearLayout cctvDisabled, LinearLayout cctvEmpty,
      LinearLayout cctvGroup, RecyclerView cctvList, SearchView cctvSearch) {
    this.rootView = rootView;
    this.carpassEmptyImage = carpassEmptyImage;
    this.carpassEmptyText = carpassEmptyText;
    this.cctvDisabled = cctvDisabled;
    this.cctvEmpty = cctvEmpty;
    this.cctvGroup = cctvGroup;
    this.cctvList = cctvList;
    this.cctvSearch = cctvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCctvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCctvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the root itself is returned; addView below attaches it only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_cctv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCctvBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // These empty-state ids are the same R.id constants the carpass binding uses, and each
      // binding resolves them within its own tree; id is set first so that a break reports the
      // right one.
      id = R.id.carpass_empty_image;
      ImageView carpassEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (carpassEmptyImage == null) {
        break missingId;
      }

      id = R.id.carpass_empty_text;
      TextView carpassEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (carpassEmptyText == null) {
        break missingId;
      }

      id = R.id.cctv_disabled;
      LinearLayout cctvDisabled = ViewBindings.findChildViewById(rootView, id);
      if (cctvDisabled == null) {
        break missingId;
      }

      id = R.id.cctv_empty;
      LinearLayout cctvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cctvEmpty == null) {
        break missingId;
      }

      id = R.id.cctv_group;
      LinearLayout cctvGroup = ViewBindings.findChildViewById(rootView, id);
      if (cctvGroup == null) {
        break missingId;
      }

      id = R.id.cctv_list;
      RecyclerView cctvList = ViewBindings.findChildViewById(rootView, id);
      if (cctvList == null) {
        break missingId;
      }

      id = R.id.cctv_search;
      SearchView cctvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cctvSearch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded.
      return new FragmentCctvBinding((LinearLayout) rootView, carpassEmptyImage, carpassEmptyText,
          cctvDisabled, cctvEmpty, cctvGroup, cctvList, cctvSearch);
    }
    // id still holds the failing lookup, for example ru.tordarix.zhkh:id/cctv_list when the list
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
