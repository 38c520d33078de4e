/*
 * Binds the activity_create_market_order_advanced_settings layout. inflate builds the view tree
 * from that resource, optionally adds it to a parent, and passes the root to bind. bind looks up
 * thirteen required children by id in a fixed order. It either throws, naming the first one
 * absent, or casts the root to FrameLayout and stores everything through the private constructor.
 * The public final fields then give direct, typed access to those views for the life of the
 * binding.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityCreateMarketOrderAdvancedSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout activatedPartnersDynamicView;

  /**
   * Here goBackBtn is an ImageButton. The layout must give that id a view of this class, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageButton goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final ImageView noPaymentPartnerIcon;

  @NonNull
  public final LinearLayout partnerView;

  /**
   * SVGImageView comes from the AndroidSVG library, so that library must be on the classpath for
   * this class to load.
   */
  @NonNull
  public final SVGImageView paymentPartnerIcon;

  @NonNull
  public final TextView paymentPartnerName;

  @NonNull
  public final SwitchMaterial paymentPartnerSwitch;

  @NonNull
  public final LinearLayout selectPaymentPartnerBtn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Takes the root and the thirteen children in the same order bind finds them. Only bind calls
   * it, after every lookup has succeeded.
   */
  private ActivityCreateMarketOrderAdvancedSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout activatedPartnersDynamicView, @NonNull ImageButton goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull ImageView noPaymentPartnerIcon, @NonNull LinearLayout partnerView,
      @NonNull SVGImageView paymentPartnerIcon, @NonNull TextView paymentPartnerName,
      @NonNull SwitchMaterial paymentPartnerSwitch,
      @NonNull LinearLayout selectPaymentPartnerBtn, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.activatedPartnersDynamicView = activatedPartnersDynamicView;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.noPaymentPartnerIcon = noPaymentPartnerIcon;
    this.partnerView = partnerView;
    this.paymentPartnerIcon = paymentPartnerIcon;
    this.paymentPartnerName = paymentPartnerName;
    this.paymentPartnerSwitch = paymentPartnerSwitch;
    this.selectPaymentPartnerBtn = selectPaymentPartnerBtn;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateMarketOrderAdvancedSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the returned root detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateMarketOrderAdvancedSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root, not the parent. The parent,
    // when given, only lends layout parameters.
    View root = inflater.inflate(R.layout.activity_create_market_order_advanced_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null here. attachToParent true with a null parent throws a
      // NullPointerException before any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateMarketOrderAdvancedSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, breaks out with its id.
    int id;
    // The block can be left normally only by a break, since its last statement returns. After the
    // block, id therefore names the failed lookup.
    missingId: {
      id = R.id.activatedPartnersDynamicView;
      // A view found under this id but of another class throws a ClassCastException here, not the
      // missing-view error below.
      LinearLayout activatedPartnersDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (activatedPartnersDynamicView == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.noPaymentPartnerIcon;
      ImageView noPaymentPartnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (noPaymentPartnerIcon == null) {
        break missingId;
      }

      id = R.id.partnerView;
      LinearLayout partnerView = ViewBindings.findChildViewById(rootView, id);
      if (partnerView == null) {
        break missingId;
      }

      id = R.id.paymentPartnerIcon;
      SVGImageView paymentPartnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentPartnerIcon == null) {
        break missingId;
      }

      id = R.id.paymentPartnerName;
      TextView paymentPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (paymentPartnerName == null) {
        break missingId;
      }

      id = R.id.paymentPartnerSwitch;
      SwitchMaterial paymentPartnerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (paymentPartnerSwitch == null) {
        break missingId;
      }

      id = R.id.selectPaymentPartnerBtn;
      LinearLayout selectPaymentPartnerBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentPartnerBtn == null) {
        break missingId;
      }

      // tryAgainButton and tryAgainMaintenanceButton are separate ids, each checked on its own. A
      // layout with only one of them fails on the other.
      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.tryAgainMaintenanceButton;
      TextView tryAgainMaintenanceButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainMaintenanceButton == null) {
        break missingId;
      }

      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view. The FrameLayout cast on the root
      // is checked only at this point.
      return new ActivityCreateMarketOrderAdvancedSettingsBinding((FrameLayout) rootView,
          activatedPartnersDynamicView, goBackBtn, mainView, noInternetView, noPaymentPartnerIcon,
          partnerView, paymentPartnerIcon, paymentPartnerName, paymentPartnerSwitch,
          selectPaymentPartnerBtn, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Yields the full resource name, e.g. "com.garneria.android:id/partnerView", so the
    // message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here stops bind from returning a binding with any null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
