/*
 * Shows pending same-currency payment batches in two lists: batches to approve, passed in through
 * the launching intent, and batches the user submitted, fetched through the view model. onCreate
 * inflates the bindings and reads the intent list. initializeViewModel then wires observers, click
 * listeners and the result launcher before it asks for the user. Each userData emission runs
 * viewSetup, which picks visible sections from the payment permissions and draws the approvals
 * rows. Tapping a row opens the detail screen through approvalsResultLauncher; a RESULT_OK reply
 * removes that batch by uuid and redraws its list. View-model errors swap the main view for
 * no-internet or maintenance views or a dialog.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.GetPendingApprovalsBody
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.ActivitySameCurrencyPaymentsApprovalsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ApprovalsFragmentViewModel
import com.garneria.android.view_model.ApprovalsFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.FormatAmountAndCurrencyHelper
import helpers.GetImageHelpers
import helpers.ToastHelper
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

/**
 * All screen state lives in these fields. mBinding, mViewModel and approvalsResultLauncher are
 * lateinit, so every listener and observer that reads them depends on onCreate and
 * initializeViewModel having assigned them first.
 */
class SameCurrencyPaymentsApprovalsActivity : BaseAuthActivity() {
    /**
     * Assigned inside the coroutine in initializeViewModel. The network receiver is only
     * registered in onStart, which comes after onCreate, so its call to getUser finds this already
     * set.
     */
    private lateinit var mViewModel: ApprovalsFragmentViewModel
    private lateinit var mBinding: ActivitySameCurrencyPaymentsApprovalsBinding
    /**
     * Bound to the activity's own root, so the overlay views must be part of the activity layout
     * and not a separate inflation.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Last user passed to viewSetup; null until userData first emits.
     */
    private var userResponse: UserResponse? = null

    /**
     * Set on every viewSetup call; its payment list decides which sections and tabs are visible.
     */
    private lateinit var permissions: Permissions

    /**
     * Shared by both row lists, so results from any opened batch come back to the single callback
     * in setupActivityResultLaunchers.
     */
    private lateinit var approvalsResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Filled once from the intent extra and never refetched here; it only shrinks when the detail
     * screen returns RESULT_OK with a matching uuid.
     */
    private var pendingApprovalSameCurrencyPayments: MutableList<PendingApproval> = mutableListOf()
    /**
     * Rebuilt by the pendingApprovalsResponse observer, which keeps only items of type
     * payment_batch. It shrinks the same way as the approvals list.
     */
    private var pendingApprovalSameCurrencyPaymentsSubmittedByMe: MutableList<PendingApproval> =
        mutableListOf()
    /**
     * While true, the first online tap on the submissions tab fetches; the flag then turns false,
     * so later taps reuse the list held here.
     */
    private var isInitialCompletedLoad = true
    /**
     * Either "approvals" or "submissions". setupApprovalsView draws only under "approvals", and
     * viewSetup's submitter-and-approver branch reads it to keep the current tab.
     */
    private var activeTab = "approvals"  // Initial active tab

    //Monitoring the Internet Connection
    private var wasNoInternet = true

