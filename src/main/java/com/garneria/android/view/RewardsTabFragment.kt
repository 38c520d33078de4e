/*
 * Shows a rewards screen with two switchable panels: one for earning rewards through referrals and
 * one for reward stats drawn as semicircle charts. After the view is created, a coroutine on the
 * view lifecycle binds the view model, checks connectivity, requests refer-and-earn data only when
 * online, then attaches observers and click listeners. The refer-and-earn observer stores the
 * data, asks for reward events and fills the referral views; the reward-events observer then draws
 * the charts, also reading the stored refer-and-earn percentage. Known error strings are passed to
 * an activity-scoped status view model, or open a session-expired dialog that clears tokens and
 * restarts at the first activity.
 */
package com.garneria.android.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import drareTro.ReferralDetailsBottomSheetFragment
import com.garneria.android.R
import com.garneria.android.data.ReferAndEarnResponse
import com.garneria.android.data.RewardEventsResponse
import com.garneria.android.databinding.FragmentRewardsTabBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.RewardsFragmentViewModel
import com.garneria.android.view_model.RewardsFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.StringFormatHelpers
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class RewardsTabFragment : Fragment() {

    /**
     * Assigned only in the reward-events observer, which calls setupRewardEventsView straight
     * after, so that method always sees the latest value.
     */
    private lateinit var rewardEventsResponse: RewardEventsResponse
    /**
     * Holds the data part of the refer-and-earn response, assigned in its observer before
     * referEarnViewSetup runs; setupRewardEventsView also reads it, so it must be assigned before
     * any reward events are drawn or the lateinit access throws.
     */
    private lateinit var referAndEarnResponse: ReferAndEarnResponse

    /**
     * Overwritten with the tapped tab's name by the two tab click listeners.
     */
    private var activeTab = "earnRewardsTab"
    /**
     * Stays null until the first refer-and-earn response arrives; the invite button checks it to
     * choose between sharing and the not-ready dialog.
     */
    private var acceptInvitation: String? = null

    /**
     * Scoped to the activity, so the connectivity, maintenance and server-error flags set here are
     * shared with the host activity and any fragment using the same scope.
     */
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()


    /**
     * Assigned inside the coroutine in onViewCreated before setupObservers and setupClickListeners
     * run, which both depend on it.
     */
    private lateinit var mViewModel: RewardsFragmentViewModel
    private lateinit var mBinding: FragmentRewardsTabBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        mBinding = FragmentRewardsTabBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delegate builds the factory and its three repositories from the application only on
        // first access, which happens when the coroutine assigns mViewModel.
        val viewModel: RewardsFragmentViewModel by viewModels {
            RewardsFragmentViewModelFactory(ReferAndEarnRepository(requireActivity().application),
                DashboardRepository(requireActivity().application),ConfigurationRepository(requireActivity().application))
        }
        // The steps run in this order inside a coroutine that is cancelled when the view is
        // destroyed; the request is made before observers are attached, so its result reaches them
        // only as the value they receive on registration or later.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel = viewModel

            // Check network availability before initiating the API call

            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                updateNetworkStatus(true)
                mViewModel.getReferAndEarn()
            } else {
                // Offline, no request is made, so neither data observer fires and the panels keep
                // their layout defaults.
                updateNetworkStatus(false)
            }

            setupObservers()

            setupClickListeners()
        }

    }
    private fun updateNetworkStatus(isConnected: Boolean) {
        networkStatusViewModel.setConnectedStatus(isConnected)
    }
    private fun setupClickListeners() {
        mBinding.apply {

            // Before the first response the link is null, so a tap shows a dialog instead of
            // sharing.
            inviteFriendBtn.setOnClickListener {
                if (acceptInvitation != null) {
                    launchShareIntent()
                } else {
                    showDataNotReadyMessage()
                }
            }

            // The two tab listeners mirror each other: the active tab gets the active background,
            // primary text colour and bold font, the other gets a transparent background, sub text
            // colour and regular font, so a style change to one must be copied to the other.
            tabEarnRewards.setOnClickListener {
                earnRewardsTabView.visibility = View.VISIBLE
                rewardsStatsTabView.visibility = View.GONE

                tabEarnRewards.setBackgroundResource(R.drawable.active_tab_background)
                tabEarnRewards.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                tabEarnRewards.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)

                tabRewardsStats.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
                tabRewardsStats.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular)
                tabRewardsStats.setBackgroundResource(android.R.color.transparent)

                activeTab = "tabEarnRewards"
            }

            tabRewardsStats.setOnClickListener {
                earnRewardsTabView.visibility = View.GONE
                rewardsStatsTabView.visibility = View.VISIBLE

                tabEarnRewards.setBackgroundResource(android.R.color.transparent)

                tabRewardsStats.setBackgroundResource(R.drawable.active_tab_background)
                tabRewardsStats.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                tabRewardsStats.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
                tabEarnRewards.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
                tabEarnRewards.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular)

                activeTab = "tabRewardsStats"
            }

            // Both referral-details buttons create a new bottom sheet on each tap and show it on
            // the activity's fragment manager rather than this fragment's child manager.
            referralDetailsBtn.setOnClickListener {
                ReferralDetailsBottomSheetFragment().also {
                    it.show(requireActivity().supportFragmentManager, it.tag)
                }
            }
            referralDetailsBtn1.setOnClickListener {
                ReferralDetailsBottomSheetFragment().also {
                    it.show(requireActivity().supportFragmentManager, it.tag)
                }
            }
        }
    }


    private fun setupObservers() {
        mViewModel.apply {
            isLoading.observe(viewLifecycleOwner) { isLoading ->
            }
            // Only these four exact strings are acted on; null and any other message are ignored,
            // and "Service Unavailable" is treated the same as being offline.
            errorMessage.observe(viewLifecycleOwner) { error ->
                error?.let {
                    when (it) {
                        "Under Maintenance" -> updateUnderMaintenanceStatus()
                        "Service Unavailable" -> updateNetworkStatus(false)
                        "Internal Server Error" -> updateServerError()
                        "session_expired" -> showLogoutAlertDialog()
                    }
                }
            }
            // Each non-null refer-and-earn value triggers a fresh reward-events request, so reward
            // events are only fetched after referral data arrives.
            referAndEarnResponse.observe(viewLifecycleOwner) { response ->
                response?.let {
                    mViewModel.getRewardEvents()
                    this@RewardsTabFragment.referAndEarnResponse = it.data
                    referEarnViewSetup()
                }
            }

            rewardEventsResponse.observe(viewLifecycleOwner) { response ->
                response?.let {
                    this@RewardsTabFragment.rewardEventsResponse = it
                    setupRewardEventsView()
                }
            }
        }
    }

    /**
     * Fills the earn panel from the stored response, chooses the monetary or
     * path-to-free-transfers panel, then applies promotion styling last.
     */
    private fun referEarnViewSetup() {
        // Invitation URL
        acceptInvitation = referAndEarnResponse.urls.acceptInvitation

        referAndEarnResponse.rewardType.apply {
            // Determine reward type
            if (this == "monetary") {
                mBinding.apply {
                    rewardTypeMonetary.visibility = View.VISIBLE
                    pathToFreeTransfers.visibility = View.GONE
                }
            } else {
                mBinding.apply {
                    rewardTypeMonetary.visibility = View.GONE
                    pathToFreeTransfers.visibility = View.VISIBLE
                }
            }
        }

        // REFER AND EARN
        mBinding.rewardsEarnAmountText.text = "Earn ${StringFormatHelpers.formatPoundAmountReturnInt(referAndEarnResponse.rewardAmount)}"

        // Inside this block the stats object is the receiver, so accepted and the two trigger
        // counts come from stats; activated referrals is their sum, for example 2 percentage
        // triggers plus 3 amount triggers shows 5.
        referAndEarnResponse.stats.apply {
            mBinding.rewardInvitedCount.text = accepted.toString()

            // Update activatedReferrals based on rewardAmountTriggerCount and rewardPercentageTriggerCount
            val activatedReferrals = rewardPercentageTriggerCount + rewardAmountTriggerCount
            mBinding.referralsActivatedCount.text = activatedReferrals.toString()

            // This rewardAmount resolves to the stats total earned, not the response-level amount
            // used in the "Earn" label above.
            mBinding.rewardsTotalAmount.text = StringFormatHelpers.formatReferAmountReturnDouble(rewardAmount)
        }

        // PATH TO FREE TRANSFERS
        mBinding.defaultPriceImprovementAmountTextView.text = StringFormatHelpers.formatPriceImprovement(referAndEarnResponse.rewardPercentage)

        // Calculate activatedReferrals again for default success text, as it's required here too
        val activatedReferrals = referAndEarnResponse.stats.let { it.rewardPercentageTriggerCount + it.rewardAmountTriggerCount }
        // The same trigger-count sum feeds the successful-referrals text on the
        // path-to-free-transfers panel.
        mBinding.defaultSuccessfulReferralsTextView.text = StringFormatHelpers.formatSuccessfulReferrals(activatedReferrals)

        // Runs after the earn panel is filled because it restyles inviteFriendBtn.
        setupPromotionViews()
    }
    /**
     * Draws the progress semicircle from the reward events. Example: events of 20 and 30 with a
     * current reward percentage of 10 give a sum of 50 and a remainder of 50, so the segments are
     * 20, 30, 10, 50 with colours completed, completed, available, available and centre text
     * "50%". With a sum of exactly 100 only the event segments are drawn, all highlighted, with
     * "FREE", and the stats chart is shown. With no events the segments are the current percentage
     * and 100, labelled "START INVITING".
     */
    private fun setupRewardEventsView() {
        val data = rewardEventsResponse.data
        val highlightColor = ContextCompat.getColor(requireContext(), R.color.rewardProgressCompleted)
        val completedColor = ContextCompat.getColor(requireContext(), R.color.rewardProgressCompletedPart)
        val availableColor = ContextCompat.getColor(requireContext(), R.color.rewardProgressAvailablePart)

        val completedEvents = data.map { it.percentage.toFloat() }
        val completedPercentageSum = completedEvents.sum()

        // Current reward percentage
        val currentPercentageFloat = referAndEarnResponse.rewardPercentage.toFloat()

        // Calculate remaining available percentage
        val fullCirclePercentage = 100f
        // Clamped so a sum above 100 yields 0 rather than a negative remainder, which the filter
        // below then drops.
        val remainingAvailablePercentage = (fullCirclePercentage - completedPercentageSum).coerceAtLeast(0f)

        // Construct percentages: include completed events, current, and remaining available
        val percentages = completedEvents +
                if (completedPercentageSum != fullCirclePercentage) listOf(currentPercentageFloat, remainingAvailablePercentage).filter { it > 0 } else listOf()

        // Construct colors: completed color, current color if not full, available color if below 100%
        val colors = completedEvents.map {
            // All event segments share one colour: the highlight when the sum is exactly 100,
            // otherwise the completed colour; the comparison is exact float equality.
            if (completedPercentageSum == fullCirclePercentage) highlightColor else completedColor
        }.toMutableList()
        if (currentPercentageFloat > 0 && completedPercentageSum != fullCirclePercentage) colors.add(availableColor)
        if (remainingAvailablePercentage > 0 && completedPercentageSum != fullCirclePercentage) colors.add(availableColor)

        // Set center text
        val centerText = when {
            // A sum above 100 falls through to "FREE", while the segment and colour rules above
            // still treat it as not full.
            completedPercentageSum == 0f -> "START INVITING"
            completedPercentageSum < fullCirclePercentage -> "${completedPercentageSum.toInt()}%"
            else -> "FREE"
        }
        mBinding.semiCircleView.setData(percentages, colors, centerText)

        // Adjust visibility and reinitialize the second view if the circle is complete
        if (completedPercentageSum == fullCirclePercentage) {
            mBinding.semiCircleViewRewardsStats.visibility = View.VISIBLE
            mBinding.semiCircleViewRewardsStats.setData(percentages, colors, centerText)
        } else {
            mBinding.semiCircleViewRewardsStats.visibility = View.GONE
        }
    }

    /**
     * Switches between promoted and default styling; the default branch undoes the backgrounds,
     * button colours, image, icon, margins, texts and visibility set by the promotion branch, so a
     * later response without a promotion restores the plain look.
     */
    private fun setupPromotionViews() {
        if (referAndEarnResponse.promotion != null) {
            mBinding.apply {
                monetaryPromotionActive.setBackgroundResource(R.drawable.promotion_active_background)
                monetaryPromotionActiveTextParentView.visibility = View.VISIBLE
                inviteFriendBtn.setBackgroundResource(R.drawable.active_promotion_button_background)
                inviteFriendBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                monetaryPromotionActiveImage.setImageResource(R.drawable.monetary_promotion_active_image)
                monetaryPromotionActivePromotionIcon.visibility = View.VISIBLE

                // Reassigning the layout params makes the view lay out again with the 2-pixel side
                // and bottom margins around the highlighted background.
                monetaryPromotionsInnerView.layoutParams = (monetaryPromotionsInnerView.layoutParams as ViewGroup.MarginLayoutParams).apply {

                    setMargins(2, 0, 2, 2)
                }
                pathToFreeTransfersPromotionsInnerView.layoutParams = (pathToFreeTransfersPromotionsInnerView.layoutParams as ViewGroup.MarginLayoutParams).apply {

                    setMargins(2, 0, 2, 2)
                }

                monetaryPromotionOnSuccessfulReferralText.text = "Fix this "
                pathToFreeTransfersPromotionOnSuccessfulReferralText.text = "Fix this as well"

                pathToFreeTransfersPromotionActive.setBackgroundResource(R.drawable.promotion_active_background)
                pathToFreeTransfersPromotionActiveTextParentView.visibility = View.VISIBLE
                pathToFreeTransfersPromotionsInnerView.visibility = View.VISIBLE
                // With a promotion, the default price-improvement block and the second invite
                // button are hidden in favour of the promotion block.
                priceImprovementDefault.visibility = View.GONE
                inviteFriendBtn1.visibility = View.GONE

                pathToFreeTransfersPromotionPercentageText.text = StringFormatHelpers.formatRewardPercentage(referAndEarnResponse.rewardPercentage)
                // The promotion was checked non-null above; both expiry labels show the same
                // days-remaining text from its end time.
                monetaryPromotionExpiryText.text = StringFormatHelpers.getDaysRemaining(referAndEarnResponse.promotion!!.endAt)
                pathToFreeTransfersPromotionExpiryText.text = StringFormatHelpers.getDaysRemaining(referAndEarnResponse.promotion!!.endAt)
            }
        } else {
            mBinding.apply {
                monetaryPromotionActive.background = null
                monetaryPromotionActiveTextParentView.visibility = View.VISIBLE
                inviteFriendBtn.setBackgroundResource(R.drawable.active_button_background)
                inviteFriendBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                inviteFriendBtn1.visibility = View.VISIBLE
                monetaryPromotionActiveImage.setImageResource(R.drawable.refer_and_earn_promotions_not_active)
                monetaryPromotionActivePromotionIcon.visibility = View.GONE

                // Margins return to zero when there is no promotion, matching the removed
                // highlight background.
                monetaryPromotionsInnerView.layoutParams = (monetaryPromotionsInnerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                }
                pathToFreeTransfersPromotionsInnerView.layoutParams = (pathToFreeTransfersPromotionsInnerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                }

                monetaryPromotionOnSuccessfulReferralText.text = ContextCompat.getString(requireContext(), R.string.on_every_successful_referral)
                pathToFreeTransfersPromotionOnSuccessfulReferralText.text = ContextCompat.getString(requireContext(), R.string.on_every_successful_referral)

                pathToFreeTransfersPromotionActive.background = null
                pathToFreeTransfersPromotionActiveTextParentView.visibility = View.GONE
                pathToFreeTransfersPromotionsInnerView.visibility = View.GONE
                priceImprovementDefault.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The caller only gets here when acceptInvitation is non-null; the plain-text send intent is
     * wrapped in a chooser with no title.
     */
    private fun launchShareIntent() {
        val shareMessage = "Hey, just wanted to share something I've found super helpful - GarneRia. It's made my international payments a breeze. Give it a try with my link: $acceptInvitation"
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareMessage)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(shareIntent, null))
    }

    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }

    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }

    /**
     * The dialog cannot be cancelled, so OK, which logs the user out, is the only way to close it.
     */
    private fun showLogoutAlertDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle("Your session has expired")
            setMessage("Please log in again")
            setCancelable(false)
            setPositiveButton("OK") { _, _ -> handleLogout() }
        }.create().show()
    }

    /**
     * Stored tokens are cleared first, then the messaging token is deleted; the restart runs in
     * the completion listener, which fires whether deletion succeeded or failed.
     */
    private fun handleLogout() {
        AuthToken.getInstance(requireContext()).clearTokens()
        // The application context is captured before the async call because the fragment may be
        // detached when the listener runs, and requireContext would then throw.
        val appContext = requireContext().applicationContext
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK removes the existing back stack so the user cannot navigate back into the
            // logged-in screens.
            appContext.startActivity(Intent(appContext, FirstActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            activity?.finish()
        }
    }

    /**
     * Shown when the invitation link has not arrived yet, for example while offline or before the
     * response; it can be dismissed freely.
     */
    private fun showDataNotReadyMessage() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle("Data Not Ready")
            setMessage("Please wait while we fetch the invitation link.")
            setCancelable(true)
            setPositiveButton("OK", null)
        }.create().show()
    }
}
