/*
 * Shows one payment from a batch, passed in through the launching intent with the batch's id, and
 * lets the user modify it in another screen, discard it from the batch, or leave. onCreate reads
 * the extras, prepares the loading and reconnect overlays, fills the views, and queues view-model
 * creation; observers and click listeners are attached only once that model exists. Loading, error
 * and delete results come back from the view model as observed values and switch the screen
 * between its main, no-internet and maintenance views. A broadcast receiver, registered from
 * onStart to onStop, restores the main view when connectivity returns.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.Payment
import com.garneria.android.databinding.ActivityViewPaymentBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ViewPaymentActivityViewModel
import com.garneria.android.view_model.ViewPaymentActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DialogHelper
import helpers.FormatAmountAndCurrencyHelper
import helpers.GetImageHelpers
import helpers.LottieAnimationHelpers
import helpers.StringFormatHelpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

class ViewPaymentActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityViewPaymentBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Set in onCreate before anything reads it; onCreate finishes the activity first when the
     * extra is missing.
     */
    private lateinit var payment: Payment
    private lateinit var batchUuid: String

    private lateinit var mViewModel: ViewPaymentActivityViewModel

    /**
     * Chains the result back: when the modify screen returns RESULT_OK, this screen also returns
     * RESULT_OK and closes, so both screens leave the stack together. Any other result code leaves
     * the user here.
     */
    private val modifyPaymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Broadcast receiver to monitor network changes
    private var wasNoInternet = true
    /**
     * wasNoInternet starts true, so the first broadcast seen while online can already restore the
     * main view. The swap happens only on an offline-to-online change while the no-internet view
     * is showing; the maintenance view is never touched here.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val noNetwork = !NetworkAvailabilityHelper.isNetworkAvailable(this@ViewPaymentActivity)
            val noInternetIsVisible = mBinding.noInternetView.visibility == View.VISIBLE

            if (wasNoInternet && !noNetwork && noInternetIsVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }
            // Stored after the check so the next broadcast compares against this one, not against
            // the initial value.
            wasNoInternet = noNetwork
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the receiver only touches the views while the
        // activity is started.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityViewPaymentBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // From Tiramisu on, the typed overload of getParcelableExtra is used; older platforms only
        // have the untyped one, whose type is inferred from the Payment check below.
        val payment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("PAYMENT", Payment::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("PAYMENT")
        }

        val batchUuid = intent.getStringExtra("BATCH_UUID")

        // Both extras are required. Without either one the screen closes before any lateinit
        // property is assigned, so nothing later can read them uninitialised.
        if (payment == null || batchUuid == null) {
            finish()
            return
        }
        this.payment = payment
        this.batchUuid = batchUuid

        lottieAnimationSetup()
        initializeViewModel()

        // Fills the views right away; the coroutine in initializeViewModel calls viewSetup again
        // once the view model exists.
        viewSetup()
    }

    /**
     * Both overlays are bound from the activity's root view, so their layouts must be part of it.
     * The loading animation is started but hidden, and its container is made transparent, so the
     * loading observer only has to toggle visibility and the background colour.
     */
    private fun lottieAnimationSetup() {
        // View binding setup
        val overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Loading animation setup
        overlayBinding.loadingAnimation.apply {
            setAnimation(LottieAnimationHelpers.getLoadingAnimationFile(this@ViewPaymentActivity))
            playAnimation()
            // Infinite repeat keeps the animation running for as long as loading lasts.
            repeatCount = LottieDrawable.INFINITE
            visibility = View.GONE
        }

        // Set the background of the overlay container to transparent
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        this.overlayBinding = overlayBinding

        val reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // Reconnecting animation setup
        reconnectBinding.reconnectAnimation.apply {
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }
        // Hide the reconnect layout
        reconnectBinding.reconnectLayout.visibility = View.GONE
        this.reconnectBinding = reconnectBinding
    }


    private fun initializeViewModel() {
        // A lambda, so the repository and factory are built only when the provider is created
        // inside the coroutine.
        val viewModelProvider: () -> ViewModelProvider.Factory = {
            val repository = PaymentBatchesRepository(application)
            ViewPaymentActivityViewModelFactory(
                paymentBatchesRepository = repository,
            )
        }

        // Launched on the main dispatcher, so the block is queued and runs after onCreate returns.
        // The observers and click listeners, which all read mViewModel, are attached only inside
        // it, after the property has been assigned.
        lifecycleScope.launch(Dispatchers.Main) {
            mViewModel =
                ViewModelProvider(
                    this@ViewPaymentActivity,
                    factory = viewModelProvider()
                )[ViewPaymentActivityViewModel::class.java]
            viewSetup()
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // Loading shows the animation over a dimmed overlayBackground colour; when it ends the
        // overlay goes back to transparent and hidden, as lottieAnimationSetup left it.
        mViewModel.getIsLoading.observe(this) { isLoading ->
            if (isLoading) {
                // Show loading animation and dim the background
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                // make the root view non-clickable
                mBinding.root.isClickable = false
            } else {
                // Hide loading animation and reset background opacity
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.root.isClickable = true
            }
        }

        mViewModel.getErrorMessage.observe(this) { error ->
            error?.let {
                // Only these exact strings are acted on; any other non-null message, and null,
                // change nothing on screen.
                when (it) {
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "session_expired" -> DialogHelper.showLogoutAlertDialog(
                        this
                    ) { handleLogout() }
                }
            }
        }

        // Any non-null response counts as a successful delete: the screen returns RESULT_OK to its
        // caller and closes.
        mViewModel.deletePaymentBatchResponse.observe(this) { message ->
            message?.let {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }

    private fun setupClickListeners() {
        mBinding.apply {
            modifyPaymentBtn.setOnClickListener {
                // The modify screen receives the payment's beneficiary, batch, payment id, amount
                // and reference, plus a flag marking it as a same-currency trade. It is started
                // through modifyPaymentLauncher so that its result reaches the handler above.
                val intent = Intent(this@ViewPaymentActivity, AllocateRecipientSecondStepActivity::class.java)
                intent.putExtra("BENEFICIARY_UUID", payment.beneficiaryUuid)
                intent.putExtra("TRADE_UUID", batchUuid)
                intent.putExtra("PAYMENT_UUID",  payment.uuid)
                intent.putExtra("ALLOCATE_SAME_CURRENCY_TRADE", true)
                intent.putExtra("PAYMENT_AMOUNT", payment.amount)
                intent.putExtra("PAYMENT_REFERENCE", payment.reference)
                modifyPaymentLauncher.launch(intent)
            }
            discardBtn.setOnClickListener {
                // check if the device is connected to the internet
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@ViewPaymentActivity)) {
                    mViewModel.deletePaymentFromBatch(batchUuid, payment.uuid)
                } else {
                    showNoInternetView()
                }
            }
            goBackBtn.setOnClickListener {
                finish()
            }
            // When online, this only swaps the views back; it does not resend any request. When
            // offline, it keeps the no-internet view and briefly shows the reconnect layout.
            tryAgainButton.setOnClickListener {
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@ViewPaymentActivity)) {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                    // show reconnect layout for 2 seconds then hide it
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    // The reconnect layout is hidden again after 2000 ms on the main looper.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { reconnectBinding.reconnectLayout.visibility = View.GONE }, 2000
                    )
                }
            }
            // Does the same as the no-internet retry, but from the maintenance view. When offline
            // it hides both the main and maintenance views and falls back to the no-internet view.
            tryAgainMaintenanceButton.setOnClickListener {
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@ViewPaymentActivity)) {
                    // Network is available, show the main view
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.underMaintenanceView.visibility = View.GONE
                } else {
                    // Show no internet connection view
                    mBinding.mainView.visibility = View.GONE
                    mBinding.underMaintenanceView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                    // show reconnect layout for 2 seconds then hide it
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed(
                        { reconnectBinding.reconnectLayout.visibility = View.GONE }, 2000
                    )
                }
            }
        }
    }

    /**
     * Nothing is filled when the payment has no beneficiary, and the layout's own contents stay in
     * place. The status component always gets the "same_currency" kind.
     */
    private fun viewSetup() {
        val beneficiary = payment.beneficiary
        if (beneficiary != null) {
            // Change the status components
            mBinding.statusComponent.setStatus(payment.status, "same_currency", null)
            // Set the beneficiary account type
            setupBeneficiaryIcon(beneficiary, payment.pendingApproval)
            // Setup currency details
            setupBeneficiaryDetails(beneficiary)
            // Setup account number
            setupAccountNumber(beneficiary)

            // Like the flag and currency text above, the amount tolerates a null currency and is
            // then shown without one.
            mBinding.paymentAmount.text = FormatAmountAndCurrencyHelper.formatAmount(payment.amount, beneficiary.currency ?: "")
            mBinding.paymentPaymentRef.text = payment.reference
        }
    }

    /**
     * The icon depends on whether the beneficiary is a company or an individual and whether
     * pendingApproval is null. For example, a company with null gets business_account_icon, a
     * company with a value gets business_avatar_unverified, and an individual with a value gets
     * pending_account_icon. An individual with null, or any other type, gets
     * personal_account_icon.
     */
    private fun setupBeneficiaryIcon(beneficiary: Beneficiary, pendingApproval: Any?) {
        val accountTypeIcon = when {
            beneficiary.type == "company" && pendingApproval == null -> R.mipmap.business_account_icon
            beneficiary.type == "company" && pendingApproval != null -> R.drawable.business_avatar_unverified
            beneficiary.type == "individual" && pendingApproval != null -> R.mipmap.pending_account_icon
            else -> R.mipmap.personal_account_icon
        }
        mBinding.rBeneficiaryItemAccountType.apply {
            setImageResource(accountTypeIcon)
            // The same primaryColorAlt tint, applied in SRC_IN mode, is drawn over whichever icon
            // was chosen.
            setColorFilter(
                ContextCompat.getColor(this@ViewPaymentActivity, R.color.primaryColorAlt),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
        }
    }

    private fun setupBeneficiaryDetails(beneficiary: Beneficiary) {
        // With a null currency no image is looked up, and the flag view is cleared with a null
        // drawable.
        val currencyDrawable = beneficiary.currency?.let {
            GetImageHelpers.getCurrencyImage(this@ViewPaymentActivity, it)
        }

        mBinding.rBeneficiaryItemFlag.setImageDrawable(currencyDrawable)
        mBinding.rBeneficiaryItemCurrencyTextView.text = beneficiary.currency
        mBinding.rBeneficiaryItemName.text = beneficiary.nickname
    }

    /**
     * The account number takes priority over the IBAN. For example, an empty account number with
     * an IBAN of "X" shows the formatted IBAN. When both are null or empty, the line is hidden
     * instead of left blank.
     */
    private fun setupAccountNumber(beneficiary: Beneficiary) {
        when {
            !beneficiary.accountNumber.isNullOrEmpty() -> {
                mBinding.rBeneficiaryItemAccountNumber.apply {
                    visibility = View.VISIBLE
                    text = StringFormatHelpers.formatAccountNumber(beneficiary.accountNumber)
                }
            }

            !beneficiary.iban.isNullOrEmpty() -> {
                mBinding.rBeneficiaryItemAccountNumber.apply {
                    visibility = View.VISIBLE
                    text = StringFormatHelpers.formatIbanNumber(beneficiary.iban)
                }
            }

            else -> {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.GONE
            }
        }
    }

    /**
     * Each show function makes exactly one of the three content views visible, so the screen never
     * shows two of them at once.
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
        // The dialog cannot be cancelled, so the user must choose Retry or Cancel. Retry while
        // online restores the main view; while offline it leaves the current view and flashes the
        // reconnect layout for 2000 ms. Cancel closes the whole screen.
        AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mBinding.noInternetView.visibility = View.GONE
                    mBinding.underMaintenanceView.visibility = View.GONE
                    mBinding.mainView.visibility = View.VISIBLE
                } else {
                    // show reconnect layout for 2 seconds then hide it
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed(
                        { reconnectBinding.reconnectLayout.visibility = View.GONE }, 2000
                    )
                }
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
     * Stored tokens are cleared first. The next screen is started only once the Firebase token
     * deletion completes, which happens whether that deletion succeeds or fails.
     */
    fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        // remove FCM token
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                // Start the first activity
                val intent = Intent(this, FirstActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so back navigation
                // cannot return to an authenticated screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
    }
}
