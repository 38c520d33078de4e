/*
 * Binds the views of the activity_recipient_details_third_step layout to typed public fields, so
 * callers can reach them without repeated lookups. Callers either pass a LayoutInflater to one of
 * the two inflate methods, which inflate the layout and hand its root to bind, or call bind
 * directly on a hierarchy they already inflated. bind looks up eighteen ids in a fixed order and
 * builds an instance only when every one is found, so each field of a returned object is non-null.
 * The first missing id ends the lookups and is reported through a NullPointerException carrying
 * its resource name.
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

public final class ActivityRecipientDetailsThirdStepBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; it holds whatever view bind received,
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and assigned once in the private constructor, which runs only
   * after bind has found every id, so no field is ever null on a returned binding.
   */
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
  public final LinearLayout connectionLostDuringPostMethodView;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final SwitchMaterial emailToggle;

  @NonNull
  public final ImageView goBackButtonStepThree;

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

  @NonNull
  public final TextView viewRecipientsButton;

  /**
   * Private, so bind is the single way to obtain an instance; the arguments follow the same order
   * as bind's lookups and are stored without checks.
   */
  private ActivityRecipientDetailsThirdStepBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView beneficaryAccountTypeImage, @NonNull TextView beneficiaryAccountNumberText,
      @NonNull TextView beneficiaryCurrencyTextView, @NonNull EditText beneficiaryEmail,
      @NonNull ImageView beneficiaryFlag, @NonNull TextView beneficiaryFullName,
      @NonNull EditText beneficiaryReferenceName, @NonNull TextView buttonSave,
      @NonNull LinearLayout connectionLostDuringPostMethodView, @NonNull TextView emailError,
      @NonNull SwitchMaterial emailToggle, @NonNull ImageView goBackButtonStepThree,
      @NonNull FrameLayout mainView, @NonNull TextView nicknameError,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout recipientDetailsAddEmailView,
      @NonNull TextView tryAgainButton, @NonNull TextView viewRecipientsButton) {
    this.rootView = rootView;
    this.beneficaryAccountTypeImage = beneficaryAccountTypeImage;
    this.beneficiaryAccountNumberText = beneficiaryAccountNumberText;
    this.beneficiaryCurrencyTextView = beneficiaryCurrencyTextView;
    this.beneficiaryEmail = beneficiaryEmail;
    this.beneficiaryFlag = beneficiaryFlag;
    this.beneficiaryFullName = beneficiaryFullName;
    this.beneficiaryReferenceName = beneficiaryReferenceName;
    this.buttonSave = buttonSave;
    this.connectionLostDuringPostMethodView = connectionLostDuringPostMethodView;
    this.emailError = emailError;
    this.emailToggle = emailToggle;
    this.goBackButtonStepThree = goBackButtonStepThree;
    this.mainView = mainView;
    this.nicknameError = nicknameError;
    this.noInternetView = noInternetView;
    this.recipientDetailsAddEmailView = recipientDetailsAddEmailView;
    this.tryAgainButton = tryAgainButton;
    this.viewRecipientsButton = viewRecipientsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the layout_ attributes on the layout's root
   * element, and the returned root is attached to nothing.
   */
  @NonNull
  public static ActivityRecipientDetailsThirdStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipientDetailsThirdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: passing parent still lets it generate LayoutParams for
    // the root, while attaching by hand below keeps the returned view the layout root rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_recipient_details_third_step, parent, false);
    // With attachToParent true, parent must be non-null; a null parent fails with a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecipientDetailsThirdStepBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow a fixed order and stop at the first id not found; for example, if only
      // emailToggle is absent, ten lookups succeed, id is left at R.id.emailToggle, and the break
      // skips straight to the throw after the block.
      id = R.id.beneficaryAccountTypeImage;
      // findChildViewById returns null when no view below rootView has this id; a view of another
      // class under the id fails this assignment with a ClassCastException instead.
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

      id = R.id.connectionLostDuringPostMethodView;
      LinearLayout connectionLostDuringPostMethodView = ViewBindings.findChildViewById(rootView, id);
      if (connectionLostDuringPostMethodView == null) {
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

      id = R.id.viewRecipientsButton;
      TextView viewRecipientsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewRecipientsButton == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ActivityRecipientDetailsThirdStepBinding((FrameLayout) rootView,
          beneficaryAccountTypeImage, beneficiaryAccountNumberText, beneficiaryCurrencyTextView,
          beneficiaryEmail, beneficiaryFlag, beneficiaryFullName, beneficiaryReferenceName,
          buttonSave, connectionLostDuringPostMethodView, emailError, emailToggle,
          goBackButtonStepThree, mainView, nicknameError, noInternetView,
          recipientDetailsAddEmailView, tryAgainButton, viewRecipientsButton);
    }
    // Reached only through a break, so id names the first missing view; getResourceName gives its
    // package:type/entry form, and this local may share the label's name because Java keeps labels
    // in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: either every field is filled or the caller gets this
    // exception with the resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
