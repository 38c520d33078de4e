/*
 * Gives typed access to a layout's FrameLayout root, its swipe button and its back button. inflate
 * builds the view tree from the layout resource and hands its root to bind. bind looks up each
 * child by id and builds the binding only once all are found. A missing child ends in a
 * NullPointerException naming the resource of the id that failed.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

import loaders.ActivateCustomSwipeButton;

/**
 * Holds the views of activity_activate_moex_first_step; each field is looked up once in bind and
 * then stays fixed.
 */
public final class ActivityActivateMoexFirstStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActivateCustomSwipeButton customBookButton;

  @NonNull
  public final ImageButton goBackBtn;

  private ActivityActivateMoexFirstStepBinding(@NonNull FrameLayout rootView,
      @NonNull ActivateCustomSwipeButton customBookButton, @NonNull ImageButton goBackBtn) {
    this.rootView = rootView;
    this.customBookButton = customBookButton;
    this.goBackBtn = goBackBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateMoexFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateMoexFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so bind gets the layout's own root and
    // not the parent; the root is added afterwards.
    View root = inflater.inflate(R.layout.activity_activate_moex_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateMoexFirstStepBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path after it.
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

      // A root that is not a FrameLayout throws ClassCastException here, after both views
      // were found.
      return new ActivityActivateMoexFirstStepBinding((FrameLayout) rootView, customBookButton,
          goBackBtn);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
