/*
 * Binds the bottom_sheet_rate_alert_item layout: a LinearLayout root with three ImageViews and
 * four TextViews describing a rate alert. Either inflate overload builds the tree and calls bind,
 * which resolves the seven children by ID in a fixed order and returns an instance only when all
 * are found. On the first missing ID it throws NullPointerException carrying that ID's resource
 * name, so no partly bound instance ever exists.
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

public final class BottomSheetRateAlertItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView countryIconImageView;

  @NonNull
  public final ImageView rateAlertBuyCurrencyIcon;

  @NonNull
  public final TextView rateAlertBuyCurrencyText;

  @NonNull
  public final TextView rateAlertReasonForTransferText;

  @NonNull
  public final ImageView rateAlertSellCurrencyIcon;

  @NonNull
  public final TextView rateAlertSellCurrencyText;

  @NonNull
  public final TextView rateAlertTargetRate;

  private BottomSheetRateAlertItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView countryIconImageView, @NonNull ImageView rateAlertBuyCurrencyIcon,
      @NonNull TextView rateAlertBuyCurrencyText,
      @NonNull TextView rateAlertReasonForTransferText,
      @NonNull ImageView rateAlertSellCurrencyIcon, @NonNull TextView rateAlertSellCurrencyText,
      @NonNull TextView rateAlertTargetRate) {
    // Assignments only; the arguments were all checked non-null in bind before this private
    // constructor ran.
    this.rootView = rootView;
    this.countryIconImageView = countryIconImageView;
    this.rateAlertBuyCurrencyIcon = rateAlertBuyCurrencyIcon;
    this.rateAlertBuyCurrencyText = rateAlertBuyCurrencyText;
    this.rateAlertReasonForTransferText = rateAlertReasonForTransferText;
    this.rateAlertSellCurrencyIcon = rateAlertSellCurrencyIcon;
    this.rateAlertSellCurrencyText = rateAlertSellCurrencyText;
    this.rateAlertTargetRate = rateAlertTargetRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRateAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRateAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed for attach so the returned View is the item root bind expects; with a parent
    // given, it still derives the root's layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_rate_alert_item, parent, false);
    if (attachToParent) {
      // Explicit attach requires a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRateAlertItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value, the ID whose lookup failed, is still
    // readable after a break.
    int id;
    missingId: {
      id = R.id.countryIconImageView;
      ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryIconImageView == null) {
        break missingId;
      }

      id = R.id.rateAlertBuyCurrencyIcon;
      ImageView rateAlertBuyCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertBuyCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.rateAlertBuyCurrencyText;
      TextView rateAlertBuyCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertBuyCurrencyText == null) {
        break missingId;
      }

      id = R.id.rateAlertReasonForTransferText;
      TextView rateAlertReasonForTransferText = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertReasonForTransferText == null) {
        break missingId;
      }

      id = R.id.rateAlertSellCurrencyIcon;
      ImageView rateAlertSellCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertSellCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.rateAlertSellCurrencyText;
      TextView rateAlertSellCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertSellCurrencyText == null) {
        break missingId;
      }

      id = R.id.rateAlertTargetRate;
      TextView rateAlertTargetRate = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertTargetRate == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several share a type
      // and a swap would compile but bind the wrong views.
      return new BottomSheetRateAlertItemBinding((LinearLayout) rootView, countryIconImageView,
          rateAlertBuyCurrencyIcon, rateAlertBuyCurrencyText, rateAlertReasonForTransferText,
          rateAlertSellCurrencyIcon, rateAlertSellCurrencyText, rateAlertTargetRate);
    }
    // Example: if countryIconImageView is absent the very first check breaks, id stays
    // R.id.countryIconImageView, and getResourceName turns it into the full name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
