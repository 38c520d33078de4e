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
 * A view binding class for the {@code no_completed_same_currency_trades} layout.
 * <p>
 * In this case, this binding represents the layout file {@code no_completed_same_currency_trades.xml}
 * and provides access to its root view.
 */
public final class NoCompletedSameCurrencyTradesBinding implements ViewBinding {
  /**
   * The binding keeps just the root view. No child views are exposed.
   */
  @NonNull
  private final LinearLayout rootView;

  private NoCompletedSameCurrencyTradesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoCompletedSameCurrencyTradesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are ignored, because there is
    // no container to generate layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@code NoCompletedSameCurrencyTradesBinding} from the provided
   * LayoutInflater and optional parent ViewGroup.
   *
   * @param inflater       The LayoutInflater used to inflate the view.
   * @param parent         The optional parent ViewGroup to which the inflated view will be attached.
   * @param attachToParent If {@code true}, the inflated view will be attached to the provided parent ViewGroup.
   *                       If {@code false}, it will not be attached to the parent.
   * @return A newly created instance of {@code NoCompletedSameCurrencyTradesBinding}.
   */
  @NonNull
  public static NoCompletedSameCurrencyTradesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflating. The parent supplies only layout params, and
    // addView below does the attach.
    View root = inflater.inflate(R.layout.no_completed_same_currency_trades, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent ends in NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to the {@code no_completed_same_currency_trades} layout and returns a new instance of {@code NoCompletedSameCurrencyTradesBinding}.
   * <p>
   * In this case, the provided {@code rootView} represents the root of the {@code no_completed_same_currency_trades} layout.
   * </p>
   *
   * @param rootView The root {@link View} to bind.
   * @return A newly created instance of {@code NoCompletedSameCurrencyTradesBinding} bound to the provided {@code rootView}.
   * @throws NullPointerException if {@code rootView} is {@code null}.
   */
  @NonNull
  public static NoCompletedSameCurrencyTradesBinding bind(@NonNull View rootView) {

    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs a LinearLayout at the layout root. Other view types throw ClassCastException.
    return new NoCompletedSameCurrencyTradesBinding((LinearLayout) rootView);
  }
}
