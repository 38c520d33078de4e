/*
 * Binds the clickable_payments_component layout, exposing its LinearLayout root and the single
 * required child dynamicPaymentsView. inflate creates the tree and calls bind, which throws a
 * NullPointerException naming the id if that child is absent.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ClickablePaymentsComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dynamicPaymentsView;

  private ClickablePaymentsComponentBinding(@NonNull LinearLayout rootView,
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
  public static ClickablePaymentsComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickablePaymentsComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's root; attaching to the parent, if
    // asked for, happens through addView.
    View root = inflater.inflate(R.layout.clickable_payments_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickablePaymentsComponentBinding bind(@NonNull View rootView) {
    // With one required view there is no labelled block; the id is kept only to build the error
    // message on failure.
    int id = R.id.dynamicPaymentsView;
    LinearLayout dynamicPaymentsView = ViewBindings.findChildViewById(rootView, id);
    if (dynamicPaymentsView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a LinearLayout, otherwise it throws
    // ClassCastException.
    return new ClickablePaymentsComponentBinding((LinearLayout) rootView, dynamicPaymentsView);
  }
}
