/*
 * Holds typed references to the views of the view_bell_counter_button layout. inflate builds the
 * view tree from that layout and hands it to bind. bind looks up each required child by ID, in
 * field order, before the private constructor stores them. The first ID not found stops the lookup
 * and is reported by resource name in a NullPointerException, so a binding object exists only when
 * every field is non-null. getRoot returns the same ConstraintLayout that bind was given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewBellCounterButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bellCounter;

  @NonNull
  public final ImageView notificationButton;

  @NonNull
  public final TextView notificationNumber;

  @NonNull
  public final CardView notificationNumberContainer;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ViewBellCounterButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bellCounter, @NonNull ImageView notificationButton,
      @NonNull TextView notificationNumber, @NonNull CardView notificationNumberContainer) {
    this.rootView = rootView;
    this.bellCounter = bellCounter;
    this.notificationButton = notificationButton;
    this.notificationNumber = notificationNumber;
    this.notificationNumberContainer = notificationNumberContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBellCounterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller must place getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBellCounterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though the inflater is told not to attach, so it can still build
    // layout params for the root from it. Attaching is done by hand just below, which means parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_bell_counter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBellCounterButtonBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so on a break it names the view that was missing. For
    // example, if bellCounter is found but notificationButton is not, the message carries the
    // notificationButton resource name.
    int id;
    missingId: {
      id = R.id.bellCounter;
      ConstraintLayout bellCounter = ViewBindings.findChildViewById(rootView, id);
      if (bellCounter == null) {
        break missingId;
      }

      id = R.id.notificationButton;
      ImageView notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.notificationNumber;
      TextView notificationNumber = ViewBindings.findChildViewById(rootView, id);
      if (notificationNumber == null) {
        break missingId;
      }

      id = R.id.notificationNumberContainer;
      CardView notificationNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationNumberContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException rather than through the missing-ID message.
      return new ViewBellCounterButtonBinding((ConstraintLayout) rootView, bellCounter,
          notificationButton, notificationNumber, notificationNumberContainer);
    }
    // getResourceName gives the ID in package:type/entry form, which is appended to the fixed
    // prefix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
