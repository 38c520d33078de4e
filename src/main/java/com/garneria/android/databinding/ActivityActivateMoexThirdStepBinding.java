/*
 * Binds the activity_activate_moex_third_step layout: inflate reads the layout and calls bind on
 * its root, bind resolves customBookButton, goBackBtn and showRateAlertView by id, and the private
 * constructor keeps them with the FrameLayout root. Its widget types match the second step binding
 * exactly; the layout resource and class name are the only differences.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

import loaders.ActivateCustomSwipeButton;

public final class ActivityActivateMoexThirdStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActivateCustomSwipeButton customBookButton;

  @NonNull
  public final ImageButton goBackBtn;

  @NonNull
  public final LinearLayout showRateAlertView;

  private ActivityActivateMoexThirdStepBinding(@NonNull FrameLayout rootView,
      @NonNull ActivateCustomSwipeButton customBookButton, @NonNull ImageButton goBackBtn,
      @NonNull LinearLayout showRateAlertView) {
    this.rootView = rootView;
    this.customBookButton = customBookButton;
    this.goBackBtn = goBackBtn;
    this.showRateAlertView = showRateAlertView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateMoexThirdStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes have no container to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateMoexThirdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_activate_moex_third_step, parent, false);
    // parent must be non-null whenever attachToParent is true; addView runs before bind, so the
    // tree is already in parent when its views are looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateMoexThirdStepBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup searches under rootView; breaking out skips the constructor and falls through
    // to the error path.
    missingId: {
      id = R.id.customBookButton;
      ActivateCustomSwipeButton customBookButton = ViewBindings.findChildViewById(rootView, id);
      if (customBookButton == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.showRateAlertView;
      LinearLayout showRateAlertView = ViewBindings.findChildViewById(rootView, id);
      if (showRateAlertView == null) {
        break missingId;
      }

      return new ActivityActivateMoexThirdStepBinding((FrameLayout) rootView, customBookButton,
          goBackBtn, showRateAlertView);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
