/*
 * Binds the views of the recipient details layout to typed, final fields so callers can reach them
 * without searching the tree themselves. Either inflate overload builds the view tree from the
 * layout resource and passes its root to bind. bind looks up 23 required descendants by id in a
 * fixed order and builds the binding only if every one is found. At the first id with no matching
 * view it stops and throws a NullPointerException naming that resource, so a returned binding
 * never holds a null view.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityRecipientDetailsBinding implements ViewBinding {
  /**
   * Holds the exact object bind received, cast to FrameLayout, and is reachable only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public view field below, this is assigned once by the private constructor and is
   * never null, because bind refuses to build an instance with any lookup missing.
   */
  @NonNull
  public final LinearLayout accountDetails1Ll;

  @NonNull
  public final LinearLayout allDetailsAccount;

  @NonNull
  public final LinearLayout allDetailsAddress;

  @NonNull
  public final LinearLayout allDetailsApplication;

  @NonNull
  public final TextView emailNotificationsText;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView rBeneficiaryItemAccountNumber;

  @NonNull
  public final ImageView rBeneficiaryItemAccountType;

  @NonNull
  public final TextView rBeneficiaryItemCurrencyTextView;

  @NonNull
  public final ImageView rBeneficiaryItemFlag;

  @NonNull
  public final TextView rBeneficiaryItemName;

  @NonNull
  public final LinearLayout recipientBasicInfoLl;

  @NonNull
  public final TextView recipientDetailsAccountType;

  @NonNull
  public final TextView recipientDetailsEmail;

  @NonNull
  public final LinearLayout recipientDetailsEmailNotifications;

  @NonNull
  public final ImageButton recipientDetailsGoBackBtn;

  @NonNull
  public final RelativeLayout recipientDetailsHeader;

  @NonNull
  public final TextView recipientDetailsReferenceName;

  @NonNull
  public final ScrollView recipientDetailsScreen;

  @NonNull
  public final TextView recipientEditBtn;

  @NonNull
  public final TextView tryAgainButton;

  /**
   * Typed as plain View, so any view class carrying this id in the layout satisfies the lookup
   * without a cast failure.
   */
  @NonNull
  public final View viewDividerRecipientDetails;

  /**
   * Private so that bind is the only way to create an instance; it stores the references without
   * checking them and relies on bind having rejected nulls first.
   */
  private ActivityRecipientDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accountDetails1Ll, @NonNull LinearLayout allDetailsAccount,
      @NonNull LinearLayout allDetailsAddress, @NonNull LinearLayout allDetailsApplication,
      @NonNull TextView emailNotificationsText, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull TextView rBeneficiaryItemAccountNumber,
      @NonNull ImageView rBeneficiaryItemAccountType,
      @NonNull TextView rBeneficiaryItemCurrencyTextView, @NonNull ImageView rBeneficiaryItemFlag,
      @NonNull TextView rBeneficiaryItemName, @NonNull LinearLayout recipientBasicInfoLl,
      @NonNull TextView recipientDetailsAccountType, @NonNull TextView recipientDetailsEmail,
      @NonNull LinearLayout recipientDetailsEmailNotifications,
      @NonNull ImageButton recipientDetailsGoBackBtn,
      @NonNull RelativeLayout recipientDetailsHeader,
      @NonNull TextView recipientDetailsReferenceName, @NonNull ScrollView recipientDetailsScreen,
      @NonNull TextView recipientEditBtn, @NonNull TextView tryAgainButton,
      @NonNull View viewDividerRecipientDetails) {
    this.rootView = rootView;
    this.accountDetails1Ll = accountDetails1Ll;
    this.allDetailsAccount = allDetailsAccount;
    this.allDetailsAddress = allDetailsAddress;
    this.allDetailsApplication = allDetailsApplication;
    this.emailNotificationsText = emailNotificationsText;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.rBeneficiaryItemAccountNumber = rBeneficiaryItemAccountNumber;
    this.rBeneficiaryItemAccountType = rBeneficiaryItemAccountType;
    this.rBeneficiaryItemCurrencyTextView = rBeneficiaryItemCurrencyTextView;
    this.rBeneficiaryItemFlag = rBeneficiaryItemFlag;
    this.rBeneficiaryItemName = rBeneficiaryItemName;
    this.recipientBasicInfoLl = recipientBasicInfoLl;
    this.recipientDetailsAccountType = recipientDetailsAccountType;
    this.recipientDetailsEmail = recipientDetailsEmail;
    this.recipientDetailsEmailNotifications = recipientDetailsEmailNotifications;
    this.recipientDetailsGoBackBtn = recipientDetailsGoBackBtn;
    this.recipientDetailsHeader = recipientDetailsHeader;
    this.recipientDetailsReferenceName = recipientDetailsReferenceName;
    this.recipientDetailsScreen = recipientDetailsScreen;
    this.recipientEditBtn = recipientEditBtn;
    this.tryAgainButton = tryAgainButton;
    this.viewDividerRecipientDetails = viewDividerRecipientDetails;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, which matches the cast done in
   * bind, so callers get the concrete root type without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the layout's root element have no parent to
   * be resolved against and are dropped by LayoutInflater.
   */
  @NonNull
  public static ActivityRecipientDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the view is added to the parent passed in, and the binding still
   * wraps the inflated root rather than that parent.
   */
  @NonNull
  public static ActivityRecipientDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater because LayoutInflater returns the parent instead of the
    // new view when asked to attach; parent is still used here to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_recipient_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // May throw if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, not only one made by inflate, as long as its root is a
   * FrameLayout and it holds every required id.
   */
  @NonNull
  public static ActivityRecipientDetailsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // The labeled block can only complete through the return; every failed check breaks out of it
    // and falls through to the throw, with id still holding the id that failed.
    missingId: {
      id = R.id.accountDetails1Ll;
      // findChildViewById is generic and infers its result type from this variable, so a view of a
      // different class under this id causes a ClassCastException here instead of a missing-view
      // error.
      LinearLayout accountDetails1Ll = ViewBindings.findChildViewById(rootView, id);
      if (accountDetails1Ll == null) {
        break missingId;
      }

      id = R.id.allDetailsAccount;
      LinearLayout allDetailsAccount = ViewBindings.findChildViewById(rootView, id);
      if (allDetailsAccount == null) {
        break missingId;
      }

      id = R.id.allDetailsAddress;
      LinearLayout allDetailsAddress = ViewBindings.findChildViewById(rootView, id);
      if (allDetailsAddress == null) {
        break missingId;
      }

      id = R.id.allDetailsApplication;
      LinearLayout allDetailsApplication = ViewBindings.findChildViewById(rootView, id);
      if (allDetailsApplication == null) {
        break missingId;
      }

      id = R.id.emailNotificationsText;
      TextView emailNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationsText == null) {
        break missingId;
      }

      // Lookups run in field-name order, and only the first missing view is reported: if both
      // mainView and tryAgainButton were absent, the message would name mainView and never reach
      // tryAgainButton.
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

      id = R.id.rBeneficiaryItemAccountNumber;
      TextView rBeneficiaryItemAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemAccountNumber == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemAccountType;
      ImageView rBeneficiaryItemAccountType = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemAccountType == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemCurrencyTextView;
      TextView rBeneficiaryItemCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemCurrencyTextView == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemFlag;
      ImageView rBeneficiaryItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemFlag == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemName;
      TextView rBeneficiaryItemName = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemName == null) {
        break missingId;
      }

      id = R.id.recipientBasicInfoLl;
      LinearLayout recipientBasicInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (recipientBasicInfoLl == null) {
        break missingId;
      }

      id = R.id.recipientDetailsAccountType;
      TextView recipientDetailsAccountType = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsAccountType == null) {
        break missingId;
      }

      id = R.id.recipientDetailsEmail;
      TextView recipientDetailsEmail = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsEmail == null) {
        break missingId;
      }

      id = R.id.recipientDetailsEmailNotifications;
      LinearLayout recipientDetailsEmailNotifications = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsEmailNotifications == null) {
        break missingId;
      }

      id = R.id.recipientDetailsGoBackBtn;
      // An ImageButton is required here, so a view of another class with this id fails the
      // implicit cast at this assignment.
      ImageButton recipientDetailsGoBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsGoBackBtn == null) {
        break missingId;
      }

      id = R.id.recipientDetailsHeader;
      RelativeLayout recipientDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsHeader == null) {
        break missingId;
      }

      id = R.id.recipientDetailsReferenceName;
      TextView recipientDetailsReferenceName = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsReferenceName == null) {
        break missingId;
      }

      id = R.id.recipientDetailsScreen;
      ScrollView recipientDetailsScreen = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsScreen == null) {
        break missingId;
      }

      id = R.id.recipientEditBtn;
      TextView recipientEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (recipientEditBtn == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.viewDividerRecipientDetails;
      View viewDividerRecipientDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerRecipientDetails == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the tree's root is not a FrameLayout;
      // this only runs after all 23 lookups have succeeded.
      return new ActivityRecipientDetailsBinding((FrameLayout) rootView, accountDetails1Ll,
          allDetailsAccount, allDetailsAddress, allDetailsApplication, emailNotificationsText,
          mainView, noInternetView, rBeneficiaryItemAccountNumber, rBeneficiaryItemAccountType,
          rBeneficiaryItemCurrencyTextView, rBeneficiaryItemFlag, rBeneficiaryItemName,
          recipientBasicInfoLl, recipientDetailsAccountType, recipientDetailsEmail,
          recipientDetailsEmailNotifications, recipientDetailsGoBackBtn, recipientDetailsHeader,
          recipientDetailsReferenceName, recipientDetailsScreen, recipientEditBtn, tryAgainButton,
          viewDividerRecipientDetails);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the error points at the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null binding being returned, so callers see
    // the failure at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
