/*
 * Wraps the view_cart_item layout. inflate builds the tree, and bind finds the name and price
 * TextViews, the workInfo LinearLayout and a switchCount view by ID. switchCount is wrapped in a
 * WorksSwitchNewViewBinding through that class's own bind. The root ConstraintLayout is stored
 * twice: as the private rootView_ returned by getRoot and as the public rootView field. An absent
 * ID ends the lookup with a NullPointerException naming it.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewCartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView nameItem;

  @NonNull
  public final TextView priceItem;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding object, not a plain view.
   */
  @NonNull
  public final WorksSwitchNewViewBinding switchCount;

  @NonNull
  public final LinearLayout workInfo;

  private ViewCartItemBinding(@NonNull ConstraintLayout rootView_, @NonNull TextView nameItem,
      @NonNull TextView priceItem, @NonNull ConstraintLayout rootView,
      @NonNull WorksSwitchNewViewBinding switchCount, @NonNull LinearLayout workInfo) {
    this.rootView_ = rootView_;
    this.nameItem = nameItem;
    this.priceItem = priceItem;
    this.rootView = rootView;
    this.switchCount = switchCount;
    this.workInfo = workInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.name_item;
      TextView nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.price_item;
      TextView priceItem = ViewBindings.findChildViewById(rootView, id);
      if (priceItem == null) {
        break missingId;
      }

      // This is the root cast once more, kept as the value of the public rootView field. A root
      // that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.switchCount;
      // Found as a plain View so it can be handed to WorksSwitchNewViewBinding.bind. Any exception
      // raised by that call propagates from the next line, not through the missingId path below.
      View switchCount = ViewBindings.findChildViewById(rootView, id);
      if (switchCount == null) {
        break missingId;
      }
      WorksSwitchNewViewBinding binding_switchCount = WorksSwitchNewViewBinding.bind(switchCount);

      id = R.id.work_info;
      LinearLayout workInfo = ViewBindings.findChildViewById(rootView, id);
      if (workInfo == null) {
        break missingId;
      }

      // The root is passed twice, first as the private root and then as rootView1; both refer to
      // the same ConstraintLayout.
      return new ViewCartItemBinding((ConstraintLayout) rootView, nameItem, priceItem, rootView1,
          binding_switchCount, workInfo);
    }
    // Reached only after a break, with id set to whichever of name_item, price_item, switchCount
    // or work_info was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
