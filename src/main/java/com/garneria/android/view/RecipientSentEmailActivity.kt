/*
 * Shows the email invite requests sent to one beneficiary and lets a user with admin beneficiary
 * permission resend or delete the invite. onCreate inflates the layout and prepares the loading
 * and reconnect overlays, then initializeViewModel reads the beneficiary from the launching
 * intent, requests the user and the email requests, and only then attaches observers and click
 * listeners. View model LiveData drives the screen: loading toggles the overlay, user data sets
 * button visibility, delete or put results close the screen, and error strings switch to
 * maintenance, no-internet, server-error or logout handling. A connectivity receiver, registered
 * from onStart to onStop, reloads data when the network returns while the no-internet view is
 * showing.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.adapters.EmailRequestsAdapter
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.databinding.ActivityRecipientSentEmailBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.RecipientDetailsEmailActivityViewModel
import com.garneria.android.view_model.RecipientDetailsEmailActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

/**
 * Every lateinit field below is assigned in onCreate, in the launched block of initializeViewModel
 * or by an observer, so code that runs before those points must not read them.
 */
class RecipientSentEmailActivity : BaseAuthActivity() {

    /**
     * Assigned inside the coroutine launched by initializeViewModel, not directly in onCreate;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: RecipientDetailsEmailActivityViewModel
    private lateinit var mBinding: ActivityRecipientSentEmailBinding
    /**
     * Replaced by a new instance on every emailRequestsData emission and on a successful resend
     * result, rather than being updated in place.
     */
    private lateinit var emailRequestsAdapter: EmailRequestsAdapter
    /**
     * Only set by the userData observer, so it stays uninitialized until the first user response
     * arrives.
     */
    private lateinit var permissions: Permissions
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Request code passed to startActivityForResult for the resend screen and matched in
     * onActivityResult.
     */
    private val RESEND_EMAIL = 111

    /**
     * Read from the "BENEFICIARY" intent extra; the screen finishes wherever it is still null when
     * data is needed.
     */
    private var beneficiary: Beneficiary? = null

    /**
     * Starting at true lets the first broadcast after connectivity returns trigger a reload if the
     * no-internet view is up.
     */
    private var wasNoInternet = true // Start with assuming no internet

