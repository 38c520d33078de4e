/*
 * Binds the activity_create_market_order_advanced_settings_select_minimum_rate layout. The inflate
 * overloads build its view tree and pass the root to bind. bind looks up nine required children by
 * id and hands them, with the root cast to FrameLayout, to the private constructor. A missing
 * child ends bind with an exception naming the first id not found, so every field of a returned
 * binding is non-null.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityCreateMarketOrderAdvancedSettingsSelectMinimumRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout decreaseMarketRateBtn;

  @NonNull
  public final ImageButton goBackBtn;

  @NonNull
  public final LinearLayout increaseMarketRateBtn;

  @NonNull
  public final TextView marketRateDesiredInvRate;

  /**
   * The only EditText here. A plain TextView under this id would fail the assignment in bind with
   * a ClassCastException, since EditText is the narrower type.
   */
  @NonNull
  public final EditText marketRateDesiredRate;

  @NonNull
  public final TextView marketRateInputError;

  @NonNull
  public final SwitchMaterial minimumRateSwitch;

  @NonNull
  public final LinearLayout setTargetRateView;

  @NonNull
  public final TextView targetRateDeviationText;

  /**
   * Private and called only from bind, with the nine children in lookup order.
   */
  private ActivityCreateMarketOrderAdvancedSettingsSelectMinimumRateBinding(
      @NonNull FrameLayout rootView, @NonNull LinearLayout decreaseMarketRateBtn,
      @NonNull ImageButton goBackBtn, @NonNull LinearLayout increaseMarketRateBtn,
      @NonNull TextView marketRateDesiredInvRate, @NonNull EditText marketRateDesiredRate,
      @NonNull TextView marketRateInputError, @NonNull SwitchMaterial minimumRateSwitch,
      @NonNull LinearLayout setTargetRateView, @NonNull TextView targetRateDeviationText) {
    this.rootView = rootView;
    this.decreaseMarketRateBtn = decreaseMarketRateBtn;
    this.goBackBtn = goBackBtn;
    this.increaseMarketRateBtn = increaseMarketRateBtn;
    this.marketRateDesiredInvRate = marketRateDesiredInvRate;
    this.marketRateDesiredRate = marketRateDesiredRate;
    this.marketRateInputError = marketRateInputError;
    this.minimumRateSwitch = minimumRateSwitch;
    this.setTargetRateView = setTargetRateView;
    this.targetRateDeviationText = targetRateDeviationText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateMarketOrderAdvancedSettingsSelectMinimumRateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateMarketOrderAdvancedSettingsSelectMinimumRateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout's root; attaching, if asked for, happens
    // below.
    View root = inflater.inflate(R.layout.activity_create_market_order_advanced_settings_select_minimum_rate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateMarketOrderAdvancedSettingsSelectMinimumRateBinding bind(
      @NonNull View rootView) {
    // Looks up every required child; on the first missing one, breaks out with its id.
    int id;
    // Control falls past the block only by a break, since the block ends in a return, and id then
    // holds the id that failed. With both decreaseMarketRateBtn and goBackBtn missing, the message
    // names decreaseMarketRateBtn, the first one checked.
    missingId: {
      id = R.id.decreaseMarketRateBtn;
      LinearLayout decreaseMarketRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (decreaseMarketRateBtn == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.increaseMarketRateBtn;
      LinearLayout increaseMarketRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (increaseMarketRateBtn == null) {
        break missingId;
      }

      id = R.id.marketRateDesiredInvRate;
      TextView marketRateDesiredInvRate = ViewBindings.findChildViewById(rootView, id);
      if (marketRateDesiredInvRate == null) {
        break missingId;
      }

      id = R.id.marketRateDesiredRate;
      EditText marketRateDesiredRate = ViewBindings.findChildViewById(rootView, id);
      if (marketRateDesiredRate == null) {
        break missingId;
      }

      id = R.id.marketRateInputError;
      TextView marketRateInputError = ViewBindings.findChildViewById(rootView, id);
      if (marketRateInputError == null) {
        break missingId;
      }

      id = R.id.minimumRateSwitch;
      SwitchMaterial minimumRateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (minimumRateSwitch == null) {
        break missingId;
      }

      id = R.id.setTargetRateView;
      LinearLayout setTargetRateView = ViewBindings.findChildViewById(rootView, id);
      if (setTargetRateView == null) {
        break missingId;
      }

      id = R.id.targetRateDeviationText;
      TextView targetRateDeviationText = ViewBindings.findChildViewById(rootView, id);
      if (targetRateDeviationText == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. The root's FrameLayout cast is checked only
      // here.
      return new ActivityCreateMarketOrderAdvancedSettingsSelectMinimumRateBinding((FrameLayout) rootView,
          decreaseMarketRateBtn, goBackBtn, increaseMarketRateBtn, marketRateDesiredInvRate,
          marketRateDesiredRate, marketRateInputError, minimumRateSwitch, setTargetRateView,
          targetRateDeviationText);
    }
    // Gives the full name, e.g. "com.garneria.android:id/minimumRateSwitch", in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a fully filled binding or throws; there is no partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
