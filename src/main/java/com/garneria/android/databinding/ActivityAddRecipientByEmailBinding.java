/*
 * Binds the activity_add_recipient_by_email layout. inflate builds the view tree and calls bind,
 * which resolves nineteen required views by id and stores them with the FrameLayout root in final
 * fields. The views include a group named for currency selection (flag image, name and label
 * TextViews, a selection row, a preselected-currency label), three EditText inputs, two error
 * TextViews, a scroll container, back and learn-more controls, a send row, and the no-internet and
 * maintenance panels with their retry TextViews. Nothing here reads or validates the inputs; it
 * only hands out references.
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

public final class ActivityAddRecipientByEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields follow the alphabetical order of their ids, the same order in which bind looks them up
   * and the constructor receives them.
   */
  @NonNull
  public final ImageView addRecipientAccountDetailsCurrencyFlag;

  /**
   * The four addRecipientAccountDetails views form one group: an ImageView flag, a TextView name,
   * a LinearLayout selection row and a TextView label, each required.
   */
  @NonNull
  public final TextView addRecipientAccountDetailsCurrencyName;

  @NonNull
  public final LinearLayout addRecipientAccountDetailsSelectCurrency;

  @NonNull
  public final TextView addRecipientAccountDetailsSelectCurrencyText;

  /**
   * The three inputs are plain EditText fields; their text is read by whoever holds the binding,
   * not by this class.
   */
  @NonNull
  public final EditText addRecipientByEmailEmail;

  @NonNull
  public final EditText addRecipientByEmailPhoneNumber;

  @NonNull
  public final EditText addRecipientByEmailReferenceName;

  /**
   * This id is spelled with ViaEmail while the input ids use ByEmail; references must match each
   * id exactly as written.
   */
  @NonNull
  public final NestedScrollView addRecipientViaEmailScreen;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final ImageView goBackButtonAddRecipientByEmail;

  @NonNull
  public final TextView learnMoreBtn;

  /**
   * mainView is a FrameLayout nested under the root and is a different view from rootView.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final TextView nicknameError;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView preselectedCurrencyText;

  /**
   * sendEmailRequestBtn is a LinearLayout rather than a Button subclass, so it offers only
   * LinearLayout methods.
   */
  @NonNull
  public final LinearLayout sendEmailRequestBtn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private, so instances come only from bind, which passes every argument only after it was found
   * and checked for null.
   */
  private ActivityAddRecipientByEmailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addRecipientAccountDetailsCurrencyFlag,
      @NonNull TextView addRecipientAccountDetailsCurrencyName,
      @NonNull LinearLayout addRecipientAccountDetailsSelectCurrency,
      @NonNull TextView addRecipientAccountDetailsSelectCurrencyText,
      @NonNull EditText addRecipientByEmailEmail,
      @NonNull EditText addRecipientByEmailPhoneNumber,
      @NonNull EditText addRecipientByEmailReferenceName,
      @NonNull NestedScrollView addRecipientViaEmailScreen, @NonNull TextView emailError,
      @NonNull ImageView goBackButtonAddRecipientByEmail, @NonNull TextView learnMoreBtn,
      @NonNull FrameLayout mainView, @NonNull TextView nicknameError,
      @NonNull LinearLayout noInternetView, @NonNull TextView preselectedCurrencyText,
      @NonNull LinearLayout sendEmailRequestBtn, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.addRecipientAccountDetailsCurrencyFlag = addRecipientAccountDetailsCurrencyFlag;
    this.addRecipientAccountDetailsCurrencyName = addRecipientAccountDetailsCurrencyName;
    this.addRecipientAccountDetailsSelectCurrency = addRecipientAccountDetailsSelectCurrency;
    this.addRecipientAccountDetailsSelectCurrencyText = addRecipientAccountDetailsSelectCurrencyText;
    this.addRecipientByEmailEmail = addRecipientByEmailEmail;
    this.addRecipientByEmailPhoneNumber = addRecipientByEmailPhoneNumber;
    this.addRecipientByEmailReferenceName = addRecipientByEmailReferenceName;
    this.addRecipientViaEmailScreen = addRecipientViaEmailScreen;
    this.emailError = emailError;
    this.goBackButtonAddRecipientByEmail = goBackButtonAddRecipientByEmail;
    this.learnMoreBtn = learnMoreBtn;
    this.mainView = mainView;
    this.nicknameError = nicknameError;
    this.noInternetView = noInternetView;
    this.preselectedCurrencyText = preselectedCurrencyText;
    this.sendEmailRequestBtn = sendEmailRequestBtn;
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
  public static ActivityAddRecipientByEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: nothing is attached and the root's layout_ attributes have no
    // container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecipientByEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind requires; parent
    // only contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_add_recipient_by_email, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRecipientByEmailBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Nineteen lookups run in a row; each sets id before searching, so a null result exits the
    // block with id naming exactly the view that was absent.
    missingId: {
      id = R.id.addRecipientAccountDetailsCurrencyFlag;
      ImageView addRecipientAccountDetailsCurrencyFlag = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsCurrencyFlag == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsCurrencyName;
      TextView addRecipientAccountDetailsCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsCurrencyName == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsSelectCurrency;
      LinearLayout addRecipientAccountDetailsSelectCurrency = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsSelectCurrency == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsSelectCurrencyText;
      TextView addRecipientAccountDetailsSelectCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsSelectCurrencyText == null) {
        break missingId;
      }

      // The email, phone number and reference name EditTexts are all required; a layout lacking
      // any one of them cannot be bound.
      id = R.id.addRecipientByEmailEmail;
      EditText addRecipientByEmailEmail = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientByEmailEmail == null) {
        break missingId;
      }

      id = R.id.addRecipientByEmailPhoneNumber;
      EditText addRecipientByEmailPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientByEmailPhoneNumber == null) {
        break missingId;
      }

      id = R.id.addRecipientByEmailReferenceName;
      EditText addRecipientByEmailReferenceName = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientByEmailReferenceName == null) {
        break missingId;
      }

      id = R.id.addRecipientViaEmailScreen;
      NestedScrollView addRecipientViaEmailScreen = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientViaEmailScreen == null) {
        break missingId;
      }

      // The error TextViews emailError and nicknameError are required views like the rest.
      id = R.id.emailError;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.goBackButtonAddRecipientByEmail;
      ImageView goBackButtonAddRecipientByEmail = ViewBindings.findChildViewById(rootView, id);
      if (goBackButtonAddRecipientByEmail == null) {
        break missingId;
      }

      id = R.id.learnMoreBtn;
      TextView learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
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

      // noInternetView is checked before preselectedCurrencyText because the lookup order is
      // alphabetical by id name, not by position in the layout.
      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.preselectedCurrencyText;
      TextView preselectedCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (preselectedCurrencyText == null) {
        break missingId;
      }

      id = R.id.sendEmailRequestBtn;
      LinearLayout sendEmailRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailRequestBtn == null) {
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

      // Example: if the first eighteen views are present and underMaintenanceView is missing, id
      // is R.id.underMaintenanceView and that is the name in the exception.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the cast to FrameLayout throws
      // ClassCastException if the layout root is another type.
      return new ActivityAddRecipientByEmailBinding((FrameLayout) rootView,
          addRecipientAccountDetailsCurrencyFlag, addRecipientAccountDetailsCurrencyName,
          addRecipientAccountDetailsSelectCurrency, addRecipientAccountDetailsSelectCurrencyText,
          addRecipientByEmailEmail, addRecipientByEmailPhoneNumber, addRecipientByEmailReferenceName,
          addRecipientViaEmailScreen, emailError, goBackButtonAddRecipientByEmail, learnMoreBtn,
          mainView, nicknameError, noInternetView, preselectedCurrencyText, sendEmailRequestBtn,
          tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // getResourceName yields the full package:type/entry form, so the message reads 'Missing
    // required view with ID: ' followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
