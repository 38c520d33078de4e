/*
 * Wraps the activity_show_market_order_settlement_accounts layout in one object that holds its
 * root FrameLayout and sixteen child views as public final fields. Callers create it through
 * either inflate overload, which inflates the layout and delegates to bind, or by calling bind
 * directly on a tree they already have. bind resolves every id in a fixed order and builds the
 * instance only after all sixteen are non-null, so a returned binding never has an empty field. A
 * missing id aborts with a NullPointerException that names the resource, and a non-FrameLayout
 * root fails at the final cast.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

public final class ActivityShowMarketOrderSettlementAccountsBinding implements ViewBinding {
  /**
   * The tree's top view, typed as FrameLayout because bind casts the given root to that class;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as SVGImageView from the AndroidSVG library, so callers can use that class's own methods
   * without casting; bind fails if the view under this id is some other type.
   */
  @NonNull
  public final SVGImageView brokerLogo;

  @NonNull
  public final TextView brokerName;

  /**
   * An ImageView rather than a TextView like the other buttons here, so click handling and image
   * setting go through the ImageView API.
   */
  @NonNull
  public final ImageView downloadPdfBtn;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView settlementAccountTextView;

  @NonNull
  public final TextView settlementAccountTitle;

  @NonNull
  public final LinearLayout settlementAccountView;

  @NonNull
  public final LinearLayout settlementInformation;

  @NonNull
  public final LinearLayout showBalanceView;

  @NonNull
  public final TextView switchSettlementAccountBtn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  private ActivityShowMarketOrderSettlementAccountsBinding(@NonNull FrameLayout rootView,
      @NonNull SVGImageView brokerLogo, @NonNull TextView brokerName,
      @NonNull ImageView downloadPdfBtn, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout settingsHeaderView, @NonNull TextView settlementAccountTextView,
      @NonNull TextView settlementAccountTitle, @NonNull LinearLayout settlementAccountView,
      @NonNull LinearLayout settlementInformation, @NonNull LinearLayout showBalanceView,
      @NonNull TextView switchSettlementAccountBtn, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.brokerLogo = brokerLogo;
    this.brokerName = brokerName;
    this.downloadPdfBtn = downloadPdfBtn;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.settingsHeaderView = settingsHeaderView;
    this.settlementAccountTextView = settlementAccountTextView;
    this.settlementAccountTitle = settlementAccountTitle;
    this.settlementAccountView = settlementAccountView;
    this.settlementInformation = settlementInformation;
    this.showBalanceView = showBalanceView;
    this.switchSettlementAccountBtn = switchSettlementAccountBtn;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowMarketOrderSettlementAccountsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the layout root's own layout_ attributes
    // are not resolved against a container, so the caller sets layout params when adding it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowMarketOrderSettlementAccountsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the inflater build layout params suited to the
    // parent without adding the view; the manual addView below then attaches it, so bind always
    // receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_show_market_order_settlement_accounts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws a
      // NullPointerException before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowMarketOrderSettlementAccountsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept in id for the error message.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path; because ids are
    // checked from brokerLogo through underMaintenanceView, a layout lacking several views reports
    // only the first of them in this order.
    missingId: {
      id = R.id.brokerLogo;
      // The generic lookup returns whatever type the variable asks for, so a view with this id but
      // an unrelated class would fail with a ClassCastException instead of reaching the missing-id
      // error.
      SVGImageView brokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (brokerLogo == null) {
        break missingId;
      }

      id = R.id.brokerName;
      TextView brokerName = ViewBindings.findChildViewById(rootView, id);
      if (brokerName == null) {
        break missingId;
      }

      id = R.id.downloadPdfBtn;
      ImageView downloadPdfBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadPdfBtn == null) {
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

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.settlementAccountTextView;
      TextView settlementAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (settlementAccountTextView == null) {
        break missingId;
      }

      id = R.id.settlementAccountTitle;
      TextView settlementAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (settlementAccountTitle == null) {
        break missingId;
      }

      id = R.id.settlementAccountView;
      LinearLayout settlementAccountView = ViewBindings.findChildViewById(rootView, id);
      if (settlementAccountView == null) {
        break missingId;
      }

      id = R.id.settlementInformation;
      LinearLayout settlementInformation = ViewBindings.findChildViewById(rootView, id);
      if (settlementInformation == null) {
        break missingId;
      }

      id = R.id.showBalanceView;
      LinearLayout showBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (showBalanceView == null) {
        break missingId;
      }

      id = R.id.switchSettlementAccountBtn;
      TextView switchSettlementAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchSettlementAccountBtn == null) {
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

      // Only reached when every lookup found a view; the cast of rootView throws
      // ClassCastException if the layout's top element is not a FrameLayout, and the argument
      // order must match the constructor's parameter list.
      return new ActivityShowMarketOrderSettlementAccountsBinding((FrameLayout) rootView, brokerLogo,
          brokerName, downloadPdfBtn, goBackBtn, mainView, noInternetView, settingsHeaderView,
          settlementAccountTextView, settlementAccountTitle, settlementAccountView,
          settlementInformation, showBalanceView, switchSettlementAccountBtn, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // The full resource name makes the failure readable, for example "Missing required view with
    // ID: <package>:id/downloadPdfBtn" when that view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
