/*
 * Binds the views of the activity_allocate_recipient_second_step_moactivity layout to typed
 * fields. It follows the same inflate-then-bind path as the binding above, but covers twenty-three
 * views and holds no amount entry, amount error, currency code or currency icon fields. Either
 * inflate overload inflates the layout and passes the root to bind; bind can also be called
 * directly on a root inflated elsewhere. bind resolves each id in a fixed order, builds the
 * instance only if all are found, and otherwise throws naming the first one absent.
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
 * Only bind can create an instance, because the constructor is private. Every public field is
 * therefore non-null and the root is always a FrameLayout.
 */
public final class ActivityAllocateRecipientSecondStepMoactivityBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and returned by getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addRecipientAccountName;

  @NonNull
  public final TextView buttonAllocate;

  /**
   * Payment reference entry. This class reads nothing from it, so any checks on its text belong to
   * the caller.
   */
  @NonNull
  public final EditText editTextPaymentReference;

  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * Looked up among the root's children only, so it is never the root object itself.
   */
  @NonNull
  public final FrameLayout mainView;

  /**
   * The no-internet and maintenance layouts are bound like any other view. Nothing here toggles
   * their visibility.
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
   * Typed as View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View viewDividerRecipientDetails;

  /**
   * Parameter order matches the argument order in bind. A new view needs a field, a parameter
   * here, a lookup in bind and an argument in the same position there.
   */
  private ActivityAllocateRecipientSecondStepMoactivityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addRecipientAccountName, @NonNull TextView buttonAllocate,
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
    this.buttonAllocate = buttonAllocate;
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
   * Always returns the FrameLayout given to the constructor.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach, so the root gets no
   * parent-generated layout params.
   */
  @NonNull
  public static ActivityAllocateRecipientSecondStepMoactivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllocateRecipientSecondStepMoactivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent
    // without attaching it yet.
    View root = inflater.inflate(R.layout.activity_allocate_recipient_second_step_moactivity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is absent, bind throws after any attach above has already happened.
    return bind(root);
  }

  /**
   * Returns a complete binding or throws; null is never returned.
   */
  @NonNull
  public static ActivityAllocateRecipientSecondStepMoactivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is written before each search, so after a break it names the failed lookup. For example,
    // if buttonAllocate is absent, the block exits at its check with id equal to
    // R.id.buttonAllocate, and editTextPaymentReference onward are never looked up.
    missingId: {
      id = R.id.addRecipientAccountName;
      // A rootView that is not a ViewGroup makes findChildViewById return null, so binding stops
      // here.
      LinearLayout addRecipientAccountName = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountName == null) {
        break missingId;
      }

      id = R.id.buttonAllocate;
      TextView buttonAllocate = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllocate == null) {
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

      // Final lookup; getting past it means all twenty-three ids were found.
      id = R.id.viewDividerRecipientDetails;
      View viewDividerRecipientDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerRecipientDetails == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a root of another type fails with
      // ClassCastException rather than the exception below.
      return new ActivityAllocateRecipientSecondStepMoactivityBinding((FrameLayout) rootView,
          addRecipientAccountName, buttonAllocate, editTextPaymentReference, goBackBtn, mainView,
          noInternetView, paymentPurposeError, paymentPurposeText, paymentPurposeView,
          rBeneficiaryItemAccountNumber, rBeneficiaryItemAccountType,
          rBeneficiaryItemCurrencyTextView, rBeneficiaryItemFlag, rBeneficiaryItemName,
          recipientBasicInfoLl, referenceError, selectAccountActivity, selectPaymentPurposeBtn,
          textViewAccountName, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView,
          viewDividerRecipientDetails);
    }
    // Reached only via a break. The numeric id becomes a resource name of the form
    // package:id/entry, so the buttonAllocate example gives a message ending in id/buttonAllocate.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ensures a caller never holds a binding whose fields are partly null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
