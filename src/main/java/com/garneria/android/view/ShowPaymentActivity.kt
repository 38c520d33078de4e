/*
 * Shows one trade payment and lets the user act on it. Loading runs as a chain of observers.
 * initializeViewModel reads the trade and payment ids from the intent and asks for the user. The
 * user's permissions trigger the payment fetch, the payment triggers the trade fetch and
 * viewSetup, and the trade's documents for this payment fill the documents list. permissions,
 * payment, tradeDocuments and documentsRequested are shared state: observers write them, and the
 * view builders and click listeners read them. Successful approve, reject, cancel, delete or
 * modify results end the screen with RESULT_OK. Retry buttons and a connectivity receiver,
 * registered between onStart and onStop, restart the chain from getUser once the network is back.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneria.android.R
import com.garneria.android.data.Payment
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.TradeDocument
import com.garneria.android.databinding.ActivityShowPaymentBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ShowPaymentActivityViewModel
import com.garneria.android.view_model.ShowPaymentActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DateFormatHelper
import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper

import java.io.File
import java.text.NumberFormat
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.ApprovePaymentBottomSheetDialog
import loaders.AttachmentAdapter
import loaders.DiscardPaymentBottomSheetDialog
import loaders.NetworkAvailabilityHelper
import loaders.RejectPaymentBottomSheetDialog
import loaders.UploadBottomSheetFragment

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Implements UploadListener so the upload bottom sheet can hand the picked document back through
 * onDocumentSelected.
 */
class ShowPaymentActivity : BaseAuthActivity(), UploadBottomSheetFragment.UploadListener {
    internal lateinit var mBinding: ActivityShowPaymentBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    internal lateinit var mViewModel: ShowPaymentActivityViewModel
    /**
     * Set by the payment observer before viewSetup runs. The approve, reject, discard and modify
     * listeners read it, so they need the payment to have loaded first.
     */
    internal lateinit var payment: Payment
    /**
     * Filled from the user response and null until then, which makes both role checks in viewSetup
     * false.
     */
    private var permissions: Permissions?=null
    /**
     * Request code for the modify screen. onActivityResult matches it to tell that the payment was
     * changed.
     */
    private val PAYMENT_MODIFIED = 111
    /**
     * Both ids come from the launching intent. Every load path closes the activity when either one
     * is null.
     */
    internal var tradeUUID: String? = null
    internal var paymentUUID: String? = null

    /**
     * Set in viewSetup from the beneficiary and forwarded to the modify screen. As a lateinit it
     * throws if read before a payment with a beneficiary has been drawn.
     */
    private lateinit var beneficiaryUUID: String

    /**
     * Last connectivity state seen by networkChangeReceiver. Because it starts at true, the first
     * broadcast that finds the network up counts as a reconnection.
     */
    private var wasNoInternet = true

    /**
     * Registering here pairs with the unregister in onStop, so the receiver only reacts while the
     * screen is started and is never registered twice.
     */
    override fun onStart() {
        super.onStart()
        // Register the network change receiver
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        // Unregister the network change receiver
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // View binding supplies every view. The overlay and reconnect bindings below bind to views
        // under this same root.
        mBinding = ActivityShowPaymentBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Set up the custom overlay
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Chooses the dark or light animation asset from the current night-mode flag, as read by
        // isSystemInDarkTheme.
        val animationJson = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        overlayBinding.loadingAnimation.setAnimation(animationJson)

        // Initially hide the loading overlay
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The overlay starts hidden with a transparent background and stays that way until
        // isLoadingGetPayment reports true.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        // Set up the reconnect layout views
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        // Set up the reconnect layout views
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // Everything that needs the ViewModel starts from here, after all bindings exist, because
        // the observers write into these views.
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // Runs on the main dispatcher, so creating the ViewModel, registering observers and
        // changing views all happen on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            val paymentRepository =
                PaymentRepository(application)
            val userRepository =
                UserRepository(application)
            val pendingApprovalsRepository =
                PendingApprovalsRepository(application)
            val tradeRepository = TradeRepository(application)

            // ViewModelProvider returns the existing instance after a configuration change. The
            // factory with the four repositories is only used when a new one has to be built.
            mViewModel = ViewModelProvider(
                this@ShowPaymentActivity, ShowPaymentActivityViewModelFactory(
                    paymentRepository,
                    userRepository,
                    pendingApprovalsRepository,
                    tradeRepository
                )
            ).get(ShowPaymentActivityViewModel::class.java)

            // initialize the view handlers
            setupObservers()
            setupClickListeners()

            // The observers and listeners are attached before the ids are read and the first
            // request is made, so no response can arrive unobserved.
            tradeUUID = intent.getStringExtra("TRADE_UUID")
            paymentUUID = intent.getStringExtra("PAYMENT_UUID")

            // Without both ids no payment can be fetched, so the screen closes, and return@launch
            // skips the network check.
            if (tradeUUID == null || paymentUUID == null) {
                finish()
                return@launch
            }

            val networkAvailable: Boolean = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowPaymentActivity)

