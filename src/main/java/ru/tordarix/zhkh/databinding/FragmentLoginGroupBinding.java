/*
 * Wraps the fragment_login_group view tree, whose root is a FrameLayout, in an object with one
 * final field per required child view. Both inflate overloads create the tree and pass it to bind.
 * bind looks up eleven ids in a fixed order, then either hands all the found views to the private
 * constructor or throws for the first one that is absent. Fields never change after construction,
 * so callers read them directly instead of calling findViewById again.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentLoginGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blueRectangle;

  @NonNull
  public final Button codeButton;

  @NonNull
  public final ConstraintLayout codeGroup;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionCode;

  @NonNull
  public final TextView descriptionPersonalAcc;

  @NonNull
  public final View orangeRectangle;

  @NonNull
  public final Button personalAccButton;

  @NonNull
  public final ConstraintLayout personalAccGroup;

  @NonNull
  public final TextView titleCode;

  @NonNull
  public final TextView titlePersonalAcc;

  private FragmentLoginGroupBinding(@NonNull FrameLayout rootView, @NonNull View blueRectangle,
      @NonNull Button codeButton, @NonNull ConstraintLayout codeGroup,
      @NonNull TextView description, @NonNull TextView descriptionCode,
      @NonNull TextView descriptionPersonalAcc, @NonNull View orangeRectangle,
      @NonNull Button personalAccButton, @NonNull ConstraintLayout personalAccGroup,
      @NonNull TextView titleCode, @NonNull TextView titlePersonalAcc) {
    this.rootView = rootView;
    this.blueRectangle = blueRectangle;
    this.codeButton = codeButton;
    this.codeGroup = codeGroup;
    this.description = description;
    this.descriptionCode = descriptionCode;
    this.descriptionPersonalAcc = descriptionPersonalAcc;
    this.orangeRectangle = orangeRectangle;
    this.personalAccButton = personalAccButton;
    this.personalAccGroup = personalAccGroup;
    this.titleCode = titleCode;
    this.titlePersonalAcc = titlePersonalAcc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, not the parent;
    // attaching, if asked for, is done by the next step.
    View root = inflater.inflate(R.layout.fragment_login_group, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, so a break leaves id naming the view that
      // failed. If codeGroup and titleCode were both absent, codeGroup is checked first and is the
      // one reported.
      id = R.id.blueRectangle;
      View blueRectangle = ViewBindings.findChildViewById(rootView, id);
      if (blueRectangle == null) {
        break missingId;
      }

      id = R.id.codeButton;
      Button codeButton = ViewBindings.findChildViewById(rootView, id);
      if (codeButton == null) {
        break missingId;
      }

      id = R.id.codeGroup;
      ConstraintLayout codeGroup = ViewBindings.findChildViewById(rootView, id);
      if (codeGroup == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionCode;
      TextView descriptionCode = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCode == null) {
        break missingId;
      }

      id = R.id.descriptionPersonalAcc;
      TextView descriptionPersonalAcc = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPersonalAcc == null) {
        break missingId;
      }

      id = R.id.orangeRectangle;
      View orangeRectangle = ViewBindings.findChildViewById(rootView, id);
      if (orangeRectangle == null) {
        break missingId;
      }

      id = R.id.personalAccButton;
      Button personalAccButton = ViewBindings.findChildViewById(rootView, id);
      if (personalAccButton == null) {
        break missingId;
      }

      id = R.id.personalAccGroup;
      ConstraintLayout personalAccGroup = ViewBindings.findChildViewById(rootView, id);
      if (personalAccGroup == null) {
        break missingId;
      }

      id = R.id.titleCode;
      TextView titleCode = ViewBindings.findChildViewById(rootView, id);
      if (titleCode == null) {
        break missingId;
      }

      id = R.id.titlePersonalAcc;
      TextView titlePersonalAcc = ViewBindings.findChildViewById(rootView, id);
      if (titlePersonalAcc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException even after all children were found.
      return new FragmentLoginGroupBinding((FrameLayout) rootView, blueRectangle, codeButton,
          codeGroup, description, descriptionCode, descriptionPersonalAcc, orangeRectangle,
          personalAccButton, personalAccGroup, titleCode, titlePersonalAcc);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
