/*
 * Wraps the inflated clickable_payments_component_v1 layout in a typed holder whose root
 * LinearLayout is also exposed as dynamicPaymentsView. Both inflate overloads build the view tree
 * and end in bind, or a caller can pass an already inflated view straight to bind.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garneria.android.R;

public final class ClickablePaymentsComponentV1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the one root view for both
   * constructor arguments.
   */
  @NonNull
  public final LinearLayout dynamicPaymentsView;

  private ClickablePaymentsComponentV1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dynamicPaymentsView) {
    this.rootView = rootView;
    this.dynamicPaymentsView = dynamicPaymentsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickablePaymentsComponentV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickablePaymentsComponentV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater a parent lets it size the root from that parent's layout params.
    // Attaching is done separately, so attachToParent true needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.clickable_payments_component_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickablePaymentsComponentV1Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout dynamicPaymentsView = (LinearLayout) rootView;

    return new ClickablePaymentsComponentV1Binding((LinearLayout) rootView, dynamicPaymentsView);
  }
}
