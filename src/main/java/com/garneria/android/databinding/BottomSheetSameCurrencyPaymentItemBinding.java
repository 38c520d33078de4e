/*
 * Binds the bottom_sheet_same_currency_payment_item layout, whose five required ids are also
 * required by BottomSheetRejectSameCurrencyPaymentBinding. inflate creates the tree, may add it to
 * a parent, and calls bind. bind locates each child by id and aborts on the first absent one with
 * a NullPointerException naming it; otherwise it builds the binding through the private
 * constructor. getRoot returns the same LinearLayout each time.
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

/**
 * Each field refers to a view inside the tree returned by getRoot, so changes made through the
 * fields show up in that tree.
 */
public final class BottomSheetSameCurrencyPaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Private: the only caller is bind, which has already rejected null for each view passed in.
   */
  private BottomSheetSameCurrencyPaymentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentAmount,
      @NonNull ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentCountTextView,
      @NonNull ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentReference) {
    this.rootView = rootView;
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
  public static BottomSheetSameCurrencyPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach; the root then has no layout params from
    // a container until one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSameCurrencyPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's root, which bind needs.
    // Attaching, when asked for, is done by addView afterwards.
    View root = inflater.inflate(R.layout.bottom_sheet_same_currency_payment_item, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSameCurrencyPaymentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order matters only for the message. With both the amount and reference views missing,
    // id stays at R.id.pendingApprovalsSameCurrencyPaymentAmount and that is the view reported.
    missingId: {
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

      // Every one of the five lookups has succeeded by this point; the cast of rootView to
      // LinearLayout fails if the root is any other view type.
      return new BottomSheetSameCurrencyPaymentItemBinding((LinearLayout) rootView,
          pendingApprovalsSameCurrencyPaymentAmount,
          pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon,
          pendingApprovalsSameCurrencyPaymentCountTextView,
          pendingApprovalsSameCurrencyPaymentCurrencyIcon,
          pendingApprovalsSameCurrencyPaymentReference);
    }
    // getResourceName gives the package-qualified name of the id, making the failing view
    // identifiable in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
