/*
 * Lets the user edit a recipient's name and address on a company tab or an individual tab,
 * starting from a BeneficiaryBody and a UUID read from the launching intent. onCreate prepares the
 * loading overlay and the reconnect view. initializeViewModel then builds the view model, attaches
 * the observers, text watchers, prefill and click listeners, and requests the supported countries.
 * The countries response drives countryPreSelect, which picks the tab and the country from the
 * received body. A Next tap rebuilds a body from the form and sends it for validation: mapped
 * field errors are shown on the form, otherwise verification runs, and its outcome either opens
 * EditRecipientThirdStepActivity or shows a bottom sheet whose onConfirm does the same. activeTab
 * and the two selected-country fields are shared by validation, mapping and every observer, and a
 * RESULT_OK from the third step is passed back to this screen's caller.
 */
package com.garneria.android.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.CountryData
import com.garneria.android.databinding.ActivityEditRecipientSecondStepBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.RecipientDetailsSecondStepActivityViewModel
import com.garneria.android.view_model.RecipientDetailsSecondStepActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.ErrorMapperHelper
import helpers.ExtractErrorMessageHelper
import java.util.HashMap
import java.util.Locale
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper
import loaders.VerifyBeneficiaryBottomSheetFragment
import kotlinx.coroutines.launch

/**
 * Implements VerifyBeneficiaryInterface so the verification bottom sheet can hand control back
 * through onConfirm once the user accepts a partial or failed name match.
 */
class EditRecipientSecondStepActivity : BaseAuthActivity(), VerifyBeneficiaryBottomSheetFragment.VerifyBeneficiaryInterface {

    private lateinit var mBinding: ActivityEditRecipientSecondStepBinding
    private lateinit var mViewModel: RecipientDetailsSecondStepActivityViewModel
    /**
     * Bound to the same root view as mBinding, so the overlay views live inside this activity's
     * layout rather than in a separate window.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Assigned only by the Next button handlers just before validation; the observers that react
     * to the results build a fresh body from the form instead of reading these two fields.
     */
    private lateinit var companyBeneficiaryBody: BeneficiaryBody
    private lateinit var individualBeneficiaryBody: BeneficiaryBody

    //Data received through the launching intent
    private lateinit var receivedBeneficiaryBody: BeneficiaryBody
    /**
     * Forwarded unchanged with every launch of EditRecipientThirdStepActivity; nothing on this
     * screen edits it.
     */
    private lateinit var receivedBeneficiaryUUID: String

    //Select Country Request Code
    companion object {
        /**
         * Kept distinct from RECIPIENT_EDITED_REQUEST_CODE (111) so onActivityResult can tell
         * which country picker, or the third step, produced a result.
         */
        const val REQUEST_CODE_COUNTRY_COMPANY = 112
        const val REQUEST_CODE_COUNTRY_INDIVIDUAL = 113
    }
    //Selected Country Setup
    private var selectedCountryCompany: String? = null
    /**
     * Country keys chosen for each tab. Each stays null until the user picks a country or
     * countryPreSelect sets it, and a null keeps that tab's Next button disabled in
     * validateEditTexts. The map methods send an empty string in its place.
     */
    private var selectedCountryIndividual: String? = null

    //Tab Setup
    private var activeTab = "company"

    //Edit Recipient Third Step Request Code
    private val RECIPIENT_EDITED_REQUEST_CODE = 111

    // Default to true
    private var wasNoInternet = true


    /**
     * The receiver is registered here and unregistered in onStop, so connectivity changes are
     * handled only while the activity is visible. The two calls must stay paired, because
     * unregisterReceiver throws for a receiver that is not registered.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * Restores the form only on a change to online while the no-internet view is showing; it never
     * hides the form when the connection drops, because the checks before each request do that.
     * wasNoInternet starts true, so the first broadcast after registration can already restore the
     * view. Example: wasNoInternet is true, the view is visible and the network returns, so the
     * form is shown and wasNoInternet becomes false.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isCurrentlyOffline = !NetworkAvailabilityHelper.isNetworkAvailable(this@EditRecipientSecondStepActivity)
            // Safe to read here because mBinding is assigned in onCreate, which runs before
            // onStart registers this receiver.
            val isReconnectViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            if (wasNoInternet && !isCurrentlyOffline && isReconnectViewVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }

            // Recorded on each broadcast so the next one can tell a real change to online from a
            // repeated online signal.
            wasNoInternet = isCurrentlyOffline
        }
    }

    /**
     * Sets up only the view layer. Intent data and the view model are read afterwards in
     * initializeViewModel, which must stay the last call because it depends on the bindings being
     * ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityEditRecipientSecondStepBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Initialize the Overlay Binding
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Picks the Lottie asset that matches the system theme, so the spinner fits a dark or a
        // light background.
        val animationPath = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationPath)

        // Loading animation setup
        overlayBinding.loadingAnimation.playAnimation()
        // Playback starts once and loops forever while the view is hidden. The loading observers
        // later change only its visibility and the overlay colour; they never restart the
        // animation.
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background keeps the idle overlay from dimming the form. The
        // overlayBackground colour is applied only while a request is running.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // Initialize the Reconnect
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        // No Internet Setup
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)

        // Hidden until the Try Again button fails to find a connection, which shows it for two
        // seconds.
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Creates the view model through ViewModelLazy, using a factory built on the countries and
     * beneficiaries repositories. It then reads the intent extras and finishes the setup inside a
     * lifecycle coroutine.
     */
    private fun initializeViewModel() {
        val delegate = ViewModelLazy(
            RecipientDetailsSecondStepActivityViewModel::class,
            { this.viewModelStore },
            {
                // The factory runs only when delegate.value is first read inside the coroutine
                // below, so the repositories are not created before then.
                RecipientDetailsSecondStepActivityViewModelFactory(
                    CountriesRepositories(application),
                    BeneficiariesRepository(application)
                )
            },
            { this.defaultViewModelCreationExtras }
        )

        //Receive Data from the launching intent
        receivedBeneficiaryBody = intent.getParcelableExtra("BENEFICIARY_BODY")!!
        // Both extras are required: the !! makes a launch without BENEFICIARY_BODY or
        // BENEFICIARY_UUID fail with a NullPointerException before any view is set up.
        receivedBeneficiaryUUID = intent.getStringExtra("BENEFICIARY_UUID")!!

        // Order matters here. mViewModel must be assigned before anything reads it, observers must
        // be attached before getSupportedCountries so its response reaches countryPreSelect, and
        // prefillView relies on receivedBeneficiaryBody, which is assigned above before this
        // launch.
        lifecycleScope.launch {
            // mViewModel is lateinit and is assigned only here, so no listener may touch it before
            // this coroutine has run.
            mViewModel = delegate.value
            setupObservers()
            setupTextInputs()
            prefillView()
            setupClickListeners()

            val isConnectedGetCountries = NetworkAvailabilityHelper.isNetworkAvailable(this@EditRecipientSecondStepActivity)
            // When offline at start, the form is hidden and the countries request is skipped.
            // Neither the receiver nor the Try Again button repeats this request; they only swap
            // the views back.
            if (isConnectedGetCountries) {
                mViewModel.getSupportedCountries()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Wires every LiveData this screen reacts to. Each observer is tied to this activity's
     * lifecycle, so no callbacks arrive after it is destroyed.
     */
    private fun setupObservers() {
        // Dims the overlay and shows the spinner while the view model reports loading, and
        // reverses both when loading ends.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
            }
        }

        // Only the session_expired value is acted on; any other message on this LiveData is
        // ignored by this screen.
        mViewModel.errorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "session_expired" -> {
                    // Redirect to login and reset
                    showLogoutAlertDialog()
                }
            }
        }

