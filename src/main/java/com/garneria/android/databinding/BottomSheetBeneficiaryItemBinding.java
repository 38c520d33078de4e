/*
 * Gives typed access to the root LinearLayout and five child views of the
 * bottom_sheet_beneficiary_item layout. Both inflate overloads build the view tree and pass its
 * root to bind, which looks up each child by ID and either builds an instance or throws. The
 * constructor is private, so every instance comes out of bind with all five references found and
 * non-null.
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

public final class BottomSheetBeneficiaryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pendingApprovalsBeneficiaryAccountNumber;

  @NonNull
  public final ImageView pendingApprovalsBeneficiaryCurrencyIcon;

  @NonNull
  public final TextView pendingApprovalsBeneficiaryCurrencyText;

  @NonNull
  public final TextView pendingApprovalsBeneficiaryName;

  @NonNull
  public final ImageView pendingApprovalsBeneficiaryTypeIcon;

  private BottomSheetBeneficiaryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pendingApprovalsBeneficiaryAccountNumber,
      @NonNull ImageView pendingApprovalsBeneficiaryCurrencyIcon,
      @NonNull TextView pendingApprovalsBeneficiaryCurrencyText,
      @NonNull TextView pendingApprovalsBeneficiaryName,
      @NonNull ImageView pendingApprovalsBeneficiaryTypeIcon) {
    this.rootView = rootView;
    this.pendingApprovalsBeneficiaryAccountNumber = pendingApprovalsBeneficiaryAccountNumber;
    this.pendingApprovalsBeneficiaryCurrencyIcon = pendingApprovalsBeneficiaryCurrencyIcon;
    this.pendingApprovalsBeneficiaryCurrencyText = pendingApprovalsBeneficiaryCurrencyText;
    this.pendingApprovalsBeneficiaryName = pendingApprovalsBeneficiaryName;
    this.pendingApprovalsBeneficiaryTypeIcon = pendingApprovalsBeneficiaryTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBeneficiaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere;
    // callers add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBeneficiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here: with it set, LayoutInflater returns the parent instead
    // of the inflated root, and bind needs the root. A non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_beneficiary_item, parent, false);
    if (attachToParent) {
      // Attachment is done by hand afterwards, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBeneficiaryItemBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup last tried, so after a break it names the first absent view;
    // checks run in field order, so only the earliest missing one is reported.
    int id;
    missingId: {
      id = R.id.pendingApprovalsBeneficiaryAccountNumber;
      TextView pendingApprovalsBeneficiaryAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryAccountNumber == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryCurrencyIcon;
      ImageView pendingApprovalsBeneficiaryCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryCurrencyText;
      TextView pendingApprovalsBeneficiaryCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryCurrencyText == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryName;
      TextView pendingApprovalsBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryTypeIcon;
      ImageView pendingApprovalsBeneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryTypeIcon == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new BottomSheetBeneficiaryItemBinding((LinearLayout) rootView,
          pendingApprovalsBeneficiaryAccountNumber, pendingApprovalsBeneficiaryCurrencyIcon,
          pendingApprovalsBeneficiaryCurrencyText, pendingApprovalsBeneficiaryName,
          pendingApprovalsBeneficiaryTypeIcon);
    }
    // Example: if the account number is found but the currency icon is not, id is
    // R.id.pendingApprovalsBeneficiaryCurrencyIcon and the message carries that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
