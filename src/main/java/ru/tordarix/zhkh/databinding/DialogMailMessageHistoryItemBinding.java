/*
 * Binds a mail-history dialog layout, a RelativeLayout root with an attachments container, close
 * and remove buttons, date, subject and message texts and a title container, to typed fields.
 * Callers inflate the layout or pass an existing root to bind. bind checks the seven children in a
 * fixed order, and the private constructor runs only after all are found. A missing child aborts
 * binding with a NullPointerException that names its resource id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class DialogMailMessageHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout attachedFiles;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageButton removeBtn;

  @NonNull
  public final TextView subject;

  @NonNull
  public final RelativeLayout title;

  private DialogMailMessageHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout attachedFiles, @NonNull Button close, @NonNull TextView date,
      @NonNull TextView message, @NonNull ImageButton removeBtn, @NonNull TextView subject,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.attachedFiles = attachedFiles;
    this.close = close;
    this.date = date;
    this.message = message;
    this.removeBtn = removeBtn;
    this.subject = subject;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMailMessageHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMailMessageHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The explicit addView below handles attachToParent and needs
    // a non-null parent whenever it is true.
    View root = inflater.inflate(R.layout.dialog_mail_message_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMailMessageHistoryItemBinding bind(@NonNull View rootView) {
    // The labelled block ends either in a return or in a break that has set id, which is why id
    // can be left unassigned here.
    int id;
    missingId: {
      // Order matters only for error reporting: the first missing view stops the search. If
      // attached_files is present but close and subject are both absent, the error names close and
      // subject is never looked up.
      LinearLayout attachedFiles = ViewBindings.findChildViewById(rootView, R.id.attached_files);
      if (attachedFiles == null) {
        id = R.id.attached_files;
        break missingId;
      }
      Button close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }
      TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        id = R.id.date;
        break missingId;
      }
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      // The remove control must be an ImageButton. findChildViewById casts to the declared type,
      // so any other view type with this id fails with ClassCastException.
      ImageButton removeBtn = ViewBindings.findChildViewById(rootView, R.id.remove_btn);
      if (removeBtn == null) {
        id = R.id.remove_btn;
        break missingId;
      }
      TextView subject = ViewBindings.findChildViewById(rootView, R.id.subject);
      if (subject == null) {
        id = R.id.subject;
        break missingId;
      }
      // title is declared as a RelativeLayout, so a title view of another type fails the cast in
      // the same way.
      RelativeLayout title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // Runs only when every lookup succeeded. The cast requires the bound root to be a
      // RelativeLayout.
      return new DialogMailMessageHistoryItemBinding((RelativeLayout) rootView, attachedFiles, close,
          date, message, removeBtn, subject, title);
    }
    // Reached only by break, with id set to the first absent child. getResourceName renders that
    // id as package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
