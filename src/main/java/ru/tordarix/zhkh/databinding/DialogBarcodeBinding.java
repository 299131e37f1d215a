/*
 * Binds the barcode dialog layout, a FrameLayout root holding one BarCodeView, so callers reach
 * the barcode view through a typed field. inflate always routes through bind, which either returns
 * a complete binding or throws naming the missing id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.views.BarCodeView;

public final class DialogBarcodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BarCodeView barcode;

  private DialogBarcodeBinding(@NonNull FrameLayout rootView, @NonNull BarCodeView barcode) {
    this.rootView = rootView;
    this.barcode = barcode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent adds the root afterwards
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBarcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById casts its result to the declared type. A child with this id that is not
      // a BarCodeView therefore fails with ClassCastException rather than returning null.
      BarCodeView barcode = ViewBindings.findChildViewById(rootView, R.id.barcode);
      if (barcode == null) {
        id = R.id.barcode;
        break missingId;
      }
      return new DialogBarcodeBinding((FrameLayout) rootView, barcode);
    }
    // id always holds the failing lookup's id here, because this line is reachable only after the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
