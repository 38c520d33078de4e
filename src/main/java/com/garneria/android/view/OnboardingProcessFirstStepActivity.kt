/*
 * Runs the first onboarding screen, where the user picks a personal or business account type
 * before going on to the account details step. On creation it builds the view model from four
 * repositories and, when online, requests the saved onboarding account and the supported-versions
 * check; it then attaches observers and click handlers. Server responses drive the screen: error
 * strings switch to the no-internet or maintenance views or open dialogs, a required update blocks
 * the user with a store dialog, and a stored client type preselects an option. Two flags hold the
 * selection, and a connectivity receiver, active between onStart and onStop, restores the main
 * view when the network returns.
 */
package com.garneria.android.view

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.databinding.ActivityOnboardingProcessFirstStepBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.OnboardingRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.OnboardingActivityViewModel
import com.garneria.android.view_model.OnboardingActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import loaders.ContactUsBottomSheetFragment
import loaders.NetworkAvailabilityHelper

class OnboardingProcessFirstStepActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivityOnboardingProcessFirstStepBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var mViewModel: OnboardingActivityViewModel
    /**
     * At most one of these two flags is true, because each click handler clears the other one.
     * When both are false, Next does nothing.
     */
    private var isSelectedPersonalAccount = false
    private var isSelectedBusinessAccount = false
    /**
     * Starts true, so the first connectivity broadcast seen with the network up counts as a
     * recovery if the no-internet view is showing.
     */
    private var wasNoInternet = true

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so the receiver only runs while the activity
        // is started. The two calls must stay paired, or unregisterReceiver throws.
        registerReceiver(networkChangeReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isCurrentlyNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@OnboardingProcessFirstStepActivity)
            val isDisplayedNoInternetView = mBinding.noInternetView.visibility == View.VISIBLE
            // Recovers only on an offline-to-online change while the no-internet view is visible.
            // If the maintenance view is showing instead, the no-internet view is gone and nothing
            // happens.
            if (wasNoInternet && !isCurrentlyNoInternet && isDisplayedNoInternetView) {
                // Rechecks supported versions with the same version string used at startup, so a
                // required update still appears after reconnecting.
                mViewModel.getSupportedVersions("1.15.0")
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }
            // Updated on every broadcast, so the next broadcast compares against the latest state.
            wasNoInternet = isCurrentlyNoInternet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityOnboardingProcessFirstStepBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // The reconnect layout sits inside the main layout, so it is bound from the same root
        // instead of being inflated.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The animation loops forever but stays hidden until the Retry button in the server-error
        // dialog finds no network.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = ValueAnimator.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The factory lambda runs only when the lazy delegate is first read, which happens when
        // the coroutine assigns mViewModel.
        val viewModel: OnboardingActivityViewModel by viewModels {
            OnboardingActivityViewModelFactory(
                ConfigurationRepository(application),
                OnboardingRepository(application),
                CountriesRepositories(application),
                CurrencyRepository(application)
            )
        }
        lifecycleScope.launch {
            mViewModel = viewModel
            // When offline at launch, no requests are sent. The receiver's recovery later requests
            // only supported versions, not the onboarding account.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@OnboardingProcessFirstStepActivity)) {
                // With no stored selected account id, the account lookup is skipped and no type is
                // preselected.
                AuthToken.getInstance(this@OnboardingProcessFirstStepActivity).selectedAccountId?.let {
                    mViewModel.getOnboardingAccount(it)
                }
                mViewModel.getSupportedVersions("1.15.0")
            } else {
                showNoInternetView()
            }
            // Observers and click listeners are set up in both branches, after the first requests
            // have started.
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        mViewModel.errorMessage.observe(this) {
            // Matching uses exact strings; any other message is ignored and leaves the screen as
            // it is.
            when (it) {
                "session_expired" -> showLogoutAlertDialog()
                "Internal Server Error" -> showServerError()
                "Service Unavailable" -> showNoInternetView()
                "Under Maintenance" -> showUnderMaintenanceView()
            }
        }
        mViewModel.supportedVersionsResponse.observe(this) {
            // A null response, null data or a false flag shows nothing.
            if (it?.data?.isOnboardingUpdateRequired == true) {
                showRequiredUpdateDialog()
            }
        }
        mViewModel.onboardingAccountResponse.observe(this) {
            if (it?.data?.clientType != null){
                when {
                    it.data.clientType == "PersonalAccount" -> {
                        if (!isSelectedPersonalAccount) personalAccountClick()
                    }
                    // PersonalAccount selects personal, any other non-empty type selects business,
                    // and an empty type leaves nothing selected. The click handlers toggle, so
                    // they are called only when that type is not already selected.
                    it.data.clientType.isNotEmpty() -> {
                        if (!isSelectedBusinessAccount) businessAccountClick()
                    }
                }
            }
        }
    }

    private fun setupClickListeners() {
        mBinding.apply {
            // The card and its checkbox share one handler, so tapping either toggles the same
            // selection.
            businessAccountSelectButton.setOnClickListener { businessAccountClick() }
            businessAccountCheckbox.setOnClickListener { businessAccountClick() }
            personalAccountSelectButton.setOnClickListener { personalAccountClick() }
            personalAccountCheckbox.setOnClickListener { personalAccountClick() }
            contactUsButton.setOnClickListener {
                // When offline, the bottom sheet is not shown and the whole screen switches to the
                // no-internet view instead.
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@OnboardingProcessFirstStepActivity)) {
                    val bottomFragment = ContactUsBottomSheetFragment()
                    bottomFragment.show(supportFragmentManager, bottomFragment.tag)
                } else {
                    showNoInternetView()
                }
            }
            logoutButton.setOnClickListener { handleLogout() }
            btnNext.setOnClickListener {
                // With nothing selected, the tap is ignored. A personal selection passes step_name
                // personal_account_details; a business selection passes corporate_account_details.
                if(isSelectedPersonalAccount || isSelectedBusinessAccount) {
                    startActivity(Intent(this@OnboardingProcessFirstStepActivity, OnboardingProcessAccountDetailsActivity::class.java).apply {
                        putExtra("step_name", if (isSelectedPersonalAccount) "personal_account_details" else "corporate_account_details")
                    })
                }
            }
        }
    }

    /**
     * Each of these two views hides the other and the main view, so only one full-screen state is
     * visible at a time.
     */
    private fun showNoInternetView(){
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView(){
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    private fun showServerError() {
        val alertDialog  = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { di, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getSupportedVersions("1.15.0")
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            reconnectBinding.reconnectLayout.visibility = View.GONE
                        },
                        2000
                    )
                }
                di.dismiss()
            }
            .setNegativeButton("Cancel") { di, _ ->
                finish()
                di.dismiss()
            }
            .setCancelable(false)
            .create()
        alertDialog.show()
    }

    // Function to show the alert dialog for session expiration
    private fun showLogoutAlertDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        // The dialog cannot be dismissed any other way, so the only way out is logging out.
        builder.setPositiveButton("OK") { dialog, _ ->
            handleLogout()
        }
        val dialog = builder.create()
        dialog.show()
    }

    // Handle logout and return to the start screen
    private fun handleLogout() {
        // Clear session data
        AuthToken.getInstance(this).clearTokens()
        // The next screen opens in the completion listener, which runs whether token deletion
        // succeeded or failed. The flags clear the task, so back cannot return to onboarding.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    private fun showRequiredUpdateDialog() {
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Update Required")
            .setMessage("A new version of the app is available. Please update to continue.")
            .setPositiveButton("Update"){ _, _ ->
                navigateToPlayStore()
            }
            .setCancelable(false)
            .create()
        // Setting the positive button's listener after show replaces the dialog's default dismiss,
        // so tapping Update opens the store but keeps the dialog up. With setCancelable(false),
        // the user cannot get past it.
        alertDialog.setOnShowListener {
            val positiveButton =  alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setOnClickListener {
                navigateToPlayStore()
            }
        }
        alertDialog.show()
    }

    private fun navigateToPlayStore() {
        val appPackageName = packageName
        // The market scheme opens the store app; if no activity handles it,
        // ActivityNotFoundException falls back to the web page for the same package.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    /**
     * Toggles business and always deselects personal. Example: with business selected, tapping
     * business again sets the flag to false, both options show unselected backgrounds, and Next
     * does nothing.
     */
    private fun businessAccountClick(){
        isSelectedBusinessAccount = !isSelectedBusinessAccount
        if(isSelectedBusinessAccount) {
            mBinding.businessAccountSelectButton.background =
                ContextCompat.getDrawable(this, R.drawable.selected_approval_background)
            // The selected state removes the circle background and shows the check icon; the
            // unselected state restores the circle and hides the icon.
            mBinding.businessAccountCheckbox.background = null
            mBinding.businessAccountCheckboxIcon.visibility = View.VISIBLE
        }else{
            mBinding.businessAccountSelectButton.background =
                ContextCompat.getDrawable(this, R.drawable.account_item_background)
            mBinding.businessAccountCheckbox.background =
                ContextCompat.getDrawable(this, R.drawable.circle_checkbox_background)
            mBinding.businessAccountCheckboxIcon.visibility = View.GONE
        }
        // Personal is reset even when business was just deselected, which keeps the two flags from
        // both being true.
        isSelectedPersonalAccount = false
            mBinding.personalAccountSelectButton.background =
                ContextCompat.getDrawable(this, R.drawable.account_item_background)
            mBinding.personalAccountCheckbox.background =
                ContextCompat.getDrawable(this, R.drawable.circle_checkbox_background)
            mBinding.personalAccountCheckboxIcon.visibility = View.GONE
    }

    /**
     * Mirrors businessAccountClick with the roles swapped. For example, tapping personal while
     * business is selected sets personal to true and resets the business visuals.
     */
    private fun personalAccountClick(){
        isSelectedPersonalAccount = !isSelectedPersonalAccount
        if(isSelectedPersonalAccount) {
            mBinding.personalAccountSelectButton.background =
                ContextCompat.getDrawable(this, R.drawable.selected_approval_background)
            mBinding.personalAccountCheckbox.background = null
            mBinding.personalAccountCheckboxIcon.visibility = View.VISIBLE
        }else{
            mBinding.personalAccountSelectButton.background =
                ContextCompat.getDrawable(this, R.drawable.account_item_background)
            mBinding.personalAccountCheckbox.background =
                ContextCompat.getDrawable(this, R.drawable.circle_checkbox_background)
            mBinding.personalAccountCheckboxIcon.visibility = View.GONE
        }
        isSelectedBusinessAccount = false
            mBinding.businessAccountSelectButton.background =
                ContextCompat.getDrawable(this, R.drawable.account_item_background)
            mBinding.businessAccountCheckbox.background =
                ContextCompat.getDrawable(this, R.drawable.circle_checkbox_background)
            mBinding.businessAccountCheckboxIcon.visibility = View.GONE
    }

}
