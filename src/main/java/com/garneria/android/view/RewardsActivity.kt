/*
 * Shows the referral rewards screen and keeps it in step with network state and server responses.
 * onCreate inflates the layout, binds the loading-overlay and reconnect layouts, and builds a view
 * model from three repositories. If the network is up it requests refer-and-earn data, the rewards
 * list and configuration; if not, it shows the no-internet view. Observers on the view model chain
 * the work: a stored refer-and-earn response triggers a reward-events request, and that result
 * drives referEarnViewSetup, setupPromotionViews and setupRewardEventsView in that order. A
 * connectivity receiver, registered from onStart to onStop, reloads the data when the network
 * returns.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import drareTro.ReferralDetailsBottomSheetFragment
import com.garneria.android.R
import com.garneria.android.data.ReferAndEarnResponse
import com.garneria.android.data.RewardEventsResponse
import com.garneria.android.databinding.ActivityRewardsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.RewardsFragmentViewModel
import com.garneria.android.view_model.RewardsFragmentViewModelFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.messaging.FirebaseMessaging
import helpers.ExtractErrorMessageHelper
import helpers.StringFormatHelpers
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class RewardsActivity : BaseAuthActivity() {

    /**
     * Written only by the two tab click listeners, which set "tabEarnRewards" or
     * "tabRewardsStats"; the starting value is neither of those strings.
     */
    private var activeTab: String = "earnRewardsTab"

    private lateinit var mBinding: ActivityRewardsBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var mViewModel: RewardsFragmentViewModel
    /**
     * Assigned only by the refer-and-earn observer; reading it earlier throws
     * UninitializedPropertyAccessException, which is why the referral-details handlers check
     * isInitialized first.
     */
    private lateinit var referAndEarnResponse: ReferAndEarnResponse
    /**
     * Assigned only by the reward-events observer, which is requested after referAndEarnResponse
     * is stored, so referEarnViewSetup can read both.
     */
    private lateinit var rewardEventsResponse: RewardEventsResponse
    /**
     * Null until the configuration observer runs, and stays null if the configuration has no
     * "referral_scheme" entry; the referral-details buttons show a toast while it is null or
     * empty.
     */
    private var referralTermsAndConditionsUrl: String? = null
    /**
     * Invitation link copied in referEarnViewSetup; while it is null the three invite buttons show
     * the "Data Not Ready" dialog instead of sharing.
     */
    private var acceptInvitation: String? = null
    /**
     * Holds the listener added by the last setupRewardEventsView run so the next run can remove it
     * before adding a new one, keeping a single listener on the app bar.
     */
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * True when the previous connectivity check found no network; starting true lets the first
     * broadcast that sees a network trigger a reload if the no-internet view is showing.
     */
    private var wasNoInternet = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The helper's result is negated, so this value is true when no network is available;
            // it is what gets stored in wasNoInternet below.
            val isConnected = !NetworkAvailabilityHelper.isNetworkAvailable(this@RewardsActivity)
            // Reloads only when the last check saw no network, a network is now available, and the
            // no-internet view is on screen. Example: an offline broadcast stores true, then an
            // online broadcast passes every test and requests all three loads.
            if (wasNoInternet && !isConnected && mBinding.noInternetView.visibility ==View.VISIBLE) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getReferAndEarn()
                mViewModel.getReferAndEarnRewards()
                mViewModel.getConfiguration()
            }
            wasNoInternet = isConnected
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop; mBinding and mViewModel are already set by onCreate,
        // which runs before onStart, so the receiver can use them.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        // Unregistering a receiver that is not registered throws, so this relies on the matching
        // registration in onStart.
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRewardsBinding.inflate(LayoutInflater.from(this@RewardsActivity))
        setContentView(mBinding.root)
        // Both bindings look up their views inside the activity's root, so the overlay and
        // reconnect layouts must be part of the same inflated layout.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // Chooses the dark or light loading animation asset from the current night-mode setting.
        val animationFile = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation keeps looping but stays hidden over a transparent overlay until the
        // isLoading observer turns it on.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this@RewardsActivity,
                android.R.color.transparent
            )
        )
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        // The reconnect layout stays hidden until a retry fails without a network, and is then
        // shown for 2000 ms.
        reconnectBinding.reconnectLayout.visibility = View.GONE
        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so other uiMode flags
        // do not affect the comparison.
        val currentNightMode = context.resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        val viewModelFactory = RewardsFragmentViewModelFactory(
            ReferAndEarnRepository(this@RewardsActivity.application),
            DashboardRepository(this@RewardsActivity.application),
            ConfigurationRepository(this@RewardsActivity.application)
        )
        // ViewModelProvider returns the existing view model for this activity if one exists, so
        // requests already in flight survive a configuration change.
        mViewModel = ViewModelProvider(this, viewModelFactory)[RewardsFragmentViewModel::class.java]
        // Runs on the main thread. Load requests are issued before the observers are attached;
        // LiveData hands the latest value to a new observer, so early results are still delivered.
        lifecycleScope.launch {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@RewardsActivity)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getReferAndEarn()
                mViewModel.getReferAndEarnRewards()
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            setupObservers()
            setupClickListeners()
        }
    }

    /**
     * Each of the three invite buttons uses the same rule: share only once an invitation link has
     * been stored.
     */
    private fun setupClickListeners() {
        mBinding.inviteFriendBtn.setOnClickListener {
            if (acceptInvitation != null) {
                launchShareIntent()
            } else {
                showDataNotReadyMessage()
            }
        }
        mBinding.inviteFriendBtn1.setOnClickListener {
            if (acceptInvitation != null) {
                launchShareIntent()
            } else {
                showDataNotReadyMessage()
            }
        }
        mBinding.inviteFriendBtn2.setOnClickListener {
            if (acceptInvitation != null) {
                launchShareIntent()
            } else {
                showDataNotReadyMessage()
            }
        }
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        mBinding.goBackBtn1.setOnClickListener {
            finish()
        }
        // With a network it restores the main view and repeats all three loads; without one it
        // keeps the no-internet view and shows the reconnect layout for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getReferAndEarn()
                mViewModel.getReferAndEarnRewards()
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
        // Leaving maintenance while offline hides the maintenance view too and shows the
        // no-internet view in its place.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getReferAndEarn()
                mViewModel.getReferAndEarnRewards()
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
        // Shows the earn-rewards content and gives this tab the active background and bold font,
        // while the other tab gets the plain style.
        mBinding.tabEarnRewards.setOnClickListener {
            mBinding.earnRewardsTabView.visibility = View.VISIBLE
            mBinding.rewardsStatsTabView.visibility = View.GONE
            mBinding.tabEarnRewards.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabEarnRewards.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
            mBinding.tabEarnRewards.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)
            mBinding.tabRewardsStats.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
            mBinding.tabRewardsStats.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)
            mBinding.tabRewardsStats.setBackgroundResource(android.R.color.transparent)
            activeTab = "tabEarnRewards"
        }
        // Mirror of the earn-rewards handler: it swaps which content view and which tab style are
        // active.
        mBinding.tabRewardsStats.setOnClickListener {
            mBinding.earnRewardsTabView.visibility = View.GONE
            mBinding.rewardsStatsTabView.visibility = View.VISIBLE
            mBinding.tabEarnRewards.setBackgroundResource(android.R.color.transparent)
            mBinding.tabRewardsStats.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabRewardsStats.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
            mBinding.tabRewardsStats.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)
            mBinding.tabEarnRewards.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
            mBinding.tabEarnRewards.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)
            activeTab = "tabRewardsStats"
        }
        // Opens the details sheet only with a non-empty URL; the promotion is passed only if the
        // refer-and-earn data has already arrived, otherwise null.
        mBinding.referralDetailsBtn.setOnClickListener {
            if (!referralTermsAndConditionsUrl.isNullOrEmpty()) {
                val promotion = if (this::referAndEarnResponse.isInitialized) referAndEarnResponse.promotion else null
                val referralBottomSheetFragment = ReferralDetailsBottomSheetFragment.newInstance(referralTermsAndConditionsUrl!!, promotion)
                referralBottomSheetFragment.show(supportFragmentManager, referralBottomSheetFragment.tag)
            } else {
                Toast.makeText(this, "URL is not available", Toast.LENGTH_SHORT).show()
            }
        }
        // Same behaviour as referralDetailsBtn for the second button.
        mBinding.referralDetailsBtn1.setOnClickListener {
            if (!referralTermsAndConditionsUrl.isNullOrEmpty()) {
                val promotion = if (this::referAndEarnResponse.isInitialized) referAndEarnResponse.promotion else null
                val referralBottomSheetFragment = ReferralDetailsBottomSheetFragment.newInstance(referralTermsAndConditionsUrl!!, promotion)
                referralBottomSheetFragment.show(supportFragmentManager, referralBottomSheetFragment.tag)
            } else {
                Toast.makeText(this, "URL is not available", Toast.LENGTH_SHORT).show()
            }
        }
        mBinding.rewardAccountBtn.setOnClickListener {
            startActivity(Intent(this, RewardsAccountActivity::class.java))
        }
        mBinding.rewardPaymentsBtn.setOnClickListener {
            startActivity(Intent(this, RewardPaymentsActivity::class.java))
        }
    }

    private fun setupObservers() {
        // Loading and Error Observers
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this@RewardsActivity, R.color.overlayBackground)
                )
                mBinding.rewardsView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this@RewardsActivity, android.R.color.transparent)
                )
                mBinding.rewardsView.visibility = View.VISIBLE
            }
        }

        // Only these four exact strings change the screen; any other value, including null, is
        // ignored.
        mViewModel.errorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "Internal Server Error" -> showServerError()
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        mViewModel.errorData.observe(this) { responseBody ->
            responseBody?.let {
                // Only the second value from the helper is used; the first is discarded.
                val (_, friendlyErrorMessage) = ExtractErrorMessageHelper.extractErrorDetails(it)
                if (friendlyErrorMessage == "internal_server_error") {
                      showServerError()
                }
            }
        }

        // Stores the payload, then requests reward events, so the chart setup never runs before
        // this response is stored.
        mViewModel.referAndEarnResponse.observe(this) { response ->
            if (response != null) {
                referAndEarnResponse = response.data
                mViewModel.getRewardEvents()
            }
        }

        // This is the only path into referEarnViewSetup, so the main content is filled only after
        // both responses have arrived.
        mViewModel.rewardEventsResponse.observe(this) { response ->
            if(response != null){
                rewardEventsResponse = response
                referEarnViewSetup()
            }
        }

        // The reward-payments button is shown only when the rewards list has at least one item.
        mViewModel.referAndEarnRewardsResponse.observe(this) { response ->
            if(response != null) {
                val data = response.data
                if (data.isEmpty()) {
                    mBinding.rewardPaymentsBtn.visibility = View.GONE
                } else { mBinding.rewardPaymentsBtn.visibility = View.VISIBLE }
            }
        }

        // Overwritten on every configuration emission, so a later emission without a referral
        // entry sets the URL back to null.
        mViewModel.configurationData.observe(this) { response ->
            if (response != null) {
                referralTermsAndConditionsUrl = getReferralUrl(response.data)
            }
        }
    }

    /**
     * Anything other than the exact rewardType "monetary" gets the path-to-free-transfers layout
     * and the promotion status bar colour.
     */
    private fun referEarnViewSetup() {
        acceptInvitation = referAndEarnResponse.urls.acceptInvitation
        mBinding.apply {
            if(referAndEarnResponse.rewardType == "monetary") {
                rewardTypeMonetary.visibility =View.VISIBLE
                pathToFreeTransfers.visibility = View.GONE
            } else {
                setStatusBarColor(window)
                rewardTypeMonetary.visibility =View.GONE
                pathToFreeTransfers.visibility = View.VISIBLE
            }
            rewardsEarnAmountText.text = "Earn ${StringFormatHelpers.formatPoundAmountReturnInt(referAndEarnResponse.rewardAmount)}"
            rewardInvitedCount.text = referAndEarnResponse.stats.accepted.toString()
            // Activated referrals are the sum of both trigger counts; for example, 2 percentage
            // triggers plus 3 amount triggers show 5 in both count views.
            val triggeredReferral = referAndEarnResponse.stats.rewardPercentageTriggerCount + referAndEarnResponse.stats.rewardAmountTriggerCount
            referralsActivatedCount.text = triggeredReferral.toString()
            referralsActivatedCount1.text = triggeredReferral.toString()
            rewardsTotalAmount.text = StringFormatHelpers.formatReferAmountReturnDouble(referAndEarnResponse.stats.rewardAmount)
            defaultPriceImprovementAmountTextView.text = StringFormatHelpers.formatPriceImprovement(referAndEarnResponse.rewardPercentage)
            defaultSuccessfulReferralsTextView.text = getString(R.string.when_you_make_your_next_successful_referral)
            // Runs last because setupPromotionViews finishes by drawing the reward-events chart.
            setupPromotionViews()
        }
    }

    private fun setupRewardEventsView() {
        // Every reward event adds one completed segment of its percentage. Example: events [20,
        // 30] total 50 with an offer of 10, which leaves 50, so data is [20, 30, 10, 50].
        val percentageRewardEvents = rewardEventsResponse.data.map { it.percentage.toFloat() }
        val totalPercentageRewardEvents = percentageRewardEvents.sum()
        val currentUserOfferPercentage = referAndEarnResponse.rewardPercentage.toFloat()
        // coerceAtLeast keeps the remainder at zero when events add up to more than 100.
        val pathToFreeTransfersRemaining = (100f - totalPercentageRewardEvents).coerceAtLeast(0f)
        // Only an exact total of 100 shows the completed events alone. Any other total gets the
        // offer and remainder segments appended when they are above zero.
        val data = if (totalPercentageRewardEvents == 100f) {
            percentageRewardEvents
        } else {
            percentageRewardEvents + listOf(currentUserOfferPercentage, pathToFreeTransfersRemaining).filter { it > 0f }
        }
        // Builds one colour per event. Offer and remainder colours are appended under the same
        // greater-than-zero tests as the data filter, so colours line up with segments; in the
        // example that gives two completed-part colours, then two available-part colours.
        val colors = percentageRewardEvents.map {
            if (totalPercentageRewardEvents == 100f) {
                ContextCompat.getColor(this, R.color.rewardProgressCompleted)
            } else {
                ContextCompat.getColor(this, R.color.rewardProgressCompletedPart)
            }
        }.toMutableList()
        if (currentUserOfferPercentage > 0f && totalPercentageRewardEvents != 100f) {
            colors.add(ContextCompat.getColor(this, R.color.rewardProgressAvailablePart))
        }
        if (pathToFreeTransfersRemaining > 0f && totalPercentageRewardEvents != 100f) {
            colors.add(ContextCompat.getColor(this, R.color.rewardProgressAvailablePart))
        }
        // A total of 0 shows "START INVITING", 50 shows "50%", and anything from 100 upward shows
        // "FREE"; a total of 120 also shows "FREE", but the stats chart below stays hidden because
        // only exactly 100 shows it.
        val centerTxt = when {
            totalPercentageRewardEvents == 0f -> "START INVITING"
            totalPercentageRewardEvents < 100 -> "${totalPercentageRewardEvents.toInt()}%"
            else -> "FREE"
        }
        mBinding.semiCircleView.setData(data, colors, centerTxt)
        if (totalPercentageRewardEvents == 100f) {
            mBinding.semiCircleViewRewardsStats.visibility = View.VISIBLE
            mBinding.semiCircleViewRewardsStats.setData(data, colors, centerTxt)
        } else {
            mBinding.semiCircleViewRewardsStats.visibility = View.GONE
        }

        // Runs once the layout has measured its views; the listener removes itself first, so each
        // call to this method measures only once.
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val screenHeight = resources.displayMetrics.heightPixels
                val totalHeight = calculateTotalHeight()
                // If the app bar plus the content fits within the screen height, scrolling is
                // switched off; otherwise a listener hides the referral summary views when the bar
                // is fully collapsed.
                if (totalHeight <= screenHeight) {
                    disableCollapsing()
                } else {
                    offsetChangedListener?.let { mBinding.appBar.removeOnOffsetChangedListener(it) }
                    // Fully collapsed means the offset has reached the scroll range. Example: with
                    // a range of 300, an offset of -300 hides the three views and -120 shows them.
                    val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                        val isCollapsed = Math.abs(verticalOffset) >= appBarLayout.totalScrollRange
                        if (isCollapsed) {
                            mBinding.referalsIcon.visibility = View.GONE
                            mBinding.referalsTExt.visibility = View.GONE
                            mBinding.referralsActivatedCount1.visibility = View.GONE
                        } else {
                            mBinding.referalsIcon.visibility = View.VISIBLE
                            mBinding.referalsTExt.visibility = View.VISIBLE
                            mBinding.referralsActivatedCount1.visibility = View.VISIBLE
                        }
                    }
                    offsetChangedListener = listener
                    mBinding.appBar.addOnOffsetChangedListener(listener)
                    enableCollapsing()
                }
            }
        })
    }

    /**
     * An active promotion gives both reward layouts the highlighted backgrounds, 2-pixel inner
     * margins, remaining-trigger text and days-remaining text. Without one, the default
     * backgrounds, zero margins and every-referral text return.
     */
    private fun setupPromotionViews() {
        referAndEarnResponse.promotion?.let {
            mBinding.monetaryPromotionActive.setBackgroundResource(R.drawable.promotion_active_background)
            mBinding.monetaryPromotionActiveTextParentView.visibility = View.VISIBLE
            mBinding.inviteFriendBtn.setBackgroundResource(R.drawable.active_promotion_button_background)
            mBinding.inviteFriendBtn.setTextColor(ContextCompat.getColor(this, R.color.black))
            mBinding.monetaryPromotionActiveImage.setImageResource(R.drawable.monetary_promotion_active_image)
            mBinding.monetaryPromotionActivePromotionIcon.visibility = View.VISIBLE
            val layoutParamsMonetary = mBinding.monetaryPromotionsInnerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParamsMonetary.setMargins(2, 0, 2, 2)
            mBinding.monetaryPromotionsInnerView.layoutParams = layoutParamsMonetary
            val layoutParamsPathToFreeTransfers = mBinding.pathToFreeTransfersPromotionsInnerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParamsPathToFreeTransfers.setMargins(2, 0, 2, 2)
            mBinding.pathToFreeTransfersPromotionsInnerView.layoutParams = layoutParamsPathToFreeTransfers
            mBinding.monetaryPromotionOnSuccessfulReferralText.text = StringFormatHelpers.getReferralText(referAndEarnResponse.promotion!!.remainingTriggerCount)
            mBinding.pathToFreeTransfersPromotionOnSuccessfulReferralText.text = StringFormatHelpers.getReferralText(referAndEarnResponse.promotion!!.remainingTriggerCount)

            mBinding.pathToFreeTransfersPromotionActive.setBackgroundResource(R.drawable.promotion_active_background)
            mBinding.pathToFreeTransfersPromotionActiveTextParentView.visibility = View.VISIBLE
            mBinding.pathToFreeTransfersPromotionsInnerView.visibility = View.VISIBLE
            mBinding.priceImprovementDefault.visibility = View.GONE
            mBinding.pathToFreeTransfersPromotionPercentageText.text = StringFormatHelpers.formatRewardPercentage(referAndEarnResponse.rewardPercentage)
            mBinding.monetaryPromotionExpiryText.text = StringFormatHelpers.getDaysRemaining(referAndEarnResponse.promotion!!.endAt)
            mBinding.pathToFreeTransfersPromotionExpiryText.text = StringFormatHelpers.getDaysRemaining(referAndEarnResponse.promotion!!.endAt)
        } ?: run {
            mBinding.monetaryPromotionActive.background = null
            mBinding.monetaryPromotionActiveTextParentView.visibility = View.GONE
            mBinding.inviteFriendBtn.setBackgroundResource(R.drawable.active_button_background)
            mBinding.inviteFriendBtn.setTextColor(ContextCompat.getColor(this, R.color.white))
            mBinding.monetaryPromotionActiveImage.setImageResource(R.drawable.refer_and_earn_promotions_not_active)
            mBinding.monetaryPromotionActivePromotionIcon.visibility = View.GONE
            val layoutParamsMonetary = mBinding.monetaryPromotionsInnerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParamsMonetary.setMargins(0, 0, 0, 0)
            mBinding.monetaryPromotionsInnerView.layoutParams = layoutParamsMonetary
            val layoutParamsPathToFreeTransfers = mBinding.pathToFreeTransfersPromotionsInnerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParamsPathToFreeTransfers.setMargins(0, 0, 0, 0)
            mBinding.pathToFreeTransfersPromotionsInnerView.layoutParams = layoutParamsPathToFreeTransfers
            mBinding.monetaryPromotionOnSuccessfulReferralText.text = ContextCompat.getString(this, R.string.on_every_successful_referral)
            mBinding.pathToFreeTransfersPromotionOnSuccessfulReferralText.text = ContextCompat.getString(this, R.string.on_every_successful_referral)
            mBinding.pathToFreeTransfersPromotionActive.background = null
            mBinding.pathToFreeTransfersPromotionActiveTextParentView.visibility = View.GONE
            mBinding.pathToFreeTransfersPromotionsInnerView.visibility = View.GONE
            mBinding.priceImprovementDefault.visibility = View.VISIBLE
        }
        // Called in both branches, so the chart is redrawn whenever the promotion views are
        // refreshed.
        setupRewardEventsView()
    }

    private fun launchShareIntent() {
        // The message includes the stored invitation link; the invite button handlers only call
        // this when that link is non-null.
        val shareSub = "Hey, just wanted to share something I've found super helpful - GarneRia. It's made my international payments a breeze. Give it a try with my link: $acceptInvitation"
        val sharingIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareSub)
            type = "text/plain"
        }
        // A chooser with no title lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(sharingIntent, null))
    }

    /**
     * This and showUnderMaintenanceView each show only their own view and hide the other two.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must choose Retry or Cancel.
     * Each call builds and shows a new dialog.
     */
    private fun showServerError() {
        AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getReferAndEarn()
                    mViewModel.getReferAndEarnRewards()
                    mViewModel.getConfiguration()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun showLogoutAlertDialog() {
        // Not cancelable, so OK is the only way out and always leads to logout.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun handleLogout() {
        // Stored tokens are cleared right away; navigation waits for the messaging-token deletion.
        AuthToken.getInstance(this).clearTokens()
        // addOnCompleteListener fires on success or failure, so the user reaches the first screen
        // even if deletion fails.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return to
            // authenticated screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

    private fun showDataNotReadyMessage() {
        val alertDialog = android.app.AlertDialog.Builder(this).apply {
            setTitle("Data Not Ready")
            setMessage("Please wait while we fetch the invitation link.")
            setCancelable(true)
            // A null listener still closes the dialog when OK is tapped.
            setPositiveButton("OK", null)
        }
        alertDialog.create().show()
    }

    /**
     * Reads data["terms_and_conditions"] as a list of maps with "code" and "url" keys. Items that
     * are not maps are skipped, and a missing or non-string field becomes null. If codes repeat,
     * toMap keeps the last one. Example: [{code: "referral_scheme", url: U}] returns U, and an
     * absent key returns null.
     */
    private fun getReferralUrl(data: Map<String, Any>): String? {
        val termsAndConditions = data["terms_and_conditions"] as? List<*>
        val termsMap = termsAndConditions?.mapNotNull { item ->
            (item as? Map<*, *>)?.let {
                val code = it["code"] as? String
                val url = it["url"] as? String
                code to url
            }
        }?.toMap() ?: emptyMap()

        return termsMap["referral_scheme"]
    }

    private fun calculateTotalHeight(): Int {
        // Measured heights are only valid after layout, which is why this is called from the
        // global layout listener.
        val appBarHeight = mBinding.appBar.measuredHeight
        val contentHeight = mBinding.scrollableView.measuredHeight
        return appBarHeight + contentHeight
    }

    private fun disableCollapsing() {
        val params = mBinding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // A flag value of zero keeps the collapsing toolbar fixed, so it does not scroll away.
        params.scrollFlags = 0
        mBinding.collapsingToolbar.layoutParams = params
    }

    private fun enableCollapsing() {
        val params = mBinding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // The toolbar scrolls off until collapsed, comes back as soon as the user scrolls up, and
        // snaps to fully open or fully collapsed.
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        mBinding.collapsingToolbar.layoutParams = params
    }
    private fun setStatusBarColor(window: Window) {
        // Both branches set the same colour; from API 30 it also sets isAppearanceLightStatusBars
        // to false, so status bar icons are drawn light against it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            window.statusBarColor = ContextCompat.getColor(this, R.color.promotionStatusBar)
            controller.isAppearanceLightStatusBars = false
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.promotionStatusBar)
        }
    }
}