            // When offline at start, the main view is swapped for the no-internet view and nothing
            // is requested. tryAgainButton or the connectivity receiver later resumes from
            // getUser.
            if (networkAvailable) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility= View.GONE
                mBinding.noInternetView.visibility= View.VISIBLE
            }
        }
    }
    private fun setupObservers() {
        // While the payment request is in flight, this shows the dimmed overlay and hides the
        // payment view, then reverses both when loading ends.
        mViewModel.isLoadingGetPayment.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )

                mBinding.showPaymentView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )

                mBinding.showPaymentView.visibility = View.VISIBLE
            }
        }

        // Only four error strings are handled, and any other value leaves the screen as it is.
        // Maintenance and unavailable swap in full-screen views, a server error opens the retry
        // dialog, and an expired session forces logout.
        mViewModel.errorMessageGetPayment.observe(this) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> {
                    showUnderMaintenanceView()
                }
                "Service Unavailable"->{
                    showNoInternetView()
                }
                "Internal Server Error"->{
                    showServerError()
                }
                "session_expired"->{
                    DialogHelper.showLogoutAlertDialog(this) { handleLogout() }
                }
            }
        }

        // Second step of the load chain. It stores the payment and its documentsRequested flag,
        // starts the trade fetch that feeds the documents list, and then draws the payment.
        // tradeUUID!! relies on the null check in initializeViewModel.
        mViewModel.getTradePaymentResponse.observe(this) { payment ->
            if (payment != null) {
                this.payment = payment.data
                this.documentsRequested = payment.data.documentsRequested
                mViewModel.getTrade(tradeUUID!!)
                viewSetup(this.payment)
            }
        }

        mViewModel.getTradeResponse.observe(this) { tradePayment ->
            if (tradePayment != null) {
                // The trade holds documents for all its payments, and only those whose paymentUuid
                // matches this payment are kept. A null list stays null, which hides the documents
                // section.
                this.tradeDocuments = tradePayment.data.tradeDocuments?.filter {
                    it.paymentUuid == this.paymentUUID
                }
                setupDocumentsView()
            }
        }

        // Removes the deleted document locally instead of fetching again. deletedDocumentUuid must
        // hold the deleted document's uuid when this fires, and it is cleared afterwards. If it is
        // null, no uuid is filtered out and the list is simply redrawn.
        mViewModel.deleteDocumentResponse.observe(this) {
            this.tradeDocuments = this.tradeDocuments?.filter {
                it.uuid != deletedDocumentUuid
            }
            deletedDocumentUuid = null
            setupDocumentsView()
        }

        // Only an expired session is handled here, and other delete errors are ignored.
        mViewModel.errorMessageDeleteDocument.observe(this) {error->
            if (error == "session_expired"){
                DialogHelper.showLogoutAlertDialog(this) { handleLogout() }
            }

        }

        // First step of the load chain. The user's permissions are kept for viewSetup, and the
        // payment is only requested after they arrive, so the role checks see real permissions.
        // Offline, the no-internet view replaces the main view.
        mViewModel.getUserData().observe(this) { response ->
            if (response != null) {
                permissions = response.permissions

                val networkAvailable: Boolean = NetworkAvailabilityHelper.isNetworkAvailable(this)

                if (networkAvailable) {
                    mViewModel.getTradePayment(tradeUUID!!, paymentUUID!!)
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            }
        }

        // Cancel, reject and accept all report RESULT_OK to the caller and close the screen. The
        // response value itself is never read.
        mViewModel.cancelResponse.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
        mViewModel.rejectResponse.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
        mViewModel.acceptResponse.observe(this) {
            setResult(RESULT_OK)
            finish()
        }

        // Each action's error message is shown in a dialog, and null values are skipped.
        mViewModel.errorMessageCancelPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }

        mViewModel.errorMessageRejectPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }

        mViewModel.errorMessageAcceptPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }

        // A deleted payment ends the screen the same way as the approval actions.
        mViewModel.deleteTradePaymentResponse.observe(this) {
            setResult(RESULT_OK)
            finish()
        }

        mViewModel.errorMessageDeletePayment.observe(this) { errorMessage ->
            if (errorMessage != null) {
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }

        // On success the trade is fetched again, which reruns the trade observer and rebuilds the
        // documents list with the new file.
        mViewModel.uploadDocumentResponse.observe(this) { success ->
            Toast.makeText(this, "Upload Successful", Toast.LENGTH_SHORT).show()
            tradeUUID?.let { mViewModel.getTrade(it) }
        }

        // Any upload error only shows a fixed toast, and the error value is not displayed.
        mViewModel.errorMessageUploadDocument.observe(this) { error ->
            Toast.makeText(this, "Failed To Upload", Toast.LENGTH_SHORT).show()
        }

        // Structured error data is turned into a single message by ExtractErrorMessageHelper
        // before being shown.
        mViewModel.errorDataResponse.observe(this) { errorData ->
            DialogHelper.showErrorDialog(
                this,
                ExtractErrorMessageHelper.extractErrorMessage(errorData)
            )
        }


    }
    /**
     * Nothing is drawn when the beneficiary is null. The status has three outcomes: an editable
     * state, a pending-approval state split by submitter and role, or the plain status. Failed
     * payments then override the status style, and the beneficiary, amount and submitter rows are
     * filled in.
     */
    private fun viewSetup(
        payment: Payment
    ) {
        if (payment.beneficiary != null) {

            beneficiaryUUID = payment.beneficiary.uuid!!

            // The approver check also accepts admin, so an admin counts as both. For example,
            // payment permissions ["admin"] give isApprover and isAdmin both true, while
            // ["approver"] gives only isApprover.
            val isApprover = permissions?.payment?.any { it == "approver" || it == "admin" } == true
            val isAdmin = permissions?.payment?.any { it == "admin" } == true


            // The pattern expects a timestamp with milliseconds and an offset. lockedAt is then
            // compared with the current UTC time.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            var lockedAt = ZonedDateTime.parse(payment.lockedAt, formatter)
            val currentDate = ZonedDateTime.now(ZoneOffset.UTC)
            // The payment is editable only when all three hold: it is not locked, the user is a
            // payment admin, and now is before lockedAt. Only then are the modify and discard
            // buttons and the lock time shown.
            if (!payment.isLocked!! && isAdmin && currentDate.isBefore(lockedAt)) {
                mBinding.paymentStatusView.setBackgroundResource(R.drawable.border_background_half_circle)
                mBinding.tradePaymentStatusIcon.visibility = View.GONE
                // Capitalises the first letter using the root locale, so "completed" becomes
                // "Completed". An already capitalised status is left unchanged.
                mBinding.paymentStatus.text = payment.status.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                mBinding.paymentStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.subTextColor
                    )
                )
                mBinding.postStatusText.visibility = View.GONE

                mBinding.modifyPaymentBtn.visibility = View.VISIBLE
                mBinding.discardPaymentBtn.visibility = View.VISIBLE

                mBinding.paymentLockedAtTime.visibility = View.VISIBLE

                if (payment.lockedAt != null) {
                    mBinding.paymentLockedAtTime.text = DateFormatHelper.formatLockedAtDate(payment.lockedAt)
                }

            } else {
                // A pending approval decides which bottom buttons appear. The submitter gets
                // discard only, another approver or admin gets approve and reject, and any other
                // user gets no buttons.
                if (payment.pendingApproval != null) {
                    mBinding.paymentStatus.text = getString(R.string.awaiting_approval)
                    if (payment.pendingApproval.submittedByMe) {
                        mBinding.paymentStatusView.setBackgroundResource(R.drawable.border_background_half_circle)
                        mBinding.tradePaymentStatusIcon.visibility = View.VISIBLE
                        mBinding.tradePaymentStatusIcon.setImageResource(R.mipmap.pending_approval)

                        mBinding.tradePaymentStatusIcon.setColorFilter(
                            ContextCompat.getColor(
                                this,
                                R.color.subTextColor
                            ), PorterDuff.Mode.SRC_IN
                        )
                        // change the text color to the sub text color
                        mBinding.paymentStatus.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
                        mBinding.postStatusText.text = getString(R.string.your_submission_is_awaiting_approval_from_an_authorised_user_if_this_payment_is_no_longer_required_you_can_discard_this_payment)
                        mBinding.postStatusText.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.subTextColor
                            )
                        )
// show the bottom sheet discard button
                        mBinding.approveBtn.visibility = View.GONE
                        mBinding.rejectBtn.visibility = View.GONE
                        mBinding.discardBtn.visibility = View.VISIBLE
                    } else {
                        // Here the approval was submitted by someone else, so only users with
                        // approver or admin rights get the action buttons in the pending-approval
                        // colour.
                        if (isApprover) {
                            mBinding.paymentStatusView.setBackgroundResource(R.drawable.pending_approval_border)
                            mBinding.tradePaymentStatusIcon.visibility = View.VISIBLE
                            mBinding.tradePaymentStatusIcon.setImageResource(R.mipmap.pending_approval)
                            // change the icon and colour of the icon to be the pending approval icon
                            mBinding.tradePaymentStatusIcon.setColorFilter(
                                ContextCompat.getColor(
                                    this,
                                    R.color.pendingApproval
                                ), PorterDuff.Mode.SRC_IN
                            )
                            // change the text color to take on the pending approval color
                            mBinding.paymentStatus.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.pendingApproval
                                )
                            )

                            mBinding.postStatusText.text =
                                getString(R.string.this_payment_is_awaiting_approval)
                            mBinding.postStatusText.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.pendingApproval
                                )
                            )

                            // show the bottom sheet approval buttons
                            mBinding.approveBtn.visibility = View.VISIBLE
                            mBinding.rejectBtn.visibility = View.VISIBLE
                            mBinding.discardBtn.visibility = View.GONE // hide the discard button
                        } else {
                            // the user is just a payer account
                            mBinding.paymentStatusView.setBackgroundResource(R.drawable.border_background_half_circle)
                            mBinding.tradePaymentStatusIcon.visibility = View.VISIBLE
                            mBinding.tradePaymentStatusIcon.setImageResource(R.mipmap.pending_approval)

                            mBinding.tradePaymentStatusIcon.setColorFilter(
                                ContextCompat.getColor(
                                    this,
                                    R.color.subTextColor
                                ), PorterDuff.Mode.SRC_IN
                            )
                            // change the text color to the sub text color
                            mBinding.paymentStatus.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.subTextColor
                                )
                            )

                            mBinding.postStatusText.text =
                                getString(R.string.this_submission_is_awaiting_approval_from_an_authorised_user)
                            mBinding.postStatusText.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.subTextColor
                                )
                            )
                            // hide the bottom sheet approval buttons
                            mBinding.approveBtn.visibility = View.GONE
                            mBinding.rejectBtn.visibility = View.GONE
                            mBinding.discardBtn.visibility = View.GONE // hide the discard button
                        }
                    }
                } else {
                    // there is no pending approval for this payment

                    mBinding.paymentStatusView.setBackgroundResource(R.drawable.border_background_half_circle)
                    mBinding.tradePaymentStatusIcon.visibility = View.GONE
                    mBinding.paymentStatus.text = payment.status.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                    mBinding.paymentStatus.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
                    mBinding.postStatusText.visibility = View.GONE
                }
            }



            // set the beneficiary account type icon
            if (payment.beneficiary.type == "company" && payment.pendingApproval == null) {
                mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.business_account_icon)
                mBinding.rBeneficiaryItemAccountType.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.primaryColorAlt
                    ), PorterDuff.Mode.SRC_IN
                )
            } else if (payment.beneficiary.type == "company" && payment.pendingApproval != null) {
                mBinding.rBeneficiaryItemAccountType.setImageResource(R.drawable.business_avatar_unverified)
                mBinding.rBeneficiaryItemAccountType.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.primaryColorAlt
                    ), PorterDuff.Mode.SRC_IN
                )
            } else if (payment.beneficiary.type == "individual" && payment.pendingApproval != null) {
                mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.pending_account_icon)
                mBinding.rBeneficiaryItemAccountType.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.primaryColorAlt
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.personal_account_icon)
                mBinding.rBeneficiaryItemAccountType.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.primaryColorAlt
                    ), PorterDuff.Mode.SRC_IN
                )
            }

            // A null currency leaves the flag empty. Otherwise getCurrencyImage falls back to a
            // generic flag when no matching drawable exists.
            val flagDrawable = payment.beneficiary.currency?.let { getCurrencyImage(it) }
            mBinding.rBeneficiaryItemFlag.setImageDrawable(flagDrawable)
            mBinding.rBeneficiaryItemCurrencyTextView.text = payment.beneficiary.currency
            mBinding.rBeneficiaryItemName.text = payment.beneficiary.nickname

            // An account number takes priority over an IBAN, and only the last four characters are
            // shown after a mask. For example, "12345678" gives "Account No.: •••• 5678". When
            // neither is present the row is hidden.
            if (!payment.beneficiary.accountNumber.isNullOrEmpty()) {
                val formattedAccountNumber = formatAccountNumber(payment.beneficiary.accountNumber)
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
                mBinding.rBeneficiaryItemAccountNumber.text = formattedAccountNumber
            } else if (!payment.beneficiary.iban.isNullOrEmpty()) {
                val formattedIbanNumber = formatIbanNumber(payment.beneficiary.iban)
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
                mBinding.rBeneficiaryItemAccountNumber.text = formattedIbanNumber
            } else {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.GONE
            }

            // Requires the beneficiary currency and createdAt to be present, since both are
            // asserted with !!.
            mBinding.paymentAmount.text = formatAmount(
                payment.amount,
                payment.beneficiary.currency!!
            )

            mBinding.paymentPaymentRef.text = payment.reference

            mBinding.paymentAllocationDate.text =
                DateFormatHelper.formatDateToDMY(payment.createdAt!!)

            // This runs after the status branches, so a failed payment overrides their colours and
            // icon with the error style. It also shows the note, returned amount and fee in the
            // beneficiary currency, and it requires returnedAmount and rejectionFee to be set.
            if (payment.status == "failed") {
                mBinding.tradePaymentStatusIcon.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.errorColor
                    )
                )
                mBinding.paymentStatus.setTextColor(ContextCompat.getColor(this, R.color.errorColor))
                mBinding.paymentStatusView.setBackgroundResource(R.drawable.failed_payment_border)
                mBinding.tradePaymentStatusIcon.visibility = View.VISIBLE
                mBinding.tradePaymentStatusIcon.setImageResource(R.drawable.failed_icon)
                mBinding.paymentRejectionText.visibility = View.VISIBLE
                mBinding.paymentRejectionView.visibility = View.VISIBLE
                mBinding.failedPaymentNote.text = payment.note
                mBinding.returnedAmount.text = formatAmount(
                    payment.returnedAmount!!,
                    payment.beneficiary.currency
                )
                mBinding.swiftFee.text = formatAmount(payment.rejectionFee!!, payment.beneficiary.currency)
            }

            // Submitter details appear only for a pending approval. The admin badge follows
            // submittedByAdmin, and the submission date comes from the approval's createdAt.
            if (payment.pendingApproval != null) {
                mBinding.bottomLayout.visibility = View.VISIBLE
                if (payment.pendingApproval.submittedByAdmin) {
                    mBinding.submitterIsCtAdmin.visibility = View.VISIBLE
                } else {
                    mBinding.submitterIsCtAdmin.visibility = View.GONE
                }
                mBinding.submitterName.text = payment.pendingApproval.submitterName
                mBinding.submittedAtDate.text =DateFormatHelper.formatDeliveryDate(payment.pendingApproval.createdAt)
            } else {
                mBinding.bottomLayout.visibility = View.GONE
            }
        }
    }

    /**
     * All listeners are attached once, from initializeViewModel, before the payment has loaded.
     */
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Approve, reject and discard each open a bottom sheet built on a one-item list holding
        // the current payment. The sheet's choice is passed to a listener built with this
        // activity.
        mBinding.approveBtn.setOnClickListener {
            val approvePaymentBottomSheet = ApprovePaymentBottomSheetDialog.newInstance(
                listOf(payment)
            )
            approvePaymentBottomSheet.setOnOptionClickListener(
                ApproveOptionListener(this)
            )
            approvePaymentBottomSheet.show(
                supportFragmentManager,
                approvePaymentBottomSheet.tag
            )
        }

        mBinding.rejectBtn.setOnClickListener {
            val rejectPaymentBottomSheet = RejectPaymentBottomSheetDialog.newInstance(
                listOf(payment)
            )
            rejectPaymentBottomSheet.setOnOptionClickListener(
                RejectOptionListener(this)
            )
            rejectPaymentBottomSheet.show(supportFragmentManager, rejectPaymentBottomSheet.tag)

        }

        // discardBtn is the pending-approval discard shown to the submitter and uses
        // CancelApprovalListener. discardPaymentBtn below uses DiscardPaymentListener instead.
        mBinding.discardBtn.setOnClickListener {
            val discardPaymentBottomSheet = DiscardPaymentBottomSheetDialog.newInstance(
                listOf(payment)
            )
            discardPaymentBottomSheet.setOnOptionClickListener(
                CancelApprovalListener(this)
            )

            discardPaymentBottomSheet.show(supportFragmentManager, discardPaymentBottomSheet.tag)
        }

        // Passes the payment's beneficiary, ids, amount and reference to the modify screen. A
        // RESULT_OK from that screen closes this one through onActivityResult.
        mBinding.modifyPaymentBtn.setOnClickListener {
            val intent = Intent(this, AllocateRecipientSecondStepActivity::class.java)
            intent.putExtra("BENEFICIARY_UUID", beneficiaryUUID)
            intent.putExtra("TRADE_UUID", tradeUUID)
            intent.putExtra("PAYMENT_UUID", paymentUUID)
            intent.putExtra("PAYMENT_AMOUNT", payment.amount)
            intent.putExtra("PAYMENT_REFERENCE", payment.reference)
            startActivityForResult(intent, PAYMENT_MODIFIED)
        }

        // The discard sheet only opens when online. Offline, the screen switches to the
        // no-internet view instead.
        mBinding.discardPaymentBtn.setOnClickListener {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (networkAvailable) {
                val discardPaymentBottomSheet = DiscardPaymentBottomSheetDialog.newInstance(
                    listOf(payment)
                )
                discardPaymentBottomSheet.setOnOptionClickListener(
                    DiscardPaymentListener(this)
                )
                discardPaymentBottomSheet.show(supportFragmentManager, discardPaymentBottomSheet.tag)
            } else {
                mBinding.mainView.visibility= View.GONE
                mBinding.noInternetView.visibility= View.VISIBLE
            }
        }

        // Retry from the no-internet view. Online, it restores the main view and restarts the
        // chain at getUser. Offline, it shows the reconnect layout for 2000 ms and keeps the
        // no-internet view up.
        mBinding.tryAgainButton.setOnClickListener {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (networkAvailable) {
                mBinding.mainView.visibility= View.VISIBLE
                mBinding.noInternetView.visibility= View.GONE

                if (tradeUUID == null || paymentUUID == null) {
                    finish()
                    return@setOnClickListener
                }

                mViewModel.getUser()
            } else{
                mBinding.mainView.visibility= View.GONE
                mBinding.noInternetView.visibility= View.VISIBLE
                reconnectBinding.reconnectLayout.visibility= View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Same as tryAgainButton but for the maintenance view. Offline, it moves from the
        // maintenance view to the no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (networkAvailable) {
                mBinding.mainView.visibility= View.VISIBLE
                mBinding.underMaintenanceView.visibility= View.GONE

                if (tradeUUID == null || paymentUUID == null) {
                    finish()
                    return@setOnClickListener
                }

                mViewModel.getUser()
            } else{
                mBinding.mainView.visibility= View.GONE
                mBinding.underMaintenanceView.visibility=View.GONE

                mBinding.noInternetView.visibility= View.VISIBLE
                reconnectBinding.reconnectLayout.visibility= View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // The upload sheet reports the chosen document through onDocumentSelected, because this
        // activity implements its listener.
        mBinding.attachDocumentBtn.setOnClickListener {
            val uploadBottomSheet = UploadBottomSheetFragment()
            uploadBottomSheet.show(supportFragmentManager, uploadBottomSheet.tag)
        }
    }

    /**
     * Closes with RESULT_OK only when the modify screen returns RESULT_OK for PAYMENT_MODIFIED.
     * Any other request code or result keeps this screen open.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PAYMENT_MODIFIED && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES, so both the
     * undefined and "no" values count as light.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val currentNightMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Always uses two decimals with US grouping, followed by the currency code. For example,
     * 1234.5 with "EUR" gives "1,234.50 EUR". A new formatter is built on every call.
     */
    private fun formatAmount(amount: Double, currency: String): String {
        // Create a NumberFormat instance for the en-US locale
        val formatter = NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }

        // Format the amount
        val formattedAmount = formatter.format(amount)

        return "$formattedAmount $currency"
    }

    /**
     * Looks up a drawable named currency_ plus the lowercased code, so "USD" becomes currency_usd.
     * getIdentifier returns 0 when no such resource exists, and then the drawable named flag is
     * used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceName = "currency_${currencyCode.lowercase()}"
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)

        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val defaultIconId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, defaultIconId, null)
        }
    }


    /**
     * Keeps only the last four characters, so a string shorter than four is shown whole after the
     * mask.
     */
    private fun formatAccountNumber(accountNumber: String): String {
        val lastFourDigits = accountNumber.takeLast(4)
        val maskedNumbers = "••••"
        return "Account No.: $maskedNumbers $lastFourDigits"
    }

    /**
     * Same masking as formatAccountNumber, but with the IBAN label.
     */
    private fun formatIbanNumber(accountNumber: String): String {
        val lastFourDigits = accountNumber.takeLast(4)
        val maskedNumbers = "••••"
        return "IBAN No.: $maskedNumbers $lastFourDigits"
    }

    /**
     * Each full-screen state helper hides the other two views, so only one of main, maintenance
     * and no-internet is visible at a time.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility= View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility= View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * The dialog cannot be cancelled. Retry restarts from getUser when online, or flashes the
     * reconnect layout for 2 seconds when offline, and the dialog is dismissed either way. Cancel
     * closes the screen.
     */
    private fun showServerError() {
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val networkAvailable: Boolean = NetworkAvailabilityHelper.isNetworkAvailable(this)

                if (networkAvailable) {
                    if (tradeUUID == null || paymentUUID == null) {
                        finish()
                        return@setPositiveButton
                    }

                    mViewModel.getUser()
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

    /**
     * Clears the stored tokens first, then deletes the Firebase messaging token. The completion
     * listener runs on success or failure and starts FirstActivity in a new, cleared task, so no
     * logged-in screen stays on the back stack.
     */
    internal fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this, FirstActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
    }

    /**
     * The delete observer reads this and then clears it. It must hold the deleted document's uuid
     * by the time deleteDocumentResponse fires.
     */
    var deletedDocumentUuid : String? = null
    /**
     * Holds only this payment's documents, after the paymentUuid filter, and is null until the
     * trade loads.
     */
    private var tradeDocuments: List<TradeDocument>? = null
    /**
     * Comes from the payment. Only true shows the attach button, while null and false hide it.
     */
    private var documentsRequested: Boolean? = null
    /**
     * Rebuilt from scratch on every document change. Each document gets its own RecyclerView with
     * a one-item adapter and a swipe helper. A divider follows every row but the last, so three
     * documents give three rows and two dividers.
     */
    private fun setupDocumentsView() {
        val documentsRequested = documentsRequested == true

        if (documentsRequested) {
            mBinding.attachDocumentBtn.visibility = View.VISIBLE
            updateAttachDocumentButton(this.tradeDocuments.isNullOrEmpty().not())
        } else {
            mBinding.attachDocumentBtn.visibility = View.GONE
        }

        if (tradeDocuments.isNullOrEmpty().not()) {
            mBinding.documentsView.visibility = View.VISIBLE
            // Clearing first stops repeated calls after uploads or deletes from duplicating rows.
            mBinding.documentsParentView.removeAllViews()

            tradeDocuments!!.forEachIndexed { index, tradeDocument ->
                val documentRowRv = RecyclerView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    layoutManager = LinearLayoutManager(
                        this@ShowPaymentActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                }

                // The adapter only displays the file name. Opening the document goes through
                // OpenDocumentHandler, which receives the whole TradeDocument.
                val documentList = mutableListOf(tradeDocument.fileName)

                val adapter = AttachmentAdapter(
                    documentList,
                    this,
                    OpenDocumentHandler(tradeDocument, this@ShowPaymentActivity)
                )

                documentRowRv.adapter = adapter
                DocumentSwipeHelper(
                    this@ShowPaymentActivity, documentRowRv, tradeDocument
                )

                mBinding.documentsParentView.addView(documentRowRv)

                // The divider is skipped for the last index. With a size of 3, dividers are added
                // after indices 0 and 1 only.
                if (index < tradeDocuments!!.size - 1) {
                    val divider = View(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            this.resources.getDimensionPixelSize(R.dimen.one_dp)
                        ).apply {
                            // The divider is one_dp tall and indented on the left by seventy_dp.
                            setMargins(resources.getDimensionPixelSize(R.dimen.seventy_dp), 0, 0, 0)
                        }
                        setBackgroundColor(
                            ContextCompat.getColor(
                                this@ShowPaymentActivity,
                                R.color.allocateBeneficiaryDividerColor
                            )
                        )
                    }
                    mBinding.documentsParentView.addView(divider)
                }
            }
        } else {
            mBinding.documentsView.visibility = View.GONE
        }
    }



    /**
     * Copies the picked content into a cache file named with the current time in milliseconds, so
     * each upload gets its own file. The file is then wrapped as a request body. A null uri does
     * nothing.
     */
    override fun onDocumentSelected(uri: Uri?) {
        uri?.let {
            val file = File(cacheDir, "upload_${System.currentTimeMillis()}.jpg")
            contentResolver.openInputStream(it)?.use { input ->
                file.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            // Create RequestBody
            val mediaType = "multipart/form-data".toMediaTypeOrNull()
            val requestFile = file.asRequestBody(mediaType)

            uploadFile(tradeUUID, paymentUUID, file.name, requestFile)
        }
    }
    /**
     * Builds the form parts for the upload: the file under "file", a category fixed to "invoice",
     * and the payment id under "payment_uuid". If either id is missing, the screen closes instead
     * of uploading.
     */
    private fun uploadFile(tradeUUID: String?, paymentUUID: String?, fileName: String, requestBody: RequestBody) {
        // Create MultipartBody.Part using the file name
        val filePart = MultipartBody.Part.createFormData("file", fileName, requestBody)
        val categoryPart = MultipartBody.Part.createFormData("category", "invoice")

        if (tradeUUID != null && paymentUUID != null) {
            // Create a Part for paymentUuid
            val documentPaymentUuidPart = MultipartBody.Part.createFormData("payment_uuid", paymentUUID)
            // Call API
            uploadDocument(tradeUUID, categoryPart, filePart, documentPaymentUuidPart)
        } else {
            // Handle case where tradeUUID or paymentUUID is null
            finish()
        }
    }

    /**
     * A direct pass-through to the ViewModel. Its outcome arrives through uploadDocumentResponse
     * or errorMessageUploadDocument.
     */
    private fun uploadDocument(tradeUuid: String, categoryPart: MultipartBody.Part, filePart: MultipartBody.Part, paymentUuid: MultipartBody.Part) {
        mViewModel.uploadTradeDocument(tradeUuid, categoryPart, filePart, paymentUuid)
    }

    /**
     * Without documents, the button uses the pending-approval colour and shows the extra help
     * text. With documents, it uses the primary colour and hides that text.
     */
    private fun updateAttachDocumentButton(documentsExist: Boolean) {
        val primaryColor = if (documentsExist) R.color.primaryColor else R.color.pendingApproval

        // change icon color
        mBinding.attachDocumentBtnIcon.setColorFilter(ContextCompat.getColor(this, primaryColor), PorterDuff.Mode.SRC_IN)

        // change text color
        mBinding.attachDocumentBtnTextView.setTextColor(ContextCompat.getColor(this, primaryColor))

        // toggle additional help text visibility
        if (documentsExist) {
            mBinding.attachDocumentBtnAdditionalText.visibility = View.GONE
        } else {
            mBinding.attachDocumentBtnAdditionalText.visibility = View.VISIBLE
        }
    }

    /**
     * Reloads only on a transition: the previous check saw no network, the network is now up, and
     * the no-internet view is showing. The maintenance view and error dialogs are left alone.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowPaymentActivity)
            val isNoInternet = !isNetworkAvailable
            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // For example, an offline broadcast sets wasNoInternet to true. The next broadcast
            // with the network up and the no-internet view visible reloads. A third online
            // broadcast finds wasNoInternet false and does nothing.
            if (wasNoInternet && !isNoInternet && isNoInternetViewVisible) {
                // Connection is back while the no internet view is showing: reload the payment
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                if (tradeUUID == null || paymentUUID == null) {
                    finish()
                    return
                }

                mViewModel.getUser()
            }

            // Update the state for the next check
            wasNoInternet = isNoInternet
        }
    }
}
