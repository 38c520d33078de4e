/*
 * Gives typed access to the seven required child views of the payment_item layout, five TextViews
 * and two ImageViews under a LinearLayout root. Both inflate overloads inflate the layout and pass
 * the root to bind. bind looks up the children in declaration order, throws on the first one
 * missing and otherwise calls the private constructor. The resulting object only holds references
 * and does no work of its own after construction.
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

public final class PaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentItemAmount;

  @NonNull
  public final TextView paymentItemDeliveryData;

  @NonNull
  public final ImageView paymentItemFlag;

  @NonNull
  public final TextView paymentItemStatus;

  @NonNull
  public final ImageView paymentItemTypeIcon;

  @NonNull
  public final TextView paymentItemTypeTextView;

  @NonNull
  public final TextView textCompletedIndicator;

  /**
   * Reached only from bind after all seven views have been found, so every field it sets is
   * non-null.
   */
  private PaymentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView paymentItemAmount,
      @NonNull TextView paymentItemDeliveryData, @NonNull ImageView paymentItemFlag,
      @NonNull TextView paymentItemStatus, @NonNull ImageView paymentItemTypeIcon,
      @NonNull TextView paymentItemTypeTextView, @NonNull TextView textCompletedIndicator) {
    this.rootView = rootView;
    this.paymentItemAmount = paymentItemAmount;
    this.paymentItemDeliveryData = paymentItemDeliveryData;
    this.paymentItemFlag = paymentItemFlag;
    this.paymentItemStatus = paymentItemStatus;
    this.paymentItemTypeIcon = paymentItemTypeIcon;
    this.paymentItemTypeTextView = paymentItemTypeTextView;
    this.textCompletedIndicator = textCompletedIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent to build layout params against
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot is false so the returned view is
    // this layout's root, which bind expects.
    View root = inflater.inflate(R.layout.payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID, which is then reported.
    int id;
    // Seven checks, one per child. The block is left either by a break after a null lookup or by
    // the return, so the code after it runs only on failure.
    missingId: {
      id = R.id.paymentItemAmount;
      TextView paymentItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemAmount == null) {
        break missingId;
      }

      id = R.id.paymentItemDeliveryData;
      TextView paymentItemDeliveryData = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemDeliveryData == null) {
        break missingId;
      }

      id = R.id.paymentItemFlag;
      ImageView paymentItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemFlag == null) {
        break missingId;
      }

      id = R.id.paymentItemStatus;
      TextView paymentItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemStatus == null) {
        break missingId;
      }

      id = R.id.paymentItemTypeIcon;
      // paymentItemFlag and paymentItemTypeIcon are both ImageViews, so swapping their IDs in the
      // layout would still bind without error; the ID alone decides which field gets which view.
      ImageView paymentItemTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemTypeIcon == null) {
        break missingId;
      }

      id = R.id.paymentItemTypeTextView;
      TextView paymentItemTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentItemTypeTextView == null) {
        break missingId;
      }

      id = R.id.textCompletedIndicator;
      TextView textCompletedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (textCompletedIndicator == null) {
        break missingId;
      }

      return new PaymentItemBinding((LinearLayout) rootView, paymentItemAmount,
          paymentItemDeliveryData, paymentItemFlag, paymentItemStatus, paymentItemTypeIcon,
          paymentItemTypeTextView, textCompletedIndicator);
    }
    // Reports only the first missing ID, by full name, for example
    // "com.garneria.android:id/textCompletedIndicator".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with paymentItemStatus absent, the first three checks pass, the fourth breaks
    // out, and the message names that ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