    // Create a broadcast receiver
    private val networkChangeReceiver = object : BroadcastReceiver() {
        // Asks NetworkAvailabilityHelper for the current state and ignores the intent's extras, so
        // any connectivity broadcast is treated as a fresh check.
        override fun onReceive(context: Context, intent: Intent) {
            val isOnline = NetworkAvailabilityHelper.isNetworkAvailable(this@SameCurrencyPaymentsApprovalsActivity)
            val isOffline = !isOnline
            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // Check for the condition and execute the action
            if (wasNoInternet && !isOffline && isNoInternetViewVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            }

            // Update the internet status for the next check
            wasNoInternet = isOffline
        }
    }
    /**
     * Registration in onStart pairs with unregistration in onStop. Unregistering a receiver that
     * was never registered throws, so the two must stay balanced.
     */
    override fun onStart() {
        super.onStart()
        // Register the broadcast receiver
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent and then made the content view; every later view
        // lookup goes through this binding.
        mBinding = ActivitySameCurrencyPaymentsApprovalsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Selects the dark or light Lottie asset once, at creation. A theme change that recreates
        // the activity picks the asset again.
        val isDarkMode = SystemSettingsHelper.isSystemInDarkTheme(this)
        val jsonAssetName =
            if (isDarkMode) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(jsonAssetName)
        // The animation runs from the start but stays hidden. The isLoading observer only toggles
        // visibility and the background tint.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        // The overlay container is made transparent so it does not dim the screen until loading
        // starts.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

        //Initialize the new_currency_transfer_reconnect_layout
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // Like the loading overlay, the reconnect animation keeps playing while hidden. The retry
        // paths show it for two seconds.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        val intent = intent
        // If the extra is missing, the list is empty, and setupApprovalsView later shows the
        // no-pending-approvals placeholder.
        pendingApprovalSameCurrencyPayments = intent.getParcelableArrayListExtra(
            "SAME_CURRENCY_PAYMENT_APPROVALS"
        ) ?: mutableListOf()

        // Runs last, so the bindings and the intent list exist before any observer or listener can
        // touch them.
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy: the factory and both repositories are built only on
        // first access, at the assignment inside the coroutine. A retained view model is reused
        // after recreation without calling the factory.
        val viewModel: ApprovalsFragmentViewModel by viewModels {
            val approvalsRepository = PendingApprovalsRepository(application)
            val userRepository = UserRepository(application)
            ApprovalsFragmentViewModelFactory(approvalsRepository, userRepository)
        }

        // lifecycleScope runs on Dispatchers.Main.immediate, and this block never suspends. It
        // therefore runs synchronously inside onCreate, which keeps registerForActivityResult
        // before the STARTED state, as the Activity Result API requires.
        lifecycleScope.launch {
            mViewModel = viewModel
            setupObservers()
            setupClickListeners()
            setupActivityResultLaunchers()

            // When offline at start, nothing is requested. Recovery comes from the network
            // receiver, the try-again button, or the maintenance retry button.
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@SameCurrencyPaymentsApprovalsActivity)
            if (isNetworkAvailable) {
                mViewModel.getUser()
            } else {
                // Show no internet view
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Registers the callback that keeps both lists in sync with what the detail screen did to a
     * batch.
     */
    private fun setupActivityResultLaunchers() {
        // Register the ActivityResultLauncher
        approvalsResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Set the result to RESULT_OK
                setResult(RESULT_OK)
                // A missing uuid stops here, after setResult, so no list is touched.
                var approvalUuid =
                    result.data?.getStringExtra("PAYMENT_BATCH_UUID")
                // Retrieve the reason string from the extras (either "approved", "discarded" or "rejected")
                val reason = result.data?.getStringExtra("PAYMENT_BATCH_APPROVAL_RESULT")

                // Handle the approval or rejection based on the reason returned
                approvalUuid?.let { uuid ->
                    // Get toast resources (title, message, and image) based on the approval result reason

                    val toastResources = getToastResources(reason)
                    // Show the appropriate Toast based on the reason string
                    if (toastResources != null) {
                        val (title, message, imageResId) = toastResources
                        ToastHelper.showCustomToast(this, title, message, imageResId)
                    }

                    // Check which list held the approval
                    val wasInSubmittedByMe =
                        pendingApprovalSameCurrencyPaymentsSubmittedByMe.any { it.item?.get("uuid")?.toString() == uuid }
                    val wasInOriginalList =
                        pendingApprovalSameCurrencyPayments.any { it.item?.get("uuid")?.toString() == uuid }

                    // Remove the approval safely
                    pendingApprovalSameCurrencyPayments = pendingApprovalSameCurrencyPayments
                        .filter { it.item?.get("uuid")?.toString() != uuid }.toMutableList()
                    pendingApprovalSameCurrencyPaymentsSubmittedByMe =
                        pendingApprovalSameCurrencyPaymentsSubmittedByMe.filter { it.item?.get("uuid")?.toString() != uuid }
                            .toMutableList()

                    // Update the appropriate list of pending approvals
                    if (wasInSubmittedByMe) {
                        // The approval was submitted by the user, reflect changes in that list

                        setupSubmissionsView()
                    } else if (wasInOriginalList) {
                        setupApprovalsView()
                    }
                }
            }
        }

    }

