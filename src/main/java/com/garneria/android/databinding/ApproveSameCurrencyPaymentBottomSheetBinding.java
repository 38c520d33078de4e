/*
 * Wraps the same-currency payment approval bottom sheet, exposing back and confirm texts, a
 * CustomSwipeButtonApproveText, a payment container, and the amount, count and reference texts
 * with beneficiary-type and currency icons. The inflate methods build the tree from the layout
 * resource and hand the root to bind. bind looks up nine children by ID in a fixed order and stops
 * at the first missing one. In that case it throws with that view's resource name; otherwise it
 * creates the binding. After that, each widget is a non-null final field and the outer
 * LinearLayout comes from getRoot.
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

import loaders.CustomSwipeButtonApproveText;

public final class ApproveSameCurrencyPaymentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView confirmApprovalBtn;

  /**
   * Typed as the custom swipe class, so the view with this ID must be that class. The binding only
   * stores the reference and calls nothing on it.
   */
  @NonNull
  public final CustomSwipeButtonApproveText customSwipeButton;

  /**
   * An inner container, separate from rootView, which is the outer LinearLayout returned by
   * getRoot.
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

  /**
   * Only bind calls this private constructor, and it passes nine children that were each checked
   * for null.
   */
  private ApproveSameCurrencyPaymentBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backBtn, @NonNull TextView confirmApprovalBtn,
      @NonNull CustomSwipeButtonApproveText customSwipeButton,
      @NonNull LinearLayout paymentView,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentAmount,
      @NonNull ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentCountTextView,
      @NonNull ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentReference) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.confirmApprovalBtn = confirmApprovalBtn;
    this.customSwipeButton = customSwipeButton;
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
  public static ApproveSameCurrencyPaymentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached with no parent layout params, so the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApproveSameCurrencyPaymentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the root is not attached here. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.approve_same_currency_payment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApproveSameCurrencyPaymentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it naming the failed view. If the
    // count text is missing, the six earlier lookups succeed, the currency icon and reference
    // lookups are skipped, and the error names the count text's ID.
    missingId: {
      id = R.id.backBtn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.confirmApprovalBtn;
      TextView confirmApprovalBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmApprovalBtn == null) {
        break missingId;
      }

      id = R.id.customSwipeButton;
      // The generic lookup casts to the variable's type, so a view with this ID that is not a
      // CustomSwipeButtonApproveText throws ClassCastException rather than the missing-view error.
      CustomSwipeButtonApproveText customSwipeButton = ViewBindings.findChildViewById(rootView, id);
      if (customSwipeButton == null) {
        break missingId;
      }

      id = R.id.paymentView;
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

      // The root is cast to LinearLayout only after all nine children were found, so an absent
      // child is reported before a wrong root type.
      return new ApproveSameCurrencyPaymentBottomSheetBinding((LinearLayout) rootView, backBtn,
          confirmApprovalBtn, customSwipeButton, paymentView,
          pendingApprovalsSameCurrencyPaymentAmount,
          pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon,
          pendingApprovalsSameCurrencyPaymentCountTextView,
          pendingApprovalsSameCurrencyPaymentCurrencyIcon,
          pendingApprovalsSameCurrencyPaymentReference);
    }
    // The resource name of the first failed ID becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
