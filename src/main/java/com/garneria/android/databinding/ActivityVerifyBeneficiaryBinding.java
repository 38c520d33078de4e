/*
 * Binds the views of the activity_verify_beneficiary layout to typed fields so callers can reach
 * each screen part without their own findViewById calls. An inflate method loads the layout and
 * passes its root to bind, which looks up every required child by ID and hands them to the private
 * constructor. The resulting object is immutable: each view reference is fixed at construction,
 * and getRoot returns the top-level layout. If any required child is absent, bind throws instead
 * of returning a partly filled binding, so the public fields are never null.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Instances come only from inflate or bind, because the constructor is private, so every field has
 * passed the lookup in bind.
 */
public final class ActivityVerifyBeneficiaryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which implements the ViewBinding contract; it is the
   * same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once in the constructor; code using the binding reads
   * these directly, for example binding.confirmBtn.
   */
  @NonNull
  public final LinearLayout accountDetailsView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView bankToldUsTextView;

  @NonNull
  public final ImageView closeBottomSheetBtn;

  @NonNull
  public final TextView closeMatchErrorMessage;

  @NonNull
  public final TextView closeMatchErrorTitle;

  @NonNull
  public final LinearLayout closeMatchView;

  @NonNull
  public final LinearLayout compareValuesView;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final LinearLayout confirmationScreen;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView goBackAndEditBtn;

  @NonNull
  public final TextView noMatchErrorMessage;

  @NonNull
  public final TextView noMatchErrorTitle;

  @NonNull
  public final LinearLayout noMatchView;

  @NonNull
  public final TextView recipientConfirmationDescriptionText;

  @NonNull
  public final LinearLayout recipientDetailsView;

  @NonNull
  public final LinearLayout recipientVerificationScreen;

  @NonNull
  public final TextView verifyBeneficiaryBottomSheetTitle;

  @NonNull
  public final LinearLayout youEnteredView;

  /**
   * Stores the views found by bind; no checks happen here because bind has already rejected every
   * null before calling it.
   */
  private ActivityVerifyBeneficiaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountDetailsView, @NonNull TextView backBtn,
      @NonNull TextView bankToldUsTextView, @NonNull ImageView closeBottomSheetBtn,
      @NonNull TextView closeMatchErrorMessage, @NonNull TextView closeMatchErrorTitle,
      @NonNull LinearLayout closeMatchView, @NonNull LinearLayout compareValuesView,
      @NonNull TextView confirmBtn, @NonNull LinearLayout confirmationScreen,
      @NonNull TextView continueBtn, @NonNull TextView goBackAndEditBtn,
      @NonNull TextView noMatchErrorMessage, @NonNull TextView noMatchErrorTitle,
      @NonNull LinearLayout noMatchView, @NonNull TextView recipientConfirmationDescriptionText,
      @NonNull LinearLayout recipientDetailsView,
      @NonNull LinearLayout recipientVerificationScreen,
      @NonNull TextView verifyBeneficiaryBottomSheetTitle, @NonNull LinearLayout youEnteredView) {
    this.rootView = rootView;
    this.accountDetailsView = accountDetailsView;
    this.backBtn = backBtn;
    this.bankToldUsTextView = bankToldUsTextView;
    this.closeBottomSheetBtn = closeBottomSheetBtn;
    this.closeMatchErrorMessage = closeMatchErrorMessage;
    this.closeMatchErrorTitle = closeMatchErrorTitle;
    this.closeMatchView = closeMatchView;
    this.compareValuesView = compareValuesView;
    this.confirmBtn = confirmBtn;
    this.confirmationScreen = confirmationScreen;
    this.continueBtn = continueBtn;
    this.goBackAndEditBtn = goBackAndEditBtn;
    this.noMatchErrorMessage = noMatchErrorMessage;
    this.noMatchErrorTitle = noMatchErrorTitle;
    this.noMatchView = noMatchView;
    this.recipientConfirmationDescriptionText = recipientConfirmationDescriptionText;
    this.recipientDetailsView = recipientDetailsView;
    this.recipientVerificationScreen = recipientVerificationScreen;
    this.verifyBeneficiaryBottomSheetTitle = verifyBeneficiaryBottomSheetTitle;
    this.youEnteredView = youEnteredView;
  }

  /**
   * Returns the top-level view, typically handed to setContentView or added to a container by the
   * caller.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller is responsible for placing
   * getRoot() into the view hierarchy.
   */
  @NonNull
  public static ActivityVerifyBeneficiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls parent.addView
   * on it directly.
   */
  @NonNull
  public static ActivityVerifyBeneficiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind needs; attaching, if requested, is done separately just below.
    View root = inflater.inflate(R.layout.activity_verify_beneficiary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child view is reported even though the root
    // may already sit in the parent.
    return bind(root);
  }

  /**
   * Checks the 20 required children in a fixed order and stops at the first one missing; rootView
   * must itself be a LinearLayout or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ActivityVerifyBeneficiaryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed and can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path,
    // avoiding one nested if per view.
    missingId: {
      id = R.id.accountDetailsView;
      // findChildViewById searches the descendants of rootView; its generic result is cast to the
      // variable's type, so a view of another class carrying this ID would fail with
      // ClassCastException.
      LinearLayout accountDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsView == null) {
        break missingId;
      }

      id = R.id.backBtn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bankToldUsTextView;
      TextView bankToldUsTextView = ViewBindings.findChildViewById(rootView, id);
      if (bankToldUsTextView == null) {
        break missingId;
      }

      id = R.id.closeBottomSheetBtn;
      ImageView closeBottomSheetBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomSheetBtn == null) {
        break missingId;
      }

      id = R.id.closeMatchErrorMessage;
      TextView closeMatchErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (closeMatchErrorMessage == null) {
        break missingId;
      }

      id = R.id.closeMatchErrorTitle;
      TextView closeMatchErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (closeMatchErrorTitle == null) {
        break missingId;
      }

      id = R.id.closeMatchView;
      LinearLayout closeMatchView = ViewBindings.findChildViewById(rootView, id);
      if (closeMatchView == null) {
        break missingId;
      }

      id = R.id.compareValuesView;
      LinearLayout compareValuesView = ViewBindings.findChildViewById(rootView, id);
      if (compareValuesView == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirmationScreen;
      LinearLayout confirmationScreen = ViewBindings.findChildViewById(rootView, id);
      if (confirmationScreen == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.goBackAndEditBtn;
      TextView goBackAndEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackAndEditBtn == null) {
        break missingId;
      }

      id = R.id.noMatchErrorMessage;
      TextView noMatchErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (noMatchErrorMessage == null) {
        break missingId;
      }

      id = R.id.noMatchErrorTitle;
      TextView noMatchErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (noMatchErrorTitle == null) {
        break missingId;
      }

      id = R.id.noMatchView;
      LinearLayout noMatchView = ViewBindings.findChildViewById(rootView, id);
      if (noMatchView == null) {
        break missingId;
      }

      id = R.id.recipientConfirmationDescriptionText;
      TextView recipientConfirmationDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (recipientConfirmationDescriptionText == null) {
        break missingId;
      }

      id = R.id.recipientDetailsView;
      LinearLayout recipientDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsView == null) {
        break missingId;
      }

      id = R.id.recipientVerificationScreen;
      LinearLayout recipientVerificationScreen = ViewBindings.findChildViewById(rootView, id);
      if (recipientVerificationScreen == null) {
        break missingId;
      }

      id = R.id.verifyBeneficiaryBottomSheetTitle;
      TextView verifyBeneficiaryBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyBeneficiaryBottomSheetTitle == null) {
        break missingId;
      }

      // Last lookup in the chain; reaching the return below means all 20 children were found.
      id = R.id.youEnteredView;
      LinearLayout youEnteredView = ViewBindings.findChildViewById(rootView, id);
      if (youEnteredView == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameter order, since several
      // neighbouring parameters share a type and a swap would compile silently.
      return new ActivityVerifyBeneficiaryBinding((LinearLayout) rootView, accountDetailsView,
          backBtn, bankToldUsTextView, closeBottomSheetBtn, closeMatchErrorMessage,
          closeMatchErrorTitle, closeMatchView, compareValuesView, confirmBtn, confirmationScreen,
          continueBtn, goBackAndEditBtn, noMatchErrorMessage, noMatchErrorTitle, noMatchView,
          recipientConfirmationDescriptionText, recipientDetailsView, recipientVerificationScreen,
          verifyBeneficiaryBottomSheetTitle, youEnteredView);
    }
    // Converts the numeric ID into its resource name, for example a missing youEnteredView gives a
    // name in the form package:id/youEnteredView, which is more useful in a crash log than the
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown so that a layout lacking a required view fails immediately at
    // bind time rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
