/*
 * Shows the rewards account screen. It loads refer-and-earn data through RewardsFragmentViewModel
 * and shows either the allocated beneficiary in a swipe-to-delete list or a prompt to allocate
 * one. It also lets the user share an invitation link. onCreate binds the layouts and then calls
 * initializeViewModel, which picks the main or offline view, starts both fetches, and only then
 * attaches observers and click listeners. LiveData observers drive the loading overlay, route
 * errors by their message string, and rebuild the beneficiary view whenever a response arrives. A
 * connectivity receiver, the try-again buttons and the server-error dialog re-run the fetches once
 * the network is back.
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

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneria.android.R
import com.garneria.android.adapters.SwipeToDeleteBeneficiaryAdapter
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.ReferAndEarnResponse
import com.garneria.android.data.UpdateRewardsAccountBeneficiaryOnlyBody
import com.garneria.android.databinding.ActivityRewardsAccountBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.RewardsFragmentViewModel
import com.garneria.android.view_model.RewardsFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper
import helpers.SwipeToDeleteBeneficiaryHelper

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

class RewardsAccountActivity : BaseAuthActivity() {
    /**
     * Both bindings are assigned during onCreate. mViewModel is set inside the coroutine launched
     * from initializeViewModel, and every listener and observer reads it from there.
     */
    internal lateinit var mBinding: ActivityRewardsAccountBinding
    internal lateinit var mViewModel: RewardsFragmentViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Set only by the two response observers, and always before they call viewSetup, which reads
     * it.
     */
    private lateinit var referAndEarnResponse: ReferAndEarnResponse
    /**
     * Stays null until the first refer-and-earn response arrives. The invite button checks it to
     * choose between sharing and the "Data Not Ready" dialog.
     */
    private var acceptInvitation: String? = null
    /**
     * Matched in onActivityResult so that only the allocate screen's result triggers a reload.
     */
    private val REWARDS_ACCOUNT_ALLOCATED_REQUEST_CODE = 111
    /**
     * Starts true, so the first broadcast that finds the network up can reload while the offline
     * view is showing.
     */
    private var wasNoInternet = true

    // Reloads the data once connectivity returns while the offline view is shown
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Despite its name, isAppVisible is true only when the no-internet view is on screen.
            // For example, if the maintenance view is showing, nothing is reloaded.
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@RewardsAccountActivity)
            val isAppVisible = mBinding.noInternetView.isVisible

            // Reloads only on an offline-to-online change seen while the offline view is visible.
            // A second "online" broadcast in a row finds wasNoInternet false and does nothing.
            if (wasNoInternet && !isNoInternet && isAppVisible) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false
                mViewModel.getReferAndEarn()
                mViewModel.getReferAndEarnRewards()
            }
            // Records the current state so the next broadcast can detect a change.
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so reloads only happen while the activity is
        // started.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRewardsAccountBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // Binding from the root finds the overlay views inside the activity's own hierarchy rather
        // than inflating a separate layout.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Picks the dark or light animation asset to match the system theme.
        val animationResource = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        // The animation plays and loops from the start but stays hidden. The isLoading observer
        // only toggles its visibility.
        overlayBinding.loadingAnimation.setAnimation(animationResource)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.isVisible = false

        // The overlay stays transparent until a load starts, so it does not dim the screen.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // The reconnect layout stays hidden until a retry fails without a network. It is then
        // shown for 2000 ms.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.isVisible = false

        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy. This factory block runs only on first access, in the
        // coroutine below, and builds each repository from the application context.
        val viewModel: RewardsFragmentViewModel by viewModels {
            val referAndEarnRepository: ReferAndEarnRepository =
                ReferAndEarnRepository(application)
            val dashboardRepository: DashboardRepository = DashboardRepository(application)
            val configurationRepository: ConfigurationRepository =
                ConfigurationRepository(application)
            RewardsFragmentViewModelFactory(
                referAndEarnRepository,
                dashboardRepository,
                configurationRepository
            )
        }

        // The view state and fetches are set before the observers attach. LiveData delivers its
        // latest value when an observer becomes active, so a response that arrives first is not
        // lost.
        lifecycleScope.launch {
            mViewModel = viewModel
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@RewardsAccountActivity)) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false
                mViewModel.getReferAndEarn()
                mViewModel.getReferAndEarnRewards()
            } else {
                mBinding.mainView.isVisible = false
                mBinding.noInternetView.isVisible = true
            }
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Started for a result so that a successful allocation reloads the data in
        // onActivityResult.
        mBinding.rewardsAccountNotAdded.setOnClickListener {
            startActivityForResult(
                Intent(this, AllocateRewardsAccountActivity::class.java),
                REWARDS_ACCOUNT_ALLOCATED_REQUEST_CODE
            )
        }

        // When online, this restores the main view and re-runs both fetches. When offline, it
        // keeps the offline view and flashes the reconnect layout.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false
                mViewModel.getReferAndEarn()
                mViewModel.getReferAndEarnRewards()
            } else {
                mBinding.mainView.isVisible = false
                mBinding.noInternetView.isVisible = true
                reconnectBinding.reconnectLayout.isVisible = true

                // Each tap posts its own hide after 2000 ms on the main thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.isVisible = false
                }, 2000)
            }
        }

        // Same as the button above, but it leaves the maintenance view. When offline, it switches
        // to the no-internet view instead.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.isVisible = true
                mBinding.underMaintenanceView.isVisible = false
                mViewModel.getReferAndEarn()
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

        mBinding.rewardPaymentsBtn.setOnClickListener {
            startActivity(Intent(this, RewardPaymentsActivity::class.java))
        }

        mBinding.inviteAFriendBtn.setOnClickListener {
            // Sharing needs the invitation URL from the first response. Until then, the user is
            // told to wait.
            if (acceptInvitation != null) {
                launchShareIntent()
            } else {
                showDataNotReadyMessage()
            }
        }
    }

    private fun setupObservers() {
        // While loading, the overlay shows the animation on the overlayBackground color and hides
        // the account screen. When loading ends, it reverses both.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.rewardsAccountScreen.isVisible = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.rewardsAccountScreen.isVisible = true
            }
        }

        mViewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                // Matches exact message strings. Any other message, or null, changes nothing here.
                when (it) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> {
                        // The dialog's callback runs handleLogout, which clears the tokens and
                        // returns to FirstActivity.
                        DialogHelper.showLogoutAlertDialog(this) {
                            handleLogout()
                        }
                    }

                    else -> {}
                }
            }
        }

        mViewModel.errorData.observe(this) { errorBody ->
            errorBody?.let {
                // The helper yields a message and a type. Only "internal_server_error" gets the
                // retry dialog; every other type shows the message in an error dialog.
                val (errorMessage, errorType) = ExtractErrorMessageHelper.extractErrorDetails(it)

                when (errorType) {
                    "internal_server_error" -> showServerError()
                    else -> {
                        DialogHelper.showErrorDialog(this, errorMessage)
                    }
                }
            }
        }


        mViewModel.referAndEarnResponse.observe(this) { response ->
            response?.let {
                // Keeps the invitation URL separately so the invite button can check it without
                // the full response.
                this.referAndEarnResponse = it.data
                this.acceptInvitation = this.referAndEarnResponse.urls.acceptInvitation

                viewSetup()
            }
        }

        // This response comes from the delete action. It replaces the stored data and redraws, but
        // leaves acceptInvitation unchanged.
        mViewModel.referEarnAllocateBeneficiaryResponse.observe(this) { response ->
            response?.let {
                this.referAndEarnResponse = it.data
                viewSetup()
            }

        }

        mViewModel.referAndEarnRewardsResponse.observe(this) { response ->
            response?.let {
                // The payments button shows only when the rewards list has entries. For example, 0
                // entries hides it and 1 or more shows it.
                mBinding.rewardPaymentsBtn.isVisible = response.data.isEmpty()==false

            }

        }
    }

    private fun viewSetup() {
        // With a beneficiary, this shows the one-row swipe list and its description text.
        // Otherwise it shows the "not added" prompt, whose click opens the allocate screen.
        if (referAndEarnResponse.beneficiary != null) {
            setupSwipeToDelete(referAndEarnResponse.beneficiary!!)
            mBinding.recyclerViewParentView.setVisibility(View.VISIBLE)
            mBinding.rewardsAccountNotAdded.setVisibility(View.GONE)
            mBinding.rewardsAccountDescriptionText.setText(R.string.rewards_account_has_beneficiary_text)
        } else {
            mBinding.recyclerViewParentView.setVisibility(View.GONE)
            mBinding.rewardsAccountNotAdded.setVisibility(View.VISIBLE)
            mBinding.rewardsAccountDescriptionText.setText(R.string.rewards_account_does_not_have_beneficiary_text)
        }
    }

    private fun setupSwipeToDelete(item: Beneficiary) {
        val recyclerViewParent = mBinding.recyclerViewParentView
        // Clearing the parent first stops repeated viewSetup calls from stacking several lists on
        // top of each other.
        recyclerViewParent!!.removeAllViews()

        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The adapter holds exactly one item, the current beneficiary.
        val adapter = SwipeToDeleteBeneficiaryAdapter(ArrayList(), this)
        adapter.clear()
        adapter.add(item)

        recyclerView.setAdapter(adapter)

        recyclerViewParent.addView(recyclerView)

        // The helper is built around the new RecyclerView. Its override supplies the red delete
        // button drawn under a swiped row.
        object : SwipeToDeleteBeneficiaryHelper(this, recyclerView) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder?,
                underlayButtons: MutableList<UnderlayButton?>?
            ) {
                val deleteIcon = ContextCompat.getDrawable(
                    this@RewardsAccountActivity,
                    R.drawable.trash_remove
                )

                underlayButtons?.add(
                    UnderlayButton(
                        deleteIcon!!,
                        getColor(R.color.errorText),
                        ContextCompat.getDrawable(
                            this@RewardsAccountActivity,
                            R.drawable.red_button_background_no_radius_left
                        ),
                        UnderlayButtonClickListener {
                            // Deleting sends a body with a null beneficiary. The result comes back
                            // through referEarnAllocateBeneficiaryResponse, whose observer re-runs
                            // viewSetup.
                            if (NetworkAvailabilityHelper.isNetworkAvailable(this@RewardsAccountActivity)) {
                                mViewModel.referEarnAllocateBeneficiary(
                                    UpdateRewardsAccountBeneficiaryOnlyBody(
                                        null
                                    )
                                )
                            } else {
                                // When offline, nothing is sent and only the views are switched.
                                mBinding.mainView.setVisibility(View.GONE)
                                mBinding.noInternetView.setVisibility(View.VISIBLE)
                            }
                        }
                    )
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the allocate screen reloads, and it refetches only the
        // refer-and-earn data, not the rewards list.
        if (requestCode == REWARDS_ACCOUNT_ALLOCATED_REQUEST_CODE && resultCode == RESULT_OK) {
            mViewModel.getReferAndEarn()
        }
    }

    private fun showNoInternetView() {
        // The main, maintenance and offline views are kept mutually exclusive, so exactly one
        // shows after this call.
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
        // The dialog cannot be cancelled. Retry refetches both lists, or flashes the reconnect
        // layout when offline, and Cancel closes the activity.
        val alertBuilder = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getReferAndEarn()
                    mViewModel.getReferAndEarnRewards()
                } else {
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

        val alert = alertBuilder.create()
        alert.show()
    }

    internal fun handleLogout() {
        // Clears the stored tokens before deleting the messaging token.
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()

        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this, FirstActivity::class.java).apply {
                    // Together these flags start FirstActivity as the only entry in a new task, so
                    // back navigation cannot return to authenticated screens.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                finish()
            }
    }

    private fun showDataNotReadyMessage() {
        // Cancelable, with an OK button that only dismisses the dialog.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Data Not Ready")
        builder.setMessage("Please wait while we fetch the invitation link.")
        builder.setCancelable(true)
        builder.setPositiveButton("OK", null)

        val dialog = builder.create()
        dialog.show()
    }

    private fun launchShareIntent() {
        val generalText =
            "Hey, just wanted to share something I've found super helpful - GarneRia. It's made my international payments a breeze. Give it a try with my link: "
        // The invitation URL is appended directly after the fixed message text.
        val text = generalText + acceptInvitation

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        // A null chooser title leaves the system chooser with its default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }
}
