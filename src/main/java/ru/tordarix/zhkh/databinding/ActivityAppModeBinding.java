/*
 * Binds the activity_app_mode layout: a RelativeLayout root with three Buttons and a ProgressBar.
 * inflate builds the view tree detached and passes it to bind. bind finds each child by id and
 * either returns a binding with all four set or throws NullPointerException naming the first id
 * not found.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityAppModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addAccountButton;

  @NonNull
  public final Button demoButton;

  @NonNull
  public final Button payBillButton;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityAppModeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addAccountButton, @NonNull Button demoButton, @NonNull Button payBillButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.addAccountButton = addAccountButton;
    this.demoButton = demoButton;
    this.payBillButton = payBillButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must place getRoot() in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_mode, parent, false);
    // Adding after inflation, instead of letting inflate attach, keeps root pointing at the
    // layout's own root view for bind; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id the exception reports when several views are missing.
    missingId: {
      id = R.id.add_account_button;
      Button addAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (addAccountButton == null) {
        break missingId;
      }

      id = R.id.demo_button;
      Button demoButton = ViewBindings.findChildViewById(rootView, id);
      if (demoButton == null) {
        break missingId;
      }

      id = R.id.pay_bill_button;
      Button payBillButton = ViewBindings.findChildViewById(rootView, id);
      if (payBillButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so a different root type in the layout fails here with
      // ClassCastException.
      return new ActivityAppModeBinding((RelativeLayout) rootView, addAccountButton, demoButton,
          payBillButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
