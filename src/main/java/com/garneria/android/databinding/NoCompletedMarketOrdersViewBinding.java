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
 * A view binding class for the {@code no_completed_market_orders_view} layout.
 * <p>
 * In this case, this binding represents the layout file {@code no_completed_market_orders_view.xml}
 * and provides access to its root view.
 */
public final class NoCompletedMarketOrdersViewBinding implements ViewBinding {
  /**
   * Only the root is held, so this binding exposes no child views to callers.
   */
  @NonNull
  private final LinearLayout rootView;

  private NoCompletedMarketOrdersViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoCompletedMarketOrdersViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@code NoCompletedMarketOrdersViewBinding} from the provided
   * LayoutInflater and optional parent ViewGroup.
   *
   * @param inflater       The LayoutInflater used to inflate the view.
   * @param parent         The optional parent ViewGroup to which the inflated view will be attached.
   * @param attachToParent If {@code true}, the inflated view will be attached to the provided parent ViewGroup.
   *                       If {@code false}, it will not be attached to the parent.
   * @return A newly created instance of {@code NoCompletedMarketOrdersViewBinding}.
   */
  @NonNull
  public static NoCompletedMarketOrdersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the root gets layout
    // params matching it, and attaching is done below.
    View root = inflater.inflate(R.layout.no_completed_market_orders_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to the {@code no_completed_market_orders_view} layout and returns a new instance of {@code NoCompletedMarketOrdersViewBinding}.
   * <p>
   * In this case, the provided {@code rootView} represents the root of the {@code no_completed_market_orders_view} layout.
   * </p>
   *
   * @param rootView The root {@link View} to bind.
   * @return A newly created instance of {@code NoCompletedMarketOrdersViewBinding} bound to the provided {@code rootView}.
   * @throws NullPointerException if {@code rootView} is {@code null}.
   */
  @NonNull
  public static NoCompletedMarketOrdersViewBinding bind(@NonNull View rootView) {

    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new NoCompletedMarketOrdersViewBinding((LinearLayout) rootView);
  }
}
