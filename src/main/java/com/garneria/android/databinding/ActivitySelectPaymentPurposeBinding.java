/*
 * Binds the activity_select_payment_purpose layout to typed fields: inflate builds the view tree,
 * then bind finds a RecyclerView and a SearchView under the root and keeps them with the root
 * RelativeLayout. If an id cannot be found, bind throws a NullPointerException naming that id, so
 * a binding object exists only when both views were found.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivitySelectPaymentPurposeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewPaymentPurposes;

  @NonNull
  public final SearchView searchView;

  private ActivitySelectPaymentPurposeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewPaymentPurposes, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.recyclerViewPaymentPurposes = recyclerViewPaymentPurposes;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPaymentPurposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and attachToParent false, so the root
    // comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPaymentPurposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, so
    // bind always gets the RelativeLayout. Attaching is done below, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_select_payment_purpose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPaymentPurposeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerViewPaymentPurposes;
      RecyclerView recyclerViewPaymentPurposes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPaymentPurposes == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, after both lookups have passed.
      return new ActivitySelectPaymentPurposeBinding((RelativeLayout) rootView,
          recyclerViewPaymentPurposes, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
