/*
 * Binds the views of the activity_show_rsi_alert_splits layout to typed final fields, so callers
 * don't have to look up each view by id themselves. Both inflate overloads end in bind, and an
 * already inflated root can also be passed to bind directly. bind looks up five views in a fixed
 * order and builds the object only when all of them are found, so no field is ever null; otherwise
 * it throws, naming the first id that is missing.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityShowRsiAlertSplitsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which the ViewBinding interface requires; it holds the
   * same view that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton goBackBtn;

  @NonNull
  public final TextView rsiAlertOutstandingAmount;

  @NonNull
  public final LinearLayout rsiAlertSplitsContainer;

  @NonNull
  public final TextView rsiAlertTotalAmountBooked;

  @NonNull
  public final LinearLayout showRateAlertView;

  private ActivityShowRsiAlertSplitsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton goBackBtn, @NonNull TextView rsiAlertOutstandingAmount,
      @NonNull LinearLayout rsiAlertSplitsContainer, @NonNull TextView rsiAlertTotalAmountBooked,
      @NonNull LinearLayout showRateAlertView) {
    this.rootView = rootView;
    this.goBackBtn = goBackBtn;
    this.rsiAlertOutstandingAmount = rsiAlertOutstandingAmount;
    this.rsiAlertSplitsContainer = rsiAlertSplitsContainer;
    this.rsiAlertTotalAmountBooked = rsiAlertTotalAmountBooked;
    this.showRateAlertView = showRateAlertView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowRsiAlertSplitsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowRsiAlertSplitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. The parent
    // is still passed so the inflater can create layout params for the root. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_show_rsi_alert_splits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowRsiAlertSplitsBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the one that was not found.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below, so the constructor
    // is never reached with a null view.
    missingId: {
      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.rsiAlertOutstandingAmount;
      TextView rsiAlertOutstandingAmount = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertOutstandingAmount == null) {
        break missingId;
      }

      id = R.id.rsiAlertSplitsContainer;
      LinearLayout rsiAlertSplitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertSplitsContainer == null) {
        break missingId;
      }

      id = R.id.rsiAlertTotalAmountBooked;
      TextView rsiAlertTotalAmountBooked = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertTotalAmountBooked == null) {
        break missingId;
      }

      id = R.id.showRateAlertView;
      LinearLayout showRateAlertView = ViewBindings.findChildViewById(rootView, id);
      if (showRateAlertView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityShowRsiAlertSplitsBinding((FrameLayout) rootView, goBackBtn,
          rsiAlertOutstandingAmount, rsiAlertSplitsContainer, rsiAlertTotalAmountBooked,
          showRateAlertView);
    }
    // Example: if rsiAlertSplitsContainer is absent, the block exits with id equal to
    // R.id.rsiAlertSplitsContainer, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
