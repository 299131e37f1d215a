/*
 * Wraps the fragment_main view tree, rooted at a ConstraintLayout, in one object holding 39 final
 * references. inflate builds the tree and calls bind, which resolves each id once, in alphabetical
 * order of field name. For four included layouts, bind first finds the include's root and then
 * binds it with its own binding class, keeping that nested binding instead of the view. If any
 * lookup returns null, bind stops and throws with that id's resource name, so no half-filled
 * binding is ever built.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.github.mikephil.charting.charts.PieChart;

import ru.tordarix.zhkh.R;

/**
 * Typed handles to the views of fragment_main. Guideline and the two Group fields are
 * ConstraintLayout helper objects, but they are looked up like any other view. The main overview
 * (sections/fragment/main/MainFragment) uses the user panel, account pages, favourites, insurance,
 * chart and news fields; favouriteCarPass, favouriteCounter, favouriteTickets and insurance hold the
 * bindings of their included layouts.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot as the same ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final Button addAccount;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout allNewsLayout;

  /**
   * chartLayout and chartsSection are separate ConstraintLayouts with separate ids; both must
   * exist for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout chartLayout;

  @NonNull
  public final ConstraintLayout chartsSection;

  @NonNull
  public final Button contactUkButton;

  @NonNull
  public final ImageView emptyChartImage;

  /**
   * favouriteCarPass, favouriteCounter and favouriteTickets share one binding class, but each is
   * bound from the view with its own id, so they refer to three different card subtrees.
   */
  @NonNull
  public final ViewFavouriteMainPageCardBinding favouriteCarPass;

  @NonNull
  public final ViewFavouriteMainPageCardBinding favouriteCounter;

  @NonNull
  public final ImageView favouriteListIcon;

  @NonNull
  public final TextView favouriteSectionTitle;

  @NonNull
  public final ViewFavouriteMainPageCardBinding favouriteTickets;

  /**
   * Bound from the XML id header_guideline. The snake_case id becomes a camelCase field, so a
   * search for the field name will not find the id in the layout.
   */
  @NonNull
  public final Guideline headerGuideline;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView image;

  /**
   * Nested binding for the view with id insurance; views inside that card are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ViewCardInsuranceBinding insurance;

  @NonNull
  public final CardView lastNewsCardView;

  @NonNull
  public final ConstraintLayout layoutAddPersonalNumber;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutControlPersonalNumbers;

  /**
   * legendColor is declared as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View legendColor;

  @NonNull
  public final TextView legendValue;

  /**
   * Bound from the id login_group; like mainGroup it is a Group, which is not a ViewGroup and has
   * no child views of its own.
   */
  @NonNull
  public final Group loginGroup;

  /**
   * Shares its name with FragmentMainPageBinding.mainGroup, but there the id main_group is a
   * ConstraintLayout, so the two fields cannot be handled through one type.
   */
  @NonNull
  public final Group mainGroup;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final ConstraintLayout newsLayout;

  @NonNull
  public final LinearLayout newsSectionLayout;

  @NonNull
  public final TextView newsText;

  @NonNull
  public final TextView organization;

  /**
   * A chart view from the MPAndroidChart library, located like any platform view; this class
   * performs no chart setup.
   */
  @NonNull
  public final PieChart pieChart;

  /**
   * Typed as ConstraintLayout, not Button, so any click handling goes on this layout.
   */
  @NonNull
  public final ConstraintLayout startScanQrButton;

  /**
   * A Material TabLayout; nothing in this class links it to viewPager, so pairing the two is up to
   * the caller.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userStatus;

  /**
   * Only the pager view is held; no adapter is attached here, so it shows nothing until one is
   * set.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout viewPagerLayout;

  /**
   * Only bind calls this constructor. The argument order must match this parameter list exactly,
   * because many neighbouring parameters share a type (TextView, ConstraintLayout) and a swap
   * would still compile.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountNumber, @NonNull Button addAccount, @NonNull TextView address, @NonNull LinearLayout allNewsLayout, @NonNull ConstraintLayout chartLayout, @NonNull ConstraintLayout chartsSection, @NonNull Button contactUkButton, @NonNull ImageView emptyChartImage, @NonNull ViewFavouriteMainPageCardBinding favouriteCarPass, @NonNull ViewFavouriteMainPageCardBinding favouriteCounter, @NonNull ImageView favouriteListIcon, @NonNull TextView favouriteSectionTitle, @NonNull ViewFavouriteMainPageCardBinding favouriteTickets, @NonNull Guideline headerGuideline, @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView image, @NonNull ViewCardInsuranceBinding insurance, @NonNull CardView lastNewsCardView, @NonNull ConstraintLayout layoutAddPersonalNumber, @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutControlPersonalNumbers, @NonNull View legendColor, @NonNull TextView legendValue, @NonNull Group loginGroup, @NonNull Group mainGroup, @NonNull TextView newsDate, @NonNull ConstraintLayout newsLayout, @NonNull LinearLayout newsSectionLayout, @NonNull TextView newsText, @NonNull TextView organization, @NonNull PieChart pieChart, @NonNull ConstraintLayout startScanQrButton, @NonNull TabLayout tabLayout, @NonNull ImageView userImage, @NonNull ConstraintLayout userLayout, @NonNull TextView userName, @NonNull TextView userStatus, @NonNull ViewPager2 viewPager, @NonNull FrameLayout viewPagerLayout) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.addAccount = addAccount;
    this.address = address;
    this.allNewsLayout = allNewsLayout;
    this.chartLayout = chartLayout;
    this.chartsSection = chartsSection;
    this.contactUkButton = contactUkButton;
    this.emptyChartImage = emptyChartImage;
    this.favouriteCarPass = favouriteCarPass;
    this.favouriteCounter = favouriteCounter;
    this.favouriteListIcon = favouriteListIcon;
    this.favouriteSectionTitle = favouriteSectionTitle;
    this.favouriteTickets = favouriteTickets;
    this.headerGuideline = headerGuideline;
    this.horizontalScrollView = horizontalScrollView;
    this.image = image;
    this.insurance = insurance;
    this.lastNewsCardView = lastNewsCardView;
    this.layoutAddPersonalNumber = layoutAddPersonalNumber;
    this.layoutContent = layoutContent;
    this.layoutControlPersonalNumbers = layoutControlPersonalNumbers;
    this.legendColor = legendColor;
    this.legendValue = legendValue;
    this.loginGroup = loginGroup;
    this.mainGroup = mainGroup;
    this.newsDate = newsDate;
    this.newsLayout = newsLayout;
    this.newsSectionLayout = newsSectionLayout;
    this.newsText = newsText;
    this.organization = organization;
    this.pieChart = pieChart;
    this.startScanQrButton = startScanQrButton;
    this.tabLayout = tabLayout;
    this.userImage = userImage;
    this.userLayout = userLayout;
    this.userName = userName;
    this.userStatus = userStatus;
    this.viewPager = viewPager;
    this.viewPagerLayout = viewPagerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root cast in bind; with attachToParent true it is the child added to the parent,
    // not the parent.
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is left to the next step so that
    // bind always receives the layout's root.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it with no
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field-name order, so if both accountNumber and viewPager were absent the
      // message would report accountNumber.
      id = R.id.accountNumber;
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.addAccount;
      Button addAccount = ViewBindings.findChildViewById(rootView, id);
      if (addAccount == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.allNewsLayout;
      LinearLayout allNewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (allNewsLayout == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      ConstraintLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.chartsSection;
      ConstraintLayout chartsSection = ViewBindings.findChildViewById(rootView, id);
      if (chartsSection == null) {
        break missingId;
      }

      id = R.id.contactUkButton;
      Button contactUkButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUkButton == null) {
        break missingId;
      }

      id = R.id.emptyChartImage;
      ImageView emptyChartImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyChartImage == null) {
        break missingId;
      }

      id = R.id.favouriteCarPass;
      // Included layouts are first found as a plain View; the null check has to come before the
      // nested bind, which needs a real view to search.
      View favouriteCarPass = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCarPass == null) {
        break missingId;
      }
      // An exception from this call originates in the nested class, not in this method's missingId
      // block.
      ViewFavouriteMainPageCardBinding binding_favouriteCarPass = ViewFavouriteMainPageCardBinding.bind(favouriteCarPass);

      id = R.id.favouriteCounter;
      View favouriteCounter = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCounter == null) {
        break missingId;
      }
      // Same two-step pattern as favouriteCarPass: locate the include root, then bind its
      // contents.
      ViewFavouriteMainPageCardBinding binding_favouriteCounter = ViewFavouriteMainPageCardBinding.bind(favouriteCounter);

      id = R.id.favouriteListIcon;
      ImageView favouriteListIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteListIcon == null) {
        break missingId;
      }

      id = R.id.favouriteSectionTitle;
      TextView favouriteSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSectionTitle == null) {
        break missingId;
      }

      id = R.id.favouriteTickets;
      // favouriteTickets is checked after favouriteSectionTitle, keeping the alphabetical order
      // used for all lookups.
      View favouriteTickets = ViewBindings.findChildViewById(rootView, id);
      if (favouriteTickets == null) {
        break missingId;
      }
      ViewFavouriteMainPageCardBinding binding_favouriteTickets = ViewFavouriteMainPageCardBinding.bind(favouriteTickets);

      id = R.id.header_guideline;
      Guideline headerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (headerGuideline == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.insurance;
      View insurance = ViewBindings.findChildViewById(rootView, id);
      if (insurance == null) {
        break missingId;
      }
      // insurance uses a different binding class from the favourite cards, so its nested fields
      // differ.
      ViewCardInsuranceBinding binding_insurance = ViewCardInsuranceBinding.bind(insurance);

      id = R.id.lastNewsCardView;
      CardView lastNewsCardView = ViewBindings.findChildViewById(rootView, id);
      if (lastNewsCardView == null) {
        break missingId;
      }

      id = R.id.layoutAddPersonalNumber;
      ConstraintLayout layoutAddPersonalNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddPersonalNumber == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutControlPersonalNumbers;
      ConstraintLayout layoutControlPersonalNumbers = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlPersonalNumbers == null) {
        break missingId;
      }

      id = R.id.legendColor;
      View legendColor = ViewBindings.findChildViewById(rootView, id);
      if (legendColor == null) {
        break missingId;
      }

      id = R.id.legendValue;
      TextView legendValue = ViewBindings.findChildViewById(rootView, id);
      if (legendValue == null) {
        break missingId;
      }

      // Ids login_group and main_group are snake_case while most ids here are camelCase. The field
      // names normalise both, so use the R.id names when editing the XML.
      id = R.id.login_group;
      Group loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.main_group;
      Group mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

      id = R.id.newsDate;
      TextView newsDate = ViewBindings.findChildViewById(rootView, id);
      if (newsDate == null) {
        break missingId;
      }

      id = R.id.newsLayout;
      ConstraintLayout newsLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsLayout == null) {
        break missingId;
      }

      id = R.id.newsSectionLayout;
      LinearLayout newsSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsSectionLayout == null) {
        break missingId;
      }

      id = R.id.newsText;
      TextView newsText = ViewBindings.findChildViewById(rootView, id);
      if (newsText == null) {
        break missingId;
      }

      id = R.id.organization;
      TextView organization = ViewBindings.findChildViewById(rootView, id);
      if (organization == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // The id pieChart is also used in fragment_main_page; the search covers only this rootView's
      // descendants, so the other layout does not interfere.
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.startScanQrButton;
      // findChildViewById returns the found view without checking its type. If this id belonged to
      // a Button instead, the view would still be found, but the assignment to a ConstraintLayout
      // local would throw ClassCastException.
      ConstraintLayout startScanQrButton = ViewBindings.findChildViewById(rootView, id);
      if (startScanQrButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.userImage;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userLayout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userStatus;
      TextView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerLayout;
      // Last lookup; reaching the return below means all 39 references are non-null.
      FrameLayout viewPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and for the four included layouts the nested
      // bindings, not their raw views, are passed.
      return new FragmentMainBinding((ConstraintLayout) rootView, accountNumber, addAccount, address, allNewsLayout, chartLayout, chartsSection, contactUkButton, emptyChartImage, binding_favouriteCarPass, binding_favouriteCounter, favouriteListIcon, favouriteSectionTitle, binding_favouriteTickets, headerGuideline, horizontalScrollView, image, binding_insurance, lastNewsCardView, layoutAddPersonalNumber, layoutContent, layoutControlPersonalNumbers, legendColor, legendValue, loginGroup, mainGroup, newsDate, newsLayout, newsSectionLayout, newsText, organization, pieChart, startScanQrButton, tabLayout, userImage, userLayout, userName, userStatus, viewPager, viewPagerLayout);
    }
    // Reached only through a break; id still holds the last value assigned, which is the id of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name, for example a message ending in
    // id/tabLayout when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
