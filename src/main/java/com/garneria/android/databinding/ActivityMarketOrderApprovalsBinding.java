/*
 * Gives typed, final access to the market-order approvals layout by locating eighteen required
 * views under its FrameLayout root. The inflate methods build the view tree and forward the new
 * root to bind, while callers holding an existing root call bind themselves. bind checks each view
 * in declaration order and only constructs the binding once every one is present. The first absent
 * ID stops the process with an exception that carries that ID's resource name.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityMarketOrderApprovalsBinding implements ViewBinding {
  /**
   * Top of the layout, returned by getRoot; bind casts the root it receives to FrameLayout, so
   * that is a precondition of binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView approveBtn;

  @NonNull
  public final TextView backToDashboardBtn;

  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * A FrameLayout beneath the root found by ID and distinct from rootView, because the lookup
   * searches only descendants.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final TextView marketOrderApprovalsHeaderText;

  @NonNull
  public final LinearLayout marketOrdersView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout noPendingApprovalsView;

  /**
   * Declared and looked up as a LinearLayout, so the layout's view under this ID must be of that
   * class or a subclass.
   */
  @NonNull
  public final LinearLayout pendingApprovalsBeneficiaryApprovalText;

  @NonNull
  public final LinearLayout recipientApprovalsButtonsView;

  /**
   * A NestedScrollView reference; like every field here it is final, but the view it points to
   * remains mutable.
   */
  @NonNull
  public final NestedScrollView recipientApprovalsScrollView;

  @NonNull
  public final TextView rejectBtn;

  @NonNull
  public final TextView selectBtn;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  @NonNull
  public final TextView viewMarketOrdersBtn;

  /**
   * Private and reached only from bind, which has already proved each argument non-null.
   */
  private ActivityMarketOrderApprovalsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView approveBtn, @NonNull TextView backToDashboardBtn,
      @NonNull LinearLayout goBackBtn, @NonNull FrameLayout mainView,
      @NonNull TextView marketOrderApprovalsHeaderText, @NonNull LinearLayout marketOrdersView,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout noPendingApprovalsView,
      @NonNull LinearLayout pendingApprovalsBeneficiaryApprovalText,
      @NonNull LinearLayout recipientApprovalsButtonsView,
      @NonNull NestedScrollView recipientApprovalsScrollView, @NonNull TextView rejectBtn,
      @NonNull TextView selectBtn, @NonNull LinearLayout settingsHeaderView,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView, @NonNull TextView viewMarketOrdersBtn) {
    this.rootView = rootView;
    this.approveBtn = approveBtn;
    this.backToDashboardBtn = backToDashboardBtn;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.marketOrderApprovalsHeaderText = marketOrderApprovalsHeaderText;
    this.marketOrdersView = marketOrdersView;
    this.noInternetView = noInternetView;
    this.noPendingApprovalsView = noPendingApprovalsView;
    this.pendingApprovalsBeneficiaryApprovalText = pendingApprovalsBeneficiaryApprovalText;
    this.recipientApprovalsButtonsView = recipientApprovalsButtonsView;
    this.recipientApprovalsScrollView = recipientApprovalsScrollView;
    this.rejectBtn = rejectBtn;
    this.selectBtn = selectBtn;
    this.settingsHeaderView = settingsHeaderView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.viewMarketOrdersBtn = viewMarketOrdersBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketOrderApprovalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root's layout attributes
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketOrderApprovalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that LayoutInflater returns the inflated root, not the parent, for bind; the
    // parent still determines the root's layout params.
    View root = inflater.inflate(R.layout.activity_market_order_approvals, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketOrderApprovalsBinding bind(@NonNull View rootView) {
    // Outlives the labeled block, so after a break it still holds the ID whose lookup came back
    // null.
    int id;
    // Leaving this block early always means a required view was missing; the success path returns
    // from inside.
    missingId: {
      id = R.id.approveBtn;
      // findChildViewById is generic, so each local's declared type decides the cast. A view of an
      // unrelated class under the ID throws ClassCastException here instead of returning null.
      TextView approveBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveBtn == null) {
        break missingId;
      }

      id = R.id.backToDashboardBtn;
      TextView backToDashboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (backToDashboardBtn == null) {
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

      id = R.id.marketOrderApprovalsHeaderText;
      TextView marketOrderApprovalsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderApprovalsHeaderText == null) {
        break missingId;
      }

      id = R.id.marketOrdersView;
      LinearLayout marketOrdersView = ViewBindings.findChildViewById(rootView, id);
      if (marketOrdersView == null) {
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

      // Example: if every view up to noPendingApprovalsView exists but this one does not, id
      // becomes R.id.pendingApprovalsBeneficiaryApprovalText. The break then skips the remaining
      // ten lookups and the constructor.
      id = R.id.pendingApprovalsBeneficiaryApprovalText;
      LinearLayout pendingApprovalsBeneficiaryApprovalText = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryApprovalText == null) {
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

      id = R.id.rejectBtn;
      TextView rejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.selectBtn;
      TextView selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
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

      id = R.id.viewMarketOrdersBtn;
      TextView viewMarketOrdersBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewMarketOrdersBtn == null) {
        break missingId;
      }

      // All eighteen views were found; the cast of rootView is the only step left that can fail.
      return new ActivityMarketOrderApprovalsBinding((FrameLayout) rootView, approveBtn,
          backToDashboardBtn, goBackBtn, mainView, marketOrderApprovalsHeaderText, marketOrdersView,
          noInternetView, noPendingApprovalsView, pendingApprovalsBeneficiaryApprovalText,
          recipientApprovalsButtonsView, recipientApprovalsScrollView, rejectBtn, selectBtn,
          settingsHeaderView, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView,
          viewMarketOrdersBtn);
    }
    // Builds the message from the full resource name of the failed ID, so the message shows which
    // view the layout is missing, not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
