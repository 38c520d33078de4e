/*
 * Binds a balance_layout_same_currency tree, a LinearLayout root holding an accounts container, a
 * currency text and a currency icon. It looks up three of the five ids that BalanceLayoutBinding
 * uses and leaves out the account-number and total-balance text views. Construction runs inflate,
 * then bind, then the private constructor, and bind constructs only after every lookup succeeds.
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
 * A view binding class for the layout file {@code balance_layout_same_currency.xml}.
 */
public final class BalanceLayoutSameCurrencyBinding implements ViewBinding {
  /**
   * The view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout balanceAccountsView;

  @NonNull
  public final TextView balanceCurrencyTextView;

  @NonNull
  public final ImageView balanceItemCurrencyIcon;

  private BalanceLayoutSameCurrencyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout balanceAccountsView, @NonNull TextView balanceCurrencyTextView,
      @NonNull ImageView balanceItemCurrencyIcon) {
    this.rootView = rootView;
    this.balanceAccountsView = balanceAccountsView;
    this.balanceCurrencyTextView = balanceCurrencyTextView;
    this.balanceItemCurrencyIcon = balanceItemCurrencyIcon;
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
  public static BalanceLayoutSameCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's own layout_ attributes are not
    // applied until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceLayoutSameCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root, which bind
    // needs; attaching, if asked, happens by hand afterward.
    View root = inflater.inflate(R.layout.balance_layout_same_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceLayoutSameCurrencyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Three lookups in this order; with balanceAccountsView present but balanceItemCurrencyIcon
    // missing, the first two pass, the third breaks out, and the message names
    // balanceItemCurrencyIcon.
    missingId: {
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

      // Only reachable when all three views were found; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new BalanceLayoutSameCurrencyBinding((LinearLayout) rootView, balanceAccountsView,
          balanceCurrencyTextView, balanceItemCurrencyIcon);
    }
    // id holds the failing lookup because every step assigns it before its null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
