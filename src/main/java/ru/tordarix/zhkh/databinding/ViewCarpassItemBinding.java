/*
 * Exposes five child views of the view_carpass_item layout, under a ConstraintLayout root, as
 * typed fields. inflate creates the view tree and passes it to bind. bind looks up carInfo, date,
 * icon, more and status by ID in that order and builds the binding only when all five exist. The
 * first missing one ends the search with a NullPointerException carrying its resource name.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewCarpassItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carInfo;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView status;

  private ViewCarpassItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView carInfo,
      @NonNull TextView date, @NonNull ImageView icon, @NonNull ImageView more,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.carInfo = carInfo;
    this.date = date;
    this.icon = icon;
    this.more = more;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarpassItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left detached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarpassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below instead of by the inflater, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_carpass_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarpassItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the message after the block names the view that broke
    // out.
    int id;
    missingId: {
      // If both carInfo and status are missing, only carInfo is reported, because lookups stop at
      // the first failure.
      id = R.id.carInfo;
      TextView carInfo = ViewBindings.findChildViewById(rootView, id);
      if (carInfo == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // icon and more are both ImageViews; a view with either ID that is not an ImageView fails
      // with ClassCastException rather than the missing-ID message.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewCarpassItemBinding((ConstraintLayout) rootView, carInfo, date, icon, more,
          status);
    }
    // Only reached by a break, with id set to the absent view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
