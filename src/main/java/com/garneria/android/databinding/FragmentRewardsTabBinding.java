/*
 * Binds fragment_rewards_tab, a layout with a LinearLayout root, to thirty-two required child
 * views. The inflate overloads inflate the layout without attaching, add it to the parent only
 * when asked, and pass the root to bind. bind looks each view up by id in the order the fields are
 * declared and stops at the first id it cannot find, throwing a NullPointerException that names
 * it. Otherwise it hands the root and all views to the private constructor. The fields are final,
 * so each keeps the view it was bound with.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import customview.PercentageSemiCircleView;

public final class FragmentRewardsTabBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root it was given to LinearLayout, so the layout's top
     * view must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field below is set once by the constructor from bind's lookups. Each declared
     * class must be the class of the layout's view for that id, or a superclass of it.
     */
    @NonNull
    public final TextView defaultPriceImprovementAmountTextView;

    @NonNull
    public final TextView defaultSuccessfulReferralsTextView;

    @NonNull
    public final LinearLayout earnRewardsTabView;

    /**
     * Typed as TextView, so the layout's view for this id may be a TextView or any subclass of it,
     * such as Button.
     */
    @NonNull
    public final TextView inviteFriendBtn;

    /**
     * This is a separate id from inviteFriendBtn; both are required, so the layout must keep two
     * such views.
     */
    @NonNull
    public final TextView inviteFriendBtn1;

    @NonNull
    public final LinearLayout monetaryPromotionActive;

    /**
     * This one and monetaryPromotionActivePromotionIcon are two ImageViews under different ids;
     * each is looked up and checked on its own.
     */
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

    /**
     * The only CoordinatorLayout here; its class comes from androidx.coordinatorlayout, which the
     * layout must declare for this id.
     */
    @NonNull
    public final CoordinatorLayout pathToFreeTransfers;

    @NonNull
    public final LinearLayout pathToFreeTransfersPromotionActive;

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

    /**
     * Typed as LinearLayout despite the Btn in its name. referralDetailsBtn1 below is a second id
     * and is required as well.
     */
    @NonNull
    public final LinearLayout referralDetailsBtn;

    @NonNull
    public final LinearLayout referralDetailsBtn1;

    @NonNull
    public final TextView referralsActivatedCount;

    @NonNull
    public final TextView rewardInvitedCount;

    /**
     * A FrameLayout under this id. bind fails with ClassCastException if the layout puts a class
     * here that is neither FrameLayout nor a subclass of it.
     */
    @NonNull
    public final FrameLayout rewardTypeMonetary;

    @NonNull
    public final TextView rewardsEarnAmountText;

    @NonNull
    public final LinearLayout rewardsStatsTabView;

    @NonNull
    public final TextView rewardsTotalAmount;

    /**
     * PercentageSemiCircleView comes from the customview package. This field and
     * semiCircleViewRewardsStats hold two separate instances under different ids.
     */
    @NonNull
    public final PercentageSemiCircleView semiCircleView;

    @NonNull
    public final PercentageSemiCircleView semiCircleViewRewardsStats;

    /**
     * bind finds this view whether or not it is visible, because findViewById ignores visibility.
     */
    @NonNull
    public final TextView tabEarnRewards;

    @NonNull
    public final TextView tabRewardsStats;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked every
     * argument against null.
     */
    private FragmentRewardsTabBinding(@NonNull LinearLayout rootView,
            @NonNull TextView defaultPriceImprovementAmountTextView,
            @NonNull TextView defaultSuccessfulReferralsTextView,
            @NonNull LinearLayout earnRewardsTabView,
            @NonNull TextView inviteFriendBtn,
            @NonNull TextView inviteFriendBtn1,
            @NonNull LinearLayout monetaryPromotionActive,
            @NonNull ImageView monetaryPromotionActiveImage,
            @NonNull ImageView monetaryPromotionActivePromotionIcon,
            @NonNull LinearLayout monetaryPromotionActiveTextParentView,
            @NonNull TextView monetaryPromotionExpiryText,
            @NonNull TextView monetaryPromotionOnSuccessfulReferralText,
            @NonNull LinearLayout monetaryPromotionsInnerView,
            @NonNull CoordinatorLayout pathToFreeTransfers,
            @NonNull LinearLayout pathToFreeTransfersPromotionActive,
            @NonNull LinearLayout pathToFreeTransfersPromotionActiveTextParentView,
            @NonNull TextView pathToFreeTransfersPromotionExpiryText,
            @NonNull TextView pathToFreeTransfersPromotionOnSuccessfulReferralText,
            @NonNull TextView pathToFreeTransfersPromotionPercentageText,
            @NonNull LinearLayout pathToFreeTransfersPromotionsInnerView,
            @NonNull LinearLayout priceImprovementDefault,
            @NonNull LinearLayout referralDetailsBtn,
            @NonNull LinearLayout referralDetailsBtn1,
            @NonNull TextView referralsActivatedCount,
            @NonNull TextView rewardInvitedCount,
            @NonNull FrameLayout rewardTypeMonetary,
            @NonNull TextView rewardsEarnAmountText,
            @NonNull LinearLayout rewardsStatsTabView,
            @NonNull TextView rewardsTotalAmount,
            @NonNull PercentageSemiCircleView semiCircleView,
            @NonNull PercentageSemiCircleView semiCircleViewRewardsStats,
            @NonNull TextView tabEarnRewards,
            @NonNull TextView tabRewardsStats) {
        // Assignments run in parameter order. The long argument list in bind must name the views
        // in this same order: several neighbours share a type, so a swap would still compile.
        this.rootView = rootView;
        this.defaultPriceImprovementAmountTextView = defaultPriceImprovementAmountTextView;
        this.defaultSuccessfulReferralsTextView = defaultSuccessfulReferralsTextView;
        this.earnRewardsTabView = earnRewardsTabView;
        this.inviteFriendBtn = inviteFriendBtn;
        this.inviteFriendBtn1 = inviteFriendBtn1;
        this.monetaryPromotionActive = monetaryPromotionActive;
        this.monetaryPromotionActiveImage = monetaryPromotionActiveImage;
        this.monetaryPromotionActivePromotionIcon = monetaryPromotionActivePromotionIcon;
        this.monetaryPromotionActiveTextParentView = monetaryPromotionActiveTextParentView;
        this.monetaryPromotionExpiryText = monetaryPromotionExpiryText;
        this.monetaryPromotionOnSuccessfulReferralText = monetaryPromotionOnSuccessfulReferralText;
        this.monetaryPromotionsInnerView = monetaryPromotionsInnerView;
        this.pathToFreeTransfers = pathToFreeTransfers;
        this.pathToFreeTransfersPromotionActive = pathToFreeTransfersPromotionActive;
        this.pathToFreeTransfersPromotionActiveTextParentView = pathToFreeTransfersPromotionActiveTextParentView;
        this.pathToFreeTransfersPromotionExpiryText = pathToFreeTransfersPromotionExpiryText;
        this.pathToFreeTransfersPromotionOnSuccessfulReferralText = pathToFreeTransfersPromotionOnSuccessfulReferralText;
        this.pathToFreeTransfersPromotionPercentageText = pathToFreeTransfersPromotionPercentageText;
        this.pathToFreeTransfersPromotionsInnerView = pathToFreeTransfersPromotionsInnerView;
        this.priceImprovementDefault = priceImprovementDefault;
        this.referralDetailsBtn = referralDetailsBtn;
        this.referralDetailsBtn1 = referralDetailsBtn1;
        this.referralsActivatedCount = referralsActivatedCount;
        this.rewardInvitedCount = rewardInvitedCount;
        this.rewardTypeMonetary = rewardTypeMonetary;
        this.rewardsEarnAmountText = rewardsEarnAmountText;
        this.rewardsStatsTabView = rewardsStatsTabView;
        this.rewardsTotalAmount = rewardsTotalAmount;
        this.semiCircleView = semiCircleView;
        this.semiCircleViewRewardsStats = semiCircleViewRewardsStats;
        this.tabEarnRewards = tabEarnRewards;
        // After this, the binding holds references to all thirty-two views for as long as it is
        // kept.
        this.tabRewardsStats = tabRewardsStats;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The same object bind received, now typed as LinearLayout.
        return rootView;
    }

    @NonNull
    public static FragmentRewardsTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate: there is no parent to size the root against, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRewardsTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_rewards_tab, parent, false);
        if (attachToParent) {
            // addView puts root after the parent's existing children, before bind runs.
            parent.addView(root);
        }
        // bind runs the same lookups whether or not root was attached, since it searches only
        // below root.
        return bind(root);
    }

    /**
     * Accepts any root, inflated here or elsewhere, as long as it is a LinearLayout holding all
     * thirty-two ids as descendants.
     */
    @NonNull
    public static FragmentRewardsTabBinding bind(@NonNull View rootView) {
        int id;
        // Each step below sets id, looks the view up and breaks out on null. The return at the
        // block's end is reached only when all thirty-two lookups succeeded, so the code after the
        // block runs only on failure.
        missingId: {
            id = R.id.defaultPriceImprovementAmountTextView;
            // findChildViewById checks each direct child of root and its descendants, never root
            // itself. It returns null at once if root is not a ViewGroup, in which case the error
            // names this first id.
            TextView defaultPriceImprovementAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (defaultPriceImprovementAmountTextView == null) {
                break missingId;
            }

            id = R.id.defaultSuccessfulReferralsTextView;
            // The result is generic and cast on assignment. A view of another class under this id
            // therefore throws ClassCastException here rather than breaking out to the
            // NullPointerException.
            TextView defaultSuccessfulReferralsTextView = ViewBindings.findChildViewById(rootView, id);
            if (defaultSuccessfulReferralsTextView == null) {
                break missingId;
            }

            id = R.id.earnRewardsTabView;
            LinearLayout earnRewardsTabView = ViewBindings.findChildViewById(rootView, id);
            if (earnRewardsTabView == null) {
                break missingId;
            }

            id = R.id.inviteFriendBtn;
            // findViewById on a child also tests that child's own id, so a matching view may be a
            // direct child of root or sit deeper.
            TextView inviteFriendBtn = ViewBindings.findChildViewById(rootView, id);
            if (inviteFriendBtn == null) {
                break missingId;
            }

            id = R.id.inviteFriendBtn1;
            // If the layout drops one of the two invite views, the exception names whichever of
            // inviteFriendBtn and inviteFriendBtn1 comes up missing first in this order.
            TextView inviteFriendBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (inviteFriendBtn1 == null) {
                break missingId;
            }

            id = R.id.monetaryPromotionActive;
            // Each lookup starts from root, not from a view found earlier, so the nesting in the
            // layout plays no part beyond a view being somewhere below root.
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

            id = R.id.pathToFreeTransfers;
            CoordinatorLayout pathToFreeTransfers = ViewBindings.findChildViewById(rootView, id);
            if (pathToFreeTransfers == null) {
                break missingId;
            }

            id = R.id.pathToFreeTransfersPromotionActive;
            // As with the monetary group, each pathToFreeTransfers view is found from root, not
            // from pathToFreeTransfers itself.
            LinearLayout pathToFreeTransfersPromotionActive = ViewBindings.findChildViewById(rootView, id);
            if (pathToFreeTransfersPromotionActive == null) {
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
            // bind only requires this TextView to exist and sets no text, so it shows whatever the
            // layout gives it until it is written to.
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

            id = R.id.referralDetailsBtn;
            LinearLayout referralDetailsBtn = ViewBindings.findChildViewById(rootView, id);
            if (referralDetailsBtn == null) {
                break missingId;
            }

            id = R.id.referralDetailsBtn1;
            // Like the invite pair, referralDetailsBtn and referralDetailsBtn1 are checked
            // separately, so both ids must exist in the layout.
            LinearLayout referralDetailsBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (referralDetailsBtn1 == null) {
                break missingId;
            }

            id = R.id.referralsActivatedCount;
            TextView referralsActivatedCount = ViewBindings.findChildViewById(rootView, id);
            if (referralsActivatedCount == null) {
                break missingId;
            }

            id = R.id.rewardInvitedCount;
            // Each field has exactly one lookup, in field order, so no view is left unset when the
            // block returns.
            TextView rewardInvitedCount = ViewBindings.findChildViewById(rootView, id);
            if (rewardInvitedCount == null) {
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

            id = R.id.semiCircleView;
            // The two semi-circle views are looked up by different ids, so finding one never
            // satisfies the other.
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

            // The last lookup. If only this view is missing, every earlier view was found and the
            // error names tabRewardsStats.
            id = R.id.tabRewardsStats;
            TextView tabRewardsStats = ViewBindings.findChildViewById(rootView, id);
            if (tabRewardsStats == null) {
                break missingId;
            }

            // The LinearLayout cast on root is the final check and happens only after every child
            // was found; the arguments follow the constructor's parameter order.
            return new FragmentRewardsTabBinding((LinearLayout) rootView, defaultPriceImprovementAmountTextView, defaultSuccessfulReferralsTextView, earnRewardsTabView, inviteFriendBtn, inviteFriendBtn1, monetaryPromotionActive, monetaryPromotionActiveImage, monetaryPromotionActivePromotionIcon, monetaryPromotionActiveTextParentView, monetaryPromotionExpiryText, monetaryPromotionOnSuccessfulReferralText, monetaryPromotionsInnerView, pathToFreeTransfers, pathToFreeTransfersPromotionActive, pathToFreeTransfersPromotionActiveTextParentView, pathToFreeTransfersPromotionExpiryText, pathToFreeTransfersPromotionOnSuccessfulReferralText, pathToFreeTransfersPromotionPercentageText, pathToFreeTransfersPromotionsInnerView, priceImprovementDefault, referralDetailsBtn, referralDetailsBtn1, referralsActivatedCount, rewardInvitedCount, rewardTypeMonetary, rewardsEarnAmountText, rewardsStatsTabView, rewardsTotalAmount, semiCircleView, semiCircleViewRewardsStats, tabEarnRewards, tabRewardsStats);
        }
        // The message carries the full resource name, for example
        // com.garneria.android:id/tabRewardsStats when that is the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException rather than a resource error, so callers see the same
        // exception class for any missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
