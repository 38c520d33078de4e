/*
 * Binds the four views of the activity_show_rsi_rate_alert_triggers layout to final typed fields,
 * with the same flow as the other bindings: inflate, then bind, then a private constructor. bind
 * does the lookups in the order goBackBtn, rsiAlertOutstandingAmount, rsiAlertSplitsContainer,
 * showRateAlertView. It returns a binding only when all four exist; otherwise it throws with the
 * first missing name.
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

public final class ActivityShowRsiRateAlertTriggersBinding implements ViewBinding {
  /**
   * Only getRoot exposes this root, typed as FrameLayout because bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton goBackBtn;

  /**
   * The R.id constants are shared across the whole app, so this id resolves to the same integer as
   * the identically named view in other layouts.
   */
  @NonNull
  public final TextView rsiAlertOutstandingAmount;

  @NonNull
  public final LinearLayout rsiAlertSplitsContainer;

  @NonNull
  public final LinearLayout showRateAlertView;

  private ActivityShowRsiRateAlertTriggersBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton goBackBtn, @NonNull TextView rsiAlertOutstandingAmount,
      @NonNull LinearLayout rsiAlertSplitsContainer, @NonNull LinearLayout showRateAlertView) {
    this.rootView = rootView;
    this.goBackBtn = goBackBtn;
    this.rsiAlertOutstandingAmount = rsiAlertOutstandingAmount;
    this.rsiAlertSplitsContainer = rsiAlertSplitsContainer;
    this.showRateAlertView = showRateAlertView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowRsiRateAlertTriggersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowRsiRateAlertTriggersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; adding to it happens next, and only when
    // asked.
    View root = inflater.inflate(R.layout.activity_show_rsi_rate_alert_triggers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowRsiRateAlertTriggersBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the one that was not found.
    int id;
    // Each check stores its id before the lookup, so a break always leaves id pointing at the view
    // that failed.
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

      id = R.id.showRateAlertView;
      LinearLayout showRateAlertView = ViewBindings.findChildViewById(rootView, id);
      if (showRateAlertView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast even when all four children were found.
      return new ActivityShowRsiRateAlertTriggersBinding((FrameLayout) rootView, goBackBtn,
          rsiAlertOutstandingAmount, rsiAlertSplitsContainer, showRateAlertView);
    }
    // getResourceName turns the integer id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
