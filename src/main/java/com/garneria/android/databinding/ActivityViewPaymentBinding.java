/*
 * Wraps the inflated activity_view_payment layout so callers reach its twenty-three child views
 * through typed final fields instead of repeated lookups. Both inflate overloads build the view
 * tree and hand it to bind. bind looks up every required child by id in a fixed order, then passes
 * them all to the private constructor, so bind is the only path that creates an instance. If any
 * child is missing, bind stops at the first absent id and throws with that id's resource name, so
 * a partly filled binding is never returned. getRoot exposes the FrameLayout that the layout's
 * root must be.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import customview.shared_ui_views.StatusComponentView;

/**
 * Implementing ViewBinding lets code that only knows the interface still call getRoot. Every field
 * is final and assigned once, so a binding always refers to the same view objects it was built
 * with.
 */
public final class ActivityViewPaymentBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout. bind casts the passed view to this type, so a layout
   * whose root is any other class fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView discardBtn;

  @NonNull
  public final TextView failedPaymentNote;

  /**
   * The only ImageButton among the button-like fields. The other fields ending in Btn or Button
   * are TextViews, so text setters apply to them but not to this one.
   */
  @NonNull
  public final ImageButton goBackBtn;

  /**
   * A FrameLayout separate from rootView even though both share the type.
   * ViewBindings.findChildViewById searches only the views below the root, so this can never be
   * the root itself.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final TextView modifyPaymentBtn;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final TextView paymentPaymentRef;

  @NonNull
  public final TextView paymentRejectionText;

  @NonNull
  public final LinearLayout paymentRejectionView;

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
  public final TextView returnedAmount;

  @NonNull
  public final LinearLayout showPaymentView;

  /**
   * The layout's view under this id must be a StatusComponentView or a subclass of it. Otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StatusComponentView statusComponent;

  @NonNull
  public final TextView swiftFee;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private, so bind is the sole creator. It stores the given views without checking them and
   * relies on bind having already rejected every null lookup.
   */
  private ActivityViewPaymentBinding(@NonNull FrameLayout rootView, @NonNull TextView discardBtn,
      @NonNull TextView failedPaymentNote, @NonNull ImageButton goBackBtn,
      @NonNull FrameLayout mainView, @NonNull TextView modifyPaymentBtn,
      @NonNull LinearLayout noInternetView, @NonNull TextView paymentAmount,
      @NonNull TextView paymentPaymentRef, @NonNull TextView paymentRejectionText,
      @NonNull LinearLayout paymentRejectionView,
      @NonNull TextView rBeneficiaryItemAccountNumber,
      @NonNull ImageView rBeneficiaryItemAccountType,
      @NonNull TextView rBeneficiaryItemCurrencyTextView, @NonNull ImageView rBeneficiaryItemFlag,
      @NonNull TextView rBeneficiaryItemName, @NonNull LinearLayout recipientBasicInfoLl,
      @NonNull TextView returnedAmount, @NonNull LinearLayout showPaymentView,
      @NonNull StatusComponentView statusComponent, @NonNull TextView swiftFee,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.discardBtn = discardBtn;
    this.failedPaymentNote = failedPaymentNote;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.modifyPaymentBtn = modifyPaymentBtn;
    this.noInternetView = noInternetView;
    this.paymentAmount = paymentAmount;
    this.paymentPaymentRef = paymentPaymentRef;
    this.paymentRejectionText = paymentRejectionText;
    this.paymentRejectionView = paymentRejectionView;
    this.rBeneficiaryItemAccountNumber = rBeneficiaryItemAccountNumber;
    this.rBeneficiaryItemAccountType = rBeneficiaryItemAccountType;
    this.rBeneficiaryItemCurrencyTextView = rBeneficiaryItemCurrencyTextView;
    this.rBeneficiaryItemFlag = rBeneficiaryItemFlag;
    this.rBeneficiaryItemName = rBeneficiaryItemName;
    this.recipientBasicInfoLl = recipientBasicInfoLl;
    this.returnedAmount = returnedAmount;
    this.showPaymentView = showPaymentView;
    this.statusComponent = statusComponent;
    this.swiftFee = swiftFee;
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
  public static ActivityViewPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With a null parent, the root's layout_
    // attributes are not turned into LayoutParams, so the caller must supply them when adding the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // always deferred to the explicit addView below, so inflate returns the layout's own root
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_view_payment, parent, false);
    // A true attachToParent requires a non-null parent despite the @Nullable mark, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so on a break id names exactly the view that failed. The
    // checks run in field order, and the first failure wins even if later views are also missing.
    missingId: {
      id = R.id.discardBtn;
      // findChildViewById returns null when nothing below rootView has this id. Its generic result
      // is cast to TextView at this assignment, so a view of another class with the same id throws
      // ClassCastException here instead of returning null.
      TextView discardBtn = ViewBindings.findChildViewById(rootView, id);
      if (discardBtn == null) {
        break missingId;
      }

      id = R.id.failedPaymentNote;
      TextView failedPaymentNote = ViewBindings.findChildViewById(rootView, id);
      if (failedPaymentNote == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      // For example, if discardBtn, failedPaymentNote and goBackBtn are found but mainView is not,
      // the block exits with id equal to R.id.mainView and no later view is searched.
      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.modifyPaymentBtn;
      TextView modifyPaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (modifyPaymentBtn == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentPaymentRef;
      TextView paymentPaymentRef = ViewBindings.findChildViewById(rootView, id);
      if (paymentPaymentRef == null) {
        break missingId;
      }

      id = R.id.paymentRejectionText;
      TextView paymentRejectionText = ViewBindings.findChildViewById(rootView, id);
      if (paymentRejectionText == null) {
        break missingId;
      }

      id = R.id.paymentRejectionView;
      LinearLayout paymentRejectionView = ViewBindings.findChildViewById(rootView, id);
      if (paymentRejectionView == null) {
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

      id = R.id.returnedAmount;
      TextView returnedAmount = ViewBindings.findChildViewById(rootView, id);
      if (returnedAmount == null) {
        break missingId;
      }

      id = R.id.showPaymentView;
      LinearLayout showPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (showPaymentView == null) {
        break missingId;
      }

      id = R.id.statusComponent;
      StatusComponentView statusComponent = ViewBindings.findChildViewById(rootView, id);
      if (statusComponent == null) {
        break missingId;
      }

      id = R.id.swiftFee;
      TextView swiftFee = ViewBindings.findChildViewById(rootView, id);
      if (swiftFee == null) {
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

      // Reached only when all twenty-three lookups succeeded. The root cast happens last, so a
      // missing child is reported ahead of a wrong root type.
      return new ActivityViewPaymentBinding((FrameLayout) rootView, discardBtn, failedPaymentNote,
          goBackBtn, mainView, modifyPaymentBtn, noInternetView, paymentAmount, paymentPaymentRef,
          paymentRejectionText, paymentRejectionView, rBeneficiaryItemAccountNumber,
          rBeneficiaryItemAccountType, rBeneficiaryItemCurrencyTextView, rBeneficiaryItemFlag,
          rBeneficiaryItemName, recipientBasicInfoLl, returnedAmount, showPaymentView,
          statusComponent, swiftFee, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // getResourceName turns the numeric id back into its qualified package:type/entry name for the
    // message. For an id unknown to these Resources, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a layout that lacks a bound id
    // surfaces as a crash at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
