/*
 * Binds the print-invoice dialog layout, a ConstraintLayout root with a checkbox, title and
 * description texts and a save button, to typed fields. The inflate overloads create the view tree
 * and delegate to bind. bind searches for each of the four children in order and constructs the
 * object only after all are found. The first one missing causes a NullPointerException that names
 * its id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class DialogPrintInvoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxRefuse;

  @NonNull
  public final TextView printInvoiceDescription;

  @NonNull
  public final TextView printInvoiceTitle;

  @NonNull
  public final Button saveButton;

  private DialogPrintInvoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxRefuse, @NonNull TextView printInvoiceDescription,
      @NonNull TextView printInvoiceTitle, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.checkBoxRefuse = checkBoxRefuse;
    this.printInvoiceDescription = printInvoiceDescription;
    this.printInvoiceTitle = printInvoiceTitle;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrintInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, which leaves the root without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrintInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to derive layout params; attaching is performed separately. A true
    // attachToParent therefore depends on parent not being null.
    View root = inflater.inflate(R.layout.dialog_print_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrintInvoiceBinding bind(@NonNull View rootView) {
    // Holds the id of the first view not found. It is set only right before leaving the block by
    // break.
    int id;
    missingId: {
      // checkBox_refuse is searched first. If it is missing, the error names it even when other
      // children are missing too.
      CheckBox checkBoxRefuse = ViewBindings.findChildViewById(rootView, R.id.checkBox_refuse);
      if (checkBoxRefuse == null) {
        id = R.id.checkBox_refuse;
        break missingId;
      }
      // Example: with checkBox_refuse found but print_invoice_description and save_button absent,
      // id is set to R.id.print_invoice_description. The block exits at once, and save_button is
      // never searched.
      TextView printInvoiceDescription = ViewBindings.findChildViewById(rootView,
          R.id.print_invoice_description);
      if (printInvoiceDescription == null) {
        id = R.id.print_invoice_description;
        break missingId;
      }
      TextView printInvoiceTitle = ViewBindings.findChildViewById(rootView,
          R.id.print_invoice_title);
      if (printInvoiceTitle == null) {
        id = R.id.print_invoice_title;
        break missingId;
      }
      // A view with this id that is not a Button raises ClassCastException from the cast inside
      // findChildViewById, rather than producing null.
      Button saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
      if (saveButton == null) {
        id = R.id.save_button;
        break missingId;
      }
      // Only reached with all four views non-null. The root must be a ConstraintLayout for the
      // cast to succeed.
      return new DialogPrintInvoiceBinding((ConstraintLayout) rootView, checkBoxRefuse,
          printInvoiceDescription, printInvoiceTitle, saveButton);
    }
    // The int id is converted to its resource name so the message identifies the absent view.
    // Reusing missingId as a variable name is legal because labels form their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
