/*
 * Lets the user edit and resend an email invitation for an existing beneficiary, identified by the
 * "BENEFICIARY_UUID" intent extra. onCreate prepares the bindings and overlays, then
 * initializeViewModel fetches the beneficiary and registers the observers, click listeners and
 * text watchers. The beneficiaryData observer fills the fields and starts the supported-currencies
 * fetch, and that observer draws the currency row. The text watchers keep the nickname, email and
 * telephone fields current and gate the resend button. Connectivity is checked before each network
 * call and by a receiver active between onStart and onStop, which swaps mainView and
 * noInternetView. A successful put returns the edited nickname with RESULT_OK and closes the
 * screen.
 */
package com.garneria.android.view

import android.app.AlertDialog as PlatformAlertDialog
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
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.BeneficiaryBodyByEmail
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.databinding.ActivityResendEmailBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.RecipientDetailsEmailActivityViewModel
import com.garneria.android.view_model.RecipientDetailsEmailActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

/**
 * The editable values live in the fields below. viewSetup writes them, the text watchers and
 * onActivityResult update them, and the resend click reads them.
 */
class ResendEmailActivity : BaseAuthActivity() {

    /**
     * Request code for the currency picker. onActivityResult only acts on a result that carries
     * this code together with RESULT_OK.
     */
    private val REQUEST_CODE_CURRENCY = 112

    private lateinit var mBinding: ActivityResendEmailBinding
    /**
     * Assigned inside the lifecycleScope block in initializeViewModel, before observers and
     * listeners are registered, so every handler set up there sees it initialized.
     */
    private lateinit var mViewModel: RecipientDetailsEmailActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Currency code sent with the resend request. It starts as the loaded beneficiary's currency
     * in viewSetup and is replaced by the picker result in onActivityResult. It stays null if
     * neither supplies one.
     */
    private var selectedCurrencyCode: String? = null

    /**
     * Last beneficiary delivered by beneficiaryData. Its uuid, not the intent extra, keys the
     * resend request.
     */
    private var beneficiary : Beneficiary? = null
    /**
     * These three mirror the input fields. viewSetup seeds them from the beneficiary, and the text
     * watchers overwrite them on every keystroke.
     */
    private var nickname: String? = null
    private var email: String? = null
    private var telephone: String? = null
    /**
     * Read from the intent extra and used for every fetch and retry. When it is null, each of
     * those paths calls finish() instead.
     */
    private var beneficiaryUUID: String? = null

    /**
     * Previous connectivity state seen by the receiver. Starting at true means the first broadcast
     * that finds a connection counts as a reconnect, but it only acts if the no-internet view is
     * showing.
     */
    private var wasNoInternet = true // assume start disconnected

