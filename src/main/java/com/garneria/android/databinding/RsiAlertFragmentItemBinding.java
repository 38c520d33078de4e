/*
 * Gives typed access to the rsi_alert_fragment_item resource: a LinearLayout root and twelve
 * children, namely four LinearLayouts, three ImageViews and five TextViews. Either inflate
 * overload ends in bind, which resolves the children in a fixed order. bind builds the instance
 * through the private constructor only when all twelve are present; otherwise it throws for the
 * first one that is absent.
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

public final class RsiAlertFragmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a LinearLayout, so bind expects this id to belong to a LinearLayout within the
   * inflated tree.
   */
  @NonNull
  public final LinearLayout addRateAlertBtn;

  @NonNull
  public final LinearLayout clearAllRateAlertsBtn;

  @NonNull
  public final ImageView countryIconImageView;

  @NonNull
  public final LinearLayout rateAlertBaseView;

  @NonNull
  public final ImageView rsiAlertBuyCurrencyIcon;

  @NonNull
  public final TextView rsiAlertBuyCurrencyText;

  @NonNull
  public final TextView rsiAlertDateView;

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

  /**
   * Private, so every instance comes through bind; each of the twelve child views is stored
   * unchanged.
   */
  private RsiAlertFragmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addRateAlertBtn, @NonNull LinearLayout clearAllRateAlertsBtn,
      @NonNull ImageView countryIconImageView, @NonNull LinearLayout rateAlertBaseView,
      @NonNull ImageView rsiAlertBuyCurrencyIcon, @NonNull TextView rsiAlertBuyCurrencyText,
      @NonNull TextView rsiAlertDateView, @NonNull ImageView rsiAlertSellCurrencyIcon,
      @NonNull TextView rsiAlertSellCurrencyText, @NonNull TextView rsiAlertTargetMo,
      @NonNull TextView rsiAlertTargetRate, @NonNull LinearLayout rsiAlertTargetRateView) {
    this.rootView = rootView;
    this.addRateAlertBtn = addRateAlertBtn;
    this.clearAllRateAlertsBtn = clearAllRateAlertsBtn;
    this.countryIconImageView = countryIconImageView;
    this.rateAlertBaseView = rateAlertBaseView;
    this.rsiAlertBuyCurrencyIcon = rsiAlertBuyCurrencyIcon;
    this.rsiAlertBuyCurrencyText = rsiAlertBuyCurrencyText;
    this.rsiAlertDateView = rsiAlertDateView;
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
  public static RsiAlertFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RsiAlertFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value the layout root, which bind requires; the parent,
    // when not null, still supplies that root's layout params.
    View root = inflater.inflate(R.layout.rsi_alert_fragment_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RsiAlertFragmentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each failed check breaks out of this block with id still holding the id just tried; only a
    // full pass reaches the return inside.
    missingId: {
      id = R.id.addRateAlertBtn;
      // The generic result is cast on assignment, so a view that has this id but is not a
      // LinearLayout throws ClassCastException instead of taking the missing-view path.
      LinearLayout addRateAlertBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRateAlertBtn == null) {
        break missingId;
      }

      id = R.id.clearAllRateAlertsBtn;
      LinearLayout clearAllRateAlertsBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearAllRateAlertsBtn == null) {
        break missingId;
      }

      id = R.id.countryIconImageView;
      ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryIconImageView == null) {
        break missingId;
      }

      id = R.id.rateAlertBaseView;
      LinearLayout rateAlertBaseView = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertBaseView == null) {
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

      id = R.id.rsiAlertDateView;
      TextView rsiAlertDateView = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertDateView == null) {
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

      // Casting the root needs rootView itself to be a LinearLayout; any other view type throws
      // ClassCastException even when all twelve children were found.
      return new RsiAlertFragmentItemBinding((LinearLayout) rootView, addRateAlertBtn,
          clearAllRateAlertsBtn, countryIconImageView, rateAlertBaseView, rsiAlertBuyCurrencyIcon,
          rsiAlertBuyCurrencyText, rsiAlertDateView, rsiAlertSellCurrencyIcon,
          rsiAlertSellCurrencyText, rsiAlertTargetMo, rsiAlertTargetRate, rsiAlertTargetRateView);
    }
    // Example: if the first ten lookups succeed and rsiAlertTargetRate is absent, id is
    // R.id.rsiAlertTargetRate, the eleventh id tried, and the message ends with its full resource
    // name; rsiAlertTargetRateView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
