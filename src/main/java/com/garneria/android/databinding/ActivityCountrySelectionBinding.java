/*
 * Binds the country-selection layout's close button, RecyclerView, cancel text and search field to
 * typed fields. inflate inflates the layout and passes its root to bind. bind finds the four views
 * by id in order and throws NullPointerException naming the first id it cannot find.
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

public final class ActivityCountrySelectionBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind, after all four lookups have returned non-null
   * views.
   */
  private ActivityCountrySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeSelectionActivityBtn,
      @NonNull RecyclerView recyclerViewCountries, @NonNull TextView searchCancelBtn,
      @NonNull EditText searchEditText) {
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
  public static ActivityCountrySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. A null parent with
    // attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.activity_country_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountrySelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps straight to the error path with id still set. For example, a missing
    // searchEditText is detected only after the first three lookups succeed.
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

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ActivityCountrySelectionBinding((LinearLayout) rootView, closeSelectionActivityBtn,
          recyclerViewCountries, searchCancelBtn, searchEditText);
    }
    // The resource name of the first missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
