/*
 * Binds the rewards screen's layout to typed view references. The inflate methods build the
 * R.layout.activity_rewards tree and pass its root to bind. bind finds each required descendant by
 * its R.id, confirms it is present, and hands them all to the private constructor, which stores
 * them in final fields. Callers inflate a fresh tree or bind an existing one, then read the public
 * fields and take the root from getRoot. Nothing is looked up again after construction, so every
 * reference points into the tree that existed when bind ran.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garneria.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import customview.PercentageSemiCircleView;

/**
 * Implements ViewBinding so getRoot can be passed to code that accepts any binding. Instances come
 * only from inflate or bind, because the constructor is private. An instance holds references to
 * many views of one tree, so keeping the binding keeps that whole tree reachable.
 */
public final class ActivityRewardsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. The same object is also exposed as rewardsView,
   * because bind takes rewardsView from the root itself rather than from a child lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and non-null once a binding exists, because bind builds one only
   * after every lookup succeeded. This one comes from R.id.app_bar, whose spelling differs from
   * the field name, which matters when searching the layout for it.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView defaultPriceImprovementAmountTextView;

  @NonNull
  public final TextView defaultSuccessfulReferralsTextView;

  @NonNull
  public final LinearLayout earnRewardsTabView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final ImageButton goBackBtn;

  /**
   * A separate ImageButton from goBackBtn, found under its own ID. A listener set on one does not
   * reach the other, so behaviour meant for both must be attached to each.
   */
  @NonNull
  public final ImageButton goBackBtn1;

  @NonNull
  public final TextView inviteFriendBtn;

  /**
   * Typed as TextView, so only TextView members are available without a cast. Click listeners
   * still attach directly, since every View accepts one.
   */
  @NonNull
  public final TextView inviteFriendBtn1;

  @NonNull
  public final TextView inviteFriendBtn2;

  /**
   * Typed as the Lottie library's animation view. The layout must declare that class under
   * R.id.lottieBackground, or bind fails with a ClassCastException at its lookup.
   */
  @NonNull
  public final LottieAnimationView lottieBackground;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout monetaryPromotionActive;

  @NonNull
  public final ImageView monetaryPromotionActiveImage;

  @NonNull
  public final ImageView monetaryPromotionActivePromotionIcon;

  @NonNull
  public final LinearLayout monetaryPromotionActiveTextParentView;

  @NonNull
  public final TextView monetaryPromotionExpiryText;

  @NonNull
  public final TextView monetaryPromotionOnSuccessfulReferralText;

  @NonNull
  public final LinearLayout monetaryPromotionsInnerView;

  @NonNull
  public final LinearLayout noInternetView;

  /**
   * Held as CoordinatorLayout and found by ID like the other children. It is a separate view from
   * the root FrameLayout even though it is a container.
   */
  @NonNull
  public final CoordinatorLayout pathToFreeTransfers;

  /**
   * Typed as ConstraintLayout, so changing this view's class in the layout requires changing the
   * type here and in bind together.
   */
  @NonNull
  public final ConstraintLayout pathToFreeTransfersAnimatedBackground;

  @NonNull
  public final LinearLayout pathToFreeTransfersPromotionActive;

  @NonNull
  public final ImageView pathToFreeTransfersPromotionActiveImage;

  @NonNull
  public final LinearLayout pathToFreeTransfersPromotionActiveTextParentView;

  @NonNull
  public final TextView pathToFreeTransfersPromotionExpiryText;

  @NonNull
  public final TextView pathToFreeTransfersPromotionOnSuccessfulReferralText;

  @NonNull
  public final TextView pathToFreeTransfersPromotionPercentageText;

  @NonNull
  public final LinearLayout pathToFreeTransfersPromotionsInnerView;

  @NonNull
  public final LinearLayout priceImprovementDefault;

  @NonNull
  public final ImageView referalsIcon;

  @NonNull
  public final TextView referalsTExt;

  /**
   * referralDetailsBtn and referralDetailsBtn1 are two distinct views under two IDs, so state or
   * listeners set on one are not mirrored on the other.
   */
  @NonNull
  public final LinearLayout referralDetailsBtn;

  @NonNull
  public final LinearLayout referralDetailsBtn1;

  /**
   * Like its twin referralsActivatedCount1, this is its own TextView. Text written to one does not
   * appear in the other unless both are set.
   */
  @NonNull
  public final TextView referralsActivatedCount;

  @NonNull
  public final TextView referralsActivatedCount1;

  @NonNull
  public final LinearLayout rewardAccountBtn;

  @NonNull
  public final TextView rewardInvitedCount;

  @NonNull
  public final LinearLayout rewardPaymentsBtn;

  @NonNull
  public final FrameLayout rewardTypeMonetary;

  @NonNull
  public final TextView rewardsEarnAmountText;

  @NonNull
  public final LinearLayout rewardsStatsTabView;

  @NonNull
  public final TextView rewardsTotalAmount;

  /**
   * Same object as rootView and as the value getRoot returns. Changes made through either name
   * affect the one root FrameLayout.
   */
  @NonNull
  public final FrameLayout rewardsView;

  /**
   * Typed as NestedScrollView, so scroll calls can be made through this field without casting.
   */
  @NonNull
  public final NestedScrollView scrollableView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  /**
   * An instance of PercentageSemiCircleView from package customview, required under
   * R.id.semiCircleView. It is distinct from semiCircleViewRewardsStats, so each needs its own
   * updates.
   */
  @NonNull
  public final PercentageSemiCircleView semiCircleView;

  @NonNull
  public final PercentageSemiCircleView semiCircleViewRewardsStats;

  @NonNull
  public final TextView tabEarnRewards;

  @NonNull
  public final TextView tabRewardsStats;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Only stores its arguments and does no lookups or checks of its own. The non-null guarantee on
   * the fields therefore rests entirely on bind passing only results it has tested. Parameter
   * order must match the argument list in bind exactly. Many neighbouring parameters share a type,
   * so a swap would still compile and silently bind the wrong views.
   */
  private ActivityRewardsBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView defaultPriceImprovementAmountTextView,
      @NonNull TextView defaultSuccessfulReferralsTextView,
      @NonNull LinearLayout earnRewardsTabView, @NonNull LinearLayout firstLinearLayout,
      @NonNull ImageButton goBackBtn, @NonNull ImageButton goBackBtn1,
      @NonNull TextView inviteFriendBtn, @NonNull TextView inviteFriendBtn1,
      @NonNull TextView inviteFriendBtn2, @NonNull LottieAnimationView lottieBackground,
      @NonNull FrameLayout mainView, @NonNull LinearLayout monetaryPromotionActive,
      @NonNull ImageView monetaryPromotionActiveImage,
      @NonNull ImageView monetaryPromotionActivePromotionIcon,
      @NonNull LinearLayout monetaryPromotionActiveTextParentView,
      @NonNull TextView monetaryPromotionExpiryText,
      @NonNull TextView monetaryPromotionOnSuccessfulReferralText,
      @NonNull LinearLayout monetaryPromotionsInnerView, @NonNull LinearLayout noInternetView,
      @NonNull CoordinatorLayout pathToFreeTransfers,
      @NonNull ConstraintLayout pathToFreeTransfersAnimatedBackground,
      @NonNull LinearLayout pathToFreeTransfersPromotionActive,
      @NonNull ImageView pathToFreeTransfersPromotionActiveImage,
      @NonNull LinearLayout pathToFreeTransfersPromotionActiveTextParentView,
      @NonNull TextView pathToFreeTransfersPromotionExpiryText,
      @NonNull TextView pathToFreeTransfersPromotionOnSuccessfulReferralText,
      @NonNull TextView pathToFreeTransfersPromotionPercentageText,
      @NonNull LinearLayout pathToFreeTransfersPromotionsInnerView,
      @NonNull LinearLayout priceImprovementDefault, @NonNull ImageView referalsIcon,
      @NonNull TextView referalsTExt, @NonNull LinearLayout referralDetailsBtn,
      @NonNull LinearLayout referralDetailsBtn1, @NonNull TextView referralsActivatedCount,
      @NonNull TextView referralsActivatedCount1, @NonNull LinearLayout rewardAccountBtn,
      @NonNull TextView rewardInvitedCount, @NonNull LinearLayout rewardPaymentsBtn,
      @NonNull FrameLayout rewardTypeMonetary, @NonNull TextView rewardsEarnAmountText,
      @NonNull LinearLayout rewardsStatsTabView, @NonNull TextView rewardsTotalAmount,
      @NonNull FrameLayout rewardsView, @NonNull NestedScrollView scrollableView,
      @NonNull LinearLayout secondLinearLayout, @NonNull PercentageSemiCircleView semiCircleView,
      @NonNull PercentageSemiCircleView semiCircleViewRewardsStats, @NonNull TextView tabEarnRewards,
      @NonNull TextView tabRewardsStats, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.defaultPriceImprovementAmountTextView = defaultPriceImprovementAmountTextView;
    this.defaultSuccessfulReferralsTextView = defaultSuccessfulReferralsTextView;
    this.earnRewardsTabView = earnRewardsTabView;
    this.firstLinearLayout = firstLinearLayout;
    this.goBackBtn = goBackBtn;
    this.goBackBtn1 = goBackBtn1;
    this.inviteFriendBtn = inviteFriendBtn;
    this.inviteFriendBtn1 = inviteFriendBtn1;
    this.inviteFriendBtn2 = inviteFriendBtn2;
    this.lottieBackground = lottieBackground;
    this.mainView = mainView;
    this.monetaryPromotionActive = monetaryPromotionActive;
    this.monetaryPromotionActiveImage = monetaryPromotionActiveImage;
    this.monetaryPromotionActivePromotionIcon = monetaryPromotionActivePromotionIcon;
    this.monetaryPromotionActiveTextParentView = monetaryPromotionActiveTextParentView;
    this.monetaryPromotionExpiryText = monetaryPromotionExpiryText;
    this.monetaryPromotionOnSuccessfulReferralText = monetaryPromotionOnSuccessfulReferralText;
    this.monetaryPromotionsInnerView = monetaryPromotionsInnerView;
    this.noInternetView = noInternetView;
    this.pathToFreeTransfers = pathToFreeTransfers;
    this.pathToFreeTransfersAnimatedBackground = pathToFreeTransfersAnimatedBackground;
    this.pathToFreeTransfersPromotionActive = pathToFreeTransfersPromotionActive;
    this.pathToFreeTransfersPromotionActiveImage = pathToFreeTransfersPromotionActiveImage;
    this.pathToFreeTransfersPromotionActiveTextParentView = pathToFreeTransfersPromotionActiveTextParentView;
    this.pathToFreeTransfersPromotionExpiryText = pathToFreeTransfersPromotionExpiryText;
    this.pathToFreeTransfersPromotionOnSuccessfulReferralText = pathToFreeTransfersPromotionOnSuccessfulReferralText;
    this.pathToFreeTransfersPromotionPercentageText = pathToFreeTransfersPromotionPercentageText;
    this.pathToFreeTransfersPromotionsInnerView = pathToFreeTransfersPromotionsInnerView;
    this.priceImprovementDefault = priceImprovementDefault;
    this.referalsIcon = referalsIcon;
    this.referalsTExt = referalsTExt;
    this.referralDetailsBtn = referralDetailsBtn;
    this.referralDetailsBtn1 = referralDetailsBtn1;
    this.referralsActivatedCount = referralsActivatedCount;
    this.referralsActivatedCount1 = referralsActivatedCount1;
    this.rewardAccountBtn = rewardAccountBtn;
    this.rewardInvitedCount = rewardInvitedCount;
    this.rewardPaymentsBtn = rewardPaymentsBtn;
    this.rewardTypeMonetary = rewardTypeMonetary;
    this.rewardsEarnAmountText = rewardsEarnAmountText;
    this.rewardsStatsTabView = rewardsStatsTabView;
    this.rewardsTotalAmount = rewardsTotalAmount;
    this.rewardsView = rewardsView;
    this.scrollableView = scrollableView;
    this.secondLinearLayout = secondLinearLayout;
    this.semiCircleView = semiCircleView;
    this.semiCircleViewRewardsStats = semiCircleViewRewardsStats;
    this.tabEarnRewards = tabEarnRewards;
    this.tabRewardsStats = tabRewardsStats;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the stored root narrowed to FrameLayout, a covariant override of ViewBinding.getRoot.
   * Callers therefore get FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The root's layout attributes from the XML are
   * therefore not resolved against any parent, and the caller must place the root in a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_rewards and binds it, with attaching done by hand rather than by
   * the inflater.
   */
  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent while still returning the inflated root. With true, the inflater would return parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_rewards, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it. When
    // false, parent may be null and only affects the layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, but the lookups only search beneath root, so attaching does
    // not change which views are found.
    return bind(root);
  }

  /**
   * Works on a tree from any source, including one inflated elsewhere. rootView must be a
   * FrameLayout, since it is cast to one for rewardsView and again for the constructor; any other
   * root type throws ClassCastException.
   */
  @NonNull
  public static ActivityRewardsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block acts as a single exit. Each failed lookup breaks out of it, skipping the
    // return, and falls through to the error code below, with id still holding the ID that was not
    // found. For example, if app_bar and collapsingToolbar are found but
    // defaultPriceImprovementAmountTextView is not, id equals
    // R.id.defaultPriceImprovementAmountTextView when the block is left.
    missingId: {
      // Each step sets id before searching, so the error path names the lookup in progress. Moving
      // the assignment after the search would report the previous ID instead.
      id = R.id.app_bar;
      // findChildViewById returns a value typed to the receiving variable. A view found under this
      // ID but of another class therefore throws ClassCastException here rather than being
      // reported as missing.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.defaultPriceImprovementAmountTextView;
      TextView defaultPriceImprovementAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultPriceImprovementAmountTextView == null) {
        break missingId;
      }

      id = R.id.defaultSuccessfulReferralsTextView;
      TextView defaultSuccessfulReferralsTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultSuccessfulReferralsTextView == null) {
        break missingId;
      }

      id = R.id.earnRewardsTabView;
      LinearLayout earnRewardsTabView = ViewBindings.findChildViewById(rootView, id);
      if (earnRewardsTabView == null) {
        break missingId;
      }

      id = R.id.firstLinearLayout;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      // Lookups search the whole subtree under rootView, so a view nested deep inside other bound
      // containers is found directly. If two views share one ID, only the first reached in the
      // search is bound.
      id = R.id.goBackBtn1;
      ImageButton goBackBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn1 == null) {
        break missingId;
      }

      id = R.id.inviteFriendBtn;
      TextView inviteFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendBtn == null) {
        break missingId;
      }

      id = R.id.inviteFriendBtn1;
      TextView inviteFriendBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendBtn1 == null) {
        break missingId;
      }

      id = R.id.inviteFriendBtn2;
      TextView inviteFriendBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendBtn2 == null) {
        break missingId;
      }

      // A layout that declares a plain ImageView or other class under this ID passes the null
      // check's place in the order but fails the type cast, so the error is a ClassCastException,
      // not the missing-view message.
      id = R.id.lottieBackground;
      LottieAnimationView lottieBackground = ViewBindings.findChildViewById(rootView, id);
      if (lottieBackground == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.monetaryPromotionActive;
      LinearLayout monetaryPromotionActive = ViewBindings.findChildViewById(rootView, id);
      if (monetaryPromotionActive == null) {
        break missingId;
      }

      id = R.id.monetaryPromotionActiveImage;
      ImageView monetaryPromotionActiveImage = ViewBindings.findChildViewById(rootView, id);
      if (monetaryPromotionActiveImage == null) {
        break missingId;
      }

      id = R.id.monetaryPromotionActivePromotionIcon;
      ImageView monetaryPromotionActivePromotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (monetaryPromotionActivePromotionIcon == null) {
        break missingId;
      }

      id = R.id.monetaryPromotionActiveTextParentView;
      LinearLayout monetaryPromotionActiveTextParentView = ViewBindings.findChildViewById(rootView, id);
      if (monetaryPromotionActiveTextParentView == null) {
        break missingId;
      }

      id = R.id.monetaryPromotionExpiryText;
      TextView monetaryPromotionExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (monetaryPromotionExpiryText == null) {
        break missingId;
      }

      id = R.id.monetaryPromotionOnSuccessfulReferralText;
      TextView monetaryPromotionOnSuccessfulReferralText = ViewBindings.findChildViewById(rootView, id);
      if (monetaryPromotionOnSuccessfulReferralText == null) {
        break missingId;
      }

      id = R.id.monetaryPromotionsInnerView;
      LinearLayout monetaryPromotionsInnerView = ViewBindings.findChildViewById(rootView, id);
      if (monetaryPromotionsInnerView == null) {
        break missingId;
      }

      // The lookup order follows the field list, not the layout's structure. When several views
      // are absent, the first one in this order is the one reported.
      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfers;
      CoordinatorLayout pathToFreeTransfers = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfers == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersAnimatedBackground;
      ConstraintLayout pathToFreeTransfersAnimatedBackground = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersAnimatedBackground == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionActive;
      LinearLayout pathToFreeTransfersPromotionActive = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionActive == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionActiveImage;
      ImageView pathToFreeTransfersPromotionActiveImage = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionActiveImage == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionActiveTextParentView;
      LinearLayout pathToFreeTransfersPromotionActiveTextParentView = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionActiveTextParentView == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionExpiryText;
      TextView pathToFreeTransfersPromotionExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionExpiryText == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionOnSuccessfulReferralText;
      TextView pathToFreeTransfersPromotionOnSuccessfulReferralText = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionOnSuccessfulReferralText == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionPercentageText;
      TextView pathToFreeTransfersPromotionPercentageText = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionPercentageText == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionsInnerView;
      LinearLayout pathToFreeTransfersPromotionsInnerView = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionsInnerView == null) {
        break missingId;
      }

      id = R.id.priceImprovementDefault;
      LinearLayout priceImprovementDefault = ViewBindings.findChildViewById(rootView, id);
      if (priceImprovementDefault == null) {
        break missingId;
      }

      id = R.id.referalsIcon;
      ImageView referalsIcon = ViewBindings.findChildViewById(rootView, id);
      if (referalsIcon == null) {
        break missingId;
      }

      id = R.id.referalsTExt;
      TextView referalsTExt = ViewBindings.findChildViewById(rootView, id);
      if (referalsTExt == null) {
        break missingId;
      }

      id = R.id.referralDetailsBtn;
      LinearLayout referralDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (referralDetailsBtn == null) {
        break missingId;
      }

      id = R.id.referralDetailsBtn1;
      LinearLayout referralDetailsBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (referralDetailsBtn1 == null) {
        break missingId;
      }

      id = R.id.referralsActivatedCount;
      TextView referralsActivatedCount = ViewBindings.findChildViewById(rootView, id);
      if (referralsActivatedCount == null) {
        break missingId;
      }

      id = R.id.referralsActivatedCount1;
      TextView referralsActivatedCount1 = ViewBindings.findChildViewById(rootView, id);
      if (referralsActivatedCount1 == null) {
        break missingId;
      }

      id = R.id.rewardAccountBtn;
      LinearLayout rewardAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardAccountBtn == null) {
        break missingId;
      }

      id = R.id.rewardInvitedCount;
      TextView rewardInvitedCount = ViewBindings.findChildViewById(rootView, id);
      if (rewardInvitedCount == null) {
        break missingId;
      }

      id = R.id.rewardPaymentsBtn;
      LinearLayout rewardPaymentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardPaymentsBtn == null) {
        break missingId;
      }

      id = R.id.rewardTypeMonetary;
      FrameLayout rewardTypeMonetary = ViewBindings.findChildViewById(rootView, id);
      if (rewardTypeMonetary == null) {
        break missingId;
      }

      id = R.id.rewardsEarnAmountText;
      TextView rewardsEarnAmountText = ViewBindings.findChildViewById(rootView, id);
      if (rewardsEarnAmountText == null) {
        break missingId;
      }

      id = R.id.rewardsStatsTabView;
      LinearLayout rewardsStatsTabView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsStatsTabView == null) {
        break missingId;
      }

      id = R.id.rewardsTotalAmount;
      TextView rewardsTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTotalAmount == null) {
        break missingId;
      }

      // rewardsView is taken from the root itself, not searched for, so it can never be missing.
      // The cast runs only after every earlier lookup has succeeded, so an earlier missing view is
      // reported before a wrong root type is detected.
      FrameLayout rewardsView = (FrameLayout) rootView;

      id = R.id.scrollableView;
      NestedScrollView scrollableView = ViewBindings.findChildViewById(rootView, id);
      if (scrollableView == null) {
        break missingId;
      }

      id = R.id.secondLinearLayout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      // A layout that drops or renames this ID makes every bind call throw, since there is no
      // optional path. Views meant to be optional would need the null check removed and a nullable
      // field.
      id = R.id.semiCircleView;
      PercentageSemiCircleView semiCircleView = ViewBindings.findChildViewById(rootView, id);
      if (semiCircleView == null) {
        break missingId;
      }

      id = R.id.semiCircleViewRewardsStats;
      PercentageSemiCircleView semiCircleViewRewardsStats = ViewBindings.findChildViewById(rootView, id);
      if (semiCircleViewRewardsStats == null) {
        break missingId;
      }

      id = R.id.tabEarnRewards;
      TextView tabEarnRewards = ViewBindings.findChildViewById(rootView, id);
      if (tabEarnRewards == null) {
        break missingId;
      }

      id = R.id.tabRewardsStats;
      TextView tabRewardsStats = ViewBindings.findChildViewById(rootView, id);
      if (tabRewardsStats == null) {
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

      // Last lookup in the chain. Only when it succeeds does control reach the return, so every
      // local passed below has been checked non-null.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root is cast to FrameLayout again for
      // the private rootView field, so rootView and rewardsView end up as the same object.
      return new ActivityRewardsBinding((FrameLayout) rootView, appBar, collapsingToolbar,
          defaultPriceImprovementAmountTextView, defaultSuccessfulReferralsTextView,
          earnRewardsTabView, firstLinearLayout, goBackBtn, goBackBtn1, inviteFriendBtn,
          inviteFriendBtn1, inviteFriendBtn2, lottieBackground, mainView, monetaryPromotionActive,
          monetaryPromotionActiveImage, monetaryPromotionActivePromotionIcon,
          monetaryPromotionActiveTextParentView, monetaryPromotionExpiryText,
          monetaryPromotionOnSuccessfulReferralText, monetaryPromotionsInnerView, noInternetView,
          pathToFreeTransfers, pathToFreeTransfersAnimatedBackground,
          pathToFreeTransfersPromotionActive, pathToFreeTransfersPromotionActiveImage,
          pathToFreeTransfersPromotionActiveTextParentView,
          pathToFreeTransfersPromotionExpiryText,
          pathToFreeTransfersPromotionOnSuccessfulReferralText,
          pathToFreeTransfersPromotionPercentageText, pathToFreeTransfersPromotionsInnerView,
          priceImprovementDefault, referalsIcon, referalsTExt, referralDetailsBtn,
          referralDetailsBtn1, referralsActivatedCount, referralsActivatedCount1, rewardAccountBtn,
          rewardInvitedCount, rewardPaymentsBtn, rewardTypeMonetary, rewardsEarnAmountText,
          rewardsStatsTabView, rewardsTotalAmount, rewardsView, scrollableView, secondLinearLayout,
          semiCircleView, semiCircleViewRewardsStats, tabEarnRewards, tabRewardsStats,
          tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry.
    // The message therefore ends in something like id/collapsingToolbar when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views raise NullPointerException rather than returning null, so callers never hold a
    // partly filled binding. Only the first missing ID in lookup order is reported even if several
    // are absent, so fixing one may reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
