/*
 * Binds the payment_item_v1 layout: a LinearLayout root with four TextViews and one ImageView, all
 * required. inflate creates the tree and passes its root to bind. bind finds each child by ID and
 * either builds the binding through the private constructor or throws, naming the first absent ID.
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

import com.garneria.android.R;

public final class PaymentItemV1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentItemAmountV1;

  @NonNull
  public final TextView paymentItemCurrency;

  @NonNull
  public final TextView paymentItemDate;

  @NonNull
  public final ImageView paymentItemFlagV1;

  @NonNull
  public final TextView paymentToBeneficiaryName;

  private PaymentItemV1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentItemAmountV1, @NonNull TextView paymentItemCurrency,
      @NonNull TextView paymentItemDate, @NonNull ImageView paymentItemFlagV1,
      @NonNull TextView paymentToBeneficiaryName) {
    this.rootView = rootView;
    this.paymentItemAmountV1 = paymentItemAmountV1;
    this.paymentItemCurrency = paymentItemCurrency;
    this.paymentItemDate = paymentItemDate;
    this.paymentItemFlagV1 = paymentItemFlagV1;
    this.paymentToBeneficiaryName = paymentToBeneficiaryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentItemV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentItemV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root comes back; with attachToParent true the
    // caller must pass a non-null parent, which then receives the root through addView.
    View root = inflater.inflate(R.layout.payment_item_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentItemV1Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID, which is then reported.
    int id;
    // Five lookups run in a fixed order, and id holds the ID of the lookup in progress; if
    // paymentItemDate is absent, the break leaves id equal to R.id.paymentItemDate.
    missingId: {
      id = R.id.paymentItemAmountV1;
      TextView paymentItemAmountV1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemAmountV1 == null) {
        break missingId;
      }

      id = R.id.paymentItemCurrency;
      TextView paymentItemCurrency = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemCurrency == null) {
        break missingId;
      }

      id = R.id.paymentItemDate;
      TextView paymentItemDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemDate == null) {
        break missingId;
      }

      id = R.id.paymentItemFlagV1;
      ImageView paymentItemFlagV1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemFlagV1 == null) {
        break missingId;
      }

      id = R.id.paymentToBeneficiaryName;
      TextView paymentToBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (paymentToBeneficiaryName == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new PaymentItemV1Binding((LinearLayout) rootView, paymentItemAmountV1,
          paymentItemCurrency, paymentItemDate, paymentItemFlagV1, paymentToBeneficiaryName);
    }
    // getResourceName turns the int ID into its package:type/name form so the message names the
    // view; the exception then ends bind without a result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
