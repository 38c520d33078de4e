/*
 * Runs the second step of attaching a recipient to a rate alert or an RSI alert. It reads a
 * beneficiary UUID and one alert UUID from the launching Intent, loads the beneficiary and the
 * alert through AllocateRecipientSecondStepViewModel, and uses the alert's broker to ask whether a
 * payment purpose is required. The user enters a payment reference and, when required, picks a
 * purpose in SelectPaymentPurposeActivity. Allocate sends these for validation, a successful
 * validation opens AllocateRecipientThirdStepMOActivity, and that step's RESULT_OK is passed back
 * to this screen's caller. Connectivity checks, a connectivity broadcast and error strings from
 * the view model switch between the main, no-internet and maintenance views.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.PaymentPurposeData
import com.garneria.android.data.PaymentPurpose
import com.garneria.android.data.UpdateRateAlertBody
import com.garneria.android.data.UpdateRsiAlertBody
import com.garneria.android.databinding.ActivityAllocateRecipientSecondStepMoactivityBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AllocateRecipientSecondStepViewModel
import com.garneria.android.view_model.AllocateRecipientSecondStepViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import java.io.IOException
import java.util.Locale

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

import okhttp3.ResponseBody

import org.json.JSONObject

class AllocateRecipientSecondStepMOActivity : BaseAuthActivity() {
    /**
     * Request codes for startActivityForResult; the two values must differ so onActivityResult can
     * tell a payment purpose pick from a finished allocation.
     */
    private val REQUEST_CODE_PAYMENT_PURPOSE = 111
    private val RECIPIENT_ALLOCATED = 112
    private lateinit var mBinding: ActivityAllocateRecipientSecondStepMoactivityBinding
    /**
     * Assigned only inside the coroutine started by initializeViewModel; the click listeners and
     * observers that read it are installed in that same coroutine, after the assignment.
     */
    private lateinit var mViewModel: AllocateRecipientSecondStepViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Stays null until getBeneficiaryResponse delivers. The receiver uses this null to decide
     * whether the first loads must be repeated, and the validation observers dereference it with
     * !!.
     */
    private var beneficiary: Beneficiary? = null
    private var beneficiaryUUID: String? = null
    /**
     * Decides the branch everywhere: when non-null the rate-alert calls are used, otherwise the
     * RSI-alert calls, so the screen expects one of the two alert extras.
     */
    private var rateAlertUUID: String? = null
    private var rsiAlertUUID: String? = null
    /**
     * The value is what the validation bodies send, the description is what is shown and forwarded
     * to the third step; both are set together in onActivityResult and stay null until a purpose
     * is picked.
     */
    private var selectedPaymentPurposeValue: String? = null
    private var selectedPaymentPurposeDescription: String? = null
    /**
     * Filled only when the purpose lookup says a purpose is required; until then the picker
     * receives an empty list.
     */
    private var paymentPurposesList: List<PaymentPurpose> = listOf()

    /**
     * Starts true so that the first broadcast seen with the network up can restore the main view
     * if the no-internet view is already showing.
     */
    private var wasNoInternet = true
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Inverted availability: true means no network. Example: the network returns after an
            // outage, so wasNoInternet is true and currentStatus is false; if the no-internet view
            // is visible, the block below runs.
            val currentStatus = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepMOActivity).not()

            if (wasNoInternet && !currentStatus && mBinding.noInternetView.visibility == View.VISIBLE) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // Reloads only while the beneficiary has not arrived; once it is loaded, a
                // reconnect just swaps the views back without refetching.
                if (beneficiary == null) {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                    if (rateAlertUUID != null) {
                        mViewModel.getRateAlert(rateAlertUUID!!)
                    } else {
                        mViewModel.getRsiAlert(rsiAlertUUID!!)
                    }
                }
            }

            // Recorded on every broadcast, so the restore runs only on a change from no network to
            // network.
            wasNoInternet = currentStatus
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so connectivity changes are handled only while
        // the screen is visible; the two calls must stay paired, as unregisterReceiver throws for
        // a receiver that is not registered.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllocateRecipientSecondStepMoactivityBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Dismisses the keyboard on any tap outside the focused EditText and clears that field's
        // focus; a tap inside the focused field leaves it alone.
        mBinding.root.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val currentFocus = currentFocus
                // The tap is tested against the focused field's on-screen bounds using raw screen
                // coordinates, which match what getGlobalVisibleRect fills in.
                if (currentFocus is EditText) {
                    val outRect = Rect()
                    currentFocus.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        hideKeyboard()
                        currentFocus.clearFocus()
                    }
                } else {
                    hideKeyboard()
                }
            }
            // Returning false leaves the touch unconsumed, so normal handling of the event
            // continues.
            false
        }

        // OVERLAY
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Picks the dark or light loading animation from the current night-mode flag.
        val animationFileName = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        // The animation is started and looped while hidden. The isLoading observer later toggles
        // only its visibility and the overlay background, so it is already running when shown.
        overlayBinding.loadingAnimation.setAnimation(animationFileName)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background keeps the overlay unseen until loading starts.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // RECONNECT
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The reconnect banner also loops while hidden; the retry paths show it for 2000 ms when
        // the network is still missing.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // Runs last because it may finish the activity, and it assigns mViewModel and installs the
        // listeners and observers.
        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masks uiMode down to its night bits; any value other than UI_MODE_NIGHT_YES, including
        // undefined, counts as light.
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so the keyboard is hidden whichever view holds focus.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    private fun initializeViewModel() {
        // Passed as factoryProducer and invoked lazily when the viewModels delegate is first read;
        // it builds one of each repository on the application context.
        val viewModelFactory = {
            val application = application
            val beneficiariesRepository = BeneficiariesRepository(application)
            val paymentRepository = PaymentRepository(application)
            val tradeRepository = TradeRepository(application)
            val marketOrdersRepository = MarketOrdersRepository(application)
            val paymentBatchesRepository = PaymentBatchesRepository(application)

            AllocateRecipientSecondStepViewModelFactory(
                beneficiariesRepository,
                paymentRepository,
                tradeRepository,
                marketOrdersRepository,
                paymentBatchesRepository
            )
        }

        // The delegate is first read inside the coroutine below, which is when the factory
        // actually runs.
        val viewModel: AllocateRecipientSecondStepViewModel by viewModels(factoryProducer = viewModelFactory)

        // BENEFICIARY_UUID is required. Of the alert extras, RATE_ALERT_UUID takes precedence and
        // RSI_ALERT_UUID is used only when it is absent.
        beneficiaryUUID = intent.getStringExtra("BENEFICIARY_UUID")
        rateAlertUUID = intent.getStringExtra("RATE_ALERT_UUID")
        rsiAlertUUID = intent.getStringExtra("RSI_ALERT_UUID")
        // Without a beneficiary UUID nothing can be loaded, so the screen closes before any view
        // model work starts; neither alert UUID is checked here.
        if (beneficiaryUUID == null) {
            finish()
            return
        }

        // lifecycleScope runs this block on the main thread and cancels it when the activity is
        // destroyed.
        lifecycleScope.launch {
            mViewModel = viewModel

            // Both loads start before the observers are attached. LiveData still hands each
            // observer its latest value when it is registered, so responses are not lost.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepMOActivity)) {

                // Fetch beneficiary details from API
                mViewModel.getBeneficiary(beneficiaryUUID!!)

                // Fetch alert details from API
                if (rateAlertUUID != null) {
                    mViewModel.getRateAlert(rateAlertUUID!!)
                } else {
                    mViewModel.getRsiAlert(rsiAlertUUID!!)
                }
            } else {
                // Offline at start, no request is made; the receiver or the try-again button
                // performs the first load later.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

            // Set up observers to handle API response
            setupObservers()

            // Set up click listeners for buttons and views
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        // Back button click listener
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        mBinding.buttonAllocate.setOnClickListener {
            // The payload depends on which alert type this screen was opened for. targetRate and
            // expirationDate are sent as null, and a missing purpose is sent as an empty string.
            hideKeyboard()
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepMOActivity)) {
                if (rateAlertUUID != null) { // Rate alert process
                    val updateRateAlertBody = UpdateRateAlertBody(
                        targetRate = null,
                        expirationDate = null,
                        beneficiaryUuid = beneficiaryUUID,
                        paymentReference = mBinding.editTextPaymentReference.text.toString(),
                        paymentPurpose = selectedPaymentPurposeValue ?: ""
                    )
                    // The outcome arrives through validateRateAlertResponse or
                    // errorDataValidateRateAlert, both observed in setupObservers.
                    mViewModel.validateRateAlert(rateAlertUUID!!, updateRateAlertBody)

                } else { // RSI alert process
                    val updateRsiAlertBody = UpdateRsiAlertBody(
                        expirationDate = null,
                        beneficiaryUuid = beneficiaryUUID,
                        paymentReference = mBinding.editTextPaymentReference.text.toString(),
                        paymentPurpose = selectedPaymentPurposeValue ?: ""
                    )
                    // On success the outcome arrives through validateRsiAlertResponse.
                    mViewModel.validateRsiAlert(rsiAlertUUID!!, updateRsiAlertBody)
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        mBinding.selectPaymentPurposeBtn.setOnClickListener {
            val intent = Intent(this, SelectPaymentPurposeActivity::class.java).apply {
                // Hands the current options to the picker; the chosen item comes back in
                // onActivityResult under extra_selected_payment_purpose.
                putParcelableArrayListExtra("extra_payment_purposes", ArrayList(paymentPurposesList))
            }
            startActivityForResult(intent, REQUEST_CODE_PAYMENT_PURPOSE)
        }

        // No internet
        mBinding.tryAgainButton.setOnClickListener {
            // Retrying from the no-internet view repeats both first loads unconditionally, unlike
            // the receiver, which skips them once the beneficiary is loaded.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepMOActivity)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getBeneficiary(beneficiaryUUID!!)
                if (rateAlertUUID != null) {
                    mViewModel.getRateAlert(rateAlertUUID!!)
                } else {
                    mViewModel.getRsiAlert(rsiAlertUUID!!)
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                // Still offline: the no-internet view stays and the reconnect banner shows for
                // 2000 ms.
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Under maintenance
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            // Retrying from the maintenance view checks only the network, so if the service is
            // still in maintenance this is detected again through errorMessage.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepMOActivity)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getBeneficiary(beneficiaryUUID!!)
                if (rateAlertUUID != null) {
                    mViewModel.getRateAlert(rateAlertUUID!!)
                } else {
                    mViewModel.getRsiAlert(rsiAlertUUID!!)
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                // When the device is offline, the maintenance view is hidden and the no-internet
                // view is shown instead.
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    private fun setupObservers() {
        // Observe loading state to show or hide the loading overlay
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // While loading, the overlay gains its tinted background and the animation is
                // shown; otherwise both return to the hidden, transparent state.
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
            }
        }

        // Observe error messages and display alerts if necessary
        mViewModel.errorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "session_expired" -> showLogoutAlertDialog()
                "Service Unavailable" -> showNoInternetView()
                "Under Maintenance" -> showUnderMaintenanceView()
                "Internal Server Error" -> showServerError()
            }
        }

        mViewModel.paymentPurpose.observe(this) { response ->
            response?.let {
                // The purpose lookup decides whether the purpose section is shown; a null response
                // is ignored.
                setupView(it.data)
            }
        }

        // A null alert response closes the screen. A response without a broker skips the purpose
        // lookup, so setupView is never called.
        mViewModel.getRateAlertResponse.observe(this) { response ->
            response?.let {
                if (it.data?.broker != null) {
                    // The alert's broker code, together with the beneficiary, selects which
                    // payment purposes apply.
                    mViewModel.getPaymentPurpose(beneficiaryUUID!!, it.data.broker.code)
                }
            } ?: run {
                finish()
            }
        }

        // Same handling as the rate alert response, for the RSI path.
        mViewModel.getRsiAlertResponse.observe(this) { response ->
            response?.let {
                if (it.data?.broker != null) {
                    mViewModel.getPaymentPurpose(beneficiaryUUID!!, it.data.broker.code)
                }
            } ?: run {
                finish()
            }
        }

        mViewModel.errorMessageGetTrade.observe(this) { }

        // On these per-call error channels only session expiry is acted on; any other message is
        // ignored.
        mViewModel.errorMessageValidatePayment.observe(this) { errorMessage ->
            when (errorMessage) {
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        // Field errors from a failed rate alert validation: the body is parsed for the first
        // payment_reference and payment_purpose messages.
        mViewModel.errorDataValidateRateAlert.observe(this) { errorData ->
            errorData?.let {
                val errorMessagePaymentReference: String?
                val errorMessagePaymentPurpose: String?

                val (paymentRef, paymentPurpose) = getErrorMessagesFromErrorResponse(it)
                errorMessagePaymentReference = paymentRef
                errorMessagePaymentPurpose = paymentPurpose

                // The reference message is shown as received; the line is hidden when the server
                // names no reference problem.
                if (errorMessagePaymentReference != null) {
                    mBinding.referenceError.visibility = View.VISIBLE
                    mBinding.referenceError.text = errorMessagePaymentReference
                } else {
                    mBinding.referenceError.visibility = View.GONE
                }

                // The purpose error is shown when the server reports one or when no purpose has
                // been chosen locally. Its text is not replaced by the server message.
                if (errorMessagePaymentPurpose != null || selectedPaymentPurposeValue == null) {
                    mBinding.paymentPurposeError.visibility = View.VISIBLE
                } else {
                    mBinding.paymentPurposeError.visibility = View.GONE
                }
            }
        }

        mViewModel.errorMessageGetBeneficiary.observe(this) { errorMessage ->
            when (errorMessage) {
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        mViewModel.errorMessageGetRateAlert.observe(this) { errorMessage ->
            when (errorMessage) {
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        mViewModel.errorMessageValidateRateAlert.observe(this) { errorMessage ->
            when (errorMessage) {
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        // Observe the response for beneficiary details and update the UI accordingly
        mViewModel.getBeneficiaryResponse.observe(this) { response ->
            response?.let { beneficiaryResponse ->
                beneficiary = beneficiaryResponse.data
                // Caches the beneficiary for the validation observers, which forward its fields to
                // the third step.
                viewSetup(beneficiary!!)
            }
        }

        // Observe validate rate alert response
        mViewModel.validateRateAlertResponse.observe(this) { response ->
            response?.let {
                // Success clears both field errors before moving on.
                mBinding.referenceError.visibility = View.GONE
                mBinding.paymentPurposeError.visibility = View.GONE

                // The body is rebuilt from the current fields rather than kept from the click, so
                // it reflects what is on screen when the success arrives.
                val updateRateAlertBody = UpdateRateAlertBody(
                    targetRate = null,
                    expirationDate = null,
                    beneficiaryUuid = beneficiaryUUID,
                    paymentReference = mBinding.editTextPaymentReference.text.toString(),
                    paymentPurpose = selectedPaymentPurposeValue ?: ""
                )
                // The third step receives the beneficiary's display fields, the alert UUID, the
                // purpose description and the body to submit.
                val intent = Intent(this, AllocateRecipientThirdStepMOActivity::class.java).apply {
                    putExtra("BENEFICIARY_TYPE", beneficiary!!.type)
                    putExtra("BENEFICIARY_CURRENCY", beneficiary!!.currency)
                    putExtra("BENEFICIARY_STATUS", beneficiary!!.status)
                    putExtra("BENEFICIARY_NICKNAME", beneficiary!!.nickname)
                    putExtra("BENEFICIARY_ACCOUNT_NUMBER", beneficiary!!.accountNumber)
                    putExtra("BENEFICIARY_IBAN", beneficiary!!.iban)
                    putExtra("RATE_ALERT_UUID", rateAlertUUID)
                    putExtra("PAYMENT_PURPOSE_DESCRIPTION", selectedPaymentPurposeDescription)
                    putExtra("UPDATE_RATE_ALERT_BODY", updateRateAlertBody)
                }
                // Started for a result so that a completed allocation closes this screen too; see
                // onActivityResult.
                startActivityForResult(intent, RECIPIENT_ALLOCATED)
            }
        }

        // Observe validate rsi alert response
        mViewModel.validateRsiAlertResponse.observe(this) { response ->
            mBinding.referenceError.visibility = View.GONE
            // Same as the rate case, but it also carries RSI_ALERT_UUID and sends an
            // UPDATE_RSI_ALERT_BODY in place of the rate body.
            mBinding.paymentPurposeError.visibility = View.GONE

            val updateRsiAlertBody = UpdateRsiAlertBody(
                expirationDate = null,
                beneficiaryUuid = beneficiaryUUID,
                paymentReference = mBinding.editTextPaymentReference.text.toString(),
                paymentPurpose = selectedPaymentPurposeValue ?: ""
            )
            val intent = Intent(this, AllocateRecipientThirdStepMOActivity::class.java).apply {
                putExtra("BENEFICIARY_TYPE", beneficiary!!.type)
                putExtra("BENEFICIARY_CURRENCY", beneficiary!!.currency)
                putExtra("BENEFICIARY_STATUS", beneficiary!!.status)
                putExtra("BENEFICIARY_NICKNAME", beneficiary!!.nickname)
                putExtra("BENEFICIARY_ACCOUNT_NUMBER", beneficiary!!.accountNumber)
                putExtra("BENEFICIARY_IBAN", beneficiary!!.iban)
                putExtra("RATE_ALERT_UUID", rateAlertUUID)
                putExtra("RSI_ALERT_UUID", rsiAlertUUID)
                putExtra("PAYMENT_PURPOSE_DESCRIPTION", selectedPaymentPurposeDescription)
                putExtra("UPDATE_RSI_ALERT_BODY", updateRsiAlertBody)
            }
            startActivityForResult(intent, RECIPIENT_ALLOCATED)
        }
    }

    // Handle the result from SelectPaymentPurposeActivity
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker or a missing extra leaves the previous selection unchanged.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PAYMENT_PURPOSE && resultCode == RESULT_OK) {
            data?.getParcelableExtra<PaymentPurpose>("extra_selected_payment_purpose")?.let { selectedPaymentPurpose ->
                selectedPaymentPurposeValue = selectedPaymentPurpose.value
                selectedPaymentPurposeDescription = selectedPaymentPurpose.description
                mBinding.paymentPurposeText.text = selectedPaymentPurpose.description
            }
        }
        // RESULT_OK from the third step is passed on to this screen's caller before closing, so
        // the whole flow unwinds.
        if (requestCode == RECIPIENT_ALLOCATED && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun viewSetup(beneficiary: Beneficiary) {
        // The company or individual icon is used only when the status is completed. Any other type
        // or status gets the pending icon with a tint, and the flag and currency text are hidden.
        // Example: type individual with status pending takes the pending branch.
        if (beneficiary.type == "company" && beneficiary.status == "completed") {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.business_account_icon)
        } else if (beneficiary.type == "individual" && beneficiary.status == "completed") {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.personal_account_icon)
        } else { // pending
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.pending_account_icon)
            mBinding.rBeneficiaryItemAccountType.setColorFilter(-0xbba999, PorterDuff.Mode.SRC_IN)
            mBinding.rBeneficiaryItemFlag.visibility = View.GONE
            mBinding.rBeneficiaryItemCurrencyTextView.visibility = View.GONE
        }

        // A null currency yields a null drawable, which clears the flag image.
        val currencyImageDrawable = beneficiary.currency?.let { getCurrencyImage(it) }

        mBinding.rBeneficiaryItemFlag.setImageDrawable(currencyImageDrawable)
        mBinding.rBeneficiaryItemCurrencyTextView.text = beneficiary.currency
        mBinding.rBeneficiaryItemName.text = beneficiary.nickname

        // An account number wins over an IBAN. Either one is masked to its last four characters,
        // and the line is hidden when both are null or empty.
        if (!beneficiary.accountNumber.isNullOrEmpty()) {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
            mBinding.rBeneficiaryItemAccountNumber.text = formatAccountNumber(beneficiary.accountNumber)
        } else if (!beneficiary.iban.isNullOrEmpty()) {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
            mBinding.rBeneficiaryItemAccountNumber.text = formatIbanNumber(beneficiary.iban)
        } else {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.GONE
        }
    }

    // Update UI based on whether payment purpose is required
    private fun setupView(data: PaymentPurposeData?) {
        // Null data leaves the section unchanged. isRequired null or false hides it, and a
        // required purpose with null options gives the picker an empty list.
        data?.let {
            if (it.isRequired == true) {
                paymentPurposesList = it.options ?: listOf()
                mBinding.paymentPurposeView.visibility = View.VISIBLE
            } else {
                mBinding.paymentPurposeView.visibility = View.GONE
            }
        }
    }

    // Extract error messages from the ResponseBody
    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): Pair<String?, String?> {
        // Both stay null unless found, so a body that is not JSON or lacks error.field_codes
        // yields a pair of nulls.
        var errorMessagePaymentReference: String? = null
        var errorMessagePaymentPurpose: String? = null

        try {
            // The body is read through a peek of its source, so it is not consumed and can be
            // parsed again when the same error is delivered once more.
            val errorJson = JSONObject(errorResponse.source().peek().readUtf8())
            // getJSONObject throws when error is missing; that is caught below and gives the null
            // pair.
            val error = errorJson.getJSONObject("error")
            if (error.has("field_codes")) {
                val fieldCodes = error.getJSONObject("field_codes")
                if (fieldCodes.has("payment_reference")) {
                    val paymentReferenceArray = fieldCodes.getJSONArray("payment_reference")
                    if (paymentReferenceArray.length() > 0) {
                        // Only the first entry's message for each field is used.
                        errorMessagePaymentReference = paymentReferenceArray.getJSONObject(0).getString("message")
                    }
                }
                if (fieldCodes.has("payment_purpose")) {
                    val paymentPurposeArray = fieldCodes.getJSONArray("payment_purpose")
                    if (paymentPurposeArray.length() > 0) {
                        errorMessagePaymentPurpose = paymentPurposeArray.getJSONObject(0).getString("message")
                    }
                }
            }
        } catch (e: IOException) {
            // Read and JSON failures are only logged; the caller then treats both fields as having
            // no server message.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Pair(errorMessagePaymentReference, errorMessagePaymentPurpose)
    }

    // Get the currency image resource
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resId: Int

        // Construct the drawable resource identifier from the currency code
        val drawableName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        // getIdentifier returns 0 when no drawable has that name. Example: EUR becomes
        // currency_eur; a code with no matching drawable falls back to the drawable named flag.
        val resourceId = resources.getIdentifier(drawableName, "drawable", packageName)

        // If the resource ID is valid, use it; otherwise, use the default flag
        resId = if (resourceId != 0) {
            resourceId
        } else {
            resources.getIdentifier("flag", "drawable", packageName)
        }

        return ResourcesCompat.getDrawable(resources, resId, null)
    }

    // Format the account number to show only the last 4 characters
    private fun formatAccountNumber(accountNumber: String): String {
        // Example: 12345678 gives Account No.: •••• 5678. A value shorter than four characters is
        // shown whole, because takeLast returns the entire string.
        return "Account No.: •••• " + accountNumber.takeLast(4)
    }

    // Format the IBAN number to show only the last 4 characters
    private fun formatIbanNumber(accountNumber: String): String {
        // Same masking for an IBAN. Example: a value ending in 1234 shows as IBAN No.: •••• 1234.
        return "IBAN No.: •••• " + accountNumber.takeLast(4)
    }

    /**
     * Each of these two show methods leaves exactly one of the three top-level views visible.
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

    // Function to show error dialog
    private fun showServerError() {
        // The dialog cannot be cancelled, so the user must choose. Retry repeats the first loads,
        // or flashes the reconnect banner when offline; Cancel closes the screen.
        val builder = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepMOActivity)) {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                    if (rateAlertUUID != null) {
                        mViewModel.getRateAlert(rateAlertUUID!!)
                    } else {
                        mViewModel.getRsiAlert(rsiAlertUUID!!)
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

        builder.create().show()
    }

    // Function to show logout alert dialog
    private fun showLogoutAlertDialog() {
        // Built with the framework AlertDialog and not cancellable, so it closes only through OK,
        // which logs out.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { dialog, _ ->
            handleLogout()
        }
        val alert = builder.create()
        alert.show()
    }

    private fun handleLogout() {
        // Local tokens are cleared first. Navigation waits until deleting the push token
        // completes, whether it succeeds or fails.
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // NEW_TASK together with CLEAR_TASK empties the current task, so no earlier screen
            // remains on the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}
