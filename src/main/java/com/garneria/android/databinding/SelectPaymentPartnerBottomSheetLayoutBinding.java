/*
 * Gives typed access to the select_payment_partner_bottom_sheet_layout layout: a LinearLayout root
 * with one required LinearLayout, paymentPartnersDynamicView. inflate builds the tree and bind
 * looks that container up by id. If it is absent, bind throws with its resource name.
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

public final class SelectPaymentPartnerBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id rather than taken from the root, so it is a view inside the tree, not rootView
   * itself.
   */
  @NonNull
  public final LinearLayout paymentPartnersDynamicView;

  private SelectPaymentPartnerBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentPartnersDynamicView) {
    this.rootView = rootView;
    this.paymentPartnersDynamicView = paymentPartnersDynamicView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPaymentPartnerBottomSheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds the sheet detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPaymentPartnerBottomSheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attachment follows separately and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.select_payment_partner_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPaymentPartnerBottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required view, so a failure always reports paymentPartnersDynamicView.
      id = R.id.paymentPartnersDynamicView;
      LinearLayout paymentPartnersDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPartnersDynamicView == null) {
        break missingId;
      }

      // Both the root and the found view must be LinearLayouts: the cast checks the root, and the
      // typed lookup result is assigned to a LinearLayout variable.
      return new SelectPaymentPartnerBottomSheetLayoutBinding((LinearLayout) rootView,
          paymentPartnersDynamicView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
