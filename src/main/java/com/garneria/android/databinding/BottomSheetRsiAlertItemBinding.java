/*
 * Binds the bottom_sheet_rsi_alert_item layout. inflate builds the view tree, optionally adds it
 * to a parent, and passes the root to bind. bind resolves nine required descendants by id in a
 * fixed order and stops at the first missing one, throwing with that id's resource name. Only when
 * all are found does it call the private constructor. The resulting object exposes the root
 * through getRoot and each child as a public final field that never changes after construction.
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
 * Holds only final view references, so it is created once per inflated tree and can be read at any
 * later point without rebinding.
 */
public final class BottomSheetRsiAlertItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView countryIconImageView;

  @NonNull
  public final TextView rateAlertReasonForTransferText;

  @NonNull
  public final ImageView rsiAlertBuyCurrencyIcon;

  @NonNull
  public final TextView rsiAlertBuyCurrencyText;

  @NonNull
  public final ImageView rsiAlertSellCurrencyIcon;

  @NonNull
  public final TextView rsiAlertSellCurrencyText;

  @NonNull
  public final TextView rsiAlertTargetMo;

  @NonNull
  public final TextView rsiAlertTargetRate;

  @NonNull
  public final LinearLayout rsiAlertTargetRateView;

  private BottomSheetRsiAlertItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView countryIconImageView, @NonNull TextView rateAlertReasonForTransferText,
      @NonNull ImageView rsiAlertBuyCurrencyIcon, @NonNull TextView rsiAlertBuyCurrencyText,
      @NonNull ImageView rsiAlertSellCurrencyIcon, @NonNull TextView rsiAlertSellCurrencyText,
      @NonNull TextView rsiAlertTargetMo, @NonNull TextView rsiAlertTargetRate,
      @NonNull LinearLayout rsiAlertTargetRateView) {
    this.rootView = rootView;
    this.countryIconImageView = countryIconImageView;
    this.rateAlertReasonForTransferText = rateAlertReasonForTransferText;
    this.rsiAlertBuyCurrencyIcon = rsiAlertBuyCurrencyIcon;
    this.rsiAlertBuyCurrencyText = rsiAlertBuyCurrencyText;
    this.rsiAlertSellCurrencyIcon = rsiAlertSellCurrencyIcon;
    this.rsiAlertSellCurrencyText = rsiAlertSellCurrencyText;
    this.rsiAlertTargetMo = rsiAlertTargetMo;
    this.rsiAlertTargetRate = rsiAlertTargetRate;
    this.rsiAlertTargetRateView = rsiAlertTargetRateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRsiAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a standalone tree that the caller must
    // add somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRsiAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies the layout params for the root. Attaching is left to
    // addView below so the returned root is the layout's own and not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_rsi_alert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the id lookups on the fresh tree, so a layout missing any required id makes inflate
    // throw as well.
    return bind(root);
  }

  @NonNull
  public static BottomSheetRsiAlertItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if rsiAlertTargetMo is absent, the block is left there with id holding
    // R.id.rsiAlertTargetMo, and rsiAlertTargetRate and rsiAlertTargetRateView are never looked
    // up.
    missingId: {
      id = R.id.countryIconImageView;
      ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryIconImageView == null) {
        break missingId;
      }

      id = R.id.rateAlertReasonForTransferText;
      TextView rateAlertReasonForTransferText = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertReasonForTransferText == null) {
        break missingId;
      }

      id = R.id.rsiAlertBuyCurrencyIcon;
      ImageView rsiAlertBuyCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertBuyCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.rsiAlertBuyCurrencyText;
      TextView rsiAlertBuyCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertBuyCurrencyText == null) {
        break missingId;
      }

      id = R.id.rsiAlertSellCurrencyIcon;
      ImageView rsiAlertSellCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertSellCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.rsiAlertSellCurrencyText;
      TextView rsiAlertSellCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertSellCurrencyText == null) {
        break missingId;
      }

      id = R.id.rsiAlertTargetMo;
      TextView rsiAlertTargetMo = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertTargetMo == null) {
        break missingId;
      }

      id = R.id.rsiAlertTargetRate;
      TextView rsiAlertTargetRate = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertTargetRate == null) {
        break missingId;
      }

      id = R.id.rsiAlertTargetRateView;
      LinearLayout rsiAlertTargetRateView = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertTargetRateView == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is only cast to LinearLayout, which fails with
      // ClassCastException for a root of another type.
      return new BottomSheetRsiAlertItemBinding((LinearLayout) rootView, countryIconImageView,
          rateAlertReasonForTransferText, rsiAlertBuyCurrencyIcon, rsiAlertBuyCurrencyText,
          rsiAlertSellCurrencyIcon, rsiAlertSellCurrencyText, rsiAlertTargetMo, rsiAlertTargetRate,
          rsiAlertTargetRateView);
    }
    // Converts the failing id into its resource name, so the NullPointerException names exactly
    // one view: the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
