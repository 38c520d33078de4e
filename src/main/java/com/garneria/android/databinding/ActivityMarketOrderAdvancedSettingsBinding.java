/*
 * Binds the market-order advanced-settings layout to five required views under a FrameLayout root.
 * inflate creates the view tree without attaching it and passes the root to bind, attaching it
 * afterward if asked. bind finds each view by ID in declaration order and builds the object only
 * when all five are present. Otherwise it throws, naming the missing ID.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityMarketOrderAdvancedSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root to be a FrameLayout, since it casts before
   * constructing.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout advancedSettingMinimumRateBtn;

  @NonNull
  public final TextView advancedSettingMinimumRateOnText;

  @NonNull
  public final LinearLayout advancedSettingPaymentPartnerBtn;

  @NonNull
  public final TextView advancedSettingPaymentPartnerOnText;

  @NonNull
  public final ImageButton goBackBtn;

  private ActivityMarketOrderAdvancedSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout advancedSettingMinimumRateBtn,
      @NonNull TextView advancedSettingMinimumRateOnText,
      @NonNull LinearLayout advancedSettingPaymentPartnerBtn,
      @NonNull TextView advancedSettingPaymentPartnerOnText, @NonNull ImageButton goBackBtn) {
    this.rootView = rootView;
    this.advancedSettingMinimumRateBtn = advancedSettingMinimumRateBtn;
    this.advancedSettingMinimumRateOnText = advancedSettingMinimumRateOnText;
    this.advancedSettingPaymentPartnerBtn = advancedSettingPaymentPartnerBtn;
    this.advancedSettingPaymentPartnerOnText = advancedSettingPaymentPartnerOnText;
    this.goBackBtn = goBackBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketOrderAdvancedSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so attributes on the layout's root element are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketOrderAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value the new root instead of the parent; parent, if
    // given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_market_order_advanced_settings, parent, false);
    if (attachToParent) {
      // Adding manually means parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketOrderAdvancedSettingsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives the break and identifies the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.advancedSettingMinimumRateBtn;
      LinearLayout advancedSettingMinimumRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingMinimumRateBtn == null) {
        break missingId;
      }

      // Example: a layout with advancedSettingMinimumRateBtn but without this text view breaks
      // here with id set to R.id.advancedSettingMinimumRateOnText. The last three lookups never
      // run.
      id = R.id.advancedSettingMinimumRateOnText;
      TextView advancedSettingMinimumRateOnText = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingMinimumRateOnText == null) {
        break missingId;
      }

      id = R.id.advancedSettingPaymentPartnerBtn;
      LinearLayout advancedSettingPaymentPartnerBtn = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingPaymentPartnerBtn == null) {
        break missingId;
      }

      id = R.id.advancedSettingPaymentPartnerOnText;
      TextView advancedSettingPaymentPartnerOnText = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingPaymentPartnerOnText == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new ActivityMarketOrderAdvancedSettingsBinding((FrameLayout) rootView,
          advancedSettingMinimumRateBtn, advancedSettingMinimumRateOnText,
          advancedSettingPaymentPartnerBtn, advancedSettingPaymentPartnerOnText, goBackBtn);
    }
    // Replaces the numeric ID with its resource name in the message; the exception type is
    // NullPointerException regardless of which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
