package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * A view binding class for the {@code onboarding_step_progress_view} layout.
 * <p>
 * In this case, this binding represents the layout file {@code onboarding_step_progress_view.xml}
 * and provides access to the views defined within that layout.
 */
public final class OnboardingStepProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Connectors exist only for the second and third steps. The first step has no connector field.
   */
  @NonNull
  public final View onboardingConnectorSecondStep;

  @NonNull
  public final View onboardingConnectorThirdStep;

  /**
   * Each step has a LinearLayout container plus an ImageView and a TextView. The container is
   * typed LinearLayout even though its name ends in ImageView.
   */
  @NonNull
  public final LinearLayout onboardingFirstStepBaseImageView;

  @NonNull
  public final ImageView onboardingFirstStepImageView;

  @NonNull
  public final TextView onboardingFirstStepTextView;

  @NonNull
  public final LinearLayout onboardingSecondStepBaseImageView;

  @NonNull
  public final ImageView onboardingSecondStepImageView;

  @NonNull
  public final TextView onboardingSecondStepTextView;

  @NonNull
  public final LinearLayout onboardingThirdStepBaseImageView;

  @NonNull
  public final ImageView onboardingThirdStepImageView;

  @NonNull
  public final TextView onboardingThirdStepTextView;

  /**
   * Parameters follow the same order bind looks them up in. All must be non-null, and bind only
   * calls this after every lookup succeeds.
   */
  private OnboardingStepProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull View onboardingConnectorSecondStep, @NonNull View onboardingConnectorThirdStep,
      @NonNull LinearLayout onboardingFirstStepBaseImageView,
      @NonNull ImageView onboardingFirstStepImageView,
      @NonNull TextView onboardingFirstStepTextView,
      @NonNull LinearLayout onboardingSecondStepBaseImageView,
      @NonNull ImageView onboardingSecondStepImageView,
      @NonNull TextView onboardingSecondStepTextView,
      @NonNull LinearLayout onboardingThirdStepBaseImageView,
      @NonNull ImageView onboardingThirdStepImageView,
      @NonNull TextView onboardingThirdStepTextView) {
    this.rootView = rootView;
    this.onboardingConnectorSecondStep = onboardingConnectorSecondStep;
    this.onboardingConnectorThirdStep = onboardingConnectorThirdStep;
    this.onboardingFirstStepBaseImageView = onboardingFirstStepBaseImageView;
    this.onboardingFirstStepImageView = onboardingFirstStepImageView;
    this.onboardingFirstStepTextView = onboardingFirstStepTextView;
    this.onboardingSecondStepBaseImageView = onboardingSecondStepBaseImageView;
    this.onboardingSecondStepImageView = onboardingSecondStepImageView;
    this.onboardingSecondStepTextView = onboardingSecondStepTextView;
    this.onboardingThirdStepBaseImageView = onboardingThirdStepBaseImageView;
    this.onboardingThirdStepImageView = onboardingThirdStepImageView;
    this.onboardingThirdStepTextView = onboardingThirdStepTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingStepProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML are dropped, because no layout
    // params can be generated.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@code OnboardingStepProgressViewBinding} from the provided
   * LayoutInflater and optional parent ViewGroup.
   *
   * @param inflater       The LayoutInflater used to inflate the view.
   * @param parent         The optional parent ViewGroup to which the inflated view will be attached.
   * @param attachToParent If {@code true}, the inflated view will be attached to the provided parent ViewGroup.
   *                       If {@code false}, it will not be attached to the parent.
   * @return A newly created instance of {@code OnboardingStepProgressViewBinding}.
   */
  @NonNull
  public static OnboardingStepProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only decides which layout params type the
    // root receives.
    View root = inflater.inflate(R.layout.onboarding_step_progress_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to the {@code onboarding_step_progress_view} layout and returns a new instance of {@code OnboardingStepProgressViewBinding}.
   * <p>
   * In this case, the provided {@code rootView} represents the root of the {@code onboarding_step_progress_view} layout.
   * </p>
   *
   * @param rootView The root {@link View} to bind.
   * @return A newly created instance of {@code OnboardingStepProgressViewBinding} bound to the provided {@code rootView}.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static OnboardingStepProgressViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view is named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block with id set to the missing view's ID.
    // Only a full set of eleven views reaches the return.
    missingId: {
      id = R.id.onboardingConnectorSecondStep;
      // The connectors are looked up first, so a missing connector is reported before any missing
      // step view.
      View onboardingConnectorSecondStep = ViewBindings.findChildViewById(rootView, id);
      if (onboardingConnectorSecondStep == null) {
        break missingId;
      }

      id = R.id.onboardingConnectorThirdStep;
      View onboardingConnectorThirdStep = ViewBindings.findChildViewById(rootView, id);
      if (onboardingConnectorThirdStep == null) {
        break missingId;
      }

      id = R.id.onboardingFirstStepBaseImageView;
      // findChildViewById infers its type from the assignment. If the XML holds something other
      // than a LinearLayout under this ID, ClassCastException is thrown here, not the missing-view
      // exception.
      LinearLayout onboardingFirstStepBaseImageView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFirstStepBaseImageView == null) {
        break missingId;
      }

      id = R.id.onboardingFirstStepImageView;
      ImageView onboardingFirstStepImageView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFirstStepImageView == null) {
        break missingId;
      }

      id = R.id.onboardingFirstStepTextView;
      TextView onboardingFirstStepTextView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFirstStepTextView == null) {
        break missingId;
      }

      id = R.id.onboardingSecondStepBaseImageView;
      LinearLayout onboardingSecondStepBaseImageView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSecondStepBaseImageView == null) {
        break missingId;
      }

      id = R.id.onboardingSecondStepImageView;
      ImageView onboardingSecondStepImageView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSecondStepImageView == null) {
        break missingId;
      }

      id = R.id.onboardingSecondStepTextView;
      TextView onboardingSecondStepTextView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSecondStepTextView == null) {
        break missingId;
      }

      id = R.id.onboardingThirdStepBaseImageView;
      LinearLayout onboardingThirdStepBaseImageView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingThirdStepBaseImageView == null) {
        break missingId;
      }

      id = R.id.onboardingThirdStepImageView;
      ImageView onboardingThirdStepImageView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingThirdStepImageView == null) {
        break missingId;
      }

      id = R.id.onboardingThirdStepTextView;
      TextView onboardingThirdStepTextView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingThirdStepTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or ClassCastException is thrown.
      return new OnboardingStepProgressViewBinding((LinearLayout) rootView,
          onboardingConnectorSecondStep, onboardingConnectorThirdStep,
          onboardingFirstStepBaseImageView, onboardingFirstStepImageView,
          onboardingFirstStepTextView, onboardingSecondStepBaseImageView,
          onboardingSecondStepImageView, onboardingSecondStepTextView,
          onboardingThirdStepBaseImageView, onboardingThirdStepImageView,
          onboardingThirdStepTextView);
    }
    // The name is resolved only on the failure path. If only onboardingThirdStepTextView is
    // absent, the ten earlier lookups succeed and the message names that last ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