    /**
     * isNoInternetViewVisible is true when the network is unavailable, and isNoInternetViewEnabled
     * is true when the no-internet view is showing. For example, offline then online with the view
     * shown: wasNoInternet is true and the network check is false, so data reloads. If the view is
     * hidden, only the flag is updated.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNoInternetViewVisible = !NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientSentEmailActivity)
            val isNoInternetViewEnabled = mBinding.noInternetView.visibility == View.VISIBLE

            // All three must hold, so a broadcast while already online, or while the main view is
            // shown, does not refetch.
            if (wasNoInternet && !isNoInternetViewVisible && isNoInternetViewEnabled) {
                // Internet connection restored, perform the refresh action
                if (beneficiary == null) {
                    // Without a beneficiary there is nothing to load, so the screen closes instead
                    // of reaching the uuid!! below.
                    finish()
                    return
                }
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
                // The null check above rules out a null beneficiary here, so the !! only throws if
                // uuid itself is null.
                mViewModel.getEmailRequests(beneficiary?.uuid!!)
            }

            // Update wasNoInternet for the next check
            wasNoInternet = isNoInternetViewVisible
        }
    }

    override fun onStart() {
        super.onStart()

        // Registered in onStart and removed in onStop so the receiver only runs while the screen
        // is visible; the pair must stay balanced because unregistering a receiver that is not
        // registered throws.
        registerReceiver(
            networkChangeReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    override fun onStop() {
        super.onStop()

        unregisterReceiver(networkChangeReceiver)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be set before the receiver can fire in onStart, since onReceive reads
        // mBinding.
        mBinding = ActivityRecipientSentEmailBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Bound to the same root, so the overlay views are part of this activity's layout rather
        // than a separate window.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val isDarkMode = isSystemInDarkTheme(this)
        val animationAsset = if (isDarkMode) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationAsset)
        // The animation starts looping while hidden; the isLoading observer only changes
        // visibility and background later.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        // Transparent until loading starts, so the overlay does not dim the screen.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        // Hidden until a failed retry shows it for two seconds.
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES returns true, and undefined or
     * any other value counts as light mode.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and its four repositories are only built
        // when viewModel is first read in the launched block.
        val viewModel: RecipientDetailsEmailActivityViewModel by viewModels {
            RecipientDetailsEmailActivityViewModelFactory(
                BeneficiariesRepository(application),
                CurrencyRepository(application),
                UserRepository(application),
                ConfigurationRepository(application)
            )
        }

        lifecycleScope.launch {
            mViewModel = viewModel
            // Must run before the fetches and listeners, all of which use beneficiary.
            beneficiary = intent.getParcelableExtra("BENEFICIARY")
            if (beneficiary == null){
                finish()
                return@launch
            }

            mBinding.beneficiaryReferenceName.text = beneficiary?.nickname
            // When offline, nothing is requested; the receiver or the try-again button triggers
            // the first load later.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientSentEmailActivity)) {
                mViewModel.getUser()
                mViewModel.getEmailRequests(beneficiary?.uuid!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            // Observers attach after the requests are started; LiveData still hands each new
            // observer its latest value, so an early result is not lost.
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        with(mBinding) {

            recipientGoBackBtn.setOnClickListener {
                finish()
            }

            // Deletion only runs after confirmation; the outcome arrives through
            // deleteBeneficiaryEmailRequestData or errorMessageDeleteBeneficiary.
            deleteInviteBtn.setOnClickListener {
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientSentEmailActivity)){
                    val builder = AlertDialog.Builder(this@RecipientSentEmailActivity)
                    builder.setTitle("Delete Invite")
                        .setMessage("This Recipient will no longer be able to add their details via email")
                    builder.setPositiveButton("Delete") { dialog, _ ->
                        mViewModel.deleteBeneficiaryEmailRequest(beneficiary?.uuid!!)
                    }
                    builder.setNegativeButton("Cancel") { dialog, _ ->
                        dialog.dismiss() // Dismiss the dialog
                    }
                    val dialog = builder.create()
                    dialog.show()
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            }

            // The result comes back to onActivityResult under RESEND_EMAIL.
            resendInviteBtn.setOnClickListener {
                val intent = Intent(this@RecipientSentEmailActivity, ResendEmailActivity::class.java)
                intent.putExtra("BENEFICIARY_UUID", beneficiary?.uuid)
                startActivityForResult(intent, RESEND_EMAIL)
            }

            // When online, restores the main view and reloads both the user and the requests; when
            // offline, keeps the no-internet view and flashes the reconnect layout.
            tryAgainButton.setOnClickListener {
                val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientSentEmailActivity)

                if (isConnected) {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                    if (beneficiary == null) {
                        finish()
                        return@setOnClickListener
                    }
                    mViewModel.getUser()
                    mViewModel.getEmailRequests(beneficiary?.uuid!!)
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    // Posted to the main looper so the layout is hidden on the UI thread 2000 ms
                    // later.
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
            }

            // Same as the try-again button, except it leaves the maintenance view; when offline it
            // swaps to the no-internet view instead.
            tryAgainMaintenanceButton.setOnClickListener {
                val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientSentEmailActivity)

                if (isConnected) {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.underMaintenanceView.visibility = View.GONE
                    if (beneficiary == null) {
                        finish()
                        return@setOnClickListener
                    }
                    mViewModel.getUser()
                    mViewModel.getEmailRequests(beneficiary?.uuid!!)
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
        }
    }

    private fun setupObservers() {
        with(mViewModel) {

            // While loading, the overlay is tinted, the root is made non-clickable and the main
            // view hidden; when loading ends all three are reversed.
            isLoading.observe(this@RecipientSentEmailActivity) { isLoading ->

                if (isLoading) {
                    overlayBinding.loadingAnimation.visibility = View.VISIBLE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@RecipientSentEmailActivity, R.color.overlayBackground))
                    mBinding.root.isClickable = false
                    mBinding.mainView.visibility = View.GONE
                } else {
                    overlayBinding.loadingAnimation.visibility = View.GONE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@RecipientSentEmailActivity, android.R.color.transparent))
                    mBinding.root.isClickable = true
                    mBinding.mainView.visibility = View.VISIBLE
                }
            }

            // RESULT_OK tells the caller the invite was removed before this screen closes.
            deleteBeneficiaryEmailRequestData.observe(this@RecipientSentEmailActivity) {
                setResult(Activity.RESULT_OK)
                finish()
            }

            putEmailRequestsData.observe(this@RecipientSentEmailActivity) {
                finish()
            }

            // Only these four exact strings are handled; any other message is ignored.
            errorMessage.observe(this@RecipientSentEmailActivity) { errorMessage ->
                when (errorMessage) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                }
            }

            // Retry sends the same delete request again, so a repeated failure shows this dialog
            // again.
            errorMessageDeleteBeneficiary.observe(this@RecipientSentEmailActivity) {
                // Create an AlertDialog.Builder
                val builder = AlertDialog.Builder(this@RecipientSentEmailActivity)
                builder.setTitle("Error")
                    .setMessage("We were unable to delete this recipient invite at this time.")
                builder.setPositiveButton("Retry") { dialog, _ ->
                    mViewModel.deleteBeneficiaryEmailRequest(beneficiary?.uuid!!)
                }
                builder.setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss() // Dismiss the dialog
                }
                val dialog = builder.create()
                dialog.show()
            }

            // A null list is ignored and the previous adapter stays; each non-null list gets a
            // fresh adapter.
            emailRequestsData.observe(this@RecipientSentEmailActivity) { emailRequests ->

                emailRequests?.let {
                    emailRequestsAdapter = EmailRequestsAdapter(this@RecipientSentEmailActivity, it)
                    mBinding.emailRequestsList.adapter = emailRequestsAdapter
                }
            }

            // A null response throws because of the !!. Buttons show only if some beneficiary
            // permission equals "admin": ["view", "admin"] shows them, while ["view"] or an empty
            // list hides them.
            userData.observe(this@RecipientSentEmailActivity) { response ->

                permissions = response!!.permissions

                if (permissions.beneficiary.any { it == "admin" }) {
                    mBinding.resendInviteBtn.visibility = View.VISIBLE
                    mBinding.deleteInviteBtn.visibility = View.VISIBLE
                } else {
                    mBinding.resendInviteBtn.visibility = View.GONE
                    mBinding.deleteInviteBtn.visibility = View.GONE
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes, or a cancelled resend, leave the screen unchanged.
        if (requestCode == RESEND_EMAIL && resultCode == Activity.RESULT_OK) {
            // Clears the list before the refetch, so old requests are not shown while new ones
            // load.
            emailRequestsAdapter = EmailRequestsAdapter(this, emptyList())
            mBinding.emailRequestsList.adapter = emailRequestsAdapter

            val updatedNickname = data?.getStringExtra("UPDATED_NICKNAME")
            // If the extra is absent, the name is set to null and shows as empty.
            mBinding.beneficiaryReferenceName.text = updatedNickname
            // Set before refetching so the caller learns of the change even if this screen is left
            // while offline.
            setResult(Activity.RESULT_OK)
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                // Only the requests are reloaded here; the user data and permissions from before
                // are kept.
                beneficiary?.uuid?.let { mViewModel.getEmailRequests(it) }
            } else {

                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each show function sets all three views, so only one of main, maintenance and no-internet is
     * visible at a time.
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

    private fun showServerError() {
        // Cannot be dismissed by tapping outside; Retry reloads or flashes the reconnect layout,
        // and Cancel closes the screen.
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isConnected) {
                    if (beneficiary == null) {
                        finish()
                        return@setPositiveButton
                    }
                    mViewModel.getUser()
                    mViewModel.getEmailRequests(beneficiary?.uuid!!)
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

        alertDialog.show()
    }

    private fun showLogoutAlertDialog() {
        // Not cancelable and has only an OK button, so the dialog can only be closed by logging
        // out.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { dialog: DialogInterface, which: Int ->
            handleLogout()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun handleLogout() {
        // Tokens are cleared first; the next screen starts from the completion listener, which
        // runs whether the messaging token deletion succeeds or fails.
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { _ ->
                val intent = Intent(this, FirstActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to
                // authenticated screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
    }
}
