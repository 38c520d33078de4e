/*
 * Binds the activity_activated_partners layout. inflate builds the tree and calls bind, which
 * resolves nine required views by id and keeps them with the FrameLayout root. Besides the
 * activatedPartnersDynamicView container and the NestedScrollView, the holder exposes a header, a
 * back control, a separate mainView frame, two LinearLayout panels named noInternetView and
 * underMaintenanceView, and two TextView controls, tryAgainButton and tryAgainMaintenanceButton.
 * The class only holds references and changes no view state.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityActivatedPartnersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout activatedPartnersDynamicView;

  @NonNull
  public final NestedScrollView activatedPartnersScreen;

  /**
   * goBackBtn is a LinearLayout here, not the ImageButton of the activation step bindings, so
   * callers cannot treat it as an ImageButton.
   */
  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * mainView is a FrameLayout found under the root and is a different view from rootView, which is
   * what getRoot returns.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  private ActivityActivatedPartnersBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout activatedPartnersDynamicView,
      @NonNull NestedScrollView activatedPartnersScreen, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout settingsHeaderView, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.activatedPartnersDynamicView = activatedPartnersDynamicView;
    this.activatedPartnersScreen = activatedPartnersScreen;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.settingsHeaderView = settingsHeaderView;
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
  public static ActivityActivatedPartnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivatedPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root even when parent is
    // given; parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_activated_partners, parent, false);
    // A null parent with attachToParent true fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivatedPartnersBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The nine lookups run in alphabetical order of id name and each overwrites id first, so a
    // failure reports the earliest missing view in that order.
    missingId: {
      id = R.id.activatedPartnersDynamicView;
      LinearLayout activatedPartnersDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (activatedPartnersDynamicView == null) {
        break missingId;
      }

      id = R.id.activatedPartnersScreen;
      NestedScrollView activatedPartnersScreen = ViewBindings.findChildViewById(rootView, id);
      if (activatedPartnersScreen == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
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

      // Example: if the first eight views are found and underMaintenanceView is not, id ends as
      // R.id.underMaintenanceView and that name is what the exception reports.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // This cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityActivatedPartnersBinding((FrameLayout) rootView,
          activatedPartnersDynamicView, activatedPartnersScreen, goBackBtn, mainView, noInternetView,
          settingsHeaderView, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
