/*
 * Runs the second step of allocating a trade's funds to a recipient, taking the trade and
 * recipient ids from intent extras and closing at once if either is missing. After the recipient
 * is loaded, the normal path loads the trade and then, using the trade's broker code, the payment
 * purposes; the same-currency path only prefills the form from extras. Allocate sends the amount,
 * reference and purpose to the view model for validation. On success it opens the third step, and
 * when that returns OK this screen passes OK back and closes. A connectivity receiver, the
 * try-again buttons and a server-error dialog reload whatever is still missing once the network is
 * back.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.adapters.DecimalDigitsInputFilter
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.PaymentPurposeData
import com.garneria.android.data.PaymentPurpose
import com.garneria.android.data.PostPaymentBody
import com.garneria.android.data.TradeData
import com.garneria.android.databinding.ActivityAllocateRecipientSecondStepBinding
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
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import okhttp3.ResponseBody
import org.json.JSONObject

class AllocateRecipientSecondStepActivity : BaseAuthActivity() {

    /**
     * Required together with beneficiaryUUID; without both ids the screen finishes instead of
     * loading.
     */
    private var tradeUUID: String? = null
    private var beneficiaryUUID: String? = null
    /**
     * Optional; only passed on to validation and to the third step.
     */
    private var paymentUUID: String? = null
    private var paymentReference: String? = null
    /**
     * A value of 0.0 means no amount came with the intent, so the trade's remaining amount is used
     * instead.
     */
    private var paymentAmount: Double? = 0.0
    /**
     * False selects the trade-based path (getTrade, validatePayment); true selects the batch path,
     * which skips trade and purpose loading.
     */
    private var allocateSameCurrencyTrade: Boolean? = null
    /**
     * Stays null until a purpose is picked; validation then sends an empty string and the purpose
     * error is shown.
     */
    private var selectedPaymentPurposeValue: String? = null // Holds the value attribute
    private var selectedPaymentPurposeDescription: String? = null
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Null until the recipient response arrives. The reload paths treat null as not yet loaded,
     * and the success observers read it with !!.
     */
    private var beneficiary: Beneficiary? = null

    private lateinit var mBinding: ActivityAllocateRecipientSecondStepBinding
    private lateinit var mViewModel: AllocateRecipientSecondStepViewModel

    /**
     * Request codes told apart in onActivityResult: purpose picker and third step.
     */
    private val REQUEST_CODE_PAYMENT_PURPOSE = 111
    private val RECIPIENT_ALLOCATED = 112
    /**
     * Filled only when the purpose response marks a purpose as required; otherwise the picker
     * receives an empty list.
     */
    private var paymentPurposesList: List<PaymentPurpose> = listOf()
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Online state seen at the previous broadcast. A reload needs this to be true, the new state
     * online and the no-internet view visible.
     */
    private var wasNoInternet = true


    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each connectivity broadcast re-reads the current state rather than trusting the
            // intent's contents.
            val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepActivity)
            val isNoInternet = !isInternetAvailable

            // Reloads only on an offline-to-online change while the offline view is shown, so a
            // broadcast while already online does nothing.
            if (wasNoInternet && !isNoInternet && mBinding.noInternetView.visibility == View.VISIBLE) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (beneficiaryUUID != null && tradeUUID != null) {
                    // Refetches only when the recipient never loaded; if the recipient is present,
                    // nothing is fetched here even when the trade is missing.
                    if (beneficiary == null) {
                        mViewModel.getBeneficiary(beneficiaryUUID!!)
                        if (allocateSameCurrencyTrade == false) {
                            mViewModel.getTrade(tradeUUID!!)
                        } else {
                            prefillFromExtras()
                        }
                    }
                } else {
                    // Without both ids there is nothing to load, so the screen closes rather than
                    // showing an empty form.
                    this@AllocateRecipientSecondStepActivity.finish()
                    return
                }
            }

            // Stored last so the next broadcast compares against this one.
            wasNoInternet = isNoInternet
        }
    }



    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so network changes are only handled while
        // the screen is visible; the pair must stay balanced, because unregistering a receiver
        // that is not registered throws.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllocateRecipientSecondStepBinding.inflate(LayoutInflater.from(this))
        // Forcing en-US makes DecimalFormat("#,##0.00") in formatCurrencyText use comma grouping
        // and a dot decimal, which matches the comma stripping there and the en-US parsing in
        // parseAmountStringToFormattedString.
        val locale = Locale("en", "US")
        Locale.setDefault(locale)

        // Update the configuration to reflect the change
        val config = resources.configuration
        config.setLocale(locale)
        // Applies the same locale to this activity's resources before the layout is set.
        resources.updateConfiguration(config, resources.displayMetrics)
        setContentView(mBinding.root)

        // Set up touch listener to hide keyboard on outside touch
        mBinding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only a touch-down is handled; whether the keyboard closes depends on the view
                // that has focus at that moment.
                val focusedView = currentFocus
                if (focusedView is EditText) {
                    // Get the bounds of the EditText
                    val outRect = Rect()
                    // The focused field's visible bounds are compared with the touch's raw
                    // coordinates.
                    focusedView.getGlobalVisibleRect(outRect)
                    // Check if touch was outside the EditText
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        hideKeyboard()
                        focusedView.clearFocus()  // Clear focus to make cursor disappear
                    }
                } else {
                    hideKeyboard() // Hide keyboard if no EditText is focused
                }
            }
            // Returning false leaves the touch unconsumed, so child views still receive it.
            false
        }

        // Initialize overlay binding using ViewBinding
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Picks the loading animation asset from the night-mode bit of the current configuration.
        val animationFile = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json" // Dark mode animation
        } else {
            "json/loading_animation_LM.json" // Light mode animation
        }

        // Set the animation file
        overlayBinding.loadingAnimation.setAnimation(animationFile)

        // Play the animation
        overlayBinding.loadingAnimation.playAnimation()
        // The animation keeps looping while hidden; visibility alone switches the overlay on and
        // off in the loading observer.
        overlayBinding.loadingAnimation.loop(true)

        // Initially hide the loading overlay

        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background while idle lets touches and content show through; the loading
        // observer swaps in the dim colour.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )
        // The reconnect animation lives in the same root layout and is shown briefly when a retry
        // finds no network.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)

        // Initially hide the reconnect overlay
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // Initialize the view model
        initializeViewModel()
    }
    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masks uiMode with UI_MODE_NIGHT_MASK, so only the night bits are compared and other mode
        // flags are ignored.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root's window token, so this works whichever field owns the keyboard.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    private fun initializeViewModel() {
        // Lazy delegate: the view model and its five repositories are created only when viewModel
        // is first read, inside the coroutine below.
        val viewModel: AllocateRecipientSecondStepViewModel by viewModels {
            AllocateRecipientSecondStepViewModelFactory(
                BeneficiariesRepository(application),
                PaymentRepository(application),
                TradeRepository(application),
                MarketOrdersRepository(application),
                PaymentBatchesRepository(application)
            )
        }

        // Retrieve extras from the intent
        beneficiaryUUID = intent.getStringExtra("BENEFICIARY_UUID")
        tradeUUID = intent.getStringExtra("TRADE_UUID")
        paymentUUID = intent.getStringExtra("PAYMENT_UUID")
        // getDoubleExtra returns 0.0 both when the extra is absent and when it was 0, and both
        // cases take the remaining-amount path.
        paymentAmount = intent.getDoubleExtra("PAYMENT_AMOUNT", 0.0)
        paymentReference = intent.getStringExtra("PAYMENT_REFERENCE")
        // A missing flag reads as false, so the trade-based path is the default.
        allocateSameCurrencyTrade = intent.getBooleanExtra("ALLOCATE_SAME_CURRENCY_TRADE", false)
        // Check if UUIDs are valid
        if (beneficiaryUUID == null || tradeUUID == null) {
            // Returning here means the coroutine below never runs, so mViewModel stays
            // uninitialised and no observers or click listeners are set.
            finish() // Finish the activity if UUIDs are invalid
            return
        }
        lifecycleScope.launch {
            // mViewModel is assigned here, so any code that touches it must run after this
            // coroutine starts.
            mViewModel = viewModel
            val decimalDigitsInputFilter = DecimalDigitsInputFilter(2) // Allow up to 2 decimal places
            val inputFilters = arrayOf<InputFilter>(decimalDigitsInputFilter)
            mBinding.allocateAmount.filters = inputFilters

            // When offline, only the offline view is shown; loading waits for the receiver or a
            // try-again button.
            val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepActivity)
            if (isInternetAvailable) {
                mViewModel.getBeneficiary(beneficiaryUUID!!)
                if (allocateSameCurrencyTrade == false) {
                    mViewModel.getTrade(tradeUUID!!)
                } else {
                    prefillFromExtras()
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            // Observers are attached after the fetches start. LiveData hands the latest value to a
            // new observer, so a result that is already posted is still delivered.
            setupObservers()
            setupClickListeners()
            setupNumberInputs()
        }
    }

    private fun setupNumberInputs() {

        // Reformats only when focus leaves the field, so typing is not disturbed mid-edit.
        mBinding.allocateAmount.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) { // Focus lost, format as currency
                formatCurrencyText(mBinding.allocateAmount)
            }
        }
    }

    private fun setupObservers() {
        // Observe loading state and show/hide the overlay
        mViewModel.isLoading.observe(this, Observer { isLoading ->
            if (isLoading) {
                // While loading, the overlay shows the animation over a semi-transparent
                // background.
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                // Change background to a semi-transparent color
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
            }
        })
        // Observe errorMessage for server-level errors
        mViewModel.errorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "Service Unavailable" -> {
                    // Only these four error strings change the screen; any other value is ignored.
                    showNoInternetView()
                }
                "Under Maintenance" -> {
                    showUnderMaintenanceView()
                }
                "Internal Server Error" -> {
                    showServerError()
                }
                "session_expired" -> {
                    // Session expiry forces the logout dialog, which cannot be dismissed.
                    showLogoutAlertDialog()
                }

            }
        }

        // Observe payment purpose response
        mViewModel.paymentPurpose.observe(this) {
            // Null responses are skipped, so the purpose view keeps its current state.
            it?.let {
                setupView(it.data)
            }
        }

        // Observe trade details
        mViewModel.getTradeResponse.observe(this) { response ->
            response?.let {
                // The amount field is filled before the purpose request, which needs this trade's
                // broker code.
                setupTradeDetails(it.data)
                val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepActivity)
                if(isInternetAvailable){
                    // Payment purposes depend on both the recipient and the broker; without this
                    // call the purpose view stays as laid out.
                    mViewModel.getPaymentPurpose(beneficiaryUUID!!, it.data.broker.code)
                }
                else{
                    // Offline at this point, the trade is kept in the view model, so a try-again
                    // only has to fetch the purposes.
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            } ?: finish()

        }

        mViewModel.errorMessageGetTrade.observe(this) { }
        // Only session expiry is acted on; field errors arrive through errorDataValidatePayment.
        mViewModel.errorMessageValidatePayment.observe(this) { error ->
            when (error) {
                "session_expired" -> {
                    showLogoutAlertDialog()

                }

            }
        }

        mViewModel.errorDataValidatePayment.observe(this) { errorResponse ->
            errorResponse?.let {
                // Each of the three parts is null when the server sent no message for that field
                // or the body could not be parsed.
                val (amountError, referenceError, paymentPurpose) = getErrorMessagesFromErrorResponse(it)

                if (amountError != null) {
                    mBinding.amountError.visibility = View.VISIBLE
                    mBinding.amountError.text = amountError
                } else {
                    mBinding.amountError.visibility = View.GONE
                }

                // Each error label is shown with the server message or hidden, so stale errors
                // from an earlier attempt disappear.
                if (referenceError != null) {
                    mBinding.referenceError.visibility = View.VISIBLE
                    mBinding.referenceError.text = referenceError
                } else {
                    mBinding.referenceError.visibility = View.GONE
                }

                // The purpose error also shows when no purpose was chosen. For example, a response
                // with only an amount error and no selection shows both the amount and purpose
                // errors.
                if (paymentPurpose != null || selectedPaymentPurposeValue == null) {
                    mBinding.paymentPurposeError.visibility = View.VISIBLE
                } else {
                    mBinding.paymentPurposeError.visibility = View.GONE
                }
            }
        }

        mViewModel.errorMessageGetBeneficiary.observe(this) { error ->
            when (error) {
                "session_expired" -> {
                    showLogoutAlertDialog()

                }

            }

        }

        // Observe beneficiary details
        mViewModel.getBeneficiaryResponse.observe(this) { response ->
            response?.let {
                // Stored before viewSetup, so the reload paths see the recipient as loaded and the
                // success observers can read its fields.
                beneficiary = it.data // Store the beneficiary in the property
                viewSetup(it.data)
            }
        }

        // Observe payment validation
        mViewModel.paymentValidation.observe(this) { paymentValidation ->
            paymentValidation?.let {
                // Success clears all three field errors before leaving for the next step.
                mBinding.amountError.visibility = View.GONE
                mBinding.referenceError.visibility = View.GONE
                mBinding.paymentPurposeError.visibility = View.GONE
                val amount = mBinding.allocateAmount.text.toString()
                // Turns the formatted field text into a plain two-decimal string, for example
                // "1,234.50" becomes "1234.50".
                val formattedAmount = parseAmountStringToFormattedString(amount) // Format the amount
                // The body is built from the fields as they are now, not as they were when
                // validation was sent.
                val paymentBody = PostPaymentBody(
                    amount = formattedAmount,
                    reference = mBinding.editTextPaymentReference.text.toString(),
                    beneficiaryId = beneficiaryUUID!!,
                    purpose = selectedPaymentPurposeValue
                )
                val intent = Intent(this@AllocateRecipientSecondStepActivity, AllocateRecipientThirdStepActivity::class.java)
                // The third step receives display fields of the recipient rather than the
                // Beneficiary object itself.
                intent.putExtra("BENEFICIARY_TYPE", beneficiary!!.type)
                intent.putExtra("BENEFICIARY_CURRENCY", beneficiary!!.currency)
                intent.putExtra("BENEFICIARY_STATUS", beneficiary!!.status)
                intent.putExtra("BENEFICIARY_NICKNAME", beneficiary!!.nickname)
                intent.putExtra("BENEFICIARY_ACCOUNT_NUMBER", beneficiary!!.accountNumber)
                intent.putExtra("BENEFICIARY_IBAN", beneficiary!!.iban)
                intent.putExtra("TRADE_UUID", tradeUUID)
                intent.putExtra("PAYMENT_PURPOSE_DESCRIPTION", selectedPaymentPurposeDescription)
                intent.putExtra("PAYMENT_BODY", paymentBody)
                intent.putExtra("PAYMENT_UUID", paymentUUID)
                // The result comes back to onActivityResult under RECIPIENT_ALLOCATED.
                startActivityForResult(intent, RECIPIENT_ALLOCATED)
            }
        }
        mViewModel.paymentBatchValidation.observe(this) { paymentBatchValidation ->
            paymentBatchValidation?.let {
                // Same hand-off as for payment validation, for the same-currency batch path.
                mBinding.amountError.visibility = View.GONE
                mBinding.referenceError.visibility = View.GONE
                mBinding.paymentPurposeError.visibility = View.GONE
                val amount = mBinding.allocateAmount.text.toString()
                val formattedAmount = parseAmountStringToFormattedString(amount) // Format the amount
                val paymentBody = PostPaymentBody(
                    amount = formattedAmount,
                    reference = mBinding.editTextPaymentReference.text.toString(),
                    beneficiaryId = beneficiaryUUID!!,
                    purpose = selectedPaymentPurposeValue
                )
                val intent = Intent(this@AllocateRecipientSecondStepActivity, AllocateRecipientThirdStepActivity::class.java)
                intent.putExtra("BENEFICIARY_TYPE", beneficiary!!.type)
                intent.putExtra("BENEFICIARY_CURRENCY", beneficiary!!.currency)
                intent.putExtra("BENEFICIARY_STATUS", beneficiary!!.status)
                intent.putExtra("BENEFICIARY_NICKNAME", beneficiary!!.nickname)
                intent.putExtra("BENEFICIARY_ACCOUNT_NUMBER", beneficiary!!.accountNumber)
                intent.putExtra("BENEFICIARY_IBAN", beneficiary!!.iban)
                intent.putExtra("TRADE_UUID", tradeUUID)
                // Tells the third step it is on the same-currency path; the trade-based hand-off
                // omits this extra.
                intent.putExtra("ALLOCATE_SAME_CURRENCY_TRADE", true)
                intent.putExtra("PAYMENT_PURPOSE_DESCRIPTION", selectedPaymentPurposeDescription)
                intent.putExtra("PAYMENT_BODY", paymentBody)
                intent.putExtra("PAYMENT_UUID", paymentUUID)
                startActivityForResult(intent, RECIPIENT_ALLOCATED)
            }
        }
    }
    /**
     * Reads the validation error body, expected as
     * {"error":{"field_codes":{"amount":[{"message":...}],...}}}. Only the first message per field
     * is kept. The body is read through a peek of its source, so it can be parsed again when the
     * same error is delivered once more. Malformed JSON or a missing "error" object returns three
     * nulls.
     */
    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): Triple<String?, String?, String?> {
        return try {
            // A missing or non-object "error" key makes getJSONObject throw, which the catches
            // below turn into three nulls.
            val errorJson = errorResponse.source().peek().readUtf8()
            val jsonObject = JSONObject(errorJson)
            val errorObject = jsonObject.getJSONObject("error")

            var amountError: String? = null
            var referenceError: String? = null
            var paymentPurpose: String? = null

            // Look for "field_codes" object
            if (errorObject.has("field_codes")) {
                val fieldCodes = errorObject.getJSONObject("field_codes")

                // Extract messages for each field, such as "reference" and "amount"
                if (fieldCodes.has("reference")) {
                    val referenceArray = fieldCodes.getJSONArray("reference")
                    if (referenceArray.length() > 0) {
                        // A field entry without a "message" throws here, so the whole result
                        // becomes three nulls, even for fields already read.
                        referenceError = referenceArray.getJSONObject(0).getString("message")
                    }
                }

                if (fieldCodes.has("amount")) {
                    val amountArray = fieldCodes.getJSONArray("amount")
                    if (amountArray.length() > 0) {
                        amountError = amountArray.getJSONObject(0).getString("message")
                    }
                }
                if (fieldCodes.has("purpose")) {
                    val purposeArray = fieldCodes.getJSONArray("purpose")
                    if (purposeArray.length() > 0) {
                        paymentPurpose = purposeArray.getJSONObject(0).getString("message")
                    }
                }
            }
            Triple(amountError, referenceError, paymentPurpose)

        } catch (e: IOException) {
            e.printStackTrace()
            Triple(null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
            Triple(null, null, null)
        }
    }
    private fun setupTradeDetails(trade: TradeData) {
        // Example: no amount extra and a remaining amount of 1500.0 puts "1500.0" in the field,
        // which formatting turns into "1,500.00".
        if (paymentAmount == 0.0) {
            mBinding.allocateAmount.setText(trade.remainingAmount.toString())
        } else {
            // A non-zero amount extra requires the reference extra too, because it is dereferenced
            // with !!.
            mBinding.editTextPaymentReference.setText(paymentReference!!)
            mBinding.allocateAmount.setText(paymentAmount.toString())
        }
        // Formatted at once so the field shows grouping and two decimals before any edit.
        formatCurrencyText(mBinding.allocateAmount)
    }

    private fun viewSetup(beneficiary: Beneficiary) {

        // Only a completed recipient gets a company or individual icon; every other type or status
        // falls to the pending branch.
        if (beneficiary.type == "company" && beneficiary.status == "completed") {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.business_account_icon)
        }

        else if (beneficiary.type == "individual" && beneficiary.status == "completed") {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.personal_account_icon)
        }

        else {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.pending_account_icon)
            // The pending icon is tinted and the flag and currency label are hidden, although both
            // are still set below.
            mBinding.rBeneficiaryItemAccountType.setColorFilter(0xFF445667.toInt(), android.graphics.PorterDuff.Mode.SRC_IN)
            mBinding.rBeneficiaryItemFlag.visibility = View.GONE
            mBinding.rBeneficiaryItemCurrencyTextView.visibility = View.GONE
        }

        // A null currency gives a null drawable, which clears both images.
        val currencyImage =  beneficiary.currency?.let { getCurrencyImage(it) }

        mBinding.rBeneficiaryItemFlag.setImageDrawable(currencyImage)
        mBinding.currencyIcon.setImageDrawable(currencyImage)
        mBinding.rBeneficiaryItemCurrencyTextView.text = beneficiary.currency
        mBinding.currencyCode.text = beneficiary.currency
        mBinding.rBeneficiaryItemName.text = beneficiary.nickname

        // The account number is preferred over the IBAN; with neither, the number line is hidden.
        if (beneficiary.accountNumber.isNullOrEmpty()) {

            if (beneficiary.iban.isNullOrEmpty()) {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.GONE
            }
            else {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
                mBinding.rBeneficiaryItemAccountNumber.text = formatIbanNumber(beneficiary.iban)
            }
        }

        else {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
            // Shows only the last four characters, as built by formatAccountNumber.
            mBinding.rBeneficiaryItemAccountNumber.text = formatAccountNumber(beneficiary.accountNumber)
        }
    }

    private fun setupView(data: PaymentPurposeData?) {
        if (data != null) {
            // A null or false isRequired hides the purpose picker, so the selection stays null and
            // nothing marks it as required.
            if (data.isRequired == true) {
                // When purposes are required, options must be non-null, or this !! throws.
                paymentPurposesList = data.options!!
                mBinding.paymentPurposeView.visibility = View.VISIBLE
            } else {
                mBinding.paymentPurposeView.visibility = View.GONE
            }
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        mBinding.buttonAllocate.setOnClickListener {
            // Formats first so the field shows exactly what is sent. For example, "1234.5" becomes
            // "1,234.50" in the field and "1234.50" in the request.
            formatCurrencyText(mBinding.allocateAmount)
            val amount = mBinding.allocateAmount.text.toString()
            val formattedAmount = parseAmountStringToFormattedString(amount)
            hideKeyboard()
            val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepActivity)
            if (isInternetAvailable) {
                // The same-currency flag picks the endpoint; both receive the same arguments, with
                // an empty string when no purpose is chosen.
                if (allocateSameCurrencyTrade == false) {
                    mViewModel.validatePayment(
                        tradeUUID!!,
                        paymentUUID,
                        formattedAmount,
                        beneficiaryUUID!!,
                        mBinding.editTextPaymentReference.text.toString(),
                        selectedPaymentPurposeValue ?: ""
                    )
                } else {
                    mViewModel.validatePaymentBatch(
                        tradeUUID!!,
                        paymentUUID,
                        formattedAmount,
                        beneficiaryUUID!!,
                        mBinding.editTextPaymentReference.text.toString(),
                        selectedPaymentPurposeValue ?: ""
                    )
                }
            } else {
                // Offline, nothing is sent and the offline view replaces the form.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // Start the activity to select payment purpose
        mBinding.selectPaymentPurposeBtn.setOnClickListener {
            val intent = Intent(this@AllocateRecipientSecondStepActivity, SelectPaymentPurposeActivity::class.java)
            // The picker gets the loaded purposes; its choice returns through
            // REQUEST_CODE_PAYMENT_PURPOSE.
            intent.putParcelableArrayListExtra("extra_payment_purposes", ArrayList(paymentPurposesList))
            startActivityForResult(intent, REQUEST_CODE_PAYMENT_PURPOSE)
        }

        mBinding.tryAgainButton.setOnClickListener {
            val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isInternetAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                // Fetches only what has not arrived yet, so a retry does not repeat completed
                // requests.
                reloadMissingData()
            } else {

                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                // Still offline: the reconnect animation shows for 2 seconds over the offline
                // view, then hides.
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // Adjust duration based on your animation length
            }
        }

        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isInternetAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                reloadMissingData()
            } else {
                mBinding.mainView.visibility = View.GONE
                // The maintenance view is swapped for the offline view, so a later try-again uses
                // the offline button.
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // Adjust duration based on your animation length
            }
        }

    }

    /**
     * Same-currency mode fills the form from the intent extras only: the payment reference, and
     * the amount when it is not 0.
     */
    private fun prefillFromExtras() {
        paymentReference?.let {
            mBinding.editTextPaymentReference.setText(it)
        }

        // Prefill the allocateAmount field
        if (paymentAmount != 0.0) {
            // Example: an amount extra of 250.0 is written as "250.0" and formatted to "250.00".
            mBinding.allocateAmount.setText(paymentAmount.toString())
            formatCurrencyText(mBinding.allocateAmount)
        }
    }

    /**
     * Fetches again what a try-again finds missing: the recipient, then the trade or, once the
     * trade is there, its payment purposes. Without both ids the screen closes.
     */
    private fun reloadMissingData() {
        if (beneficiaryUUID != null && tradeUUID != null) {
            if (beneficiary == null) {
                mViewModel.getBeneficiary(beneficiaryUUID!!)
            }
            // The same-currency path has no trade or purposes to reload, so only the recipient can
            // be refetched.
            if (allocateSameCurrencyTrade == false) {
                // The view model's current values show which step failed: no trade means fetch the
                // trade; a trade without purposes means fetch only the purposes.
                val tradeResponse = mViewModel.getTradeResponse.value
                if (tradeResponse == null) {
                    mViewModel.getTrade(tradeUUID!!)
                } else if (mViewModel.paymentPurpose.value == null) {
                    mViewModel.getPaymentPurpose(beneficiaryUUID!!, tradeResponse.data.broker.code)
                }
            }
        } else {
            finish()
        }
    }

    private fun parseAmountStringToFormattedString(amountString: String): String {
        // An en-US NumberFormat accepts comma grouping, so "1,234.50" parses to 1234.5.
        val format = NumberFormat.getInstance(Locale("en", "US"))
        return try {
            // NumberFormat.parse reads only the leading number, so "12abc" gives "12.00". Text
            // with no leading number throws and gives "0.00".
            val number = format.parse(amountString)
            number?.let { formatAmountToString(it.toDouble()) } ?: "0.00"
        } catch (e: ParseException) {
            e.printStackTrace()
            "0.00"
        }
    }

    private fun formatAmountToString(amount: Double): String {
        // Locale.US keeps a dot decimal separator in the request body whatever the device locale
        // is.
        return String.format(Locale.US, "%.2f", amount)
    }

    private fun formatCurrencyText(editText: EditText) {
        // Uses the default locale, which onCreate sets to en-US, so grouping is a comma and the
        // decimal is a dot.
        val decimalFormat = DecimalFormat("#,##0.00")

        try {
            // Grouping commas are removed before parsing, so already formatted text can be
            // formatted again, for example "1,234.5" becomes "1,234.50".
            val cleanString = editText.text.toString().replace(",", "")
            val formatted = decimalFormat.format(cleanString.toDouble())

            editText.setText(formatted)
            // Moves the cursor to the end, because setText would otherwise put it at the start.
            editText.setSelection(formatted.length)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the previous selection unchanged.
        if (requestCode == REQUEST_CODE_PAYMENT_PURPOSE && resultCode == Activity.RESULT_OK) {
            val selectedPurpose: PaymentPurpose? = data?.getParcelableExtra("extra_selected_payment_purpose")
            selectedPurpose?.let {
                // The value is what validation sends; the description is only shown and passed to
                // the third step.
                selectedPaymentPurposeValue = it.value // Store the chosen value for submission
                selectedPaymentPurposeDescription = it.description
                mBinding.paymentPurposeText.text = it.description // Update UI with the description
            }
        }
        if (requestCode == RECIPIENT_ALLOCATED && resultCode == Activity.RESULT_OK) {
            // When the third step reports success, this screen passes the OK on to its caller and
            // closes.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // Create the resource name based on the currency code
        val resourceName = "currency_${currencyCode.lowercase(Locale.ROOT)}" // e.g., "currency_usd"
        // getIdentifier returns 0 when no drawable of that name exists.
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)

        // Check if the resource exists
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            // Fall back to the generic flag drawable
            val flagId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, flagId, null)
        }
    }

    private fun formatAccountNumber(accountNumber: String): String {
        // Show the last 4 digits and mask other numbers with bullet points
        val visibleDigits = accountNumber.takeLast(4) // Get the last 4 digits
        return "Account No.: •••• $visibleDigits"
    }

    private fun formatIbanNumber(accountNumber: String): String {
        // Show the last 4 digits and mask other numbers with bullet points
        val visibleDigits = accountNumber.takeLast(4) // Get the last 4 digits
        return "IBAN No.: •••• $visibleDigits"
    }

    private fun showNoInternetView() {
        // Each of these helpers shows one full-screen state and hides the other two.
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }
    private fun showUnderMaintenanceView(){
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }
    private fun showServerError(){
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientSecondStepActivity)
                if(isInternetAvailable){
                    // Retry refetches the recipient and the trade together, and only when the
                    // recipient never loaded.
                    if (beneficiaryUUID != null && tradeUUID != null) {
                        if (beneficiary == null) {
                            mViewModel.getBeneficiary(beneficiaryUUID!!)
                            mViewModel.getTrade(tradeUUID!!)
                        }
                    } else {
                        finish() // Close the activity if UUIDs are invalid
                        return@setPositiveButton
                    }
                }
                else {
                    // Offline at retry: shows the reconnect animation for 2 seconds and keeps the
                    // current screen.
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000) // Adjust duration based on your animation length
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false) // Prevent dismissing by tapping outside
            .create()
        alertDialog.show()
    }
    private fun showLogoutAlertDialog() {
        // Create the alert dialog
        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
            .setCancelable(false)  // Prevent dismissal by tapping outside the dialog
            .setPositiveButton("OK") { _, _ ->
                // Perform logout on OK button click
                handleLogout()
            }
        // Show the dialog
        val alert: android.app.AlertDialog = builder.create()
        alert.show()
    }

    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        // Stored tokens are cleared first, before the messaging token is deleted.
        authToken.clearTokens() // Clear the stored tokens
        // Navigation waits for the token deletion to finish; the listener runs whether deletion
        // succeeds or fails.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(this, FirstActivity::class.java)
            // Clearing the task means Back cannot return to screens from the expired session.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish() // Finish the current activity
        }
    }

}
