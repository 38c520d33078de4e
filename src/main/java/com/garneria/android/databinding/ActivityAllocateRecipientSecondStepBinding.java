/*
 * Binds the views of the activity_allocate_recipient_second_step layout to typed fields so callers
 * can reach them without their own id lookups. Callers start from either inflate overload, which
 * inflates the layout and hands its root to bind, or they call bind directly on a root that was
 * inflated elsewhere. bind looks up twenty-seven child views by id in a fixed order. It builds the
 * instance only when every one is found, and otherwise throws with the name of the first id it
 * could not find. After construction the fields never change, and each refers to a view inside the
 * tree returned by getRoot.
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

/**
 * Instances come only from bind, because the constructor is private. A caller holding one can
 * therefore rely on every public view field being non-null and on the root being a FrameLayout.
 */
public final class ActivityAllocateRecipientSecondStepBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and exposed through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addRecipientAccountName;

  @NonNull
  public final EditText allocateAmount;

  /**
   * amountError, paymentPurposeError and referenceError are three distinct views, so changing the
   * text or visibility of one leaves the other two untouched.
   */
  @NonNull
  public final TextView amountError;

  @NonNull
  public final TextView buttonAllocate;

  @NonNull
  public final TextView currencyCode;

  @NonNull
  public final ImageView currencyIcon;

  @NonNull
  public final EditText editTextPaymentReference;

  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * Found by id beneath the root, and findChildViewById searches only children, so this is never
   * the same object as rootView even if the root carries the same id.
   */
  @NonNull
  public final FrameLayout mainView;

  /**
   * noInternetView and underMaintenanceView are plain LinearLayouts here. This class never changes
   * their visibility, so showing or hiding them is left to the caller.
   */
  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView paymentPurposeError;

  @NonNull
  public final TextView paymentPurposeText;

  @NonNull
  public final LinearLayout paymentPurposeView;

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
  public final TextView referenceError;

  @NonNull
  public final LinearLayout selectAccountActivity;

  @NonNull
  public final LinearLayout selectPaymentPurposeBtn;

  @NonNull
  public final TextView textViewAccountName;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Declared as plain View, so any view class carrying this id in the layout satisfies bind
   * without a cast.
   */
  @NonNull
  public final View viewDividerRecipientDetails;

  /**
   * Parameters follow the same order as the argument list in bind. Adding a view means adding a
   * field, a parameter here, a lookup in bind and an argument in the matching position there, or
   * values land in the wrong fields.
   */
  private ActivityAllocateRecipientSecondStepBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addRecipientAccountName, @NonNull EditText allocateAmount,
      @NonNull TextView amountError, @NonNull TextView buttonAllocate,
      @NonNull TextView currencyCode, @NonNull ImageView currencyIcon,
      @NonNull EditText editTextPaymentReference, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull TextView paymentPurposeError, @NonNull TextView paymentPurposeText,
      @NonNull LinearLayout paymentPurposeView, @NonNull TextView rBeneficiaryItemAccountNumber,
      @NonNull ImageView rBeneficiaryItemAccountType,
      @NonNull TextView rBeneficiaryItemCurrencyTextView, @NonNull ImageView rBeneficiaryItemFlag,
      @NonNull TextView rBeneficiaryItemName, @NonNull LinearLayout recipientBasicInfoLl,
      @NonNull TextView referenceError, @NonNull LinearLayout selectAccountActivity,
      @NonNull LinearLayout selectPaymentPurposeBtn, @NonNull TextView textViewAccountName,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView, @NonNull View viewDividerRecipientDetails) {
    this.rootView = rootView;
    this.addRecipientAccountName = addRecipientAccountName;
    this.allocateAmount = allocateAmount;
    this.amountError = amountError;
    this.buttonAllocate = buttonAllocate;
    this.currencyCode = currencyCode;
    this.currencyIcon = currencyIcon;
    this.editTextPaymentReference = editTextPaymentReference;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.paymentPurposeError = paymentPurposeError;
    this.paymentPurposeText = paymentPurposeText;
    this.paymentPurposeView = paymentPurposeView;
    this.rBeneficiaryItemAccountNumber = rBeneficiaryItemAccountNumber;
    this.rBeneficiaryItemAccountType = rBeneficiaryItemAccountType;
    this.rBeneficiaryItemCurrencyTextView = rBeneficiaryItemCurrencyTextView;
    this.rBeneficiaryItemFlag = rBeneficiaryItemFlag;
    this.rBeneficiaryItemName = rBeneficiaryItemName;
    this.recipientBasicInfoLl = recipientBasicInfoLl;
    this.referenceError = referenceError;
    this.selectAccountActivity = selectAccountActivity;
    this.selectPaymentPurposeBtn = selectPaymentPurposeBtn;
    this.textViewAccountName = textViewAccountName;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.viewDividerRecipientDetails = viewDividerRecipientDetails;
  }

  /**
   * Returns the same FrameLayout on every call, the view under which every field in this class
   * lives.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the inflated root gets no layout params generated
   * from a parent.
   */
  @NonNull
  public static ActivityAllocateRecipientSecondStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllocateRecipientSecondStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater generate layout params from parent
    // without adding the root to it. Attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_allocate_recipient_second_step, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is absent the exception is thrown while
    // the root may already sit inside parent.
    return bind(root);
  }

  /**
   * Works on any root, including one inflated elsewhere. It either returns a fully populated
   * binding or throws, and never returns null.
   */
  @NonNull
  public static ActivityAllocateRecipientSecondStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes its id before searching, so a break leaves id holding exactly the failed
    // one. For example, if addRecipientAccountName is found but allocateAmount is not, the block
    // exits at the second check with id equal to R.id.allocateAmount, and the later views are
    // never searched.
    missingId: {
      id = R.id.addRecipientAccountName;
      // findChildViewById returns null when rootView is not a ViewGroup, so a bare View root fails
      // at this first check.
      LinearLayout addRecipientAccountName = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountName == null) {
        break missingId;
      }

      id = R.id.allocateAmount;
      EditText allocateAmount = ViewBindings.findChildViewById(rootView, id);
      if (allocateAmount == null) {
        break missingId;
      }

      id = R.id.amountError;
      TextView amountError = ViewBindings.findChildViewById(rootView, id);
      if (amountError == null) {
        break missingId;
      }

      id = R.id.buttonAllocate;
      TextView buttonAllocate = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllocate == null) {
        break missingId;
      }

      id = R.id.currencyCode;
      TextView currencyCode = ViewBindings.findChildViewById(rootView, id);
      if (currencyCode == null) {
        break missingId;
      }

      id = R.id.currencyIcon;
      ImageView currencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (currencyIcon == null) {
        break missingId;
      }

      id = R.id.editTextPaymentReference;
      EditText editTextPaymentReference = ViewBindings.findChildViewById(rootView, id);
      if (editTextPaymentReference == null) {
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

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.paymentPurposeError;
      TextView paymentPurposeError = ViewBindings.findChildViewById(rootView, id);
      if (paymentPurposeError == null) {
        break missingId;
      }

      id = R.id.paymentPurposeText;
      TextView paymentPurposeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentPurposeText == null) {
        break missingId;
      }

      id = R.id.paymentPurposeView;
      LinearLayout paymentPurposeView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPurposeView == null) {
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

      id = R.id.referenceError;
      TextView referenceError = ViewBindings.findChildViewById(rootView, id);
      if (referenceError == null) {
        break missingId;
      }

      id = R.id.selectAccountActivity;
      LinearLayout selectAccountActivity = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountActivity == null) {
        break missingId;
      }

      id = R.id.selectPaymentPurposeBtn;
      LinearLayout selectPaymentPurposeBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentPurposeBtn == null) {
        break missingId;
      }

      id = R.id.textViewAccountName;
      TextView textViewAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountName == null) {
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

      // This is the last lookup, and passing its check means all twenty-seven ids resolved.
      id = R.id.viewDividerRecipientDetails;
      View viewDividerRecipientDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerRecipientDetails == null) {
        break missingId;
      }

      // The cast runs only after every child was found. If the root is not a FrameLayout, it
      // throws ClassCastException instead of the NullPointerException below.
      return new ActivityAllocateRecipientSecondStepBinding((FrameLayout) rootView,
          addRecipientAccountName, allocateAmount, amountError, buttonAllocate, currencyCode,
          currencyIcon, editTextPaymentReference, goBackBtn, mainView, noInternetView,
          paymentPurposeError, paymentPurposeText, paymentPurposeView, rBeneficiaryItemAccountNumber,
          rBeneficiaryItemAccountType, rBeneficiaryItemCurrencyTextView, rBeneficiaryItemFlag,
          rBeneficiaryItemName, recipientBasicInfoLl, referenceError, selectAccountActivity,
          selectPaymentPurposeBtn, textViewAccountName, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView, viewDividerRecipientDetails);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so the allocateAmount example above yields a message ending in
    // id/allocateAmount.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means a caller never receives a partly bound instance with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
