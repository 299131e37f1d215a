package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * The BindingImpl for our button.
 */
public final class ViewSendMailMessageButtonBinding implements ViewBinding {

  /**
   * The root of our view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Button send mail message.
   */
  @NonNull
  public final ImageButton sendMailMsgButton;

  /**
   * Constructor.
   *
   * @param rootViewString Root view.
   * @param sendMailMsgButtonString Button send mail message.
   */
  private ViewSendMailMessageButtonBinding(@NonNull FrameLayout rootViewString,
      @NonNull ImageButton sendMailMsgButtonString) {
    // Only bind calls this, after the button has been found, so neither field is ever null.
    this.rootView = rootViewString;
    this.sendMailMsgButton = sendMailMsgButtonString;
  }

  /**
   * Return root view.
   *
   * @return root view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The way to inflate the view.
   *
   * @param inflater          The layout inflater.
   *
   * @return The layout inflated.
   */
  @NonNull
  public static ViewSendMailMessageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing. The caller places the returned root into a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * The way to inflate the view.
   *
   * @param inflater The layout inflater.
   * @param parent The parent view.
   * @param attachToParent Mark if we are adding the view to a parent or not.
   * @return The layout inflated.
   */
  @NonNull
  public static ViewSendMailMessageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, so the return value is
    // always the inflated root.
    View view = inflater.inflate(R.layout.view_send_mail_message_button, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind our view.
   *
   * @param view The view we are binding.
   * @return The layout inflated.
   */
  @NonNull
  public static ViewSendMailMessageButtonBinding bind(@NonNull View view) {
    // There is only one required child, so the ID is assigned once and can be final.
    final int id;
    id = R.id.sendMailMsgButton;
    // A view with this ID that is not an ImageButton fails with ClassCastException at this
    // assignment.
    ImageButton sendMailMsgButton = ViewBindings.findChildViewById(view, id);
    if (sendMailMsgButton == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the given view is not a FrameLayout.
    return new ViewSendMailMessageButtonBinding((FrameLayout) view, sendMailMsgButton);
  }
}
