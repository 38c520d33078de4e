/*
 * Shows one recipient (beneficiary) whose pending edit awaits approval, and lets the user approve,
 * reject or discard that edit. onCreate sets up the loading and reconnect overlays, then
 * initializeViewModel reads the BENEFICIARY_UUID extra, requests the beneficiary and wires the
 * observers and click listeners. Loading runs as a chain of observers: the beneficiary response
 * requests supported countries, that response requests currencies, and the currencies response
 * requests the user and builds the views, while the user's permissions decide which action buttons
 * appear. The changeset is split into three groups and drawn as OLD/NEW rows on the Updates Only
 * tab, while the All Details tab lists every non-blank field and shows changed ones as OLD/NEW.
 * Network loss, maintenance, server errors and session expiry each swap in their own view or
 * dialog, and every retry path re-enters the chain through getBeneficiary.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.CancelPendingApprovalsRequest as AcceptPendingApprovalsRequest
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.ChangeData
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.RejectPendingApprovalsBody as RejectPendingApprovalsRequest
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.ActivityEditRecipientApprovalBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NewRecipientApprovalActivityViewModel
import com.garneria.android.view_model.NewRecipientApprovalActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DateFormatHelper

import java.util.Locale

import kotlinx.coroutines.launch

import loaders.ApproveNewRecipientBottomSheetDialog
import loaders.NetworkAvailabilityHelper
import loaders.RejectNewRecipientBottomSheetDialog

/**
 * Extends BaseAuthActivity. Its lateinit fields are filled at different points: the bindings in
 * onCreate, the view model in initializeViewModel's coroutine and the beneficiary in the response
 * observer. Any code that reads one of them before that point throws
 * UninitializedPropertyAccessException.
 */
class EditRecipientApprovalActivity : BaseAuthActivity() {

    /**
     * Assigned inside the coroutine launched by initializeViewModel, not directly in onCreate. The
     * connectivity receiver, the retry buttons and the server-error dialog all call it.
     */
    lateinit var mViewModel: NewRecipientApprovalActivityViewModel
    lateinit var mBinding: ActivityEditRecipientApprovalBinding
    /**
     * Set from each non-null beneficiary response. viewSetup, the user observer, the Discard
     * dialog and both bottom sheets read it, so none of them may run before the first response has
     * arrived.
     */
    lateinit var beneficiary: Beneficiary
    /**
     * Read from the BENEFICIARY_UUID intent extra. A null value makes the activity finish, and
     * every retry path checks it again before calling getBeneficiary.
     */
    private var beneficiaryUUID: String? = null
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Permissions from the latest user response. It is null when that response or its permissions
     * field is null, and then the approve and reject buttons stay hidden.
     */
    private var permissions: Permissions? = null
    /**
     * Holds the offline state seen at the previous broadcast. It starts as true so that the first
     * online broadcast can restore the main view while the no-internet view is showing.
     */
    private var wasNoInternet = true

    /**
     * Reloads the beneficiary only on a change from offline to online while the no-internet view
     * is visible. For example, going from offline to online with that view shown hides it and
     * calls getBeneficiary. Going from online to online, or coming back online while the main view
     * is showing, only updates wasNoInternet.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isOffline = !NetworkAvailabilityHelper.isNetworkAvailable(this@EditRecipientApprovalActivity)
            val isNoInternetVisible = mBinding.noInternetView.visibility == View.VISIBLE

            if (wasNoInternet && !isOffline && isNoInternetVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // Without an id there is nothing to reload, so the screen closes instead.
                if (beneficiaryUUID == null) {
                    finish()
                    return
                }
                mViewModel.getBeneficiary(beneficiaryUUID!!)
            }
            // Recorded after the check so that the next broadcast compares against this one.
            wasNoInternet = isOffline
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so broadcasts only touch the views while the
        // activity is started. The two calls must stay paired, because unregisterReceiver throws
        // for a receiver that is not registered.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context: Context = this
        // The main binding must be inflated and set as the content view before the overlay and
        // reconnect bindings are bound, because those bindings look up their views inside its
        // root.
        mBinding = ActivityEditRecipientApprovalBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        // Binds the loading overlay that is already included in the activity layout, rather than
        // inflating a separate one.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Picks the animation asset that matches the current night mode, using
        // isSystemInDarkTheme.
        val animationJsonFile = if (isSystemInDarkTheme(context)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationJsonFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation starts looping but stays hidden, and the overlay stays transparent, until
        // one of the loading flags turns them on in setupObservers.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(context, android.R.color.transparent)
        )

        // The reconnect banner is bound the same way and kept hidden. The retry paths show it for
        // two seconds when the device is still offline.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        val anim = reconnectBinding.reconnectAnimation
        anim.playAnimation()
        anim.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES counts as dark, so both the "no"
     * and "undefined" night modes select the light animation.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val currentNightMode =
            context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // The factory receives five repositories, each built from the application context. The
        // viewModels delegate scopes the view model to this activity, so it survives configuration
        // changes.
        val viewModel: NewRecipientApprovalActivityViewModel by viewModels {
            NewRecipientApprovalActivityViewModelFactory(
                BeneficiariesRepository(application),
                CountriesRepositories(application),
                CurrencyRepository(application),
                UserRepository(application),
                PendingApprovalsRepository(application)
            )
        }

        // Runs in lifecycleScope, so this block is cancelled along with the activity's lifecycle.
        lifecycleScope.launch {
            mViewModel = viewModel
            beneficiaryUUID = intent.getStringExtra("BENEFICIARY_UUID")

            // finish() does not end this block. The let below is skipped only because the id is
            // null.
            if (beneficiaryUUID == null) {
                finish()
            }

            // When offline, the no-internet view is shown and nothing is requested. Observers and
            // listeners are still wired, so the receiver or Try Again can start the load later.
            beneficiaryUUID?.let {
                val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@EditRecipientApprovalActivity)
                if (isConnected) {
                    mViewModel.getBeneficiary(it)
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }

                // Observers and listeners are set up only when an id exists. With a null id the
                // activity is already finishing and no request is ever made.
                setupObservers()
                setupClickListeners()
            }
        }
    }

    /**
     * Wires every button on the screen. Discard, Reject and Approve read beneficiary, so they
     * assume the beneficiary response has already been received.
     */
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener { finish() }
        //cancel pending approval
        mBinding.discardBtn.setOnClickListener {
            // Connectivity is checked before the dialog opens. When offline, the no-internet view
            // replaces the main view and no request is made.
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                val builder = AlertDialog.Builder(this)
                    .setTitle("Discard Changes")
                    .setMessage("Remove submitted changes to recipient")
                    .setPositiveButton("Confirm") { dialog, which ->
                        val request = CancelPendingApprovalsRequest(listOf(beneficiary.pendingApproval!!.uuid))
                        // Cancels only this beneficiary's pending approval, identified by its
                        // uuid. On success the cancelResponse observer closes the screen with
                        // RESULT_OK.
                        mViewModel.cancelPendingApprovals(request)
                    }
                    .setNegativeButton("Cancel") { dialog, which ->
                    }
                val dialog = builder.create()
                dialog.show()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

        }
        //reject pending approval
        mBinding.rejectBtn.setOnClickListener {
            val rejectNR = RejectNewRecipientBottomSheetDialog
                .newInstance(beneficiary, true)

            // Sends a reject, with the reason typed in the sheet, for this single approval.
            rejectNR.setOnOptionClickListener(EditRecipientApprovalActivityRejectOptionClickListener(this))

            rejectNR.show(supportFragmentManager, rejectNR.tag)
        }
        //accept pending approval
        mBinding.approveBtn.setOnClickListener {
            val approveNR = ApproveNewRecipientBottomSheetDialog
                .newInstance(beneficiary, true)

            // Sends an accept for this single approval.
            approveNR.setOnOptionClickListener(EditRecipientApprovalActivityApproveOptionClickListener(this))

            approveNR.show(supportFragmentManager, approveNR.tag)
        }

