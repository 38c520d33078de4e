/*
 * Builds a typed holder for the current_client_rate_bottom_sheet_dialog layout, exposing a
 * continue control and two rate text views. Either inflate overload inflates the layout and then
 * calls bind. bind resolves the three children by id and returns a binding only when all of them
 * exist; otherwise it throws with the resource name of the first missing id.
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

public final class CurrentClientRateBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView marketOrderCurrentMarketRate;

  @NonNull
  public final TextView marketOrderMidMarketRate;

  private CurrentClientRateBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueButton, @NonNull TextView marketOrderCurrentMarketRate,
      @NonNull TextView marketOrderMidMarketRate) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.marketOrderCurrentMarketRate = marketOrderCurrentMarketRate;
    this.marketOrderMidMarketRate = marketOrderMidMarketRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentClientRateBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into layout params,
    // and the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentClientRateBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated root is returned rather than the
    // parent. Attaching is done by addView below, which throws if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.current_client_rate_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentClientRateBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the child that was not found. For
    // example, when only marketOrderMidMarketRate is absent, id ends at
    // R.id.marketOrderMidMarketRate.
    missingId: {
      id = R.id.continueButton;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.marketOrderCurrentMarketRate;
      TextView marketOrderCurrentMarketRate = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderCurrentMarketRate == null) {
        break missingId;
      }

      id = R.id.marketOrderMidMarketRate;
      TextView marketOrderMidMarketRate = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderMidMarketRate == null) {
        break missingId;
      }

      // The cast is reached only after all three lookups succeed; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new CurrentClientRateBottomSheetDialogBinding((LinearLayout) rootView, continueButton,
          marketOrderCurrentMarketRate, marketOrderMidMarketRate);
    }
    // getResourceName converts the id saved in the block into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