    private fun setupClickListeners() {
        // Plain back navigation sets no result here, so the caller gets whatever setResult call
        // came last, if any.
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        // The approvals tab never fetches; it reuses the intent-supplied list. The submissions
        // placeholder is hidden here because clickOnApprovalsTab does not touch it.
        mBinding.tabApprovals.setOnClickListener {
            activeTab = "approvals"
            clickOnApprovalsTab()
            mBinding.noPendingSubmissionApprovals.visibility = View.GONE
        }

        // Switching to submissions needs a connection even when the list is already held. When
        // offline, the no-internet view replaces the screen and activeTab is left unchanged.
        mBinding.tabSubmissions.setOnClickListener {

            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                activeTab = "submissions"
                clickOnSubmissionsTab()
                mBinding.noPendingApprovalsView.visibility = View.GONE
                if (isInitialCompletedLoad) {
                    isInitialCompletedLoad = false
                    // Same request body as the submitter branch of viewSetup. The reply reaches
                    // the pendingApprovalsResponse observer, which rebuilds the submitted list and
                    // calls setupSubmissionsView.
                    val getPendingApprovalsBody = GetPendingApprovalsBody(true, false, null)
                    mViewModel.getPendingApprovals(getPendingApprovalsBody)

                }
            } else {
                // Show no internet view
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // On success the screen is reloaded through getUser and viewSetup, not by redrawing the
        // current lists directly.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable =
                NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                // Hide no internet view
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                // Show reconnect view and no internet view
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Hide reconnect view after 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2000ms = 2 seconds
            }
        }

