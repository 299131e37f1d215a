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

import com.mobile_apps.charting_lib.charting.charting.charts.PieChart;

import ru.tordarix.zhkh.R;

/**
 * Typed handles to the views of fragment_main_page. Four fields hold ViewDividerBinding objects
 * rather than views: adcDivider, bottomDivider, counterDivider and newsDivider. They wrap the
 * views found under the ids adc_divider, bottom_divider, counter_divider and news_divider.
 */
public final class FragmentMainPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewDividerBinding adcDivider;

  @NonNull
  public final Group adcGroup;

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

  @NonNull
  public final ImageView diagram;

  @NonNull
  public final TextView howToUseApp;

  @NonNull
  public final Button invoiceButton;

  @NonNull
  public final View legendColor;

  @NonNull
  public final TextView legendValue;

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
  public final PieChart pieChart;

  @NonNull
  public final Group viewGroup;

  /**
   * Argument order must match the order used in bind. Several neighbours share a type (Group,
   * TextView, LinearLayout, ViewDividerBinding), so a swap would still compile.
   */
  private FragmentMainPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewDividerBinding adcDivider, @NonNull Group adcGroup,
      @NonNull LinearLayout adcView, @NonNull ViewDividerBinding bottomDivider,
      @NonNull Group bottomDividerGroup, @NonNull TextView calculated,
      @NonNull TextView calculationMonth, @NonNull ViewDividerBinding counterDivider,
      @NonNull Group counterGroup, @NonNull LinearLayout counterView, @NonNull ImageView diagram,
      @NonNull TextView howToUseApp, @NonNull Button invoiceButton, @NonNull View legendColor,
      @NonNull TextView legendValue, @NonNull ConstraintLayout mainGroup,
      @NonNull ViewDividerBinding newsDivider, @NonNull Group newsGroup, @NonNull TextView newsText,
      @NonNull LinearLayout newsView, @NonNull Button payButton, @NonNull PieChart pieChart,
      @NonNull Group viewGroup) {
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
    this.howToUseApp = howToUseApp;
    this.invoiceButton = invoiceButton;
    this.legendColor = legendColor;
    this.legendValue = legendValue;
    this.mainGroup = mainGroup;
    this.newsDivider = newsDivider;
    this.newsGroup = newsGroup;
    this.newsText = newsText;
    this.newsView = newsView;
    this.payButton = payButton;
    this.pieChart = pieChart;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value equal to the layout root that bind needs. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_main_page, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first id not found is reported. Divider views are turned
   * into their own bindings as soon as each one is found.
   */
  @NonNull
  public static FragmentMainPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adc_divider;
      // Looked up as a plain View. It is wrapped only after the null check, so
      // ViewDividerBinding.bind never receives null.
      View adcDivider = ViewBindings.findChildViewById(rootView, id);
      if (adcDivider == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If it throws, that exception comes from the divider's
      // own binding, not from the missing-id path at the end of this method.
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

      // R.id.main_group is also used in fragment_main, where it is a Group. Here the same id names
      // a ConstraintLayout, so the declared type must follow this layout, not the shared id.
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

      id = R.id.pay_button;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.view_group;
      Group viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // The four divider arguments are the wrapping bindings, not the raw views found above.
      return new FragmentMainPageBinding((ConstraintLayout) rootView, binding_adcDivider, adcGroup,
          adcView, binding_bottomDivider, bottomDividerGroup, calculated, calculationMonth,
          binding_counterDivider, counterGroup, counterView, diagram, howToUseApp, invoiceButton,
          legendColor, legendValue, mainGroup, binding_newsDivider, newsGroup, newsText, newsView,
          payButton, pieChart, viewGroup);
    }
    // The message carries the full resource name, e.g. ending in "id/news_divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
