/*
 * Shows one same-currency payment batch that is awaiting approval and lets the user approve,
 * reject or discard it, or pick another delivery date. Data moves in a fixed chain: loadData asks
 * the view model for the user, the user observer stores permissions and then requests the batch,
 * and the batch observer fills the screen and chooses which action buttons appear. The activity
 * keeps the batch UUID, the loaded batch, the permissions and any chosen date as shared state.
 * Each approve, reject or discard response sends the UUID and an outcome string back to the
 * caller, then closes the screen.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.PictureDrawable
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
import androidx.lifecycle.lifecycleScope

import drareTro.ApproveSameCurrencyPaymentBottomSheetFragment
import drareTro.DatePickerBottomSheetFragment
import drareTro.DiscardSameCurrencyPaymentBottomSheetFragment
import drareTro.RejectSameCurrencyPaymentBottomSheetFragment

import com.airbnb.lottie.LottieDrawable
import com.caverock.androidsvg.SVG
import com.garneria.android.R
import com.garneria.android.data.Payment
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.databinding.ActivityShowSameCurrencyPaymentBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ShowSameCurrencyPaymentsActivityViewModel
import com.garneria.android.view_model.ShowSameCurrencyPaymentsActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DateFormatHelper
import helpers.DialogHelper
import helpers.ErrorMapperHelper
import helpers.ExtractErrorMessageHelper
import helpers.FormatAmountAndCurrencyHelper
import helpers.LottieAnimationHelpers

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

/**
 * Implements the loading, offline and restored-connection hooks that BaseShowActivity declares:
 * loadData, showNoInternet, showInternetRestored, isNoInternetViewVisible and
 * lottieAnimationSetup.
 */
class ShowSameCurrencyPaymentPendingApprovalActivity : BaseShowActivity() {

    /**
     * Assigned only inside the coroutine started by initializeViewModel, so reading it any earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: ShowSameCurrencyPaymentsActivityViewModel
    lateinit var mBinding: ActivityShowSameCurrencyPaymentBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding

    /**
     * Null means no date has been picked on this screen, so the change-date button falls back to
     * the batch's own deliveryDate.
     */
    var selectedDeliveryDate: String? = null

    /**
     * Set only after the intent extra has been checked for null; when the extra is missing the
     * screen finishes before this is assigned.
     */
    private lateinit var paymentBatchUUID: String
    /**
     * Set only by the batch observer, and read by setupView and by the approve, reject, discard
     * and change-date handlers.
     */
    lateinit var paymentBatchResponse: PaymentBatchResponse

    /**
     * Stays null until user data arrives, and setupApprovalButtons treats null as having no
     * payment permissions.
     */
    private var permissions: Permissions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityShowSameCurrencyPaymentBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // The same "PAYMENT_BATCH_UUID" key is written back into the result intent when an action
        // succeeds.
        val id = intent.getStringExtra("PAYMENT_BATCH_UUID")
        if (id == null) {
            finish()
            return
        }
        paymentBatchUUID = id

