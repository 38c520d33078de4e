/*
 * Holds direct references to the views of the activity_same_currency_payments_approvals layout so
 * callers can use them without their own lookups. A caller either inflates the layout through one
 * of the two inflate methods or passes an already inflated root to bind. Both paths end in bind,
 * which looks up every required child by id and hands them all to the private constructor. If any
 * child is absent, bind stops at the first one in its fixed order and throws, so a returned
 * instance has every field non-null. The root passed to bind must be a FrameLayout, and getRoot
 * returns that same object.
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

public final class ActivitySameCurrencyPaymentsApprovalsBinding implements ViewBinding {
  /**
   * The inflated layout root itself, kept private and reached only through getRoot, which narrows
   * the ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final, assigned once by the constructor, and holds the descendant of
   * the root whose id has the same name as the field.
   */
  @NonNull
  public final TextView backToDashboardBtn;

  /**
   * A separate view with its own id, looked up independently of backToDashboardBtn;
   * viewSameCurrencyPaymentsBtn1 relates to viewSameCurrencyPaymentsBtn the same way.
   */
  @NonNull
  public final TextView backToDashboardBtn1;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final TextView headerTextView;

  /**
   * A FrameLayout found below the root by its id, so it is a different object from rootView even
   * though both have the same type.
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
  public final NestedScrollView paymentApprovalsScroll;

  @NonNull
  public final LinearLayout pendingApprovalsBeneficiaryTab;

  @NonNull
  public final LinearLayout recipientApprovalsDynamicView;

  @NonNull
  public final TextView recipientApprovalsTextView;

  @NonNull
  public final LinearLayout recipientApprovalsView;

  @NonNull
  public final LinearLayout recipientSubmissionsDynamicView;

  @NonNull
  public final TextView recipientSubmissionsTextView;

  @NonNull
  public final LinearLayout recipientSubmissionsView;

  @NonNull
  public final LinearLayout settingsHeaderView;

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
  public final TextView viewSameCurrencyPaymentsBtn;

  @NonNull
  public final TextView viewSameCurrencyPaymentsBtn1;

  /**
   * Private, so bind is the only way to create an instance; it stores its arguments as given and
   * relies on bind having already rejected every null.
   */
  private ActivitySameCurrencyPaymentsApprovalsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView backToDashboardBtn, @NonNull TextView backToDashboardBtn1,
      @NonNull LinearLayout goBackBtn, @NonNull TextView headerTextView,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout noPendingApprovalsView,
      @NonNull LinearLayout noPendingSubmissionApprovals,
      @NonNull NestedScrollView paymentApprovalsScroll,
      @NonNull LinearLayout pendingApprovalsBeneficiaryTab,
      @NonNull LinearLayout recipientApprovalsDynamicView,
      @NonNull TextView recipientApprovalsTextView, @NonNull LinearLayout recipientApprovalsView,
      @NonNull LinearLayout recipientSubmissionsDynamicView,
      @NonNull TextView recipientSubmissionsTextView,
      @NonNull LinearLayout recipientSubmissionsView, @NonNull LinearLayout settingsHeaderView,
      @NonNull LinearLayout tabApprovals, @NonNull ImageView tabApprovalsIcon,
      @NonNull TextView tabApprovalsText, @NonNull LinearLayout tabSubmissions,
      @NonNull ImageView tabSubmissionsIcon, @NonNull TextView tabSubmissionsText,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView,
      @NonNull TextView viewSameCurrencyPaymentsBtn,
      @NonNull TextView viewSameCurrencyPaymentsBtn1) {
    this.rootView = rootView;
    this.backToDashboardBtn = backToDashboardBtn;
    this.backToDashboardBtn1 = backToDashboardBtn1;
    this.goBackBtn = goBackBtn;
    this.headerTextView = headerTextView;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.noPendingApprovalsView = noPendingApprovalsView;
    this.noPendingSubmissionApprovals = noPendingSubmissionApprovals;
    this.paymentApprovalsScroll = paymentApprovalsScroll;
    this.pendingApprovalsBeneficiaryTab = pendingApprovalsBeneficiaryTab;
    this.recipientApprovalsDynamicView = recipientApprovalsDynamicView;
    this.recipientApprovalsTextView = recipientApprovalsTextView;
    this.recipientApprovalsView = recipientApprovalsView;
    this.recipientSubmissionsDynamicView = recipientSubmissionsDynamicView;
    this.recipientSubmissionsTextView = recipientSubmissionsTextView;
    this.recipientSubmissionsView = recipientSubmissionsView;
    this.settingsHeaderView = settingsHeaderView;
    this.tabApprovals = tabApprovals;
    this.tabApprovalsIcon = tabApprovalsIcon;
    this.tabApprovalsText = tabApprovalsText;
    this.tabSubmissions = tabSubmissions;
    this.tabSubmissionsIcon = tabSubmissionsIcon;
    this.tabSubmissionsText = tabSubmissionsText;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.viewSameCurrencyPaymentsBtn = viewSameCurrencyPaymentsBtn;
    this.viewSameCurrencyPaymentsBtn1 = viewSameCurrencyPaymentsBtn1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySameCurrencyPaymentsApprovalsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for the root, so a
    // caller that later adds the root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySameCurrencyPaymentsApprovalsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent while still returning the inflated root instead of parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.activity_same_currency_payments_approvals, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added before bind runs, so
    // the caller gets views already in parent's hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. ViewBindings.findChildViewById searches
   * only rootView's children and their descendants, so an id set on rootView itself never matches.
   */
  @NonNull
  public static ActivitySameCurrencyPaymentsApprovalsBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id still set in "id".
    int id;
    // Lookups run in a fixed order and only the first absent view is reported: if headerTextView
    // and mainView are both absent, the three earlier lookups succeed, id becomes
    // R.id.headerTextView, and the break skips every later lookup.
    missingId: {
      id = R.id.backToDashboardBtn;
      // findChildViewById is generic, so the declared type here decides the cast; a view with this
      // id but of another type throws ClassCastException at this assignment instead of breaking
      // out.
      TextView backToDashboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (backToDashboardBtn == null) {
        break missingId;
      }

      id = R.id.backToDashboardBtn1;
      TextView backToDashboardBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (backToDashboardBtn1 == null) {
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

      id = R.id.pendingApprovalsBeneficiaryTab;
      LinearLayout pendingApprovalsBeneficiaryTab = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryTab == null) {
        break missingId;
      }

      id = R.id.recipientApprovalsDynamicView;
      LinearLayout recipientApprovalsDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (recipientApprovalsDynamicView == null) {
        break missingId;
      }

      id = R.id.recipientApprovalsTextView;
      TextView recipientApprovalsTextView = ViewBindings.findChildViewById(rootView, id);
      if (recipientApprovalsTextView == null) {
        break missingId;
      }

      id = R.id.recipientApprovalsView;
      LinearLayout recipientApprovalsView = ViewBindings.findChildViewById(rootView, id);
      if (recipientApprovalsView == null) {
        break missingId;
      }

      id = R.id.recipientSubmissionsDynamicView;
      LinearLayout recipientSubmissionsDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (recipientSubmissionsDynamicView == null) {
        break missingId;
      }

      id = R.id.recipientSubmissionsTextView;
      TextView recipientSubmissionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (recipientSubmissionsTextView == null) {
        break missingId;
      }

      id = R.id.recipientSubmissionsView;
      LinearLayout recipientSubmissionsView = ViewBindings.findChildViewById(rootView, id);
      if (recipientSubmissionsView == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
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

      id = R.id.viewSameCurrencyPaymentsBtn;
      TextView viewSameCurrencyPaymentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewSameCurrencyPaymentsBtn == null) {
        break missingId;
      }

      id = R.id.viewSameCurrencyPaymentsBtn1;
      TextView viewSameCurrencyPaymentsBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSameCurrencyPaymentsBtn1 == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast last, so a root that is
      // not a FrameLayout throws ClassCastException only after all children were found.
      return new ActivitySameCurrencyPaymentsApprovalsBinding((FrameLayout) rootView,
          backToDashboardBtn, backToDashboardBtn1, goBackBtn, headerTextView, mainView,
          noInternetView, noPendingApprovalsView, noPendingSubmissionApprovals,
          paymentApprovalsScroll, pendingApprovalsBeneficiaryTab, recipientApprovalsDynamicView,
          recipientApprovalsTextView, recipientApprovalsView, recipientSubmissionsDynamicView,
          recipientSubmissionsTextView, recipientSubmissionsView, settingsHeaderView, tabApprovals,
          tabApprovalsIcon, tabApprovalsText, tabSubmissions, tabSubmissionsIcon, tabSubmissionsText,
          tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView, viewSameCurrencyPaymentsBtn,
          viewSameCurrencyPaymentsBtn1);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so the message names the absent view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets this exception and no binding, never one with some fields left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
