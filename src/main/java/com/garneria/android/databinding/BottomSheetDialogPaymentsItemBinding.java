/*
 * Binds the bottom_sheet_dialog_payments_item layout: a LinearLayout root holding three TextViews
 * and two ImageViews for a payment row. inflate creates the tree and bind resolves every child by
 * ID, so a caller holding an instance can set text and images through the public final fields
 * without further lookups. A tree lacking any of the five views yields an exception rather than a
 * partly filled binding.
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

public final class BottomSheetDialogPaymentsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pendingApprovalsPaymentAllocatedToName;

  @NonNull
  public final TextView pendingApprovalsPaymentAmount;

  @NonNull
  public final ImageView pendingApprovalsPaymentBeneficiaryTypeIcon;

  @NonNull
  public final ImageView pendingApprovalsPaymentCurrencyIcon;

  @NonNull
  public final TextView pendingApprovalsPaymentReference;

  private BottomSheetDialogPaymentsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pendingApprovalsPaymentAllocatedToName,
      @NonNull TextView pendingApprovalsPaymentAmount,
      @NonNull ImageView pendingApprovalsPaymentBeneficiaryTypeIcon,
      @NonNull ImageView pendingApprovalsPaymentCurrencyIcon,
      @NonNull TextView pendingApprovalsPaymentReference) {
    this.rootView = rootView;
    this.pendingApprovalsPaymentAllocatedToName = pendingApprovalsPaymentAllocatedToName;
    this.pendingApprovalsPaymentAmount = pendingApprovalsPaymentAmount;
    this.pendingApprovalsPaymentBeneficiaryTypeIcon = pendingApprovalsPaymentBeneficiaryTypeIcon;
    this.pendingApprovalsPaymentCurrencyIcon = pendingApprovalsPaymentCurrencyIcon;
    this.pendingApprovalsPaymentReference = pendingApprovalsPaymentReference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogPaymentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, for callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogPaymentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View the item's own root, which bind expects;
    // parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_payments_item, parent, false);
    if (attachToParent) {
      // Only done on request, and only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogPaymentsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below overwrites id before testing its result, so breaking out of this labelled
    // block leaves id at the view that was not found.
    missingId: {
      id = R.id.pendingApprovalsPaymentAllocatedToName;
      TextView pendingApprovalsPaymentAllocatedToName = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentAllocatedToName == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentAmount;
      TextView pendingApprovalsPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentAmount == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentBeneficiaryTypeIcon;
      ImageView pendingApprovalsPaymentBeneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentBeneficiaryTypeIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentCurrencyIcon;
      ImageView pendingApprovalsPaymentCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentReference;
      TextView pendingApprovalsPaymentReference = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentReference == null) {
        break missingId;
      }

      // All five children were found by this point, so every field of the new instance is non-null
      // as annotated.
      return new BottomSheetDialogPaymentsItemBinding((LinearLayout) rootView,
          pendingApprovalsPaymentAllocatedToName, pendingApprovalsPaymentAmount,
          pendingApprovalsPaymentBeneficiaryTypeIcon, pendingApprovalsPaymentCurrencyIcon,
          pendingApprovalsPaymentReference);
    }
    // Example: with amount and reference both absent, the amount check comes first and breaks, so
    // the message names only pendingApprovalsPaymentAmount's resource; NullPointerException is
    // thrown even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
