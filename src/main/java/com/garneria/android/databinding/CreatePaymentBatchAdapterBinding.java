/*
 * Holds typed references to the views of the create_payment_batch_adapter layout: amount, fee and
 * balance text views, booking, deposit and approval controls, and two custom views, a
 * ClickablePaymentsComponentV1 and a CreateMarketOrderSwipeButton. The inflate overloads build the
 * view tree and hand it to bind. bind resolves nineteen child ids in the alphabetical order of the
 * field names and passes the results to the private constructor. No binding is returned unless
 * every lookup succeeds, so every public field is non-null for the life of the object.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

import customview.shared_ui_views.ClickablePaymentsComponentV1;

import loaders.CreateMarketOrderSwipeButton;

public final class CreatePaymentBatchAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allocatePaymentBtn;

  @NonNull
  public final LinearLayout amountGreaterThenBalanceView;

  @NonNull
  public final TextView bookBtn;

  /**
   * Declared as the SVGImageView class from the androidsvg library rather than a plain ImageView,
   * so the view inflated under this id must be of that class or a subclass.
   */
  @NonNull
  public final SVGImageView brokerLogo;

  @NonNull
  public final TextView brokerName;

  @NonNull
  public final ImageView changeDeliveryDateBtn;

  /**
   * Declared with its custom class so callers reach the component's own methods through this field
   * without casting a generic View.
   */
  @NonNull
  public final ClickablePaymentsComponentV1 clickablePaymentsComponent;

  /**
   * Like clickablePaymentsComponent, this keeps the custom CreateMarketOrderSwipeButton type, and
   * bind only accepts a view of that class under R.id.customBookButton.
   */
  @NonNull
  public final CreateMarketOrderSwipeButton customBookButton;

  @NonNull
  public final TextView deliveryDateError;

  @NonNull
  public final LinearLayout estimatedDeliveryLL;

  @NonNull
  public final TextView estimatedDeliveryTimeAtText;

  @NonNull
  public final TextView feesAmountTextView;

  @NonNull
  public final LinearLayout makeADepositBtn;

  @NonNull
  public final TextView paymentsAmountTextView;

  @NonNull
  public final TextView remainingBalanceAmountTextView;

  @NonNull
  public final TextView submitForApprovalBtn;

  @NonNull
  public final TextView termsAndCondBtn;

  @NonNull
  public final TextView totalAmountTextView;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View viewLineSeparator;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private CreatePaymentBatchAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allocatePaymentBtn,
      @NonNull LinearLayout amountGreaterThenBalanceView, @NonNull TextView bookBtn,
      @NonNull SVGImageView brokerLogo, @NonNull TextView brokerName,
      @NonNull ImageView changeDeliveryDateBtn,
      @NonNull ClickablePaymentsComponentV1 clickablePaymentsComponent,
      @NonNull CreateMarketOrderSwipeButton customBookButton, @NonNull TextView deliveryDateError,
      @NonNull LinearLayout estimatedDeliveryLL, @NonNull TextView estimatedDeliveryTimeAtText,
      @NonNull TextView feesAmountTextView, @NonNull LinearLayout makeADepositBtn,
      @NonNull TextView paymentsAmountTextView, @NonNull TextView remainingBalanceAmountTextView,
      @NonNull TextView submitForApprovalBtn, @NonNull TextView termsAndCondBtn,
      @NonNull TextView totalAmountTextView, @NonNull View viewLineSeparator) {
    this.rootView = rootView;
    this.allocatePaymentBtn = allocatePaymentBtn;
    this.amountGreaterThenBalanceView = amountGreaterThenBalanceView;
    this.bookBtn = bookBtn;
    this.brokerLogo = brokerLogo;
    this.brokerName = brokerName;
    this.changeDeliveryDateBtn = changeDeliveryDateBtn;
    this.clickablePaymentsComponent = clickablePaymentsComponent;
    this.customBookButton = customBookButton;
    this.deliveryDateError = deliveryDateError;
    this.estimatedDeliveryLL = estimatedDeliveryLL;
    this.estimatedDeliveryTimeAtText = estimatedDeliveryTimeAtText;
    this.feesAmountTextView = feesAmountTextView;
    this.makeADepositBtn = makeADepositBtn;
    this.paymentsAmountTextView = paymentsAmountTextView;
    this.remainingBalanceAmountTextView = remainingBalanceAmountTextView;
    this.submitForApprovalBtn = submitForApprovalBtn;
    this.termsAndCondBtn = termsAndCondBtn;
    this.totalAmountTextView = totalAmountTextView;
    this.viewLineSeparator = viewLineSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePaymentBatchAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes have no
    // parent to be resolved against until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePaymentBatchAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build correct layout params while
    // leaving attachment to the next step. attachToParent true with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.create_payment_batch_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePaymentBatchAdapterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read whichever id
    // was looked up last.
    int id;
    // Each failed lookup breaks out of this block, skipping all later lookups and the constructor
    // call. Control reaches the code after the block only when some required child is missing.
    missingId: {
      id = R.id.allocatePaymentBtn;
      // findChildViewById searches the descendants of rootView but not rootView itself. Its
      // generic result is cast to the local's declared type at this assignment, so a view of
      // another class under this id throws ClassCastException instead of returning null.
      LinearLayout allocatePaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (allocatePaymentBtn == null) {
        break missingId;
      }

      id = R.id.amountGreaterThenBalanceView;
      LinearLayout amountGreaterThenBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (amountGreaterThenBalanceView == null) {
        break missingId;
      }

      id = R.id.bookBtn;
      TextView bookBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookBtn == null) {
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

      id = R.id.clickablePaymentsComponent;
      // Custom view lookups follow the same rule: the view found under this id must be a
      // ClickablePaymentsComponentV1, or the assignment fails with a cast error.
      ClickablePaymentsComponentV1 clickablePaymentsComponent = ViewBindings.findChildViewById(rootView, id);
      if (clickablePaymentsComponent == null) {
        break missingId;
      }

      id = R.id.customBookButton;
      CreateMarketOrderSwipeButton customBookButton = ViewBindings.findChildViewById(rootView, id);
      if (customBookButton == null) {
        break missingId;
      }

      id = R.id.deliveryDateError;
      TextView deliveryDateError = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateError == null) {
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

      id = R.id.feesAmountTextView;
      TextView feesAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (feesAmountTextView == null) {
        break missingId;
      }

      id = R.id.makeADepositBtn;
      LinearLayout makeADepositBtn = ViewBindings.findChildViewById(rootView, id);
      if (makeADepositBtn == null) {
        break missingId;
      }

      id = R.id.paymentsAmountTextView;
      TextView paymentsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentsAmountTextView == null) {
        break missingId;
      }

      id = R.id.remainingBalanceAmountTextView;
      TextView remainingBalanceAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingBalanceAmountTextView == null) {
        break missingId;
      }

      id = R.id.submitForApprovalBtn;
      TextView submitForApprovalBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitForApprovalBtn == null) {
        break missingId;
      }

      id = R.id.termsAndCondBtn;
      TextView termsAndCondBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsAndCondBtn == null) {
        break missingId;
      }

      id = R.id.totalAmountTextView;
      TextView totalAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTextView == null) {
        break missingId;
      }

      id = R.id.viewLineSeparator;
      // Last of the nineteen lookups; reaching the constructor call below means every earlier
      // check passed.
      View viewLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSeparator == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all children were found, so a
      // non-LinearLayout root fails with ClassCastException rather than a missing-id error.
      return new CreatePaymentBatchAdapterBinding((LinearLayout) rootView, allocatePaymentBtn,
          amountGreaterThenBalanceView, bookBtn, brokerLogo, brokerName, changeDeliveryDateBtn,
          clickablePaymentsComponent, customBookButton, deliveryDateError, estimatedDeliveryLL,
          estimatedDeliveryTimeAtText, feesAmountTextView, makeADepositBtn, paymentsAmountTextView,
          remainingBalanceAmountTextView, submitForApprovalBtn, termsAndCondBtn, totalAmountTextView,
          viewLineSeparator);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as a name ending
    // in id/bookBtn when that lookup was the first to fail. Only the first missing id is reported,
    // even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
