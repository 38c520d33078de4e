/*
 * Binds the account-deletion layout, whose root is a FrameLayout, to fourteen typed child fields.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind looks up
 * each child by id beneath the root and calls the private constructor only once every child is
 * found. The resulting object is read-only: callers show getRoot and act on the children through
 * the public final fields. If any child is absent, binding fails with a NullPointerException that
 * carries the missing view's resource name.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each public field refers to a view inside the tree rooted at rootView; the object holds
 * references only and keeps no state of its own.
 */
public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeText;

  @NonNull
  public final TextView deleteAccountBtn;

  @NonNull
  public final EditText deleteAccountCurrentPassword;

  @NonNull
  public final TextInputLayout deleteAccountCurrentPasswordTil;

  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * mainView is a FrameLayout found beneath the root, not the root itself, because
   * findChildViewById skips the view it starts from.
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
   * Takes the root plus one argument per child, in the same alphabetical order that bind looks
   * them up.
   */
  private ActivityDeleteAccountBinding(@NonNull FrameLayout rootView, @NonNull TextView accountName,
      @NonNull ImageView accountTypeIcon, @NonNull TextView accountTypeText,
      @NonNull TextView deleteAccountBtn, @NonNull EditText deleteAccountCurrentPassword,
      @NonNull TextInputLayout deleteAccountCurrentPasswordTil, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout manageAccountScreen,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout settingsHeaderView,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeText = accountTypeText;
    this.deleteAccountBtn = deleteAccountBtn;
    this.deleteAccountCurrentPassword = deleteAccountCurrentPassword;
    this.deleteAccountCurrentPasswordTil = deleteAccountCurrentPasswordTil;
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
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false for attachment gives the root layout params generated
    // by parent, yet keeps the returned view as the inflated root so bind can search it.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    // Lookups run alphabetically by id name; if both goBackBtn and underMaintenanceView are
    // missing, the error reports goBackBtn.
    missingId: {
      id = R.id.accountName;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountTypeIcon;
      ImageView accountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.accountTypeText;
      TextView accountTypeText = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeText == null) {
        break missingId;
      }

      id = R.id.deleteAccountBtn;
      TextView deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBtn == null) {
        break missingId;
      }

      id = R.id.deleteAccountCurrentPassword;
      EditText deleteAccountCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountCurrentPassword == null) {
        break missingId;
      }

      // The TextInputLayout and the EditText are both required and are looked up separately, so
      // each id must exist on its own in the layout.
      id = R.id.deleteAccountCurrentPasswordTil;
      TextInputLayout deleteAccountCurrentPasswordTil = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountCurrentPasswordTil == null) {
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

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // bind was given a root that is not a FrameLayout.
      return new ActivityDeleteAccountBinding((FrameLayout) rootView, accountName, accountTypeIcon,
          accountTypeText, deleteAccountBtn, deleteAccountCurrentPassword,
          deleteAccountCurrentPasswordTil, goBackBtn, mainView, manageAccountScreen, noInternetView,
          settingsHeaderView, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // id still holds the lookup that failed, so the message names the first missing view in the
    // order checked above, e.g. "com.garneria.android:id/accountName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
