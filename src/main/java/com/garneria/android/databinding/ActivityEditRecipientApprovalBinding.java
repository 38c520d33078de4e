/*
 * Binds the views of the activity_edit_recipient_approval layout to typed final fields, so callers
 * skip repeated lookups and casts. Callers either use inflate, which builds the view tree from the
 * layout resource and passes its root to bind, or call bind directly on a tree that is already
 * inflated. bind looks up each required id under the root in a fixed order and stops at the first
 * one that is absent, throwing a NullPointerException that names it. Only when all 36 child views
 * are found does it call the private constructor. The root must be a FrameLayout, and getRoot
 * returns that same instance.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Instances come only from bind, directly or through inflate, so every reference an instance holds
 * was found and type-checked when it was built. Nothing is looked up again later.
 */
public final class ActivityEditRecipientApprovalBinding implements ViewBinding {
  /**
   * The top-level view of the bound tree, kept private and exposed through getRoot. The caller
   * passes it to bind and does not find it by id.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the view found under the root with the R.id of the same name. A
   * field's declared type must match the view class used in the layout. Otherwise the typed
   * assignment in bind fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout accountDetails1L3;

  @NonNull
  public final LinearLayout accountDetailsGroup;

  @NonNull
  public final TextView accountDetailsHeader;

  @NonNull
  public final LinearLayout allDetailsAccount;

  @NonNull
  public final LinearLayout allDetailsAddress;

  @NonNull
  public final LinearLayout allDetailsApplication;

  @NonNull
  public final LinearLayout allDetailsView;

  @NonNull
  public final TextView applicationDetailsTextHeader;

  @NonNull
  public final TextView approveBtn;

  @NonNull
  public final TextView beneficiaryStatus;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView discardBtn;

  @NonNull
  public final ImageButton goBackBtn;

  /**
   * Found by id among the root's descendants, so it is a separate view from rootView even though
   * both are FrameLayouts.
   */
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
  public final TextView recipientAccountType;

  @NonNull
  public final LinearLayout recipientBasicInfoLl;

  @NonNull
  public final LinearLayout recipientDetailsGroup;

  @NonNull
  public final RelativeLayout recipientDetailsHeader;

  @NonNull
  public final TextView recipientDetailsHeaderText;

  @NonNull
  public final NestedScrollView recipientDetailsScreen;

  @NonNull
  public final TextView rejectBtn;

  @NonNull
  public final TextView submittedAtDate;

  @NonNull
  public final ImageView submitterIsCtAdmin;

  @NonNull
  public final TextView submitterName;

  @NonNull
  public final TextView tabAllDetails;

  @NonNull
  public final TextView tabUpdatesOnly;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  @NonNull
  public final LinearLayout updatesOnlyView;

