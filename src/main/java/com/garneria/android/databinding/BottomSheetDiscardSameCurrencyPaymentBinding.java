/*
 * Binds the bottom_sheet_discard_same_currency_payment layout: a LinearLayout root with backBtn
 * and confirmBtn TextViews, a nested paymentView LinearLayout and five payment detail views.
 * inflate builds the tree and passes the root to bind, which checks eight IDs in turn and builds
 * an instance only when all are present. Fields are public and final, so callers read the views
 * directly and can never swap them for views of another tree.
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

public final class BottomSheetDiscardSameCurrencyPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView confirmBtn;

  /**
   * A LinearLayout found below the root by ID; bind does not check whether the five payment views
   * sit inside it.
   */
  @NonNull
  public final LinearLayout paymentView;

  @NonNull
  public final TextView pendingApprovalsSameCurrencyPaymentAmount;

  @NonNull
  public final ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon;

  @NonNull
  public final TextView pendingApprovalsSameCurrencyPaymentCountTextView;

  @NonNull
  public final ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon;

  @NonNull
  public final TextView pendingApprovalsSameCurrencyPaymentReference;

  private BottomSheetDiscardSameCurrencyPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backBtn, @NonNull TextView confirmBtn,
      @NonNull LinearLayout paymentView,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentAmount,
      @NonNull ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentCountTextView,
      @NonNull ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentReference) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.confirmBtn = confirmBtn;
    this.paymentView = paymentView;
    this.pendingApprovalsSameCurrencyPaymentAmount = pendingApprovalsSameCurrencyPaymentAmount;
    this.pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon = pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon;
    this.pendingApprovalsSameCurrencyPaymentCountTextView = pendingApprovalsSameCurrencyPaymentCountTextView;
    this.pendingApprovalsSameCurrencyPaymentCurrencyIcon = pendingApprovalsSameCurrencyPaymentCurrencyIcon;
    this.pendingApprovalsSameCurrencyPaymentReference = pendingApprovalsSameCurrencyPaymentReference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDiscardSameCurrencyPaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is inflated standalone with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDiscardSameCurrencyPaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the call returns the inflated root rather than the parent; the
    // optional parent still sets layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_discard_same_currency_payment, parent, false);
    if (attachToParent) {
      // Manual attach; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDiscardSameCurrencyPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.backBtn;
      // findChildViewById is generic, so its result is cast to the variable's type; a view with
      // this ID that is not a TextView would throw ClassCastException here.
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.paymentView;
      // The same ID check applies to this nested container; an absent paymentView stops binding
      // before any payment detail view is looked up.
      LinearLayout paymentView = ViewBindings.findChildViewById(rootView, id);
      if (paymentView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSameCurrencyPaymentAmount;
      TextView pendingApprovalsSameCurrencyPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSameCurrencyPaymentAmount == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon;
      ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSameCurrencyPaymentCountTextView;
      TextView pendingApprovalsSameCurrencyPaymentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSameCurrencyPaymentCountTextView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSameCurrencyPaymentCurrencyIcon;
      ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSameCurrencyPaymentCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSameCurrencyPaymentReference;
      TextView pendingApprovalsSameCurrencyPaymentReference = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSameCurrencyPaymentReference == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout, as getRoot's return type
      // promises.
      return new BottomSheetDiscardSameCurrencyPaymentBinding((LinearLayout) rootView, backBtn,
          confirmBtn, paymentView, pendingApprovalsSameCurrencyPaymentAmount,
          pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon,
          pendingApprovalsSameCurrencyPaymentCountTextView,
          pendingApprovalsSameCurrencyPaymentCurrencyIcon,
          pendingApprovalsSameCurrencyPaymentReference);
    }
    // Example: if every view but pendingApprovalsSameCurrencyPaymentCountTextView is present, five
    // checks pass, the sixth breaks, and the thrown message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
