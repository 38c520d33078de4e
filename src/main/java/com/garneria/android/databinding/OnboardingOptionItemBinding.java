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
 * A view binding class for the {@code onboarding_option_item} layout.
 * <p>
 * In this case, this binding represents the layout file {@code onboarding_option_item.xml}
 * and provides access to the views defined within that layout.
 */
public final class OnboardingOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCountryIcon;

  /**
   * Declared as a plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View onboardingOptionDividerView;

  @NonNull
  public final TextView onboardingOptionTextView;

  private OnboardingOptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCountryIcon, @NonNull View onboardingOptionDividerView,
      @NonNull TextView onboardingOptionTextView) {
    this.rootView = rootView;
    this.imageViewCountryIcon = imageViewCountryIcon;
    this.onboardingOptionDividerView = onboardingOptionDividerView;
    this.onboardingOptionTextView = onboardingOptionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@code OnboardingOptionItemBinding} from the provided
   * LayoutInflater and optional parent ViewGroup.
   *
   * @param inflater       The LayoutInflater used to inflate the view.
   * @param parent         The optional parent ViewGroup to which the inflated view will be attached.
   * @param attachToParent If {@code true}, the inflated view will be attached to the provided parent ViewGroup.
   *                       If {@code false}, it will not be attached to the parent.
   * @return A newly created instance of {@code OnboardingOptionItemBinding}.
   */
  @NonNull
  public static OnboardingOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent is passed only so the root gets layout params of the
    // parent's type.
    View root = inflater.inflate(R.layout.onboarding_option_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to the {@code onboarding_option_item} layout and returns a new instance of {@code OnboardingOptionItemBinding}.
   * <p>
   * In this case, the provided {@code rootView} represents the root of the {@code onboarding_option_item} layout.
   * </p>
   *
   * @param rootView The root {@link View} to bind.
   * @return A newly created instance of {@code OnboardingOptionItemBinding} bound to the provided {@code rootView}.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static OnboardingOptionItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view is named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the ID that was not found. Reaching the return skips the throw.
    missingId: {
      id = R.id.imageViewCountryIcon;
      // findChildViewById is generic, so a view of another type under this ID throws
      // ClassCastException on assignment. Lookups run in field order, so only the first missing
      // view is reported.
      ImageView imageViewCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCountryIcon == null) {
        break missingId;
      }

      id = R.id.onboardingOptionDividerView;
      View onboardingOptionDividerView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingOptionDividerView == null) {
        break missingId;
      }

      id = R.id.onboardingOptionTextView;
      TextView onboardingOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingOptionTextView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new OnboardingOptionItemBinding((LinearLayout) rootView, imageViewCountryIcon,
          onboardingOptionDividerView, onboardingOptionTextView);
    }
    // Reached only through a break. A layout without onboardingOptionDividerView has the icon
    // found first, then stops and names the divider's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
