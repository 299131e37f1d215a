/*
 * Wraps the fragment_main_page view tree, rooted at a ConstraintLayout, in one object with 33
 * final references. The inflate overloads build the tree and pass it to bind, which searches for
 * each id in a fixed order. Ids of included dividers are found as plain views and then bound with
 * their own binding class. The first id that cannot be found stops bind with an exception naming
 * it, so the private constructor only ever receives a complete set.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import ru.tordarix.zhkh.R;

/**
 * Typed handles to the views of fragment_main_page. Four fields hold ViewDividerBinding objects
 * rather than views: adcDivider, bottomDivider, counterDivider and newsDivider. The flat card of the
 * main overview (sections/fragment/main/MainPageFragment) uses layoutFlat with the flat fields and
 * layoutDisabledAccount with the disabled fields.
 */
public final class FragmentMainPageBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out as the ConstraintLayout cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewDividerBinding adcDivider;

  /**
   * adcGroup, counterGroup, newsGroup, viewGroup and bottomDividerGroup are ConstraintLayout Group
   * helpers, not containers, so they hold no child views of their own.
   */
  @NonNull
  public final Group adcGroup;

  /**
   * adcView is a LinearLayout distinct from adcGroup; both ids must exist in the layout.
   */
  @NonNull
  public final LinearLayout adcView;

  @NonNull
  public final ViewDividerBinding bottomDivider;

  @NonNull
  public final Group bottomDividerGroup;

  @NonNull
  public final TextView calculated;

  @NonNull
  public final TextView calculationMonth;

  @NonNull
  public final ViewDividerBinding counterDivider;

  @NonNull
  public final Group counterGroup;

  @NonNull
  public final LinearLayout counterView;

  /**
   * diagram is an ImageView held alongside pieChart; both ids are required for bind to succeed.
   */
  @NonNull
  public final ImageView diagram;

  @NonNull
  public final Button disabledContactUsButton;

  @NonNull
  public final TextView disabledTitleText;

  @NonNull
  public final TextView flatAddress;

  @NonNull
  public final ImageView flatImage;

  /**
   * flatInvoiceButton and invoiceButton are separate buttons with separate ids, as are
   * payFlatButton and payButton; setting a listener on one does not affect its counterpart.
   */
  @NonNull
  public final Button flatInvoiceButton;

  @NonNull
  public final TextView flatName;

  @NonNull
  public final TextView flatSum;

  @NonNull
  public final TextView howToUseApp;

  @NonNull
  public final Button invoiceButton;

  @NonNull
  public final ConstraintLayout layoutDisabledAccount;

  @NonNull
  public final ConstraintLayout layoutFlat;

  /**
   * Unlike its neighbours, legendColor is typed as plain View.
   */
  @NonNull
  public final View legendColor;

  @NonNull
  public final TextView legendValue;

  /**
   * main_group here resolves to a ConstraintLayout, a real container, while fragment_main uses the
   * same id for a Group.
   */
  @NonNull
  public final ConstraintLayout mainGroup;

  @NonNull
  public final ViewDividerBinding newsDivider;

  @NonNull
  public final Group newsGroup;

  @NonNull
  public final TextView newsText;

  @NonNull
  public final LinearLayout newsView;

  @NonNull
  public final Button payButton;

  @NonNull
  public final Button payFlatButton;

  /**
   * The pie chart is found by the id pieChart, while the legend ids use snake_case (legend_color,
   * legend_value); R.id names must be written exactly as in the XML.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final Group viewGroup;

  /**
   * Only bind constructs this. Parameters follow field-name order, and several adjacent ones share
   * a type, so a reordering would compile yet mix up views.
   */
  private FragmentMainPageBinding(@NonNull ConstraintLayout rootView, @NonNull ViewDividerBinding adcDivider, @NonNull Group adcGroup, @NonNull LinearLayout adcView, @NonNull ViewDividerBinding bottomDivider, @NonNull Group bottomDividerGroup, @NonNull TextView calculated, @NonNull TextView calculationMonth, @NonNull ViewDividerBinding counterDivider, @NonNull Group counterGroup, @NonNull LinearLayout counterView, @NonNull ImageView diagram, @NonNull Button disabledContactUsButton, @NonNull TextView disabledTitleText, @NonNull TextView flatAddress, @NonNull ImageView flatImage, @NonNull Button flatInvoiceButton, @NonNull TextView flatName, @NonNull TextView flatSum, @NonNull TextView howToUseApp, @NonNull Button invoiceButton, @NonNull ConstraintLayout layoutDisabledAccount, @NonNull ConstraintLayout layoutFlat, @NonNull View legendColor, @NonNull TextView legendValue, @NonNull ConstraintLayout mainGroup, @NonNull ViewDividerBinding newsDivider, @NonNull Group newsGroup, @NonNull TextView newsText, @NonNull LinearLayout newsView, @NonNull Button payButton, @NonNull Button payFlatButton, @NonNull PieChart pieChart, @NonNull Group viewGroup) {
    this.rootView = rootView;
    this.adcDivider = adcDivider;
    this.adcGroup = adcGroup;
    this.adcView = adcView;
    this.bottomDivider = bottomDivider;
    this.bottomDividerGroup = bottomDividerGroup;
    this.calculated = calculated;
    this.calculationMonth = calculationMonth;
    this.counterDivider = counterDivider;
    this.counterGroup = counterGroup;
    this.counterView = counterView;
    this.diagram = diagram;
    this.disabledContactUsButton = disabledContactUsButton;
    this.disabledTitleText = disabledTitleText;
    this.flatAddress = flatAddress;
    this.flatImage = flatImage;
    this.flatInvoiceButton = flatInvoiceButton;
    this.flatName = flatName;
    this.flatSum = flatSum;
    this.howToUseApp = howToUseApp;
    this.invoiceButton = invoiceButton;
    this.layoutDisabledAccount = layoutDisabledAccount;
    this.layoutFlat = layoutFlat;
    this.legendColor = legendColor;
    this.legendValue = legendValue;
    this.mainGroup = mainGroup;
    this.newsDivider = newsDivider;
    this.newsGroup = newsGroup;
    this.newsText = newsText;
    this.newsView = newsView;
    this.payButton = payButton;
    this.payFlatButton = payFlatButton;
    this.pieChart = pieChart;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object for the life of the binding; every field view is one of its descendants.
    return rootView;
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are dropped at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_main_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field-name order; if adc_divider and view_group were both missing,
      // adc_divider would be reported because it is checked first.
      id = R.id.adc_divider;
      View adcDivider = ViewBindings.findChildViewById(rootView, id);
      if (adcDivider == null) {
        break missingId;
      }
      // Nested bind for the divider include; any failure inside it is raised by
      // ViewDividerBinding, not by this method's missingId block.
      ViewDividerBinding binding_adcDivider = ViewDividerBinding.bind(adcDivider);

      id = R.id.adc_group;
      Group adcGroup = ViewBindings.findChildViewById(rootView, id);
      if (adcGroup == null) {
        break missingId;
      }

      id = R.id.adc_view;
      LinearLayout adcView = ViewBindings.findChildViewById(rootView, id);
      if (adcView == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      // The same divider binding class is reused for each divider id. Each call gets a different
      // root view, so the resulting objects refer to different subtrees.
      ViewDividerBinding binding_bottomDivider = ViewDividerBinding.bind(bottomDivider);

      id = R.id.bottom_divider_group;
      Group bottomDividerGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerGroup == null) {
        break missingId;
      }

      id = R.id.calculated;
      TextView calculated = ViewBindings.findChildViewById(rootView, id);
      if (calculated == null) {
        break missingId;
      }

      id = R.id.calculationMonth;
      TextView calculationMonth = ViewBindings.findChildViewById(rootView, id);
      if (calculationMonth == null) {
        break missingId;
      }

      id = R.id.counter_divider;
      View counterDivider = ViewBindings.findChildViewById(rootView, id);
      if (counterDivider == null) {
        break missingId;
      }
      ViewDividerBinding binding_counterDivider = ViewDividerBinding.bind(counterDivider);

      id = R.id.counter_group;
      Group counterGroup = ViewBindings.findChildViewById(rootView, id);
      if (counterGroup == null) {
        break missingId;
      }

      id = R.id.counter_view;
      LinearLayout counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.diagram;
      ImageView diagram = ViewBindings.findChildViewById(rootView, id);
      if (diagram == null) {
        break missingId;
      }

      id = R.id.disabledContactUsButton;
      Button disabledContactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (disabledContactUsButton == null) {
        break missingId;
      }

      id = R.id.disabledTitleText;
      TextView disabledTitleText = ViewBindings.findChildViewById(rootView, id);
      if (disabledTitleText == null) {
        break missingId;
      }

      id = R.id.flatAddress;
      TextView flatAddress = ViewBindings.findChildViewById(rootView, id);
      if (flatAddress == null) {
        break missingId;
      }

      id = R.id.flatImage;
      ImageView flatImage = ViewBindings.findChildViewById(rootView, id);
      if (flatImage == null) {
        break missingId;
      }

      id = R.id.flatInvoiceButton;
      Button flatInvoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (flatInvoiceButton == null) {
        break missingId;
      }

      id = R.id.flatName;
      TextView flatName = ViewBindings.findChildViewById(rootView, id);
      if (flatName == null) {
        break missingId;
      }

      id = R.id.flatSum;
      TextView flatSum = ViewBindings.findChildViewById(rootView, id);
      if (flatSum == null) {
        break missingId;
      }

      // The id how_to_use_app yields the field howToUseApp; the code keeps both spellings, so look
      // for the snake_case name in the XML.
      id = R.id.how_to_use_app;
      TextView howToUseApp = ViewBindings.findChildViewById(rootView, id);
      if (howToUseApp == null) {
        break missingId;
      }

      id = R.id.invoice_button;
      Button invoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (invoiceButton == null) {
        break missingId;
      }

      id = R.id.layoutDisabledAccount;
      ConstraintLayout layoutDisabledAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisabledAccount == null) {
        break missingId;
      }

      // layoutDisabledAccount and layoutFlat are both required, so bind fails if either id is
      // removed.
      id = R.id.layoutFlat;
      ConstraintLayout layoutFlat = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlat == null) {
        break missingId;
      }

      id = R.id.legend_color;
      View legendColor = ViewBindings.findChildViewById(rootView, id);
      if (legendColor == null) {
        break missingId;
      }

      id = R.id.legend_value;
      TextView legendValue = ViewBindings.findChildViewById(rootView, id);
      if (legendValue == null) {
        break missingId;
      }

      // The local is declared ConstraintLayout. If the XML gave main_group to a Group instead, the
      // assignment would throw ClassCastException, because findChildViewById returns the found
      // view without checking its type.
      id = R.id.main_group;
      ConstraintLayout mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

      id = R.id.news_divider;
      View newsDivider = ViewBindings.findChildViewById(rootView, id);
      if (newsDivider == null) {
        break missingId;
      }
      ViewDividerBinding binding_newsDivider = ViewDividerBinding.bind(newsDivider);

      id = R.id.news_group;
      Group newsGroup = ViewBindings.findChildViewById(rootView, id);
      if (newsGroup == null) {
        break missingId;
      }

      id = R.id.news_text;
      TextView newsText = ViewBindings.findChildViewById(rootView, id);
      if (newsText == null) {
        break missingId;
      }

      id = R.id.news_view;
      LinearLayout newsView = ViewBindings.findChildViewById(rootView, id);
      if (newsView == null) {
        break missingId;
      }

      // pay_button and payFlatButton mix naming styles; each R.id constant must match the XML id
      // exactly.
      id = R.id.pay_button;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.payFlatButton;
      Button payFlatButton = ViewBindings.findChildViewById(rootView, id);
      if (payFlatButton == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // view_group is the last lookup; once it is found, all 33 references are non-null.
      id = R.id.view_group;
      Group viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the four divider arguments are the nested bindings,
      // not the views found for them.
      return new FragmentMainPageBinding((ConstraintLayout) rootView, binding_adcDivider, adcGroup, adcView, binding_bottomDivider, bottomDividerGroup, calculated, calculationMonth, binding_counterDivider, counterGroup, counterView, diagram, disabledContactUsButton, disabledTitleText, flatAddress, flatImage, flatInvoiceButton, flatName, flatSum, howToUseApp, invoiceButton, layoutDisabledAccount, layoutFlat, legendColor, legendValue, mainGroup, binding_newsDivider, newsGroup, newsText, newsView, payButton, payFlatButton, pieChart, viewGroup);
    }
    // Reached only via a break, with id naming the first view in the lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message appends the full resource name, such as one ending in id/pay_button when that
    // button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
