/*
 * Binds the account-management layout by finding fourteen required views beneath its FrameLayout
 * root and holding final references to them. The two inflate methods create the view tree and pass
 * the new root to bind; bind can also be called directly on an existing root. Lookups run in a
 * fixed sequence, and the first one that finds nothing ends binding with an exception naming that
 * ID. A returned object therefore always has every field filled.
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

public final class ActivityManageAccountBinding implements ViewBinding {
  /**
   * The object that getRoot returns and that the layout's views live under; bind casts it to
   * FrameLayout, so a root of another class cannot be bound.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView accountTypeIcon;

  @NonNull
  public final TextView accountTypeText;

  @NonNull
  public final LinearLayout activatedPartnersBtn;

  @NonNull
  public final LinearLayout authorisedUsersBtn;

  @NonNull
  public final TextView deleteAccountBtn;

  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * A FrameLayout found by ID beneath the root and separate from rootView, since findChildViewById
   * does not match the root itself.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout manageAccountScreen;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Only bind calls this, after each view has passed its null check, so the constructor just
   * stores the arguments.
   */
  private ActivityManageAccountBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountName, @NonNull TextView accountTypeIcon,
      @NonNull TextView accountTypeText, @NonNull LinearLayout activatedPartnersBtn,
      @NonNull LinearLayout authorisedUsersBtn, @NonNull TextView deleteAccountBtn,
      @NonNull LinearLayout goBackBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout manageAccountScreen, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout settingsHeaderView, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeText = accountTypeText;
    this.activatedPartnersBtn = activatedPartnersBtn;
    this.authorisedUsersBtn = authorisedUsersBtn;
    this.deleteAccountBtn = deleteAccountBtn;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.manageAccountScreen = manageAccountScreen;
    this.noInternetView = noInternetView;
    this.settingsHeaderView = settingsHeaderView;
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
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so root layout attributes
    // are left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps LayoutInflater returning the inflated root rather than the parent,
    // which is what bind needs. The parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_manage_account, parent, false);
    if (attachToParent) {
      // Attaching is done here instead; a null parent with attachToParent true throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageAccountBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the failure path below can report which view was
    // missing.
    int id;
    // Each null check breaks out of this block; falling out of it means a lookup failed, since
    // success always returns from inside.
    missingId: {
      id = R.id.accountName;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountTypeIcon;
      TextView accountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.accountTypeText;
      TextView accountTypeText = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeText == null) {
        break missingId;
      }

      id = R.id.activatedPartnersBtn;
      LinearLayout activatedPartnersBtn = ViewBindings.findChildViewById(rootView, id);
      if (activatedPartnersBtn == null) {
        break missingId;
      }

      // Example: when the layout lacks authorisedUsersBtn, the five lookups above succeed and this
      // one returns null. The break leaves id as R.id.authorisedUsersBtn, and the nine lookups
      // after it are skipped.
      id = R.id.authorisedUsersBtn;
      LinearLayout authorisedUsersBtn = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUsersBtn == null) {
        break missingId;
      }

      id = R.id.deleteAccountBtn;
      TextView deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBtn == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.manageAccountScreen;
      LinearLayout manageAccountScreen = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountScreen == null) {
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

      // Every local is non-null here; only the cast of rootView can still fail.
      return new ActivityManageAccountBinding((FrameLayout) rootView, accountName, accountTypeIcon,
          accountTypeText, activatedPartnersBtn, authorisedUsersBtn, deleteAccountBtn, goBackBtn,
          mainView, manageAccountScreen, noInternetView, settingsHeaderView, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Converts the ID to its full resource name so the message says which view the layout lacks;
    // the exception is thrown instead of returning a partly filled object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
