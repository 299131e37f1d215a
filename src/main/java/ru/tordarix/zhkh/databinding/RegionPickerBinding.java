/*
 * Binds the region_picker layout: a LinearLayout root holding a not-found text, a search EditText
 * and a RecyclerView of regions. bind finds the three children in order and throws on the first
 * absent one. The root appears twice, as the private rootView_ returned by getRoot and as the
 * public rootView field, both set from the same view.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class RegionPickerBinding implements ViewBinding {
  /**
   * The trailing underscore is needed because the public field rootView already uses that name;
   * both hold the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView regionNotFoundView;

  @NonNull
  public final EditText regionSearch;

  @NonNull
  public final RecyclerView regionsRecyclerView;

  @NonNull
  public final LinearLayout rootView;

  private RegionPickerBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView regionNotFoundView, @NonNull EditText regionSearch,
      @NonNull RecyclerView regionsRecyclerView, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.regionNotFoundView = regionNotFoundView;
    this.regionSearch = regionSearch;
    this.regionsRecyclerView = regionsRecyclerView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RegionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.region_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These resource IDs are snake_case while the fields are camelCase, and the error message
      // shows the resource form, such as region_search.
      id = R.id.region_not_found_view;
      TextView regionNotFoundView = ViewBindings.findChildViewById(rootView, id);
      if (regionNotFoundView == null) {
        break missingId;
      }

      id = R.id.region_search;
      EditText regionSearch = ViewBindings.findChildViewById(rootView, id);
      if (regionSearch == null) {
        break missingId;
      }

      id = R.id.regions_recycler_view;
      RecyclerView regionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (regionsRecyclerView == null) {
        break missingId;
      }

      // This field needs no lookup: it is the root cast once more. It cannot be missing, and id
      // stays at the last checked value.
      LinearLayout rootView2 = (LinearLayout) rootView;

      return new RegionPickerBinding((LinearLayout) rootView, regionNotFoundView, regionSearch,
          regionsRecyclerView, rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
