/*
 * Looks up the views of the terms-and-conditions layout once and keeps them in final fields.
 * Either inflate overload builds the layout and passes its root to bind. bind searches for each
 * required id in a fixed order and hands the results to the private constructor, or throws, so no
 * partly filled object is ever returned.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final LinearLayout termsAndConditionsView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null for the life
   * of the object.
   */
  private ActivityTermsAndConditionsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout goBackBtn, @NonNull LinearLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout settingsHeaderView,
      @NonNull LinearLayout termsAndConditionsView, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.settingsHeaderView = settingsHeaderView;
    this.termsAndConditionsView = termsAndConditionsView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params for the root. False stops it
    // from attaching, so inflate returns the new root itself rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_terms_and_conditions, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsAndConditionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported: if goBackBtn and mainView were both absent,
    // the break fires at the first check with id still R.id.goBackBtn.
    missingId: {
      id = R.id.goBackBtn;
      // This returns null when no descendant of rootView carries the id.
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsView;
      LinearLayout termsAndConditionsView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsView == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.tryAgainMaintenanceButton;
      TextView tryAgainMaintenanceButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainMaintenanceButton == null) {
        break missingId;
      }

      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups found a view. A layout whose root is not
      // a FrameLayout fails on this cast with a ClassCastException.
      return new ActivityTermsAndConditionsBinding((FrameLayout) rootView, goBackBtn, mainView,
          noInternetView, settingsHeaderView, termsAndConditionsView, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // This runs only after a break, with id holding the failed id, which getResourceName expands
    // to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
