/*
 * Inflates one row layout, or wraps an already inflated one, and hands back typed references to
 * its root and twelve child views. Both inflate overloads end in bind, which resolves each child
 * by ID in a fixed order and then calls the private constructor. The result is a binding whose
 * fields are all filled. If any child is absent, no binding is built and a NullPointerException
 * names the missing ID. getRoot gives back the LinearLayout the search started from.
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

public final class RsiAlertSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and is set once from the lookups in bind, so it stays non-null for
   * as long as the binding exists.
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
   * The constructor is private, so bind is the only way in, and every argument has already passed
   * its null check there; this code only stores them.
   */
  private RsiAlertSearchItemBinding(@NonNull LinearLayout rootView,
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

  /**
   * Returns the narrower LinearLayout type allowed by ViewBinding, so callers can use layout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is returned
   * detached.
   */
  @NonNull
  public static RsiAlertSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RsiAlertSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but the attach flag is false, so the inflater can size the root from
    // the parent's layout params while attaching is left to the step below.
    View root = inflater.inflate(R.layout.rsi_alert_search_item, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RsiAlertSearchItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Any break leaves this labeled block with id still holding the lookup that failed, so control
    // skips the return and reaches the throw.
    missingId: {
      id = R.id.addRateAlertBtn;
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

      // The cast runs only after all twelve children are found; a root that is not a LinearLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new RsiAlertSearchItemBinding((LinearLayout) rootView, addRateAlertBtn,
          clearAllRateAlertsBtn, countryIconImageView, rateAlertBaseView, rsiAlertBuyCurrencyIcon,
          rsiAlertBuyCurrencyText, rsiAlertDateView, rsiAlertSellCurrencyIcon,
          rsiAlertSellCurrencyText, rsiAlertTargetMo, rsiAlertTargetRate, rsiAlertTargetRateView);
    }
    // Example: if addRateAlertBtn is found but clearAllRateAlertsBtn is not, id is
    // R.id.clearAllRateAlertsBtn and getResourceName returns its full name, in the form
    // package:id/clearAllRateAlertsBtn, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
