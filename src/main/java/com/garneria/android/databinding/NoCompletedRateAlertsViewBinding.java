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
 * A view binding class for the {@code no_completed_rate_alerts_view} layout.
 * <p>
 * In this case, this binding represents the layout file {@code no_completed_rate_alerts_view.xml}
 * and provides access to its root view.
 */
public final class NoCompletedRateAlertsViewBinding implements ViewBinding {
  /**
   * The root is the only view this binding keeps, and callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  private NoCompletedRateAlertsViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoCompletedRateAlertsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the XML root are dropped and the caller must
    // set layout params before adding the view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@code NoCompletedRateAlertsViewBinding} from the provided
   * LayoutInflater and optional parent ViewGroup.
   *
   * @param inflater       The LayoutInflater used to inflate the view.
   * @param parent         The optional parent ViewGroup to which the inflated view will be attached.
   * @param attachToParent If {@code true}, the inflated view will be attached to the provided parent ViewGroup.
   *                       If {@code false}, it will not be attached to the parent.
   * @return A newly created instance of {@code NoCompletedRateAlertsViewBinding}.
   */
  @NonNull
  public static NoCompletedRateAlertsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when requested. The parent only lets the inflater create layout
    // params of the parent's type.
    View root = inflater.inflate(R.layout.no_completed_rate_alerts_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to the {@code no_completed_rate_alerts_view} layout and returns a new instance of {@code NoCompletedRateAlertsViewBinding}.
   * <p>
   * In this case, the provided {@code rootView} represents the root of the {@code no_completed_rate_alerts_view} layout.
   * </p>
   *
   * @param rootView The root {@link View} to bind.
   * @return A newly created instance of {@code NoCompletedRateAlertsViewBinding} bound to the provided {@code rootView}.
   * @throws NullPointerException if {@code rootView} is {@code null}.
   */
  @NonNull
  public static NoCompletedRateAlertsViewBinding bind(@NonNull View rootView) {

    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any layout root other than a LinearLayout makes this cast throw ClassCastException.
    return new NoCompletedRateAlertsViewBinding((LinearLayout) rootView);
  }
}
