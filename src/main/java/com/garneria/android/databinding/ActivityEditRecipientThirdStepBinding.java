/*
 * Binds the views of the activity_edit_recipient_third_step layout to typed fields so callers
 * reach them without repeated id lookups. Control runs one way: either inflate overload builds the
 * view tree and passes its root to bind. Bind finds sixteen descendants by id and hands them, with
 * the root, to the private constructor. Binding is all-or-nothing, so an instance exists only when
 * every lookup succeeded, and its fields never change afterwards. The root must be a FrameLayout,
 * because bind casts it to one and getRoot returns it typed that way.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityEditRecipientThirdStepBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same view bind received, not a
   * child looked up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView beneficaryAccountTypeImage;

  @NonNull
  public final TextView beneficiaryAccountNumberText;

  @NonNull
  public final TextView beneficiaryCurrencyTextView;

  @NonNull
  public final EditText beneficiaryEmail;

  @NonNull
  public final ImageView beneficiaryFlag;

  @NonNull
  public final TextView beneficiaryFullName;

  @NonNull
  public final EditText beneficiaryReferenceName;

  @NonNull
  public final TextView buttonSave;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final SwitchMaterial emailToggle;

  @NonNull
  public final ImageView goBackButtonStepThree;

  /**
   * A FrameLayout found by id beneath the root, so it is a separate view from rootView even though
   * both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final TextView nicknameError;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout recipientDetailsAddEmailView;

  @NonNull
  public final TextView tryAgainButton;

  private ActivityEditRecipientThirdStepBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView beneficaryAccountTypeImage,
      @NonNull TextView beneficiaryAccountNumberText, @NonNull TextView beneficiaryCurrencyTextView,
      @NonNull EditText beneficiaryEmail, @NonNull ImageView beneficiaryFlag,
      @NonNull TextView beneficiaryFullName, @NonNull EditText beneficiaryReferenceName,
      @NonNull TextView buttonSave, @NonNull TextView emailError,
      @NonNull SwitchMaterial emailToggle, @NonNull ImageView goBackButtonStepThree,
      @NonNull FrameLayout mainView, @NonNull TextView nicknameError,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout recipientDetailsAddEmailView,
      @NonNull TextView tryAgainButton) {
    this.rootView = rootView;
    this.beneficaryAccountTypeImage = beneficaryAccountTypeImage;
    this.beneficiaryAccountNumberText = beneficiaryAccountNumberText;
    this.beneficiaryCurrencyTextView = beneficiaryCurrencyTextView;
    this.beneficiaryEmail = beneficiaryEmail;
    this.beneficiaryFlag = beneficiaryFlag;
    this.beneficiaryFullName = beneficiaryFullName;
    this.beneficiaryReferenceName = beneficiaryReferenceName;
    this.buttonSave = buttonSave;
    this.emailError = emailError;
    this.emailToggle = emailToggle;
    this.goBackButtonStepThree = goBackButtonStepThree;
    this.mainView = mainView;
    this.nicknameError = nicknameError;
    this.noInternetView = noInternetView;
    this.recipientDetailsAddEmailView = recipientDetailsAddEmailView;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root gets no layout params from a parent
   * and the caller must place it in a window or view itself.
   */
  @NonNull
  public static ActivityEditRecipientThirdStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRecipientThirdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, and attaching is done by hand below; the parent is still
    // given so the root's layout params are built for that parent. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_edit_recipient_third_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already added to parent when bind runs, so if a lookup fails the exception is
    // thrown with the root left attached.
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout, checking ids in the fixed order
   * below. A view found under an id but of another class makes the generic lookup's implicit cast
   * fail with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static ActivityEditRecipientThirdStepBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.beneficaryAccountTypeImage;
      // findChildViewById looks only among descendants of rootView and yields null when none of
      // them carries the id.
      ImageView beneficaryAccountTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (beneficaryAccountTypeImage == null) {
        break missingId;
      }

      id = R.id.beneficiaryAccountNumberText;
      TextView beneficiaryAccountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryAccountNumberText == null) {
        break missingId;
      }

      id = R.id.beneficiaryCurrencyTextView;
      TextView beneficiaryCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryCurrencyTextView == null) {
        break missingId;
      }

      id = R.id.beneficiaryEmail;
      EditText beneficiaryEmail = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryEmail == null) {
        break missingId;
      }

      id = R.id.beneficiaryFlag;
      ImageView beneficiaryFlag = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryFlag == null) {
        break missingId;
      }

      id = R.id.beneficiaryFullName;
      TextView beneficiaryFullName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryFullName == null) {
        break missingId;
      }

      id = R.id.beneficiaryReferenceName;
      EditText beneficiaryReferenceName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryReferenceName == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      TextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.emailToggle;
      SwitchMaterial emailToggle = ViewBindings.findChildViewById(rootView, id);
      if (emailToggle == null) {
        break missingId;
      }

      id = R.id.goBackButtonStepThree;
      ImageView goBackButtonStepThree = ViewBindings.findChildViewById(rootView, id);
      if (goBackButtonStepThree == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.nicknameError;
      TextView nicknameError = ViewBindings.findChildViewById(rootView, id);
      if (nicknameError == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.recipientDetailsAddEmailView;
      LinearLayout recipientDetailsAddEmailView = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsAddEmailView == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's top view is not a FrameLayout.
      return new ActivityEditRecipientThirdStepBinding((FrameLayout) rootView,
          beneficaryAccountTypeImage, beneficiaryAccountNumberText, beneficiaryCurrencyTextView,
          beneficiaryEmail, beneficiaryFlag, beneficiaryFullName, beneficiaryReferenceName,
          buttonSave, emailError, emailToggle, goBackButtonStepThree, mainView, nicknameError,
          noInternetView, recipientDetailsAddEmailView, tryAgainButton);
    }
    // id still holds the value set just before the break, so the name is that of the first missing
    // view. For example, a layout lacking only emailToggle passes the ten earlier lookups and
    // yields a name ending in id/emailToggle.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; the exception message carries the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
