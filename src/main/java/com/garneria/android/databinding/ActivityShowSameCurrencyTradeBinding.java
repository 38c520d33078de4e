/*
 * Gives typed access to the views of one inflated layout, so callers can use them without repeated
 * id lookups. The inflate overloads turn the layout resource into a root view and hand it to bind.
 * bind finds every required child by id and passes them all to the private constructor. If any
 * required child is missing, bind throws instead, so an instance only exists when every field
 * holds a found view. The public final fields and getRoot are then read directly and are never
 * reassigned.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

import customview.shared_ui_views.NonClickablePaymentsComponent;
import customview.shared_ui_views.StatusComponentView;
import customview.shared_ui_views.TradeFacilitatedView;

/**
 * Implements the ViewBinding contract through getRoot; outside code gets instances only from
 * inflate or bind, because the constructor is private.
 */
public final class ActivityShowSameCurrencyTradeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * FrameLayout there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bookedAtLL;

  @NonNull
  public final TextView bookedAtText;

  @NonNull
  public final SVGImageView brokerLogo;

  @NonNull
  public final TextView brokerName;

  @NonNull
  public final ImageButton closeShowTradeButton;

  @NonNull
  public final LinearLayout estimatedDeliveryLL;

  @NonNull
  public final TextView estimatedDeliveryTimeAtText;

  /**
   * A separate child found by id below rootView, not the root itself, even though both are
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final NonClickablePaymentsComponent nonClickablePaymentsComponent;

  @NonNull
  public final TextView paymentBatchAmount;

  @NonNull
  public final TextView paymentBatchFeeAmountTextView;

  @NonNull
  public final TextView paymentBatchFeeTextView;

  @NonNull
  public final TextView paymentBatchNumberOfPaymentTextView;

  @NonNull
  public final TextView paymentBatchTotalAmountTextView;

  @NonNull
  public final TextView showDetailsBtn;

  @NonNull
  public final NestedScrollView showSameCurrencyTradeView;

  @NonNull
  public final StatusComponentView statusComponent;

  @NonNull
  public final TradeFacilitatedView tradeFacilitatedView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View viewLineSeparator;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each field here is set
   * exactly once to a found view.
   */
  private ActivityShowSameCurrencyTradeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bookedAtLL, @NonNull TextView bookedAtText,
      @NonNull SVGImageView brokerLogo, @NonNull TextView brokerName,
      @NonNull ImageButton closeShowTradeButton, @NonNull LinearLayout estimatedDeliveryLL,
      @NonNull TextView estimatedDeliveryTimeAtText, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView,
      @NonNull NonClickablePaymentsComponent nonClickablePaymentsComponent,
      @NonNull TextView paymentBatchAmount, @NonNull TextView paymentBatchFeeAmountTextView,
      @NonNull TextView paymentBatchFeeTextView,
      @NonNull TextView paymentBatchNumberOfPaymentTextView,
      @NonNull TextView paymentBatchTotalAmountTextView, @NonNull TextView showDetailsBtn,
      @NonNull NestedScrollView showSameCurrencyTradeView, @NonNull StatusComponentView statusComponent,
      @NonNull TradeFacilitatedView tradeFacilitatedView, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView,
      @NonNull View viewLineSeparator) {
    this.rootView = rootView;
    this.bookedAtLL = bookedAtLL;
    this.bookedAtText = bookedAtText;
    this.brokerLogo = brokerLogo;
    this.brokerName = brokerName;
    this.closeShowTradeButton = closeShowTradeButton;
    this.estimatedDeliveryLL = estimatedDeliveryLL;
    this.estimatedDeliveryTimeAtText = estimatedDeliveryTimeAtText;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.nonClickablePaymentsComponent = nonClickablePaymentsComponent;
    this.paymentBatchAmount = paymentBatchAmount;
    this.paymentBatchFeeAmountTextView = paymentBatchFeeAmountTextView;
    this.paymentBatchFeeTextView = paymentBatchFeeTextView;
    this.paymentBatchNumberOfPaymentTextView = paymentBatchNumberOfPaymentTextView;
    this.paymentBatchTotalAmountTextView = paymentBatchTotalAmountTextView;
    this.showDetailsBtn = showDetailsBtn;
    this.showSameCurrencyTradeView = showSameCurrencyTradeView;
    this.statusComponent = statusComponent;
    this.tradeFacilitatedView = tradeFacilitatedView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.viewLineSeparator = viewLineSeparator;
  }

  /**
   * Returns the same FrameLayout object that was handed to bind, not a copy or the parent passed
   * to inflate.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: the parent is null and nothing is attached, so the caller must
   * place the returned root itself.
   */
  @NonNull
  public static ActivityShowSameCurrencyTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowSameCurrencyTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. With true, LayoutInflater would return the
    // parent instead of the layout's own root. Adding the child by hand below keeps root pointing
    // at the layout root in both cases.
    View root = inflater.inflate(R.layout.activity_show_same_currency_trade, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated and bound views go through the same checks as a view bound later with bind
    // directly.
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree. rootView must be a FrameLayout, or the cast at
   * construction throws ClassCastException, and that happens only after every lookup has passed.
   */
  @NonNull
  public static ActivityShowSameCurrencyTradeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed. The only normal exit from the block is the return at its end.
    missingId: {
      // Lookups run in this fixed order, and the first missing one is the one reported. For
      // example, if both brokerLogo and mainView are absent, the error names brokerLogo because it
      // is checked earlier.
      id = R.id.bookedAtLL;
      // findChildViewById is generic, so the assignment performs an unchecked cast. A view with
      // this id but of another class causes a ClassCastException here, not the missing-view error.
      LinearLayout bookedAtLL = ViewBindings.findChildViewById(rootView, id);
      if (bookedAtLL == null) {
        break missingId;
      }

      id = R.id.bookedAtText;
      TextView bookedAtText = ViewBindings.findChildViewById(rootView, id);
      if (bookedAtText == null) {
        break missingId;
      }

      id = R.id.brokerLogo;
      SVGImageView brokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (brokerLogo == null) {
        break missingId;
      }

      id = R.id.brokerName;
      TextView brokerName = ViewBindings.findChildViewById(rootView, id);
      if (brokerName == null) {
        break missingId;
      }

      id = R.id.closeShowTradeButton;
      ImageButton closeShowTradeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeShowTradeButton == null) {
        break missingId;
      }

      id = R.id.estimatedDeliveryLL;
      LinearLayout estimatedDeliveryLL = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDeliveryLL == null) {
        break missingId;
      }

      id = R.id.estimatedDeliveryTimeAtText;
      TextView estimatedDeliveryTimeAtText = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDeliveryTimeAtText == null) {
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

      id = R.id.nonClickablePaymentsComponent;
      // The same rule applies to this custom view class: the view found under this id must be a
      // NonClickablePaymentsComponent or a subclass of it.
      NonClickablePaymentsComponent nonClickablePaymentsComponent = ViewBindings.findChildViewById(rootView, id);
      if (nonClickablePaymentsComponent == null) {
        break missingId;
      }

      id = R.id.paymentBatchAmount;
      TextView paymentBatchAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentBatchAmount == null) {
        break missingId;
      }

      id = R.id.paymentBatchFeeAmountTextView;
      TextView paymentBatchFeeAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentBatchFeeAmountTextView == null) {
        break missingId;
      }

      id = R.id.paymentBatchFeeTextView;
      TextView paymentBatchFeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentBatchFeeTextView == null) {
        break missingId;
      }

      id = R.id.paymentBatchNumberOfPaymentTextView;
      TextView paymentBatchNumberOfPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentBatchNumberOfPaymentTextView == null) {
        break missingId;
      }

      id = R.id.paymentBatchTotalAmountTextView;
      TextView paymentBatchTotalAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentBatchTotalAmountTextView == null) {
        break missingId;
      }

      id = R.id.showDetailsBtn;
      TextView showDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsBtn == null) {
        break missingId;
      }

      id = R.id.showSameCurrencyTradeView;
      NestedScrollView showSameCurrencyTradeView = ViewBindings.findChildViewById(rootView, id);
      if (showSameCurrencyTradeView == null) {
        break missingId;
      }

      id = R.id.statusComponent;
      StatusComponentView statusComponent = ViewBindings.findChildViewById(rootView, id);
      if (statusComponent == null) {
        break missingId;
      }

      id = R.id.tradeFacilitatedView;
      TradeFacilitatedView tradeFacilitatedView = ViewBindings.findChildViewById(rootView, id);
      if (tradeFacilitatedView == null) {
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

      id = R.id.viewLineSeparator;
      View viewLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSeparator == null) {
        break missingId;
      }

      // All twenty-three child views are known to be non-null here, so every constructor parameter
      // annotated NonNull is satisfied.
      return new ActivityShowSameCurrencyTradeBinding((FrameLayout) rootView, bookedAtLL,
          bookedAtText, brokerLogo, brokerName, closeShowTradeButton, estimatedDeliveryLL,
          estimatedDeliveryTimeAtText, mainView, noInternetView, nonClickablePaymentsComponent,
          paymentBatchAmount, paymentBatchFeeAmountTextView, paymentBatchFeeTextView,
          paymentBatchNumberOfPaymentTextView, paymentBatchTotalAmountTextView, showDetailsBtn,
          showSameCurrencyTradeView, statusComponent, tradeFacilitatedView, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView, viewLineSeparator);
    }
    // Reached only through a break, with id still set to the failing lookup. getResourceName turns
    // it into the full name in package:type/entry form, which is clearer in the message than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's NonNull return promise: callers get either a complete binding or
    // an immediate failure that names the missing id, never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
