/*
 * Binds the payment_partner_bottom_sheet_item layout, whose LinearLayout root holds an
 * SVGImageView, a TextView and a LinearLayout. inflate hands the inflated root to bind. bind looks
 * up the three children by ID, throws on the first missing one and otherwise stores them through
 * the private constructor.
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

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

public final class PaymentPartnerBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AndroidSVG's SVGImageView, so the view with this ID must be that class or a subclass;
   * a plain ImageView there fails the cast in bind.
   */
  @NonNull
  public final SVGImageView brokerLogo;

  @NonNull
  public final TextView brokerName;

  /**
   * Bound as a LinearLayout despite its name, so the view with this ID must be one.
   */
  @NonNull
  public final LinearLayout dividerView;

  private PaymentPartnerBottomSheetItemBinding(@NonNull LinearLayout rootView,
      @NonNull SVGImageView brokerLogo, @NonNull TextView brokerName,
      @NonNull LinearLayout dividerView) {
    this.rootView = rootView;
    this.brokerLogo = brokerLogo;
    this.brokerName = brokerName;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPartnerBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPartnerBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_partner_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPartnerBottomSheetItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID, which is then reported.
    int id;
    // Three checks run in the order brokerLogo, brokerName, dividerView; the first null result
    // ends the block.
    missingId: {
      id = R.id.brokerLogo;
      SVGImageView brokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (brokerLogo == null) {
        break missingId;
      }

      id = R.id.brokerName;
      TextView brokerName = ViewBindings.findChildViewById(rootView, id);
      if (brokerName == null) {
        break missingId;
      }

      id = R.id.dividerView;
      LinearLayout dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new PaymentPartnerBottomSheetItemBinding((LinearLayout) rootView, brokerLogo,
          brokerName, dividerView);
    }
    // Only reached through a break, with id set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
