/*
 * Holds typed references to the nine required children of the pending_approval_rate_alert_item
 * layout, whose root is a LinearLayout. Control runs from either inflate overload into bind, or
 * straight into bind for a view inflated elsewhere. bind resolves the children one by one in the
 * order of the constructor's parameters, then builds the instance. Every field is final and set
 * once, so a binding always reflects the one view tree it was created from. If any child is
 * absent, bind throws with that child's resource name instead of returning.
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
 * Row item for use on the pending approvals list items
 */
@SuppressWarnings("all")
public final class PendingApprovalRateAlertItemBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot. The cast in bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageView used to display the icon of the selected country
   */
  @NonNull
  public final ImageView countryIconImageView;

  /**
   * Arrow icon
   */
  @NonNull
  public final ImageView pendingApprovalArrowIcon;

  /**
   * Selected icon
   */
  @NonNull
  public final ImageView pendingApprovalsSelectedIcon;

  /**
   * Buy currency icon
   */
  @NonNull
  public final ImageView rateAlertBuyCurrencyIcon;

  /**
   * Text view that holds the buy currency code
   */
  @NonNull
  public final TextView rateAlertBuyCurrencyText;

  /**
   * Text view that shows the reason for transfer of rate alert
   */
  @NonNull
  public final TextView rateAlertReasonForTransferText;

  /**
   * Sell currency icon
   */
  @NonNull
  public final ImageView rateAlertSellCurrencyIcon;

  /**
   * Text view that holds the sell currency code
   */
  @NonNull
  public final TextView rateAlertSellCurrencyText;

  /**
   * Text view that holds the target rate
   */
  @NonNull
  public final TextView rateAlertTargetRate;

  /**
   * Called only from bind after all nine lookups succeed, so none of the non-null fields can be
   * null here.
   */
  private PendingApprovalRateAlertItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView countryIconImageView, @NonNull ImageView pendingApprovalArrowIcon,
      @NonNull ImageView pendingApprovalsSelectedIcon, @NonNull ImageView rateAlertBuyCurrencyIcon,
      @NonNull TextView rateAlertBuyCurrencyText,
      @NonNull TextView rateAlertReasonForTransferText,
      @NonNull ImageView rateAlertSellCurrencyIcon,
      @NonNull TextView rateAlertSellCurrencyText, @NonNull TextView rateAlertTargetRate) {
    this.rootView = rootView;
    this.countryIconImageView = countryIconImageView;
    this.pendingApprovalArrowIcon = pendingApprovalArrowIcon;
    this.pendingApprovalsSelectedIcon = pendingApprovalsSelectedIcon;
    this.rateAlertBuyCurrencyIcon = rateAlertBuyCurrencyIcon;
    this.rateAlertBuyCurrencyText = rateAlertBuyCurrencyText;
    this.rateAlertReasonForTransferText = rateAlertReasonForTransferText;
    this.rateAlertSellCurrencyIcon = rateAlertSellCurrencyIcon;
    this.rateAlertSellCurrencyText = rateAlertSellCurrencyText;
    this.rateAlertTargetRate = rateAlertTargetRate;
  }

  /**
   * Returns the same root instance each time, whether it came from inflate or was passed straight
   * to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static PendingApprovalRateAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params, and attach is always false there.
   * With attachToParent true the root is added here with addView, which needs a non-null parent.
   */
  @NonNull
  public static PendingApprovalRateAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pending_approval_rate_alert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed sequence and leaves the labelled block at the first one that
   * is null. id is overwritten before each lookup, so it always holds the ID of the last view
   * tried.
   */
  @NonNull
  public static PendingApprovalRateAlertItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first ID checked, so a layout missing several children reports this one before any
      // other.
      id = R.id.countryIconImageView;
      ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryIconImageView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalArrowIcon;
      ImageView pendingApprovalArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalArrowIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSelectedIcon;
      ImageView pendingApprovalsSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSelectedIcon == null) {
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

      // All nine children were found. The cast to LinearLayout is the last thing that can fail,
      // with ClassCastException for any other root type.
      return new PendingApprovalRateAlertItemBinding((LinearLayout) rootView, countryIconImageView,
          pendingApprovalArrowIcon, pendingApprovalsSelectedIcon, rateAlertBuyCurrencyIcon,
          rateAlertBuyCurrencyText, rateAlertReasonForTransferText, rateAlertSellCurrencyIcon,
          rateAlertSellCurrencyText, rateAlertTargetRate);
    }
    // Example: if the first five lookups succeed and rateAlertReasonForTransferText is not found,
    // id equals R.id.rateAlertReasonForTransferText and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