        // This must run before the observers are attached, because it binds overlayBinding and
        // reconnectBinding, which the loading observer and the retry handlers use.
        lottieAnimationSetup()
        initializeViewModel()

    }

    /**
     * The viewModels delegate is lazy, so the factory and its three repositories are built only
     * when tempViewModel is first read inside the coroutine.
     */
    private fun initializeViewModel() {
        val tempViewModel: ShowSameCurrencyPaymentsActivityViewModel by viewModels {
            ShowSameCurrencyPaymentsActivityViewModelFactory(
                PaymentBatchesRepository(application),
                PendingApprovalsRepository(application),
                UserRepository(application)
            )
        }
        // lifecycleScope runs on the main dispatcher, so these steps run in order on the UI thread
        // and are cancelled if the activity is destroyed.
        lifecycleScope.launch {
            mViewModel = tempViewModel

            // The user request starts before the observers exist, which is fine because LiveData
            // gives its latest value to an observer as soon as that observer becomes active.
            loadData()
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        mBinding.closeShowTradeButton.setOnClickListener {
            finish()
        }
        // When online, this restores the main view and restarts the user-then-batch chain. When
        // offline, it shows the reconnect banner for 2000 ms. Each tap posts its own hide
        // runnable.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // The offline branch also hides the maintenance view, so only the no-internet view is left
        // on screen.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getUser()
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

        // Approve, Reject and Discard Buttons
        mBinding.approveBtn.setOnClickListener {
            // Each action button opens its bottom sheet with the loaded batch data and a listener
            // that wraps this activity. When offline, the no-internet view is shown instead.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val bottomSheetFragment = ApproveSameCurrencyPaymentBottomSheetFragment.newInstance(paymentBatchResponse.data)
                bottomSheetFragment.setOnOptionClickListener(ApproveOptionClickListener(this))
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            } else {
                showNoInternet()
            }
        }
        mBinding.rejectBtn.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val bottomSheetFragment = RejectSameCurrencyPaymentBottomSheetFragment.newInstance(paymentBatchResponse.data)
                bottomSheetFragment.setOnOptionClickListener(RejectOptionClickListener(this))
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            } else {
                showNoInternet()
            }
        }
        mBinding.discardBtn.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val bottomSheetFragment = DiscardSameCurrencyPaymentBottomSheetFragment.newInstance(paymentBatchResponse.data)
                bottomSheetFragment.setOnOptionClickListener(DiscardOptionClickListener(this))
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            } else {
                showNoInternet()
            }
        }

        // The picker opens at the last chosen date, or at the batch date if none was chosen, and
        // is shown under the fixed tag "DatePickerBottomSheet".
        mBinding.changeDeliveryDateBtn.setOnClickListener {
            // Check if there's already a selected date, otherwise use the initial one
            val currentDeliveryDate = selectedDeliveryDate ?: paymentBatchResponse.data.deliveryDate

            val datePickerBottomSheetFragment = DatePickerBottomSheetFragment().apply {
                setDeliveryDate(currentDeliveryDate)
                setOnDateSelectedListener(DateSelectedListener(this@ShowSameCurrencyPaymentPendingApprovalActivity))
            }
            datePickerBottomSheetFragment.show(supportFragmentManager, "DatePickerBottomSheet")
        }

    }

    private fun setupObservers() {
        // Loading Bar Observer
        mViewModel.getIsLoading.observe(this) { isLoading ->
            if (isLoading) {
                // While loading, the overlay animation is shown on a tinted background and the
                // batch content is hidden. When loading ends, both are reversed and the background
                // goes transparent.
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.showSameCurrencyPaymentApprovalView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.showSameCurrencyPaymentApprovalView.visibility = View.VISIBLE
            }
        }

        // Error Observer
        mViewModel.getErrorMessage.observe(this) { error ->
            when (error) {
                "Under Maintenance" -> {
                    // Only these four exact strings have an effect. Any other message, null
                    // included, matches no branch and shows nothing.
                    showUnderMaintenanceView()
                }
                "Service Unavailable" -> {
                    // "Service Unavailable" uses the same view as having no connection.
                    showNoInternet()
                }
                "Internal Server Error" -> {
                    showServerError()
                }
                "session_expired" -> {
                    // LogoutFunction wraps this activity and is handed to the logout dialog as its
                    // callback.
                    DialogHelper.showLogoutAlertDialog(this, onLogout = LogoutFunction(this))
                }
            }
        }

        // Error Data Observer
        mViewModel.errorData.observe(this) { errorResponse ->
            errorResponse?.let {
                // The error dialog is always shown. For the code "internal_server_error", the
                // retry dialog from showServerError also opens on top of it.
                val (message, error) = ExtractErrorMessageHelper.extractErrorDetails(it)
                DialogHelper.showErrorDialog(this, message)
                if (error == "internal_server_error") {
                    showServerError()
                }
            }
        }

        // Error Accept Observer
        mViewModel.errorDataAccept.observe(this) { errorResponse ->
            errorResponse?.let {
                // Only the delivery_date field is looked up. If the parsed errors have that key,
                // the message appears inline under the date; any other error hides the inline text
                // and shows a generic dialog.
                val fieldToView = mapOf("delivery_date" to "")
                val parsedErrors = ErrorMapperHelper.mapErrorsToFields(it, fieldToView)
                if (parsedErrors.containsKey("delivery_date")) {
                    val errorMessage = parsedErrors["delivery_date"]
                    mBinding.deliveryDateError.visibility = View.VISIBLE
                    mBinding.deliveryDateError.text = errorMessage
                } else {
                    mBinding.deliveryDateError.visibility = View.GONE
                    DialogHelper.showErrorDialog(this, "An unknown error occurred")
                }
            }
        }

        // User Data Observer
        mViewModel.userData.observe(this) { data ->
            data?.let {
                // Permissions are stored before the batch is requested, so setupApprovalButtons,
                // which is reached through the batch observer, already sees them. Every retry path
                // calls getUser, so the whole chain runs again.
                permissions = data.permissions
                mViewModel.getPaymentBatch(paymentBatchUUID)
            }
        }

        // Payment Batch Response Observer
        mViewModel.getPaymentBatchResponse.observe(this) { data ->
            data?.let {
                // Each new batch value runs setupView again, which rebuilds the payment rows from
                // scratch.
                paymentBatchResponse = data
                setupView()
            }
        }

        // Approve Response Observer
        mViewModel.acceptResponse.observe(this) {
            it?.let {
                mBinding.deliveryDateError.visibility = View.GONE
                // The caller gets the UUID and the outcome "approved". The reject and discard
                // observers below send "rejected" and "discarded" with the same RESULT_OK.
                val resultIntent = Intent().apply {
                    putExtra("PAYMENT_BATCH_UUID", paymentBatchUUID)
                    putExtra("PAYMENT_BATCH_APPROVAL_RESULT", "approved")
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }

        // Reject Response Observer
        mViewModel.rejectResponse.observe(this) {
            it?.let {
                mBinding.deliveryDateError.visibility = View.GONE
                val resultIntent = Intent().apply {
                    putExtra("PAYMENT_BATCH_UUID", paymentBatchUUID)
                    putExtra("PAYMENT_BATCH_APPROVAL_RESULT", "rejected")
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }

        // Cancel Response Observer
        mViewModel.cancelResponse.observe(this) {
            it?.let {
                mBinding.deliveryDateError.visibility = View.GONE
                val resultIntent = Intent().apply {
                    putExtra("PAYMENT_BATCH_UUID", paymentBatchUUID)
                    // A cancel response is reported as "discarded".
                    putExtra("PAYMENT_BATCH_APPROVAL_RESULT", "discarded")
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }

    }

    /**
     * Fills every part of the screen from paymentBatchResponse, starts the logo download, and sets
     * the action buttons.
     */
    private fun setupView() {
        val statusCustomView = mBinding.statusComponent

        statusCustomView.setStatus("Awaiting Approval", "same_currency", paymentBatchResponse.data.pendingApproval)

        // Format and display the delivery date
        val deliveryDate = paymentBatchResponse.data.deliveryDate
        val formattedDate = DateFormatHelper.formatDeliveryDate(deliveryDate)
        mBinding.estimatedDeliveryTimeAtText.text = formattedDate

        // When iconUrl is null, no download starts and the logo view keeps its layout default.
        val iconUrl = paymentBatchResponse.data.broker.iconUrl

        // Set the broker logo
        if (iconUrl != null) {
            // The download runs on a plain background thread because Android throws
            // NetworkOnMainThreadException for network calls made on the main thread.
            Thread {
                var svgInputStream: InputStream? = null
                var connection: HttpURLConnection? = null
                try {
                    val url = URL(iconUrl)
                    connection = url.openConnection() as HttpURLConnection
                    connection.connect()

                    // Any status other than 200 leaves the stream null, so nothing is parsed or
                    // drawn, but the connection is still disconnected below.
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        svgInputStream = connection.inputStream
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                svgInputStream?.let { inputStream ->
                    val svg = try {
                        SVG.getFromInputStream(inputStream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A parse failure skips the drawing only; execution still reaches the
                        // close and disconnect steps after the let block.
                        return@let
                    }
                    // Both document dimensions are set to 80 before rendering, which fixes the
                    // size of the recorded Picture.
                    svg.documentWidth = 80f
                    svg.documentHeight = 80f
                    // The view changes are posted to the main looper because views may only be
                    // changed on the UI thread.
                    Handler(Looper.getMainLooper()).post {
                        mBinding.brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        mBinding.brokerLogo.setImageDrawable(PictureDrawable(svg.renderToPicture()))
                    }
                }
                // The posted runnable uses the already rendered Picture rather than the stream, so
                // the stream can be closed here without waiting for it.
                try {
                    svgInputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                connection?.disconnect()
            }.start()
        }


        // Set the broker name
        mBinding.brokerName.text = paymentBatchResponse.data.broker.name

        // Set the payment batch amount
        mBinding.paymentBatchAmount.text = FormatAmountAndCurrencyHelper.formatAmount(
            paymentBatchResponse.data.allocatedTotal,
            paymentBatchResponse.data.currency
        )

        // Dynamically set the number of payments
        val numberOfPayments = paymentBatchResponse.data.payments.size
        // For example, 1 payment gives "1 Payment:", while 3 gives "3 Payments:" and 0 gives "0
        // Payments:".
        mBinding.paymentBatchNumberOfPaymentTextView.text = if (numberOfPayments == 1) {
            "1 Payment:"
        } else {
            "$numberOfPayments Payments:"
        }

        // Set total amount
        mBinding.paymentBatchTotalAmountTextView.text = FormatAmountAndCurrencyHelper.formatAmount(
            paymentBatchResponse.data.allocatedAmount,
            paymentBatchResponse.data.currency
        )

        // Set fee amount
        mBinding.paymentBatchFeeAmountTextView.text = FormatAmountAndCurrencyHelper.formatAmount(
            paymentBatchResponse.data.allocatedClientFees,
            paymentBatchResponse.data.currency
        )

        // Dynamically populate the payments view
        populateDynamicPaymentsView(paymentBatchResponse.data.payments)

        // Set up approval buttons based on user's permissions and payment status
        setupApprovalButtons()

        // Set up the submitter info
        mBinding.submittedByView.setSubmitterInfo(paymentBatchResponse.data.pendingApproval)

    }

    /**
     * Submission is checked first, so a user who submitted the batch sees only Discard, even with
     * the approver or admin role. A null pendingApproval counts as not submitted by this user.
     */
    private fun setupApprovalButtons() {
        val submittedByMe = paymentBatchResponse.data.pendingApproval?.submittedByMe == true

        // Null permissions, or a null payment list, become an empty list here, so any() returns
        // false and the user falls into the branch with no buttons.
        val userPermissions = permissions?.payment.orEmpty()
        val canApproveOrReject = userPermissions.any { it == "approver" || it == "admin" }

        when {
            submittedByMe -> {
                mBinding.approveBtn.visibility = View.GONE
                mBinding.rejectBtn.visibility = View.GONE
                mBinding.discardBtn.visibility = View.VISIBLE
            }

            canApproveOrReject -> {
                mBinding.approveBtn.visibility = View.VISIBLE
                mBinding.rejectBtn.visibility = View.VISIBLE
                mBinding.discardBtn.visibility = View.GONE
            }

            else -> {
                // not submitted by me and no approving permission
                mBinding.approveBtn.visibility = View.GONE
                mBinding.rejectBtn.visibility = View.GONE
                mBinding.discardBtn.visibility = View.GONE
            }
        }
    }

    /**
     * Clearing the container first keeps repeated batch loads from adding duplicate rows.
     */
    private fun populateDynamicPaymentsView(payments: List<Payment>) {
        val inflater = LayoutInflater.from(this)
        val container = mBinding.dynamicPaymentsView
        container.removeAllViews() // Clear any existing views

        payments.forEachIndexed { index, payment ->
            val beneficiary = payment.beneficiary
            // Payments without a beneficiary get no row, but they still count toward
            // payments.lastIndex and toward whether the container is shown.
            if (beneficiary != null) {
                val paymentItemView = inflater.inflate(R.layout.payment_batch_payment_item, container, false)

                val accountTypeImage = paymentItemView.findViewById<ImageView>(R.id.tradePaymentAccountTypeImage)
                val beneficiaryNickname = paymentItemView.findViewById<TextView>(R.id.tradePaymentBeneficiaryNickname)
                val allocatedAmount = paymentItemView.findViewById<TextView>(R.id.tradePaymentAllocatedAmount)
                val tradePaymentDivider = paymentItemView.findViewById<View>(R.id.tradePaymentDividerView)

                // Every beneficiary that is shown must have a type, because !! throws
                // NullPointerException when it is null.
                val accountType = beneficiary.type!!
                // A payment counts as pending when its own pendingApproval is non-null, which is
                // separate from the batch's pendingApproval.
                val imageResource = getAccountTypeImage(accountType, payment.pendingApproval != null)
                accountTypeImage.setImageResource(imageResource)
                // SRC_IN tints every icon with primaryColorAlt, whatever colors the original image
                // has.
                accountTypeImage.setColorFilter(
                    ContextCompat.getColor(this, R.color.primaryColorAlt),
                    PorterDuff.Mode.SRC_IN
                )

                beneficiaryNickname.text = beneficiary.nickname
                val amount = FormatAmountAndCurrencyHelper.formatAmount(
                    payment.amount,
                    beneficiary.currency ?: ""
                )
                allocatedAmount.text = amount

                // Hide divider for last payment
                if (index == payments.lastIndex) {
                    tradePaymentDivider.visibility = View.GONE
                }

                container.addView(paymentItemView)
            }
        }

        // Show container only if there are payments
        container.visibility = if (payments.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Examples: "company" with false gives the business icon, "company" with true gives the
     * unverified business avatar, and "individual" with true gives the pending icon. "individual"
     * with false, or any other type, gives the personal icon.
     */
    private fun getAccountTypeImage(accountType: String, pendingApproval: Boolean): Int {
        return when {
            accountType == "company" && !pendingApproval -> R.mipmap.business_account_icon
            accountType == "company" && pendingApproval -> R.drawable.business_avatar_unverified
            accountType == "individual" && pendingApproval -> R.mipmap.pending_account_icon
            else -> R.mipmap.personal_account_icon
        }
    }

    /**
     * Hides the main view and the no-internet view, so the maintenance view is the only one shown.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing back. Retry reruns the
     * user-then-batch chain, and Cancel closes the activity.
     */
    private fun showServerError() {
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getUser()
                } else {
                    // When offline, only the reconnect banner appears for 2000 ms and the main
                    // view's visibility stays as it was.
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
     * Local tokens are cleared at once. Navigation waits for the messaging token deletion to
     * complete, because the complete listener fires on success and on failure alike. CLEAR_TASK
     * with NEW_TASK leaves FirstActivity as the only activity in a new task.
     */
    fun handleLogout() {
        val authToken = AuthToken.getInstance(this)

        authToken.clearTokens()

        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this, FirstActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
    }

    /**
     * This is the entry point of the user-then-batch chain. When offline, no request is made and
     * only the no-internet view is shown.
     */
    override fun loadData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            mViewModel.getUser()
        } else {
            showNoInternet()
        }
    }

    /**
     * The maintenance view's visibility is left unchanged here.
     */
    override fun showNoInternet() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    override fun showInternetRestored() {
        mBinding.mainView.visibility = View.VISIBLE
        mBinding.noInternetView.visibility = View.GONE
    }

    /**
     * Reports only the no-internet view's current visibility.
     */
    override fun isNoInternetViewVisible(): Boolean {
        return mBinding.noInternetView.visibility == View.VISIBLE
    }

    /**
     * Both included layouts are bound from the same root. The loading animation starts playing but
     * stays hidden until the loading observer shows it.
     */
    override fun lottieAnimationSetup() {
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        overlayBinding.apply {
            loadingAnimation.setAnimation(LottieAnimationHelpers.getLoadingAnimationFile(this@ShowSameCurrencyPaymentPendingApprovalActivity))
            loadingAnimation.playAnimation()
            loadingAnimation.repeatCount = LottieDrawable.INFINITE
            loadingAnimation.visibility = View.GONE
            loadingOverlayContainer.setBackgroundColor(
                ContextCompat.getColor(this@ShowSameCurrencyPaymentPendingApprovalActivity, android.R.color.transparent)
            )
        }

        // The reconnect animation keeps looping while its layout is hidden, and the retry handlers
        // show that layout for 2000 ms at a time.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.apply {
            reconnectAnimation.playAnimation()
            reconnectAnimation.repeatCount = LottieDrawable.INFINITE
            reconnectLayout.visibility = View.GONE
        }

    }

}
