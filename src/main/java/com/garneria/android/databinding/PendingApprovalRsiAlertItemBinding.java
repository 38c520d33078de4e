/*
 * Binds the eleven required children of the pending_approval_rsi_alert_item layout, whose root is
 * a LinearLayout, into a holder of final typed fields. Either inflate overload inflates the layout
 * and calls bind, or bind is called directly on an existing view. bind looks up each child in a
 * fixed order and calls the private constructor only if all are present. Unlike the other
 * children, rsiAlertTargetRateView is a LinearLayout, so it must be a container of that type in
 * the layout. The fields are set once, and a missing child ends bind with an exception naming its
 * ID.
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
public final class PendingApprovalRsiAlertItemBinding implements ViewBinding {
  /**
   * Root view passed to bind, exposed through getRoot. The cast in bind makes it a LinearLayout.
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
   * Text view that shows the reason for transfer of rate alert
   */
  @NonNull
  public final TextView rateAlertReasonForTransferText;

  /**
   * Buy currency icon
   */
  @NonNull
  public final ImageView rsiAlertBuyCurrencyIcon;

  /**
   * Text view that holds the buy currency code
   */
  @NonNull
  public final TextView rsiAlertBuyCurrencyText;

  /**
   * Sell currency icon
   */
  @NonNull
  public final ImageView rsiAlertSellCurrencyIcon;

  /**
   * Text view that holds the sell currency code
   */
  @NonNull
  public final TextView rsiAlertSellCurrencyText;

  /**
   * Required TextView found by R.id.rsiAlertTargetMo. bind fails when the layout has no view with
   * that ID.
   */
  @NonNull
  public final TextView rsiAlertTargetMo;

  /**
   * Text view that holds the target rate
   */
  @NonNull
  public final TextView rsiAlertTargetRate;

  /**
   * Held as a LinearLayout. A view with this ID of any other type fails with ClassCastException
   * when bind assigns the lookup result.
   */
  @NonNull
  public final LinearLayout rsiAlertTargetRateView;

  /**
   * Only bind calls this, once all eleven lookups have returned non-null.
   */
  private PendingApprovalRsiAlertItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView countryIconImageView, @NonNull ImageView pendingApprovalArrowIcon,
      @NonNull ImageView pendingApprovalsSelectedIcon,
      @NonNull TextView rateAlertReasonForTransferText,
      @NonNull ImageView rsiAlertBuyCurrencyIcon, @NonNull TextView rsiAlertBuyCurrencyText,
      @NonNull ImageView rsiAlertSellCurrencyIcon, @NonNull TextView rsiAlertSellCurrencyText,
      @NonNull TextView rsiAlertTargetMo, @NonNull TextView rsiAlertTargetRate,
      @NonNull LinearLayout rsiAlertTargetRateView) {
    this.rootView = rootView;
    this.countryIconImageView = countryIconImageView;
    this.pendingApprovalArrowIcon = pendingApprovalArrowIcon;
    this.pendingApprovalsSelectedIcon = pendingApprovalsSelectedIcon;
    this.rateAlertReasonForTransferText = rateAlertReasonForTransferText;
    this.rsiAlertBuyCurrencyIcon = rsiAlertBuyCurrencyIcon;
    this.rsiAlertBuyCurrencyText = rsiAlertBuyCurrencyText;
    this.rsiAlertSellCurrencyIcon = rsiAlertSellCurrencyIcon;
    this.rsiAlertSellCurrencyText = rsiAlertSellCurrencyText;
    this.rsiAlertTargetMo = rsiAlertTargetMo;
    this.rsiAlertTargetRate = rsiAlertTargetRate;
    this.rsiAlertTargetRateView = rsiAlertTargetRateView;
  }

  /**
   * Returns the view passed to bind, which on the inflate paths is the freshly inflated layout
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, leaving the root unattached and without a parent's layout params.
   */
  @NonNull
  public static PendingApprovalRsiAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. When attachToParent is true the root
   * is added afterwards with addView, and that call needs a non-null parent.
   */
  @NonNull
  public static PendingApprovalRsiAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pending_approval_rsi_alert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the eleven IDs in order. The first null result breaks out of the labelled block, so no
   * later child is looked up.
   */
  @NonNull
  public static PendingApprovalRsiAlertItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and can be turned into a
    // resource name for the message.
    int id;
    missingId: {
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

      // Last lookup. Its generic result is cast to LinearLayout at this assignment, so a view of
      // another type with this ID throws ClassCastException here rather than the
      // NullPointerException below.
      id = R.id.rsiAlertTargetRateView;
      LinearLayout rsiAlertTargetRateView = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertTargetRateView == null) {
        break missingId;
      }

      // All eleven children are present. The root must still be a LinearLayout or this cast
      // throws.
      return new PendingApprovalRsiAlertItemBinding((LinearLayout) rootView, countryIconImageView,
          pendingApprovalArrowIcon, pendingApprovalsSelectedIcon, rateAlertReasonForTransferText,
          rsiAlertBuyCurrencyIcon, rsiAlertBuyCurrencyText, rsiAlertSellCurrencyIcon,
          rsiAlertSellCurrencyText, rsiAlertTargetMo, rsiAlertTargetRate, rsiAlertTargetRateView);
    }
    // Example: if the first eight lookups succeed and rsiAlertTargetMo is not found, id equals
    // R.id.rsiAlertTargetMo, getResourceName turns it into its full resource name, and the
    // exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
