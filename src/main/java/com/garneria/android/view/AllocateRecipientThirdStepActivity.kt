/*
 * Shows the last step of allocating a payment to a recipient. It reads the beneficiary and payment
 * details from the launching Intent, then loads the current user so the confirm button label can
 * follow their payment permissions. On confirm it submits through the view model, choosing create
 * or update and trade payment or payment batch. Any success response sets RESULT_OK and closes the
 * screen. Connectivity is checked before each request and watched by a broadcast receiver that
 * swaps between the main view and a no-internet view, and a "session_expired" error forces a
 * logout.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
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
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.PostPaymentBody
import com.garneria.android.databinding.ActivityAllocateRecipientThirdStepBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AllocateRecipientThirdStepViewModel
import com.garneria.android.view_model.AllocateRecipientThirdStepViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.FormatAmountAndCurrencyHelper
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class AllocateRecipientThirdStepActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivityAllocateRecipientThirdStepBinding
    /**
     * Bound to the same root as mBinding, so the overlay views are found inside the activity
     * layout rather than inflated separately.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Assigned only inside the coroutine started by initializeViewModel, and observers and click
     * listeners are attached after that assignment.
     */
    private lateinit var mViewModel: AllocateRecipientThirdStepViewModel
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Filled from each user data emission; only its payment list is read, to pick the confirm
     * label.
     */
    private var permissions: Permissions? = null
    private var beneficiaryCurrency: String? = null
    private var beneficiaryStatus: String? = null
    private var beneficiaryAccountNumber: String? = null
    private var beneficiaryNickname: String? = null
    private var beneficiaryIban: String? = null
    private var beneficiaryType: String? = null
    /**
     * Read with a default of false, so a missing extra routes confirm to the trade payment calls
     * rather than the batch ones.
     */
    private var allocateSameCurrencyTrade: Boolean? = null
    private var paymentPurposeDescription: String? = null
    private var tradeUUID: String? = null
    /**
     * Null means confirm creates a new payment; a value means confirm updates that payment.
     */
    private var paymentUUID: String? = null
    /**
     * setupView and the confirm handler dereference this with !!, as they do tradeUUID.
     */
    private var postPaymentBody: PostPaymentBody? = null

    /**
     * Starts true so that the first broadcast reporting a network can restore the main view if the
     * no-internet view is showing.
     */
    private var wasNoInternet = true

    /**
     * Registered here and unregistered in onStop, so connectivity changes are handled only while
     * the activity is started; the two calls must stay paired.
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

    /**
     * lazy gives one receiver instance, so the object passed to unregisterReceiver is the one that
     * was registered.
     */
    private val networkChangeReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val isNetworkAvailable =
                    NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientThirdStepActivity)
                val isNoInternet = !isNetworkAvailable
                val isNoInternetViewVisible =
                    mBinding.noInternetView.visibility == View.VISIBLE

                // Acts only on an offline-to-online change while the no-internet view is up.
                // Example: wasNoInternet is true, a network is now available and the view is
                // visible, so the main view returns and the user reloads. A second online
                // broadcast sees wasNoInternet false and does nothing.
                if (wasNoInternet && !isNoInternet && isNoInternetViewVisible) {
                    mBinding.mainView.setVisibility(View.VISIBLE)
                    mBinding.noInternetView.setVisibility(View.GONE)
                    mViewModel.getUser()
                }

                // Saved after the check so the next broadcast is compared with this one.
                wasNoInternet = isNoInternet
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            ActivityAllocateRecipientThirdStepBinding.inflate(LayoutInflater.from(this@AllocateRecipientThirdStepActivity))
        setContentView(mBinding.root)

        // Initialize the loading overlay binding
        overlayBinding =
            LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Picks the loading animation asset that matches the current night mode.
        if (isSystemInDarkTheme(this@AllocateRecipientThirdStepActivity)) {
            overlayBinding.loadingAnimation.setAnimation("json/loading_animation_DM.json")
        } else {
            overlayBinding.loadingAnimation.setAnimation("json/loading_animation_LM.json")
        }

        // The animation starts looping at once but hidden; the isLoading observer later toggles
        // only its visibility and the overlay background.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this@AllocateRecipientThirdStepActivity,
                android.R.color.transparent
            )
        )

        // The reconnect animation loops from the start too, and tryAgainButton shows its layout
        // only briefly.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Masking uiMode leaves only the night bits, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
     * both give false.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val nightModeFlags = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy: the factory and its four repositories are built only
        // when viewModel is first read inside the coroutine below.
        val viewModel by viewModels<AllocateRecipientThirdStepViewModel> {
            AllocateRecipientThirdStepViewModelFactory(
                UserRepository(application!!),
                PaymentRepository(application!!),
                MarketOrdersRepository(application!!),
                PaymentBatchesRepository(application!!)
            )
        }

        // These keys must match the ones used by the screen that launches this activity.
        tradeUUID = intent.getStringExtra("TRADE_UUID")
        beneficiaryStatus = intent.getStringExtra("BENEFICIARY_STATUS")
        beneficiaryType = intent.getStringExtra("BENEFICIARY_TYPE")
        beneficiaryCurrency = intent.getStringExtra("BENEFICIARY_CURRENCY")
        beneficiaryNickname = intent.getStringExtra("BENEFICIARY_NICKNAME")
        beneficiaryAccountNumber = intent.getStringExtra("BENEFICIARY_ACCOUNT_NUMBER")
        beneficiaryIban = intent.getStringExtra("BENEFICIARY_IBAN")
        paymentPurposeDescription = intent.getStringExtra("PAYMENT_PURPOSE_DESCRIPTION")
        allocateSameCurrencyTrade =
            intent.getBooleanExtra("ALLOCATE_SAME_CURRENCY_TRADE", false)
        paymentUUID = intent.getStringExtra("PAYMENT_UUID")
        postPaymentBody = intent.getParcelableExtra("PAYMENT_BODY")

        // Both IDs are needed later, by setupView and by the confirm handler.
        if (tradeUUID == null || postPaymentBody == null) {
            finish()
        }

        // mViewModel is set first, then the user is requested when online, or the no-internet view
        // is shown when offline. Observers are added afterwards, and LiveData gives its latest
        // value to an observer once it becomes active.
        lifecycleScope.launch {
            mViewModel = viewModel

            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientThirdStepActivity)

            if (isNetworkAvailable) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.setVisibility(View.GONE)
                mBinding.noInternetView.setVisibility(View.VISIBLE)
            }

            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // Observers
        mViewModel.isLoading.observe(this@AllocateRecipientThirdStepActivity) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this@AllocateRecipientThirdStepActivity,
                        R.color.overlayBackground
                    )
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this@AllocateRecipientThirdStepActivity,
                        android.R.color.transparent
                    )
                )
            }
        }

        // Error observer for the get user
        mViewModel.errorMessage.observe(this@AllocateRecipientThirdStepActivity) { errorType ->
            when (errorType) {
                "session_expired" -> showLogoutAlertDialog()
                "Service Unavailable" -> showNoInternetView()
            }
        }

        // Examples: payment ["approver"] shows confirm1; ["submitter", "admin"] makes both flags
        // true, and the submitter label wins because it is set last. With neither role the
        // layout's own label stays.
        mViewModel.userData.observe(this@AllocateRecipientThirdStepActivity) { result ->
            permissions = result.permissions
            val isSubmitter = permissions?.payment?.contains("submitter") == true
            val isApprover =
                permissions?.payment?.any { it == "admin" || it == "approver" } == true

            if (isApprover) {
                mBinding.buttonConfirm.setText(getString(R.string.confirm1))
            }

            if (isSubmitter) {
                mBinding.buttonConfirm.setText(getString(R.string.submit_for_approval))
            }

            // Runs on every user emission, so the beneficiary summary is redrawn after each
            // reload, including the one triggered by reconnecting.
            setupView()
        }

        //error observer for the post method
        mViewModel.getErrorMessagePostPayment().observe(this@AllocateRecipientThirdStepActivity) { errorType ->
            when (errorType) {
                "session_expired" -> showLogoutAlertDialog()
                "Service Unavailable" -> showConnectionLostDuringPostMethod()
            }
        }

        //error data observer on post method
        mViewModel.getErrorDataPostPayment().observe(this@AllocateRecipientThirdStepActivity) {
        }

        // Each of the four success responses closes the screen with RESULT_OK; one confirm tap
        // requests only one of them.
        mViewModel.postPaymentResponse().observe(this@AllocateRecipientThirdStepActivity) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        mViewModel.putPaymentResponse().observe(this@AllocateRecipientThirdStepActivity) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        mViewModel.postPaymentBatchResponse().observe(this@AllocateRecipientThirdStepActivity) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        mViewModel.updatePaymentBatchResponse().observe(this@AllocateRecipientThirdStepActivity) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Back and cancel close the screen without setting a result.
     */
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        mBinding.buttonCancel.setOnClickListener {
            finish()
        }

        mBinding.buttonConfirm.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientThirdStepActivity)

            if (isNetworkAvailable) {
                // Routing: no paymentUUID and flag false goes to postTradePayment, and with flag
                // true to postPaymentBatchPayment. With a paymentUUID, flag false goes to
                // putTradePayment and flag true to updatePaymentBatchPayment.
                if (paymentUUID == null) {
                    if (allocateSameCurrencyTrade == false) {
                        mViewModel.postTradePayment(tradeUUID!!, postPaymentBody!!)
                    } else {
                        mViewModel.postPaymentBatchPayment(tradeUUID!!, postPaymentBody!!)
                    }
                } else {
                    if (allocateSameCurrencyTrade == false) {
                        mViewModel.putTradePayment(tradeUUID!!, paymentUUID!!, postPaymentBody!!)
                    } else {
                        mViewModel.updatePaymentBatchPayment(tradeUUID!!, paymentUUID!!, postPaymentBody!!)
                    }
                }
            } else {
                // When offline, no request is sent; the user retries through tryAgainButton.
                mBinding.mainView.setVisibility(View.GONE)
                mBinding.noInternetView.setVisibility(View.VISIBLE)
            }
        }

        // Online: restores the main view and reloads the user. Offline: keeps the no-internet view
        // and shows the reconnect layout for 2000 ms through a main-looper Handler.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientThirdStepActivity)

            if (isNetworkAvailable) {
                mBinding.mainView.setVisibility(View.VISIBLE)
                mBinding.noInternetView.setVisibility(View.GONE)
                mViewModel.getUser()
            } else {
                mBinding.mainView.setVisibility(View.GONE)
                mBinding.noInternetView.setVisibility(View.VISIBLE)

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Returns RESULT_OK without submitting anything.
        mBinding.viewTradeConfirmationButton.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Icon choice: a completed company gets the business icon and a completed individual the
     * personal icon. Any other pair, such as status "pending" or a null type, gets the pending
     * icon with a colour filter, and the flag and currency text are hidden.
     */
    private fun setupView() {
        if (beneficiaryType == "company" && beneficiaryStatus == "completed") {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.business_account_icon)
        } else if (beneficiaryType == "individual" && beneficiaryStatus == "completed") {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.personal_account_icon)
        } else {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.pending_account_icon)
            mBinding.rBeneficiaryItemAccountType.setColorFilter(
                -12298649,
                PorterDuff.Mode.SRC_IN
            )
            mBinding.rBeneficiaryItemFlag.visibility = View.GONE
            mBinding.rBeneficiaryItemCurrencyTextView.visibility = View.GONE
        }

        // Null when no currency was passed, and setImageDrawable(null) then clears the flag image.
        val countryRes = beneficiaryCurrency?.let { getCurrencyImage(it) }
        mBinding.rBeneficiaryItemFlag.setImageDrawable(countryRes)
        mBinding.rBeneficiaryItemCurrencyTextView.text = beneficiaryCurrency
        mBinding.rBeneficiaryItemName.text = beneficiaryNickname

        // The account number takes priority over the IBAN; when both are null or empty, the line
        // is hidden.
        if (!beneficiaryAccountNumber.isNullOrEmpty() && beneficiaryAccountNumber!!.isNotEmpty()) {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
            mBinding.rBeneficiaryItemAccountNumber.text =
                formatAccountNumber(beneficiaryAccountNumber!!)
        } else if (!beneficiaryIban.isNullOrEmpty() && beneficiaryIban!!.isNotEmpty()) {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
            mBinding.rBeneficiaryItemAccountNumber.text = formatIbanNumber(beneficiaryIban!!)
        } else {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.GONE
        }

        // The amount is formatted with the beneficiary currency, so this needs the currency extra
        // as well as the payment body.
        mBinding.paymentAmount.text = FormatAmountAndCurrencyHelper.formatAmount(
            postPaymentBody!!.amount,
            beneficiaryCurrency!!
        )
        mBinding.paymentPaymentRef.text = postPaymentBody!!.reference

        // Only ever made visible here, so when purpose is null the view keeps its layout default.
        if (postPaymentBody!!.purpose != null) {
            mBinding.paymentWithPurposeView.visibility = View.VISIBLE
            mBinding.paymentPurposeDescriptionText.text = paymentPurposeDescription
        }
    }

    /**
     * Example: "EUR" becomes "currency_eur"; Locale.ROOT keeps the lowercasing the same on any
     * device locale. getIdentifier returns 0 when no drawable has that name, and then the "flag"
     * drawable is used.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val drawableName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val resourceId = resources.getIdentifier(drawableName, "drawable", packageName)

        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val flagResourceId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, flagResourceId, null)
        }
    }

    /**
     * Example: "12345678" gives "•••• 5678"; takeLast returns shorter input whole, so "12" gives
     * "•••• 12".
     */
    private fun formatAccountNumber(accountNumber: String): String {
        val lastFour = accountNumber.takeLast(4)
        return "Account No.: \u2022\u2022\u2022\u2022 $lastFour"
    }

    private fun formatIbanNumber(accountNumber: String): String {
        val lastFour = accountNumber.takeLast(4)
        return "IBAN No.: \u2022\u2022\u2022\u2022 $lastFour"
    }

    /**
     * A distinct screen for losing the connection while submitting; it hides both the main view
     * and the no-internet view.
     */
    private fun showConnectionLostDuringPostMethod() {
        mBinding.mainView.setVisibility(View.GONE)
        mBinding.noInternetView.setVisibility(View.GONE)
        mBinding.connectionLostDuringPostMethodView.visibility = View.VISIBLE
    }

    /**
     * Hides the post-failure view too, so only one error view is shown at a time.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.connectionLostDuringPostMethodView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Not cancelable, so the only way out is OK, which logs out.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Tokens are cleared at once, and navigation waits for the Firebase token deletion to
     * complete, whether it succeeds or fails. NEW_TASK with CLEAR_TASK drops the back stack, so
     * Back cannot return to this screen.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }
}
