/*
 * Holds typed references to the views of the dashboard_fragment_item layout, so callers use fields
 * instead of repeated id lookups. An instance comes either from inflate, which builds the view
 * tree from the layout resource and passes its root to bind, or from calling bind directly on a
 * tree that already exists. bind resolves all nineteen child views in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, so a binding that was built never holds
 * a null view. All references are final and are set once in the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garneria.android.R;

public final class DashboardFragmentItemBinding implements ViewBinding {
  /**
   * Top-level view of the layout: whatever view was handed to bind, cast to LinearLayout. getRoot
   * returns it as the view to place on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, this is found by bind under the id of the same name and is
   * non-null once the binding exists. Renaming the id in the layout means renaming the field and
   * its lookup to match.
   */
  @NonNull
  public final CardView activateMoexCard;

  @NonNull
  public final ViewPager2 dashboardBanner;

  @NonNull
  public final TextView dashboardTabFragmentMakeATransferBtn;

  @NonNull
  public final TextView firstLoadingChartPairsText;

  @NonNull
  public final TextView inviteFriendTextView;

  @NonNull
  public final ViewPager2 marketRateViewPager;

  @NonNull
  public final TextView moexInvitationExpiresTextView;

  @NonNull
  public final CardView openRewardBtn;

  @NonNull
  public final TextView pendingApprovalsNumberTextView;

  @NonNull
  public final FrameLayout pendingApprovalsPaymentsNumberView;

  @NonNull
  public final LinearLayout pendingApprovalsView;

  @NonNull
  public final LinearLayout recentPaymentsView;

  @NonNull
  public final LinearLayout recentTransactionsView;

  @NonNull
  public final ImageView rewardsImageView;

  @NonNull
  public final TextView secondLoadingChartPairsText;

  @NonNull
  public final LinearLayout skeletonLayout;

  @NonNull
  public final TextView spreadTheLoveTextView;

  @NonNull
  public final CardView verificationDocumentsBtn;

  @NonNull
  public final TextView verificationDocumentsTextView;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   * The constructor stores the references and does nothing else, so the order of assignments
   * carries no meaning.
   */
  private DashboardFragmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView activateMoexCard, @NonNull ViewPager2 dashboardBanner,
      @NonNull TextView dashboardTabFragmentMakeATransferBtn,
      @NonNull TextView firstLoadingChartPairsText, @NonNull TextView inviteFriendTextView,
      @NonNull ViewPager2 marketRateViewPager,
      @NonNull TextView moexInvitationExpiresTextView, @NonNull CardView openRewardBtn,
      @NonNull TextView pendingApprovalsNumberTextView,
      @NonNull FrameLayout pendingApprovalsPaymentsNumberView,
      @NonNull LinearLayout pendingApprovalsView, @NonNull LinearLayout recentPaymentsView,
      @NonNull LinearLayout recentTransactionsView, @NonNull ImageView rewardsImageView,
      @NonNull TextView secondLoadingChartPairsText, @NonNull LinearLayout skeletonLayout,
      @NonNull TextView spreadTheLoveTextView, @NonNull CardView verificationDocumentsBtn,
      @NonNull TextView verificationDocumentsTextView) {
    this.rootView = rootView;
    this.activateMoexCard = activateMoexCard;
    this.dashboardBanner = dashboardBanner;
    this.dashboardTabFragmentMakeATransferBtn = dashboardTabFragmentMakeATransferBtn;
    this.firstLoadingChartPairsText = firstLoadingChartPairsText;
    this.inviteFriendTextView = inviteFriendTextView;
    this.marketRateViewPager = marketRateViewPager;
    this.moexInvitationExpiresTextView = moexInvitationExpiresTextView;
    this.openRewardBtn = openRewardBtn;
    this.pendingApprovalsNumberTextView = pendingApprovalsNumberTextView;
    this.pendingApprovalsPaymentsNumberView = pendingApprovalsPaymentsNumberView;
    this.pendingApprovalsView = pendingApprovalsView;
    this.recentPaymentsView = recentPaymentsView;
    this.recentTransactionsView = recentTransactionsView;
    this.rewardsImageView = rewardsImageView;
    this.secondLoadingChartPairsText = secondLoadingChartPairsText;
    this.skeletonLayout = skeletonLayout;
    this.spreadTheLoveTextView = spreadTheLoveTextView;
    this.verificationDocumentsBtn = verificationDocumentsBtn;
    this.verificationDocumentsTextView = verificationDocumentsTextView;
  }

  /**
   * Satisfies the ViewBinding contract by returning the root view that bind received. It is typed
   * as LinearLayout because bind casts to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, the root's layout parameters
   * from the XML have nothing to resolve against, and the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static DashboardFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is deferred, so the inflater can build layout
    // parameters for the root from it. Attaching by hand below keeps root as the layout's own
    // root. Passing true here would make inflate return the parent instead, and bind would then
    // search the wrong tree.
    View root = inflater.inflate(R.layout.dashboard_fragment_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFragmentItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found. The error path uses it to build the message.
    int id;
    // Every failed lookup breaks out of this labeled block. This skips the constructor call and
    // falls through to the error path after it, so only a pass in which all nineteen views are
    // found reaches the return.
    missingId: {
      id = R.id.activateMoexCard;
      // findChildViewById searches the views beneath rootView for this id and returns null when
      // none matches. A null result is the only failure these checks catch.
      CardView activateMoexCard = ViewBindings.findChildViewById(rootView, id);
      if (activateMoexCard == null) {
        break missingId;
      }

      id = R.id.dashboardBanner;
      ViewPager2 dashboardBanner = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBanner == null) {
        break missingId;
      }

      id = R.id.dashboardTabFragmentMakeATransferBtn;
      TextView dashboardTabFragmentMakeATransferBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTabFragmentMakeATransferBtn == null) {
        break missingId;
      }

      id = R.id.firstLoadingChartPairsText;
      TextView firstLoadingChartPairsText = ViewBindings.findChildViewById(rootView, id);
      if (firstLoadingChartPairsText == null) {
        break missingId;
      }

      id = R.id.inviteFriendTextView;
      TextView inviteFriendTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendTextView == null) {
        break missingId;
      }

      id = R.id.marketRateViewPager;
      ViewPager2 marketRateViewPager = ViewBindings.findChildViewById(rootView, id);
      if (marketRateViewPager == null) {
        break missingId;
      }

      id = R.id.moexInvitationExpiresTextView;
      TextView moexInvitationExpiresTextView = ViewBindings.findChildViewById(rootView, id);
      if (moexInvitationExpiresTextView == null) {
        break missingId;
      }

      id = R.id.openRewardBtn;
      CardView openRewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (openRewardBtn == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsNumberTextView;
      TextView pendingApprovalsNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsNumberTextView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentsNumberView;
      FrameLayout pendingApprovalsPaymentsNumberView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentsNumberView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsView;
      LinearLayout pendingApprovalsView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsView == null) {
        break missingId;
      }

      id = R.id.recentPaymentsView;
      LinearLayout recentPaymentsView = ViewBindings.findChildViewById(rootView, id);
      if (recentPaymentsView == null) {
        break missingId;
      }

      id = R.id.recentTransactionsView;
      LinearLayout recentTransactionsView = ViewBindings.findChildViewById(rootView, id);
      if (recentTransactionsView == null) {
        break missingId;
      }

      id = R.id.rewardsImageView;
      ImageView rewardsImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsImageView == null) {
        break missingId;
      }

      id = R.id.secondLoadingChartPairsText;
      TextView secondLoadingChartPairsText = ViewBindings.findChildViewById(rootView, id);
      if (secondLoadingChartPairsText == null) {
        break missingId;
      }

      id = R.id.skeletonLayout;
      LinearLayout skeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }

      id = R.id.spreadTheLoveTextView;
      TextView spreadTheLoveTextView = ViewBindings.findChildViewById(rootView, id);
      if (spreadTheLoveTextView == null) {
        break missingId;
      }

      id = R.id.verificationDocumentsBtn;
      CardView verificationDocumentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (verificationDocumentsBtn == null) {
        break missingId;
      }

      id = R.id.verificationDocumentsTextView;
      TextView verificationDocumentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (verificationDocumentsTextView == null) {
        break missingId;
      }

      // The root is cast without a check. Binding a tree whose root is not a LinearLayout fails
      // here with a ClassCastException, even when every child was found.
      return new DashboardFragmentItemBinding((LinearLayout) rootView, activateMoexCard,
          dashboardBanner, dashboardTabFragmentMakeATransferBtn, firstLoadingChartPairsText,
          inviteFriendTextView, marketRateViewPager, moexInvitationExpiresTextView, openRewardBtn,
          pendingApprovalsNumberTextView, pendingApprovalsPaymentsNumberView, pendingApprovalsView,
          recentPaymentsView, recentTransactionsView, rewardsImageView, secondLoadingChartPairsText,
          skeletonLayout, spreadTheLoveTextView, verificationDocumentsBtn,
          verificationDocumentsTextView);
    }
    // getResourceName turns the numeric id into its full resource name. If the skeleton view were
    // absent, the message would end in a name of the form package:id/skeletonLayout rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because later ids are never looked up. Removing two
    // views from the layout therefore shows up as two separate failures, one after the other.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