        // The same session check as above, applied to errors from the validation call.
        mViewModel.errorMessageValidateBeneficiary.observe(this) { errorMessage ->
            when (errorMessage) {
                "session_expired" -> {
                    // Redirect to login and reset
                    showLogoutAlertDialog()
                }
            }
        }

        // Any countries response triggers countryPreSelect, whatever it contains. countryPreSelect
        // reads the value back from the LiveData rather than using this parameter.
        mViewModel.getCountriesResponse.observe(this) { response ->
            countryPreSelect()
        }

        // Fires after getBeneficiaryValidate. A body is rebuilt from the current form of the
        // active tab, and its field names are matched against the error body. A non-empty result
        // means there are field errors to show; an empty one counts as passing validation and
        // starts verification.
        mViewModel.errorDataValidateBeneficiary.observe(this) { errorBody ->
            if (activeTab == "company"){
                //Map the Form Values TO BeneficiaryBody
                val beneficiaryBody = mapCompanyValues()
                //Convert beneficiaryBody to Map
                val beneficiaryBodyMap = beneficiaryBodyToMap(beneficiaryBody)
                // The keys of beneficiaryBodyMap are the names matched against the server errors.
                // The display methods then look up postal_code, state, city, line1, line2 and the
                // name keys in the returned map.
                val fieldErrors = ErrorMapperHelper.mapErrorsToFields(errorBody, beneficiaryBodyMap) // Map errors to fields
                if (fieldErrors.isNotEmpty()) {
                    displayCompanyErrors(fieldErrors)
                }else{
                    hideCompanyErrors()
                    //Call Verify Beneficiary API
                    mViewModel.verifyBeneficiary(beneficiaryBody)
                    //Show Loading Animation
                    overlayBinding.loadingAnimation.visibility = View.VISIBLE
                    // The overlay is shown directly here. It is hidden again only by the verify
                    // observers below, when a response or an error arrives.
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
                }
            }else{
                //Map the Form Values TO BeneficiaryBody
                val beneficiaryBody = mapIndividualValues()
                //Convert beneficiaryBody to Map
                val beneficiaryBodyMap = beneficiaryBodyToMap(beneficiaryBody)
                // Same flow as the company branch, with individual fields and
                // displayIndividualErrors.
                val fieldErrors = ErrorMapperHelper.mapErrorsToFields(errorBody, beneficiaryBodyMap) // Map errors to fields
                if (fieldErrors.isNotEmpty()) {
                    displayIndividualErrors(fieldErrors)
                }else{
                    hideIndividualErrors()
                    //Call Verify Beneficiary API
                    mViewModel.verifyBeneficiary(beneficiaryBody)
                    //Show Loading Animation
                    overlayBinding.loadingAnimation.visibility = View.VISIBLE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
                }
            }
        }

        // Null values are ignored. A status from 500 to 599 lets the user continue to the third
        // step with the current form, even though verification did not finish. Any other status
        // shows the message extracted from the error body. Example: 503 opens the third step,
        // while 422 shows the error dialog.
        mViewModel.errorDataVerifyBeneficiary.observe(this) { errorBody ->
            if (errorBody != null) {
                // Hide loading animation
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

                // Rebuilt from whichever tab is active now, not taken from the body that was sent
                // for validation.
                val beneficiaryBody = if (activeTab == "company") {
                    mapCompanyValues()
                } else {
                    mapIndividualValues()
                }

                // Check if the status is a 5xx server error
                if (mViewModel.errorStatusCodeVerifyBeneficiary.value in 500..599) {
                    // Allow user to proceed
                    val intent = Intent(this, EditRecipientThirdStepActivity::class.java)
                    // Uses the same extra keys this activity reads in initializeViewModel, so the
                    // third step receives the edited body and the unchanged UUID.
                    intent.putExtra("BENEFICIARY_BODY", beneficiaryBody)
                    intent.putExtra("BENEFICIARY_UUID", receivedBeneficiaryUUID)
                    // Launched for a result so that a RESULT_OK can be forwarded to this screen's
                    // caller in onActivityResult.
                    startActivityForResult(intent, RECIPIENT_EDITED_REQUEST_CODE)
                } else {
                    // Handle other errors
                    val errorMessage = ExtractErrorMessageHelper.extractErrorMessage(errorBody)
                    showErrorDialog(errorMessage)
                }
            }
        }

