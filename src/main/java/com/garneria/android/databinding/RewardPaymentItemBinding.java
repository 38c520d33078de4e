/*
 * Gives typed access to the views of the reward_payment_item resource: a LinearLayout root plus
 * five TextViews and one ImageView. inflate builds the view tree and hands its root to bind. bind
 * resolves the six children in declaration order, then either builds the instance through the
 * private constructor or throws for the first one that is absent. The references are final, so a
 * binding stays tied to one inflated tree.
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

public final class RewardPaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rewardPaymentAmountTextView;

  @NonNull
  public final TextView rewardPaymentBeneficiaryAccountNumberTextView;

  @NonNull
  public final TextView rewardPaymentBeneficiaryCurrencyTextView;

  @NonNull
  public final ImageView rewardPaymentBeneficiaryFlagImageView;

  @NonNull
  public final TextView rewardPaymentBeneficiaryNameTextView;

  @NonNull
  public final TextView rewardPaymentDateTextView;

  /**
   * Private, so every instance has passed bind's checks; each argument is stored unchanged.
   */
  private RewardPaymentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rewardPaymentAmountTextView,
      @NonNull TextView rewardPaymentBeneficiaryAccountNumberTextView,
      @NonNull TextView rewardPaymentBeneficiaryCurrencyTextView,
      @NonNull ImageView rewardPaymentBeneficiaryFlagImageView,
      @NonNull TextView rewardPaymentBeneficiaryNameTextView,
      @NonNull TextView rewardPaymentDateTextView) {
    this.rootView = rootView;
    this.rewardPaymentAmountTextView = rewardPaymentAmountTextView;
    this.rewardPaymentBeneficiaryAccountNumberTextView = rewardPaymentBeneficiaryAccountNumberTextView;
    this.rewardPaymentBeneficiaryCurrencyTextView = rewardPaymentBeneficiaryCurrencyTextView;
    this.rewardPaymentBeneficiaryFlagImageView = rewardPaymentBeneficiaryFlagImageView;
    this.rewardPaymentBeneficiaryNameTextView = rewardPaymentBeneficiaryNameTextView;
    this.rewardPaymentDateTextView = rewardPaymentDateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than the parent; the
    // parent, when given, still decides the root's layout params.
    View root = inflater.inflate(R.layout.reward_payment_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardPaymentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A break leaves this block with id still set to the failed lookup, so the code after the
    // block can name it; only a full pass reaches the return inside.
    missingId: {
      id = R.id.rewardPaymentAmountTextView;
      // findChildViewById returns a generic type that is cast on assignment, so a view with this
      // id but a different class throws ClassCastException instead of being reported as missing.
      TextView rewardPaymentAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardPaymentAmountTextView == null) {
        break missingId;
      }

      id = R.id.rewardPaymentBeneficiaryAccountNumberTextView;
      TextView rewardPaymentBeneficiaryAccountNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardPaymentBeneficiaryAccountNumberTextView == null) {
        break missingId;
      }

      id = R.id.rewardPaymentBeneficiaryCurrencyTextView;
      TextView rewardPaymentBeneficiaryCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardPaymentBeneficiaryCurrencyTextView == null) {
        break missingId;
      }

      id = R.id.rewardPaymentBeneficiaryFlagImageView;
      ImageView rewardPaymentBeneficiaryFlagImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardPaymentBeneficiaryFlagImageView == null) {
        break missingId;
      }

      id = R.id.rewardPaymentBeneficiaryNameTextView;
      TextView rewardPaymentBeneficiaryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardPaymentBeneficiaryNameTextView == null) {
        break missingId;
      }

      id = R.id.rewardPaymentDateTextView;
      TextView rewardPaymentDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardPaymentDateTextView == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws ClassCastException.
      return new RewardPaymentItemBinding((LinearLayout) rootView, rewardPaymentAmountTextView,
          rewardPaymentBeneficiaryAccountNumberTextView, rewardPaymentBeneficiaryCurrencyTextView,
          rewardPaymentBeneficiaryFlagImageView, rewardPaymentBeneficiaryNameTextView,
          rewardPaymentDateTextView);
    }
    // Example: if the first three lookups succeed and the flag image view is absent, id holds
    // R.id.rewardPaymentBeneficiaryFlagImageView, and its full resource name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
