/*
 * Builds a typed holder for the custom_bottom_menu_dashboard_item layout, exposing one icon
 * ImageView and one title TextView. The inflate overloads create the view tree and pass it to
 * bind. bind returns a binding only when both children are found and otherwise throws with the
 * first missing id's resource name.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class CustomBottomMenuDashboardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private CustomBottomMenuDashboardItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBottomMenuDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBottomMenuDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_bottom_menu_dashboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBottomMenuDashboardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers only views below rootView, so another view with the same short id
      // elsewhere in the window is never picked up.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both children exist; a root that is not a LinearLayout then fails with
      // ClassCastException.
      return new CustomBottomMenuDashboardItemBinding((LinearLayout) rootView, icon, title);
    }
    // If the icon is missing, the title lookup never runs and the message names R.id.icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
