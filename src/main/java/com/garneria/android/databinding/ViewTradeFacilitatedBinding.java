/*
 * Gives typed access to the root LinearLayout of view_trade_facilitated and its two required
 * TextViews. inflate builds the tree and bind fills the fields, checking tradeFacilitatedBy before
 * tradeFacilitatedHow. If either is missing, bind throws a NullPointerException with the first
 * missing view's resource name.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ViewTradeFacilitatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tradeFacilitatedBy;

  @NonNull
  public final TextView tradeFacilitatedHow;

  private ViewTradeFacilitatedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tradeFacilitatedBy, @NonNull TextView tradeFacilitatedHow) {
    this.rootView = rootView;
    this.tradeFacilitatedBy = tradeFacilitatedBy;
    this.tradeFacilitatedHow = tradeFacilitatedHow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTradeFacilitatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTradeFacilitatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, and parent is passed only for layout parameters.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_trade_facilitated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTradeFacilitatedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that view's ID.
    int id;
    // If both TextViews are absent, only tradeFacilitatedBy is reported, since its check breaks
    // first.
    missingId: {
      id = R.id.tradeFacilitatedBy;
      TextView tradeFacilitatedBy = ViewBindings.findChildViewById(rootView, id);
      if (tradeFacilitatedBy == null) {
        break missingId;
      }

      id = R.id.tradeFacilitatedHow;
      TextView tradeFacilitatedHow = ViewBindings.findChildViewById(rootView, id);
      if (tradeFacilitatedHow == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null. The cast fails with ClassCastException
      // if the root is not a LinearLayout.
      return new ViewTradeFacilitatedBinding((LinearLayout) rootView, tradeFacilitatedBy,
          tradeFacilitatedHow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
