/*
 * Shows one authorised trader of the selected account, and lets the user activate or suspend them,
 * open the edit screen, or flip their permission switches. onCreate prepares the loading and
 * reconnect overlays, then initializeViewModel reads the intent extras, starts the first fetch (or
 * shows the offline view) and wires observers and click listeners. Every trader that the view
 * model returns, from a fetch or from an update, is stored in authorisedTrader and redrawn by
 * viewSetup, which rebinds every permission switch. Switch changes and the activate/suspend
 * buttons build a full UpdateAuthorizedUserRequest from that stored trader and send it through the
 * view model. The flags isNewAuthUser, isUserActivated and isUserSuspended carry which toast to
 * show from the action to the response observer.
 */
package com.garneria.android.view

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.AuthorizedTraderV1
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.UpdateAuthorizedUserRequest
import com.garneria.android.databinding.ActivityViewAuthorisedUserBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AuthorizedTradersRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AuthorisedUsersActivityViewModel
import com.garneria.android.view_model.AuthorisedUsersActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

/**
 * State such as traderUUID and the toast flags lives in activity fields, not in the view model, so
 * it is rebuilt from the intent whenever the activity is created.
 */
class ShowAuthorisedUserActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityViewAuthorisedUserBinding
    private lateinit var mViewModel: AuthorisedUsersActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Taken from the TRADER_UUID extra; when it is null the screen closes in initializeViewModel
     * before any request is made.
     */
    private var traderUUID: String? = null
    /**
     * Read once at start-up and used by the update paths, while the reload paths call
     * getSelectedAccountId again each time.
     */
    private var selectedAccountUUID: String? = null
    /**
     * Latest trader from either the fetch or the update response; viewSetup, the click handlers
     * and updateAuthorisedUser all read it, so they rely on a response having been stored first.
     */
    private lateinit var authorisedTrader: AuthorizedTraderV1
    /**
     * From the NEW_USER extra; the fetch observer clears it after the first response, so the
     * "added" toast appears once and not on later reloads.
     */
    private var isNewAuthUser: Boolean = false
    private var isUserActivated: Boolean = false
    private var isUserSuspended: Boolean = false
    /**
     * Request code passed to startActivityForResult for the edit screen and matched again in
     * onActivityResult.
     */
    private val UPDATE_AUTHORISED_USER_CODE = 111
    /**
     * Last connectivity state seen by the receiver. It starts true, so the first broadcast that
     * finds the network up while the offline view is showing already counts as a reconnect and
     * reloads.
     */
    private var wasNoInternet: Boolean = true
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Listens for connectivity broadcasts and reloads the trader only on a change from offline to
     * online, and only while the offline view is visible.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast's own extras are ignored; the current state is always asked of
            // NetworkAvailabilityHelper.
            val networkIsUnavailable = !NetworkAvailabilityHelper.isNetworkAvailable(this@ShowAuthorisedUserActivity)
            val noInternetIsShown = mBinding.noInternetView.visibility == View.VISIBLE

            // Reload once connectivity comes back while the offline view is shown
            if (wasNoInternet && !networkIsUnavailable && noInternetIsShown) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                
                // Re-reads the account id rather than using selectedAccountUUID; if it or the
                // trader id is missing, the screen closes instead of reloading.
                val selectedAccountId = getSelectedAccountId(this@ShowAuthorisedUserActivity)
                if (selectedAccountId != null && traderUUID != null) {
                    mViewModel.getAuthorisedTrader(
                        selectedAccountId,
                        traderUUID!!
                    )
                } else {
                    finish()
                }
            }
            // Recorded on every broadcast, so the next one compares against this state. For
            // example: offline (true), then online with the offline view shown, gives a reload and
            // stores false.
            wasNoInternet = networkIsUnavailable
        }
    }


    /**
     * The receiver is registered only while the activity is started, and onStop removes it, so the
     * two calls stay paired.
     */
    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * The content binding must exist before the overlay and reconnect bindings, because both bind
     * to views inside mBinding.root.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityViewAuthorisedUserBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Picks the dark or light Lottie asset so that the spinner matches the system theme.
        val isDarkMode = SystemSettingsHelper.isSystemInDarkTheme(this)
        val animationPath =
            if (isDarkMode) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(animationPath)
        // The animation keeps playing while hidden; the loading observers later switch only its
        // visibility and the overlay background.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background lets the idle overlay leave the screen undimmed until a load
        // starts.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )


        // The reconnect banner is set up the same way: it loops forever, starts hidden, and is
        // flashed for two seconds when a retry finds no network.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE


        initializeViewModel()

    }

    /**
     * The viewModels delegate is lazy, so the repository and factory are built only when the
     * coroutine below first reads viewModel. Missing trader or account ids close the screen at
     * once.
     */
    private fun initializeViewModel() {
        val viewModel: AuthorisedUsersActivityViewModel by viewModels {
            val repository = AuthorizedTradersRepository(application)
            AuthorisedUsersActivityViewModelFactory(repository)
        }
        traderUUID = intent.getStringExtra("TRADER_UUID")
        isNewAuthUser = intent.getBooleanExtra("NEW_USER", false)
        selectedAccountUUID = getSelectedAccountId(this)

        if (traderUUID == null || selectedAccountUUID == null) {
            finish()
            return
        }


        // The view model is assigned, the first fetch is started, and then observers and listeners
        // are installed. LiveData hands its latest value to a new observer, so a response that
        // arrives before setupObservers runs is still delivered. Buttons do nothing until this
        // block has run.
        lifecycleScope.launch {
            mViewModel = viewModel
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@ShowAuthorisedUserActivity)) {
                mViewModel.getAuthorisedTrader(
                    selectedAccountUUID!!,
                    traderUUID!!
                )
            } else {
                showNoInternetView()
            }
            setupObservers()
            setupClickListeners()
        }
    }

    /**
     * Wires every button; each path that contacts the server checks the network first and closes
     * the screen if an id is missing.
     */
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // When online it restores the main view and refetches. When still offline it keeps the
        // offline view and shows the reconnect banner for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                val selectedAccountId = getSelectedAccountId(this@ShowAuthorisedUserActivity)
                if (selectedAccountId != null && traderUUID != null) {
                    mViewModel.getAuthorisedTrader(
                        selectedAccountId,
                        traderUUID!!
                    )
                } else {
                    finish()
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Posted on the main looper, so the banner is hidden on the UI thread after the
                // delay.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Sends the loaded trader's uuid to the edit screen; a RESULT_OK from it is handled in
        // onActivityResult.
        mBinding.updateAuthorisedUserButton.setOnClickListener {
            val intent = Intent(this, UpdateAuthorisedUserActivity::class.java)
            intent.putExtra("TRADER_UUID", authorisedTrader.uuid)
            startActivityForResult(intent, UPDATE_AUTHORISED_USER_CODE)
        }

        // The flag is set before the request so the update observer can pick the "activated"
        // toast. Status becomes "active" and the current permission lists are sent back unchanged.
        mBinding.activateUserBtn.setOnClickListener {
            isUserActivated = true
            // The email comes from the text view, which viewSetup filled with
            // authorisedTrader.email.
            val email = mBinding.authorisedUserEmailTextView.text.toString()
            val firstName = authorisedTrader.firstName
            val lastName = authorisedTrader.lastName
            val companyName = authorisedTrader.companyName
            val telephone = authorisedTrader.telephone
            val status = "active"
            val trade = authorisedTrader.permissions.trade
            val beneficiary = authorisedTrader.permissions.beneficiary
            val payment = authorisedTrader.permissions.payment
            // Arguments are positional as (trade, payment, beneficiary), which differs from the
            // order of the locals above.
            val permissions = Permissions(trade, payment, beneficiary)
            val params = UpdateAuthorizedUserRequest(
                email,
                firstName,
                lastName,
                companyName,
                telephone,
                status,
                permissions
            )
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                if (selectedAccountUUID != null && traderUUID != null) {
                    mViewModel.updateAuthorisedTrader(
                        selectedAccountUUID!!,
                        traderUUID!!,
                        params
                    )
                } else {
                    finish()
                }
            } else {
                showNoInternetView()
            }
        }

        // The flag is set when the dialog is confirmed. The update-response observer
        // reads and clears it.
        mBinding.suspendAuthorisedUserBtn.setOnClickListener {
            // Asks for confirmation first; nothing is sent unless the positive button is pressed.
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Suspend User")
                .setMessage("The user will not be able to login to their account while suspended.")

            // Builds the same request as activation but with status "inactive", again keeping the
            // current permissions.
            builder.setPositiveButton("Suspend") { dialog, _ ->
                isUserSuspended = true
                val email = mBinding.authorisedUserEmailTextView.text.toString()
                val firstName = authorisedTrader.firstName
                val lastName = authorisedTrader.lastName
                val companyName = authorisedTrader.companyName
                val telephone = authorisedTrader.telephone
                val status = "inactive"
                val trade = authorisedTrader.permissions.trade
                val beneficiary = authorisedTrader.permissions.beneficiary
                val payment = authorisedTrader.permissions.payment
                val permissions = Permissions(trade, payment, beneficiary)
                val params = UpdateAuthorizedUserRequest(
                    email,
                    firstName,
                    lastName,
                    companyName,
                    telephone,
                    status,
                    permissions
                )
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    if (selectedAccountUUID != null && traderUUID != null) {
                        mViewModel.updateAuthorisedTrader(
                            selectedAccountUUID!!,
                            traderUUID!!,
                            params
                        )
                    } else {
                        finish()
                    }
                } else {
                    showNoInternetView()
                }
            }

            // Cancelling only dismisses the dialog, so isUserSuspended stays false.
            builder.setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }

            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Each observer reacts to one LiveData of the view model; the two loading observers share the
     * overlay but differ in how much of the screen they block.
     */
    private fun setupObservers() {

        // A full fetch hides the whole trader screen behind the dimmed overlay until loading ends.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.authorisedUserScreen.visibility = View.GONE

            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.authorisedUserScreen.visibility = View.VISIBLE

            }
        }

        // An update keeps the current details visible and only marks the screen container as not
        // clickable or focusable while the request runs.
        mViewModel.isLoadingUpdate.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.authorisedUserScreen.isClickable = false
                mBinding.authorisedUserScreen.isFocusable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )

                mBinding.authorisedUserScreen.isClickable = true
                mBinding.authorisedUserScreen.isFocusable = true

            }
        }

        // Maps known error strings to screens: "Service Unavailable" reuses the offline view. Any
        // other string, and null, is ignored.
        mViewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                when (errorMessage) {
                    "Under Maintenance" -> {
                        showUnderMaintenanceView()
                    }

                    "Service Unavailable" -> {
                        showNoInternetView()
                    }

                    "Internal Server Error" -> {
                        showServerError()
                    }

                    "session_expired" -> {
                        showLogoutAlertDialog()
                    }
                }
            }
        }

        // Null responses are skipped. Otherwise the trader is stored before viewSetup runs,
        // because viewSetup reads the field.
        mViewModel.authorisedTraderResponse.observe(this) { response ->
            if (response != null) {
                authorisedTrader = response.data
                viewSetup()
                if (isNewAuthUser) {
                    showCustomToast(
                        R.drawable.added_auth_user,
                        getString(R.string.authorised_user),
                        getString(R.string.added)
                    )
                }
                // Cleared whatever the flag was, so later reloads never repeat the "added" toast.
                isNewAuthUser = false
            }
        }

        // Any successful update sets RESULT_OK for the caller and redraws from the server's
        // returned trader, so the switches match what the server stored.
        mViewModel.updateAuthorisedTradersResponse().observe(this) { response ->
            if (response != null) {
                setResult(RESULT_OK)
                authorisedTrader = response.data
                viewSetup()
                // The activation toast wins if both flags were set. Switch changes set neither
                // flag, so they redraw without a toast.
                if (isUserActivated) {
                    showCustomToast(
                        R.drawable.activated_auth_user,
                        getString(R.string.authorised_user),
                        getString(R.string.activated)
                    )
                } else if (isUserSuspended) {
                    showCustomToast(
                        R.drawable.suspended_auth_user,
                        getString(R.string.authorised_user),
                        getString(R.string.suspended2)
                    )
                }
                // Both flags are reset after each response, so one toast is shown per action.
                isUserActivated = false
                isUserSuspended = false

            }
        }
    }

    /**
     * Redraws the screen from authorisedTrader alone and ends by rebinding all three permission
     * sections.
     */
    private fun viewSetup() {
        mBinding.authorisedUserFullNameTextView.text =
            "${authorisedTrader.firstName} ${authorisedTrader.lastName}"
        // For an admin trader the edit button is disabled and the arrow hidden, so the edit screen
        // cannot be opened for them.
        if (authorisedTrader.isAdmin) {
            mBinding.updateAuthorisedUserButton.isEnabled = false
            mBinding.updateAuthUserArrowRight.visibility = View.GONE
            mBinding.authorisedUserNonAdminImageView.visibility = View.GONE
            mBinding.authorisedUserAdminImageView.visibility = View.VISIBLE
            mBinding.authorisedUserAdminTextView.visibility = View.VISIBLE
        } else {
            mBinding.updateAuthorisedUserButton.isEnabled = true
            mBinding.updateAuthUserArrowRight.visibility = View.VISIBLE
            mBinding.authorisedUserNonAdminImageView.visibility = View.VISIBLE
            mBinding.authorisedUserAdminImageView.visibility = View.GONE
            mBinding.authorisedUserAdminTextView.visibility = View.GONE
        }

        mBinding.authorisedUserEmailTextView.text = authorisedTrader.email

        // The phone row is shown only for a non-empty number; null and "" both hide it.
        if (!authorisedTrader.telephone.isNullOrEmpty()) {
            mBinding.authorisedUserTelephoneTextView.visibility = View.VISIBLE
            mBinding.authorisedUserTelephoneTextView.text = authorisedTrader.telephone
        } else
            mBinding.authorisedUserTelephoneTextView.visibility = View.GONE

        // An active trader shows Suspend and full-opacity permissions; an inactive one shows
        // Activate and dims the permissions to 0.7.
        if (authorisedTrader.isActive) {
            mBinding.suspendAuthorisedUserBtn.visibility = View.VISIBLE
            mBinding.activateUserBtn.visibility = View.GONE
            mBinding.userPermissionsView.alpha = 1.0f
        } else {
            mBinding.suspendAuthorisedUserBtn.visibility = View.GONE
            mBinding.activateUserBtn.visibility = View.VISIBLE
            mBinding.userPermissionsView.alpha = 0.7f
        }

        setupTradePermissions()
        setupPaymentsPermissions()
        setupBeneficiariesPermissions()
    }

    /**
     * Trade has only admin and approver switches. Each listener is removed before isChecked is
     * set, so drawing the server's state does not call updateAuthorisedUser and send a request,
     * and is then reattached for user changes.
     */
    private fun setupTradePermissions() {
        mBinding.tradeAdminSwitch.setOnCheckedChangeListener(null)
        mBinding.tradeAdminSwitch.isChecked = authorisedTrader.permissions.trade.contains("admin")
        mBinding.tradeAdminSwitch.setOnCheckedChangeListener { _, _ -> updateAuthorisedUser() }

        mBinding.tradeApproverSwitch.setOnCheckedChangeListener(null)
        mBinding.tradeApproverSwitch.isChecked =
            authorisedTrader.permissions.trade.contains("approver")
        mBinding.tradeApproverSwitch.setOnCheckedChangeListener { _, _ -> updateAuthorisedUser() }

        // Trade switches can be changed only for an active trader.
        if (authorisedTrader.isActive) {
            mBinding.tradeAdminSwitch.isEnabled = true
            mBinding.tradeApproverSwitch.isEnabled = true
        } else {
            mBinding.tradeAdminSwitch.isEnabled = false
            mBinding.tradeApproverSwitch.isEnabled = false
        }
    }


    /**
     * Same listener handling as trade, for the payment list with a third submitter switch.
     */
    private fun setupPaymentsPermissions() {
        mBinding.paymentsSubmitterSwitch.setOnCheckedChangeListener(null)
        val isSubmitterChecked = authorisedTrader.permissions.payment.contains("submitter")
        mBinding.paymentsSubmitterSwitch.isChecked = isSubmitterChecked
        mBinding.paymentsSubmitterSwitch.setOnCheckedChangeListener { _, _ -> updateAuthorisedUser() }

        mBinding.paymentsApproverSwitch.setOnCheckedChangeListener(null)
        mBinding.paymentsApproverSwitch.isChecked =
            authorisedTrader.permissions.payment.contains("approver")
        mBinding.paymentsApproverSwitch.setOnCheckedChangeListener { _, _ -> updateAuthorisedUser() }

        mBinding.paymentsAdminSwitch.setOnCheckedChangeListener(null)
        val isAdminChecked = authorisedTrader.permissions.payment.contains("admin")
        mBinding.paymentsAdminSwitch.isChecked = isAdminChecked
        mBinding.paymentsAdminSwitch.setOnCheckedChangeListener { _, _ -> updateAuthorisedUser() }

        // For an active trader, admin and submitter lock each other out. For example, payment =
        // ["admin","approver"] takes the admin branch: the submitter switch is disabled and dimmed
        // and a warning is shown. If both values are present, admin wins because it is tested
        // first.
        if (authorisedTrader.isActive) {
            when {
                isAdminChecked -> {
                    mBinding.paymentsSubmitterView.alpha = 0.7f
                    mBinding.paymentsAdminView.alpha = 1.0f

                    mBinding.paymentsSubmitterSwitch.isEnabled = false
                    mBinding.paymentsAdminSwitch.isEnabled = true
                    mBinding.paymentsWarningView.visibility = View.VISIBLE
                    mBinding.paymentsWarningTextView.text =
                        getString(R.string.to_select_submitter_you_must_first_uncheck_admin_permissions)
                }

                isSubmitterChecked -> {
                    mBinding.paymentsSubmitterView.alpha = 1.0f
                    mBinding.paymentsAdminView.alpha = 0.7f

                    mBinding.paymentsSubmitterSwitch.isEnabled = true
                    mBinding.paymentsAdminSwitch.isEnabled = false
                    mBinding.paymentsWarningView.visibility = View.VISIBLE
                    mBinding.paymentsWarningTextView.text =
                        getString(R.string.to_select_admin_you_must_first_uncheck_submitter_permissions)
                }

                else -> {
                    mBinding.paymentsSubmitterView.alpha = 1.0f
                    mBinding.paymentsAdminView.alpha = 1.0f
                    mBinding.paymentsAdminSwitch.isEnabled = true
                    mBinding.paymentsSubmitterSwitch.isEnabled = true
                    mBinding.paymentsWarningView.visibility = View.GONE
                }
            }
        } else {
            // For an inactive trader all three payment switches are disabled.
            mBinding.paymentsSubmitterSwitch.isEnabled = false
            mBinding.paymentsApproverSwitch.isEnabled = false
            mBinding.paymentsAdminSwitch.isEnabled = false
        }
    }


    /**
     * Mirrors setupPaymentsPermissions over the beneficiary list, with the same admin/submitter
     * lock-out and the same warning strings.
     */
    private fun setupBeneficiariesPermissions() {
        mBinding.beneficiariesSubmitterSwitch.setOnCheckedChangeListener(null)
        val isSubmitterChecked =
            authorisedTrader.permissions.beneficiary.contains("submitter")
        mBinding.beneficiariesSubmitterSwitch.isChecked = isSubmitterChecked
        mBinding.beneficiariesSubmitterSwitch.setOnCheckedChangeListener { _, _ -> updateAuthorisedUser() }

        mBinding.beneficiariesApproverSwitch.setOnCheckedChangeListener(null)
        mBinding.beneficiariesApproverSwitch.isChecked =
            authorisedTrader.permissions.beneficiary.contains("approver")
        mBinding.beneficiariesApproverSwitch.setOnCheckedChangeListener { _, _ -> updateAuthorisedUser() }

        mBinding.beneficiariesAdminSwitch.setOnCheckedChangeListener(null)
        val isAdminChecked = authorisedTrader.permissions.beneficiary.contains("admin")
        mBinding.beneficiariesAdminSwitch.isChecked = isAdminChecked
        mBinding.beneficiariesAdminSwitch.setOnCheckedChangeListener { _, _ -> updateAuthorisedUser() }

        // Admin is checked first here too, so a list holding both admin and submitter disables the
        // submitter switch.
        if (authorisedTrader.isActive) {
            when {
                isAdminChecked -> {
                    mBinding.beneficiariesSubmitterView.alpha = 0.7f
                    mBinding.beneficiariesAdminView.alpha = 1.0f

                    mBinding.beneficiariesSubmitterSwitch.isEnabled = false
                    mBinding.beneficiariesAdminSwitch.isEnabled = true
                    mBinding.beneficiariesWarningView.visibility = View.VISIBLE
                    mBinding.beneficiariesWarningTextView.text =
                        getString(R.string.to_select_submitter_you_must_first_uncheck_admin_permissions)
                }

                isSubmitterChecked -> {
                    mBinding.beneficiariesSubmitterView.alpha = 1.0f
                    mBinding.beneficiariesAdminView.alpha = 0.7f

                    mBinding.beneficiariesSubmitterSwitch.isEnabled = true
                    mBinding.beneficiariesAdminSwitch.isEnabled = false
                    mBinding.beneficiariesWarningView.visibility = View.VISIBLE
                    mBinding.beneficiariesWarningTextView.text =
                        getString(R.string.to_select_admin_you_must_first_uncheck_submitter_permissions)
                }

                else -> {
                    mBinding.beneficiariesSubmitterView.alpha = 1.0f
                    mBinding.beneficiariesAdminView.alpha = 1.0f
                    mBinding.beneficiariesAdminSwitch.isEnabled = true
                    mBinding.beneficiariesSubmitterSwitch.isEnabled = true
                    mBinding.beneficiariesWarningView.visibility = View.GONE
                }
            }
        } else {
            // An inactive trader gets all three beneficiary switches disabled.
            mBinding.beneficiariesSubmitterSwitch.isEnabled = false
            mBinding.beneficiariesApproverSwitch.isEnabled = false
            mBinding.beneficiariesAdminSwitch.isEnabled = false
        }
    }

    /**
     * Called by every permission switch listener. It rebuilds all three lists from the switches'
     * current states, not from authorisedTrader, so one toggle sends the full set. Status is
     * copied from the trader, so a permission change never activates or suspends.
     */
    private fun updateAuthorisedUser() {
        val email = mBinding.authorisedUserEmailTextView.text.toString()
        val firstName = authorisedTrader.firstName
        val lastName = authorisedTrader.lastName
        val companyName = authorisedTrader.companyName
        val telephone = authorisedTrader.telephone
        val status = if (authorisedTrader.isActive)
            "active"
        else
            "inactive"

        // Entries are added in the order admin, approver, submitter where present. For example,
        // trade admin off and approver on gives ["approver"]; all switches off gives an empty
        // list.
        val tradePermissions = mutableListOf<String>()
        if (mBinding.tradeAdminSwitch.isChecked) tradePermissions.add("admin")
        if (mBinding.tradeApproverSwitch.isChecked) tradePermissions.add("approver")

        val beneficiariesPermissions = mutableListOf<String>()
        if (mBinding.beneficiariesAdminSwitch.isChecked) beneficiariesPermissions.add("admin")
        if (mBinding.beneficiariesApproverSwitch.isChecked) beneficiariesPermissions.add("approver")
        if (mBinding.beneficiariesSubmitterSwitch.isChecked) beneficiariesPermissions.add("submitter")

        val paymentsPermissions = mutableListOf<String>()
        if (mBinding.paymentsAdminSwitch.isChecked) paymentsPermissions.add("admin")
        if (mBinding.paymentsApproverSwitch.isChecked) paymentsPermissions.add("approver")
        if (mBinding.paymentsSubmitterSwitch.isChecked) paymentsPermissions.add("submitter")

        val permissions = Permissions(
            tradePermissions,
            paymentsPermissions,
            beneficiariesPermissions
        )

        val params = UpdateAuthorizedUserRequest(
            email,
            firstName,
            lastName,
            companyName,
            telephone,
            status,
            permissions
        )
        // Offline, the switch keeps its new position while the offline view is shown, until a
        // later response redraws it.
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            if (selectedAccountUUID != null && traderUUID != null) {
                mViewModel.updateAuthorisedTrader(
                    selectedAccountUUID!!,
                    traderUUID!!,
                    params
                )
            } else {
                finish()
            }
        } else {
            showNoInternetView()
        }

    }


    /**
     * Reacts only to the edit screen's request code with RESULT_OK. It passes RESULT_OK on to this
     * screen's caller and refetches so the edits are shown.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE_AUTHORISED_USER_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            val selectedAccountId = getSelectedAccountId(this)
            if (selectedAccountId != null && traderUUID != null) {
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getAuthorisedTrader(
                        selectedAccountId,
                        traderUUID!!
                    )
                    // The "updated" toast is shown as soon as the refetch starts, not when it
                    // returns.
                    showCustomToast(
                        R.drawable.authorised_user_icon,
                        getString(R.string.authorised_user_details),
                        getString(R.string.updated)
                    )
                } else {
                    // Even offline, RESULT_OK has already been set above, so the caller still
                    // learns of the edit.
                    showNoInternetView()
                }
            } else {
                finish()
            }

        }
    }

    /**
     * Reads the account chosen in AuthToken's shared instance; a null result makes callers close
     * the screen.
     */
    private fun getSelectedAccountId(context: Context): String? {
        return AuthToken.getInstance(context).selectedAccountId
    }

    /**
     * The offline and maintenance views replace the main view and each hides the other, so at most
     * one of them shows.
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
     * A non-cancellable dialog: Retry refetches when online, or flashes the reconnect banner when
     * not, and Cancel closes the whole screen.
     */
    private fun showServerError() {
        val serverErrorAlertDialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    val selectedAccountId = getSelectedAccountId(this@ShowAuthorisedUserActivity)
                    if (selectedAccountId != null && traderUUID != null) {
                        mViewModel.getAuthorisedTrader(
                            selectedAccountId,
                            traderUUID!!
                        )
                    } else {
                        finish()
                    }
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

        serverErrorAlertDialog.show()
    }

    /**
     * Not cancellable, so OK, which logs out, is the only way out of the dialog.
     */
    private fun showLogoutAlertDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)

        alertDialogBuilder.setTitle("Your session has expired")
        alertDialogBuilder.setMessage("Please log in again")

        alertDialogBuilder.setCancelable(false)

        alertDialogBuilder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Stored tokens are cleared first. Navigation waits for the messaging-token deletion task, and
     * a complete listener runs whether that task succeeds or fails.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // NEW_TASK with CLEAR_TASK replaces the whole back stack, so Back cannot return to
            // this screen after logout.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }

    }

    /**
     * Fills the custom toast layout with the given icon and two text lines.
     */
    private fun showCustomToast(iconResId: Int, message: String, action: String) {
        val inflater = layoutInflater
        val layoutId = R.id.toast_layout_root
        val layout: View = inflater.inflate(
            R.layout.custom_toast_layout,
            findViewById<ViewGroup>(layoutId)
        )

        val icon = layout.findViewById<ImageView>(R.id.toast_icon)
        icon.setImageResource(iconResId)

        val toastMessage = layout.findViewById<TextView>(R.id.toast_message)
        toastMessage.text = message

        val toastAction = layout.findViewById<TextView>(R.id.toast_action)
        toastAction.text = action

        val toast = Toast(applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        // The toast sits at the top centre, 40 pixels down from the edge.
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 40)
        toast.show()
    }

}
