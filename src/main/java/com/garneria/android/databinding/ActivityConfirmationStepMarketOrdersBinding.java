/*
 * Binds the views of the market-order confirmation layout to typed fields so callers can reach
 * them without their own lookups. A caller gets an instance from either inflate method, which
 * inflates the layout and hands its root to bind, or calls bind directly on a root inflated
 * elsewhere. bind looks up 33 required child views by id in a fixed order and passes them, with
 * the root, to the private constructor. The first id that finds no view ends the process with a
 * NullPointerException naming that id. The instance holds only final references, set once, to the
 * hierarchy it was bound to.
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

import loaders.CreateMarketOrderSwipeButton;

/**
 * Implementing ViewBinding lets generic code treat this as any binding and reach the root through
 * getRoot. Every field is final and assigned exactly once, in the constructor.
 */
public final class ActivityConfirmationStepMarketOrdersBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the inflated root to FrameLayout, so the
   * layout's top element must be a FrameLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bookButton;

  @NonNull
  public final LinearLayout bookRemainingView;

  @NonNull
  public final LinearLayout connectionLostDuringBookingView;

  @NonNull
  public final ImageView countryIconImageView;

  @NonNull
  public final ImageView countryIconImageView1;

  @NonNull
  public final LinearLayout createMarketMinimumRateView;

  @NonNull
  public final TextView createRsiMarketOrderBookRemainingTextView;

  @NonNull
  public final TextView createRsiMarketOrderSplitsNumberTextView;

  @NonNull
  public final TextView createRsiMarketOrderTargetMoTextView;

  /**
   * The view carrying this id must be a CreateMarketOrderSwipeButton or a subclass of it.
   * Otherwise the assignment in bind throws ClassCastException before the null check is reached.
   */
  @NonNull
  public final CreateMarketOrderSwipeButton customBookButton;

  @NonNull
  public final LinearLayout deliveryDateView;

  @NonNull
  public final TextView dynamicSplitsTextView;

  @NonNull
  public final LinearLayout dynamicSplitsView;

  @NonNull
  public final TextView expirationDateTextView;

  @NonNull
  public final ImageView goBackBtn;

  @NonNull
  public final TextView leftCurrencyCode;

  /**
   * Found by id beneath the root, so it is a different view from rootView even though both have
   * the FrameLayout type.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final NestedScrollView mainViewScrollView;

  @NonNull
  public final TextView marketOrderAmountTextView;

  @NonNull
  public final TextView marketOrderConfirmationScreenTitle;

  @NonNull
  public final TextView marketOrderDeliveryDateTextView;

  @NonNull
  public final TextView marketOrderExpiryDateTextView;

  @NonNull
  public final TextView marketOrderMinimumRateTextView;

  @NonNull
  public final TextView marketOrderPaymentPartnerName;

  @NonNull
  public final TextView marketOrderStartDateTextView;

  @NonNull
  public final TextView midMarketInvValue;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout paymentPartnerView;

  @NonNull
  public final TextView rightCurrencyCode;

  @NonNull
  public final LinearLayout rsiMarketOrderTargetMoView;

  @NonNull
  public final LinearLayout showTermsConButton;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView viewTransactionsButton;

  /**
   * Private, so instances come only from bind. References are stored as given, without checks,
   * which relies on bind having already rejected every null.
   */
  private ActivityConfirmationStepMarketOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bookButton, @NonNull LinearLayout bookRemainingView,
      @NonNull LinearLayout connectionLostDuringBookingView, @NonNull ImageView countryIconImageView,
      @NonNull ImageView countryIconImageView1, @NonNull LinearLayout createMarketMinimumRateView,
      @NonNull TextView createRsiMarketOrderBookRemainingTextView,
      @NonNull TextView createRsiMarketOrderSplitsNumberTextView,
      @NonNull TextView createRsiMarketOrderTargetMoTextView,
      @NonNull CreateMarketOrderSwipeButton customBookButton,
      @NonNull LinearLayout deliveryDateView, @NonNull TextView dynamicSplitsTextView,
      @NonNull LinearLayout dynamicSplitsView, @NonNull TextView expirationDateTextView,
      @NonNull ImageView goBackBtn, @NonNull TextView leftCurrencyCode,
      @NonNull FrameLayout mainView, @NonNull NestedScrollView mainViewScrollView,
      @NonNull TextView marketOrderAmountTextView,
      @NonNull TextView marketOrderConfirmationScreenTitle,
      @NonNull TextView marketOrderDeliveryDateTextView,
      @NonNull TextView marketOrderExpiryDateTextView,
      @NonNull TextView marketOrderMinimumRateTextView,
      @NonNull TextView marketOrderPaymentPartnerName,
      @NonNull TextView marketOrderStartDateTextView, @NonNull TextView midMarketInvValue,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout paymentPartnerView,
      @NonNull TextView rightCurrencyCode, @NonNull LinearLayout rsiMarketOrderTargetMoView,
      @NonNull LinearLayout showTermsConButton, @NonNull TextView tryAgainButton,
      @NonNull TextView viewTransactionsButton) {
    this.rootView = rootView;
    this.bookButton = bookButton;
    this.bookRemainingView = bookRemainingView;
    this.connectionLostDuringBookingView = connectionLostDuringBookingView;
    this.countryIconImageView = countryIconImageView;
    this.countryIconImageView1 = countryIconImageView1;
    this.createMarketMinimumRateView = createMarketMinimumRateView;
    this.createRsiMarketOrderBookRemainingTextView = createRsiMarketOrderBookRemainingTextView;
    this.createRsiMarketOrderSplitsNumberTextView = createRsiMarketOrderSplitsNumberTextView;
    this.createRsiMarketOrderTargetMoTextView = createRsiMarketOrderTargetMoTextView;
    this.customBookButton = customBookButton;
    this.deliveryDateView = deliveryDateView;
    this.dynamicSplitsTextView = dynamicSplitsTextView;
    this.dynamicSplitsView = dynamicSplitsView;
    this.expirationDateTextView = expirationDateTextView;
    this.goBackBtn = goBackBtn;
    this.leftCurrencyCode = leftCurrencyCode;
    this.mainView = mainView;
    this.mainViewScrollView = mainViewScrollView;
    this.marketOrderAmountTextView = marketOrderAmountTextView;
    this.marketOrderConfirmationScreenTitle = marketOrderConfirmationScreenTitle;
    this.marketOrderDeliveryDateTextView = marketOrderDeliveryDateTextView;
    this.marketOrderExpiryDateTextView = marketOrderExpiryDateTextView;
    this.marketOrderMinimumRateTextView = marketOrderMinimumRateTextView;
    this.marketOrderPaymentPartnerName = marketOrderPaymentPartnerName;
    this.marketOrderStartDateTextView = marketOrderStartDateTextView;
    this.midMarketInvValue = midMarketInvValue;
    this.noInternetView = noInternetView;
    this.paymentPartnerView = paymentPartnerView;
    this.rightCurrencyCode = rightCurrencyCode;
    this.rsiMarketOrderTargetMoView = rsiMarketOrderTargetMoView;
    this.showTermsConButton = showTermsConButton;
    this.tryAgainButton = tryAgainButton;
    this.viewTransactionsButton = viewTransactionsButton;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout. The value is the same object that bind
   * received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and the caller must attach it itself.
   */
  @NonNull
  public static ActivityConfirmationStepMarketOrdersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the three-argument overload never reaches
    // parent.addView on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmationStepMarketOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // the view bind needs. parent is still passed so the root's layout params are built for that
    // container.
    View root = inflater.inflate(R.layout.activity_confirmation_step_market_orders, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing itself and works on any view already inflated from this layout. Each call
   * returns a new binding object.
   */
  @NonNull
  public static ActivityConfirmationStepMarketOrdersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id that
    // found no view. Only the first missing id in this order is reported, and later ones go
    // unchecked. For example, if the layout lacks tryAgainButton, lookups 1 to 31 succeed, the
    // 32nd breaks with id equal to R.id.tryAgainButton, and the message names that view.
    missingId: {
      id = R.id.bookButton;
      // findChildViewById returns null when no view under rootView has the id. A non-null view of
      // another class with this id throws ClassCastException at this assignment, because the
      // result is cast to the declared variable type.
      TextView bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.bookRemainingView;
      LinearLayout bookRemainingView = ViewBindings.findChildViewById(rootView, id);
      if (bookRemainingView == null) {
        break missingId;
      }

      id = R.id.connectionLostDuringBookingView;
      LinearLayout connectionLostDuringBookingView = ViewBindings.findChildViewById(rootView, id);
      if (connectionLostDuringBookingView == null) {
        break missingId;
      }

      id = R.id.countryIconImageView;
      ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryIconImageView == null) {
        break missingId;
      }

      id = R.id.countryIconImageView1;
      ImageView countryIconImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (countryIconImageView1 == null) {
        break missingId;
      }

      id = R.id.createMarketMinimumRateView;
      LinearLayout createMarketMinimumRateView = ViewBindings.findChildViewById(rootView, id);
      if (createMarketMinimumRateView == null) {
        break missingId;
      }

      id = R.id.createRsiMarketOrderBookRemainingTextView;
      TextView createRsiMarketOrderBookRemainingTextView = ViewBindings.findChildViewById(rootView, id);
      if (createRsiMarketOrderBookRemainingTextView == null) {
        break missingId;
      }

      id = R.id.createRsiMarketOrderSplitsNumberTextView;
      TextView createRsiMarketOrderSplitsNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (createRsiMarketOrderSplitsNumberTextView == null) {
        break missingId;
      }

      id = R.id.createRsiMarketOrderTargetMoTextView;
      TextView createRsiMarketOrderTargetMoTextView = ViewBindings.findChildViewById(rootView, id);
      if (createRsiMarketOrderTargetMoTextView == null) {
        break missingId;
      }

      id = R.id.customBookButton;
      CreateMarketOrderSwipeButton customBookButton = ViewBindings.findChildViewById(rootView, id);
      if (customBookButton == null) {
        break missingId;
      }

      id = R.id.deliveryDateView;
      LinearLayout deliveryDateView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateView == null) {
        break missingId;
      }

      id = R.id.dynamicSplitsTextView;
      TextView dynamicSplitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicSplitsTextView == null) {
        break missingId;
      }

      id = R.id.dynamicSplitsView;
      LinearLayout dynamicSplitsView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicSplitsView == null) {
        break missingId;
      }

      id = R.id.expirationDateTextView;
      TextView expirationDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateTextView == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageView goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.leftCurrencyCode;
      TextView leftCurrencyCode = ViewBindings.findChildViewById(rootView, id);
      if (leftCurrencyCode == null) {
        break missingId;
      }

      id = R.id.mainView;
      // Typed lookups like this one and the next fix the view class in the layout. Changing a
      // view's class there means changing the matching field, parameter and local type together.
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.mainViewScrollView;
      NestedScrollView mainViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainViewScrollView == null) {
        break missingId;
      }

      id = R.id.marketOrderAmountTextView;
      TextView marketOrderAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderAmountTextView == null) {
        break missingId;
      }

      id = R.id.marketOrderConfirmationScreenTitle;
      TextView marketOrderConfirmationScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderConfirmationScreenTitle == null) {
        break missingId;
      }

      id = R.id.marketOrderDeliveryDateTextView;
      TextView marketOrderDeliveryDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderDeliveryDateTextView == null) {
        break missingId;
      }

      id = R.id.marketOrderExpiryDateTextView;
      TextView marketOrderExpiryDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderExpiryDateTextView == null) {
        break missingId;
      }

      id = R.id.marketOrderMinimumRateTextView;
      TextView marketOrderMinimumRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderMinimumRateTextView == null) {
        break missingId;
      }

      id = R.id.marketOrderPaymentPartnerName;
      TextView marketOrderPaymentPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderPaymentPartnerName == null) {
        break missingId;
      }

      id = R.id.marketOrderStartDateTextView;
      TextView marketOrderStartDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderStartDateTextView == null) {
        break missingId;
      }

      id = R.id.midMarketInvValue;
      TextView midMarketInvValue = ViewBindings.findChildViewById(rootView, id);
      if (midMarketInvValue == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.paymentPartnerView;
      LinearLayout paymentPartnerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPartnerView == null) {
        break missingId;
      }

      id = R.id.rightCurrencyCode;
      TextView rightCurrencyCode = ViewBindings.findChildViewById(rootView, id);
      if (rightCurrencyCode == null) {
        break missingId;
      }

      id = R.id.rsiMarketOrderTargetMoView;
      LinearLayout rsiMarketOrderTargetMoView = ViewBindings.findChildViewById(rootView, id);
      if (rsiMarketOrderTargetMoView == null) {
        break missingId;
      }

      id = R.id.showTermsConButton;
      LinearLayout showTermsConButton = ViewBindings.findChildViewById(rootView, id);
      if (showTermsConButton == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.viewTransactionsButton;
      TextView viewTransactionsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewTransactionsButton == null) {
        break missingId;
      }

      // Reached only when all 33 lookups found a view. The root is cast here, after the lookups,
      // so a non-FrameLayout root is reported only once every child id is present.
      return new ActivityConfirmationStepMarketOrdersBinding((FrameLayout) rootView, bookButton,
          bookRemainingView, connectionLostDuringBookingView, countryIconImageView,
          countryIconImageView1, createMarketMinimumRateView,
          createRsiMarketOrderBookRemainingTextView, createRsiMarketOrderSplitsNumberTextView,
          createRsiMarketOrderTargetMoTextView, customBookButton, deliveryDateView,
          dynamicSplitsTextView, dynamicSplitsView, expirationDateTextView, goBackBtn,
          leftCurrencyCode, mainView, mainViewScrollView, marketOrderAmountTextView,
          marketOrderConfirmationScreenTitle, marketOrderDeliveryDateTextView,
          marketOrderExpiryDateTextView, marketOrderMinimumRateTextView,
          marketOrderPaymentPartnerName, marketOrderStartDateTextView, midMarketInvValue,
          noInternetView, paymentPartnerView, rightCurrencyCode, rsiMarketOrderTargetMoView,
          showTermsConButton, tryAgainButton, viewTransactionsButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/tryAgainButton, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: a layout missing any one required view always ends
    // here, which is what lets every public field be non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
