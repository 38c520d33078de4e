/*
 * Wraps the currency selection layout, a LinearLayout root holding a close button, a title, a
 * search field with its cancel control and a RecyclerView, in an object with one public final
 * field per view. inflate inflates the layout and delegates to bind. bind either finds all five
 * views or throws NullPointerException naming the first id it could not find.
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

public final class ActivityCurrencySelectionBinding implements ViewBinding {
  /**
   * Typed LinearLayout, so getRoot returns it without a cast; bind casts the root it receives to
   * this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeSelectionActivityBtn;

  @NonNull
  public final TextView currencySelectionTitle;

  @NonNull
  public final RecyclerView recyclerViewCurrencies;

  @NonNull
  public final TextView searchCancelBtn;

  @NonNull
  public final EditText searchEditText;

  private ActivityCurrencySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeSelectionActivityBtn, @NonNull TextView currencySelectionTitle,
      @NonNull RecyclerView recyclerViewCurrencies, @NonNull TextView searchCancelBtn,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.closeSelectionActivityBtn = closeSelectionActivityBtn;
    this.currencySelectionTitle = currencySelectionTitle;
    this.recyclerViewCurrencies = recyclerViewCurrencies;
    this.searchCancelBtn = searchCancelBtn;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCurrencySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrencySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own top view is returned because attachToRoot is false; attachment to parent,
    // if asked for, happens afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_currency_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrencySelectionBinding bind(@NonNull View rootView) {
    // On the first missing view, jumps out with its id for the error message.
    int id;
    missingId: {
      id = R.id.closeSelectionActivityBtn;
      ImageButton closeSelectionActivityBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectionActivityBtn == null) {
        break missingId;
      }

      id = R.id.currencySelectionTitle;
      TextView currencySelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (currencySelectionTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewCurrencies;
      // Only the RecyclerView reference is held; the binding sets no adapter or layout manager on
      // it.
      RecyclerView recyclerViewCurrencies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCurrencies == null) {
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

      // Reached only when all five lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityCurrencySelectionBinding((LinearLayout) rootView,
          closeSelectionActivityBtn, currencySelectionTitle, recyclerViewCurrencies,
          searchCancelBtn, searchEditText);
    }
    // The id left by the last assignment is the one whose lookup failed, named in
    // package:type/entry form in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
