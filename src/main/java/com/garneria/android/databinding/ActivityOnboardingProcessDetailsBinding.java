/*
 * Gives typed access to the fifteen views of the onboarding process details layout, whose root is
 * a FrameLayout. The inflate methods load the layout and pass the root to bind. bind looks up
 * every view by id in field order, then hands them all to the private constructor. The binding is
 * immutable once built and never holds a null field. A missing view makes bind throw with the
 * resource name of the first id that failed.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

import customview.OnboardingStepProgressView;

public final class ActivityOnboardingProcessDetailsBinding implements ViewBinding {
  /**
   * This root is reached through getRoot and is not replaced after construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView contactUsButton;

  @NonNull
  public final LinearLayout createAccountHeaderView;

  @NonNull
  public final LinearLayout dynamicOnboardingView;

  @NonNull
  public final ImageView goBackBtn;

  @NonNull
  public final ImageView logoutButton;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout onboardingProcessDetailsView;

  /**
   * This is one of the fields not found in ActivityOnboardingProcessAccountDetailsBinding. Code
   * written for that binding therefore cannot reach it.
   */
  @NonNull
  public final TextView onboardingProcessTitleTextView;

  @NonNull
  public final OnboardingStepProgressView onboardingStepProgressView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private, so only bind builds instances, and only after every view has been found. Many
   * parameters share the TextView, ImageView or LinearLayout type, so reordering them would still
   * compile but mix up the fields.
   */
  private ActivityOnboardingProcessDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnNext, @NonNull ImageView contactUsButton,
      @NonNull LinearLayout createAccountHeaderView, @NonNull LinearLayout dynamicOnboardingView,
      @NonNull ImageView goBackBtn, @NonNull ImageView logoutButton, @NonNull FrameLayout mainView,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout onboardingProcessDetailsView,
      @NonNull TextView onboardingProcessTitleTextView,
      @NonNull OnboardingStepProgressView onboardingStepProgressView,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.contactUsButton = contactUsButton;
    this.createAccountHeaderView = createAccountHeaderView;
    this.dynamicOnboardingView = dynamicOnboardingView;
    this.goBackBtn = goBackBtn;
    this.logoutButton = logoutButton;
    this.mainView = mainView;
    this.nestedScrollView = nestedScrollView;
    this.noInternetView = noInternetView;
    this.onboardingProcessDetailsView = onboardingProcessDetailsView;
    this.onboardingProcessTitleTextView = onboardingProcessTitleTextView;
    this.onboardingStepProgressView = onboardingStepProgressView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the FrameLayout given to bind. Callers use it with setContentView or add it to a
   * container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root gets no container LayoutParams.
   */
  @NonNull
  public static ActivityOnboardingProcessDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingProcessDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's root, which bind
    // requires. The parent, when present, supplies only the LayoutParams.
    View root = inflater.inflate(R.layout.activity_onboarding_process_details, parent, false);
    // With this flag set, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout for the cast at the end. All fifteen ids must resolve among the
   * views below it, or the method throws.
   */
  @NonNull
  public static ActivityOnboardingProcessDetailsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each call is generic, so the result is cast to the variable's type. A view with the right
      // id but the wrong class throws ClassCastException, not the missing-view message.
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      id = R.id.dynamicOnboardingView;
      LinearLayout dynamicOnboardingView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicOnboardingView == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageView goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.onboardingProcessDetailsView;
      LinearLayout onboardingProcessDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingProcessDetailsView == null) {
        break missingId;
      }

      // If both this view and onboardingProcessDetailsView were absent, only
      // onboardingProcessDetailsView would be reported, because it is looked up first.
      id = R.id.onboardingProcessTitleTextView;
      TextView onboardingProcessTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingProcessTitleTextView == null) {
        break missingId;
      }

      // The custom progress view is found by id and cast like the standard widgets.
      id = R.id.onboardingStepProgressView;
      OnboardingStepProgressView onboardingStepProgressView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingStepProgressView == null) {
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

      // All fifteen views exist at this point. The root is cast only now, so a root of the wrong
      // type is detected after the lookups rather than before them.
      return new ActivityOnboardingProcessDetailsBinding((FrameLayout) rootView, btnNext,
          contactUsButton, createAccountHeaderView, dynamicOnboardingView, goBackBtn, logoutButton,
          mainView, nestedScrollView, noInternetView, onboardingProcessDetailsView,
          onboardingProcessTitleTextView, onboardingStepProgressView, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Only a break reaches here, so id is the first view not found. The message reads e.g.
    // "Missing required view with ID: com.garneria.android:id/btnNext".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing guarantees that bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
