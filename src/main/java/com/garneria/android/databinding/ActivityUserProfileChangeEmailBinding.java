/*
 * Holds typed references to the views of the change-email layout: the email, phone and
 * current-password inputs, a TextView per input named as its error, the unconfirmed-email notice,
 * save and cancel buttons, and the fallback screens. Instances come from inflate or bind, and
 * inflate always hands its new root to bind. bind finds all seventeen required child views in a
 * fixed order before the private constructor runs, so a binding either has every view or is never
 * created.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityUserProfileChangeEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView addRecipientViaEmailScreen;

  /**
   * The error TextViews are separate from their EditTexts. The binding only exposes them, so
   * callers show or clear an error message by setting the text or visibility themselves.
   */
  @NonNull
  public final TextView currentPasswordError;

  @NonNull
  public final TextView emailError;

  /**
   * In this layout goBackBtn is an ImageView, so a view of another class under this id, such as a
   * LinearLayout, fails the lookup's cast.
   */
  @NonNull
  public final ImageView goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView telephoneError;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  /**
   * The message text and its container unconfirmedEmailView are bound separately, so the wording
   * and the whole notice can be changed independently.
   */
  @NonNull
  public final TextView unconfirmedEmailText;

  @NonNull
  public final LinearLayout unconfirmedEmailView;

  @NonNull
  public final LinearLayout underMaintenanceView;

  @NonNull
  public final TextView userProfileCancelBtn;

  @NonNull
  public final EditText userProfileCurrentPassword;

  @NonNull
  public final EditText userProfileEmail;

  @NonNull
  public final EditText userProfilePhone;

  @NonNull
  public final TextView userProfileSaveBtn;

  /**
   * Called only from bind, once all seventeen lookups have succeeded. Each argument maps one to
   * one onto the field of the same name.
   */
  private ActivityUserProfileChangeEmailBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView addRecipientViaEmailScreen,
      @NonNull TextView currentPasswordError, @NonNull TextView emailError,
      @NonNull ImageView goBackBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull TextView telephoneError,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull TextView unconfirmedEmailText, @NonNull LinearLayout unconfirmedEmailView,
      @NonNull LinearLayout underMaintenanceView, @NonNull TextView userProfileCancelBtn,
      @NonNull EditText userProfileCurrentPassword, @NonNull EditText userProfileEmail,
      @NonNull EditText userProfilePhone, @NonNull TextView userProfileSaveBtn) {
    this.rootView = rootView;
    this.addRecipientViaEmailScreen = addRecipientViaEmailScreen;
    this.currentPasswordError = currentPasswordError;
    this.emailError = emailError;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.telephoneError = telephoneError;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.unconfirmedEmailText = unconfirmedEmailText;
    this.unconfirmedEmailView = unconfirmedEmailView;
    this.underMaintenanceView = underMaintenanceView;
    this.userProfileCancelBtn = userProfileCancelBtn;
    this.userProfileCurrentPassword = userProfileCurrentPassword;
    this.userProfileEmail = userProfileEmail;
    this.userProfilePhone = userProfilePhone;
    this.userProfileSaveBtn = userProfileSaveBtn;
  }

  /**
   * Returns the same FrameLayout that was given to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given a container's layout
   * params.
   */
  @NonNull
  public static ActivityUserProfileChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent set to true requires a non-null parent, because addView is then
   * called on it.
   */
  @NonNull
  public static ActivityUserProfileChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind casts to
    // FrameLayout. Attaching, when requested, happens on the next step.
    View root = inflater.inflate(R.layout.activity_user_profile_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing view is reported. For example, if userProfilePhone is absent, the
   * sixteenth lookup fails with id holding R.id.userProfilePhone, and userProfileSaveBtn is never
   * searched even if it is missing too.
   */
  @NonNull
  public static ActivityUserProfileChangeEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks to the code after this block with id still set to the failed id.
    // Leaving the block normally only happens through the return.
    missingId: {
      id = R.id.addRecipientViaEmailScreen;
      NestedScrollView addRecipientViaEmailScreen = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientViaEmailScreen == null) {
        break missingId;
      }

      id = R.id.currentPasswordError;
      TextView currentPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordError == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      // The local's type decides the cast: a view under this id that is not an ImageView throws
      // ClassCastException instead of yielding null.
      ImageView goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.telephoneError;
      TextView telephoneError = ViewBindings.findChildViewById(rootView, id);
      if (telephoneError == null) {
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

      id = R.id.unconfirmedEmailText;
      TextView unconfirmedEmailText = ViewBindings.findChildViewById(rootView, id);
      if (unconfirmedEmailText == null) {
        break missingId;
      }

      id = R.id.unconfirmedEmailView;
      LinearLayout unconfirmedEmailView = ViewBindings.findChildViewById(rootView, id);
      if (unconfirmedEmailView == null) {
        break missingId;
      }

      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      id = R.id.userProfileCancelBtn;
      TextView userProfileCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (userProfileCancelBtn == null) {
        break missingId;
      }

      id = R.id.userProfileCurrentPassword;
      EditText userProfileCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (userProfileCurrentPassword == null) {
        break missingId;
      }

      id = R.id.userProfileEmail;
      EditText userProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (userProfileEmail == null) {
        break missingId;
      }

      id = R.id.userProfilePhone;
      EditText userProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePhone == null) {
        break missingId;
      }

      id = R.id.userProfileSaveBtn;
      TextView userProfileSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSaveBtn == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityUserProfileChangeEmailBinding((FrameLayout) rootView,
          addRecipientViaEmailScreen, currentPasswordError, emailError, goBackBtn, mainView,
          noInternetView, telephoneError, tryAgainButton, tryAgainMaintenanceButton,
          unconfirmedEmailText, unconfirmedEmailView, underMaintenanceView, userProfileCancelBtn,
          userProfileCurrentPassword, userProfileEmail, userProfilePhone, userProfileSaveBtn);
    }
    // Turns the numeric id into its package:type/entry name, so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
