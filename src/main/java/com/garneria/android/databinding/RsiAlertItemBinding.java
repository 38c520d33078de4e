/*
 * Gives typed access to the rsi_alert_item resource: a LinearLayout root and fifteen children,
 * namely four ImageViews, seven TextViews and four LinearLayouts, held in final fields. Both
 * inflate overloads end in bind. bind resolves the fifteen children in a fixed order and calls the
 * private constructor only when all are present; otherwise it throws for the first one that is
 * absent. Several child ids, such as countryIconImageView and rsiAlertTargetRate, are also looked
 * up by RsiAlertFragmentItemBinding. Each binding searches only under its own root, so the shared
 * names never mix views between the two.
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

public final class RsiAlertItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView countryIconImageView;

  @NonNull
  public final ImageView rsiAlertBuyCurrencyIcon;

  @NonNull
  public final TextView rsiAlertBuyCurrencyText;

  @NonNull
  public final TextView rsiAlertDate;

  @NonNull
  public final ImageView rsiAlertPendingIcon;

  @NonNull
  public final ImageView rsiAlertSellCurrencyIcon;

  @NonNull
  public final TextView rsiAlertSellCurrencyText;

  @NonNull
  public final TextView rsiAlertSplitsBooked;

  @NonNull
  public final TextView rsiAlertStatus;

  @NonNull
  public final LinearLayout rsiAlertStatusLl;

  @NonNull
  public final TextView rsiAlertTargetMo;

  @NonNull
  public final TextView rsiAlertTargetRate;

  @NonNull
  public final LinearLayout rsiAlertTargetRateView;

  @NonNull
  public final LinearLayout splitsView;

  @NonNull
  public final LinearLayout tradeItemBackground;

  /**
   * Private, so every instance passes bind's checks; the sixteen views, root included, are stored
   * unchanged.
   */
  private RsiAlertItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView countryIconImageView, @NonNull ImageView rsiAlertBuyCurrencyIcon,
      @NonNull TextView rsiAlertBuyCurrencyText, @NonNull TextView rsiAlertDate,
      @NonNull ImageView rsiAlertPendingIcon, @NonNull ImageView rsiAlertSellCurrencyIcon,
      @NonNull TextView rsiAlertSellCurrencyText, @NonNull TextView rsiAlertSplitsBooked,
      @NonNull TextView rsiAlertStatus, @NonNull LinearLayout rsiAlertStatusLl,
      @NonNull TextView rsiAlertTargetMo, @NonNull TextView rsiAlertTargetRate,
      @NonNull LinearLayout rsiAlertTargetRateView, @NonNull LinearLayout splitsView,
      @NonNull LinearLayout tradeItemBackground) {
    this.rootView = rootView;
    this.countryIconImageView = countryIconImageView;
    this.rsiAlertBuyCurrencyIcon = rsiAlertBuyCurrencyIcon;
    this.rsiAlertBuyCurrencyText = rsiAlertBuyCurrencyText;
    this.rsiAlertDate = rsiAlertDate;
    this.rsiAlertPendingIcon = rsiAlertPendingIcon;
    this.rsiAlertSellCurrencyIcon = rsiAlertSellCurrencyIcon;
    this.rsiAlertSellCurrencyText = rsiAlertSellCurrencyText;
    this.rsiAlertSplitsBooked = rsiAlertSplitsBooked;
    this.rsiAlertStatus = rsiAlertStatus;
    this.rsiAlertStatusLl = rsiAlertStatusLl;
    this.rsiAlertTargetMo = rsiAlertTargetMo;
    this.rsiAlertTargetRate = rsiAlertTargetRate;
    this.rsiAlertTargetRateView = rsiAlertTargetRateView;
    this.splitsView = splitsView;
    this.tradeItemBackground = tradeItemBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RsiAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RsiAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's own root rather than the parent, which bind needs;
    // a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.rsi_alert_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, after inflation
      // has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RsiAlertItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A break exits this block with id still set to the lookup that failed, so the lines after it
    // can name that view; only a full pass returns from inside.
    missingId: {
      id = R.id.countryIconImageView;
      ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryIconImageView == null) {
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

      id = R.id.rsiAlertDate;
      TextView rsiAlertDate = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertDate == null) {
        break missingId;
      }

      id = R.id.rsiAlertPendingIcon;
      // As with every lookup here, the generic result is cast on assignment, so a view with this
      // id that is not an ImageView throws ClassCastException rather than being reported missing.
      ImageView rsiAlertPendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertPendingIcon == null) {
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

      id = R.id.rsiAlertSplitsBooked;
      TextView rsiAlertSplitsBooked = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertSplitsBooked == null) {
        break missingId;
      }

      id = R.id.rsiAlertStatus;
      TextView rsiAlertStatus = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertStatus == null) {
        break missingId;
      }

      id = R.id.rsiAlertStatusLl;
      LinearLayout rsiAlertStatusLl = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertStatusLl == null) {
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

      id = R.id.splitsView;
      LinearLayout splitsView = ViewBindings.findChildViewById(rootView, id);
      if (splitsView == null) {
        break missingId;
      }

      id = R.id.tradeItemBackground;
      // Last of the fifteen checks; passing it means every field of the new binding is non-null.
      LinearLayout tradeItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemBackground == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout, even when all
      // children were found.
      return new RsiAlertItemBinding((LinearLayout) rootView, countryIconImageView,
          rsiAlertBuyCurrencyIcon, rsiAlertBuyCurrencyText, rsiAlertDate, rsiAlertPendingIcon,
          rsiAlertSellCurrencyIcon, rsiAlertSellCurrencyText, rsiAlertSplitsBooked, rsiAlertStatus,
          rsiAlertStatusLl, rsiAlertTargetMo, rsiAlertTargetRate, rsiAlertTargetRateView,
          splitsView, tradeItemBackground);
    }
    // Example: if the first eight lookups succeed and rsiAlertStatus is absent, id is
    // R.id.rsiAlertStatus, the ninth id tried. The message ends with its full resource name, and
    // the remaining six ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
