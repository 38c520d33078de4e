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
 * A view binding class for the {@code no_completed_trades_view} layout.
 * <p>
 * In this case, this binding represents the layout file {@code no_completed_trades_view.xml}
 * and provides access to its root view.
 */
public final class NoCompletedTradesViewBinding implements ViewBinding {
  /**
   * Holds only the root. This layout exposes no child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  private NoCompletedTradesViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoCompletedTradesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's layout_ attributes, since it has no container
    // to make layout params from.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@code NoCompletedTradesViewBinding} from the provided
   * LayoutInflater and optional parent ViewGroup.
   *
   * @param inflater       The LayoutInflater used to inflate the view.
   * @param parent         The optional parent ViewGroup to which the inflated view will be attached.
   * @param attachToParent If {@code true}, the inflated view will be attached to the provided parent ViewGroup.
   *                       If {@code false}, it will not be attached to the parent.
   * @return A newly created instance of {@code NoCompletedTradesViewBinding}.
   */
  @NonNull
  public static NoCompletedTradesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag here is always false. The parent is passed just so the root gets matching
    // layout params.
    View root = inflater.inflate(R.layout.no_completed_trades_view, parent, false);
    if (attachToParent) {
      // A null parent reaching this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to the {@code no_completed_trades_view} layout and returns a new instance of {@code NoCompletedTradesViewBinding}.
   * <p>
   * In this case, the provided {@code rootView} represents the root of the {@code no_completed_trades_view} layout.
   * </p>
   *
   * @param rootView The root {@link View} to bind.
   * @return A newly created instance of {@code NoCompletedTradesViewBinding} bound to the provided {@code rootView}.
   * @throws NullPointerException if {@code rootView} is {@code null}.
   */
  @NonNull
  public static NoCompletedTradesViewBinding bind(@NonNull View rootView) {

    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException unless the layout root is a LinearLayout.
    return new NoCompletedTradesViewBinding((LinearLayout) rootView);
  }
}
