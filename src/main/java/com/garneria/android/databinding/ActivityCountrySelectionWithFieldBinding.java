/*
 * Gives typed access to the views of the country-selection layout so callers need no id lookups of
 * their own. Both inflate overloads build the layout and pass its root to bind. bind finds the
 * close button, country list, cancel text and search field by id, and builds the binding only when
 * all four are found. A missing view ends bind with a NullPointerException naming that view's
 * resource, and the root must be a LinearLayout or the cast fails.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityCountrySelectionWithFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeSelectionActivityBtn;

  @NonNull
  public final RecyclerView recyclerViewCountries;

  @NonNull
  public final TextView searchCancelBtn;

  @NonNull
  public final EditText searchEditText;

  private ActivityCountrySelectionWithFieldBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeSelectionActivityBtn, @NonNull RecyclerView recyclerViewCountries,
      @NonNull TextView searchCancelBtn, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.closeSelectionActivityBtn = closeSelectionActivityBtn;
    this.recyclerViewCountries = recyclerViewCountries;
    this.searchCancelBtn = searchCancelBtn;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountrySelectionWithFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrySelectionWithFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated from it. Attaching happens in
    // the next step, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_country_selection_with_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountrySelectionWithFieldBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.closeSelectionActivityBtn;
      ImageButton closeSelectionActivityBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectionActivityBtn == null) {
        break missingId;
      }

      id = R.id.recyclerViewCountries;
      RecyclerView recyclerViewCountries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCountries == null) {
        break missingId;
      }

      id = R.id.searchCancelBtn;
      TextView searchCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchCancelBtn == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null, so no public field of the binding is
      // ever null.
      return new ActivityCountrySelectionWithFieldBinding((LinearLayout) rootView,
          closeSelectionActivityBtn, recyclerViewCountries, searchCancelBtn, searchEditText);
    }
    // Example: if searchCancelBtn is absent, the break happens while id still holds
    // R.id.searchCancelBtn. The message then names that id, even though the two earlier lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
