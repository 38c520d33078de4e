/*
 * Binds the payment_batch_payment_item layout: inflate builds the tree, and bind finds four
 * required children by ID and hands them, with the root, to the private constructor, which only
 * stores them. Unlike the other children, tradePaymentItem is not looked up; it is the root
 * LinearLayout itself, so the binding holds that one object in two fields.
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

public final class PaymentBatchPaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tradePaymentAccountTypeImage;

  @NonNull
  public final TextView tradePaymentAllocatedAmount;

  @NonNull
  public final TextView tradePaymentBeneficiaryNickname;

  /**
   * Typed only as View, so any view class carrying this ID is accepted and no cast can fail for
   * it.
   */
  @NonNull
  public final View tradePaymentDividerView;

  @NonNull
  public final LinearLayout tradePaymentItem;

  private PaymentBatchPaymentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tradePaymentAccountTypeImage,
      @NonNull TextView tradePaymentAllocatedAmount,
      @NonNull TextView tradePaymentBeneficiaryNickname,
      @NonNull View tradePaymentDividerView, @NonNull LinearLayout tradePaymentItem) {
    this.rootView = rootView;
    this.tradePaymentAccountTypeImage = tradePaymentAccountTypeImage;
    this.tradePaymentAllocatedAmount = tradePaymentAllocatedAmount;
    this.tradePaymentBeneficiaryNickname = tradePaymentBeneficiaryNickname;
    this.tradePaymentDividerView = tradePaymentDividerView;
    this.tradePaymentItem = tradePaymentItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBatchPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBatchPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned and bound;
    // attaching, when requested, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_batch_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBatchPaymentItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID, which is then reported.
    int id;
    // Four lookups run in this order; with both the image and the divider absent, id holds
    // R.id.tradePaymentAccountTypeImage at the break, so only that one is named.
    missingId: {
      id = R.id.tradePaymentAccountTypeImage;
      ImageView tradePaymentAccountTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (tradePaymentAccountTypeImage == null) {
        break missingId;
      }

      id = R.id.tradePaymentAllocatedAmount;
      TextView tradePaymentAllocatedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tradePaymentAllocatedAmount == null) {
        break missingId;
      }

      id = R.id.tradePaymentBeneficiaryNickname;
      TextView tradePaymentBeneficiaryNickname = ViewBindings.findChildViewById(rootView, id);
      if (tradePaymentBeneficiaryNickname == null) {
        break missingId;
      }

      id = R.id.tradePaymentDividerView;
      View tradePaymentDividerView = ViewBindings.findChildViewById(rootView, id);
      if (tradePaymentDividerView == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is used, so this step cannot break out, and
      // rootView and tradePaymentItem end up pointing at the same LinearLayout.
      LinearLayout tradePaymentItem = (LinearLayout) rootView;

      return new PaymentBatchPaymentItemBinding((LinearLayout) rootView,
          tradePaymentAccountTypeImage, tradePaymentAllocatedAmount,
          tradePaymentBeneficiaryNickname, tradePaymentDividerView, tradePaymentItem);
    }
    // If the ID is missing, its resource name, such as
    // "com.garneria.android:id/tradePaymentDividerView", goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, never after the return inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