  /**
   * Private so that only bind, after its null checks, can create an instance. The parameter order
   * must match the argument list in bind exactly, because many neighbouring parameters share a
   * type and a swap would still compile.
   */
  private ActivityEditRecipientApprovalBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accountDetails1L3, @NonNull LinearLayout accountDetailsGroup,
      @NonNull TextView accountDetailsHeader, @NonNull LinearLayout allDetailsAccount,
      @NonNull LinearLayout allDetailsAddress, @NonNull LinearLayout allDetailsApplication,
      @NonNull LinearLayout allDetailsView, @NonNull TextView applicationDetailsTextHeader,
      @NonNull TextView approveBtn, @NonNull TextView beneficiaryStatus,
      @NonNull LinearLayout bottomLayout, @NonNull TextView discardBtn,
      @NonNull ImageButton goBackBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull TextView rBeneficiaryItemAccountNumber,
      @NonNull ImageView rBeneficiaryItemAccountType, @NonNull TextView rBeneficiaryItemCurrencyTextView,
      @NonNull ImageView rBeneficiaryItemFlag, @NonNull TextView rBeneficiaryItemName,
      @NonNull TextView recipientAccountType, @NonNull LinearLayout recipientBasicInfoLl,
      @NonNull LinearLayout recipientDetailsGroup,
      @NonNull RelativeLayout recipientDetailsHeader,
      @NonNull TextView recipientDetailsHeaderText,
      @NonNull NestedScrollView recipientDetailsScreen, @NonNull TextView rejectBtn,
      @NonNull TextView submittedAtDate, @NonNull ImageView submitterIsCtAdmin,
      @NonNull TextView submitterName, @NonNull TextView tabAllDetails,
      @NonNull TextView tabUpdatesOnly, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView,
      @NonNull LinearLayout updatesOnlyView) {
    // Plain assignments with no copying or checks. Non-null is guaranteed by bind, not enforced
    // here.
    this.rootView = rootView;
    this.accountDetails1L3 = accountDetails1L3;
    this.accountDetailsGroup = accountDetailsGroup;
    this.accountDetailsHeader = accountDetailsHeader;
    this.allDetailsAccount = allDetailsAccount;
    this.allDetailsAddress = allDetailsAddress;
    this.allDetailsApplication = allDetailsApplication;
    this.allDetailsView = allDetailsView;
    this.applicationDetailsTextHeader = applicationDetailsTextHeader;
    this.approveBtn = approveBtn;
    this.beneficiaryStatus = beneficiaryStatus;
    this.bottomLayout = bottomLayout;
    this.discardBtn = discardBtn;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.rBeneficiaryItemAccountNumber = rBeneficiaryItemAccountNumber;
    this.rBeneficiaryItemAccountType = rBeneficiaryItemAccountType;
    this.rBeneficiaryItemCurrencyTextView = rBeneficiaryItemCurrencyTextView;
    this.rBeneficiaryItemFlag = rBeneficiaryItemFlag;
    this.rBeneficiaryItemName = rBeneficiaryItemName;
    this.recipientAccountType = recipientAccountType;
    this.recipientBasicInfoLl = recipientBasicInfoLl;
    this.recipientDetailsGroup = recipientDetailsGroup;
    this.recipientDetailsHeader = recipientDetailsHeader;
    this.recipientDetailsHeaderText = recipientDetailsHeaderText;
    this.recipientDetailsScreen = recipientDetailsScreen;
    this.rejectBtn = rejectBtn;
    this.submittedAtDate = submittedAtDate;
    this.submitterIsCtAdmin = submitterIsCtAdmin;
    this.submitterName = submitterName;
    this.tabAllDetails = tabAllDetails;
    this.tabUpdatesOnly = tabUpdatesOnly;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.updatesOnlyView = updatesOnlyView;
  }

  /**
   * Returns the FrameLayout handed to bind, which is what an activity would pass to
   * setContentView.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attachment, so the root's layout params
   * from the XML are not resolved against any container.
   */
  @NonNull
  public static ActivityEditRecipientApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   * A null parent is only valid when attachToParent is false.
   */
  @NonNull
  public static ActivityEditRecipientApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachment is requested. A true value
    // would make inflate return the parent rather than the layout's own root, and bind would then
    // search the wrong tree. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_edit_recipient_approval, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's FrameLayout, so the
    // same view is both added to parent and bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view or type mismatch in the layout surfaces here as an exception from bind. The
    // view may already have been added to parent at that point.
    return bind(root);
  }

  /**
   * Validates and binds an existing view tree. rootView must itself be a FrameLayout, because the
   * cast at the end is unchecked until then. A tree whose root is another type passes all lookups
   * and then fails with a ClassCastException.
   */
  @NonNull
  public static ActivityEditRecipientApprovalBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When the block is left by break, it is still the id
    // that came back null, which lets the error name the first missing view.
    int id;
    // A labeled block used as a single exit for all 36 failure checks. Any break skips the
    // constructor call and jumps to the error path below. Falling through to the end of the block
    // is impossible, because it ends in a return.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent id. If several views are
      // missing, only the earliest one in this sequence is reported.
      id = R.id.accountDetails1L3;
      LinearLayout accountDetails1L3 = ViewBindings.findChildViewById(rootView, id);
      if (accountDetails1L3 == null) {
        break missingId;
      }

      id = R.id.accountDetailsGroup;
      LinearLayout accountDetailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsGroup == null) {
        break missingId;
      }

      id = R.id.accountDetailsHeader;
      TextView accountDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsHeader == null) {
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

      id = R.id.allDetailsView;
      LinearLayout allDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (allDetailsView == null) {
        break missingId;
      }

      id = R.id.applicationDetailsTextHeader;
      TextView applicationDetailsTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (applicationDetailsTextHeader == null) {
        break missingId;
      }

      // Example of the failure path: if the layout lacks approveBtn, the eight lookups above
      // succeed and this one returns null. The break leaves id equal to R.id.approveBtn, and the
      // message names that entry.
      id = R.id.approveBtn;
      TextView approveBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveBtn == null) {
        break missingId;
      }

      id = R.id.beneficiaryStatus;
      TextView beneficiaryStatus = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryStatus == null) {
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

      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.recipientAccountType;
      TextView recipientAccountType = ViewBindings.findChildViewById(rootView, id);
      if (recipientAccountType == null) {
        break missingId;
      }

      id = R.id.recipientBasicInfoLl;
      LinearLayout recipientBasicInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (recipientBasicInfoLl == null) {
        break missingId;
      }

      id = R.id.recipientDetailsGroup;
      LinearLayout recipientDetailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsGroup == null) {
        break missingId;
      }

      id = R.id.recipientDetailsHeader;
      RelativeLayout recipientDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsHeader == null) {
        break missingId;
      }

      id = R.id.recipientDetailsHeaderText;
      TextView recipientDetailsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsHeaderText == null) {
        break missingId;
      }

      id = R.id.recipientDetailsScreen;
      NestedScrollView recipientDetailsScreen = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsScreen == null) {
        break missingId;
      }

      id = R.id.rejectBtn;
      TextView rejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectBtn == null) {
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

      id = R.id.tabAllDetails;
      TextView tabAllDetails = ViewBindings.findChildViewById(rootView, id);
      if (tabAllDetails == null) {
        break missingId;
      }

      id = R.id.tabUpdatesOnly;
      TextView tabUpdatesOnly = ViewBindings.findChildViewById(rootView, id);
      if (tabUpdatesOnly == null) {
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

      // Last required lookup. Passing this check means every field the constructor needs is
      // non-null.
      id = R.id.updatesOnlyView;
      LinearLayout updatesOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (updatesOnlyView == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument is non-null. The cast of rootView
      // happens here, after all child lookups have already succeeded.
      return new ActivityEditRecipientApprovalBinding((FrameLayout) rootView, accountDetails1L3,
          accountDetailsGroup, accountDetailsHeader, allDetailsAccount, allDetailsAddress,
          allDetailsApplication, allDetailsView, applicationDetailsTextHeader, approveBtn,
          beneficiaryStatus, bottomLayout, discardBtn, goBackBtn, mainView, noInternetView,
          rBeneficiaryItemAccountNumber, rBeneficiaryItemAccountType, rBeneficiaryItemCurrencyTextView,
          rBeneficiaryItemFlag, rBeneficiaryItemName, recipientAccountType, recipientBasicInfoLl,
          recipientDetailsGroup, recipientDetailsHeader, recipientDetailsHeaderText,
          recipientDetailsScreen, rejectBtn, submittedAtDate, submitterIsCtAdmin, submitterName,
          tabAllDetails, tabUpdatesOnly, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView, updatesOnlyView);
    }
    // getResourceName returns the full package:id/entry form of the id recorded before the break.
    // It would throw Resources.NotFoundException instead if the id were not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a custom type, so callers that catch it cannot tell a missing
    // view from any other null failure except by the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
