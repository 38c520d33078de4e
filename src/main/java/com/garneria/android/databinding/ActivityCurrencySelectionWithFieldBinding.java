/*
 * Binds the views of the currency-selection layout to typed fields. inflate loads the layout
 * resource and hands its root to bind, which looks up five required children by id and builds the
 * binding only when all of them are present. Callers show getRoot and reach the children through
 * the public final fields. A missing child stops binding with a NullPointerException that names
 * its resource id.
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

/**
 * Instances come only from bind, because the constructor is private; every field is assigned once
 * there and never reassigned.
 */
public final class ActivityCurrencySelectionWithFieldBinding implements ViewBinding {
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

  private ActivityCurrencySelectionWithFieldBinding(@NonNull LinearLayout rootView,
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
  public static ActivityCurrencySelectionWithFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the inflated root gets no layout params from
    // a container and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrencySelectionWithFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater derive layout params from
    // parent while still returning the layout's own root, which bind needs; attachment happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_currency_selection_with_field, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrencySelectionWithFieldBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    // Checks run in alphabetical order of id name, so if both closeSelectionActivityBtn and
    // searchEditText are absent, closeSelectionActivityBtn is reported.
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

      // The cast assumes the root is a LinearLayout; a root of another type throws
      // ClassCastException here, after all children were found.
      return new ActivityCurrencySelectionWithFieldBinding((LinearLayout) rootView,
          closeSelectionActivityBtn, currencySelectionTitle, recyclerViewCurrencies,
          searchCancelBtn, searchEditText);
    }
    // id still holds the lookup that failed, so the message names the first missing view in check
    // order, e.g. "com.garneria.android:id/searchEditText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
