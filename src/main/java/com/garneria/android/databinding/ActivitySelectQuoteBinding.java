/*
 * Binds the activity_select_quote layout, whose root is a FrameLayout, to 29 typed view fields.
 * inflate turns the layout into a detached view tree and hands it to bind. bind looks up each id
 * under the root in a fixed order and passes every view to the private constructor, so a binding
 * either holds all views or is never made. Lookups stop at the first missing id, whose resource
 * name is thrown in a NullPointerException. A view found with an unexpected class fails with
 * ClassCastException instead.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.garneria.android.R;

/**
 * Final, with a private constructor, so the only way to get an instance is through the static
 * inflate and bind factories below, both of which end in bind.
 */
public final class ActivitySelectQuoteBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout alertRateLl;

  @NonNull
  public final LinearLayout autoMarketOrderLl;

  @NonNull
  public final ProgressBar blueProgressBar;

  @NonNull
  public final LinearLayout buttonTimeExpired;

  @NonNull
  public final TextView confirmTransferText;

  @NonNull
  public final LinearLayout connectionLostDuringBookingView;

  @NonNull
  public final ImageView countryIconImageView;

  @NonNull
  public final ImageView countryIconImageView1;

  @NonNull
  public final TextView estimatedDeliveryTime;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView leftCurrencyCode;

  @NonNull
  public final LottieAnimationView loadingAnimation1;

  @NonNull
  public final TextView loadingAnimationText;

  @NonNull
  public final NestedScrollView mainView;

  @NonNull
  public final TextView midMarketInvValue;

  @NonNull
  public final TextView midMarketValue;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final LinearLayout quotesExpiredLl;

  @NonNull
  public final LinearLayout quotesRefreshingLl;

  @NonNull
  public final ProgressBar redProgressBar;

  @NonNull
  public final TextView refreshCountdownTextView;

  @NonNull
  public final TextView rightCurrencyCode;

  @NonNull
  public final Button setMarketOrderBtn;

  @NonNull
  public final Button setRateAlertBtn;

  @NonNull
  public final TextView textViewTimeExpired;

  /**
   * Typed TextView, matching what its lookup in bind expects; changing the layout element to a
   * class outside TextView's hierarchy requires changing this type and the lookup together.
   */
  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView viewTransactionsButton;

  /**
   * Stores the views exactly as passed, with no checks; the non-null guarantee comes from bind
   * calling this only after every lookup succeeded.
   */
  private ActivitySelectQuoteBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout alertRateLl, @NonNull LinearLayout autoMarketOrderLl,
      @NonNull ProgressBar blueProgressBar, @NonNull LinearLayout buttonTimeExpired,
      @NonNull TextView confirmTransferText,
      @NonNull LinearLayout connectionLostDuringBookingView,
      @NonNull ImageView countryIconImageView, @NonNull ImageView countryIconImageView1,
      @NonNull TextView estimatedDeliveryTime, @NonNull ImageView iconImageView,
      @NonNull TextView leftCurrencyCode, @NonNull LottieAnimationView loadingAnimation1,
      @NonNull TextView loadingAnimationText, @NonNull NestedScrollView mainView,
      @NonNull TextView midMarketInvValue, @NonNull TextView midMarketValue,
      @NonNull LinearLayout noInternetView, @NonNull RelativeLayout progressLayout,
      @NonNull LinearLayout quotesExpiredLl, @NonNull LinearLayout quotesRefreshingLl,
      @NonNull ProgressBar redProgressBar, @NonNull TextView refreshCountdownTextView,
      @NonNull TextView rightCurrencyCode, @NonNull Button setMarketOrderBtn,
      @NonNull Button setRateAlertBtn, @NonNull TextView textViewTimeExpired,
      @NonNull TextView tryAgainButton, @NonNull ViewPager2 viewPager,
      @NonNull TextView viewTransactionsButton) {
    this.rootView = rootView;
    this.alertRateLl = alertRateLl;
    this.autoMarketOrderLl = autoMarketOrderLl;
    this.blueProgressBar = blueProgressBar;
    this.buttonTimeExpired = buttonTimeExpired;
    this.confirmTransferText = confirmTransferText;
    this.connectionLostDuringBookingView = connectionLostDuringBookingView;
    this.countryIconImageView = countryIconImageView;
    this.countryIconImageView1 = countryIconImageView1;
    this.estimatedDeliveryTime = estimatedDeliveryTime;
    this.iconImageView = iconImageView;
    this.leftCurrencyCode = leftCurrencyCode;
    this.loadingAnimation1 = loadingAnimation1;
    this.loadingAnimationText = loadingAnimationText;
    this.mainView = mainView;
    this.midMarketInvValue = midMarketInvValue;
    this.midMarketValue = midMarketValue;
    this.noInternetView = noInternetView;
    this.progressLayout = progressLayout;
    this.quotesExpiredLl = quotesExpiredLl;
    this.quotesRefreshingLl = quotesRefreshingLl;
    this.redProgressBar = redProgressBar;
    this.refreshCountdownTextView = refreshCountdownTextView;
    this.rightCurrencyCode = rightCurrencyCode;
    this.setMarketOrderBtn = setMarketOrderBtn;
    this.setRateAlertBtn = setRateAlertBtn;
    this.textViewTimeExpired = textViewTimeExpired;
    this.tryAgainButton = tryAgainButton;
    this.viewPager = viewPager;
    this.viewTransactionsButton = viewTransactionsButton;
  }

  /**
   * Returns FrameLayout, narrower than the View declared by ViewBinding, so callers get the root's
   * concrete type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is unattached and gets no parent-derived layout params at inflate
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root instead of the parent;
    // attaching is done separately below, which lets bind receive the FrameLayout root in both
    // cases.
    View root = inflater.inflate(R.layout.activity_select_quote, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null, addView throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectQuoteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The label shares its name with the String local below; Java keeps labels and variables in
    // separate namespaces, so they do not clash. Any break leaves the block with id still holding
    // the id that failed.
    missingId: {
      id = R.id.alertRateLl;
      // findChildViewById yields null when no view with this id is found, which triggers the
      // break. If a view with this id exists but is not a LinearLayout, the implicit cast on this
      // assignment throws ClassCastException instead of reaching the missing-view message.
      LinearLayout alertRateLl = ViewBindings.findChildViewById(rootView, id);
      if (alertRateLl == null) {
        break missingId;
      }

      // Lookups run in name order and stop at the first miss, so one call reports only one missing
      // id: if both mainView and viewPager were absent, the message would name mainView, and
      // viewPager would be reported only after mainView is restored.
      id = R.id.autoMarketOrderLl;
      LinearLayout autoMarketOrderLl = ViewBindings.findChildViewById(rootView, id);
      if (autoMarketOrderLl == null) {
        break missingId;
      }

      id = R.id.blueProgressBar;
      ProgressBar blueProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (blueProgressBar == null) {
        break missingId;
      }

      id = R.id.buttonTimeExpired;
      LinearLayout buttonTimeExpired = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimeExpired == null) {
        break missingId;
      }

      id = R.id.confirmTransferText;
      TextView confirmTransferText = ViewBindings.findChildViewById(rootView, id);
      if (confirmTransferText == null) {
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

      id = R.id.estimatedDeliveryTime;
      TextView estimatedDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDeliveryTime == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.leftCurrencyCode;
      TextView leftCurrencyCode = ViewBindings.findChildViewById(rootView, id);
      if (leftCurrencyCode == null) {
        break missingId;
      }

      id = R.id.loadingAnimation1;
      // Typed as LottieAnimationView, so the layout element with this id must be that class or a
      // subclass.
      LottieAnimationView loadingAnimation1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation1 == null) {
        break missingId;
      }

      id = R.id.loadingAnimationText;
      TextView loadingAnimationText = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimationText == null) {
        break missingId;
      }

      id = R.id.mainView;
      // mainView must be a NestedScrollView here; the setup-two-factor binding uses the same id
      // name as a FrameLayout, as each binding checks types only against its own layout.
      NestedScrollView mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.midMarketInvValue;
      TextView midMarketInvValue = ViewBindings.findChildViewById(rootView, id);
      if (midMarketInvValue == null) {
        break missingId;
      }

      id = R.id.midMarketValue;
      TextView midMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (midMarketValue == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.quotesExpiredLl;
      LinearLayout quotesExpiredLl = ViewBindings.findChildViewById(rootView, id);
      if (quotesExpiredLl == null) {
        break missingId;
      }

      id = R.id.quotesRefreshingLl;
      LinearLayout quotesRefreshingLl = ViewBindings.findChildViewById(rootView, id);
      if (quotesRefreshingLl == null) {
        break missingId;
      }

      id = R.id.redProgressBar;
      ProgressBar redProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (redProgressBar == null) {
        break missingId;
      }

      id = R.id.refreshCountdownTextView;
      TextView refreshCountdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (refreshCountdownTextView == null) {
        break missingId;
      }

      id = R.id.rightCurrencyCode;
      TextView rightCurrencyCode = ViewBindings.findChildViewById(rootView, id);
      if (rightCurrencyCode == null) {
        break missingId;
      }

      id = R.id.setMarketOrderBtn;
      Button setMarketOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (setMarketOrderBtn == null) {
        break missingId;
      }

      id = R.id.setRateAlertBtn;
      Button setRateAlertBtn = ViewBindings.findChildViewById(rootView, id);
      if (setRateAlertBtn == null) {
        break missingId;
      }

      id = R.id.textViewTimeExpired;
      TextView textViewTimeExpired = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeExpired == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewTransactionsButton;
      TextView viewTransactionsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewTransactionsButton == null) {
        break missingId;
      }

      // Arguments are positional and many share the TextView type, so swapping two would still
      // compile but bind the wrong views; this order must match the constructor's parameter list.
      // The cast assumes the layout root is a FrameLayout and throws ClassCastException otherwise.
      return new ActivitySelectQuoteBinding((FrameLayout) rootView, alertRateLl, autoMarketOrderLl,
          blueProgressBar, buttonTimeExpired, confirmTransferText, connectionLostDuringBookingView,
          countryIconImageView, countryIconImageView1, estimatedDeliveryTime, iconImageView,
          leftCurrencyCode, loadingAnimation1, loadingAnimationText, mainView, midMarketInvValue,
          midMarketValue, noInternetView, progressLayout, quotesExpiredLl, quotesRefreshingLl,
          redProgressBar, refreshCountdownTextView, rightCurrencyCode, setMarketOrderBtn,
          setRateAlertBtn, textViewTimeExpired, tryAgainButton, viewPager, viewTransactionsButton);
    }
    // Reached only through a break, so id is the first id not found. getResourceName gives a
    // package:type/entry string, for example one ending in id/viewPager when that lookup failed,
    // which is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
