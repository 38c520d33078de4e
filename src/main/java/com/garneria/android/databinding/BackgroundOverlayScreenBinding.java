/*
 * Holds typed references to the icon, the name text and the overlay container of one inflated
 * background_overlay_screen tree, whose root is a FrameLayout. Either inflate method builds the
 * tree and hands it to bind, which looks up each child by id and throws with the resource name of
 * the first id it cannot find. An instance exists only after all three lookups succeed, so none of
 * its fields is ever null.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * A view binding class for the layout file {@code background_overlay_screen.xml}.
 */
public final class BackgroundOverlayScreenBinding implements ViewBinding {
  /**
   * The view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView companyIcon;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayout whiteOverlayContainer;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * found.
   */
  private BackgroundOverlayScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView companyIcon, @NonNull TextView companyName,
      @NonNull LinearLayout whiteOverlayContainer) {
    this.rootView = rootView;
    this.companyIcon = companyIcon;
    this.companyName = companyName;
    this.whiteOverlayContainer = whiteOverlayContainer;
  }

  /**
   * Returns the view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundOverlayScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundOverlayScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated layout itself rather than parent,
    // while a non-null parent still supplies the root's layout params; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.background_overlay_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundOverlayScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in this order and the first null exits the block; with companyIcon found but
    // both companyName and whiteOverlayContainer absent, id is left at R.id.companyName and only
    // that name reaches the message.
    missingId: {
      id = R.id.companyIcon;
      ImageView companyIcon = ViewBindings.findChildViewById(rootView, id);
      if (companyIcon == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.whiteOverlayContainer;
      LinearLayout whiteOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (whiteOverlayContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new BackgroundOverlayScreenBinding((FrameLayout) rootView, companyIcon, companyName,
          whiteOverlayContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
