/*
 * Binds the views of the custom_swipe_button_activate_text layout to final fields, so callers
 * reach them without their own findViewById calls. A caller inflates through either inflate
 * overload, both of which lead into bind, or binds an existing RelativeLayout-rooted tree
 * directly. The fields are set once in the private constructor and never change afterwards.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class CustomSwipeButtonActivateTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirmedTextView;

  @NonNull
  public final LinearLayout iconImageView;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final SeekBar swipeSeekBar;

  private CustomSwipeButtonActivateTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView confirmedTextView, @NonNull LinearLayout iconImageView,
      @NonNull TextView mainTextView, @NonNull SeekBar swipeSeekBar) {
    this.rootView = rootView;
    this.confirmedTextView = confirmedTextView;
    this.iconImageView = iconImageView;
    this.mainTextView = mainTextView;
    this.swipeSeekBar = swipeSeekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSwipeButtonActivateTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no container layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSwipeButtonActivateTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the returned root is attached at
    // most once; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_swipe_button_activate_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSwipeButtonActivateTextBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // Lookups run in a fixed order and stop at the first null. The labeled break skips the
    // constructor call and falls through to the error path with id still holding that view's id.
    missingId: {
      id = R.id.confirmedTextView;
      TextView confirmedTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmedTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      LinearLayout iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.mainTextView;
      TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.swipeSeekBar;
      SeekBar swipeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (swipeSeekBar == null) {
        break missingId;
      }

      // All four children exist here. The root itself is cast, so a root of another type fails
      // with ClassCastException instead of the missing-view error.
      return new CustomSwipeButtonActivateTextBinding((RelativeLayout) rootView, confirmedTextView,
          iconImageView, mainTextView, swipeSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
