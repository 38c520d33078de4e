/*
 * Gives typed access to the fourteen views of the account-details onboarding layout, whose root is
 * a FrameLayout. Either inflate method loads the layout and passes the root to bind, which can
 * also be called on a hierarchy inflated elsewhere. bind checks the views in field order and
 * builds the binding only when every one is present, so its final fields are never null. Most
 * field names match those in ActivityOnboardingProcessDetailsBinding, but the two are separate
 * types, so code handling both cannot share one variable.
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

public final class ActivityOnboardingProcessAccountDetailsBinding implements ViewBinding {
  /**
   * This root is never null and is returned unchanged by getRoot.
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
  public final LinearLayout onboardingProcessAccountDetailsView;

  /**
   * This is a custom view type, and it is located and cast by id like the standard widgets.
   */
  @NonNull
  public final OnboardingStepProgressView onboardingStepProgressView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * The constructor is private, so bind is the only way to create the binding. The argument order
   * must match the call at the end of bind, because several parameters share a type and a swap
   * would still compile.
   */
  private ActivityOnboardingProcessAccountDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnNext, @NonNull ImageView contactUsButton,
      @NonNull LinearLayout createAccountHeaderView, @NonNull LinearLayout dynamicOnboardingView,
      @NonNull ImageView goBackBtn, @NonNull ImageView logoutButton, @NonNull FrameLayout mainView,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout onboardingProcessAccountDetailsView,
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
    this.onboardingProcessAccountDetailsView = onboardingProcessAccountDetailsView;
    this.onboardingStepProgressView = onboardingStepProgressView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the FrameLayout given to bind, with no extra lookup.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, which suits handing the root straight to
   * setContentView.
   */
  @NonNull
  public static ActivityOnboardingProcessAccountDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingProcessAccountDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false is passed on purpose, so that the inflater returns this layout's root. The parent,
    // if given, supplies only the LayoutParams.
    View root = inflater.inflate(R.layout.activity_onboarding_process_account_details, parent, false);
    // Attaching is done by hand, so a null parent with this flag set fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This method accepts any inflated hierarchy whose root is a FrameLayout. A root of another type
   * ends in ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityOnboardingProcessAccountDetailsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order, so if btnNext and mainView were both absent, only btnNext
      // would be reported.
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

      id = R.id.onboardingProcessAccountDetailsView;
      LinearLayout onboardingProcessAccountDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingProcessAccountDetailsView == null) {
        break missingId;
      }

      // The assignment casts the view to OnboardingStepProgressView. A view with this id but
      // another class throws ClassCastException at this point.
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

      // All fourteen lookups succeeded when control reaches this line. The cast relies on the
      // precondition stated for bind.
      return new ActivityOnboardingProcessAccountDetailsBinding((FrameLayout) rootView, btnNext,
          contactUsButton, createAccountHeaderView, dynamicOnboardingView, goBackBtn, logoutButton,
          mainView, nestedScrollView, noInternetView, onboardingProcessAccountDetailsView,
          onboardingStepProgressView, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // The exception names the first missing view, e.g. "com.garneria.android:id/btnNext",
    // which is the first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so a caller never receives a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