        // While offline, the maintenance view is hidden too, so only the no-internet view stays
        // visible after a failed retry.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isNetworkAvailable =
                NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                // Hide under maintenance view
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                // Show reconnect view and no internet view
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Hide reconnect view after 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2000ms = 2 seconds
            }
        }

        // Both view-payments buttons return the same EVENT_RESULT value, so the caller cannot tell
        // them apart.
        mBinding.viewSameCurrencyPaymentsBtn.setOnClickListener{
            val  resultIntent =  Intent()
            resultIntent.putExtra("EVENT_RESULT", "viewSameCurrencyPayments")
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        mBinding.viewSameCurrencyPaymentsBtn1.setOnClickListener{
            val  resultIntent =  Intent()
            resultIntent.putExtra("EVENT_RESULT", "viewSameCurrencyPayments")
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        // Both dashboard buttons return "goToDashboard" with RESULT_OK. This overrides any bare
        // RESULT_OK set earlier by the launcher callback.
        mBinding.backToDashboardBtn.setOnClickListener{
            val  resultIntent =  Intent()
            resultIntent.putExtra("EVENT_RESULT", "goToDashboard")
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        mBinding.backToDashboardBtn1.setOnClickListener{
            val  resultIntent =  Intent()
            resultIntent.putExtra("EVENT_RESULT", "goToDashboard")
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun setupObservers() {
        // Observers bound to this activity's lifecycle receive values only while it is at least
        // STARTED. While loading, the overlay shows the animation on the overlayBackground tint,
        // and otherwise it goes back to transparent.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
            }
        }

        //ErrorMessage
        mViewModel.errorMessage.observe(this) { error ->
            error?.let {
                when (it) {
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

        // [GET USER] Observe UserData
        mViewModel.userData.observe(this) { userResponse ->
            userResponse?.let {
                viewSetup(it)
            }
        }

        // [GET PENDING APPROVALS] Observe PendingApprovals
        mViewModel.pendingApprovalsResponse.observe(this) { pendingApprovalsResponse ->
            pendingApprovalsResponse?.let {
                pendingApprovalSameCurrencyPaymentsSubmittedByMe.clear()
                for (item in pendingApprovalsResponse.data) {
                    if (item.item != null && item.item["type"] as String == "payment_batch") {
                        pendingApprovalSameCurrencyPaymentsSubmittedByMe.add(item)
                    }
                }
                setupSubmissionsView()
            }
        }

        // [ACCEPT-DISCARD PENDING APPROVALS] Observe Error Message from accept-reject pending approval
        mViewModel.errorMessageAcceptPendingApprovals.observe(this) { _ ->
        }


    }

    /**
     * Branches on the payment permission list, checked in this order. Admin wins first, so a user
     * with both admin and submitter gets the approvals-only layout.
     */
    private fun viewSetup(userResponse: UserResponse) {
        this.userResponse = userResponse
        userResponse?.let {
            permissions = userResponse.permissions
            val userPermissions = permissions.payment

            if (userPermissions.contains("admin")) {
                // Beneficiary
                // Beneficiary -> pending approvals
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
                mBinding.recipientApprovalsTextView.visibility = View.VISIBLE
                // Beneficiary -> pending submissions
                mBinding.recipientSubmissionsView.visibility = View.GONE
                mBinding.recipientSubmissionsTextView.visibility = View.GONE
            } else if (userPermissions.contains("approver") && !userPermissions.contains("submitter")) {
                // Approver
                // Beneficiary -> pending approvals
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
                mBinding.recipientApprovalsTextView.visibility = View.VISIBLE
                // Beneficiary -> pending submissions
                mBinding.recipientSubmissionsView.visibility = View.GONE
                mBinding.recipientSubmissionsTextView.visibility = View.GONE
            } else if (userPermissions.contains("submitter") && !userPermissions.contains("approver")) {
                // Submitter
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                mBinding.recipientApprovalsView.visibility = View.GONE
                mBinding.recipientApprovalsTextView.visibility = View.GONE
                mBinding.recipientSubmissionsView.visibility = View.VISIBLE
                mBinding.recipientSubmissionsTextView.visibility = View.VISIBLE
                // For Submitters, set selected submissions tab
                activeTab = "submissions"
                val getPendingApprovalsBody = GetPendingApprovalsBody(true, false, null)
                mViewModel.getPendingApprovals(getPendingApprovalsBody)

            } else if (userPermissions.contains("submitter") && userPermissions.contains("approver")) {
                // Both
                // Beneficiary -> pending approvals
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.VISIBLE
                mBinding.recipientApprovalsView.visibility = if (activeTab == "approvals") View.VISIBLE else View.GONE
                mBinding.recipientApprovalsTextView.visibility = if (activeTab == "approvals") View.VISIBLE else View.GONE
                // Beneficiary -> pending submissions
                mBinding.recipientSubmissionsView.visibility = if (activeTab == "submissions") View.VISIBLE else View.GONE
            } else {
                // NOT APPROVER/SUBMITTER/ADMIN
                // Beneficiary -> pending approvals tab
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
            }
            // Called for every branch. It draws only when activeTab is "approvals".
            setupApprovalsView()
        }
    }

    /**
     * Redraws the approvals rows from the in-memory list, one inflated item per batch, and does
     * nothing on the submissions tab.
     */
    private fun setupApprovalsView() {
        // Check if active tab is 'approvals'

        if (activeTab == "approvals") {
            // Show or hide views based on the number of pending approvals
            if (pendingApprovalSameCurrencyPayments.size == 0) {
                mBinding.recipientApprovalsView.visibility = View.GONE
                mBinding.recipientApprovalsTextView.visibility = View.GONE
                mBinding.noPendingApprovalsView.visibility = View.VISIBLE
            } else {
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
                mBinding.recipientApprovalsTextView.visibility = View.VISIBLE
                mBinding.noPendingApprovalsView.visibility = View.GONE
                // Clear previous views
                mBinding.recipientApprovalsDynamicView.removeAllViews()
                // Populate views
                for (item in pendingApprovalSameCurrencyPayments) {
                    // Inflates with the container as parent but without attaching it, so layout
                    // params come from the container and the single addView at the end attaches
                    // the row.
                    val inflater = LayoutInflater.from(this)
                    val customView = inflater.inflate(
                        R.layout.pending_approval_same_currency_payment_item,
                        mBinding.recipientApprovalsDynamicView,
                        false
                    )

                    val pendingApprovalsSameCurrencyPaymentCountTextView =
                        customView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentCountTextView)
                    val pendingApprovalSameCurrencyPaymentReference =
                        customView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentReference)
                    val pendingApprovalsSameCurrencyPaymentCurrencyIcon =
                        customView.findViewById<ImageView>(R.id.pendingApprovalsSameCurrencyPaymentCurrencyIcon)
                    val pendingApprovalsSameCurrencyPaymentAmount =
                        customView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentAmount)

                    // Each row reads fields by key from the item map. A missing uuid or reason
                    // turns into the text "null" through toString.
                    val itemData = item.item as Map<String, Any>
                    val uuid = itemData["uuid"].toString()
                    // A missing or non-numeric count becomes 0 and displays as "0 Payments". A
                    // fractional number is truncated by toInt.
                    val paymentsCount = (itemData["payments_count"] as? Number)?.toInt() ?: 0
                    val reason = itemData["reason"].toString()
                    val currency = itemData["currency"] as? String
                    // The total is read as text and parsed back. Example: 1250.5 becomes "1250.5",
                    // then 1250.5 is passed to formatAmount with the currency.
                    val allocatedAmount = itemData["allocated_total"].toString()

                    pendingApprovalsSameCurrencyPaymentCountTextView.text = formatPaymentCount(paymentsCount)

                    pendingApprovalSameCurrencyPaymentReference.text = reason
                    // A missing currency leaves the icon empty, because the let block is skipped
                    // and null is set as the drawable.
                    pendingApprovalsSameCurrencyPaymentCurrencyIcon.setImageDrawable(
                        currency?.let { GetImageHelpers.getCurrencyImage(this, it) })

                    pendingApprovalsSameCurrencyPaymentAmount.text = FormatAmountAndCurrencyHelper.formatAmount(
                        allocatedAmount.toDouble(),
                        currency!!
                    )

                    // The uuid is captured per row and sent to the detail screen. The reply comes
                    // back to the launcher callback, which removes the batch with the same uuid.
                    customView.setOnClickListener {
                        // Open ShowSameCurrencyPaymentPendingApprovalActivity with uuid
                        val intent = Intent(this, ShowSameCurrencyPaymentPendingApprovalActivity::class.java)
                        intent.putExtra("PAYMENT_BATCH_UUID", uuid)
                        approvalsResultLauncher.launch(intent)
                    }

                    mBinding.recipientApprovalsDynamicView.addView(customView)
                }
            }
        }
    }

    /**
     * Same row building as setupApprovalsView but for submitted batches. Unlike that method, it
     * does not check activeTab before showing its section.
     */
    private fun setupSubmissionsView() {
        // Show or hide views based on the number of pending approvals submitted by me
        if (pendingApprovalSameCurrencyPaymentsSubmittedByMe.size == 0) {
            mBinding.recipientSubmissionsView.visibility = View.GONE
            mBinding.recipientSubmissionsTextView.visibility = View.GONE
            mBinding.noPendingSubmissionApprovals.visibility = View.VISIBLE
        } else {
            mBinding.recipientSubmissionsView.visibility = View.VISIBLE
            mBinding.recipientSubmissionsTextView.visibility = View.VISIBLE
            mBinding.noPendingSubmissionApprovals.visibility = View.GONE

            // Clear previous views
            mBinding.recipientSubmissionsDynamicView.removeAllViews()

            // Populate views
            for (item in pendingApprovalSameCurrencyPaymentsSubmittedByMe) {
                val inflater = LayoutInflater.from(this)
                val customView = inflater.inflate(
                    R.layout.pending_approval_same_currency_payment_item,
                    mBinding.recipientSubmissionsDynamicView,
                    false
                )
                val pendingApprovalsSameCurrencyPaymentCountTextView =
                    customView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentCountTextView)
                val pendingApprovalSameCurrencyPaymentReference =
                    customView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentReference)
                val pendingApprovalsSameCurrencyPaymentCurrencyIcon =
                    customView.findViewById<ImageView>(R.id.pendingApprovalsSameCurrencyPaymentCurrencyIcon)
                val pendingApprovalsSameCurrencyPaymentAmount =
                    customView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentAmount)

                val itemData = item.item as Map<String, Any>
                val uuid = itemData["uuid"].toString()
                val paymentsCount = (itemData["payments_count"] as? Number)?.toInt() ?: 0
                val reason = itemData["reason"].toString()
                val currency = itemData["currency"] as? String
                val allocatedAmount = itemData["allocated_total"].toString()

                pendingApprovalsSameCurrencyPaymentCountTextView.text = formatPaymentCount(paymentsCount)

                pendingApprovalSameCurrencyPaymentReference.text = reason
                pendingApprovalsSameCurrencyPaymentCurrencyIcon.setImageDrawable(
                    currency?.let { GetImageHelpers.getCurrencyImage(this, it) })

                pendingApprovalsSameCurrencyPaymentAmount.text = FormatAmountAndCurrencyHelper.formatAmount(
                    allocatedAmount.toDouble(),
                    currency!!
                )

                customView.setOnClickListener {
                    // Open ShowSameCurrencyPaymentPendingApprovalActivity with uuid
                    val intent = Intent(this, ShowSameCurrencyPaymentPendingApprovalActivity::class.java)
                    intent.putExtra("PAYMENT_BATCH_UUID", uuid)
                    approvalsResultLauncher.launch(intent)
                }

                mBinding.recipientSubmissionsDynamicView.addView(customView)
            }
        }
    }

    /**
     * The main, no-internet and maintenance views are kept mutually exclusive by setting all three
     * on each switch.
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
     * The dialog cannot be dismissed by back or an outside tap, so the user must choose. Retry
     * reloads the user when online, or flashes the reconnect layout when offline. Cancel closes
     * the whole screen.
     */
    private fun showServerError() {
        AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isNetworkAvailable =
                    NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isNetworkAvailable) {
                    mViewModel.getUser()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000) // 2000ms = 2 seconds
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

    /**
     * Non-cancelable with a single OK button, so the only way on from here is the logout path.
     */
    private fun showLogoutAlertDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { dialog, _ ->
            handleLogout()
        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Local tokens are cleared at once. Navigation waits for the Firebase token deletion to
     * complete, whether it succeeds or fails.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { _ ->
                val intent = Intent(this, FirstActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes this screen and everything beneath it, so back
                // cannot return to an authenticated screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
    }

    /**
     * Singular only for exactly one. For example, 1 gives "1 Payment", while 0 gives "0 Payments"
     * and 3 gives "3 Payments".
     */
    private fun formatPaymentCount(paymentsCount: Int): String {
        return if (paymentsCount == 1) {
            "1 Payment"
        } else {
            "$paymentsCount Payments"
        }
    }

    /**
     * Restyles the tabs and toggles section visibility only. It does not redraw rows, so it shows
     * whatever setupApprovalsView last added.
     */
    private fun clickOnApprovalsTab() {
        val pendingApprovalsSize = pendingApprovalSameCurrencyPayments.size

        if (pendingApprovalsSize == 0) {
            mBinding.recipientApprovalsView.visibility = View.GONE
            mBinding.recipientApprovalsTextView.visibility = View.GONE
            mBinding.noPendingApprovalsView.visibility = View.VISIBLE
        } else {
            mBinding.recipientApprovalsView.visibility = View.VISIBLE
            mBinding.noPendingApprovalsView.visibility = View.GONE
        }

        // Active tab styling is the background drawable, primary colour and bold font. The
        // inactive tab gets transparent, sub-text colour and regular font. clickOnSubmissionsTab
        // applies the same pair in reverse.
        mBinding.tabApprovals.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.tabApprovalsIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.primaryTextColor),
            PorterDuff.Mode.SRC_IN
        )
        mBinding.tabApprovalsText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.primaryTextColor
            )
        )
        val typeface =
            ResourcesCompat.getFont(this, R.font.lato_bold)
        mBinding.tabApprovalsText.typeface = typeface

        mBinding.tabSubmissions.setBackgroundResource(android.R.color.transparent)
        mBinding.tabSubmissionsIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.subTextColor),
            PorterDuff.Mode.SRC_IN
        )
        mBinding.tabSubmissionsText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        val typefaceSubmissions =
            ResourcesCompat.getFont(this, R.font.lato_regular)
        mBinding.tabSubmissionsText.typeface = typefaceSubmissions

        // Repeats the visibility chosen above, and it also hides the submissions section whatever
        // its contents.
        mBinding.recipientApprovalsView.visibility = if (pendingApprovalsSize == 0) View.GONE else View.VISIBLE
        mBinding.recipientSubmissionsView.visibility = View.GONE
    }

    /**
     * Mirror of clickOnApprovalsTab for the submitted list. It does not fetch; the fetch happens
     * in the tab's click listener.
     */
    private fun clickOnSubmissionsTab() {
        val pendingApprovalsSize = pendingApprovalSameCurrencyPaymentsSubmittedByMe.size

        if (pendingApprovalsSize == 0) {
            mBinding.recipientSubmissionsView.visibility = View.GONE
            mBinding.recipientSubmissionsTextView.visibility = View.GONE
            mBinding.noPendingSubmissionApprovals.visibility = View.VISIBLE
        } else {
            mBinding.recipientSubmissionsView.visibility = View.VISIBLE
            mBinding.recipientSubmissionsTextView.visibility = View.VISIBLE
            mBinding.noPendingSubmissionApprovals.visibility = View.GONE
        }

        mBinding.tabApprovals.setBackgroundResource(android.R.color.transparent)
        mBinding.tabApprovalsIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.subTextColor),
            PorterDuff.Mode.SRC_IN
        )
        mBinding.tabApprovalsText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        val typeface =
            ResourcesCompat.getFont(this, R.font.lato_regular)
        mBinding.tabApprovalsText.typeface = typeface

        mBinding.tabSubmissions.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.tabSubmissionsIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.primaryTextColor),
            PorterDuff.Mode.SRC_IN
        )
        mBinding.tabSubmissionsText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.primaryTextColor
            )
        )
        val typefaceSubmissions =
            ResourcesCompat.getFont(this, R.font.lato_bold)
        mBinding.tabSubmissionsText.typeface = typefaceSubmissions

        mBinding.recipientApprovalsView.visibility = View.GONE
        // Repeats the chosen submissions visibility and always hides the approvals section.
        mBinding.recipientSubmissionsView.visibility = if (pendingApprovalsSize == 0) View.GONE else View.VISIBLE
    }

    /**
     * Maps the detail screen's reason to title, message and icon resources. "rejected" and
     * "discarded" share the rejected icon. Any other value, including null, returns null, so no
     * toast is shown.
     */
    private fun getToastResources(approvalResult: String?): Triple<Int, Int, Int>? {
        return when (approvalResult) {
            "approved" -> Triple(
                R.string.same_currency_payment_toast_title,
                R.string.approved,
                R.drawable.same_currency_payment_approved_icon
            )
            "rejected" -> Triple(
                R.string.same_currency_payment_toast_title,
                R.string.rejected,
                R.drawable.same_currency_payment_rejected_icon
            )
            "discarded" -> Triple(
                R.string.same_currency_payment_toast_title,
                R.string.discarded,
                R.drawable.same_currency_payment_rejected_icon
            )
            else -> null
        }
    }
}
