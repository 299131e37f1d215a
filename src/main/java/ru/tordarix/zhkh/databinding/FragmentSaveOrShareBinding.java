/*
 * Inflates the save-or-share layout and binds its two option containers, one to save a file and
 * one to share it. bind finds them in that order and throws with the resource name of the first
 * one absent; otherwise the root LinearLayout and both children go into the constructor.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentSaveOrShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout saveFile;

  @NonNull
  public final LinearLayout shareFile;

  private FragmentSaveOrShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout saveFile, @NonNull LinearLayout shareFile) {
    this.rootView = rootView;
    this.saveFile = saveFile;
    this.shareFile = shareFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveOrShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout parameters here; attaching is left to addView.
   */
  @NonNull
  public static FragmentSaveOrShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_save_or_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveOrShareBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break id names the missing option, for
    // example R.id.share_file when only the share container is missing.
    missingId: {
      id = R.id.save_file;
      LinearLayout saveFile = ViewBindings.findChildViewById(rootView, id);
      if (saveFile == null) {
        break missingId;
      }

      id = R.id.share_file;
      LinearLayout shareFile = ViewBindings.findChildViewById(rootView, id);
      if (shareFile == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // after both children were found.
      return new FragmentSaveOrShareBinding((LinearLayout) rootView, saveFile, shareFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
