/*
 * Binds the dashboard_custom_tab_layout layout, a LinearLayout root holding an image view and a
 * text view, to a typed holder. inflate creates the tree and delegates to bind, which finds both
 * children by id and constructs the holder only if both exist.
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

public final class DashboardCustomTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notificationDot;

  @NonNull
  public final TextView tabTextView;

  private DashboardCustomTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notificationDot, @NonNull TextView tabTextView) {
    this.rootView = rootView;
    this.notificationDot = notificationDot;
    this.tabTextView = tabTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that has no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater, and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dashboard_custom_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCustomTabLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // notificationDot is looked up first, so if both children are missing the error names
    // notificationDot.
    missingId: {
      id = R.id.notificationDot;
      ImageView notificationDot = ViewBindings.findChildViewById(rootView, id);
      if (notificationDot == null) {
        break missingId;
      }

      id = R.id.tabTextView;
      TextView tabTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new DashboardCustomTabLayoutBinding((LinearLayout) rootView, notificationDot,
          tabTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the missing view's resource name in package:id/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
