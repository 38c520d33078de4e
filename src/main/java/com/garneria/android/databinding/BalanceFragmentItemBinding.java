/*
 * Wraps one inflated balance_fragment_item tree, exposing its LinearLayout root, the last-updated
 * text view and the balances container. The inflate methods build the tree and delegate to bind,
 * which resolves both children by id. bind either returns a fully populated binding or throws,
 * naming the first absent id.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * A view binding class for the layout file {@code balance_fragment_item.xml}.
 */
public final class BalanceFragmentItemBinding implements ViewBinding {
  /**
   * The view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceLastUpdatedAtTextView;

  @NonNull
  public final LinearLayout balancesView;

  private BalanceFragmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balanceLastUpdatedAtTextView, @NonNull LinearLayout balancesView) {
    this.rootView = rootView;
    this.balanceLastUpdatedAtTextView = balanceLastUpdatedAtTextView;
    this.balancesView = balancesView;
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
  public static BalanceFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot turn the root's layout_ attributes into
    // LayoutParams, so they take effect only once the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balance_fragment_item, parent, false);
    // A parent is required when attachToParent is true; a null parent here reaches addView and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceFragmentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.balanceLastUpdatedAtTextView;
      // Assigning the result to a TextView casts the found view, so a view of another type under
      // this id throws ClassCastException instead of taking the missing-view path.
      TextView balanceLastUpdatedAtTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceLastUpdatedAtTextView == null) {
        break missingId;
      }

      id = R.id.balancesView;
      LinearLayout balancesView = ViewBindings.findChildViewById(rootView, id);
      if (balancesView == null) {
        break missingId;
      }

      return new BalanceFragmentItemBinding((LinearLayout) rootView, balanceLastUpdatedAtTextView,
          balancesView);
    }
    // id still holds whichever lookup returned null, so the name resolved here is that one view's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
