/*
 * Gives typed access to the fragment_tutorial layout, plus its ConstraintLayout root. The views
 * are a title, body text and a link, a GifImageView, a checkbox, a button, a progress bar and two
 * container layouts. inflate inflates the layout and hands its root to bind. bind looks up all
 * nine views by id and returns a binding only when each one is present; otherwise it throws with
 * the missing id's name.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import ru.tordarix.zhkh.R;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Requires the view with id image to be a GifImageView. bind's assignment throws
   * ClassCastException if the layout declares another type there.
   */
  @NonNull
  public final GifImageView image;

  @NonNull
  public final TextView link;

  @NonNull
  public final RelativeLayout llPolitics;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private FragmentTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CheckBox check, @NonNull FrameLayout frameLayout, @NonNull GifImageView image,
      @NonNull TextView link, @NonNull RelativeLayout llPolitics, @NonNull ProgressBar progress,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.check = check;
    this.frameLayout = frameLayout;
    this.image = image;
    this.link = link;
    this.llPolitics = llPolitics;
    this.progress = progress;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @UiThread
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @UiThread
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in a fixed order, each setting id first, and the first null breaks out with
    // id still naming that view. If ll_politics is missing, button, check, frameLayout, image and
    // link resolve, the sixth lookup returns null, and progress, text and title are never
    // searched.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.image;
      GifImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.ll_politics;
      RelativeLayout llPolitics = ViewBindings.findChildViewById(rootView, id);
      if (llPolitics == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new FragmentTutorialBinding((ConstraintLayout) rootView, button, check, frameLayout,
          image, link, llPolitics, progress, text, title);
    }
    // Resource name of the failed id, in package:type/entry form, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
