/*
 * Wraps the inflated balance list item layout and holds typed references to its root LinearLayout
 * and eleven required child views, so callers can use them without repeated lookups. Both inflate
 * overloads build the view tree from R.layout.show_balance_adapter_item and pass its root to bind.
 * bind resolves every child by ID and then either builds the binding or throws a
 * NullPointerException that names the first child it could not find. All references are final and
 * are set once, by the private constructor.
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

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

/**
 * Implements ViewBinding, so generic code can reach the root view through getRoot without knowing
 * this layout's children.
 */
public final class ShowBalanceAdapterItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same LinearLayout that bind
   * cast and passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceAmountTextView;

  /**
   * Typed as the AndroidSVG SVGImageView rather than a plain ImageView, so the layout must declare
   * that view type under this ID or the cast in bind fails.
   */
  @NonNull
  public final SVGImageView balanceBrokerImageView;

  @NonNull
  public final TextView balanceBrokerName;

  @NonNull
  public final TextView balanceCurrencyTextView;

  @NonNull
  public final ImageView balanceItemCurrencyIcon;

  @NonNull
  public final TextView balanceLastUpdatedAtTextView;

  @NonNull
  public final TextView settlementAccountTitle;

  @NonNull
  public final LinearLayout settlementAccountView;

  @NonNull
  public final LinearLayout settlementInformation;

  @NonNull
  public final LinearLayout switchSettlementAccount;

  @NonNull
  public final LinearLayout viewStatementBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ShowBalanceAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balanceAmountTextView, @NonNull SVGImageView balanceBrokerImageView,
      @NonNull TextView balanceBrokerName, @NonNull TextView balanceCurrencyTextView,
      @NonNull ImageView balanceItemCurrencyIcon, @NonNull TextView balanceLastUpdatedAtTextView,
      @NonNull TextView settlementAccountTitle, @NonNull LinearLayout settlementAccountView,
      @NonNull LinearLayout settlementInformation, @NonNull LinearLayout switchSettlementAccount,
      @NonNull LinearLayout viewStatementBtn) {
    this.rootView = rootView;
    this.balanceAmountTextView = balanceAmountTextView;
    this.balanceBrokerImageView = balanceBrokerImageView;
    this.balanceBrokerName = balanceBrokerName;
    this.balanceCurrencyTextView = balanceCurrencyTextView;
    this.balanceItemCurrencyIcon = balanceItemCurrencyIcon;
    this.balanceLastUpdatedAtTextView = balanceLastUpdatedAtTextView;
    this.settlementAccountTitle = settlementAccountTitle;
    this.settlementAccountView = settlementAccountView;
    this.settlementInformation = settlementInformation;
    this.switchSettlementAccount = switchSettlementAccount;
    this.viewStatementBtn = viewStatementBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowBalanceAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowBalanceAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to the parent without
    // attaching, and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.show_balance_adapter_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowBalanceAdapterItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      id = R.id.balanceAmountTextView;
      // findChildViewById yields null when no view with this ID exists under rootView, while a
      // view of another type fails the implicit cast with ClassCastException instead.
      TextView balanceAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmountTextView == null) {
        break missingId;
      }

      id = R.id.balanceBrokerImageView;
      SVGImageView balanceBrokerImageView = ViewBindings.findChildViewById(rootView, id);
      if (balanceBrokerImageView == null) {
        break missingId;
      }

      id = R.id.balanceBrokerName;
      TextView balanceBrokerName = ViewBindings.findChildViewById(rootView, id);
      if (balanceBrokerName == null) {
        break missingId;
      }

      id = R.id.balanceCurrencyTextView;
      TextView balanceCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceCurrencyTextView == null) {
        break missingId;
      }

      id = R.id.balanceItemCurrencyIcon;
      ImageView balanceItemCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (balanceItemCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.balanceLastUpdatedAtTextView;
      TextView balanceLastUpdatedAtTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceLastUpdatedAtTextView == null) {
        break missingId;
      }

      id = R.id.settlementAccountTitle;
      TextView settlementAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (settlementAccountTitle == null) {
        break missingId;
      }

      id = R.id.settlementAccountView;
      LinearLayout settlementAccountView = ViewBindings.findChildViewById(rootView, id);
      if (settlementAccountView == null) {
        break missingId;
      }

      id = R.id.settlementInformation;
      LinearLayout settlementInformation = ViewBindings.findChildViewById(rootView, id);
      if (settlementInformation == null) {
        break missingId;
      }

      id = R.id.switchSettlementAccount;
      LinearLayout switchSettlementAccount = ViewBindings.findChildViewById(rootView, id);
      if (switchSettlementAccount == null) {
        break missingId;
      }

      id = R.id.viewStatementBtn;
      LinearLayout viewStatementBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewStatementBtn == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their views; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ShowBalanceAdapterItemBinding((LinearLayout) rootView, balanceAmountTextView,
          balanceBrokerImageView, balanceBrokerName, balanceCurrencyTextView,
          balanceItemCurrencyIcon, balanceLastUpdatedAtTextView, settlementAccountTitle,
          settlementAccountView, settlementInformation, switchSettlementAccount, viewStatementBtn);
    }
    // id still holds the failed lookup's ID: if balanceBrokerName is absent, id is
    // R.id.balanceBrokerName and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout without a required child at bind time rather than at the
    // child's first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
