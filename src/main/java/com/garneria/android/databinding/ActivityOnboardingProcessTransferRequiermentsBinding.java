/*
 * Binds the transfer-requirements onboarding layout to typed fields, one per required child view,
 * thirteen in all, beneath a FrameLayout root. inflate builds the tree from the layout resource
 * and may add it to a parent, then delegates to bind. bind resolves every id one at a time, stops
 * at the first lookup that returns null, and reports that id in a NullPointerException. A
 * successful bind fixes all references in final fields, so later reads never search the tree
 * again.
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

import customview.OnboardingStepProgressView;

/**
 * Instances exist only through bind, because the constructor is private. One of the fields is
 * typed as the custom OnboardingStepProgressView and is resolved the same way as the platform
 * widgets.
 */
public final class ActivityOnboardingProcessTransferRequiermentsBinding implements ViewBinding {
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
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout onboardingProcessTransferRequirementsView;

  @NonNull
  public final OnboardingStepProgressView onboardingStepProgressView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Receives only references that bind has already found and checked, so no field is ever null
   * after construction.
   */
  private ActivityOnboardingProcessTransferRequiermentsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnNext, @NonNull ImageView contactUsButton,
      @NonNull LinearLayout createAccountHeaderView, @NonNull LinearLayout dynamicOnboardingView,
      @NonNull ImageView goBackBtn, @NonNull ImageView logoutButton, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout onboardingProcessTransferRequirementsView,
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
    this.noInternetView = noInternetView;
    this.onboardingProcessTransferRequirementsView = onboardingProcessTransferRequirementsView;
    this.onboardingStepProgressView = onboardingStepProgressView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Gives the same root view that bind received, typed as FrameLayout because bind cast it to that
   * type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent and false, so the new tree has no container
   * layout params and stays unattached.
   */
  @NonNull
  public static ActivityOnboardingProcessTransferRequiermentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingProcessTransferRequiermentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater produce layout params for that
    // parent while returning the layout's root itself. The optional addView below does the
    // attaching, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_onboarding_process_transfer_requierments, parent, false);
    // Asking to attach with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds the required ids under rootView, not only trees made by inflate
   * here. One absent view is enough to make the whole call throw.
   */
  @NonNull
  public static ActivityOnboardingProcessTransferRequiermentsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can still read the last id tried.
    int id;
    missingId: {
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

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.onboardingProcessTransferRequirementsView;
      LinearLayout onboardingProcessTransferRequirementsView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingProcessTransferRequirementsView == null) {
        break missingId;
      }

      id = R.id.onboardingStepProgressView;
      // The assignment types the result as OnboardingStepProgressView. A view with this id that is
      // not that class fails with ClassCastException instead of being reported as missing.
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

      // Reached only when all thirteen lookups succeeded. The cast of rootView to FrameLayout is
      // the one check made on the root itself.
      return new ActivityOnboardingProcessTransferRequiermentsBinding((FrameLayout) rootView, btnNext,
          contactUsButton, createAccountHeaderView, dynamicOnboardingView, goBackBtn, logoutButton,
          mainView, noInternetView, onboardingProcessTransferRequirementsView,
          onboardingStepProgressView, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // getResourceName converts the numeric id into its package:id/name form, so the message names
    // the view. For example, if goBackBtn is absent, the message ends in id/goBackBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
