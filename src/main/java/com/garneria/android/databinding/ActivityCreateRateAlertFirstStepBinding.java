/*
 * Wraps the first-step rate-alert layout in an object exposing its required child views as public
 * final fields. inflate inflates the layout and hands its top view to bind, or callers call bind
 * on a root they already have. bind checks ten ids in order and returns a binding only when all
 * are found; otherwise it throws NullPointerException naming the first missing id. The root must
 * be a FrameLayout, as the final cast in bind requires.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityCreateRateAlertFirstStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView confirmTransferText;

  @NonNull
  public final LinearLayout createMinimumRateRateAlert;

  @NonNull
  public final LinearLayout createRsiRateAlertBtn;

  @NonNull
  public final ImageView goBackBtn;

  @NonNull
  public final TextView learnMoreBtn;

  /**
   * A FrameLayout found by id beneath the root, separate from rootView even though both have the
   * same type.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private: only bind calls it, and only after every lookup has returned non-null.
   */
  private ActivityCreateRateAlertFirstStepBinding(@NonNull FrameLayout rootView,
      @NonNull TextView confirmTransferText, @NonNull LinearLayout createMinimumRateRateAlert,
      @NonNull LinearLayout createRsiRateAlertBtn, @NonNull ImageView goBackBtn,
      @NonNull TextView learnMoreBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.confirmTransferText = confirmTransferText;
    this.createMinimumRateRateAlert = createMinimumRateRateAlert;
    this.createRsiRateAlertBtn = createRsiRateAlertBtn;
    this.goBackBtn = goBackBtn;
    this.learnMoreBtn = learnMoreBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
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
  public static ActivityCreateRateAlertFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateRateAlertFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own top view comes back; it is attached to
    // parent afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_rate_alert_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, and the id variable records the current one so that the first
   * absent view is the one reported.
   */
  @NonNull
  public static ActivityCreateRateAlertFirstStepBinding bind(@NonNull View rootView) {
    // On the first missing view, jumps out with its id for the error message.
    int id;
    missingId: {
      id = R.id.confirmTransferText;
      TextView confirmTransferText = ViewBindings.findChildViewById(rootView, id);
      if (confirmTransferText == null) {
        break missingId;
      }

      id = R.id.createMinimumRateRateAlert;
      LinearLayout createMinimumRateRateAlert = ViewBindings.findChildViewById(rootView, id);
      if (createMinimumRateRateAlert == null) {
        break missingId;
      }

      id = R.id.createRsiRateAlertBtn;
      LinearLayout createRsiRateAlertBtn = ViewBindings.findChildViewById(rootView, id);
      if (createRsiRateAlertBtn == null) {
        break missingId;
      }

      // The goBackBtn id constant also appears in other layouts, but the search is confined to
      // this rootView, so it finds only this layout's view, which is typed ImageView here.
      id = R.id.goBackBtn;
      ImageView goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.learnMoreBtn;
      TextView learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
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

      // Reached after all ten lookups pass; a root that is not a FrameLayout fails here with
      // ClassCastException rather than the missing-view message.
      return new ActivityCreateRateAlertFirstStepBinding((FrameLayout) rootView,
          confirmTransferText, createMinimumRateRateAlert, createRsiRateAlertBtn, goBackBtn,
          learnMoreBtn, mainView, noInternetView, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // Only reached by a break; getResourceName gives the failed id in package:type/entry form, for
    // example ending in id/learnMoreBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
