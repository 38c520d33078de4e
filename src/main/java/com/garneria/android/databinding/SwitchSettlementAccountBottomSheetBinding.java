/*
 * Binds the switch_settlement_account_bottom_sheet layout, holding its root LinearLayout and a
 * single required child, containerLayout. inflate builds the view and passes it to bind. bind
 * returns the binding or throws a NullPointerException naming the missing ID.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class SwitchSettlementAccountBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  private SwitchSettlementAccountBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettlementAccountBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSettlementAccountBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.switch_settlement_account_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettlementAccountBottomSheetBinding bind(@NonNull View rootView) {
    // Assigned by the only lookup, so when the block is left the message always names
    // containerLayout.
    int id;
    missingId: {
      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new SwitchSettlementAccountBottomSheetBinding((LinearLayout) rootView, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
