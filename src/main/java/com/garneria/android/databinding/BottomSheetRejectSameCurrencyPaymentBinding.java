/*
 * Binds the views of the bottom_sheet_reject_same_currency_payment layout to typed fields so
 * callers avoid repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each required child by id and fails on the first one that is absent. Only when
 * all are found does it build an instance through the private constructor. The instance holds the
 * root plus nine child views, all final, so a binding always reflects the tree it was made from
 * and a new tree needs a new binding.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot without
 * knowing this layout.
 */
public final class BottomSheetRejectSameCurrencyPaymentBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; bind casts the root to that type, so a layout whose
   * root is another class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final LinearLayout paymentView;

  @NonNull
  public final TextView pendingApprovalsSameCurrencyPaymentAmount;

  @NonNull
  public final ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon;

  @NonNull
  public final TextView pendingApprovalsSameCurrencyPaymentCountTextView;

  @NonNull
  public final ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon;

  @NonNull
  public final TextView pendingApprovalsSameCurrencyPaymentReference;

  /**
   * The only EditText in this binding, and so the only view here whose text the user can type in.
   */
  @NonNull
  public final EditText rejectNewBeneficiaryRejectReason;

  /**
   * Private so that bind is the sole way to build an instance, which guarantees every argument has
   * already passed its null check.
   */
  private BottomSheetRejectSameCurrencyPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backBtn, @NonNull TextView confirmBtn, @NonNull LinearLayout paymentView,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentAmount,
      @NonNull ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentCountTextView,
      @NonNull ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon,
      @NonNull TextView pendingApprovalsSameCurrencyPaymentReference,
      @NonNull EditText rejectNewBeneficiaryRejectReason) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.confirmBtn = confirmBtn;
    this.paymentView = paymentView;
    this.pendingApprovalsSameCurrencyPaymentAmount = pendingApprovalsSameCurrencyPaymentAmount;
    this.pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon = pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon;
    this.pendingApprovalsSameCurrencyPaymentCountTextView = pendingApprovalsSameCurrencyPaymentCountTextView;
    this.pendingApprovalsSameCurrencyPaymentCurrencyIcon = pendingApprovalsSameCurrencyPaymentCurrencyIcon;
    this.pendingApprovalsSameCurrencyPaymentReference = pendingApprovalsSameCurrencyPaymentReference;
    this.rejectNewBeneficiaryRejectReason = rejectNewBeneficiaryRejectReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRejectSameCurrencyPaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into layout params
    // and the tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRejectSameCurrencyPaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching is wanted. The parent is used only to build
    // the root's layout params, and the attach happens below, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_reject_same_currency_payment, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRejectSameCurrencyPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup below sets id first, so a break leaves id naming the view that was not found.
    // For example, if confirmBtn and paymentView are both absent, the break happens at confirmBtn
    // and only that id is reported.
    missingId: {
      id = R.id.backBtn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.paymentView;
      LinearLayout paymentView = ViewBindings.findChildViewById(rootView, id);
      if (paymentView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSameCurrencyPaymentAmount;
      TextView pendingApprovalsSameCurrencyPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSameCurrencyPaymentAmount == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon;
      ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSameCurrencyPaymentCountTextView;
      TextView pendingApprovalsSameCurrencyPaymentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSameCurrencyPaymentCountTextView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSameCurrencyPaymentCurrencyIcon;
      ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSameCurrencyPaymentCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSameCurrencyPaymentReference;
      TextView pendingApprovalsSameCurrencyPaymentReference = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSameCurrencyPaymentReference == null) {
        break missingId;
      }

      id = R.id.rejectNewBeneficiaryRejectReason;
      EditText rejectNewBeneficiaryRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewBeneficiaryRejectReason == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new BottomSheetRejectSameCurrencyPaymentBinding((LinearLayout) rootView, backBtn,
          confirmBtn, paymentView, pendingApprovalsSameCurrencyPaymentAmount,
          pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon,
          pendingApprovalsSameCurrencyPaymentCountTextView,
          pendingApprovalsSameCurrencyPaymentCurrencyIcon,
          pendingApprovalsSameCurrencyPaymentReference, rejectNewBeneficiaryRejectReason);
    }
    // Turns the numeric id into its full resource name so the exception message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
