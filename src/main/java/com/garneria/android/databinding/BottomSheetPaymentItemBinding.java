/*
 * Binds the bottom_sheet_payment_item layout, a LinearLayout root with six TextViews, two
 * ImageViews and a nested recipientBasicInfoLl LinearLayout for one payment's details. inflate
 * builds the view tree and bind resolves all nine children by ID, building an instance only when
 * every one is present and otherwise throwing with the missing view's name. Since fields are final
 * and assigned once in the private constructor, each instance stays tied to the single tree it was
 * bound from.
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

public final class BottomSheetPaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentAllocationDate;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final TextView paymentBeneficiaryAccountNumber;

  @NonNull
  public final ImageView paymentBeneficiaryAccountTypeIcon;

  @NonNull
  public final TextView paymentBeneficiaryCurrency;

  @NonNull
  public final ImageView paymentBeneficiaryCurrencyFlag;

  @NonNull
  public final TextView paymentBeneficiaryNickname;

  @NonNull
  public final TextView paymentPaymentRef;

  /**
   * Found by ID like the others; bind does not check which views lie inside it.
   */
  @NonNull
  public final LinearLayout recipientBasicInfoLl;

  private BottomSheetPaymentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentAllocationDate, @NonNull TextView paymentAmount,
      @NonNull TextView paymentBeneficiaryAccountNumber,
      @NonNull ImageView paymentBeneficiaryAccountTypeIcon,
      @NonNull TextView paymentBeneficiaryCurrency,
      @NonNull ImageView paymentBeneficiaryCurrencyFlag,
      @NonNull TextView paymentBeneficiaryNickname, @NonNull TextView paymentPaymentRef,
      @NonNull LinearLayout recipientBasicInfoLl) {
    // The constructor only stores references; it is private and reached only from bind after every
    // lookup has succeeded.
    this.rootView = rootView;
    this.paymentAllocationDate = paymentAllocationDate;
    this.paymentAmount = paymentAmount;
    this.paymentBeneficiaryAccountNumber = paymentBeneficiaryAccountNumber;
    this.paymentBeneficiaryAccountTypeIcon = paymentBeneficiaryAccountTypeIcon;
    this.paymentBeneficiaryCurrency = paymentBeneficiaryCurrency;
    this.paymentBeneficiaryCurrencyFlag = paymentBeneficiaryCurrencyFlag;
    this.paymentBeneficiaryNickname = paymentBeneficiaryNickname;
    this.paymentPaymentRef = paymentPaymentRef;
    this.recipientBasicInfoLl = recipientBasicInfoLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static BottomSheetPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the item root itself; a given parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_payment_item, parent, false);
    if (attachToParent) {
      // Attachment on request needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPaymentItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first failure, leaving its ID in id for the error
    // path below.
    missingId: {
      id = R.id.paymentAllocationDate;
      TextView paymentAllocationDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentAllocationDate == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentBeneficiaryAccountNumber;
      TextView paymentBeneficiaryAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentBeneficiaryAccountNumber == null) {
        break missingId;
      }

      id = R.id.paymentBeneficiaryAccountTypeIcon;
      ImageView paymentBeneficiaryAccountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentBeneficiaryAccountTypeIcon == null) {
        break missingId;
      }

      id = R.id.paymentBeneficiaryCurrency;
      TextView paymentBeneficiaryCurrency = ViewBindings.findChildViewById(rootView, id);
      if (paymentBeneficiaryCurrency == null) {
        break missingId;
      }

      // The flag is an ImageView; a view with this ID of another type fails the cast on assignment
      // with ClassCastException rather than the missing-view error.
      id = R.id.paymentBeneficiaryCurrencyFlag;
      ImageView paymentBeneficiaryCurrencyFlag = ViewBindings.findChildViewById(rootView, id);
      if (paymentBeneficiaryCurrencyFlag == null) {
        break missingId;
      }

      id = R.id.paymentBeneficiaryNickname;
      TextView paymentBeneficiaryNickname = ViewBindings.findChildViewById(rootView, id);
      if (paymentBeneficiaryNickname == null) {
        break missingId;
      }

      id = R.id.paymentPaymentRef;
      TextView paymentPaymentRef = ViewBindings.findChildViewById(rootView, id);
      if (paymentPaymentRef == null) {
        break missingId;
      }

      id = R.id.recipientBasicInfoLl;
      LinearLayout recipientBasicInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (recipientBasicInfoLl == null) {
        break missingId;
      }

      // All nine lookups passed here; the root cast to LinearLayout matches getRoot's declared
      // type.
      return new BottomSheetPaymentItemBinding((LinearLayout) rootView, paymentAllocationDate,
          paymentAmount, paymentBeneficiaryAccountNumber, paymentBeneficiaryAccountTypeIcon,
          paymentBeneficiaryCurrency, paymentBeneficiaryCurrencyFlag, paymentBeneficiaryNickname,
          paymentPaymentRef, recipientBasicInfoLl);
    }
    // Example: with nickname and paymentPaymentRef both missing, the seventh check breaks first,
    // so only the nickname's resource name, in package:type/entry form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
