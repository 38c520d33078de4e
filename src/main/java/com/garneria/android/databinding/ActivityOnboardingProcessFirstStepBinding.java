/*
 * Gives typed access to the views of the first onboarding step layout, so callers skip repeated id
 * lookups. An instance is built in one of two ways: inflate creates the view tree from the layout
 * resource and passes its root to bind, or a caller runs bind directly on a tree that already
 * exists. bind looks up each of the fifteen required child ids in a fixed order, and builds the
 * object only when all of them are found. Otherwise it throws and names the first id that is
 * absent. The object keeps no other state: every field is final and set once, so an instance stays
 * tied to a single view tree.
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

/**
 * The constructor is private, so instances come only from bind, and each public field is a
 * descendant of the root that bind found by id.
 */
public final class ActivityOnboardingProcessFirstStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final LinearLayout businessAccountCheckbox;

  @NonNull
  public final ImageView businessAccountCheckboxIcon;

  @NonNull
  public final LinearLayout businessAccountSelectButton;

  @NonNull
  public final ImageView contactUsButton;

  @NonNull
  public final LinearLayout createAccountHeaderView;

  @NonNull
  public final ImageView logoutButton;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout personalAccountCheckbox;

  @NonNull
  public final ImageView personalAccountCheckboxIcon;

  @NonNull
  public final LinearLayout personalAccountSelectButton;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Stores each view as given. bind passes only references it has already checked against null,
   * which is what keeps the NonNull annotations on the fields true.
   */
  private ActivityOnboardingProcessFirstStepBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnNext, @NonNull LinearLayout businessAccountCheckbox,
      @NonNull ImageView businessAccountCheckboxIcon,
      @NonNull LinearLayout businessAccountSelectButton, @NonNull ImageView contactUsButton,
      @NonNull LinearLayout createAccountHeaderView, @NonNull ImageView logoutButton,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout personalAccountCheckbox,
      @NonNull ImageView personalAccountCheckboxIcon,
      @NonNull LinearLayout personalAccountSelectButton, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.businessAccountCheckbox = businessAccountCheckbox;
    this.businessAccountCheckboxIcon = businessAccountCheckboxIcon;
    this.businessAccountSelectButton = businessAccountSelectButton;
    this.contactUsButton = contactUsButton;
    this.createAccountHeaderView = createAccountHeaderView;
    this.logoutButton = logoutButton;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.personalAccountCheckbox = personalAccountCheckbox;
    this.personalAccountCheckboxIcon = personalAccountCheckboxIcon;
    this.personalAccountSelectButton = personalAccountSelectButton;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the exact view passed to bind. Callers typically hand it to a window or parent,
   * because the no-parent inflate leaves it detached.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and nothing attaches it, so
   * the caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static ActivityOnboardingProcessFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingProcessFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. Passing parent still
    // lets the inflater build layout params that suit it. With false, the returned view is the
    // layout's own root and not parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_onboarding_process_first_step, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked one after another in the order below, so if several views are absent, only the
   * first one missing in that order is reported.
   */
  @NonNull
  public static ActivityOnboardingProcessFirstStepBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found.
    int id;
    // Each break jumps past the return to the throw after the block, so the block only completes
    // normally by returning a binding.
    missingId: {
      id = R.id.btnNext;
      // The generic lookup takes its type from the variable. If a view has this id but an
      // unrelated type, the result is ClassCastException, not null.
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.businessAccountCheckbox;
      LinearLayout businessAccountCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountCheckbox == null) {
        break missingId;
      }

      id = R.id.businessAccountCheckboxIcon;
      ImageView businessAccountCheckboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountCheckboxIcon == null) {
        break missingId;
      }

      id = R.id.businessAccountSelectButton;
      LinearLayout businessAccountSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountSelectButton == null) {
        break missingId;
      }

      id = R.id.contactUsButton;
      ImageView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.createAccountHeaderView;
      LinearLayout createAccountHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (createAccountHeaderView == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      ImageView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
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

      id = R.id.personalAccountCheckbox;
      LinearLayout personalAccountCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountCheckbox == null) {
        break missingId;
      }

      id = R.id.personalAccountCheckboxIcon;
      ImageView personalAccountCheckboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountCheckboxIcon == null) {
        break missingId;
      }

      id = R.id.personalAccountSelectButton;
      LinearLayout personalAccountSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountSelectButton == null) {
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

      // The cast requires the layout root to be a FrameLayout. Binding a tree whose root is
      // another type throws ClassCastException here, after every child lookup has succeeded.
      return new ActivityOnboardingProcessFirstStepBinding((FrameLayout) rootView, btnNext,
          businessAccountCheckbox, businessAccountCheckboxIcon, businessAccountSelectButton,
          contactUsButton, createAccountHeaderView, logoutButton, mainView, noInternetView,
          personalAccountCheckbox, personalAccountCheckboxIcon, personalAccountSelectButton,
          tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // For example, if businessAccountCheckbox is absent, id holds R.id.businessAccountCheckbox.
    // getResourceName then turns it into a name of the form package:id/businessAccountCheckbox,
    // which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
