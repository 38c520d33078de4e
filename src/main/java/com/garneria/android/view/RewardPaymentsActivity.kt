/*
 * Shows a list of reward payments loaded through a view model and switches between the main list,
 * a no-internet view and a maintenance view depending on connectivity and error results. onCreate
 * inflates the layout and prepares the loading and reconnect animations, then initializeViewModel
 * picks the first view from the network state, starts the fetch, and wires the observers and click
 * listeners. The observers turn the loading flag into the overlay, map error strings and error
 * bodies to views or dialogs, and rebuild the rows each time a response arrives. A receiver
 * registered from onStart to onStop refetches when the connection returns while the no-internet
 * view is showing, using wasNoInternet as state kept between broadcasts.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.ReferAndEarnRewardsResponse
import com.garneria.android.databinding.ActivityRewardPaymentsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.RewardsFragmentViewModel
import com.garneria.android.view_model.RewardsFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DateFormatHelper
import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper
import helpers.GetImageHelpers
import helpers.StringFormatHelpers

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

class RewardPaymentsActivity : BaseAuthActivity(){
    /**
     * Assigned only inside the coroutine launched by initializeViewModel, so anything that reads
     * it must run after that assignment or it throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: RewardsFragmentViewModel
    private lateinit var mBinding: ActivityRewardPaymentsBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    // Track the previous network state to detect connectivity changes
    private var wasNoInternet = true

    // BroadcastReceiver to monitor network changes
    private val networkChangeReceiver = object : BroadcastReceiver() {
        // A reload needs three things at once: the previous broadcast saw no network, this one
        // sees a network, and the no-internet view is showing. For example, an offline broadcast
        // sets wasNoInternet to true, a later online one restores the list and refetches, and a
        // second online broadcast finds wasNoInternet false and does nothing.
        override fun onReceive(context: Context, intent: Intent) {
            // Check current network availability
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@RewardPaymentsActivity)
            val isNoInternet = !isNetworkAvailable
            // Checking visibility keeps a reconnect from refetching while the user is already on
            // the list or on the maintenance view.
            val isNoInternetViewVisible = mBinding.noInternetView.isVisible

            // Handle network change: apply success view if transitioning to internet
            if (wasNoInternet && !isNoInternet && isNoInternetViewVisible) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false
                mViewModel.getReferAndEarnRewards()
            }

            // Update the previous state
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // Register the BroadcastReceiver to monitor network changes
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registering here and unregistering in onStop keeps the calls paired, so no broadcasts
        // arrive while the activity is stopped.
        registerReceiver(networkChangeReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        // Unregister the BroadcastReceiver
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRewardPaymentsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // bind looks up the overlay's views by id under the activity root, so the overlay layout
        // must be part of the activity layout; the reconnect binding below relies on the same
        // rule.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
       val loadingAnimationJsonPath = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
       } else {
           "json/loading_animation_LM.json"
       }
        // The animation plays from the start but stays hidden; the isLoading observer only toggles
        // its visibility.
        overlayBinding.loadingAnimation.apply {
            setAnimation(loadingAnimationJsonPath)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
            visibility = View.GONE
        }
        overlayBinding.loadingOverlayContainer.apply {
            // The overlay stays transparent while idle so it does not tint the screen until
            // loading begins.
            setBackgroundColor(ContextCompat.getColor(this@RewardPaymentsActivity, android.R.color.transparent))
        }
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.apply {
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }
        // The reconnect banner stays hidden until a retry finds no network.
        reconnectBinding.reconnectLayout.isVisible = false
        initializeViewModel()
    }
    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and its three repositories are only used
        // when tempViewModel is first read inside the coroutine. The model is scoped to this
        // activity and survives configuration changes.
        val tempViewModel by viewModels<RewardsFragmentViewModel> {
            RewardsFragmentViewModelFactory(
                ReferAndEarnRepository(application),
                DashboardRepository(application),
                ConfigurationRepository(application)
            )
        }
        // lifecycleScope runs this on the main thread, so touching views here is allowed. The
        // observers are attached after the fetch starts, and LiveData hands the latest value to a
        // new observer, so a result posted in between still reaches the screen.
        lifecycleScope.launch {
            mViewModel = tempViewModel
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@RewardPaymentsActivity)
            if (isNetworkAvailable) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false
                mViewModel.getReferAndEarnRewards()
            } else {
                mBinding.mainView.isVisible = false
                mBinding.noInternetView.isVisible = true
            }
            setupObservers()
            setupClickListeners()
        }
    }
    private fun setupObservers() {
       // While loading, the rewards screen is hidden and the overlay gets its tinted background;
       // when loading ends, both are reversed.
       mViewModel.isLoading.observe(this) { isLoading ->
           if (isLoading) {
               overlayBinding.loadingAnimation.visibility = View.VISIBLE
               overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
               mBinding.rewardPaymentsScreen.visibility = View.GONE
          } else {
               overlayBinding.loadingAnimation.visibility = View.GONE
               overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
               mBinding.rewardPaymentsScreen.visibility = View.VISIBLE
          }
       }
        // Error strings are matched exactly. Any other value, such as one that differs only in
        // case, falls to the empty branch and shows nothing.
        mViewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                when(it) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> {
                        DialogHelper.showLogoutAlertDialog(
                            context = this,
                            onLogout = {
                                handleLogout()
                            }
                        )
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
        // The helper's first component is used as the display message and the second as a key.
        // Only the key "internal_server_error" opens the retry dialog; every other key shows the
        // message in a plain error dialog.
        mViewModel.errorData.observe(this) { errorResponseBody ->
            errorResponseBody?.let {
                // get message key from the errorResponseBody
                val errorDetails = ExtractErrorMessageHelper.extractErrorDetails(errorResponseBody)
                val message = errorDetails.first
                val messageKey = errorDetails.second
               if (messageKey == "internal_server_error") {
                   showServerError()
               } else {
                   DialogHelper.showErrorDialog(this, message)
               }
            }
        }
        // A null response is skipped, so the rows already shown stay in place.
        mViewModel.referAndEarnRewardsResponse.observe(this) { referAndEarnRewardsResponse ->
            referAndEarnRewardsResponse?.let {
                viewSetup(it)
            }
        }
    }
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        // When a network is present, the list is restored and refetched. Otherwise the no-internet
        // view stays and the reconnect banner shows for 2000 ms. Each tap posts its own hide, so
        // with two taps one second apart the banner hides 2000 ms after the first tap.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false
                mViewModel.getReferAndEarnRewards()
            } else {
                mBinding.mainView.isVisible = false
                mBinding.noInternetView.isVisible = true
                reconnectBinding.reconnectLayout.isVisible = true

                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.isVisible = false
                }, 2000)
            }
        }

        // Unlike the other retry button, the offline branch here leaves the maintenance view and
        // moves the user to the no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.isVisible = true
                mBinding.underMaintenanceView.isVisible = false
                mViewModel.getReferAndEarnRewards()
            } else {
                mBinding.mainView.isVisible = false
                mBinding.underMaintenanceView.isVisible = false
                mBinding.noInternetView.isVisible = true
                reconnectBinding.reconnectLayout.isVisible = true

                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.isVisible = false
                }, 2000)
            }
        }
    }
    private fun viewSetup(referAndEarnRewardsResponse: ReferAndEarnRewardsResponse) {
        val rewardPaymentsBaseView = mBinding.rewardPaymentsBaseView
        // Clearing first makes each new response replace the rows instead of adding to them; an
        // empty data list leaves the container empty.
        rewardPaymentsBaseView.removeAllViews()

        for (item in referAndEarnRewardsResponse.data) {
            val rewardPaymentView = layoutInflater.inflate(R.layout.reward_payment_item, rewardPaymentsBaseView, false)
            val rewardPaymentDateTextView = rewardPaymentView.findViewById<TextView>(R.id.rewardPaymentDateTextView)
            val rewardPaymentBeneficiaryFlagImageView = rewardPaymentView.findViewById<ImageView>(R.id.rewardPaymentBeneficiaryFlagImageView)
            val rewardPaymentBeneficiaryCurrencyTextView = rewardPaymentView.findViewById<TextView>(R.id.rewardPaymentBeneficiaryCurrencyTextView)
            val rewardPaymentBeneficiaryNameTextView = rewardPaymentView.findViewById<TextView>(R.id.rewardPaymentBeneficiaryNameTextView)
            val rewardPaymentBeneficiaryAccountNumberTextView = rewardPaymentView.findViewById<TextView>(R.id.rewardPaymentBeneficiaryAccountNumberTextView)
            val rewardPaymentAmountTextView = rewardPaymentView.findViewById<TextView>(R.id.rewardPaymentAmountTextView)

            rewardPaymentDateTextView.text = DateFormatHelper.formatDeliveryDate(item.paidAt)
            val beneficiary = item.beneficiary
            // A null currency passes null to setImageDrawable, which leaves the flag image empty.
            rewardPaymentBeneficiaryFlagImageView.setImageDrawable(beneficiary.currency?.let {
                GetImageHelpers.getCurrencyImage(this, it)
            })
            rewardPaymentBeneficiaryCurrencyTextView.text = beneficiary.currency
            rewardPaymentBeneficiaryNameTextView.text = beneficiary.nickname
            // The account number is shown in preference to the IBAN. If both are null or empty,
            // the line is hidden; visibility is set in every branch so each row is explicit.
            if (!beneficiary.accountNumber.isNullOrEmpty()) {
                rewardPaymentBeneficiaryAccountNumberTextView.isVisible = true
                rewardPaymentBeneficiaryAccountNumberTextView.text = StringFormatHelpers.formatAccountNumber(beneficiary.accountNumber)
            } else if (!beneficiary.iban.isNullOrEmpty()) {
                rewardPaymentBeneficiaryAccountNumberTextView.isVisible = true
                rewardPaymentBeneficiaryAccountNumberTextView.text = StringFormatHelpers.formatIbanNumber(beneficiary.iban)
            } else {
                rewardPaymentBeneficiaryAccountNumberTextView.isVisible = false
            }

            // The amount is formatted with the payment's own currency, which is separate from the
            // beneficiary currency shown above it.
            rewardPaymentAmountTextView.text = StringFormatHelpers.formatRewardAmountText(item.amount, item.currency)

            rewardPaymentsBaseView.addView(rewardPaymentView)
        }
    }
    /**
     * Both show functions set all three containers, so exactly one of them is visible afterwards,
     * whatever state came before.
     */
    private fun showNoInternetView() {
        mBinding.mainView.isVisible = false
        mBinding.underMaintenanceView.isVisible = false
        mBinding.noInternetView.isVisible = true
    }
    private fun showUnderMaintenanceView() {
        mBinding.mainView.isVisible = false
        mBinding.noInternetView.isVisible = false
        mBinding.underMaintenanceView.isVisible = true
    }
    private fun showServerError() {
        val context = this

        // The dialog cannot be dismissed without choosing a button. Retry refetches only when a
        // network is present; otherwise it flashes the reconnect banner and leaves the current
        // view as it is. Cancel closes the activity.
        val dialog = AlertDialog.Builder(this@RewardPaymentsActivity)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(context)
                if (isNetworkAvailable) {
                    // Retry API call
                    mViewModel.getReferAndEarnRewards()
                } else {
                    // Show the reconnect layout briefly
                    reconnectBinding.reconnectLayout.isVisible = true

                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.isVisible = false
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

        dialog.show()
    }
    /**
     * Tokens are cleared locally right away, while navigation waits for the FCM token deletion to
     * finish. addOnCompleteListener runs on both success and failure, so the user reaches
     * FirstActivity either way, and NEW_TASK with CLEAR_TASK drops the existing back stack.
     */
    private fun handleLogout() {
        // clear tokens
        AuthToken.getInstance(this).clearTokens()
        // delete FCM token
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                // Initialize the Intent and specify the Activity to navigate to
                val intent = Intent(this, FirstActivity::class.java)
                // Add flags to control the behavior of the new Activity
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Start the new Activity
                startActivity(intent)
                // Finish the current Activity to remove it from the back stack
                finish()
            }
    }
}
