/*
 * Gives typed access to the views of the same_currency_trade_payment_item layout. inflate builds
 * the tree, and bind then checks four child views by id before wrapping them with the root. Unlike
 * the other views, tradePaymentItem is not looked up at all: it is the root cast to LinearLayout,
 * so it and getRoot always return the same object. bind throws with the resource name of the first
 * absent view.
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

public final class SameCurrencyTradePaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tradePaymentAccountTypeImage;

  @NonNull
  public final TextView tradePaymentAllocatedAmount;

  @NonNull
  public final TextView tradePaymentBeneficiaryNickname;

  @NonNull
  public final View tradePaymentDividerView;

  /**
   * Always the same object as rootView, so anything set through this field, such as a click
   * listener, applies to the whole item root.
   */
  @NonNull
  public final LinearLayout tradePaymentItem;

  private SameCurrencyTradePaymentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tradePaymentAccountTypeImage,
      @NonNull TextView tradePaymentAllocatedAmount,
      @NonNull TextView tradePaymentBeneficiaryNickname, @NonNull View tradePaymentDividerView,
      @NonNull LinearLayout tradePaymentItem) {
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
  public static SameCurrencyTradePaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters for the root from a container,
    // and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameCurrencyTradePaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here. Attaching happens separately just below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.same_currency_trade_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SameCurrencyTradePaymentItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so the failure path after the block can report it. The
    // lookup order decides which name appears when several views are missing, e.g. the account
    // type image is reported before the divider.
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

      // The item layout is the root view itself.
      LinearLayout tradePaymentItem = (LinearLayout) rootView;

      // Reaching this line means the earlier cast for tradePaymentItem succeeded, so both the root
      // argument and tradePaymentItem refer to one LinearLayout instance.
      return new SameCurrencyTradePaymentItemBinding((LinearLayout) rootView,
          tradePaymentAccountTypeImage, tradePaymentAllocatedAmount,
          tradePaymentBeneficiaryNickname, tradePaymentDividerView, tradePaymentItem);
    }
    // The id left by the last failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
