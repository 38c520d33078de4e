/*
 * Gives typed access to the views of the same_currency_payment_trade_item layout, so callers can
 * reach them without repeated id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each of the eight child views by id and, only when every one is
 * present, hands them with the root to the private constructor. All fields are final and set once,
 * so one binding always describes one inflated tree. A missing child stops bind with an exception
 * naming that view's resource.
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

public final class SameCurrencyPaymentTradeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beneficiaryAdditionalText;

  @NonNull
  public final TextView beneficiaryName;

  @NonNull
  public final TextView tradeItemFirstAmountText;

  @NonNull
  public final ImageView tradeItemFirstCurrencyFlag;

  @NonNull
  public final View tradeItemHorizontalView;

  @NonNull
  public final TextView tradeItemStatus;

  @NonNull
  public final TextView tradeItemTradeDate;

  @NonNull
  public final LinearLayout withBeneficiariesLl;

  private SameCurrencyPaymentTradeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beneficiaryAdditionalText, @NonNull TextView beneficiaryName,
      @NonNull TextView tradeItemFirstAmountText, @NonNull ImageView tradeItemFirstCurrencyFlag,
      @NonNull View tradeItemHorizontalView, @NonNull TextView tradeItemStatus,
      @NonNull TextView tradeItemTradeDate, @NonNull LinearLayout withBeneficiariesLl) {
    this.rootView = rootView;
    this.beneficiaryAdditionalText = beneficiaryAdditionalText;
    this.beneficiaryName = beneficiaryName;
    this.tradeItemFirstAmountText = tradeItemFirstAmountText;
    this.tradeItemFirstCurrencyFlag = tradeItemFirstCurrencyFlag;
    this.tradeItemHorizontalView = tradeItemHorizontalView;
    this.tradeItemStatus = tradeItemStatus;
    this.tradeItemTradeDate = tradeItemTradeDate;
    this.withBeneficiariesLl = withBeneficiariesLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SameCurrencyPaymentTradeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters for, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameCurrencyPaymentTradeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout parameters for it, but
    // attaching is always left to the next step. Because addView is called on parent, parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.same_currency_payment_trade_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SameCurrencyPaymentTradeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break id still holds the first view
    // that was not found, and later ids are never checked. For example, if beneficiaryName and
    // tradeItemStatus were both absent, the message would name only beneficiaryName.
    missingId: {
      id = R.id.beneficiaryAdditionalText;
      TextView beneficiaryAdditionalText = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryAdditionalText == null) {
        break missingId;
      }

      id = R.id.beneficiaryName;
      TextView beneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryName == null) {
        break missingId;
      }

      id = R.id.tradeItemFirstAmountText;
      TextView tradeItemFirstAmountText = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemFirstAmountText == null) {
        break missingId;
      }

      id = R.id.tradeItemFirstCurrencyFlag;
      ImageView tradeItemFirstCurrencyFlag = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemFirstCurrencyFlag == null) {
        break missingId;
      }

      id = R.id.tradeItemHorizontalView;
      View tradeItemHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemHorizontalView == null) {
        break missingId;
      }

      id = R.id.tradeItemStatus;
      TextView tradeItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemStatus == null) {
        break missingId;
      }

      id = R.id.tradeItemTradeDate;
      TextView tradeItemTradeDate = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemTradeDate == null) {
        break missingId;
      }

      id = R.id.withBeneficiariesLl;
      LinearLayout withBeneficiariesLl = ViewBindings.findChildViewById(rootView, id);
      if (withBeneficiariesLl == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a LinearLayout fails with
      // ClassCastException, and only after all eight lookups have passed.
      return new SameCurrencyPaymentTradeItemBinding((LinearLayout) rootView,
          beneficiaryAdditionalText, beneficiaryName, tradeItemFirstAmountText,
          tradeItemFirstCurrencyFlag, tradeItemHorizontalView, tradeItemStatus, tradeItemTradeDate,
          withBeneficiariesLl);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
