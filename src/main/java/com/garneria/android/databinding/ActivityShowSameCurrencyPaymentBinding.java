/*
 * Binds the views of the activity_show_same_currency_payment layout to 25 public final fields plus
 * a private root, so screen code can reach them without looking each one up. Inflating through
 * either inflate overload, or passing an existing root, ends in bind. bind looks up every child by
 * id in alphabetical order of field name and stops at the first one that is missing. Only when all
 * lookups succeed does it call the positional constructor, so every field of a returned binding is
 * non-null. If a lookup fails, a NullPointerException names the missing resource.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

import customview.shared_ui_views.StatusComponentView;
import customview.shared_ui_views.SubmittedByView;

public final class ActivityShowSameCurrencyPaymentBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; it is separate from mainView, which is found by
   * an id lookup under this root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView approveBtn;

  /**
   * The field is typed with SVGImageView from the AndroidSVG library, so the layout must declare a
   * view of that class (or a subclass) under this id, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SVGImageView brokerLogo;

  @NonNull
  public final TextView brokerName;

  @NonNull
  public final ImageView changeDeliveryDateBtn;

  @NonNull
  public final ImageButton closeShowTradeButton;

  @NonNull
  public final TextView deliveryDateError;

  @NonNull
  public final TextView discardBtn;

  @NonNull
  public final LinearLayout dynamicPaymentsView;

  @NonNull
  public final LinearLayout estimatedDeliveryLL;

  @NonNull
  public final TextView estimatedDeliveryTimeAtText;

  /**
   * This FrameLayout is found by its id under the root, not taken from the root, even though both
   * share the FrameLayout type.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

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
  public final TextView rejectBtn;

  @NonNull
  public final NestedScrollView showSameCurrencyPaymentApprovalView;

  /**
   * This field and submittedByView use view classes from the customview.shared_ui_views package.
   * The layout must use these exact classes, or subclasses, under these ids.
   */
  @NonNull
  public final StatusComponentView statusComponent;

  @NonNull
  public final SubmittedByView submittedByView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Typed as plain View, so the layout can use any widget for this id without breaking bind.
   */
  @NonNull
  public final View viewLineSeparator;

  /**
   * The parameters are matched by position to the field assignments below and to the call at the
   * end of bind. Adding or removing a view means changing the field, this signature, the
   * assignment and that call in the same order. Swapping two arguments of the same type, such as
   * two TextViews, would still compile but would bind the wrong views.
   */
  private ActivityShowSameCurrencyPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView approveBtn, @NonNull SVGImageView brokerLogo, @NonNull TextView brokerName,
      @NonNull ImageView changeDeliveryDateBtn, @NonNull ImageButton closeShowTradeButton,
      @NonNull TextView deliveryDateError, @NonNull TextView discardBtn,
      @NonNull LinearLayout dynamicPaymentsView, @NonNull LinearLayout estimatedDeliveryLL,
      @NonNull TextView estimatedDeliveryTimeAtText, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull TextView paymentBatchAmount,
      @NonNull TextView paymentBatchFeeAmountTextView, @NonNull TextView paymentBatchFeeTextView,
      @NonNull TextView paymentBatchNumberOfPaymentTextView,
      @NonNull TextView paymentBatchTotalAmountTextView, @NonNull TextView rejectBtn,
      @NonNull NestedScrollView showSameCurrencyPaymentApprovalView,
      @NonNull StatusComponentView statusComponent, @NonNull SubmittedByView submittedByView,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView, @NonNull View viewLineSeparator) {
    this.rootView = rootView;
    this.approveBtn = approveBtn;
    this.brokerLogo = brokerLogo;
    this.brokerName = brokerName;
    this.changeDeliveryDateBtn = changeDeliveryDateBtn;
    this.closeShowTradeButton = closeShowTradeButton;
    this.deliveryDateError = deliveryDateError;
    this.discardBtn = discardBtn;
    this.dynamicPaymentsView = dynamicPaymentsView;
    this.estimatedDeliveryLL = estimatedDeliveryLL;
    this.estimatedDeliveryTimeAtText = estimatedDeliveryTimeAtText;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.paymentBatchAmount = paymentBatchAmount;
    this.paymentBatchFeeAmountTextView = paymentBatchFeeAmountTextView;
    this.paymentBatchFeeTextView = paymentBatchFeeTextView;
    this.paymentBatchNumberOfPaymentTextView = paymentBatchNumberOfPaymentTextView;
    this.paymentBatchTotalAmountTextView = paymentBatchTotalAmountTextView;
    this.rejectBtn = rejectBtn;
    this.showSameCurrencyPaymentApprovalView = showSameCurrencyPaymentApprovalView;
    this.statusComponent = statusComponent;
    this.submittedByView = submittedByView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.viewLineSeparator = viewLineSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowSameCurrencyPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: there is no parent, so the root gets no container layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowSameCurrencyPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which always gets false here. parent still supplies
    // layout params, and when attachToParent is true it must not be null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_show_same_currency_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach; it depends only on the root's own subtree, so attaching first
    // does not change which views are found.
    return bind(root);
  }

  @NonNull
  public static ActivityShowSameCurrencyPaymentBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the one that was not found.
    int id;
    // Each lookup sets id before searching. When a search returns null, the break jumps past the
    // constructor, and id still names the view that failed.
    missingId: {
      id = R.id.approveBtn;
      // findChildViewById returns the found view as whatever type is being assigned. If the layout
      // holds a different widget class under this id, a ClassCastException is thrown here instead
      // of a null being returned.
      TextView approveBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveBtn == null) {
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

      id = R.id.changeDeliveryDateBtn;
      ImageView changeDeliveryDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeDeliveryDateBtn == null) {
        break missingId;
      }

      id = R.id.closeShowTradeButton;
      ImageButton closeShowTradeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeShowTradeButton == null) {
        break missingId;
      }

      id = R.id.deliveryDateError;
      TextView deliveryDateError = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateError == null) {
        break missingId;
      }

      id = R.id.discardBtn;
      TextView discardBtn = ViewBindings.findChildViewById(rootView, id);
      if (discardBtn == null) {
        break missingId;
      }

      id = R.id.dynamicPaymentsView;
      LinearLayout dynamicPaymentsView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicPaymentsView == null) {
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

      // A missing mainView stops the lookups here, so later views such as noInternetView are never
      // searched. The error reports only this first missing id.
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

      id = R.id.rejectBtn;
      TextView rejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectBtn == null) {
        break missingId;
      }

      // The NestedScrollView type comes from androidx.core and has to match the widget declared in
      // the layout for this id.
      id = R.id.showSameCurrencyPaymentApprovalView;
      NestedScrollView showSameCurrencyPaymentApprovalView = ViewBindings.findChildViewById(rootView, id);
      if (showSameCurrencyPaymentApprovalView == null) {
        break missingId;
      }

      id = R.id.statusComponent;
      StatusComponentView statusComponent = ViewBindings.findChildViewById(rootView, id);
      if (statusComponent == null) {
        break missingId;
      }

      id = R.id.submittedByView;
      SubmittedByView submittedByView = ViewBindings.findChildViewById(rootView, id);
      if (submittedByView == null) {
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

      // This is the last lookup; reaching the return below means all 25 children were found.
      id = R.id.viewLineSeparator;
      View viewLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSeparator == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, after all the children have been found. A root of
      // another type fails only at this point, with ClassCastException rather than the
      // missing-view error.
      return new ActivityShowSameCurrencyPaymentBinding((FrameLayout) rootView, approveBtn,
          brokerLogo, brokerName, changeDeliveryDateBtn, closeShowTradeButton, deliveryDateError,
          discardBtn, dynamicPaymentsView, estimatedDeliveryLL, estimatedDeliveryTimeAtText,
          mainView, noInternetView, paymentBatchAmount, paymentBatchFeeAmountTextView,
          paymentBatchFeeTextView, paymentBatchNumberOfPaymentTextView,
          paymentBatchTotalAmountTextView, rejectBtn, showSameCurrencyPaymentApprovalView,
          statusComponent, submittedByView, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView, viewLineSeparator);
    }
    // Example: if the layout lacks statusComponent, the first 19 lookups succeed, the block exits
    // with id set to R.id.statusComponent, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
