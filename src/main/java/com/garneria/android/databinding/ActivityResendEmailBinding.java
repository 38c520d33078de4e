/*
 * Wraps the activity_resend_email layout in typed references to twenty-one views under a
 * FrameLayout root. Both inflate overloads produce the view tree and pass its root to bind. bind
 * fetches each view by id in the order its fields are declared and leaves at the first lookup that
 * returns null, throwing with that id. Otherwise it hands all twenty-one views plus the root to
 * the private constructor. Each field is final and set once there, so an instance never holds a
 * null view.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityResendEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addRecipientAccountDetailsCurrencyFlag;

  @NonNull
  public final TextView addRecipientAccountDetailsCurrencyName;

  @NonNull
  public final LinearLayout addRecipientAccountDetailsSelectCurrency;

  @NonNull
  public final TextView addRecipientAccountDetailsSelectCurrencyText;

  /**
   * The three addRecipientByEmail fields are all plain EditText, so only their ids tell them
   * apart. Neither the compiler nor the constructor can catch a mix-up among them.
   */
  @NonNull
  public final EditText addRecipientByEmailEmail;

  @NonNull
  public final EditText addRecipientByEmailPhoneNumber;

  @NonNull
  public final EditText addRecipientByEmailReferenceName;

  @NonNull
  public final ImageView beneficiaryItemAccountType;

  @NonNull
  public final TextView beneficiaryReferenceName;

  @NonNull
  public final ImageView btnImage;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TextView emailError;

  /**
   * Held separately from rootView even though both are FrameLayouts; getRoot returns rootView,
   * never this field.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final TextView nicknameError;

  /**
   * noInternetView and underMaintenanceView are bound like every other field. This class never
   * changes their visibility, so callers decide which one shows.
   */
  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final ImageButton recipientGoBackBtn;

  @NonNull
  public final LinearLayout recipientResendEmailScreen;

  /**
   * Typed LinearLayout, so callers get only View and LinearLayout methods such as
   * setOnClickListener, not Button ones.
   */
  @NonNull
  public final LinearLayout resendInviteBtn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Arguments are positional and many share a type. For example, tryAgainButton and
   * tryAgainMaintenanceButton are both TextView, so swapping them compiles but binds each field to
   * the other's view.
   */
  private ActivityResendEmailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addRecipientAccountDetailsCurrencyFlag,
      @NonNull TextView addRecipientAccountDetailsCurrencyName,
      @NonNull LinearLayout addRecipientAccountDetailsSelectCurrency,
      @NonNull TextView addRecipientAccountDetailsSelectCurrencyText,
      @NonNull EditText addRecipientByEmailEmail, @NonNull EditText addRecipientByEmailPhoneNumber,
      @NonNull EditText addRecipientByEmailReferenceName,
      @NonNull ImageView beneficiaryItemAccountType, @NonNull TextView beneficiaryReferenceName,
      @NonNull ImageView btnImage, @NonNull TextView btnText, @NonNull TextView emailError,
      @NonNull FrameLayout mainView, @NonNull TextView nicknameError,
      @NonNull LinearLayout noInternetView, @NonNull ImageButton recipientGoBackBtn,
      @NonNull LinearLayout recipientResendEmailScreen, @NonNull LinearLayout resendInviteBtn,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.addRecipientAccountDetailsCurrencyFlag = addRecipientAccountDetailsCurrencyFlag;
    this.addRecipientAccountDetailsCurrencyName = addRecipientAccountDetailsCurrencyName;
    this.addRecipientAccountDetailsSelectCurrency = addRecipientAccountDetailsSelectCurrency;
    this.addRecipientAccountDetailsSelectCurrencyText = addRecipientAccountDetailsSelectCurrencyText;
    this.addRecipientByEmailEmail = addRecipientByEmailEmail;
    this.addRecipientByEmailPhoneNumber = addRecipientByEmailPhoneNumber;
    this.addRecipientByEmailReferenceName = addRecipientByEmailReferenceName;
    this.beneficiaryItemAccountType = beneficiaryItemAccountType;
    this.beneficiaryReferenceName = beneficiaryReferenceName;
    this.btnImage = btnImage;
    this.btnText = btnText;
    this.emailError = emailError;
    this.mainView = mainView;
    this.nicknameError = nicknameError;
    this.noInternetView = noInternetView;
    this.recipientGoBackBtn = recipientGoBackBtn;
    this.recipientResendEmailScreen = recipientResendEmailScreen;
    this.resendInviteBtn = resendInviteBtn;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the object that was passed to bind, which is the top of the inflated tree and not
    // mainView.
    return rootView;
  }

  @NonNull
  public static ActivityResendEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place the returned root in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResendEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because attaching through the inflater would return parent
    // instead of the layout root that bind needs. parent still provides layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_resend_email, parent, false);
    // A non-null parent is required whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so both paths go through the same id
    // checks.
    return bind(root);
  }

  @NonNull
  public static ActivityResendEmailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // Order matters only for the error: if both btnText and mainView are absent, btnText is
      // checked first and is the one named.
      id = R.id.addRecipientAccountDetailsCurrencyFlag;
      // The generic lookup result is cast at this assignment, so a view of another class under
      // this id throws ClassCastException here rather than being treated as missing.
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

      id = R.id.beneficiaryItemAccountType;
      ImageView beneficiaryItemAccountType = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryItemAccountType == null) {
        break missingId;
      }

      id = R.id.beneficiaryReferenceName;
      TextView beneficiaryReferenceName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryReferenceName == null) {
        break missingId;
      }

      id = R.id.btnImage;
      ImageView btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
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

      id = R.id.recipientGoBackBtn;
      ImageButton recipientGoBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (recipientGoBackBtn == null) {
        break missingId;
      }

      id = R.id.recipientResendEmailScreen;
      LinearLayout recipientResendEmailScreen = ViewBindings.findChildViewById(rootView, id);
      if (recipientResendEmailScreen == null) {
        break missingId;
      }

      id = R.id.resendInviteBtn;
      LinearLayout resendInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendInviteBtn == null) {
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

      // Reached only after all twenty-one lookups pass. The cast throws ClassCastException if the
      // root is not a FrameLayout, and the argument order must match the constructor's parameter
      // order exactly.
      return new ActivityResendEmailBinding((FrameLayout) rootView,
          addRecipientAccountDetailsCurrencyFlag, addRecipientAccountDetailsCurrencyName,
          addRecipientAccountDetailsSelectCurrency, addRecipientAccountDetailsSelectCurrencyText,
          addRecipientByEmailEmail, addRecipientByEmailPhoneNumber, addRecipientByEmailReferenceName,
          beneficiaryItemAccountType, beneficiaryReferenceName, btnImage, btnText, emailError,
          mainView, nicknameError, noInternetView, recipientGoBackBtn, recipientResendEmailScreen,
          resendInviteBtn, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // getResourceName yields "package:type/entry", for example
    // "com.garneria.android:id/mainView" when mainView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the non-null guarantee on every public
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