        //update only tab
        mBinding.tabUpdatesOnly.setOnClickListener {
            // Marks Updates Only as active: active background, primary text colour and bold font.
            // It resets All Details to a transparent background, secondary colour and regular
            // font. The two tab listeners must mirror each other's styles, or the tabs drift out
            // of sync.
            mBinding.tabUpdatesOnly.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabUpdatesOnly.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.primaryTextColor
                )
            )
            mBinding.tabUpdatesOnly.typeface =
                ResourcesCompat.getFont(this, R.font.lato_bold)


            //all details tab
            mBinding.tabAllDetails.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.subTextColor
                )
            )
            mBinding.tabAllDetails.typeface =
                ResourcesCompat.getFont(this, R.font.lato_regular)
            mBinding.tabAllDetails.setBackgroundResource(android.R.color.transparent)
            //views
            mBinding.updatesOnlyView.visibility = View.VISIBLE
            // Only one of the two tab content views is visible at a time.
            mBinding.allDetailsView.visibility = View.GONE
        }
        // all datails tab
        mBinding.tabAllDetails.setOnClickListener {
            // The mirror image of the Updates Only listener: All Details becomes active and
            // Updates Only is reset.
            mBinding.tabUpdatesOnly.setBackgroundResource(android.R.color.transparent)
            mBinding.tabAllDetails.setBackgroundResource(R.drawable.active_tab_background)
            //all details tab
            mBinding.tabAllDetails.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.primaryTextColor
                )
            )
            mBinding.tabAllDetails.typeface =
                ResourcesCompat.getFont(this, R.font.lato_bold)
            //update only tab not selected
            mBinding.tabUpdatesOnly.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.subTextColor
                )
            )
            mBinding.tabUpdatesOnly.typeface =
                ResourcesCompat.getFont(this, R.font.lato_regular)
            //views
            mBinding.updatesOnlyView.visibility = View.GONE
            mBinding.allDetailsView.visibility = View.VISIBLE
        }


        // Checks connectivity again. When online, it restores the main view and restarts the load
        // chain from getBeneficiary. Otherwise it keeps the no-internet view and flashes the
        // reconnect banner.
        mBinding.tryAgainButton.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                if (beneficiaryUUID == null) {
                    finish()
                    return@setOnClickListener
                }
                mViewModel.getBeneficiary(beneficiaryUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Posted on the main looper, so the banner is hidden on the UI thread after 2000
                // ms.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Works like Try Again, but for the maintenance view. When still offline it swaps the
        // maintenance view for the no-internet view, so the next retry comes from Try Again.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE

                if (beneficiaryUUID == null) {
                    finish()
                    return@setOnClickListener
                }
                mViewModel.getBeneficiary(beneficiaryUUID!!)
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

    /**
     * Every observer is bound to this activity's lifecycle, so callbacks arrive only while it is
     * at least started. They are registered once, from initializeViewModel.
     */
    private fun setupObservers() {
        //get beneficiary response
        mViewModel.isLoadingGetBeneficiary.observe(this) { isLoading ->
            if (isLoading) {
                // The beneficiary, countries and currencies loading flags each drive the same
                // overlay independently. Whichever flag changed last decides whether the spinner
                // shows and whether recipientDetailsScreen is hidden. For example, if countries
                // finish loading while currencies start, the overlay follows the currencies flag.
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )

                mBinding.recipientDetailsScreen.visibility = View.VISIBLE
            }
        }
        // Only the exact strings "Service Unavailable", "Under Maintenance", "Internal Server
        // Error" and "session_expired" are acted on. Any other non-null message is ignored and
        // leaves the current view unchanged.
        mViewModel.errorMessageGetBeneficiary.observe(this) { errorMessage ->
            if (errorMessage != null) {
                // "Service Unavailable" is treated like a lost connection and shows the
                // no-internet view with its Try Again button.
                when (errorMessage) {
                    "Service Unavailable" -> {
                        showNoInternetView()
                    }
                    "Under Maintenance" -> {
                        showUnderMaintenanceView()
                    }
                    "Internal Server Error" -> {
                        showServerError()
                    }
                    "session_expired" -> {
                        // An expired session forces a logout through a non-cancelable dialog.
                        showLogoutAlertDialog()
                    }
                }
            }
        }
        // Each non-null response rebuilds the screen. A null value is ignored, so the previous
        // data stays visible.
        mViewModel.getBeneficiaryResponse.observe(
            this,
        ) { response ->
            if (response != null) {
                // All six dynamic containers are cleared before the rebuild, so a reload does not
                // append duplicate rows to the ones drawn earlier.
                mBinding.accountDetailsGroup.removeAllViews()
                mBinding.recipientDetailsGroup.removeAllViews()
                mBinding.accountDetails1L3.removeAllViews()

                //all details
                mBinding.allDetailsAccount.removeAllViews()
                mBinding.allDetailsAddress.removeAllViews()
                mBinding.allDetailsApplication.removeAllViews()

                // beneficiary is assigned before the countries request, because the chain started
                // here ends in viewSetup, which reads it.
                beneficiary = response.data
                // Next link in the chain. The countries observer only requests currencies, but
                // getCountryNameByCode later reads the countries LiveData value. This ordering
                // makes sure country names exist before any row is drawn.
                mViewModel.getSupportedCountries()
            }
        }
        //get supported countries
        mViewModel.getCountriesResponse.observe(this) { val1 ->
            mViewModel.getSupportedCurrencies()
        }
        //get supported currencies
        mViewModel.getSupportedCurrenciesResponse.observe(this) { val2 ->
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            // Last link in the chain. The user is requested only when online, but viewSetup runs
            // either way. Offline, the details are built behind the no-internet view and the
            // action buttons keep their current visibility.
            if (isConnected) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            // Draws the header and both tabs from the beneficiary assigned earlier in the chain.
            viewSetup()
        }
        //get user info
        mViewModel.getUserData().observe(this) { response: UserResponse? ->
            permissions = response?.permissions
            // Counts as permission when the beneficiary permission list contains "approver" or
            // "admin". A missing response, permission object or list gives false. For example, a
            // user with ["viewer"] who did not submit the change sees no buttons.
            val hasBeneficiaryPermission =
                permissions?.beneficiary?.any { it == "approver" || it == "admin" } ?: false

            // The submitter check comes before permissions, so an approver or admin who submitted
            // the change can only discard it, not approve or reject it.
            if (beneficiary.pendingApproval?.submittedByMe == true) {
                mBinding.approveBtn.visibility = View.GONE
                mBinding.rejectBtn.visibility = View.GONE
                mBinding.discardBtn.visibility = View.VISIBLE
            } else if (hasBeneficiaryPermission) {

                mBinding.approveBtn.visibility = View.VISIBLE
                mBinding.rejectBtn.visibility = View.VISIBLE
                mBinding.discardBtn.visibility = View.GONE
            } else {
                mBinding.approveBtn.visibility = View.GONE
                mBinding.rejectBtn.visibility = View.GONE
                mBinding.discardBtn.visibility = View.GONE
            }
        }

        //get supported countries
        mViewModel.isLoadingGetCountries.observe(this) { isLoading ->
            if (isLoading) {
                // Same overlay handling as the beneficiary loading flag, driven here by the
                // countries request.
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.VISIBLE
            }

        }
        //get supported currencies
        mViewModel.isLoadingGetCurrencies.observe(this) { isLoading ->
            if (isLoading) {
                // Same overlay handling again, driven by the currencies request.
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.VISIBLE
            }
        }

        //cancel pending approval
        mViewModel.errorMessageCancelPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                // The three action error observers only show a toast and keep the screen open, so
                // the user can try the action again.
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
        // Any emitted cancel response is treated as success. The response content is not
        // inspected: the caller receives RESULT_OK and the screen closes.
        mViewModel.cancelResponse.observe(this) { response ->
            setResult(Activity.RESULT_OK)
            finish()
        }

        //reject pending approval
        mViewModel.errorMessageRejectPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
        // Same as the cancel result: any emitted reject response returns RESULT_OK and closes the
        // screen.
        mViewModel.rejectResponse.observe(this) { response ->
            setResult(Activity.RESULT_OK)
            finish()
        }

        //accept pending approval
        mViewModel.errorMessageAcceptPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
        // Same again for accept: any emitted response returns RESULT_OK and closes the screen.
        mViewModel.acceptResponse.observe(this) { response ->
            setResult(Activity.RESULT_OK)
            finish()
        }

    }

    /**
     * Fills the header card, both tabs and the submitter footer from beneficiary. It runs after
     * each currencies response, and the containers it fills were cleared when the beneficiary
     * arrived.
     */
    private fun viewSetup() {
        beneficiary.let {
            //setup pending approval status
            mBinding.beneficiaryStatus.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.pendingApproval
                )
            )
            // The status badge always gets the pending colour and border, whatever the
            // beneficiary's data says.
            mBinding.beneficiaryStatus.setBackgroundResource(R.drawable.beneficiary_status_border)

            //setup avatar and account type
            if (it.type == "company") {
                // beneficiary account type avatar - business or personal
                mBinding.rBeneficiaryItemAccountType.setImageResource(R.drawable.business_avatar_updated)
                // This branch runs only for the exact type "company". Any other value, including
                // null, takes the personal avatar and label. Both branches tint the avatar with
                // the same colour using SRC_IN.
                mBinding.rBeneficiaryItemAccountType.setColorFilter(
                    this.getColor(R.color.primaryColorAlt),
                    PorterDuff.Mode.SRC_IN
                )

                mBinding.recipientAccountType.text = this.getString(R.string.company)
            } else {
                mBinding.rBeneficiaryItemAccountType.setImageResource(R.drawable.personal_avatar_updated)
                mBinding.rBeneficiaryItemAccountType.setColorFilter(
                    this.getColor(R.color.primaryColorAlt),
                    PorterDuff.Mode.SRC_IN
                )

                mBinding.recipientAccountType.text = this.getString(R.string.personal)
            }

            //setup curreny flag and code
            val flagDrawable = it.currency?.let { currency ->
                getCurrencyImage(currency)
            }
            // When currency is null, flagDrawable is null, so the flag image is cleared and the
            // currency text is empty.
            mBinding.rBeneficiaryItemFlag.setImageDrawable(flagDrawable)
            mBinding.rBeneficiaryItemCurrencyTextView.text = it.currency

            //beneficiary nickname
            mBinding.rBeneficiaryItemName.text = it.nickname
            //beneficiary account number
            if (it.accountNumber != null && it.accountNumber != "") {
                // The account number takes precedence over the IBAN. The row is hidden only when
                // both are null or empty.
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
                mBinding.rBeneficiaryItemAccountNumber.text = it.accountNumber.toString()
            } else if (it.iban != null && it.iban != "") {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
                mBinding.rBeneficiaryItemAccountNumber.text = it.iban.toString()
            } else {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.GONE
            }

            //populate update only view
            val (changeInEmail, changeInRecipient, changeInAccount) = categorizeChanges(
                (it.pendingApproval?.changeset ?: emptyMap<String, Any>()) as Map<String, Any>
            )

            // A missing approval or changeset becomes an empty map. The triple comes back in the
            // order application, recipient, account. A group with no changes hides its header and
            // container, although setupTextView still attaches an empty layout to it.
            if (changeInAccount.isEmpty()) {
                mBinding.accountDetailsHeader.visibility = View.GONE
                mBinding.accountDetailsGroup.visibility = View.GONE
            }
            if (changeInRecipient.isEmpty()) {
                mBinding.recipientDetailsHeaderText.visibility = View.GONE
                mBinding.recipientDetailsGroup.visibility = View.GONE
            }
            if (changeInEmail.isEmpty()) {
                mBinding.applicationDetailsTextHeader.visibility = View.GONE
                mBinding.accountDetails1L3.visibility = View.GONE
            }
            // Each group is drawn into its own Updates Only container. The group strings must
            // match the ones setupTextView checks.
            setupTextView(changeInAccount, "account_details")
            setupTextView(changeInRecipient, "recipient_details")
            setupTextView(changeInEmail, "application_settings")
            // Builds the All Details tab after the Updates Only tab. Both read the same changeset.
            setupAllTextViews()

            //bottom layout fields
            if (it.pendingApproval != null) {
                // The footer appears only when there is a pending approval. It shows the
                // submitter's name, the creation date formatted by DateFormatHelper, and the admin
                // badge.
                mBinding.bottomLayout.visibility = View.VISIBLE
                // submittedByAdmin shows the admin badge next to the submitter name. Otherwise the
                // badge is hidden.
                if (it.pendingApproval!!.submittedByAdmin) {
                    mBinding.submitterIsCtAdmin.visibility = View.VISIBLE
                } else {
                    mBinding.submitterIsCtAdmin.visibility = View.GONE
                }
                mBinding.submitterName.text = it.pendingApproval!!.submitterName
                mBinding.submittedAtDate.text =
                    DateFormatHelper.formatDeliveryDate(it.pendingApproval!!.createdAt)
            } else {
                mBinding.bottomLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Builds three ordered lists that pair each current value with its field key. The key picks
     * the label, decides whether a country lookup is needed, and is checked against the changeset,
     * so these keys must match the changeset's key names exactly.
     */
    private fun setupAllTextViews() {
        val emailChange = beneficiary.email
        val firstNameChange = beneficiary.firstName
        val lastNameChange = beneficiary.lastName
        val currencyChange = beneficiary.currency
        val addressLine1Change = beneficiary.line1
        val addressLine2Change = beneficiary.line2
        val cityChange = beneficiary.city
        val stateChange = beneficiary.state
        val postCodeChange = beneficiary.postalCode
        val countryChange = beneficiary.country
        val bankChange = beneficiary.bankHolderName
        val bankAccountCountryChange = beneficiary.bankAccountCountry
        val accountNumberChange = beneficiary.accountNumber
        val sortCodeChange = beneficiary.sortCode
        val ibanChange = beneficiary.iban
        val bicSwift = beneficiary.bicSwift
        val abaChange = beneficiary.aba
        val bsbChange = beneficiary.bsb
        val routingNumber = beneficiary.routingNumber
        val cnaps = beneficiary.cnaps
        val accountType = beneficiary.accountType
        val bankBranchNumber = beneficiary.bankBranchNumber
        val regionalTaxId = beneficiary.cpfCnpj
        val bankCode = beneficiary.bankCode
        val companyNameChange = beneficiary.companyName
        val accountNickName = beneficiary.nickname

        // The list order here is the display order on the All Details tab. A null or blank value
        // is dropped later by filterNonNullValues.
        val accountDetailsList = listOf(
            currencyChange to "currency",
            bankAccountCountryChange to "bank_account_country",
            bankChange to "bank_holder_name",
            accountNumberChange to "account_number",
            sortCodeChange to "sort_code",
            ibanChange to "iban",
            bicSwift to "bic_swift",
            abaChange to "aba",
            bsbChange to "bsb",
            routingNumber to "routing_number",
            cnaps to "cnaps",
            accountType to "account_type",
            bankBranchNumber to "bank_branch_number",
            regionalTaxId to "cpf_cnpj",
            bankCode to "bank_code",
            beneficiary.bankAddress to "bank_address",
            beneficiary.bankName to "bank_name"
        )
        // Recipient fields in display order. These are the same nine keys that categorizeChanges
        // treats as recipient details.
        val recipientAddressDetailsList = listOf(
            companyNameChange to "company_name",
            firstNameChange to "first_name",
            lastNameChange to "last_name",
            addressLine1Change to "line1",
            addressLine2Change to "line2",
            cityChange to "city",
            stateChange to "state",
            postCodeChange to "postal_code",
            countryChange to "country"
        )
        // The email_notification row uses the constant "enabled" as its value only so that it
        // passes the blank filter. setUpTextViewNoChange works out the real text from
        // beneficiary.email.
        val applicationDetailsList = listOf(
            accountNickName to "nickname",
            "enabled" to "email_notification",
            emailChange to "email"
        )


        // Group strings must match the three cases in setupTextViewAllDetails, or the built layout
        // is never attached.
        setupTextViewAllDetails(accountDetailsList, "account_details")
        setupTextViewAllDetails(recipientAddressDetailsList, "recipient_details")
        setupTextViewAllDetails(applicationDetailsList, "application_settings")
    }

    /**
     * Sorts changeset entries by key. "email" and "nickname" go to application details, the nine
     * address keys go to recipient details, and every other key, unknown ones included, goes to
     * account details. For example, a changeset with city, iban and nickname yields ({nickname},
     * {city}, {iban}). Each value must be a map, or convertToChangeData throws and the whole view
     * setup fails.
     */
    private fun categorizeChanges(
        changeset: Map<String, Any>
    ): Triple<
            Map<String, ChangeData>, // For application_details
            Map<String, ChangeData>, // For recipient_details
            Map<String, ChangeData> // For account_details
            > {
        // Only these two keys count as application details. The email_notification field in
        // setupAllTextViews is not listed here.
        val applicationDetailsKeys = listOf(
            "email",
            "nickname"
        ) // Keys for application details
        val recipientDetailsKeys = listOf(
            "company_name",
            "first_name",
            "last_name",
            "line1",
            "line2",
            "city",
            "state",
            "postal_code",
            "country"
        ) // Keys for recipient details

        // Insertion-ordered maps, so rows appear in the order the changeset iterates its keys.
        val applicationDetails = mutableMapOf<String, ChangeData>()
        val recipientDetails = mutableMapOf<String, ChangeData>()
        val accountDetails = mutableMapOf<String, ChangeData>()

        // Process each entry in the changeset
        for ((key, value) in changeset) {
            // The branches are checked in order. Because "else" catches everything left over, a
            // new recipient key must be added to recipientDetailsKeys, or it will appear under
            // account details.
            when (key) {
                in applicationDetailsKeys -> {
                    applicationDetails[key] = convertToChangeData(value)
                }

                in recipientDetailsKeys -> {
                    recipientDetails[key] = convertToChangeData(value)
                }

                else -> {
                    // Any key not in applicationDetails or recipientDetails goes to accountDetails
                    accountDetails[key] = convertToChangeData(value)
                }
            }
        }

        // The order must match the destructuring in viewSetup: application first, then recipient,
        // then account.
        return Triple(applicationDetails, recipientDetails, accountDetails)
    }

    /**
     * Expects a map holding "current" and "change" entries. For example, {current="London",
     * change="Leeds"} gives ChangeData("London", "Leeds").
     */
    private fun convertToChangeData(value: Any?): ChangeData {
        return if (value is Map<*, *>) {
            // A current value that is not a string, or is absent, becomes null, which
            // setUpChangeTextView shows as "( Empty )".
            val current = value["current"] as? String
            // A change value that is not a string, or is absent, becomes an empty string, so the
            // NEW cell is shown blank.
            val change = value["change"] as? String ?: ""
            ChangeData(current, change)
        } else {
            // Any value that is not a map, including null, ends up here. The exception is not
            // caught in this class.
            throw IllegalArgumentException("Invalid data format for ChangeData")
        }
    }

    /**
     * Builds one vertical block per group: a bold label, then the OLD and NEW rows, and a divider
     * between items. The block is attached only when group is "account_details",
     * "recipient_details" or "application_settings". For an empty map it still attaches an empty
     * layout.
     */
    private fun setupTextView(keyValueMap: Map<String, ChangeData>, group: String) {
        var linearLayout = LinearLayout(this)
        val totalItems = keyValueMap.size
        var currentIndex = 0
        linearLayout.orientation = LinearLayout.VERTICAL

        // currentIndex counts from 1, so with 3 items, dividers follow items 1 and 2 and none
        // follows item 3.
        for (item in keyValueMap) {
            currentIndex++

            // Add the key TextView
            val key = item.key
            val keyTextView = TextView(this).apply {
                text = formatFieldName(key)
                textSize = 14f
                setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                typeface = resources.getFont(R.font.lato_bold)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The eight dp bottom margin separates the label from the OLD row beneath it.
                    setMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.eight_dp))  // Use dimen resource for margin
                }
            }
            linearLayout.addView(keyTextView)

            val textViewCurrent = TextView(this)
            val textViewChange = TextView(this)
            // Add the change data (old and new values) using existing method
            val changeSetItem = item.value
            // Country keys go through the country variant, so the rows show names from the
            // countries response instead of codes.
            if (key == "country" || key == "bank_account_country") {
                // The helpers append to the layout they are given and return that same layout, so
                // this reassignment keeps the reference unchanged.
                linearLayout = setUpChangeTextViewCountry(
                    linearLayout,
                    changeSetItem, textViewChange, textViewCurrent
                )
            } else {
                linearLayout = setUpChangeTextView(
                    linearLayout,
                    changeSetItem, textViewChange, textViewCurrent
                )
            }

            // Add a divider after each item except the last one
            if (currentIndex != totalItems) {
                // The divider spans the full width at a height of one dp, with eight dp above and
                // below it.
                val divider = View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.one_dp)
                    ).apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.eight_dp)
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.eight_dp)
                    }
                    setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.updateRecipientDivider
                        )
                    )
                }
                linearLayout.addView(divider)
            }
        }

        // Add the linear layout to the appropriate view based on the group
        when (group) {
            "account_details" -> mBinding.accountDetailsGroup.addView(linearLayout)
            "recipient_details" -> mBinding.recipientDetailsGroup.addView(linearLayout)
            "application_settings" -> mBinding.accountDetails1L3.addView(linearLayout)
        }
    }

    /**
     * Keeps only pairs whose value is non-null and not blank. For example, a value of "  " is
     * dropped here, even though the later checks only test for empty strings.
     */
    private fun filterNonNullValues(keyValueList: List<Pair<String?, String>>): List<Pair<String?, String>> {
        return keyValueList.filter { it.first?.isNotBlank() == true }
    }

    /**
     * Destructures each pair as (value, key), the reverse of their order in the lists. A field
     * with a changeset entry is drawn as OLD/NEW rows, and any other field as its plain current
     * value.
     */
    private fun setupTextViewAllDetails(keyValueMap: List<Pair<String?, String>>, group: String) {
        var linearLayout = LinearLayout(this)
        // The count is taken after filtering, so the divider rule below only counts fields that
        // are actually shown.
        val filteredMap = filterNonNullValues(keyValueMap)
        val totalItems = filteredMap.size
        var currentIndex = 0
        linearLayout.orientation = LinearLayout.VERTICAL

        // value is the beneficiary's current value and key is the field name used for labels and
        // changeset lookups.
        for ((value, key) in filteredMap) {
            currentIndex++

            // Add the key TextView
            if (value != null && value != "") {
                // Always reached after filtering, so every kept pair gets a label. The label's
                // four dp bottom margin is tighter than on the Updates Only tab.
                val keyTextView = TextView(this).apply {
                    text = formatFieldName(key)
                    textSize = 14f
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    typeface = resources.getFont(R.font.lato_bold)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            0,
                            0,
                            0,
                            resources.getDimensionPixelSize(R.dimen.four_dp)
                        )  // Use dimen resource for margin
                    }
                }
                linearLayout.addView(keyTextView)
            }


            // Check for changes in the changeset, if key exists in `changes`
            val hasChange = beneficiary.pendingApproval?.changeset?.containsKey(key) == true
            // Uses containsKey only. The entry is then converted and must be a map, or
            // convertToChangeData throws.
            if (hasChange) {
                val textViewCurrent = TextView(this)
                val textViewChange = TextView(this)
                // If there's a change, use setUpChangeTextView
                val changeData = convertToChangeData(
                    beneficiary.pendingApproval!!.changeset!![key]  // Get the map for this key
                )
                // The same country split as in setupTextView, so changed country fields show names
                // on both tabs.
                linearLayout = if (key == "country" || key == "bank_account_country") {
                    setUpChangeTextViewCountry(
                        linearLayout,
                        changeData, textViewChange, textViewCurrent
                    )
                } else {
                    setUpChangeTextView(
                        linearLayout,
                        changeData, textViewChange, textViewCurrent
                    )
                }
            }

            // If there's no change, use setUpTextViewNoChange for the existing value
            if (value != null && value != "" && !hasChange) {
                // Each field is shown once: either as change rows or as its plain value, never
                // both.
                linearLayout = setUpTextViewNoChange(linearLayout, key, value)
            }

            // Add a divider after each item except the last one
            if (currentIndex != totalItems && value != null && value != "") {
                // Dividers follow every kept item except the last. This is counted over the
                // filtered list, so dropped blank fields never leave a trailing divider.
                val divider = View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.one_dp)
                    ).apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.twelve_dp)
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.twelve_dp)
                    }
                    setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.updateRecipientDivider
                        )
                    )
                }
                linearLayout.addView(divider)
            }
        }

        // Add the linear layout to the appropriate view based on the group
        when (group) {
            "account_details" -> mBinding.allDetailsAccount.addView(linearLayout)
            "recipient_details" -> mBinding.allDetailsAddress.addView(linearLayout)
            "application_settings" -> mBinding.allDetailsApplication.addView(linearLayout)
        }
    }

    /**
     * Appends one value line for an unchanged field and returns the same layout it was given.
     */
    private fun setUpTextViewNoChange(
        linearLayout: LinearLayout,
        propertyName: String,
        propertyValue: String
    ): LinearLayout {
        val textViewChange = TextView(this)
        // Country keys show the looked-up name. email_notification is derived from
        // beneficiary.email. Every other key shows propertyValue unchanged.
        when (propertyName) {
            "country", "bank_account_country" -> {
                // The country lookup uses the countries response. A code it does not know is shown
                // as "Unknown Country".
                textViewChange.text = getCountryNameByCode(propertyValue).first
                textViewChange.textSize = 16f
                textViewChange.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
                textViewChange.typeface = resources.getFont(R.font.lato_bold)
                linearLayout.addView(textViewChange)

            }

            "email_notification" -> {
                // Shows Enabled only when the email is neither empty nor null. For example, an
                // empty string and null both give Disabled. The propertyValue passed in is ignored
                // in this case.
                if (beneficiary.email != "") {
                    if (beneficiary.email != null) {
                        textViewChange.text = getString(R.string.enabled)
                    } else {
                        textViewChange.text = getString(R.string.disabled)
                    }
                } else {
                    textViewChange.text = getString(R.string.disabled)
                }
                textViewChange.textSize = 16f
                textViewChange.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
                textViewChange.typeface = resources.getFont(R.font.lato_bold)
                linearLayout.addView(textViewChange)
            }

            else -> {
                // Plain fields show the raw value with the same size, colour and font as the other
                // cases.
                textViewChange.text = propertyValue
                textViewChange.textSize = 16f
                textViewChange.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
                textViewChange.typeface = resources.getFont(R.font.lato_bold)
                linearLayout.addView(textViewChange)
            }
        }
        return linearLayout
    }

    /**
     * Appends two horizontal rows. The first holds an OLD label and the current value on a warning
     * background. The second holds a NEW label and the changed value on a confirmation background.
     * A null current shows "( Empty )", and an empty change shows a blank cell.
     */
    private fun setUpChangeTextView(
        linearLayout: LinearLayout,
        changeSetItem: ChangeData,
        textViewChange: TextView,
        textViewCurrent: TextView
    ): LinearLayout {

        //first linear layout containing the old value
        val oldLinearLayout = LinearLayout(this)
        oldLinearLayout.orientation = LinearLayout.HORIZONTAL

        val keyTextView = TextView(this)
        keyTextView.text = getString(R.string.old)
        keyTextView.setTextColor(ContextCompat.getColor(this, R.color.errorText))
        keyTextView.typeface = resources.getFont(R.font.lato_bold)


        // paddingFour holds the eight dp size and paddingTwoPointOne the twelve dp size. Labels
        // are padded eight dp on every side, and values eight dp horizontally and twelve dp
        // vertically.
        val paddingFour = resources.getDimensionPixelSize(R.dimen.eight_dp)
        val paddingTwoPointOne = resources.getDimensionPixelSize(R.dimen.twelve_dp)
        keyTextView.setPadding(paddingFour, paddingFour, paddingFour, paddingFour)
        // A null current means the field had no earlier value, so placeholder text is shown
        // instead of an empty cell.
        if (changeSetItem.current == null) {
            textViewCurrent.text = "( Empty )"
        } else {
            textViewCurrent.text = changeSetItem.current
        }
        textViewCurrent.textSize = 16f
        textViewCurrent.setTextColor(ContextCompat.getColor(this, R.color.errorText))
        textViewCurrent.typeface = resources.getFont(R.font.lato_bold)
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, // width
            ViewGroup.LayoutParams.WRAP_CONTENT  // height
        )

        // Set the weight to 1
        params.weight = 1f

        // Apply the layout parameters to the TextView
        textViewCurrent.layoutParams = params
        textViewCurrent.setPadding(
            paddingFour,
            paddingTwoPointOne,
            paddingFour,
            paddingTwoPointOne
        )
        // Because of the weight of 1, the value takes the row's remaining width, and END gravity
        // then right-aligns the text next to the OLD label.
        textViewCurrent.gravity = Gravity.END
        textViewCurrent.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.warningAt20
            )
        )

        oldLinearLayout.addView(keyTextView)
        oldLinearLayout.addView(textViewCurrent)
        linearLayout.addView(oldLinearLayout)

        //second linear layout containing the new value
        val newLinearLayout = LinearLayout(this)
        newLinearLayout.orientation = LinearLayout.HORIZONTAL

        val keyTextView2 = TextView(this)
        keyTextView2.text = "NEW"
        keyTextView2.setTextColor(ContextCompat.getColor(this, R.color.confirmation))
        keyTextView2.typeface = resources.getFont(R.font.lato_bold)
        keyTextView2.setPadding(
            resources.getDimensionPixelSize(R.dimen.three_dp),
            paddingFour,
            paddingFour,
            paddingFour
        )
        // change is never null after convertToChangeData, so toString only returns the string
        // itself.
        textViewChange.text = changeSetItem.change.toString()
        textViewChange.textSize = 16f
        textViewChange.setTextColor(ContextCompat.getColor(this, R.color.confirmation))
        textViewChange.typeface = resources.getFont(R.font.lato_bold)
        textViewChange.layoutParams = params
        textViewChange.setPadding(
            paddingFour,
            paddingTwoPointOne,
            paddingFour,
            paddingTwoPointOne
        )
        // params is the same object already given to textViewCurrent, so this right margin applies
        // to both value cells. Changing params here changes both rows.
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.twelve_dp)
        textViewChange.layoutParams = params
        textViewChange.gravity = Gravity.END
        textViewChange.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.confirmationAt10
            )
        )

        newLinearLayout.addView(keyTextView2)
        newLinearLayout.addView(textViewChange)
        linearLayout.addView(newLinearLayout)

        return linearLayout
    }

    /**
     * Same layout and styling as setUpChangeTextView, but both values are passed through
     * getCountryNameByCode first. Any code not found in the countries response is shown as
     * "Unknown Country".
     */
    private fun setUpChangeTextViewCountry(
        linearLayout: LinearLayout,
        changeSetItem: ChangeData,
        textViewChange: TextView,
        textViewCurrent: TextView
    ): LinearLayout {
        val oldLinearLayout = LinearLayout(this)
        oldLinearLayout.orientation = LinearLayout.HORIZONTAL

        val keyTextView = TextView(this)
        keyTextView.text = getString(R.string.old)
        keyTextView.setTextColor(ContextCompat.getColor(this, R.color.errorText))
        keyTextView.typeface = resources.getFont(R.font.lato_bold)


        val paddingFour = resources.getDimensionPixelSize(R.dimen.eight_dp)
        val paddingTwoPointOne = resources.getDimensionPixelSize(R.dimen.twelve_dp)
        keyTextView.setPadding(paddingFour, paddingFour, paddingFour, paddingFour)
        // The current code is converted to a string before the lookup, so a null current is looked
        // up as the string "null".
        textViewCurrent.text = getCountryNameByCode(changeSetItem.current.toString()).first
        textViewCurrent.textSize = 16f
        textViewCurrent.setTextColor(ContextCompat.getColor(this, R.color.errorText))
        textViewCurrent.typeface = resources.getFont(R.font.lato_bold)
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, // width
            ViewGroup.LayoutParams.WRAP_CONTENT  // height
        )

        // Set the weight to 1
        params.weight = 1f

        // Apply the layout parameters to the TextView
        textViewCurrent.layoutParams = params
        textViewCurrent.setPadding(
            paddingFour,
            paddingTwoPointOne,
            paddingFour,
            paddingTwoPointOne
        )
        textViewCurrent.gravity = Gravity.END
        textViewCurrent.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.warningAt20
            )
        )

        oldLinearLayout.addView(keyTextView)
        oldLinearLayout.addView(textViewCurrent)
        linearLayout.addView(oldLinearLayout)

        //second linear layout to contain the new value
        val newLinearLayout = LinearLayout(this)
        newLinearLayout.orientation = LinearLayout.HORIZONTAL

        val keyTextView2 = TextView(this)
        keyTextView2.text = "NEW"
        keyTextView2.setTextColor(ContextCompat.getColor(this, R.color.confirmation))
        keyTextView2.typeface = resources.getFont(R.font.lato_bold)
        keyTextView2.setPadding(
            resources.getDimensionPixelSize(R.dimen.three_dp),
            paddingFour,
            paddingFour,
            paddingFour
        )
        // The new country code is looked up the same way as the current one.
        textViewChange.text = getCountryNameByCode(changeSetItem.change.toString()).first
        textViewChange.textSize = 16f
        textViewChange.setTextColor(ContextCompat.getColor(this, R.color.confirmation))
        textViewChange.typeface = resources.getFont(R.font.lato_bold)
        textViewChange.layoutParams = params
        textViewChange.setPadding(
            paddingFour,
            paddingTwoPointOne,
            paddingFour,
            paddingTwoPointOne
        )
        textViewChange.gravity = Gravity.END
        textViewChange.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.confirmationAt10
            )
        )

        newLinearLayout.addView(keyTextView2)
        newLinearLayout.addView(textViewChange)
        linearLayout.addView(newLinearLayout)

        return linearLayout
    }

    /**
     * Four keys have fixed labels. All others are split on underscores and the first letter of
     * each word is capitalised using Locale.ROOT. For example, "bank_account_country" becomes
     * "Bank Account Country" and "cpf_cnpj" becomes "Cpf Cnpj".
     */
    private fun formatFieldName(fieldName: String): String {
        return when (fieldName) {
            "nickname" -> "Reference Name"
            "line1" -> "Street Address"
            "line2" -> "Address Line 2"
            "state" -> "State / Province / Region"
            else -> {
                // Letters that are already uppercase, and characters that are not letters, are
                // kept as they are. Only lowercase first letters are changed.
                fieldName
                    .split("_") // Split by underscore
                    .joinToString(" ") { // Join words back with space
                        it.replaceFirstChar { char ->
                            if (char.isLowerCase()) char.titlecase(Locale.ROOT) else char.toString()
                        }
                    }
            }
        }
    }

    /**
     * Looks up a drawable named "currency_" plus the lowercase code, so "EUR" becomes
     * currency_eur. getIdentifier returns 0 when no such drawable exists, and then the generic
     * flag drawable is used.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // The code is lowercased because Android resource names are lowercase.
        val drawableResourceName = "currency_${currencyCode.lowercase()}"
        // Get resource ID
        val resourceId = resources.getIdentifier(drawableResourceName, "drawable", packageName)
        // Return the drawable or a fallback image
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            // Fallback image if no match is found
            ResourcesCompat.getDrawable(resources, resources.getIdentifier("flag", "drawable", packageName), null)
        }
    }

    /**
     * Shows only the no-internet view and hides both the main and maintenance views.
     * showUnderMaintenanceView below does the reverse for the maintenance view.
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
     * A non-cancelable dialog. Retry reloads the beneficiary when online, or flashes the reconnect
     * banner when offline. Cancel closes the whole screen.
     */
    private fun showServerError() {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isConnected =
                    NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isConnected) {
                    // Same null-id guard as the other retry paths, so getBeneficiary is only
                    // called with a real id.
                    if (beneficiaryUUID == null) {
                        finish()
                        return@setPositiveButton
                    }
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                // The dialog is dismissed after either retry branch. Offline, the user is left on
                // the current view and the banner hides after 2000 ms.
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create().show()
    }

    /**
     * Non-cancelable with a single OK button, so the only way forward is the logout in
     * handleLogout.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { dialog, which ->
            handleLogout()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Clears the stored tokens first, then deletes the Firebase messaging token. Navigation runs
     * in the completion listener, so it happens whether the deletion succeeds or fails.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        // Tokens are cleared before the Firebase call, so they are already gone even if the token
        // deletion never completes.
        authToken.clearTokens()

        // Clear the FCM token from Firebase
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            // After deleting the token, navigate to the FirstActivity
            val intent = Intent(this, FirstActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
            // return to screens that needed the old session.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Reads the countries map from the view model's last countries response. A missing response,
     * missing data or unknown code gives "Unknown Country".
     */
    private fun getCountryNameByCode(countryCode: String): Pair<String, String> {
        val countryName =
            mViewModel.getCountriesResponse.value?.data?.get(countryCode) ?: "Unknown Country"
        // Both halves of the pair hold the same name, and every caller uses only first.
        return Pair(countryName, countryName)
    }

}
