/*
 * Holds typed, non-null references to the views of the activity_marketing_emails layout, whose
 * root is a FrameLayout, so callers use fields instead of id lookups. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or call bind on a view
 * tree they already have. bind looks up twenty-one views by id in a fixed order. The private
 * constructor receives them only after every lookup has succeeded, so no field is ever null. A
 * missing view stops binding with a NullPointerException that names the first absent id, and the
 * instance keeps no other state.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Implements ViewBinding so generic code can reach the layout's root through getRoot; every public
 * field is final and set once by the private constructor.
 */
public final class ActivityMarketingEmailsBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is the same view that was handed to bind, cast to FrameLayout, and
   * it is private so callers reach it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dailyTab;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout marketingEmailBuyCurrencyBtn;

  @NonNull
  public final ImageView marketingEmailBuyCurrencyCountryFlag;

  @NonNull
  public final TextView marketingEmailBuyCurrencyCountryName;

  @NonNull
  public final TextView marketingEmailBuyCurrencySelectCountryText;

  @NonNull
  public final LinearLayout marketingEmailNotificationsView;

  @NonNull
  public final LinearLayout marketingEmailSellCurrencyBtn;

  @NonNull
  public final ImageView marketingEmailSellCurrencyCountryFlag;

  @NonNull
  public final TextView marketingEmailSellCurrencyCountryName;

  @NonNull
  public final TextView marketingEmailSellCurrencySelectCountryText;

  /**
   * Typed as SwitchMaterial, so the layout must declare this id with a view assignable to that
   * class; otherwise bind fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SwitchMaterial marketingEmailsSwitch;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView selectedCurrenciesErrorView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final NestedScrollView settingsScreen;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  @NonNull
  public final TextView weeklyTab;

  /**
   * Private, so instances come only from bind after every argument has been checked for null; it
   * stores references and does no lookups of its own.
   */
  private ActivityMarketingEmailsBinding(@NonNull FrameLayout rootView, @NonNull TextView dailyTab,
      @NonNull LinearLayout goBackBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout marketingEmailBuyCurrencyBtn,
      @NonNull ImageView marketingEmailBuyCurrencyCountryFlag,
      @NonNull TextView marketingEmailBuyCurrencyCountryName,
      @NonNull TextView marketingEmailBuyCurrencySelectCountryText,
      @NonNull LinearLayout marketingEmailNotificationsView,
      @NonNull LinearLayout marketingEmailSellCurrencyBtn,
      @NonNull ImageView marketingEmailSellCurrencyCountryFlag,
      @NonNull TextView marketingEmailSellCurrencyCountryName,
      @NonNull TextView marketingEmailSellCurrencySelectCountryText,
      @NonNull SwitchMaterial marketingEmailsSwitch, @NonNull LinearLayout noInternetView,
      @NonNull TextView selectedCurrenciesErrorView, @NonNull LinearLayout settingsHeaderView,
      @NonNull NestedScrollView settingsScreen, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView,
      @NonNull TextView weeklyTab) {
    this.rootView = rootView;
    this.dailyTab = dailyTab;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.marketingEmailBuyCurrencyBtn = marketingEmailBuyCurrencyBtn;
    this.marketingEmailBuyCurrencyCountryFlag = marketingEmailBuyCurrencyCountryFlag;
    this.marketingEmailBuyCurrencyCountryName = marketingEmailBuyCurrencyCountryName;
    this.marketingEmailBuyCurrencySelectCountryText = marketingEmailBuyCurrencySelectCountryText;
    this.marketingEmailNotificationsView = marketingEmailNotificationsView;
    this.marketingEmailSellCurrencyBtn = marketingEmailSellCurrencyBtn;
    this.marketingEmailSellCurrencyCountryFlag = marketingEmailSellCurrencyCountryFlag;
    this.marketingEmailSellCurrencyCountryName = marketingEmailSellCurrencyCountryName;
    this.marketingEmailSellCurrencySelectCountryText = marketingEmailSellCurrencySelectCountryText;
    this.marketingEmailsSwitch = marketingEmailsSwitch;
    this.noInternetView = noInternetView;
    this.selectedCurrenciesErrorView = selectedCurrenciesErrorView;
    this.settingsHeaderView = settingsHeaderView;
    this.settingsScreen = settingsScreen;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.weeklyTab = weeklyTab;
  }

  /**
   * Returns the view passed to bind; on the inflate paths this is the freshly inflated layout
   * root, whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMarketingEmailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so it can build matching layout params for the root, while
   * always inflating detached. Attaching is then done by hand when attachToParent is true, and the
   * result is bound the same way in both cases.
   */
  @NonNull
  public static ActivityMarketingEmailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_marketing_emails, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView by id and returns a binding only if all twenty-one
   * are found. The id variable tracks the lookup in progress so the failure path can name it.
   */
  @NonNull
  public static ActivityMarketingEmailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dailyTab;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with the right id but a different class throws ClassCastException here and never
      // reaches the missing-view message.
      TextView dailyTab = ViewBindings.findChildViewById(rootView, id);
      if (dailyTab == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.marketingEmailBuyCurrencyBtn;
      LinearLayout marketingEmailBuyCurrencyBtn = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailBuyCurrencyBtn == null) {
        break missingId;
      }

      id = R.id.marketingEmailBuyCurrencyCountryFlag;
      ImageView marketingEmailBuyCurrencyCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailBuyCurrencyCountryFlag == null) {
        break missingId;
      }

      id = R.id.marketingEmailBuyCurrencyCountryName;
      TextView marketingEmailBuyCurrencyCountryName = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailBuyCurrencyCountryName == null) {
        break missingId;
      }

      id = R.id.marketingEmailBuyCurrencySelectCountryText;
      TextView marketingEmailBuyCurrencySelectCountryText = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailBuyCurrencySelectCountryText == null) {
        break missingId;
      }

      id = R.id.marketingEmailNotificationsView;
      LinearLayout marketingEmailNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailNotificationsView == null) {
        break missingId;
      }

      id = R.id.marketingEmailSellCurrencyBtn;
      LinearLayout marketingEmailSellCurrencyBtn = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailSellCurrencyBtn == null) {
        break missingId;
      }

      id = R.id.marketingEmailSellCurrencyCountryFlag;
      ImageView marketingEmailSellCurrencyCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailSellCurrencyCountryFlag == null) {
        break missingId;
      }

      id = R.id.marketingEmailSellCurrencyCountryName;
      TextView marketingEmailSellCurrencyCountryName = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailSellCurrencyCountryName == null) {
        break missingId;
      }

      id = R.id.marketingEmailSellCurrencySelectCountryText;
      TextView marketingEmailSellCurrencySelectCountryText = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailSellCurrencySelectCountryText == null) {
        break missingId;
      }

      id = R.id.marketingEmailsSwitch;
      SwitchMaterial marketingEmailsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailsSwitch == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.selectedCurrenciesErrorView;
      TextView selectedCurrenciesErrorView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCurrenciesErrorView == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.settingsScreen;
      NestedScrollView settingsScreen = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreen == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.tryAgainMaintenanceButton;
      TextView tryAgainMaintenanceButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainMaintenanceButton == null) {
        break missingId;
      }

      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // The lookups run in field order, so if both dailyTab and weeklyTab were absent, the break
      // at dailyTab would fire first and only dailyTab would be reported.
      id = R.id.weeklyTab;
      TextView weeklyTab = ViewBindings.findChildViewById(rootView, id);
      if (weeklyTab == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the root of the tree
      // to be a FrameLayout; otherwise a ClassCastException is thrown here even though all lookups
      // succeeded.
      return new ActivityMarketingEmailsBinding((FrameLayout) rootView, dailyTab, goBackBtn,
          mainView, marketingEmailBuyCurrencyBtn, marketingEmailBuyCurrencyCountryFlag,
          marketingEmailBuyCurrencyCountryName, marketingEmailBuyCurrencySelectCountryText,
          marketingEmailNotificationsView, marketingEmailSellCurrencyBtn,
          marketingEmailSellCurrencyCountryFlag, marketingEmailSellCurrencyCountryName,
          marketingEmailSellCurrencySelectCountryText, marketingEmailsSwitch, noInternetView,
          selectedCurrenciesErrorView, settingsHeaderView, settingsScreen, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView, weeklyTab);
    }
    // Converts the failing numeric id into its full resource name in package:type/entry form, such
    // as com.garneria.android:id/weeklyTab, so the message points to the layout entry rather than
    // an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException in line with the @NonNull fields; no partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
