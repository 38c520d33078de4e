/*
 * Gives typed access to the views of the payment approvals screen layout, so callers reach each
 * child through a final field instead of repeated id lookups. Callers get an instance through
 * inflate, which builds the view tree from the layout resource, or through bind, which works on a
 * tree that already exists. Both inflate methods end by delegating to bind. bind looks up every
 * required child by id in a fixed order. It either passes them all to the private constructor or
 * stops at the first one absent and throws an exception naming that id.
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
 * Holds one reference per required child view; each field is final and assigned once in the
 * private constructor, so the set of views never changes after bind returns.
 */
public final class ActivityPaymentApprovalsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract; bind
   * casts the incoming root to FrameLayout, so a layout whose top element is another type fails
   * there with a ClassCastException rather than here.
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
   * mainView is a FrameLayout found beneath the root by its own id, so it is a different view from
   * rootView even though both share that type.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout noPendingApprovalsView;

  @NonNull
  public final LinearLayout noPendingSubmissionApprovals;

  /**
   * Typed as NestedScrollView, so the layout element with this id must be that class or a
   * subclass; the lookup in bind assigns without a check, and any other class throws
   * ClassCastException at bind time.
   */
  @NonNull
  public final NestedScrollView paymentApprovalsScroll;

  @NonNull
  public final LinearLayout pendingApprovalsBeneficiaryApprovalText;

  @NonNull
  public final LinearLayout pendingApprovalsBeneficiarySubmissionsText;

  @NonNull
  public final LinearLayout pendingApprovalsBeneficiaryTab;

  @NonNull
  public final LinearLayout recipientApprovalsButtonsView;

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

  /**
   * Only bind calls this constructor, and only after checking every argument for null, which is
   * what lets all fields carry NonNull; many parameters share a type, so the order here and in the
   * call inside bind must match exactly, since a swap would compile but wire the wrong view.
   */
  private ActivityPaymentApprovalsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView approvalSelectBtn, @NonNull TextView approveBtn,
      @NonNull TextView backToDashboardBtn, @NonNull TextView discardBtn,
      @NonNull LinearLayout goBackBtn, @NonNull TextView headerTextView,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout noPendingApprovalsView,
      @NonNull LinearLayout noPendingSubmissionApprovals,
      @NonNull NestedScrollView paymentApprovalsScroll,
      @NonNull LinearLayout pendingApprovalsBeneficiaryApprovalText,
      @NonNull LinearLayout pendingApprovalsBeneficiarySubmissionsText,
      @NonNull LinearLayout pendingApprovalsBeneficiaryTab,
      @NonNull LinearLayout recipientApprovalsButtonsView,
      @NonNull LinearLayout recipientApprovalsView,
      @NonNull LinearLayout recipientSubmissionsView, @NonNull TextView rejectBtn,
      @NonNull LinearLayout settingsHeaderView, @NonNull TextView submissionsSelectBtn,
      @NonNull LinearLayout tabApprovals, @NonNull ImageView tabApprovalsIcon,
      @NonNull TextView tabApprovalsText, @NonNull LinearLayout tabSubmissions,
      @NonNull ImageView tabSubmissionsIcon, @NonNull TextView tabSubmissionsText,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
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
    this.paymentApprovalsScroll = paymentApprovalsScroll;
    this.pendingApprovalsBeneficiaryApprovalText = pendingApprovalsBeneficiaryApprovalText;
    this.pendingApprovalsBeneficiarySubmissionsText = pendingApprovalsBeneficiarySubmissionsText;
    this.pendingApprovalsBeneficiaryTab = pendingApprovalsBeneficiaryTab;
    this.recipientApprovalsButtonsView = recipientApprovalsButtonsView;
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
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root that was passed to bind, already cast to FrameLayout, so callers need
    // no cast of their own.
    return rootView;
  }

  @NonNull
  public static ActivityPaymentApprovalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the inflater has no container from which to derive
    // layout parameters for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentApprovalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the parent still supplies layout parameters
    // for the root while attachment stays under this method's control; a true attachToParent with
    // a null parent reaches addView on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment_approvals, parent, false);
    // Attaching here keeps the inflated View the layout's own root; inflating with attach true
    // would return the parent instead, and bind would then search and cast the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the missing-view check in bind applies equally to freshly
    // inflated trees and existing ones.
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentApprovalsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // The labeled block is the single exit for failures: the return sits at its end and runs only
    // once every lookup has succeeded, so reaching the code after the block means some lookup
    // returned null.
    missingId: {
      // id is overwritten before each lookup, so at any break it names exactly the view just
      // searched for; for example, if approvalSelectBtn is found but approveBtn is not, the break
      // leaves id equal to R.id.approveBtn.
      id = R.id.approvalSelectBtn;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches or when rootView is not a ViewGroup; the result is assigned to the
      // declared type unchecked.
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

      id = R.id.paymentApprovalsScroll;
      NestedScrollView paymentApprovalsScroll = ViewBindings.findChildViewById(rootView, id);
      if (paymentApprovalsScroll == null) {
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

      // Lookups run in this fixed order and stop at the first failure, so when several views are
      // absent only the earliest one in this sequence is reported.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout happens only after all lookups pass, so a missing
      // child is reported before a wrong root type would be.
      return new ActivityPaymentApprovalsBinding((FrameLayout) rootView, approvalSelectBtn,
          approveBtn, backToDashboardBtn, discardBtn, goBackBtn, headerTextView, mainView,
          noInternetView, noPendingApprovalsView, noPendingSubmissionApprovals,
          paymentApprovalsScroll, pendingApprovalsBeneficiaryApprovalText,
          pendingApprovalsBeneficiarySubmissionsText, pendingApprovalsBeneficiaryTab,
          recipientApprovalsButtonsView, recipientApprovalsView, recipientSubmissionsView, rejectBtn,
          settingsHeaderView, submissionsSelectBtn, tabApprovals, tabApprovalsIcon, tabApprovalsText,
          tabSubmissions, tabSubmissionsIcon, tabSubmissionsText, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // getResourceName turns the integer id into its full name, such as
    // "com.garneria.android:id/approveBtn" in the example above, which reads more clearly in the
    // exception message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and both inflate methods; no partially filled binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
