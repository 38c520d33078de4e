/*
 * Gives typed access to the views of the activity_show_payment layout, so callers do not have to
 * look each one up again. Control enters through inflate, which builds the layout and may attach
 * it to a parent, or straight through bind when the view tree already exists. bind looks up every
 * required child by ID in a fixed order and passes all of them to the private constructor. Every
 * field is final and set once, so a binding never changes after it is built. If any lookup fails,
 * no binding is made and a NullPointerException names the missing resource.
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

/**
 * Implements ViewBinding so that getRoot exposes the inflated tree. The constructor is private, so
 * instances come only from the static inflate and bind factories, and both of those route through
 * bind.
 */
public final class ActivityShowPaymentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as FrameLayout because bind casts the
   * view it is given to that class before constructing.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view found for the ID of the same name. The constructor does
   * no checks; a field is non-null only because bind returns a binding only after every lookup has
   * succeeded.
   */
  @NonNull
  public final TextView approveBtn;

  @NonNull
  public final LinearLayout attachDocumentBtn;

  @NonNull
  public final TextView attachDocumentBtnAdditionalText;

  @NonNull
  public final ImageView attachDocumentBtnIcon;

  @NonNull
  public final TextView attachDocumentBtnTextView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView discardBtn;

  @NonNull
  public final TextView discardPaymentBtn;

  @NonNull
  public final LinearLayout documentsParentView;

  @NonNull
  public final LinearLayout documentsView;

  @NonNull
  public final TextView failedPaymentNote;

  @NonNull
  public final ImageButton goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final TextView modifyPaymentBtn;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView paymentAllocationDate;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final TextView paymentLockedAtTime;

  @NonNull
  public final TextView paymentPaymentRef;

  @NonNull
  public final TextView paymentRejectionText;

  @NonNull
  public final LinearLayout paymentRejectionView;

  @NonNull
  public final TextView paymentStatus;

  @NonNull
  public final LinearLayout paymentStatusView;

  @NonNull
  public final TextView postStatusText;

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
  public final TextView rejectBtn;

  @NonNull
  public final TextView returnedAmount;

  @NonNull
  public final LinearLayout showPaymentView;

  @NonNull
  public final TextView submittedAtDate;

  @NonNull
  public final ImageView submitterIsCtAdmin;

  @NonNull
  public final TextView submitterName;

  @NonNull
  public final TextView swiftFee;

  @NonNull
  public final ImageView tradePaymentStatusIcon;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Parameters arrive in the same order that bind passes them. Many neighbouring parameters share
   * a type (TextView, LinearLayout), so a swapped argument still compiles and silently binds the
   * wrong view. To add a view, update the field, this parameter list, the assignment and the bind
   * call together, in matching positions.
   */
  private ActivityShowPaymentBinding(@NonNull FrameLayout rootView, @NonNull TextView approveBtn,
      @NonNull LinearLayout attachDocumentBtn, @NonNull TextView attachDocumentBtnAdditionalText,
      @NonNull ImageView attachDocumentBtnIcon, @NonNull TextView attachDocumentBtnTextView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView discardBtn,
      @NonNull TextView discardPaymentBtn, @NonNull LinearLayout documentsParentView,
      @NonNull LinearLayout documentsView, @NonNull TextView failedPaymentNote,
      @NonNull ImageButton goBackBtn, @NonNull FrameLayout mainView,
      @NonNull TextView modifyPaymentBtn, @NonNull LinearLayout noInternetView,
      @NonNull TextView paymentAllocationDate, @NonNull TextView paymentAmount,
      @NonNull TextView paymentLockedAtTime, @NonNull TextView paymentPaymentRef,
      @NonNull TextView paymentRejectionText, @NonNull LinearLayout paymentRejectionView,
      @NonNull TextView paymentStatus, @NonNull LinearLayout paymentStatusView,
      @NonNull TextView postStatusText, @NonNull TextView rBeneficiaryItemAccountNumber,
      @NonNull ImageView rBeneficiaryItemAccountType,
      @NonNull TextView rBeneficiaryItemCurrencyTextView, @NonNull ImageView rBeneficiaryItemFlag,
      @NonNull TextView rBeneficiaryItemName, @NonNull LinearLayout recipientBasicInfoLl,
      @NonNull TextView rejectBtn, @NonNull TextView returnedAmount,
      @NonNull LinearLayout showPaymentView, @NonNull TextView submittedAtDate,
      @NonNull ImageView submitterIsCtAdmin, @NonNull TextView submitterName,
      @NonNull TextView swiftFee, @NonNull ImageView tradePaymentStatusIcon,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    // These are plain reference assignments with no validation, because all null checking has
    // already happened in bind.
    this.rootView = rootView;
    this.approveBtn = approveBtn;
    this.attachDocumentBtn = attachDocumentBtn;
    this.attachDocumentBtnAdditionalText = attachDocumentBtnAdditionalText;
    this.attachDocumentBtnIcon = attachDocumentBtnIcon;
    this.attachDocumentBtnTextView = attachDocumentBtnTextView;
    this.bottomLayout = bottomLayout;
    this.discardBtn = discardBtn;
    this.discardPaymentBtn = discardPaymentBtn;
    this.documentsParentView = documentsParentView;
    this.documentsView = documentsView;
    this.failedPaymentNote = failedPaymentNote;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.modifyPaymentBtn = modifyPaymentBtn;
    this.noInternetView = noInternetView;
    this.paymentAllocationDate = paymentAllocationDate;
    this.paymentAmount = paymentAmount;
    this.paymentLockedAtTime = paymentLockedAtTime;
    this.paymentPaymentRef = paymentPaymentRef;
    this.paymentRejectionText = paymentRejectionText;
    this.paymentRejectionView = paymentRejectionView;
    this.paymentStatus = paymentStatus;
    this.paymentStatusView = paymentStatusView;
    this.postStatusText = postStatusText;
    this.rBeneficiaryItemAccountNumber = rBeneficiaryItemAccountNumber;
    this.rBeneficiaryItemAccountType = rBeneficiaryItemAccountType;
    this.rBeneficiaryItemCurrencyTextView = rBeneficiaryItemCurrencyTextView;
    this.rBeneficiaryItemFlag = rBeneficiaryItemFlag;
    this.rBeneficiaryItemName = rBeneficiaryItemName;
    this.recipientBasicInfoLl = recipientBasicInfoLl;
    this.rejectBtn = rejectBtn;
    this.returnedAmount = returnedAmount;
    this.showPaymentView = showPaymentView;
    this.submittedAtDate = submittedAtDate;
    this.submitterIsCtAdmin = submitterIsCtAdmin;
    this.submitterName = submitterName;
    this.swiftFee = swiftFee;
    this.tradePaymentStatusIcon = tradePaymentStatusIcon;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns exactly the view that was handed to bind. When it was reached through inflate with
   * attachToParent set, this is the view that was added to the parent, not the parent itself.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. As a result, the root's layout_ attributes are not
   * resolved against any container, and the returned root has no parent until the caller places
   * it, for example as activity content.
   */
  @NonNull
  public static ActivityShowPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. A null parent is only usable together with false.
   */
  @NonNull
  public static ActivityShowPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind would then
    // search and cast the wrong view. A non-null parent still supplies the layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_show_payment, parent, false);
    // Attaching is done by hand after inflation, so that root stays the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a view missing from the layout fails the same way whichever
    // entry point was used.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout whose tree contains every ID looked up below. Lookups run in a
   * fixed sequence and stop at the first miss, so at most one missing ID is ever reported.
   */
  @NonNull
  public static ActivityShowPaymentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup. After a break it still holds
    // the ID that failed, which is what the error message needs.
    int id;
    // The block can only be left normally by the return at its end. Any break therefore means a
    // lookup came back null and control falls through to the throw below.
    missingId: {
      // The first ID checked. If, say, both approveBtn and rejectBtn were absent, the break here
      // would fire first and the error would name only approveBtn.
      id = R.id.approveBtn;
      TextView approveBtn = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID exists in the tree. The break skips every
      // remaining lookup.
      if (approveBtn == null) {
        break missingId;
      }

      id = R.id.attachDocumentBtn;
      LinearLayout attachDocumentBtn = ViewBindings.findChildViewById(rootView, id);
      if (attachDocumentBtn == null) {
        break missingId;
      }

      id = R.id.attachDocumentBtnAdditionalText;
      TextView attachDocumentBtnAdditionalText = ViewBindings.findChildViewById(rootView, id);
      if (attachDocumentBtnAdditionalText == null) {
        break missingId;
      }

      id = R.id.attachDocumentBtnIcon;
      ImageView attachDocumentBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachDocumentBtnIcon == null) {
        break missingId;
      }

      id = R.id.attachDocumentBtnTextView;
      TextView attachDocumentBtnTextView = ViewBindings.findChildViewById(rootView, id);
      if (attachDocumentBtnTextView == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.discardBtn;
      TextView discardBtn = ViewBindings.findChildViewById(rootView, id);
      if (discardBtn == null) {
        break missingId;
      }

      id = R.id.discardPaymentBtn;
      TextView discardPaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (discardPaymentBtn == null) {
        break missingId;
      }

      id = R.id.documentsParentView;
      LinearLayout documentsParentView = ViewBindings.findChildViewById(rootView, id);
      if (documentsParentView == null) {
        break missingId;
      }

      id = R.id.documentsView;
      LinearLayout documentsView = ViewBindings.findChildViewById(rootView, id);
      if (documentsView == null) {
        break missingId;
      }

      id = R.id.failedPaymentNote;
      TextView failedPaymentNote = ViewBindings.findChildViewById(rootView, id);
      if (failedPaymentNote == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      // findChildViewById is generic, and its result type is inferred from this ImageButton
      // variable. A view with this ID but of an unrelated class would therefore fail with a
      // ClassCastException here, not take the missing-ID path.
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      // This FrameLayout is a separate child found by its own ID. It is not the same reference as
      // the rootView that is cast below.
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

      id = R.id.paymentAllocationDate;
      TextView paymentAllocationDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentAllocationDate == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentLockedAtTime;
      TextView paymentLockedAtTime = ViewBindings.findChildViewById(rootView, id);
      if (paymentLockedAtTime == null) {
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
      // Several IDs in this sequence are LinearLayout containers, and their type is enforced in
      // the same way as for the TextView and ImageView lookups.
      LinearLayout paymentRejectionView = ViewBindings.findChildViewById(rootView, id);
      if (paymentRejectionView == null) {
        break missingId;
      }

      id = R.id.paymentStatus;
      TextView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      id = R.id.paymentStatusView;
      LinearLayout paymentStatusView = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusView == null) {
        break missingId;
      }

      id = R.id.postStatusText;
      TextView postStatusText = ViewBindings.findChildViewById(rootView, id);
      if (postStatusText == null) {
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

      id = R.id.rejectBtn;
      TextView rejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectBtn == null) {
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

      id = R.id.submittedAtDate;
      TextView submittedAtDate = ViewBindings.findChildViewById(rootView, id);
      if (submittedAtDate == null) {
        break missingId;
      }

      id = R.id.submitterIsCtAdmin;
      ImageView submitterIsCtAdmin = ViewBindings.findChildViewById(rootView, id);
      if (submitterIsCtAdmin == null) {
        break missingId;
      }

      id = R.id.submitterName;
      TextView submitterName = ViewBindings.findChildViewById(rootView, id);
      if (submitterName == null) {
        break missingId;
      }

      id = R.id.swiftFee;
      TextView swiftFee = ViewBindings.findChildViewById(rootView, id);
      if (swiftFee == null) {
        break missingId;
      }

      id = R.id.tradePaymentStatusIcon;
      ImageView tradePaymentStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (tradePaymentStatusIcon == null) {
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

      // The last lookup. Passing this check means every required view exists, so the constructor
      // receives no nulls.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast of rootView is the one type check on the
      // root itself: a non-FrameLayout root throws ClassCastException even though every child was
      // found.
      return new ActivityShowPaymentBinding((FrameLayout) rootView, approveBtn, attachDocumentBtn,
          attachDocumentBtnAdditionalText, attachDocumentBtnIcon, attachDocumentBtnTextView,
          bottomLayout, discardBtn, discardPaymentBtn, documentsParentView, documentsView,
          failedPaymentNote, goBackBtn, mainView, modifyPaymentBtn, noInternetView,
          paymentAllocationDate, paymentAmount, paymentLockedAtTime, paymentPaymentRef,
          paymentRejectionText, paymentRejectionView, paymentStatus, paymentStatusView,
          postStatusText, rBeneficiaryItemAccountNumber, rBeneficiaryItemAccountType,
          rBeneficiaryItemCurrencyTextView, rBeneficiaryItemFlag, rBeneficiaryItemName,
          recipientBasicInfoLl, rejectBtn, returnedAmount, showPaymentView, submittedAtDate,
          submitterIsCtAdmin, submitterName, swiftFee, tradePaymentStatusIcon, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Turns the numeric ID left in id into its resource name, in the package:type/entry form, so
    // the message names a layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a partly filled binding and never
    // has to null-check individual fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