        // Outcomes no_match and close_match open the bottom sheet so the user can review the
        // result and confirm. Any other outcome goes straight to the third step with the form
        // values.
        mViewModel.getVerifyBeneficiaryResponse.observe(this) { response ->
            if(response != null){
                //Hide Loading Animation
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                val updatedBeneficiaryBody = if (activeTab == "company") {
                    mapCompanyValues()
                } else {
                    mapIndividualValues()
                }
                if(response.data.outcome == "no_match" || response.data.outcome == "close_match"){
                    // This is null if the countries list was never loaded; an empty map is passed
                    // to the sheet in that case.
                    val supportedCountriesRaw = mViewModel.getCountriesResponse.value?.data

                    // Initialize and show the bottom sheet fragment
                    val bottomSheetFragment = VerifyBeneficiaryBottomSheetFragment()

                    // Pass Parcelable objects through the Bundle
                    val bundle = Bundle().apply {
                        putParcelable("VERIFY_DATA", response.data)
                        putParcelable("BENEFICIARY_BODY", updatedBeneficiaryBody) // Parcelable
                        // Copied into a java.util.HashMap because putSerializable needs a
                        // Serializable value, which HashMap is.
                        putSerializable("SUPPORTED_COUNTRIES", HashMap(supportedCountriesRaw ?: emptyMap()))
                    }
                    bottomSheetFragment.arguments = bundle

                    // Register this activity as the listener
                    bottomSheetFragment.setListeners(this@EditRecipientSecondStepActivity)

                    // Show the bottom sheet fragment
                    bottomSheetFragment.show(supportFragmentManager, "VerifyBeneficiaryBottomSheetFragment")
                }else{

                    val intent = Intent(this, EditRecipientThirdStepActivity::class.java)
                    intent.putExtra("BENEFICIARY_BODY", updatedBeneficiaryBody)
                    intent.putExtra("BENEFICIARY_UUID", receivedBeneficiaryUUID)
                    startActivityForResult(intent, RECIPIENT_EDITED_REQUEST_CODE)
                }
            }
        }
    }

    /**
     * Shows or hides each company error label from the map. The dialog flag is raised only when
     * postal_code has no error, and it is cleared by an error on state, city, line2, line1 or
     * company_name, all of which are checked later. So the generic dialog appears only when none
     * of these six keys has an error. Example: a map holding only iban hides every label and shows
     * the dialog, while a map holding city shows the city label and no dialog. The postal_code
     * check must stay first because it is the only one that raises the flag.
     */
    private fun displayCompanyErrors(errorMap: Map<String, String>) {
        var errorsExistOutsideCompanyFields = false
        // Display errors for the Company tab
        if (errorMap["postal_code"] != null) {
            mBinding.secondStepPostalCodeCompanyError.visibility = View.VISIBLE
            mBinding.secondStepPostalCodeCompanyError.text = errorMap["postal_code"]
        } else {
            mBinding.secondStepPostalCodeCompanyError.visibility = View.GONE
            errorsExistOutsideCompanyFields = true
        }
        if (errorMap["state"] != null) {
            mBinding.secondStepLastStateCompanyError.visibility = View.VISIBLE
            mBinding.secondStepLastStateCompanyError.text = errorMap["state"]
            errorsExistOutsideCompanyFields = false
        } else {
            mBinding.secondStepLastStateCompanyError.visibility = View.GONE
        }
        if (errorMap["city"] != null) {
            mBinding.secondStepCityCompanyError.visibility = View.VISIBLE
            mBinding.secondStepCityCompanyError.text = errorMap["city"]
            errorsExistOutsideCompanyFields = false
        } else {
            mBinding.secondStepCityCompanyError.visibility = View.GONE
        }
        if (errorMap["line2"] != null) {
            mBinding.secondStepAddressLine2CompanyError.visibility = View.VISIBLE
            mBinding.secondStepAddressLine2CompanyError.text = errorMap["line2"]
            errorsExistOutsideCompanyFields = false
        } else {
            mBinding.secondStepAddressLine2CompanyError.visibility = View.GONE
        }
        if (errorMap["line1"] != null) {
            mBinding.secondStepStreetAddressCompanyError.visibility = View.VISIBLE
            mBinding.secondStepStreetAddressCompanyError.text = errorMap["line1"]
            errorsExistOutsideCompanyFields = false
        } else {
            mBinding.secondStepStreetAddressCompanyError.visibility = View.GONE
        }
        if (errorMap["company_name"] != null) {
            mBinding.secondStepCompanyNameError.visibility = View.VISIBLE
            mBinding.secondStepCompanyNameError.text = errorMap["company_name"]
            errorsExistOutsideCompanyFields = false
        } else {
            mBinding.secondStepCompanyNameError.visibility = View.GONE
        }

        // Show an AlertDialog if none of the errors belong to the company fields
        if (errorsExistOutsideCompanyFields) {
            showErrorDialog("Something went wrong, please try again later.")
        }
    }

    /**
     * Works like displayCompanyErrors for the seven individual keys: postal_code raises the flag,
     * and state, city, line2, line1, first_name or last_name clear it. The generic dialog
     * therefore appears only when none of these seven keys has an error. Example: a map holding
     * only last_name shows that label and no dialog.
     */
    private fun displayIndividualErrors(errorMap: Map<String, String>) {
        var errorsExistOutsideIndividualFields = false
        // Display errors for the Individual tab
        if (errorMap["postal_code"] != null) {
            mBinding.secondStepPostalCodeError.visibility = View.VISIBLE
            mBinding.secondStepPostalCodeError.text = errorMap["postal_code"]
        } else {
            mBinding.secondStepPostalCodeError.visibility = View.GONE
            errorsExistOutsideIndividualFields = true
        }
        if (errorMap["state"] != null) {
            mBinding.secondStepLastStateError.visibility = View.VISIBLE
            mBinding.secondStepLastStateError.text = errorMap["state"]
            errorsExistOutsideIndividualFields = false
        } else {
            mBinding.secondStepLastStateError.visibility = View.GONE
        }
        if (errorMap["city"] != null) {
            mBinding.secondStepCityError.visibility = View.VISIBLE
            mBinding.secondStepCityError.text = errorMap["city"]
            errorsExistOutsideIndividualFields = false
        } else {
            mBinding.secondStepCityError.visibility = View.GONE
        }
        if (errorMap["line2"] != null) {
            mBinding.secondStepAddressLine2Error.visibility = View.VISIBLE
            mBinding.secondStepAddressLine2Error.text = errorMap["line2"]
            errorsExistOutsideIndividualFields = false
        } else {
            mBinding.secondStepAddressLine2Error.visibility = View.GONE
        }
        if (errorMap["line1"] != null) {
            mBinding.secondStepStreetAddressError.visibility = View.VISIBLE
            mBinding.secondStepStreetAddressError.text = errorMap["line1"]
            errorsExistOutsideIndividualFields = false
        } else {
            mBinding.secondStepStreetAddressError.visibility = View.GONE
        }
        if (errorMap["first_name"] != null) {
            mBinding.secondStepFirstNameError.visibility = View.VISIBLE
            mBinding.secondStepFirstNameError.text = errorMap["first_name"]
            errorsExistOutsideIndividualFields = false
        } else {
            mBinding.secondStepFirstNameError.visibility = View.GONE
        }
        if (errorMap["last_name"] != null) {
            mBinding.secondStepLastNameError.visibility = View.VISIBLE
            mBinding.secondStepLastNameError.text = errorMap["last_name"]
            errorsExistOutsideIndividualFields = false
        } else {
            mBinding.secondStepLastNameError.visibility = View.GONE
        }

        // Show an AlertDialog if none of the errors belong to the individual fields
        if (errorsExistOutsideIndividualFields) {
            showErrorDialog("Something went wrong, please try again later.")
        }
    }

    /**
     * Hides every company error label. It is called when validation returns no field errors, just
     * before verification starts, so errors from an earlier attempt do not remain.
     */
    private fun hideCompanyErrors() {
        mBinding.secondStepPostalCodeCompanyError.visibility = View.GONE
        mBinding.secondStepLastStateCompanyError.visibility = View.GONE
        mBinding.secondStepCityCompanyError.visibility = View.GONE
        mBinding.secondStepAddressLine2CompanyError.visibility = View.GONE
        mBinding.secondStepStreetAddressCompanyError.visibility = View.GONE
        mBinding.secondStepCompanyNameError.visibility = View.GONE
    }

    /**
     * Hides every individual error label, for the same reason as hideCompanyErrors.
     */
    private fun hideIndividualErrors() {
        mBinding.secondStepPostalCodeError.visibility = View.GONE
        mBinding.secondStepLastStateError.visibility = View.GONE
        mBinding.secondStepCityError.visibility = View.GONE
        mBinding.secondStepAddressLine2Error.visibility = View.GONE
        mBinding.secondStepStreetAddressError.visibility = View.GONE
        mBinding.secondStepFirstNameError.visibility = View.GONE
        mBinding.secondStepLastNameError.visibility = View.GONE
    }

    /**
     * Fills only the tab that matches the received type, leaving the other tab's fields empty. The
     * setText calls also fire the watchers from setupTextInputs. Both Next buttons stay disabled
     * after the final validateEditTexts, because no country is selected until countryPreSelect
     * runs.
     */
    private fun prefillView() {
        val beneficiaryBody = receivedBeneficiaryBody
        if(beneficiaryBody.type == "company"){
            mBinding.secondStepCompanyName.setText(beneficiaryBody.company_name)
            mBinding.secondStepStreetAddressCompany.setText(beneficiaryBody.line1)
            mBinding.secondStepAddressLine2Company.setText(beneficiaryBody.line2)
            mBinding.secondStepCityCompany.setText(beneficiaryBody.city)
            mBinding.secondStepLastStateCompany.setText(beneficiaryBody.state)
            mBinding.secondStepPostalCodeCompany.setText(beneficiaryBody.postal_code)
        }else{
            mBinding.secondStepFirstName.setText(beneficiaryBody.first_name)
            mBinding.secondStepLastName.setText(beneficiaryBody.last_name)
            mBinding.secondStepStreetAddress.setText(beneficiaryBody.line1)
            mBinding.secondStepAddressLine2.setText(beneficiaryBody.line2)
            mBinding.secondStepCity.setText(beneficiaryBody.city)
            mBinding.secondStepLastState.setText(beneficiaryBody.state)
            mBinding.secondStepPostalCode.setText(beneficiaryBody.postal_code)
        }

        validateEditTexts()
    }

    /**
     * Returns a new watcher on each call. onTextChanged revalidates the whole form after every
     * edit, so each field's state feeds straight into the button state.
     */
    private fun textWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Validate fields when the text changes
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {
                // No-op
            }
        }
    }

    private fun setupTextInputs() {
        // Attach the TextWatcher to all relevant EditTexts
        mBinding.secondStepCompanyName.addTextChangedListener(textWatcher())
        mBinding.secondStepStreetAddressCompany.addTextChangedListener(textWatcher())
        mBinding.secondStepCityCompany.addTextChangedListener(textWatcher())
        mBinding.secondStepPostalCodeCompany.addTextChangedListener(textWatcher())
        mBinding.secondStepLastName.addTextChangedListener(textWatcher())
        mBinding.secondStepFirstName.addTextChangedListener(textWatcher())
        mBinding.secondStepStreetAddress.addTextChangedListener(textWatcher())
        mBinding.secondStepCity.addTextChangedListener(textWatcher())
        mBinding.secondStepPostalCode.addTextChangedListener(textWatcher())
    }

    /**
     * Enables at most one Next button: each check starts with activeTab, so the inactive tab's
     * button is always disabled. A tab is valid when its required fields are non-empty and a
     * country is set for it, and whitespace counts as text. Example: on the company tab with name,
     * street, city and postal code filled but selectedCountryCompany still null, the company
     * button stays disabled.
     */
    private fun validateEditTexts() {
        // Validate fields for the "Company" tab
        val companyFieldsValid = activeTab == "company" &&
                mBinding.secondStepCompanyName.text.isNotEmpty() &&
                mBinding.secondStepStreetAddressCompany.text.isNotEmpty() &&
                mBinding.secondStepCityCompany.text.isNotEmpty() &&
                mBinding.secondStepPostalCodeCompany.text.isNotEmpty() &&
                selectedCountryCompany != null

        // Update "NEXT" button for the "Company" tab
        if (companyFieldsValid) {
            // Background, text colour and isEnabled are changed together, so the look of the
            // button matches whether it accepts clicks.
            mBinding.secondStepNextBtnCompany.setBackgroundResource(R.drawable.active_button_background)
            mBinding.secondStepNextBtnCompany.setTextColor(ContextCompat.getColor(this, R.color.white))
            mBinding.secondStepNextBtnCompany.isEnabled = true
        } else {
            mBinding.secondStepNextBtnCompany.setBackgroundResource(R.drawable.disabled_button_background)
            mBinding.secondStepNextBtnCompany.setTextColor(ContextCompat.getColor(this, R.color.disabledButtonText))
            mBinding.secondStepNextBtnCompany.isEnabled = false
        }

        // Validate fields for the "Individual" tab
        val individualFieldsValid = activeTab == "individual" &&
                mBinding.secondStepFirstName.text.isNotEmpty() &&
                mBinding.secondStepLastName.text.isNotEmpty() &&
                mBinding.secondStepStreetAddress.text.isNotEmpty() &&
                mBinding.secondStepCity.text.isNotEmpty() &&
                mBinding.secondStepPostalCode.text.isNotEmpty() &&
                selectedCountryIndividual != null

        //Update "NEXT" button for the "Individual" tab
        if (individualFieldsValid) {
            mBinding.secondStepNextBtnIndividual.setBackgroundResource(R.drawable.active_button_background)
            mBinding.secondStepNextBtnIndividual.setTextColor(ContextCompat.getColor(this, R.color.white))
            mBinding.secondStepNextBtnIndividual.isEnabled = true
        } else {
            mBinding.secondStepNextBtnIndividual.setBackgroundResource(R.drawable.disabled_button_background)
            mBinding.secondStepNextBtnIndividual.setTextColor(ContextCompat.getColor(this, R.color.disabledButtonText))
            mBinding.secondStepNextBtnIndividual.isEnabled = false
        }
    }

    private fun clearFocusFromFields() {
        mBinding.secondStepFirstName.clearFocus()
        mBinding.secondStepLastName.clearFocus()
        mBinding.secondStepStreetAddress.clearFocus()
        mBinding.secondStepCity.clearFocus()
        mBinding.secondStepPostalCode.clearFocus()
        mBinding.secondStepCompanyName.clearFocus()
        mBinding.secondStepStreetAddressCompany.clearFocus()
        mBinding.secondStepCityCompany.clearFocus()
        mBinding.secondStepPostalCodeCompany.clearFocus()
    }

    /**
     * Sets the listeners for back, the two tabs, the two country pickers, the two Next buttons and
     * the reconnect button. Every listener reads mViewModel or the bindings, so this must run
     * after both are set.
     */
    private fun setupClickListeners() {
        //Go back without Edit Anything
        mBinding.goBackButtonStepTwo.setOnClickListener {
            // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
            finish()
        }

        //Tab Setup
        mBinding.tabCompanyBtn.setOnClickListener {
            // validateEditTexts must run after the tab switch because both validity checks read
            // activeTab.
            tabCompanyClick()
            validateEditTexts()
        }

        mBinding.tabIndividualBtn.setOnClickListener {
            tabIndividualClick()
            validateEditTexts()
        }

        //Select Country into COMPANY Tab
        mBinding.selectCountryCompany.setOnClickListener {
            hideKeyboard()
            clearFocusFromFields()
            val intent = Intent(this, CountrySelectionActivity::class.java)
            // Each entry of the countries map becomes a CountryData holding a one-entry map. If
            // the countries have not loaded, the picker gets an empty list.
            val supportedCountries =
                mViewModel.getCountriesResponse.value?.data?.map { (key, value) ->
                    CountryData(mapOf(key to value))
                } ?: emptyList()
            intent.putParcelableArrayListExtra(
                "extra_supported_countries", ArrayList(supportedCountries)
            )
            // The request code tells onActivityResult which tab should receive the chosen country.
            startActivityForResult(intent, REQUEST_CODE_COUNTRY_COMPANY)
        }

        //Select Country into INDIVIDUAL Tab
        mBinding.selectCountryIndividual.setOnClickListener {
            hideKeyboard()
            clearFocusFromFields()
            val intent = Intent(this, CountrySelectionActivity::class.java)
            val supportedCountries =
                mViewModel.getCountriesResponse.value?.data?.map { (key, value) ->
                    CountryData(mapOf(key to value))
                } ?: emptyList()
            intent.putParcelableArrayListExtra(
                "extra_supported_countries", ArrayList(supportedCountries)
            )
            startActivityForResult(intent, REQUEST_CODE_COUNTRY_INDIVIDUAL)
        }

        //Next button Setup
        mBinding.secondStepNextBtnCompany.setOnClickListener {
            // companyBeneficiaryBody is stored here, but the validation result comes back through
            // errorDataValidateBeneficiary, which maps the form again.
            hideKeyboard()
            //Map the Form Values TO BeneficiaryBody
            companyBeneficiaryBody = mapCompanyValues()
            //Call Beneficiary Validate API
            val isConnectedValidateBeneficiary = NetworkAvailabilityHelper.isNetworkAvailable(this)
            // When offline, no request is sent. The form is swapped for the no-internet view, and
            // the receiver or Try Again can bring it back.
            if (isConnectedValidateBeneficiary) {
                mViewModel.getBeneficiaryValidate(companyBeneficiaryBody)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

        }

        // Same flow as the company Next button, using the individual fields and
        // individualBeneficiaryBody.
        mBinding.secondStepNextBtnIndividual.setOnClickListener {
            hideKeyboard()
            //Map the Form Values TO BeneficiaryBody
            individualBeneficiaryBody = mapIndividualValues()
            //Call Beneficiary Validate API
            val isConnectedValidateBeneficiary = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnectedValidateBeneficiary) {
                mViewModel.getBeneficiaryValidate(individualBeneficiaryBody)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        //Reconnect Layout Setup
        mBinding.tryAgainButton.setOnClickListener {
            // Only swaps the views and sends no request; the user has to tap Next again after the
            // connection returns.
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Shows the reconnect message for 2000 ms. Each failed tap posts a new runnable on
                // the main looper.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    /**
     * Restyles both tab buttons, sets activeTab and swaps which tab content is visible. It does
     * not revalidate, so callers run validateEditTexts afterwards when the button state matters.
     */
    private fun tabCompanyClick(){
        mBinding.tabCompanyBtn.setBackgroundResource(R.drawable.active_tab_background)
        hideKeyboard()
        // Update text styling
        mBinding.tabCompanyBtn.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.tabCompanyBtn.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)
        mBinding.tabIndividualBtn.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        mBinding.tabIndividualBtn.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)

        // Reset background for individual tab
        mBinding.tabIndividualBtn.setBackgroundResource(android.R.color.transparent)

        // Set active tab
        activeTab = "company"

        // Update visibility
        mBinding.tabCompany.visibility = View.VISIBLE
        mBinding.tabIndividual.visibility = View.GONE
    }

    /**
     * The mirror of tabCompanyClick for the individual tab. Field values on the hidden tab are
     * kept, not cleared.
     */
    private fun tabIndividualClick(){
        hideKeyboard()
        mBinding.tabCompanyBtn.setBackgroundResource(android.R.color.transparent)
        mBinding.tabIndividualBtn.setBackgroundResource(R.drawable.active_tab_background)
        // Update text styling
        mBinding.tabIndividualBtn.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.primaryTextColor
            )
        )
        mBinding.tabIndividualBtn.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)
        mBinding.tabCompanyBtn.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        mBinding.tabCompanyBtn.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)

        // Set active tab
        activeTab = "individual"

        // Update visibility
        mBinding.tabCompany.visibility = View.GONE
        mBinding.tabIndividual.visibility = View.VISIBLE
    }

    /**
     * Builds a new body: the nickname, bank and contact fields are copied unchanged from the
     * received body, while the company name and address come from the company fields. First and
     * last name are set to empty strings and type is fixed to company, so switching tabs changes
     * the recipient type that is sent.
     */
    private fun mapCompanyValues(): BeneficiaryBody {
        return BeneficiaryBody(
            nickname = receivedBeneficiaryBody.nickname,
            type = "company",
            first_name = "",
            last_name = "",
            company_name = mBinding.secondStepCompanyName.text.toString(),
            bank_account_country = receivedBeneficiaryBody.bank_account_country,
            currency = receivedBeneficiaryBody.currency,
            email = receivedBeneficiaryBody.email,
            account_number = receivedBeneficiaryBody.account_number,
            sort_code = receivedBeneficiaryBody.sort_code,
            iban = receivedBeneficiaryBody.iban,
            bic_swift = receivedBeneficiaryBody.bic_swift,
            aba = receivedBeneficiaryBody.aba,
            bsb = receivedBeneficiaryBody.bsb,
            routing_number = receivedBeneficiaryBody.routing_number,
            cnaps = receivedBeneficiaryBody.cnaps,
            bank_branch_number = receivedBeneficiaryBody.bank_branch_number,
            cpf_cnpj = receivedBeneficiaryBody.cpf_cnpj,
            telephone = receivedBeneficiaryBody.telephone,
            bank_code = receivedBeneficiaryBody.bank_code,
            id_number = receivedBeneficiaryBody.id_number,
            account_type = receivedBeneficiaryBody.account_type,
            line1 = mBinding.secondStepStreetAddressCompany.text.toString(),
            line2 = mBinding.secondStepAddressLine2Company.text.toString(),
            city = mBinding.secondStepCityCompany.text.toString(),
            country = selectedCountryCompany ?: "",
            state = mBinding.secondStepLastStateCompany.text.toString(),
            postal_code = mBinding.secondStepPostalCodeCompany.text.toString()
        )
    }

    /**
     * The individual counterpart of mapCompanyValues. The names come from the form, company_name
     * is set to empty and type is individual. A missing country becomes an empty string.
     */
    private fun mapIndividualValues(): BeneficiaryBody {
        return BeneficiaryBody(
            nickname = receivedBeneficiaryBody.nickname,
            type = "individual",
            first_name = mBinding.secondStepFirstName.text.toString(),
            last_name = mBinding.secondStepLastName.text.toString(),
            company_name = "",
            bank_account_country = receivedBeneficiaryBody.bank_account_country,
            currency = receivedBeneficiaryBody.currency,
            email = receivedBeneficiaryBody.email,
            account_number = receivedBeneficiaryBody.account_number,
            sort_code = receivedBeneficiaryBody.sort_code,
            iban = receivedBeneficiaryBody.iban,
            bic_swift = receivedBeneficiaryBody.bic_swift,
            aba = receivedBeneficiaryBody.aba,
            bsb = receivedBeneficiaryBody.bsb,
            routing_number = receivedBeneficiaryBody.routing_number,
            cnaps = receivedBeneficiaryBody.cnaps,
            bank_branch_number = receivedBeneficiaryBody.bank_branch_number,
            cpf_cnpj = receivedBeneficiaryBody.cpf_cnpj,
            telephone = receivedBeneficiaryBody.telephone,
            bank_code = receivedBeneficiaryBody.bank_code,
            id_number = receivedBeneficiaryBody.id_number,
            account_type = receivedBeneficiaryBody.account_type,
            line1 = mBinding.secondStepStreetAddress.text.toString(),
            line2 = mBinding.secondStepAddressLine2.text.toString(),
            city = mBinding.secondStepCity.text.toString(),
            country = selectedCountryIndividual ?: "",
            state = mBinding.secondStepLastState.text.toString(),
            postal_code = mBinding.secondStepPostalCode.text.toString()
        )
    }

    /**
     * Handles three request codes: the two country pickers and the third step. A picker result is
     * applied only with RESULT_OK and both extras present; otherwise the previous selection and
     * views stay as they were.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Select Country into Company Tab
        if (requestCode == REQUEST_CODE_COUNTRY_COMPANY && resultCode == RESULT_OK) {
            hideKeyboard()
            clearFocusFromFields()
            val selectedCountryKey = data?.getStringExtra("extra_selected_country")
            val selectedCountryValue = data?.getStringExtra("extra_selected_country_name")
            if (selectedCountryKey != null && selectedCountryValue != null) {
                // Stored before validateEditTexts so the new country counts toward the button
                // state.
                selectedCountryCompany = selectedCountryKey.toString()

                // Call validateEditTexts() to update the button state
                validateEditTexts()

                // Update the UI for the selected country
                mBinding.addRecipientSecondStepSelectCountryTextCompany.visibility = View.GONE

                // Load the country image
                val countryImage = getCountryImage(selectedCountryKey.toString())
                mBinding.addRecipientSecondStepCountryFlagCompany.setImageDrawable(countryImage)
                mBinding.addRecipientSecondStepCountryFlagCompany.visibility = View.VISIBLE

                // Display the country name
                mBinding.addRecipientSecondStepCountryNameCompany.visibility = View.VISIBLE
                mBinding.addRecipientSecondStepCountryNameCompany.text = selectedCountryValue.toString()
            }
        }

        // Select Country into Individual Tab
        if (requestCode == REQUEST_CODE_COUNTRY_INDIVIDUAL && resultCode == RESULT_OK) {
            hideKeyboard()
            clearFocusFromFields()
            val selectedCountryKey = data?.getStringExtra("extra_selected_country")
            val selectedCountryValue = data?.getStringExtra("extra_selected_country_name")
            if (selectedCountryKey != null && selectedCountryValue != null) {
                // The same update as the company branch, applied to the individual tab's country
                // field and views.
                selectedCountryIndividual = selectedCountryKey.toString()

                // Call validateEditTexts() to update the button state
                validateEditTexts()

                // Update the UI for the selected country
                mBinding.addRecipientSecondStepSelectCountryTextIndividual.visibility = View.GONE

                // Load the country image
                val countryImage = getCountryImage(selectedCountryKey.toString())
                mBinding.addRecipientSecondStepCountryFlagIndividual.setImageDrawable(countryImage)
                mBinding.addRecipientSecondStepCountryFlagIndividual.visibility = View.VISIBLE

                // Display the country name
                mBinding.addRecipientSecondStepCountryNameIndividual.visibility = View.VISIBLE
                mBinding.addRecipientSecondStepCountryNameIndividual.text = selectedCountryValue.toString()
            }
        }

        // A success in the third step is forwarded to this activity's caller and this step closes.
        // Any other result leaves the form open for more edits.
        if (requestCode == RECIPIENT_EDITED_REQUEST_CODE && resultCode == RESULT_OK) {
            // Pass the result back to the caller
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Picks the tab from the received type and sets that tab's country from the received body,
     * even when the key is not in the countries map. The flag, the name and the button
     * revalidation are applied only when the key is found. Example: if the received country is
     * missing from the map, selectedCountryCompany is still set, but the select-country prompt
     * stays visible and the button state is not recomputed here.
     */
    private fun countryPreSelect(){
        if(receivedBeneficiaryBody.type == "company"){
            tabCompanyClick()
            val supportedCountries = mViewModel.getCountriesResponse.value
            selectedCountryCompany = receivedBeneficiaryBody.country
            val selectedCountry = supportedCountries?.data?.entries?.find { it.key == selectedCountryCompany }
            val selectedCountryKey = selectedCountry?.key
            val selectedCountryValue = selectedCountry?.value
            if (selectedCountryKey != null) {
                //Select Country into COMPANY Tab
                mBinding.addRecipientSecondStepSelectCountryTextCompany.visibility = View.GONE
                val countryImage = getCountryImage(selectedCountryKey.toString())
                mBinding.addRecipientSecondStepCountryFlagCompany.setImageDrawable(countryImage)
                mBinding.addRecipientSecondStepCountryFlagCompany.visibility = View.VISIBLE
                validateEditTexts()
                mBinding.addRecipientSecondStepCountryNameCompany.visibility = View.VISIBLE
                // The display name comes from the map value for that key, and toString turns it
                // into the label text.
                mBinding.addRecipientSecondStepCountryNameCompany.text = selectedCountryValue.toString()
            }
        }else{
            tabIndividualClick()
            selectedCountryIndividual = receivedBeneficiaryBody.country

            val supportedCountries = mViewModel.getCountriesResponse.value
            val selectedCountry = supportedCountries?.data?.entries?.find { it.key == selectedCountryIndividual }
            val selectedCountryKey = selectedCountry?.key
            val selectedCountryValue = selectedCountry?.value
            if (selectedCountryKey != null) {
                //Select Country into INDIVIDUAL Tab
                validateEditTexts()
                mBinding.addRecipientSecondStepSelectCountryTextIndividual.visibility = View.GONE
                val countryImage = getCountryImage(selectedCountryKey.toString())
                mBinding.addRecipientSecondStepCountryFlagIndividual.setImageDrawable(countryImage)
                mBinding.addRecipientSecondStepCountryFlagIndividual.visibility = View.VISIBLE
                mBinding.addRecipientSecondStepCountryNameIndividual.visibility = View.VISIBLE
                mBinding.addRecipientSecondStepCountryNameIndividual.text = selectedCountryValue.toString()
            }
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so it works whichever field had focus.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Looks up a drawable by name, built from country_ and the code lowercased with Locale.ROOT so
     * the result does not depend on the device locale. Example: code FR gives country_fr.
     * getIdentifier returns 0 when no such drawable exists, and then the drawable named flag is
     * used instead.
     */
    @SuppressLint("DiscouragedApi")
    private fun getCountryImage(countryCode: String): Drawable? {
        val imageName = "country_${countryCode.lowercase(Locale.ROOT)}"
        val resourceId = resources.getIdentifier(imageName, "drawable", packageName)
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            // Fallback to default image
            val fallbackId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, fallbackId, null)
        }
    }

    /**
     * Non-cancellable, so the only way out is OK, which runs handleLogout. This keeps the user
     * from staying on the screen with an expired session.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false) // Disable back press to dismiss
        builder.setPositiveButton("OK") { _, _ ->
            // User clicked OK, initiate logout process
            handleLogout()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Clears the stored auth tokens first, then deletes the messaging token. The completion
     * listener runs whether or not the deletion succeeds, then starts FirstActivity with NEW_TASK
     * and CLEAR_TASK, which removes this activity's task from the back stack before finish.
     */
    private fun handleLogout() {
        // Clear the stored auth tokens
        AuthToken.getInstance(this).clearTokens()

        // Clear the FCM token
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                // Redirect to login screen or perform further cleanup
                val intent = Intent(this, FirstActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            }
    }

    /**
     * Flattens a body into field-name keys for ErrorMapperHelper. nickname and email are left out,
     * so server errors on those fields cannot map to a field.
     */
    private fun beneficiaryBodyToMap(beneficiaryBody: BeneficiaryBody): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put("type", beneficiaryBody.type)
            put("first_name", beneficiaryBody.first_name)
            put("last_name", beneficiaryBody.last_name)
            put("company_name", beneficiaryBody.company_name)
            put("bank_account_country", beneficiaryBody.bank_account_country)
            put("currency", beneficiaryBody.currency)
            put("account_number", beneficiaryBody.account_number)
            put("sort_code", beneficiaryBody.sort_code)
            put("iban", beneficiaryBody.iban)
            put("bic_swift", beneficiaryBody.bic_swift)
            put("aba", beneficiaryBody.aba)
            put("bsb", beneficiaryBody.bsb)
            put("routing_number", beneficiaryBody.routing_number)
            put("cnaps", beneficiaryBody.cnaps)
            put("bank_branch_number", beneficiaryBody.bank_branch_number)
            put("cpf_cnpj", beneficiaryBody.cpf_cnpj)
            put("telephone", beneficiaryBody.telephone)
            put("bank_code", beneficiaryBody.bank_code)
            put("id_number", beneficiaryBody.id_number)
            put("account_type", beneficiaryBody.account_type)
            put("line1", beneficiaryBody.line1)
            put("line2", beneficiaryBody.line2)
            put("city", beneficiaryBody.city)
            put("country", beneficiaryBody.country)
            put("state", beneficiaryBody.state)
            put("postal_code", beneficiaryBody.postal_code)
        }
    }

    /**
     * Uses the androidx AlertDialog, unlike the logout dialog, and stays cancellable. A null
     * message shows only the title and the button.
     */
    private fun showErrorDialog(message: String?) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(message)
        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Called from the bottom sheet after a no_match or close_match outcome. It rebuilds the body
     * from the active tab and opens the third step for a result, the same way a direct match does.
     */
    override fun onConfirm() {
        val updatedBeneficiaryBody = if (activeTab == "company") {
            mapCompanyValues()
        } else {
            mapIndividualValues()
        }
        val intent = Intent(this, EditRecipientThirdStepActivity::class.java)
        intent.putExtra("BENEFICIARY_BODY", updatedBeneficiaryBody)
        intent.putExtra("BENEFICIARY_UUID", receivedBeneficiaryUUID)
        startActivityForResult(intent, RECIPIENT_EDITED_REQUEST_CODE)
    }
}
