package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import ru.tordarix.zhkh.R;

/**
 * The BindingImpl for our PDF receipt view.
 */
public final class ViewPdfReceiptBinding implements ViewBinding {

  /**
   * The root of our view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * download bill button.
   */
  @NonNull
  public final Button buttonDownload;

  /**
   * share bill button.
   */
  @NonNull
  public final Button buttonShare;

  /**
   * view where bill will be placed.
   */
  @NonNull
  public final PDFView pdfView;

  /**
   * Constructor.
   *
   * @param rootViewString Root view.
   * @param buttonDownloadString Download PDF button.
   * @param buttonShareString Share PDF button.
   * @param pdfViewString PDF view.
   */
  private ViewPdfReceiptBinding(@NonNull ConstraintLayout rootViewString,
      @NonNull Button buttonDownloadString, @NonNull Button buttonShareString,
      @NonNull PDFView pdfViewString) {
    // Only bind calls this, after every lookup has succeeded, so none of these fields is ever
    // null.
    this.rootView = rootViewString;
    this.buttonDownload = buttonDownloadString;
    this.buttonShare = buttonShareString;
    this.pdfView = pdfViewString;
  }

  /**
   * Return root view.
   *
   * @return root view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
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
  public static ViewPdfReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and nothing
    // is attached. The caller must add the returned root to a container.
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
  public static ViewPdfReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can be resolved. Attaching happens
    // below, so the inflater always returns the inflated root rather than the parent.
    View view = inflater.inflate(R.layout.view_pdf_receipt, parent, false);
    // If attachToParent is true and parent is null, the addView call throws a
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
  public static ViewPdfReceiptBinding bind(@NonNull View view) {
    // Set before each lookup, so after a break it holds the ID of the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.button_download;
      Button buttonDownload = ViewBindings.findChildViewById(view, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.button_share;
      Button buttonShare = ViewBindings.findChildViewById(view, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(view, id);
      if (pdfView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a ConstraintLayout.
      return new ViewPdfReceiptBinding((ConstraintLayout) view, buttonDownload, buttonShare,
          pdfView);
    }
    // Reached only through a break. The checks run in the order download, share, pdfView, so only
    // the first missing ID is reported.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
