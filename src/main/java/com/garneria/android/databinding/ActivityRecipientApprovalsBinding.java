/*
 * Binds the views of the recipient approvals layout to typed fields so callers can reach each one
 * without repeating id lookups. An instance comes either from inflate, which builds the layout
 * from R.layout.activity_recipient_approvals and can add it to a parent, or from bind, which takes
 * a view tree that is already inflated. Both paths end in bind. It looks up every required id
 * under the root and calls the private constructor only once all of them are found. A missing view
 * stops binding with a NullPointerException naming that id, so a partly filled instance is never
 * returned. Instances hold only final view references and keep no other state.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Holds one final reference per bound view plus the root. The root must be a FrameLayout, because
 * bind casts it to that type before building the instance.
 */
public final class ActivityRecipientApprovalsBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to FrameLayout, and it is exposed only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView approvalSelectBtn;

  @NonNull
  public final TextView approveBtn;

  @NonNull
  public final TextView backToDashboardBtn;

  @NonNull
  public final TextView discardBtn;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final TextView headerTextView;

  /**
   * This is looked up by its own id beneath the root, so it is a separate view from rootView even
   * though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout noPendingApprovalsView;

  @NonNull
  public final LinearLayout noPendingSubmissionApprovals;

  @NonNull
  public final LinearLayout pendingApprovalsBeneficiaryApprovalText;

  @NonNull
  public final LinearLayout pendingApprovalsBeneficiarySubmissionsText;

  @NonNull
  public final LinearLayout pendingApprovalsBeneficiaryTab;

  @NonNull
  public final LinearLayout recipientApprovalsButtonsView;

  /**
   * The layout must declare this id as a NestedScrollView (or a subclass). Any other class under
   * the id fails with a cast error in bind rather than being reported as missing.
   */
  @NonNull
  public final NestedScrollView recipientApprovalsScrollView;

  @NonNull
  public final LinearLayout recipientApprovalsView;

  @NonNull
  public final LinearLayout recipientSubmissionsView;

  @NonNull
  public final TextView rejectBtn;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView submissionsSelectBtn;

  @NonNull
  public final LinearLayout tabApprovals;

  @NonNull
  public final ImageView tabApprovalsIcon;

  @NonNull
  public final TextView tabApprovalsText;

  @NonNull
  public final LinearLayout tabSubmissions;

  @NonNull
  public final ImageView tabSubmissionsIcon;

  @NonNull
  public final TextView tabSubmissionsText;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  @NonNull
  public final TextView viewRecipientBtn;

  /**
   * Only bind calls this, and only after every lookup returned a view, so each argument is
   * non-null as annotated. Arguments follow the field order. Swapping two of the same type, such
   * as approveBtn and rejectBtn (both TextView), would still compile but would bind the wrong
   * views.
   */
  private ActivityRecipientApprovalsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView approvalSelectBtn, @NonNull TextView approveBtn,
      @NonNull TextView backToDashboardBtn, @NonNull TextView discardBtn,
      @NonNull LinearLayout goBackBtn, @NonNull TextView headerTextView,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout noPendingApprovalsView,
      @NonNull LinearLayout noPendingSubmissionApprovals,
      @NonNull LinearLayout pendingApprovalsBeneficiaryApprovalText,
      @NonNull LinearLayout pendingApprovalsBeneficiarySubmissionsText,
      @NonNull LinearLayout pendingApprovalsBeneficiaryTab,
      @NonNull LinearLayout recipientApprovalsButtonsView,
      @NonNull NestedScrollView recipientApprovalsScrollView,
      @NonNull LinearLayout recipientApprovalsView,
      @NonNull LinearLayout recipientSubmissionsView, @NonNull TextView rejectBtn,
      @NonNull LinearLayout settingsHeaderView, @NonNull TextView submissionsSelectBtn,
      @NonNull LinearLayout tabApprovals, @NonNull ImageView tabApprovalsIcon,
      @NonNull TextView tabApprovalsText, @NonNull LinearLayout tabSubmissions,
      @NonNull ImageView tabSubmissionsIcon, @NonNull TextView tabSubmissionsText,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView, @NonNull TextView viewRecipientBtn) {
    this.rootView = rootView;
    this.approvalSelectBtn = approvalSelectBtn;
    this.approveBtn = approveBtn;
    this.backToDashboardBtn = backToDashboardBtn;
    this.discardBtn = discardBtn;
    this.goBackBtn = goBackBtn;
    this.headerTextView = headerTextView;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.noPendingApprovalsView = noPendingApprovalsView;
    this.noPendingSubmissionApprovals = noPendingSubmissionApprovals;
    this.pendingApprovalsBeneficiaryApprovalText = pendingApprovalsBeneficiaryApprovalText;
    this.pendingApprovalsBeneficiarySubmissionsText = pendingApprovalsBeneficiarySubmissionsText;
    this.pendingApprovalsBeneficiaryTab = pendingApprovalsBeneficiaryTab;
    this.recipientApprovalsButtonsView = recipientApprovalsButtonsView;
    this.recipientApprovalsScrollView = recipientApprovalsScrollView;
    this.recipientApprovalsView = recipientApprovalsView;
    this.recipientSubmissionsView = recipientSubmissionsView;
    this.rejectBtn = rejectBtn;
    this.settingsHeaderView = settingsHeaderView;
    this.submissionsSelectBtn = submissionsSelectBtn;
    this.tabApprovals = tabApprovals;
    this.tabApprovalsIcon = tabApprovalsIcon;
    this.tabApprovalsText = tabApprovalsText;
    this.tabSubmissions = tabSubmissions;
    this.tabSubmissionsIcon = tabSubmissionsIcon;
    this.tabSubmissionsText = tabSubmissionsText;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.viewRecipientBtn = viewRecipientBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecipientApprovalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached. The caller must place it in a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipientApprovalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so inflate returns the layout's own root instead
    // of the parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_recipient_approvals, parent, false);
    // If attachToParent is true while parent is null, execution reaches addView on null and throws
    // NullPointerException. The one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind gives inflate and bind one shared lookup and failure path.
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout and is a FrameLayout. Otherwise the cast at
   * the end throws ClassCastException, and it does so only after all lookups succeed.
   */
  @NonNull
  public static ActivityRecipientApprovalsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Each step stores its id before searching, and the lookups run in field-name order. If both
      // approveBtn and rejectBtn are absent, the break happens at approveBtn with id equal to
      // R.id.approveBtn, and rejectBtn is never searched.
      id = R.id.approvalSelectBtn;
      // findChildViewById returns null rather than throwing when the id is absent under rootView.
      // The result is cast to the declared local type, so a view of another class under this id
      // fails with ClassCastException here instead of taking the missing-view path.
      TextView approvalSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (approvalSelectBtn == null) {
        break missingId;
      }

      id = R.id.approveBtn;
      TextView approveBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveBtn == null) {
        break missingId;
      }

      id = R.id.backToDashboardBtn;
      TextView backToDashboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (backToDashboardBtn == null) {
        break missingId;
      }

      id = R.id.discardBtn;
      TextView discardBtn = ViewBindings.findChildViewById(rootView, id);
      if (discardBtn == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // This is searched beneath the root like every other id, so the layout needs a descendant
      // FrameLayout with this id. The root alone does not satisfy it.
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

      id = R.id.noPendingApprovalsView;
      LinearLayout noPendingApprovalsView = ViewBindings.findChildViewById(rootView, id);
      if (noPendingApprovalsView == null) {
        break missingId;
      }

      id = R.id.noPendingSubmissionApprovals;
      LinearLayout noPendingSubmissionApprovals = ViewBindings.findChildViewById(rootView, id);
      if (noPendingSubmissionApprovals == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryApprovalText;
      LinearLayout pendingApprovalsBeneficiaryApprovalText = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryApprovalText == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiarySubmissionsText;
      LinearLayout pendingApprovalsBeneficiarySubmissionsText = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiarySubmissionsText == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryTab;
      LinearLayout pendingApprovalsBeneficiaryTab = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryTab == null) {
        break missingId;
      }

      id = R.id.recipientApprovalsButtonsView;
      LinearLayout recipientApprovalsButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (recipientApprovalsButtonsView == null) {
        break missingId;
      }

      id = R.id.recipientApprovalsScrollView;
      NestedScrollView recipientApprovalsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (recipientApprovalsScrollView == null) {
        break missingId;
      }

      id = R.id.recipientApprovalsView;
      LinearLayout recipientApprovalsView = ViewBindings.findChildViewById(rootView, id);
      if (recipientApprovalsView == null) {
        break missingId;
      }

      id = R.id.recipientSubmissionsView;
      LinearLayout recipientSubmissionsView = ViewBindings.findChildViewById(rootView, id);
      if (recipientSubmissionsView == null) {
        break missingId;
      }

      id = R.id.rejectBtn;
      TextView rejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.submissionsSelectBtn;
      TextView submissionsSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (submissionsSelectBtn == null) {
        break missingId;
      }

      id = R.id.tabApprovals;
      LinearLayout tabApprovals = ViewBindings.findChildViewById(rootView, id);
      if (tabApprovals == null) {
        break missingId;
      }

      id = R.id.tabApprovalsIcon;
      ImageView tabApprovalsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabApprovalsIcon == null) {
        break missingId;
      }

      id = R.id.tabApprovalsText;
      TextView tabApprovalsText = ViewBindings.findChildViewById(rootView, id);
      if (tabApprovalsText == null) {
        break missingId;
      }

      id = R.id.tabSubmissions;
      LinearLayout tabSubmissions = ViewBindings.findChildViewById(rootView, id);
      if (tabSubmissions == null) {
        break missingId;
      }

      id = R.id.tabSubmissionsIcon;
      ImageView tabSubmissionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabSubmissionsIcon == null) {
        break missingId;
      }

      id = R.id.tabSubmissionsText;
      TextView tabSubmissionsText = ViewBindings.findChildViewById(rootView, id);
      if (tabSubmissionsText == null) {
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

      // This is the last lookup. Getting past its null check means every required view was found.
      id = R.id.viewRecipientBtn;
      TextView viewRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewRecipientBtn == null) {
        break missingId;
      }

      // Reached only when no break fired. The FrameLayout cast of rootView happens here, after all
      // lookups have succeeded.
      return new ActivityRecipientApprovalsBinding((FrameLayout) rootView, approvalSelectBtn,
          approveBtn, backToDashboardBtn, discardBtn, goBackBtn, headerTextView, mainView,
          noInternetView, noPendingApprovalsView, noPendingSubmissionApprovals,
          pendingApprovalsBeneficiaryApprovalText, pendingApprovalsBeneficiarySubmissionsText,
          pendingApprovalsBeneficiaryTab, recipientApprovalsButtonsView, recipientApprovalsScrollView,
          recipientApprovalsView, recipientSubmissionsView, rejectBtn, settingsHeaderView,
          submissionsSelectBtn, tabApprovals, tabApprovalsIcon, tabApprovalsText, tabSubmissions,
          tabSubmissionsIcon, tabSubmissionsText, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView, viewRecipientBtn);
    }
    // Reached only through a break, with id holding the first missing id. getResourceName turns
    // that integer into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in the package:type/entry form. For example, a
    // missing approveBtn gives "Missing required view with ID:
    // com.garneria.android:id/approveBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
