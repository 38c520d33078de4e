/*
 * Binds the five children of a balance_item_view row (arrow icon, balance and name texts, SVG logo
 * and divider) to public final fields under a LinearLayout root. Both inflate overloads end in
 * bind, which checks each id in turn and builds the binding only after all five are found, so a
 * held instance never has a null field. A missing child stops binding at the first gap with a
 * NullPointerException naming that id.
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
 * A view binding class for the layout file {@code balance_item_view.xml}.
 */
public final class BalanceItemViewBinding implements ViewBinding {
  /**
   * The view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView balanceItemArrowRightIcon;

  @NonNull
  public final TextView balanceItemBrokerBalance;

  /**
   * SVGImageView comes from the AndroidSVG library; the lookup in bind requires the view under
   * this id to be of that class.
   */
  @NonNull
  public final SVGImageView balanceItemBrokerLogo;

  @NonNull
  public final TextView balanceItemBrokerName;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View balanceItemDividerView;

  private BalanceItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView balanceItemArrowRightIcon, @NonNull TextView balanceItemBrokerBalance,
      @NonNull SVGImageView balanceItemBrokerLogo, @NonNull TextView balanceItemBrokerName,
      @NonNull View balanceItemDividerView) {
    this.rootView = rootView;
    this.balanceItemArrowRightIcon = balanceItemArrowRightIcon;
    this.balanceItemBrokerBalance = balanceItemBrokerBalance;
    this.balanceItemBrokerLogo = balanceItemBrokerLogo;
    this.balanceItemBrokerName = balanceItemBrokerName;
    this.balanceItemDividerView = balanceItemDividerView;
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
  public static BalanceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes resolve; because the root rather than
    // parent is returned, bind works on the inflated layout itself.
    View root = inflater.inflate(R.layout.balance_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Five lookups run in field order; if only balanceItemBrokerLogo and balanceItemDividerView
    // are missing, the third lookup breaks out with id set to R.id.balanceItemBrokerLogo, and the
    // divider is never checked.
    missingId: {
      id = R.id.balanceItemArrowRightIcon;
      ImageView balanceItemArrowRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (balanceItemArrowRightIcon == null) {
        break missingId;
      }

      id = R.id.balanceItemBrokerBalance;
      TextView balanceItemBrokerBalance = ViewBindings.findChildViewById(rootView, id);
      if (balanceItemBrokerBalance == null) {
        break missingId;
      }

      id = R.id.balanceItemBrokerLogo;
      SVGImageView balanceItemBrokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (balanceItemBrokerLogo == null) {
        break missingId;
      }

      id = R.id.balanceItemBrokerName;
      TextView balanceItemBrokerName = ViewBindings.findChildViewById(rootView, id);
      if (balanceItemBrokerName == null) {
        break missingId;
      }

      id = R.id.balanceItemDividerView;
      View balanceItemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (balanceItemDividerView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new BalanceItemViewBinding((LinearLayout) rootView, balanceItemArrowRightIcon,
          balanceItemBrokerBalance, balanceItemBrokerLogo, balanceItemBrokerName,
          balanceItemDividerView);
    }
    // getResourceName turns the int id into its package:type/entry name, and it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
