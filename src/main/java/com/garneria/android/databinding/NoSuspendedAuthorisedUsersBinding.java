package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garneria.android.R;

/**
 * A view binding class for the {@code no_suspended_authorised_users} layout.
 * <p>
 * In this case, this binding represents the layout file {@code no_suspended_authorised_users.xml}
 * and provides access to its root view.
 */
public final class NoSuspendedAuthorisedUsersBinding implements ViewBinding {
  /**
   * The root is the only reference kept, so no child views are exposed.
   */
  @NonNull
  private final LinearLayout rootView;

  private NoSuspendedAuthorisedUsersBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSuspendedAuthorisedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@code NoSuspendedAuthorisedUsersBinding} from the provided
   * LayoutInflater and optional parent ViewGroup.
   *
   * @param inflater       The LayoutInflater used to inflate the view.
   * @param parent         The optional parent ViewGroup to which the inflated view will be attached.
   * @param attachToParent If {@code true}, the inflated view will be attached to the provided parent ViewGroup.
   *                       If {@code false}, it will not be attached to the parent.
   * @return A newly created instance of {@code NoSuspendedAuthorisedUsersBinding}.
   */
  @NonNull
  public static NoSuspendedAuthorisedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating never attaches. The parent is passed for layout params only, and the attach
    // happens through addView below.
    View root = inflater.inflate(R.layout.no_suspended_authorised_users, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to the {@code no_suspended_authorised_users} layout and returns a new instance of {@code NoSuspendedAuthorisedUsersBinding}.
   * <p>
   * In this case, the provided {@code rootView} represents the root of the {@code no_suspended_authorised_users} layout.
   * </p>
   *
   * @param rootView The root {@link View} to bind.
   * @return A newly created instance of {@code NoSuspendedAuthorisedUsersBinding} bound to the provided {@code rootView}.
   * @throws NullPointerException if {@code rootView} is {@code null}.
   */
  @NonNull
  public static NoSuspendedAuthorisedUsersBinding bind(@NonNull View rootView) {

    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a LinearLayout, or this cast throws ClassCastException.
    return new NoSuspendedAuthorisedUsersBinding((LinearLayout) rootView);
  }
}
