/*
 * Shows two lists of pending payments. One holds payments passed in by the launching intent, which
 * the user can approve or reject. The other holds the user's own submitted payments, fetched
 * through the view model, which the user can discard. onCreate binds the layout and overlays, then
 * a main-thread coroutine attaches LiveData observers and click listeners before requesting the
 * user. The user's payment permission strings decide which tab bar, list and action buttons show.
 * The select-mode flags and selected-UUID lists are shared state read by setupApprovalsView and
 * setupSubmissionsView, which rebuild their rows from scratch on every change. Success responses
 * remove the selected entries locally and set RESULT_OK. Connectivity broadcasts and error strings
 * switch between the main, no-internet and maintenance views.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.GetPendingApprovalsBody
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.ShortPayment
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.ActivityPaymentApprovalsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ApprovalsFragmentViewModel
import com.garneria.android.view_model.ApprovalsFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DialogHelper

import java.text.NumberFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.ApprovePaymentsBottomSheetDialog
import loaders.DiscardPaymentsBottomSheetDialog
import loaders.NetworkAvailabilityHelper
import loaders.RejectPaymentsBottomSheetDialog

class PaymentApprovalsActivity : BaseAuthActivity() {
    /**
     * When true, approval rows show a selection circle and a tap toggles membership in
     * selectedApprovalsUUIDS instead of opening the payment. approvalSelectBtnClick flips it. The
     * submissions tab handler sets it to true first, so that flip always ends on false.
     */
    private var selectModeApprovalsActive = false
    private var selectModeSubmissionsActive = false
    /**
     * PendingApproval.uuid of the row last opened in ShowPaymentActivity. onActivityResult removes
     * the matching entry from the active tab's list and then resets this to null.
     */
    private var selectedApproval: String? = null
    /**
     * Cached by setupApprovalsView so later redraws (selection taps, accept or reject results,
     * select toggles) can pass it back in. It stays null until userData delivers a user, and those
     * redraws then return early.
     */
    private var userResponse: UserResponse? = null
    /**
     * Assigned only in setupApprovalsView once a user arrives. approvalSelectBtnClick and
     * submissionSelectBtnClick read it, so a user must have loaded before either runs, or the read
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var permissions: Permissions
    /**
     * Filled from the PAYMENT_APPROVALS intent extra in onCreate and not fetched again here.
     * Entries leave it only through local removal after approve, reject or a RESULT_OK from
     * ShowPaymentActivity.
     */
    private var pendingApprovalPayments: MutableList<PendingApproval> = mutableListOf()
    /**
     * Cleared and refilled on each pendingApprovalsResponse, keeping only entries whose item type
     * is "payment". Discard success and a RESULT_OK from ShowPaymentActivity on the submissions
     * tab remove entries locally.
     */
    private var pendingApprovalPaymentsSubmittedByMe: MutableList<PendingApproval> = mutableListOf()
    /**
     * Makes the first visit to the submissions tab fetch pending approvals. Later visits reuse
     * whatever pendingApprovalPaymentsSubmittedByMe already holds.
     */
    private var isInitialCompletedLoad = true
    /**
     * Holds "approvals" or "submissions". It picks which list the select toggles and
     * onActivityResult redraw, and which button bar the combined submitter-and-approver case
     * shows. Submitter-only users are switched to "submissions" in setupApprovalsView.
     */
    private var activeTab = "approvals"
    lateinit var mBinding: ActivityPaymentApprovalsBinding
    lateinit var mViewModel: ApprovalsFragmentViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Holds PendingApproval.uuid values, not the payment uuid inside item. Each select toggle
     * replaces it with a fresh empty list. The approve and reject handlers filter
     * pendingApprovalPayments against it.
     */
    var selectedApprovalsUUIDS: MutableList<String> = mutableListOf()
    /**
     * Same role as selectedApprovalsUUIDS, but for the submissions list and the discard button.
     */
    var selectedSubmissionsUUIDS: MutableList<String> = mutableListOf()
    /**
     * Passed to startActivityForResult on row taps and matched in onActivityResult to recognise
     * the ShowPaymentActivity result.
     */
    private val PAYMENT_APPROVAL_REQUEST_CODE = 114
    /**
     * Last connectivity state the receiver saw. The user is reloaded only on a change from offline
     * to online while the no-internet view is on screen. For example, an offline broadcast stores
     * true; a later online broadcast with noInternetView visible restores mainView and calls
     * getUser.
     */
    private var wasNoInternet = true
    /**
     * Reacts to connectivity broadcasts only between onStart and onStop. It reads mBinding and
     * mViewModel, so it relies on the view model having been assigned by the time it finds the
     * no-internet view showing.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The broadcast intent's extras are ignored; availability is queried again through
            // NetworkAvailabilityHelper.
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@PaymentApprovalsActivity)
            val isNoInternet = !isNetworkAvailable
            val isNoInternetView = mBinding.noInternetView.visibility == View.VISIBLE
            if (wasNoInternet && !isNoInternet && isNoInternetView) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            }
            // Updated on every broadcast, so an online-to-online broadcast never triggers a
            // reload.
            wasNoInternet = isNoInternet
        }
    }

    /**
     * Registration here pairs with unregistration in onStop. The pair must stay balanced, because
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(
            networkChangeReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The overlay and reconnect bindings below bind to this same root, so their layouts must
        // be part of the activity layout for bind to find their views.
        mBinding = ActivityPaymentApprovalsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Chooses the dark or light loading animation asset from the current night-mode bits, so
        // the overlay matches the theme.
        val animationFile = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        // The animation starts looping now but is hidden. The isLoading observer only toggles its
        // visibility and the overlay tint, never restarts it.
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        // The overlay starts transparent, so it does not dim the content until isLoading reports
        // true.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // The reconnect animation also loops while hidden. The try-again handlers and the Retry
        // dialog show it for 2000 ms at a time.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE
        // If the extra is missing, the field keeps its empty list and the approvals tab later
        // shows its empty-state view.
        val pendingApprovalPayments = intent.getParcelableArrayListExtra<PendingApproval>("PAYMENT_APPROVALS")
        if (pendingApprovalPayments != null) {
            this.pendingApprovalPayments = pendingApprovalPayments
        }
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory builds both repositories from the
        // application only when the coroutine below first reads viewModel.
        val viewModel: ApprovalsFragmentViewModel by viewModels {
            ApprovalsFragmentViewModelFactory(
                PendingApprovalsRepository(application),
                UserRepository(application)
            )
        }

        // Runs on the main dispatcher after onCreate has returned. mViewModel is assigned first
        // because the observers and listeners set up next all dereference it.
        lifecycleScope.launch(Dispatchers.Main) {
            mViewModel = viewModel

            // Observers are attached before the first getUser call, so userData and errorMessage
            // reach setupApprovalsView and the error views.
            setupObservers()
            setupClickListeners()

            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@PaymentApprovalsActivity)

            // When offline at start, only the no-internet view shows. Recovery comes from
            // tryAgainButton or from the connectivity receiver seeing the network return.
            if (isNetworkAvailable) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Wires every button once. The handlers share the select flags, the selection lists and
     * activeTab with the view builders, so most of them end by redrawing a list.
     */
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Setting selectModeSubmissionsActive to true first makes submissionSelectBtnClick's
        // toggle land on false. Leaving the submissions tab therefore always exits submission
        // select mode and empties its selection. activeTab is already "approvals", so that call
        // redraws the approvals list.
        mBinding.tabApprovals.setOnClickListener {
            activeTab = "approvals"
            selectModeSubmissionsActive = true
            submissionSelectBtnClick()
            mBinding.noPendingSubmissionApprovals.visibility = View.GONE
            clickOnApprovalsTab()
        }

        // Mirrors the approvals tab, but checks connectivity first. When offline, the tab does not
        // switch and the no-internet view replaces the main view.
        mBinding.tabSubmissions.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                activeTab = "submissions"
                selectModeApprovalsActive = true
                approvalSelectBtnClick()
                mBinding.noPendingApprovalsView.visibility = View.GONE
                clickOnSubmissionsTab()
                // Only the first visit fetches, using the same request body that
                // setupApprovalsView sends for submitter-only users. The response observer then
                // fills the list and redraws it.
                if (isInitialCompletedLoad) {
                    isInitialCompletedLoad = false
                    mViewModel.getPendingApprovals(
                        GetPendingApprovalsBody(true,
                            false, null)
                    )
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        mBinding.approvalSelectBtn.setOnClickListener {
            approvalSelectBtnClick()
        }

        mBinding.submissionsSelectBtn.setOnClickListener {
            submissionSelectBtnClick()
        }

        // Does nothing with an empty selection; the button is only dimmed in that state. Filtering
        // the held list keeps the order of pendingApprovalPayments, not the order of the user's
        // taps.
        mBinding.approveBtn.setOnClickListener {
            if (selectedApprovalsUUIDS.size > 0) {
                val selectedApprovals = pendingApprovalPayments.filter { selectedApprovalsUUIDS.contains(it.uuid) }

                val shortPayments = selectedApprovals.map { approval ->

                    val item = approval.item!!
                    // approval.item!! on the line above throws NullPointerException for an entry
                    // without an item. uuid and reference use toString, so a missing key yields
                    // the text "null". amount must parse as a plain Double ("1,000.00" throws
                    // NumberFormatException). The remaining fields use safe casts and become null
                    // when a key is absent or not a String.
                    val paymentUuid = item["uuid"].toString()
                    val reference = item["reference"].toString()
                    val amount = item["amount"].toString().toDouble()
                    val currency = item["currency"] as? String
                    val beneficiaryName = item["beneficiary_name"] as? String
                    val beneficiaryType = item["beneficiary_type"] as? String
                    val beneficiaryIban = item["beneficiary_iban"] as? String
                    val beneficiaryAccountNumber = item["beneficiary_account_number"] as? String
                    val tradeUuid = item["trade_uuid"] as? String

                    ShortPayment(
                        paymentUuid,
                        reference,
                        amount,
                        currency,
                        beneficiaryName,
                        beneficiaryType,
                        beneficiaryIban,
                        beneficiaryAccountNumber,
                        tradeUuid
                    )
                }

                // The sheet shows the ShortPayment summaries. The listener gets this activity and
                // the full PendingApproval objects for the follow-up action.
                val bottomSheetFragment = ApprovePaymentsBottomSheetDialog.newInstance(shortPayments)
                bottomSheetFragment.setOnOptionClickListener(ApproveOptionClickListener(this, selectedApprovals))
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
        }

        // Uses the same selection and mapping as approve, but opens the reject sheet. Keep the
        // three mapping blocks in step if ShortPayment's constructor changes.
        mBinding.rejectBtn.setOnClickListener {
            if (selectedApprovalsUUIDS.size > 0) {
                val selectedApprovals = pendingApprovalPayments.filter { selectedApprovalsUUIDS.contains(it.uuid) }

                val shortPayments = selectedApprovals.map { approval ->

                    val item = approval.item!!
                    // Same field extraction and failure cases as in the approve handler.
                    val paymentUuid = item["uuid"].toString()
                    val reference = item["reference"].toString()
                    val amount = item["amount"].toString().toDouble()
                    val currency = item["currency"] as? String
                    val beneficiaryName = item["beneficiary_name"] as? String
                    val beneficiaryType = item["beneficiary_type"] as? String
                    val beneficiaryIban = item["beneficiary_iban"] as? String
                    val beneficiaryAccountNumber = item["beneficiary_account_number"] as? String
                    val tradeUuid = item["trade_uuid"] as? String

                    ShortPayment(
                        paymentUuid,
                        reference,
                        amount,
                        currency,
                        beneficiaryName,
                        beneficiaryType,
                        beneficiaryIban,
                        beneficiaryAccountNumber,
                        tradeUuid
                    )
                }

                val bottomSheetFragment = RejectPaymentsBottomSheetDialog.newInstance(shortPayments)
                bottomSheetFragment.setOnOptionClickListener(RejectOptionClickListener(this, selectedApprovals))
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
        }

        // Works on the submissions list and selectedSubmissionsUUIDS. Nothing happens when nothing
        // is selected.
        mBinding.discardBtn.setOnClickListener {
            if (selectedSubmissionsUUIDS.size > 0) {
                val selectedApprovals = pendingApprovalPaymentsSubmittedByMe.filter { selectedSubmissionsUUIDS.contains(it.uuid) }

                val shortPayments = selectedApprovals.map { approval ->

                    val item = approval.item!!
                    // Same field extraction and failure cases as in the approve handler.
                    val paymentUuid = item["uuid"].toString()
                    val reference = item["reference"].toString()
                    val amount = item["amount"].toString().toDouble()
                    val currency = item["currency"] as? String
                    val beneficiaryName = item["beneficiary_name"] as? String
                    val beneficiaryType = item["beneficiary_type"] as? String
                    val beneficiaryIban = item["beneficiary_iban"] as? String
                    val beneficiaryAccountNumber = item["beneficiary_account_number"] as? String
                    val tradeUuid = item["trade_uuid"] as? String

                    ShortPayment(
                        paymentUuid,
                        reference,
                        amount,
                        currency,
                        beneficiaryName,
                        beneficiaryType,
                        beneficiaryIban,
                        beneficiaryAccountNumber,
                        tradeUuid
                    )
                }

                // The discard listener receives the selected submitted approvals, which the
                // cancelResponse observer later removes from the list.
                val bottomSheetFragment = DiscardPaymentsBottomSheetDialog.newInstance(shortPayments)
                bottomSheetFragment.setOnOptionClickListener(DiscardOptionClickListener(this, selectedApprovals))
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
        }

        // When online, restores the main view and reloads the user, which redraws through
        // userData. When offline, keeps the no-internet view and flashes the reconnect layout.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Hides the reconnect layout 2000 ms (two seconds) after it appears. The callback
                // is posted to the main looper, so it runs on the UI thread.
                val duration = 2000L
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, duration)
            }
        }

        // When offline, this also hides the maintenance view and switches to the no-internet view,
        // so the next retry goes through tryAgainButton instead.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                val duration = 2000L
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, duration)
            }
        }

        mBinding.backToDashboardBtn.setOnClickListener {
            // The caller receives RESULT_OK with EVENT_RESULT set to "goToDashboard". This is the
            // only handler that adds an extra to the result.
            val intent = Intent().apply {
                putExtra("EVENT_RESULT", "goToDashboard")
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * All observers are bound to this activity's lifecycle. LiveData hands a newly attached
     * observer the latest value it already holds, so a stored response runs its block once on
     * attach.
     */
    private fun setupObservers() {
        // true tints the overlay with overlayBackground and shows the animation; false hides the
        // animation and makes the overlay transparent again.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE

                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE

                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
            }
        }

        mViewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                // Only these four exact strings are handled; any other message is ignored.
                // "Service Unavailable" shows the no-internet view, not a dialog.
                // "session_expired" leads to a forced logout.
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

        // A null user is skipped, so the cached userResponse keeps its previous value.
        mViewModel.userData.observe(this) {
            if (it != null) {
                setupApprovalsView(it)
            }
        }

        // Entries with a null item are skipped, which keeps the item!! in setupSubmissionsView
        // from seeing null. The cast of item["type"] with as String throws if the key is missing
        // or not a String.
        mViewModel.pendingApprovalsResponse.observe(this) {
            if (it != null) {
                pendingApprovalPaymentsSubmittedByMe.clear()
                for (pendingApproval in it.data) {
                    if (pendingApproval.item != null) {
                        val paymentType = pendingApproval.item!!["type"] as String
                        if (paymentType == "payment") {
                            pendingApprovalPaymentsSubmittedByMe.add(pendingApproval)
                        }
                    }
                }
                // The list is redrawn even if the approvals tab is active. Its container
                // visibility then depends on the list size.
                setupSubmissionsView()
            }
        }

        // Each failure message opens an error dialog. The lists and selections are left unchanged,
        // so the user can retry.
        mViewModel.errorMessageAcceptPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }

        // The emitted value is ignored; any emission counts as success. removeAll must run before
        // clear, since it matches against selectedApprovalsUUIDS. approvalSelectBtnClick then
        // flips the select mode (leaving it if it was on) and redraws the active tab. The final
        // call redraws approvals again with the cached user.
        mViewModel.acceptResponse.observe(this) {
            setResult(Activity.RESULT_OK)
            pendingApprovalPayments.removeAll { it.uuid in selectedApprovalsUUIDS }
            selectedApprovalsUUIDS.clear()
            approvalSelectBtnClick()
            setupApprovalsView(userResponse)
        }

        mViewModel.errorMessageRejectPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }

        // Same sequence as acceptResponse: record RESULT_OK, drop the selected approvals, reset
        // the selection, toggle select mode and redraw.
        mViewModel.rejectResponse.observe(this) {
            setResult(Activity.RESULT_OK)
            pendingApprovalPayments.removeAll { it.uuid in selectedApprovalsUUIDS }
            selectedApprovalsUUIDS.clear()
            approvalSelectBtnClick()
            setupApprovalsView(userResponse)
        }

        // Failures from discarding submissions are shown the same way as approve and reject
        // failures.
        mViewModel.errorMessageCancelPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }

        // The submissions counterpart of the accept flow. Selected entries are removed before the
        // selection is cleared, then submission select mode toggles and the list redraws.
        mViewModel.cancelResponse.observe(this) {
            setResult(Activity.RESULT_OK)
            pendingApprovalPaymentsSubmittedByMe.removeAll { it.uuid in selectedSubmissionsUUIDS }
            selectedSubmissionsUUIDS.clear()
            submissionSelectBtnClick()
            setupSubmissionsView()
        }
    }

    /**
     * Rebuilds every row from scratch on each call, including after each selection tap. Work grows
     * with the list size, and row state lives only in the flags and the selection lists.
     */
    private fun setupSubmissionsView() {
        mBinding.recipientSubmissionsView.removeAllViews()

        // An empty list hides the Select button and the container and shows the empty-state view
        // instead.
        if (pendingApprovalPaymentsSubmittedByMe.size == 0) {
            mBinding.submissionsSelectBtn.visibility = View.GONE
            mBinding.recipientSubmissionsView.visibility = View.GONE
            mBinding.noPendingSubmissionApprovals.visibility = View.VISIBLE
        } else {
            mBinding.recipientSubmissionsView.visibility = View.VISIBLE
            mBinding.noPendingSubmissionApprovals.visibility = View.GONE
            mBinding.submissionsSelectBtn.visibility = View.VISIBLE
        }

        pendingApprovalPaymentsSubmittedByMe.forEach { pendingApproval ->
            val inflater = LayoutInflater.from(this)
            // attachToRoot is false, so the row takes its layout params from the container but is
            // added explicitly at the end of the loop.
            val view = inflater.inflate(
                R.layout.pending_approval_payment_item,
                mBinding.recipientSubmissionsView,
                false
            )

            val selectedIcon =
                view.findViewById<ImageView>(R.id.pendingApprovalsSelectedIcon)
            val beneficiaryTypeIcon =
                view.findViewById<ImageView>(R.id.pendingApprovalsPaymentBeneficiaryTypeIcon)
            val currencyIcon =
                view.findViewById<ImageView>(R.id.pendingApprovalsPaymentCurrencyIcon)
            val pendingApprovalsPaymentReference =
                view.findViewById<TextView>(R.id.pendingApprovalsPaymentReference)
            val pendingApprovalsPaymentAllocatedToName =
                view.findViewById<TextView>(R.id.pendingApprovalsPaymentAllocatedToName)
            val pendingApprovalsPaymentAmount =
                view.findViewById<TextView>(R.id.pendingApprovalsPaymentAmount)
            val pendingApprovalsPaymentArrowIcon =
                view.findViewById<ImageView>(R.id.pendingApprovalsPaymentArrowIcon)

            // Safe here because the response observer only adds entries with a non-null item.
            val item = pendingApproval.item!!

            // beneficiary_type is cast with as String and throws if it is missing.
            // beneficiary_name and reference use toString and show "null" if their keys are
            // missing.
            val paymentUuid = item["uuid"].toString()
            val reference = item["reference"].toString()
            val amountString = item["amount"].toString()
            val currency = item["currency"] as? String
            val beneficiaryName = item["beneficiary_name"].toString()
            val beneficiaryType = item["beneficiary_type"] as String
            val tradeUuid = item["trade_uuid"] as? String


            // In select mode the arrow gives way to a selection circle. Selected rows get a check
            // icon tinted primaryColor and the selected background; the others get the empty
            // half-circle.
            if (selectModeSubmissionsActive) {
                pendingApprovalsPaymentArrowIcon.visibility = View.GONE
                selectedIcon.visibility = View.VISIBLE

                if (selectedSubmissionsUUIDS.contains(pendingApproval.uuid)) {
                    selectedIcon.setImageResource(R.drawable.baseline_check_circle_24)
                    selectedIcon.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.primaryColor
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                    view.setBackgroundResource(R.drawable.selected_approval_background)
                } else {
                    view.setBackgroundResource(R.drawable.account_item_background)
                    selectedIcon.setImageResource(R.drawable.border_background_half_circle)
                }
            } else {
                pendingApprovalsPaymentArrowIcon.visibility = View.VISIBLE
                selectedIcon.visibility = View.GONE
                view.setBackgroundResource(R.drawable.account_item_background)
            }

            // Only the exact value "company" gets the business icon; any other value, including
            // null, gets the personal icon. Both are tinted primaryColorAlt.
            if (beneficiaryType == "company") {
                beneficiaryTypeIcon.setImageResource(R.mipmap.business_account_icon)
                beneficiaryTypeIcon.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.primaryColorAlt
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                beneficiaryTypeIcon.setImageResource(R.mipmap.personal_account_icon)
                beneficiaryTypeIcon.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.primaryColorAlt
                    ), PorterDuff.Mode.SRC_IN
                )
            }

            // A missing currency leaves the flag empty. Otherwise getCurrencyImage supplies a
            // flag, falling back to a generic one.
            val currencyFlag = if (currency != null) getCurrencyImage(currency) else null

            currencyIcon.setImageDrawable(currencyFlag)
            val amount = amountString.toDouble()

            // formatAmount needs a non-null currency, so a row whose item lacks one throws here at
            // currency!!.
            pendingApprovalsPaymentAmount.text = formatAmount(amount, currency!!)
            pendingApprovalsPaymentAllocatedToName.text = beneficiaryName
            pendingApprovalsPaymentReference.text = reference

            // A normal tap opens ShowPaymentActivity with TRADE_UUID (which may be null) and
            // PAYMENT_UUID. selectedApproval records the PendingApproval uuid so onActivityResult
            // can remove this row on success.
            if (!selectModeSubmissionsActive) {
                view.isEnabled = true
                view.setOnClickListener {
                    val intent = Intent(this,ShowPaymentActivity::class.java).apply {
                        putExtra("TRADE_UUID", tradeUuid)
                        putExtra("PAYMENT_UUID", paymentUuid)
                    }
                    selectedApproval = pendingApproval.uuid
                    startActivityForResult(intent, PAYMENT_APPROVAL_REQUEST_CODE)
                }
            }

            // In select mode a tap toggles this row's uuid in the selection, updates the header
            // count, and rebuilds the whole list so the row's icon and background change.
            if (selectModeSubmissionsActive) {
                view.isEnabled = true
                view.setOnClickListener {
                    if (selectedSubmissionsUUIDS.contains(pendingApproval.uuid)) {
                        selectedSubmissionsUUIDS.remove(pendingApproval.uuid)
                    } else {
                        selectedSubmissionsUUIDS.add(pendingApproval.uuid)
                    }
                    setupHeaderText()
                    setupSubmissionsView()
                }
            }

            mBinding.recipientSubmissionsView.addView(view)
        }

        // Dimming is only visual; the discard handler itself ignores clicks when nothing is
        // selected.
        if (selectedSubmissionsUUIDS.size == 0) {
            mBinding.discardBtn.alpha = 0.5f
        } else {
            mBinding.discardBtn.alpha = 1.0f
        }
    }

    /**
     * The approvals count takes priority. For example, three approvals selected with approval
     * select mode on shows "3 selected". With no selection in the active mode, the header falls
     * back to the payment_approvals string.
     */
    private fun setupHeaderText() {
        val approvalsCount = selectedApprovalsUUIDS.size
        val submissionsCount = selectedSubmissionsUUIDS.size

        when {
            approvalsCount > 0 && selectModeApprovalsActive -> {
                mBinding.headerTextView.text = "$approvalsCount selected"
            }

            submissionsCount > 0 && selectModeSubmissionsActive -> {
                mBinding.headerTextView.text = "$submissionsCount selected"
            }

            else -> {
                mBinding.headerTextView.text = getString(R.string.payment_approvals)
            }
        }
    }


    /**
     * The cache is written before the null check, so passing null clears it and then returns.
     * Every later redraw that passes the cache returns early as well.
     */
    private fun setupApprovalsView(userResponse: UserResponse?) {
        this.userResponse = userResponse
        if (userResponse == null) return

        // The branches are checked in order, so "admin" wins even if the user also has other
        // strings. For example, ["admin", "submitter"] takes the first branch.
        this.permissions = userResponse.permissions
        val permissions = userResponse.permissions.payment

        when {
            permissions.contains("admin") -> {
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
                mBinding.recipientSubmissionsView.visibility = View.GONE
                mBinding.pendingApprovalsBeneficiaryApprovalText.visibility = View.VISIBLE
            }

            // Approver-only users get no tab bar and see only the approvals list.
            permissions.contains("approver") && !permissions.contains("submitter") -> {
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
                mBinding.recipientSubmissionsView.visibility = View.GONE
                mBinding.pendingApprovalsBeneficiaryApprovalText.visibility = View.VISIBLE
            }

            // Submitter-only users see only their submissions. Every call with such a user issues
            // getPendingApprovals again, including the redraws after selection changes.
            permissions.contains("submitter") && !permissions.contains("approver") -> {
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                mBinding.recipientApprovalsView.visibility = View.GONE
                mBinding.recipientSubmissionsView.visibility = View.VISIBLE
                mBinding.pendingApprovalsBeneficiarySubmissionsText.visibility = View.VISIBLE
                activeTab = "submissions"
                mViewModel.getPendingApprovals(GetPendingApprovalsBody(true, false, null))
            }

            // Users with both roles get the tab bar. The submissions container follows activeTab,
            // while the approvals container is set visible here and adjusted by the empty check
            // below.
            permissions.contains("submitter") && permissions.contains("approver") -> {
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.VISIBLE
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
                mBinding.recipientSubmissionsView.visibility = if (activeTab == "approvals") View.GONE else View.VISIBLE
                mBinding.pendingApprovalsBeneficiaryApprovalText.visibility = View.VISIBLE
            }

            else -> {
                // With none of these strings, only the tab bar is hidden; the containers keep
                // their previous visibility.
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
            }
        }

        // The approvals rows are always rebuilt, even when the submissions tab is active and their
        // container is hidden.
        mBinding.recipientApprovalsView.removeAllViews()

        // The empty-state check only runs on the approvals tab, so it cannot override the
        // submissions tab's views.
        if (activeTab == "approvals") {
            if (pendingApprovalPayments.size == 0) {
                mBinding.approvalSelectBtn.visibility = View.GONE
                mBinding.recipientApprovalsView.visibility = View.GONE
                mBinding.noPendingApprovalsView.visibility = View.VISIBLE
            } else {
                mBinding.approvalSelectBtn.visibility = View.VISIBLE
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
                mBinding.noPendingApprovalsView.visibility = View.GONE
            }
        }

        // Builds each row as setupSubmissionsView does, using the approvals select flag, the
        // approvals selection and recipientApprovalsView.
        pendingApprovalPayments.forEach { pendingApproval ->
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(
                R.layout.pending_approval_payment_item,
                mBinding.recipientApprovalsView,
                false
            )

            val selectedIcon =
                view.findViewById<ImageView>(R.id.pendingApprovalsSelectedIcon)
            val beneficiaryTypeIcon =
                view.findViewById<ImageView>(R.id.pendingApprovalsPaymentBeneficiaryTypeIcon)
            val currencyIcon =
                view.findViewById<ImageView>(R.id.pendingApprovalsPaymentCurrencyIcon)
            val pendingApprovalsPaymentReference =
                view.findViewById<TextView>(R.id.pendingApprovalsPaymentReference)
            val pendingApprovalsPaymentAllocatedToName =
                view.findViewById<TextView>(R.id.pendingApprovalsPaymentAllocatedToName)
            val pendingApprovalsPaymentAmount =
                view.findViewById<TextView>(R.id.pendingApprovalsPaymentAmount)
            val pendingApprovalsPaymentArrowIcon =
                view.findViewById<ImageView>(R.id.pendingApprovalsPaymentArrowIcon)

            // Entries come straight from the intent extra and are not filtered for null items, so
            // a null item throws here.
            val item = pendingApproval.item!!

            val paymentUuid = item["uuid"].toString()
            val reference = item["reference"].toString()
            val amountString = item["amount"].toString()
            val currency = item["currency"] as? String
            val beneficiaryName = item["beneficiary_name"].toString()
            // Same parsing rules as the submissions rows: a missing beneficiary_type throws, and
            // missing text fields show "null".
            val beneficiaryType = item["beneficiary_type"] as String
            val tradeUuid = item["trade_uuid"] as? String

            if (selectModeApprovalsActive) {
                pendingApprovalsPaymentArrowIcon.visibility = View.GONE
                selectedIcon.visibility = View.VISIBLE

                if (selectedApprovalsUUIDS.contains(pendingApproval.uuid)) {
                    selectedIcon.setImageResource(R.drawable.baseline_check_circle_24)
                    selectedIcon.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.primaryColor
                        ),
                        PorterDuff.Mode.SRC_IN
                    )

                    view.setBackgroundResource(R.drawable.selected_approval_background)
                } else {
                    selectedIcon.setImageResource(R.drawable.border_background_half_circle)
                    view.setBackgroundResource(R.drawable.account_item_background)
                }
            } else {
                pendingApprovalsPaymentArrowIcon.visibility = View.VISIBLE
                selectedIcon.visibility = View.GONE
                view.setBackgroundResource(R.drawable.account_item_background)
            }

            if (beneficiaryType == "company") {
                beneficiaryTypeIcon.setImageResource(R.mipmap.business_account_icon)
                beneficiaryTypeIcon.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.primaryColorAlt
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                beneficiaryTypeIcon.setImageResource(R.mipmap.personal_account_icon)
                beneficiaryTypeIcon.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.primaryColorAlt
                    ), PorterDuff.Mode.SRC_IN
                )
            }

            val currencyFlag = if (currency != null) getCurrencyImage(currency) else null

            currencyIcon.setImageDrawable(currencyFlag)
            val amount = amountString.toDouble()

            // A row without a currency throws at currency!!, as in the submissions list.
            pendingApprovalsPaymentAmount.text = formatAmount(amount, currency!!)
            pendingApprovalsPaymentAllocatedToName.text = beneficiaryName
            pendingApprovalsPaymentReference.text = reference

            // A tap outside select mode opens the payment and records which approval was opened,
            // for onActivityResult.
            if (!selectModeApprovalsActive) {
                view.isEnabled = true
                view.setOnClickListener {
                    val intent = Intent(this,ShowPaymentActivity::class.java)
                    intent.putExtra("TRADE_UUID", tradeUuid)
                    intent.putExtra("PAYMENT_UUID", paymentUuid)
                    selectedApproval = pendingApproval.uuid
                    startActivityForResult(intent, PAYMENT_APPROVAL_REQUEST_CODE)
                }
            }

            // A tap in select mode toggles the selection, updates the header and re-enters this
            // method with the cached user to redraw every row.
            if (selectModeApprovalsActive) {
                view.isEnabled = true
                view.setOnClickListener {
                    if (selectedApprovalsUUIDS.contains(pendingApproval.uuid)) {
                        selectedApprovalsUUIDS.remove(pendingApproval.uuid)
                    } else {
                        selectedApprovalsUUIDS.add(pendingApproval.uuid)
                    }
                    setupHeaderText()
                    setupApprovalsView(userResponse)
                }
            }

            mBinding.recipientApprovalsView.addView(view)
        }

        // Approve and reject are only dimmed, not disabled; their handlers ignore clicks while the
        // selection is empty.
        if (selectedApprovalsUUIDS.size == 0) {
            mBinding.approveBtn.alpha = 0.5f
            mBinding.rejectBtn.alpha = 0.5f
        } else {
            mBinding.approveBtn.alpha = 1.0f
            mBinding.rejectBtn.alpha = 1.0f
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PAYMENT_APPROVAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The list to update is chosen from activeTab at the time the result arrives, not from
            // the tab the row was tapped in.
            if (activeTab == "approvals") {
                setResult(Activity.RESULT_OK)
                pendingApprovalPayments.removeAll { it.uuid == selectedApproval }
                selectedApprovalsUUIDS.clear()
                selectedApproval = null
                setupApprovalsView(userResponse)
            } else {
                setResult(Activity.RESULT_OK)
                pendingApprovalPaymentsSubmittedByMe.removeAll { it.uuid == selectedApproval }
                selectedSubmissionsUUIDS.clear()
                selectedApproval = null
                setupSubmissionsView()
            }
        }
    }

    /**
     * Toggles approval select mode, discards the old selection and sizes a bottom margin on the
     * scroll view so the action bar does not cover rows. The margin is 126 dp with approve/reject,
     * 66 dp with discard only, and 0 on exit. For example, at density 2.625, 126 dp is 330.75 px,
     * which toInt truncates to 330.
     */
    private fun approvalSelectBtnClick() {
        selectedApprovalsUUIDS = mutableListOf()
        selectModeApprovalsActive = !selectModeApprovalsActive
        setupHeaderText()
        if (selectModeApprovalsActive) {
            mBinding.approvalSelectBtn.text = getString(R.string.cancel)
            // Shadows the field with its payment permission strings. The branches run in the same
            // order as in setupApprovalsView.
            val permissions = permissions.payment
            when {
                permissions.contains("admin") -> {
                    // The cast requires paymentApprovalsScroll's parent to be a FrameLayout; with
                    // any other parent it throws ClassCastException.
                    val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

                    val bottomMarginInDp = 126

                    val marginInPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        bottomMarginInDp.toFloat(),
                        resources.displayMetrics
                    ).toInt()

                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        marginInPx
                    )

                    // Reassigning layoutParams is what makes the view request a new layout with
                    // the changed margin.
                    mBinding.paymentApprovalsScroll.layoutParams = layoutParams

                    mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                    mBinding.approveBtn.visibility = View.VISIBLE
                    mBinding.rejectBtn.visibility = View.VISIBLE
                }

                permissions.contains("approver") && !permissions.contains("submitter") -> {
                    val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

                    val bottomMarginInDp = 126

                    val marginInPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        bottomMarginInDp.toFloat(),
                        resources.displayMetrics
                    ).toInt()

                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        marginInPx
                    )

                    mBinding.paymentApprovalsScroll.layoutParams = layoutParams

                    mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                    mBinding.approveBtn.visibility = View.VISIBLE
                    mBinding.rejectBtn.visibility = View.VISIBLE
                }

                // Submitter-only users get the smaller margin and just the discard button. Approve
                // and reject visibilities are not touched here.
                permissions.contains("submitter") && !permissions.contains("approver") -> {
                    val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

                    val bottomMarginInDp = 66

                    val marginInPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        bottomMarginInDp.toFloat(),
                        resources.displayMetrics
                    ).toInt()

                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        marginInPx
                    )

                    mBinding.paymentApprovalsScroll.layoutParams = layoutParams
                    mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                    mBinding.discardBtn.visibility = View.VISIBLE
                }

                // All three buttons are hidden first, so only the pair or single button for the
                // active tab ends up visible.
                permissions.contains("submitter") && permissions.contains("approver") -> {
                    mBinding.approveBtn.visibility = View.GONE
                    mBinding.rejectBtn.visibility = View.GONE
                    mBinding.discardBtn.visibility = View.GONE
                    if (activeTab == "approvals") {
                        val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

                        val bottomMarginInDp = 126

                        val marginInPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            bottomMarginInDp.toFloat(),
                            resources.displayMetrics
                        ).toInt()

                        layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            marginInPx
                        )

                        mBinding.paymentApprovalsScroll.layoutParams = layoutParams

                        mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                        mBinding.approveBtn.visibility = View.VISIBLE
                        mBinding.rejectBtn.visibility = View.VISIBLE
                    } else {
                        val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

                        val bottomMarginInDp = 66

                        val marginInPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            bottomMarginInDp.toFloat(),
                            resources.displayMetrics
                        ).toInt()

                        layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            marginInPx
                        )

                        mBinding.paymentApprovalsScroll.layoutParams = layoutParams
                        mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                        mBinding.discardBtn.visibility = View.VISIBLE
                    }
                }

                else -> {
                    // Users with none of the known strings get no buttons and no margin change;
                    // only the tab bar is hidden.
                    mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                }
            }
        } else {
            // Leaving select mode restores the Select label, resets the bottom margin to 0 dp and
            // hides the whole button bar.
            mBinding.approvalSelectBtn.text = getString(R.string.select)

            val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

            val bottomMarginInDp = 0

            val marginInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                bottomMarginInDp.toFloat(),
                resources.displayMetrics
            ).toInt()

            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                marginInPx
            )

            mBinding.paymentApprovalsScroll.layoutParams = layoutParams

            mBinding.recipientApprovalsButtonsView.visibility = View.GONE
        }

        // Redraws the active tab's list so rows switch between the arrow and the selection circle.
        if (activeTab == "approvals") {
            setupApprovalsView(userResponse)
        } else {
            setupSubmissionsView()
        }
    }

    /**
     * Applies the approvals tab's empty state and active styling, mutes the submissions tab, and
     * swaps the visible container and caption. activeTab is set by the caller, not here.
     */
    private fun clickOnApprovalsTab() {
        if (pendingApprovalPayments.size == 0) {
            mBinding.approvalSelectBtn.visibility = View.GONE
            mBinding.recipientApprovalsView.visibility = View.GONE
            mBinding.noPendingApprovalsView.visibility = View.VISIBLE
        } else {
            mBinding.approvalSelectBtn.visibility = View.VISIBLE
            mBinding.recipientApprovalsView.visibility = View.VISIBLE
            mBinding.noPendingApprovalsView.visibility = View.GONE
        }

        mBinding.tabApprovals.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.tabApprovalsIcon.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.primaryTextColor
            ), PorterDuff.Mode.SRC_IN
        )
        mBinding.tabApprovalsText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.primaryTextColor
            )
        )
        mBinding.tabApprovalsText.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)

        mBinding.tabSubmissions.setBackgroundResource(android.R.color.transparent)
        mBinding.tabSubmissionsIcon.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            ), PorterDuff.Mode.SRC_IN
        )
        mBinding.tabSubmissionsText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        mBinding.tabSubmissionsText.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)

        // This final block sets the approvals container and caption visible and hides the
        // submissions ones.
        mBinding.recipientApprovalsView.visibility = View.VISIBLE
        mBinding.pendingApprovalsBeneficiaryApprovalText.visibility = View.VISIBLE
        mBinding.recipientSubmissionsView.visibility = View.GONE
        mBinding.pendingApprovalsBeneficiarySubmissionsText.visibility = View.GONE
    }

    /**
     * Mirrors approvalSelectBtnClick for the submissions list. It resets selectedSubmissionsUUIDS,
     * uses the same permission branches and margins, and redraws the list for activeTab at the
     * end.
     */
    private fun submissionSelectBtnClick() {
        selectedSubmissionsUUIDS = mutableListOf()
        selectModeSubmissionsActive = !selectModeSubmissionsActive
        setupHeaderText()
        if (selectModeSubmissionsActive) {
            mBinding.submissionsSelectBtn.text = getString(R.string.cancel)

            // For users with both roles, the buttons shown depend on activeTab, not on which
            // Select button was pressed. Both toggles therefore give the same bar for a given tab.
            val permissions = permissions.payment
            when {
                permissions.contains("admin") -> {
                    val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

                    val bottomMarginInDp = 126

                    val marginInPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        bottomMarginInDp.toFloat(),
                        resources.displayMetrics
                    ).toInt()

                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        marginInPx
                    )

                    mBinding.paymentApprovalsScroll.layoutParams = layoutParams

                    mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                    mBinding.approveBtn.visibility = View.VISIBLE
                    mBinding.rejectBtn.visibility = View.VISIBLE
                }

                permissions.contains("approver") && !permissions.contains("submitter") -> {
                    val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

                    val bottomMarginInDp = 126

                    val marginInPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        bottomMarginInDp.toFloat(),
                        resources.displayMetrics
                    ).toInt()

                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        marginInPx
                    )

                    mBinding.paymentApprovalsScroll.layoutParams = layoutParams

                    mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                    mBinding.approveBtn.visibility = View.VISIBLE
                    mBinding.rejectBtn.visibility = View.VISIBLE
                }

                permissions.contains("submitter") && !permissions.contains("approver") -> {
                    val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

                    val bottomMarginInDp = 66

                    val marginInPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        bottomMarginInDp.toFloat(),
                        resources.displayMetrics
                    ).toInt()

                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        marginInPx
                    )

                    mBinding.paymentApprovalsScroll.layoutParams = layoutParams
                    mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                    mBinding.discardBtn.visibility = View.VISIBLE
                }

                permissions.contains("submitter") && permissions.contains("approver") -> {
                    mBinding.approveBtn.visibility = View.GONE
                    mBinding.rejectBtn.visibility = View.GONE
                    mBinding.discardBtn.visibility = View.GONE
                    if (activeTab == "approvals") {
                        val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

                        val bottomMarginInDp = 126

                        val marginInPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            bottomMarginInDp.toFloat(),
                            resources.displayMetrics
                        ).toInt()

                        layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            marginInPx
                        )

                        mBinding.paymentApprovalsScroll.layoutParams = layoutParams

                        mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                        mBinding.approveBtn.visibility = View.VISIBLE
                        mBinding.rejectBtn.visibility = View.VISIBLE
                    } else {
                        val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

                        val bottomMarginInDp = 66

                        val marginInPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            bottomMarginInDp.toFloat(),
                            resources.displayMetrics
                        ).toInt()

                        layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            marginInPx
                        )

                        mBinding.paymentApprovalsScroll.layoutParams = layoutParams
                        mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                        mBinding.discardBtn.visibility = View.VISIBLE
                    }
                }

                else -> {
                    mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                }
            }
        } else {
            // Exiting restores the Select label, clears the bottom margin and hides the button
            // bar, as the approvals version does.
            mBinding.submissionsSelectBtn.text = getString(R.string.select)

            val layoutParams = mBinding.paymentApprovalsScroll.layoutParams as FrameLayout.LayoutParams

            val bottomMarginInDp = 0

            val marginInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                bottomMarginInDp.toFloat(),
                resources.displayMetrics
            ).toInt()

            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                marginInPx
            )

            mBinding.paymentApprovalsScroll.layoutParams = layoutParams
            mBinding.recipientApprovalsButtonsView.visibility = View.GONE
        }

        if (activeTab == "approvals") {
            setupApprovalsView(userResponse)
        } else {
            setupSubmissionsView()
        }
    }

    /**
     * On the first visit this runs before the fetch has returned, so the empty state can show
     * until the response observer calls setupSubmissionsView.
     */
    private fun clickOnSubmissionsTab() {
        if (pendingApprovalPaymentsSubmittedByMe.size == 0) {
            mBinding.submissionsSelectBtn.visibility = View.GONE
            mBinding.recipientSubmissionsView.visibility = View.GONE
            mBinding.noPendingSubmissionApprovals.visibility = View.VISIBLE
        } else {
            mBinding.recipientSubmissionsView.visibility = View.VISIBLE
            mBinding.noPendingSubmissionApprovals.visibility = View.GONE
            mBinding.submissionsSelectBtn.visibility = View.VISIBLE
        }

        mBinding.tabApprovals.setBackgroundResource(android.R.color.transparent)
        mBinding.tabApprovalsIcon.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            ), PorterDuff.Mode.SRC_IN
        )
        mBinding.tabApprovalsText.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.tabApprovalsText.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)

        mBinding.tabSubmissions.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.tabSubmissionsIcon.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.primaryTextColor
            ), PorterDuff.Mode.SRC_IN
        )
        mBinding.tabSubmissionsText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.primaryTextColor
            )
        )
        mBinding.tabSubmissionsText.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)

        mBinding.recipientApprovalsView.visibility = View.GONE
        mBinding.pendingApprovalsBeneficiaryApprovalText.visibility = View.GONE
        mBinding.recipientSubmissionsView.visibility = View.VISIBLE
        mBinding.pendingApprovalsBeneficiarySubmissionsText.visibility = View.VISIBLE
    }

    /**
     * Uses US grouping with exactly two decimals and appends the code after a space. For example,
     * 1234.5 with "EUR" gives "1,234.50 EUR". Rounding is half-even, so 0.125 gives "0.12".
     */
    private fun formatAmount(amount: Double, currency: String): String {
        val formatter = NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }

        val amountStr = formatter.format(amount)
        return "$amountStr $currency"

    }

    /**
     * Looks up a drawable named currency_ plus the lowercased code; for example, "USD" looks for
     * currency_usd. getIdentifier returns 0 when no such drawable exists, and then a drawable
     * named flag is used instead. If that is missing too, getDrawable with id 0 throws
     * Resources.NotFoundException.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        var currencyFlag: Drawable?
        val currencyFlagName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val currencyFlagId = resources.getIdentifier(currencyFlagName, "drawable", this.packageName)

        currencyFlag = if (currencyFlagId != 0) {
            val drawable = ResourcesCompat.getDrawable(resources, currencyFlagId, null)
            drawable
        } else {
            val flagId = resources.getIdentifier("flag", "drawable", this.packageName)
            ResourcesCompat.getDrawable(resources, flagId, null)
        }
        return currencyFlag

    }

    /**
     * Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES counts as dark; NO and UNDEFINED
     * both give false.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Hides the main and maintenance views, so only the no-internet view and its try-again button
     * remain.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Hides the main and no-internet views, leaving tryAgainMaintenanceButton as the way back.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    private fun showServerError() {
        // The dialog is not cancelable, so the user must choose a button. Retry reloads the user
        // when online, or flashes the reconnect layout for 2000 ms when offline. Cancel closes
        // this activity.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isNetworkAvailable) {
                    mViewModel.getUser()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    val duration = 2000L
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, duration)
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
        // Uses the platform AlertDialog rather than the AppCompat one used for server errors. It
        // cannot be cancelled, so OK, which logs out, is the only way past it.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val dialog: android.app.AlertDialog = builder.create()
        dialog.show()
    }

    private fun handleLogout() {
        // Stored tokens are cleared before the messaging token is deleted. Navigation waits in the
        // completion listener, which runs whether the deletion succeeds or fails.
        AuthToken.getInstance(this).clearTokens()

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes this task's existing activities, so Back
            // cannot return to this screen after logout.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}