    /**
     * Acts only on an offline-to-online transition while noInternetView is visible. For example,
     * wasNoInternet true, now connected and the view visible leads to the main view being restored
     * and the beneficiary refetched. If connected but the view is hidden, only the flag is
     * updated.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ResendEmailActivity)
            val isNoInternet = !isNetworkAvailable
            val isViewShown = mBinding.noInternetView.visibility == View.VISIBLE

            if (wasNoInternet && !isNoInternet && isViewShown) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // get beneficiary again
                if (beneficiaryUUID != null) {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                } else {
                    finish()
                }
            }

            // Stored after the check so the next broadcast compares against this one.
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop so broadcasts are handled only while the
        // screen is started. The two calls must stay paired, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityResendEmailBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Initialize the overlay binding from the included layout
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Load the Lottie animation based on the theme
        val animationFileName = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        // The animation plays and loops from the start but stays hidden. The isLoading observer
        // only toggles its visibility and the container background.
        overlayBinding.loadingAnimation.setAnimation(animationFileName)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        // Transparent until loading begins, so the overlay does not tint the screen in its idle
        // state.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // Start the reconnect animation and initially hide the reconnect layout
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        // Hidden until a retry finds no connection. The retry handlers then show it for two
        // seconds.
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Masks uiMode down to its night bits. UI_MODE_NIGHT_YES picks the dark animation, while
     * UI_MODE_NIGHT_NO or undefined picks the light one.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val configuration = context.resources.configuration
        return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // viewModels is a lazy delegate, so this factory lambda, with its four repositories built
        // on the application, runs only on first access at mViewModel = viewModel.
        val viewModel: RecipientDetailsEmailActivityViewModel by viewModels {
            val repository = BeneficiariesRepository(application)
            val currencyRepository = CurrencyRepository(application)
            val userRepository = UserRepository(application)
            val configurationRepository = ConfigurationRepository(application)

            RecipientDetailsEmailActivityViewModelFactory(repository, currencyRepository, userRepository, configurationRepository)
        }

        // lifecycleScope is a coroutine scope that is tied to the Activity's (Lifecycle) which means that it will be cancelled when the Activity is destroyed.
        lifecycleScope.launch {
            mViewModel = viewModel

            beneficiaryUUID = intent.getStringExtra("BENEFICIARY_UUID")
            // The first fetch happens only when online. Offline, the no-internet view is shown,
            // and the receiver or the try-again button performs the fetch later.
            if (beneficiaryUUID != null) {
                // check internet connection
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ResendEmailActivity)
                if (isNetworkAvailable) {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                } else {
                    // Show no-internet view
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            } else {
                // Handle the case where there is no beneficiary UUID
                finish()
            }

            // Observers are registered after the fetch is started. LiveData hands a new observer
            // the latest value once the activity is active, so a result posted earlier is still
            // delivered.
            setupObservers()
            setupClickListeners()
            setupTextInputs()
        }
    }

    /**
     * The watchers also fire when viewSetup fills the fields with setText. So loading a
     * beneficiary rewrites nickname, email and telephone from the field text and re-runs
     * validateEditTexts.
     */
    private fun setupTextInputs() {
        // Set up TextWatchers for each input field
        mBinding.addRecipientByEmailReferenceName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                nickname = s.toString()
                // Mirrors the typed nickname into beneficiaryReferenceName as the user types.
                mBinding.beneficiaryReferenceName.setText(nickname)
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mBinding.addRecipientByEmailEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                email = s.toString()
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mBinding.addRecipientByEmailPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                telephone = s.toString()
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Enables the button only when the nickname and email fields are both non-empty. The phone
     * number is optional and no format is checked. For example, nickname "A" with an empty email
     * disables it, and a single space counts as content.
     */
    private fun validateEditTexts() {
        val isValid = mBinding.addRecipientByEmailReferenceName.length() > 0 && mBinding.addRecipientByEmailEmail.length() > 0
        if (isValid) {
            mBinding.resendInviteBtn.setBackgroundResource(R.drawable.active_button_background)
            mBinding.btnText.setTextColor(ContextCompat.getColor(this,  R.color.white))
            mBinding.btnImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
            mBinding.resendInviteBtn.isEnabled = true
        } else {
            mBinding.resendInviteBtn.setBackgroundResource(R.drawable.disabled_button_background)
            mBinding.resendInviteBtn.isEnabled = false
            mBinding.btnImage.setColorFilter(ContextCompat.getColor(this, R.color.disabledButtonText), PorterDuff.Mode.SRC_IN)
            mBinding.btnText.setTextColor(ContextCompat.getColor(this, R.color.disabledButtonText))
        }
    }

    /**
     * A null response is ignored and leaves the fields unchanged. Otherwise the values are copied
     * and the currency list is fetched; its observer then renders selectedCurrencyCode through
     * viewSetupCountryData.
     */
    private fun viewSetup(response: GetBeneficiaryResponseV1?) {
        if (response != null) {
            beneficiary = response.data
            nickname = beneficiary?.nickname
            email = beneficiary?.email
            telephone = beneficiary?.telephone

            selectedCurrencyCode = beneficiary?.currency
            // get supported currencies if internet connection
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mViewModel.getSupportedCurrencies()
            } else {
                // Show no-internet view
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

            mBinding.beneficiaryReferenceName.setText(beneficiary!!.nickname)
            mBinding.addRecipientByEmailReferenceName.setText(nickname)
            mBinding.addRecipientByEmailEmail.setText(email)
            mBinding.addRecipientByEmailPhoneNumber.setText(telephone)
        }
    }

    /**
     * Draws the currency row only if the selected code is found in the loaded list. With no code,
     * no list yet or no match, the select prompt stays as it was. For example, "EUR" in the list
     * gives the currency_eur flag and "EUR - " plus the name.
     */
    private fun viewSetupCountryData() {
        var currency = selectedCurrencyCode?.let { filterCurrency(it) }

        if (currency != null) {
            mBinding.addRecipientAccountDetailsSelectCurrencyText.visibility = View.GONE
            val currencyImage = getCurrencyImage(currency.code)
            mBinding.addRecipientAccountDetailsCurrencyFlag.setImageDrawable(currencyImage)
            mBinding.addRecipientAccountDetailsCurrencyFlag.visibility = View.VISIBLE
            mBinding.addRecipientAccountDetailsCurrencyName.visibility = View.VISIBLE
            mBinding.addRecipientAccountDetailsCurrencyName.setText(currency.code.plus(" - ").plus(currency.name))
        }
    }

    /**
     * Linear search over the loaded list for the first item whose code matches exactly and
     * case-sensitively. It returns null when the list has not loaded yet.
     */
    private fun filterCurrency(code: String): CurrencyItem? {
        return mViewModel.supportedCurrenciesData.value?.find { item -> item.code == code }
    }

    private fun setupClickListeners() {
        mBinding.recipientGoBackBtn.setOnClickListener {
            finish()
        }

        // The picker opens only after the supported list has loaded; before that the tap does
        // nothing. The list is copied into an ArrayList because the Parcelable extra requires that
        // type.
        mBinding.addRecipientAccountDetailsSelectCurrency.setOnClickListener {
            // Navigate to CurrencySelectionActivity
            val intent = Intent(this, CurrencySelectionActivity::class.java)
            // Pass data to CurrencySelectionActivity
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            supportedCurrencies?.let { currencies ->
                intent.putParcelableArrayListExtra("extra_supported_currencies", ArrayList(currencies))
                intent.putExtra("extra_selection_type", "sell12")
                startActivityForResult(intent, REQUEST_CODE_CURRENCY)
            }
        }

        mBinding.resendInviteBtn.setOnClickListener {
            // When offline, the request is skipped and the no-internet view replaces the form.
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                // The UUID comes from the loaded beneficiary rather than the intent extra, so a
                // resend needs beneficiaryData to have arrived first. Until then the tap does nothing.
                val beneficiaryUUID = beneficiary?.uuid ?: return@setOnClickListener
                // The body is built from the current field values. The telephone and currency code
                // may be null.
                mViewModel.putBeneficiaryEmailRequest(beneficiaryUUID, BeneficiaryBodyByEmail(nickname!!, email!!, selectedCurrencyCode, telephone))
            } else {
                // Show no-internet view
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // When online, restores the form and refetches by beneficiaryUUID. When offline, it keeps
        // the no-internet view and flashes the reconnect layout. Each tap posts its own hide, so
        // taps at 0 s and 1.5 s hide the layout at 2 s, only half a second after the second tap.
        mBinding.tryAgainButton.setOnClickListener {
            // Check internet connection
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                // Retry logic: after the internet connection is back, try the API call again
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // get beneficiary again
                if (beneficiaryUUID != null) {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                } else {
                    // Handle the case where there is no beneficiary UUID
                    finish()
                }
            } else {
                // Show no-internet view
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                // Show and hide reconnect layout
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2-second delay
            }
        }

        // Same retry as the try-again button, but it also hides underMaintenanceView in both
        // branches so only one full-screen view remains.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            // Check internet connection
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                // Retry logic: after the internet connection is back, try the API call again
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE

                // get beneficiary again
                if (beneficiaryUUID != null) {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                } else {
                    // Handle the case where there is no beneficiary UUID
                    finish()
                }
            } else {
                // Show no-internet view
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                // Show and hide reconnect layout
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2-second delay
            }
        }
    }


    /**
     * A cancelled picker or a missing extra leaves the previous currency in place. A returned item
     * is drawn directly from its own code and name, not looked up in the supported list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CURRENCY && resultCode == RESULT_OK) {
            // Retrieve the selected currency from the intent data
            val selectedCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
            if (selectedCurrency != null) {
                selectedCurrencyCode = selectedCurrency.code

                mBinding.addRecipientAccountDetailsSelectCurrencyText.visibility = View.GONE
                val currencyImage = getCurrencyImage(selectedCurrency.code)
                mBinding.addRecipientAccountDetailsCurrencyFlag.setImageDrawable(currencyImage)
                mBinding.addRecipientAccountDetailsCurrencyFlag.visibility = View.VISIBLE
                mBinding.addRecipientAccountDetailsCurrencyName.visibility = View.VISIBLE
                mBinding.addRecipientAccountDetailsCurrencyName.setText(selectedCurrency.code.plus(" - ").plus(selectedCurrency.name))
            }
        }
    }

    private fun setupObservers() {
        // Observe loading state
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // While loading, the overlay is shown with a tinted background and the form
                // content is hidden. When loading ends, each of these is reversed.
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
                mBinding.root.isClickable = false
                mBinding.recipientResendEmailScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                mBinding.root.isClickable = true
                mBinding.recipientResendEmailScreen.visibility = View.VISIBLE
            }
        }

        // Any emission closes the screen with RESULT_OK, whatever its value. The caller receives
        // the nickname as it is now, after any edits.
        mViewModel.putEmailRequestsData.observe(this) {
            val resultIntent = Intent()
            resultIntent.putExtra("UPDATED_NICKNAME", nickname)
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        mViewModel.beneficiaryData.observe(this) {
            viewSetup(it)
        }

        // Re-renders the currency row each time the list changes. This covers the case where the
        // list arrives after selectedCurrencyCode was set.
        mViewModel.supportedCurrenciesData.observe(this) {
            viewSetupCountryData()
        }

        // Observe error message
        mViewModel.errorMessageDataPutEmail.observe(this) { errorResponse ->
            errorResponse?.let {
                (getErrorMessagesFromErrorResponse(it)).also { (nicknameMessage, emailMessage) ->
                    // Handle nickname error message
                    if (nicknameMessage != null) {
                        mBinding.nicknameError.visibility = View.VISIBLE
                        mBinding.nicknameError.text = nicknameMessage
                    } else {
                        mBinding.nicknameError.visibility = View.GONE
                    }

                    // Handle email error message
                    if (emailMessage != null) {
                        mBinding.emailError.visibility = View.VISIBLE
                        mBinding.emailError.text = emailMessage
                    } else {
                        mBinding.emailError.visibility = View.GONE
                    }
                }
            }
        }

        // Only these four strings change the screen. Any other message falls into the empty branch
        // and is ignored.
        mViewModel.errorMessage.observe(this) {
            when (it) {
                "Under Maintenance" -> {
                    // Show under-maintenance view
                    showUnderMaintenanceView()
                }
                "Service Unavailable" -> {
                    // Show no-internet view
                    showNoInternetView()
                }
                "Internal Server Error" -> {
                    showServerError()
                }
                "session_expired" -> {
                    // Show the logout alert dialog
                    showLogoutAlertDialog()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Reads a peek of the body, which leaves it readable, so the same error body can be parsed
     * again. Any parse failure, including a missing "error" object, lands in the catch
     * blocks and yields (null, null), which hides both field error labels.
     */
    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): Pair<String?, String?> {
        try {
            // Convert ResponseBody to String
            val errorString = errorResponse.source().peek().readUtf8()

            // Parse the JSON string
            val errorJson = JSONObject(errorString)
            val errorObject = errorJson.getJSONObject("error")

            var nicknameMessage: String? = null
            var emailMessage: String? = null

            // Without "field_codes", both messages stay null and no exception is thrown, so both
            // labels hide.
            if (errorObject.has("field_codes")) {
                val fieldCodes = errorObject.getJSONObject("field_codes")

                // Fetch nickname message
                if (fieldCodes.has("nickname")) {
                    val nicknameArray = fieldCodes.getJSONArray("nickname")
                    if (nicknameArray.length() > 0) {
                        // Only the first message of each array is used. For example,
                        // {"error":{"field_codes":{"email":[{"message":"m"}]}}} gives (null, "m").
                        nicknameMessage = nicknameArray.getJSONObject(0).getString("message")
                    }
                }

                // Fetch email message
                if (fieldCodes.has("email")) {
                    val emailArray = fieldCodes.getJSONArray("email")
                    if (emailArray.length() > 0) {
                        emailMessage = emailArray.getJSONObject(0).getString("message")
                    }
                }
            }

            return Pair(nicknameMessage, emailMessage)

        } catch (e: IOException) {
            // IOException is caught before the general Exception. Both only print the trace and
            // fall through to the pair of nulls.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Return a pair of nulls if any exception occurred
        return Pair(null, null)
    }

    /**
     * Maps a currency code to a drawable named currency_ plus the lowercased code, so "USD"
     * becomes currency_usd.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // Construct the resource name
        val resourceName = "currency_${currencyCode.lowercase(Locale.ROOT)}"

        // Get the resource identifier
        val resId = this.resources.getIdentifier(resourceName, "drawable", this.packageName)

        // Return the Drawable if resId is valid, else return a default drawable
        return if (resId != 0) {
            // getIdentifier returns 0 when no drawable has that name. That case falls back to the
            // drawable named "flag".
            ResourcesCompat.getDrawable(resources, resId, null)
        } else {
            // Return a default image or handle the case where resource is not found
            val defaultResId = this.resources.getIdentifier("flag", "drawable", this.packageName)
            ResourcesCompat.getDrawable(resources, defaultResId, null)
        }
    }

    /**
     * This helper and the next one each leave exactly one of the three full-screen views visible.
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
     * The dialog cannot be dismissed by back or outside taps; only Retry or Cancel closes it.
     * Retry refetches when online, otherwise it flashes the reconnect layout, and it dismisses the
     * dialog either way. Cancel closes the screen.
     */
    private fun showServerError() {
        // Show an AlertDialog to notify the user of a server-side error
        val serverErrorDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isNetworkAvailable) {
                    // Retry logic: after the internet connection is back, try the API call again

                    // get beneficiary again
                    if (beneficiaryUUID != null) {
                        // Only the beneficiary is refetched. The currency list then follows
                        // through the beneficiaryData observer.
                        mViewModel.getBeneficiary(beneficiaryUUID!!)
                    } else {
                        // Handle the case where there is no beneficiary UUID
                        finish()
                    }
                } else {
                    // Show and hide reconnect layout
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000) // 2-second delay
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                // Close this screen
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
        serverErrorDialog.show()
    }

    /**
     * Non-cancelable, so logout can only proceed through OK.
     */
    private fun showLogoutAlertDialog() {
        val alertDialogBuilder = PlatformAlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Your session has expired")
        alertDialogBuilder.setMessage("Please log in again")
        alertDialogBuilder.setCancelable(false)

        alertDialogBuilder.setPositiveButton("OK") { _, _ ->
            // User clicked "OK", handle logout
            handleLogout()
        }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Clears the local tokens at once. It navigates only after the Firebase token deletion
     * completes, whether it succeeded or failed, because addOnCompleteListener runs in both cases.
     */
    private fun handleLogout() {
        // Clear authentication tokens
        AuthToken.getInstance(this).clearTokens()

        // Delete the token from Firebase
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { _ ->
                // Redirect the user to the first screen
                val intent = Intent(this, FirstActivity::class.java)
                // CLEAR_TASK with NEW_TASK starts FirstActivity in a fresh task, removing this
                // screen and the rest of the back stack.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
    }
}
