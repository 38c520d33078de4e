/*
 * Binds the five views of the onboarding option selection layout to typed fields, with a
 * LinearLayout as the root. The inflate methods load the layout and delegate to bind. bind finds
 * each view by id in field order and builds the immutable binding only when all five exist.
 * Otherwise it throws, naming the first id it could not find.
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

public final class ActivityOnboardingOptionSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeSelectionActivityBtn;

  @NonNull
  public final TextView onboardingOptionTitleTextView;

  @NonNull
  public final RecyclerView recyclerViewOnboardingOptions;

  @NonNull
  public final TextView searchCancelBtn;

  @NonNull
  public final EditText searchEditText;

  /**
   * Only bind calls this constructor, after confirming that each argument was found, so it stores
   * the references without checks.
   */
  private ActivityOnboardingOptionSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeSelectionActivityBtn,
      @NonNull TextView onboardingOptionTitleTextView,
      @NonNull RecyclerView recyclerViewOnboardingOptions, @NonNull TextView searchCancelBtn,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.closeSelectionActivityBtn = closeSelectionActivityBtn;
    this.onboardingOptionTitleTextView = onboardingOptionTitleTextView;
    this.recyclerViewOnboardingOptions = recyclerViewOnboardingOptions;
    this.searchCancelBtn = searchCancelBtn;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingOptionSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingOptionSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation lets the inflater return the layout's own LinearLayout root
    // instead of the parent.
    View root = inflater.inflate(R.layout.activity_onboarding_option_selection, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The final cast requires rootView to be a LinearLayout. The five views are searched among its
   * descendants.
   */
  @NonNull
  public static ActivityOnboardingOptionSelectionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeSelectionActivityBtn;
      ImageButton closeSelectionActivityBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectionActivityBtn == null) {
        break missingId;
      }

      id = R.id.onboardingOptionTitleTextView;
      TextView onboardingOptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingOptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.recyclerViewOnboardingOptions;
      // The RecyclerView is only located here. No adapter or layout manager is set, so the caller
      // has to supply both before it shows items.
      RecyclerView recyclerViewOnboardingOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOnboardingOptions == null) {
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

      // This line is reached only with all five views non-null.
      return new ActivityOnboardingOptionSelectionBinding((LinearLayout) rootView,
          closeSelectionActivityBtn, onboardingOptionTitleTextView, recyclerViewOnboardingOptions,
          searchCancelBtn, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is reported even if later lookups would also fail, because the labelled block is
    // left at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
