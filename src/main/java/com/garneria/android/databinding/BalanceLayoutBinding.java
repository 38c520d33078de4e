/*
 * Exposes the five children of balance_layout (account number, currency and total-balance texts, a
 * currency icon and an accounts container) as non-null fields under a LinearLayout root. The
 * inflate overloads produce the tree and pass it to bind, which looks each id up in a fixed order.
 * bind throws on the first id it cannot find, so a returned binding always has every view. Three
 * of these ids are also the whole lookup set of BalanceLayoutSameCurrencyBinding.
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
 * A view binding class for the layout file {@code balance_layout.xml}.
 */
public final class BalanceLayoutBinding implements ViewBinding {
  /**
   * The view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceAccountNumberTextView;

  @NonNull
  public final LinearLayout balanceAccountsView;

  @NonNull
  public final TextView balanceCurrencyTextView;

  @NonNull
  public final ImageView balanceItemCurrencyIcon;

  @NonNull
  public final TextView balanceTotalBalanceTextView;

  private BalanceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balanceAccountNumberTextView, @NonNull LinearLayout balanceAccountsView,
      @NonNull TextView balanceCurrencyTextView, @NonNull ImageView balanceItemCurrencyIcon,
      @NonNull TextView balanceTotalBalanceTextView) {
    // rootView is stored so getRoot can return it; the other assignments keep the views bind
    // already found, and none can change afterwards because every field is final.
    this.rootView = rootView;
    this.balanceAccountNumberTextView = balanceAccountNumberTextView;
    this.balanceAccountsView = balanceAccountsView;
    this.balanceCurrencyTextView = balanceCurrencyTextView;
    this.balanceItemCurrencyIcon = balanceItemCurrencyIcon;
    this.balanceTotalBalanceTextView = balanceTotalBalanceTextView;
  }

  /**
   * Returns the view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form attaches nothing and gives the inflater no parent, so the caller
    // must add the returned root and supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balance_layout, parent, false);
    // When attachToParent is false, the inflated tree stays detached and the caller owns where it
    // is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The first null ends the block and later ids go unchecked; if balanceCurrencyTextView and
    // balanceTotalBalanceTextView are both missing, id stops at R.id.balanceCurrencyTextView, the
    // third of five.
    missingId: {
      id = R.id.balanceAccountNumberTextView;
      TextView balanceAccountNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceAccountNumberTextView == null) {
        break missingId;
      }

      id = R.id.balanceAccountsView;
      LinearLayout balanceAccountsView = ViewBindings.findChildViewById(rootView, id);
      if (balanceAccountsView == null) {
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

      id = R.id.balanceTotalBalanceTextView;
      TextView balanceTotalBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTotalBalanceTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the LinearLayout cast throws
      // ClassCastException if the layout root is of another type.
      return new BalanceLayoutBinding((LinearLayout) rootView, balanceAccountNumberTextView,
          balanceAccountsView, balanceCurrencyTextView, balanceItemCurrencyIcon,
          balanceTotalBalanceTextView);
    }
    // The int id becomes its resource name here, so the exception text reads as the named id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
