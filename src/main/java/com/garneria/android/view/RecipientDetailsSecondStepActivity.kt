/*
 * Second step of adding a recipient: it collects the address plus either a company name or a first
 * and last name, and merges them with the bank details in the beneficiary body passed in from the
 * previous step. The Next button sends the merged body for validation. The validation-error
 * observer maps any errors onto form fields; if none map, it starts verification. The verification
 * result either opens a bottom sheet for a name mismatch or goes straight to the third step.
 * activeTab is the shared state that picks which form every observer, mapper and onConfirm reads.
 * Losing the network swaps the main view for a no-internet view, which the receiver or the Try
 * again button can restore.
 */
package com.garneria.android.view

import android.app.Activity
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
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.CountryData
import com.garneria.android.databinding.ActivityRecipientDetailsSecondStepBinding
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
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper
import loaders.VerifyBeneficiaryBottomSheetFragment

/**
 * Implements the bottom sheet's interface so that confirming a mismatched name in the sheet calls
 * onConfirm and continues to the third step.
 */
class RecipientDetailsSecondStepActivity : BaseAuthActivity(),
    VerifyBeneficiaryBottomSheetFragment.VerifyBeneficiaryInterface {

    /**
     * Assigned inside the coroutine in initializeViewModel before any observer or listener is
     * registered, so every later use finds it set.
     */
    private lateinit var mViewModel: RecipientDetailsSecondStepActivityViewModel
    private lateinit var mBinding: ActivityRecipientDetailsSecondStepBinding
    /**
     * Read from the "BENEFICIARY_BODY" extra in initializeViewModel. Its bank, currency and email
     * fields are copied unchanged into every body built by mapCompanyValues and
     * mapIndividualValues.
     */
    private lateinit var receivedBeneficiaryBody: BeneficiaryBody
    /**
     * Country code returned by the picker for the company form. It stays null until a pick comes
     * back, which keeps the company Next button disabled. When null it is sent as an empty string.
     */
    private var selectedCountryCompany: String? = null
    /**
     * Country code returned by the picker for the individual form, with the same null handling as
     * the company one.
     */
    private var selectedCountryIndividual: String? = null
    /**
     * Taken from the "PRESELECTED_COUNTRY" extra and forwarded unchanged to the third step on each
     * of the three paths that open it.
     */
    private var preSelectedCurrencyCode: String? = null
    /**
     * Either "company" or "individual". It decides which form validateEditTexts checks and which
     * body the observers and onConfirm rebuild. The company form is active at start.
     */
    private var activeTab: String = "company"
    /**
     * Request code for the third step. An OK result under it makes this screen finish with the
     * created recipient id.
     */
    private val RECIPIENT_ADDED_REQUEST_CODE = 111
    /**
     * Set from the form when its Next button is pressed. The observers rebuild a fresh body from
     * the fields rather than reading this one.
     */
    private lateinit var individualBeneficiaryBody: BeneficiaryBody
    private lateinit var companyBeneficiaryBody: BeneficiaryBody

    /**
     * Starts true, so the first connectivity broadcast that finds a network can bring back the
     * main view if the no-internet view is already showing.
     */
    private var wasNoInternet = true
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Main view is restored only on an offline-to-online change while the no-internet view is up.
     * Example: a broadcast with no network sets wasNoInternet to true. The next broadcast with a
     * network, while noInternetView is visible, shows mainView and hides noInternetView. A second
     * online broadcast finds wasNoInternet false and changes nothing.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientDetailsSecondStepActivity)
            val isCurrentlyInternetError = !isNetworkAvailable
            val isNoInternetViewVisible = mBinding.noInternetView.isVisible

            if (wasNoInternet && !isCurrentlyInternetError && isNoInternetViewVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }
            // Records the current state every time, so the next broadcast compares against this
            // one.
            wasNoInternet = isCurrentlyInternetError
        }
    }
    /**
     * The receiver is only registered between onStart and onStop, so network changes are only
     * acted on while the screen is visible.
     */
    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }
    /**
     * Inflates the main binding first because the overlay and reconnect bindings are bound from
     * its root. Both overlays start hidden.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRecipientDetailsSecondStepBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Binds the loading overlay from the same root view, so its views sit on top of the form.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Picks the dark or light loading animation asset to match the system theme.
        val animationFile = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        // The animation loops forever and is already playing. It is only made visible while
        // loading or verifying.
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = LottieAnimationView.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

        //No internet connection dialog initialization
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The reconnect animation loops but stays GONE until Try again is pressed while still
        // offline.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility=View.GONE

        // Called last because it needs mBinding and the overlays to exist before observers fire.
        initializeViewModel()
    }

    /**
     * The viewModels delegate builds the view model lazily through the factory, with both
     * repositories created from the application context. Nothing is created until viewModel is
     * first read inside the coroutine.
     */
    private fun initializeViewModel() {
        val viewModel: RecipientDetailsSecondStepActivityViewModel by viewModels {
            val countriesRepository = CountriesRepositories(application)
            val beneficiariesRepository = BeneficiariesRepository(application)
            RecipientDetailsSecondStepActivityViewModelFactory(countriesRepository, beneficiariesRepository)
        }

        // The '!!' throws if the caller did not pass "BENEFICIARY_BODY", so the previous step must
        // always supply it.
        receivedBeneficiaryBody = intent.getParcelableExtra("BENEFICIARY_BODY")!!
        preSelectedCurrencyCode = intent.getStringExtra("PRESELECTED_COUNTRY")

        // Reading viewModel here creates it. The observers, text watchers and click listeners are
        // wired in this order before any request is made, so the countries response and loading
        // state are never missed.
        lifecycleScope.launch {
            mViewModel = viewModel
            setupObservers()
            setupTextInputs()
            setupClickListeners()

            // Supported countries are only requested with a network. Otherwise the no-internet
            // view replaces the form. Try again only toggles the views and does not repeat this
            // request.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientDetailsSecondStepActivity)) {
                mViewModel.getSupportedCountries()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Wires every LiveData the screen reacts to. Each lambda reads activeTab when it runs, so
     * results are matched to the form that is showing at that moment.
     */
    private fun setupObservers() {
        // Loading state shows or hides the animation and switches the overlay background between
        // the overlay color and transparent.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = LottieAnimationView.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
            } else {
                overlayBinding.loadingAnimation.visibility = LottieAnimationView.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
            }
        }

        // Only the "session_expired" message is acted on, by forcing a logout. Any other message
        // is ignored here.
        mViewModel.errorMessage.observe(this) { data ->
            if (data == "session_expired") {
                showLogoutAlertDialog()
            }
        }

        // Validation errors get the same session check as general errors.
        mViewModel.errorMessageValidateBeneficiary.observe(this) { data ->
            if (data == "session_expired") {
                showLogoutAlertDialog()
            }
        }


        // Runs whenever validation error data emits. It rebuilds the active form's body, flattens
        // it to a field-keyed map, and lets ErrorMapperHelper keep only the errors that match
        // fields. A non-empty result shows the errors. An empty one clears old errors and starts
        // verification.
        mViewModel.errorDataValidateBeneficiary.observe(this) { errorData ->
            if (activeTab == "company") {
                // Rebuilt from the current field text rather than taken from
                // companyBeneficiaryBody, so it reflects the form as it is now.
                val beneficiaryBody = mapCompanyValues()
                val beneficiaryBodyMap = beneficiaryBodyToMap(beneficiaryBody)
                val errorMap =
                    ErrorMapperHelper.mapErrorsToFields(errorData, beneficiaryBodyMap)

                if (errorMap.isNotEmpty()) {
                    displayCompanyErrors(errorMap)
                } else {
                    hideCompanyErrors()
                    mViewModel.verifyBeneficiary(beneficiaryBody)
                    // The overlay is shown directly here. The verify error or response observer
                    // hides it again.
                    overlayBinding.loadingAnimation.visibility = LottieAnimationView.VISIBLE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.overlayBackground
                        )
                    )
                }
            } else {
                val beneficiaryBody = mapIndividualValues()
                val beneficiaryBodyMap = beneficiaryBodyToMap(beneficiaryBody)
                val errorMap =
                    ErrorMapperHelper.mapErrorsToFields(errorData, beneficiaryBodyMap)

                if (errorMap.isNotEmpty()) {
                    displayIndividualErrors(errorMap)
                } else {
                    hideIndividualErrors()
                    mViewModel.verifyBeneficiary(beneficiaryBody)
                    overlayBinding.loadingAnimation.visibility = LottieAnimationView.VISIBLE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.overlayBackground
                        )
                    )
                }
            }
        }

        // Verification failed. The overlay is hidden first, then the status code picks the path.
        mViewModel.errorDataVerifyBeneficiary.observe(this) { error ->
            if (error != null) {
                overlayBinding.loadingAnimation.visibility = LottieAnimationView.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )

                val beneficiaryBody = if (activeTab == "company") mapCompanyValues() else mapIndividualValues()
                // Server errors do not block the flow. For example, a 503 falls in 500..599 and
                // still opens the third step with the current body, while a 422 does not and shows
                // the extracted message in a dialog.
                if (mViewModel.errorStatusCodeVerifyBeneficiary.value in 500..599) {
                    val intent = Intent(this, RecipientDetailsThirdStepActivity::class.java)
                    intent.putExtra("BENEFICIARY_BODY", beneficiaryBody)
                    intent.putExtra("PRESELECTED_COUNTRY", preSelectedCurrencyCode)
                    startActivityForResult(intent, RECIPIENT_ADDED_REQUEST_CODE)
                } else {
                    // Turns the raw error into one message for the dialog. The user stays on this
                    // screen to correct the form.
                    val errorMessage = ExtractErrorMessageHelper.extractErrorMessage(error)
                    showErrorDialog(errorMessage)

                }
            }
        }

        // Verification succeeded. The outcome decides whether the user must confirm the name
        // first.
        mViewModel.getVerifyBeneficiaryResponse.observe(this) { result ->
            if (result != null) {
                overlayBinding.loadingAnimation.visibility = LottieAnimationView.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                val beneficiaryBody = if (activeTab == "company") mapCompanyValues() else mapIndividualValues()
                // "no_match" and "close_match" both open the bottom sheet. Any other outcome goes
                // straight to the third step. The sheet gets the verification data, the current
                // body and the supported countries.
                if (result.data.outcome == "no_match" || result.data.outcome == "close_match") {
                    val countryMap = mViewModel.getCountriesResponse.value?.data
                    val bottomSheetFragment = VerifyBeneficiaryBottomSheetFragment()
                    val args = Bundle().apply {
                        putParcelable("VERIFY_DATA", result.data)
                        putParcelable("BENEFICIARY_BODY", beneficiaryBody)
                        // Wrapped in a HashMap because putSerializable needs a Serializable value.
                        // If countries never loaded, an empty map is passed.
                        putSerializable("SUPPORTED_COUNTRIES", HashMap(countryMap ?: emptyMap()))
                    }
                    bottomSheetFragment.arguments = args
                    // Registers this activity as the sheet's listener, so its confirm action
                    // reaches onConfirm.
                    bottomSheetFragment.setListeners(this)
                    bottomSheetFragment.show(
                        supportFragmentManager,
                        "VerifyBeneficiaryBottomSheetFragment"
                    )
                } else {
                    // Opened with RECIPIENT_ADDED_REQUEST_CODE so its OK result is forwarded by
                    // onActivityResult.
                    val intent = Intent(this, RecipientDetailsThirdStepActivity::class.java)
                    intent.putExtra("BENEFICIARY_BODY", beneficiaryBody)
                    intent.putExtra("PRESELECTED_COUNTRY", preSelectedCurrencyCode)
                    startActivityForResult(intent, RECIPIENT_ADDED_REQUEST_CODE)
                }
            }
        }
    }

    // Shows the generic error dialog only when none of the known fields has an error
    private fun displayCompanyErrors(errorMap: Map<String, String>) {
        // Checks postal_code, state, city, line2, line1 and company_name in turn. Each present key
        // shows its label and clears hasMisc, and each absent key hides its label. Example: a map
        // holding only "email" hides all six labels and leaves hasMisc true.
        var hasMisc = true
        if (errorMap["postal_code"] != null) {
            mBinding.secondStepPostalCodeCompanyError.visibility = View.VISIBLE
            mBinding.secondStepPostalCodeCompanyError.text = errorMap["postal_code"]
            hasMisc = false
        } else {
            mBinding.secondStepPostalCodeCompanyError.visibility = View.GONE
        }

        if (errorMap["state"] != null) {
            mBinding.secondStepLastStateCompanyError.visibility = View.VISIBLE
            mBinding.secondStepLastStateCompanyError.text = errorMap["state"]
            hasMisc = false
        } else {
            mBinding.secondStepLastStateCompanyError.visibility = View.GONE
        }

        if (errorMap["city"] != null) {
            mBinding.secondStepCityCompanyError.visibility = View.VISIBLE
            mBinding.secondStepCityCompanyError.text = errorMap["city"]
            hasMisc = false
        } else {
            mBinding.secondStepCityCompanyError.visibility = View.GONE
        }

        if (errorMap["line2"] != null) {
            mBinding.secondStepAddressLine2CompanyError.visibility = View.VISIBLE
            mBinding.secondStepAddressLine2CompanyError.text = errorMap["line2"]
            hasMisc = false
        } else {
            mBinding.secondStepAddressLine2CompanyError.visibility = View.GONE
        }

        if (errorMap["line1"] != null) {
            mBinding.secondStepStreetAddressCompanyError.visibility = View.VISIBLE
            mBinding.secondStepStreetAddressCompanyError.text = errorMap["line1"]
            hasMisc = false
        } else {
            mBinding.secondStepStreetAddressCompanyError.visibility = View.GONE
        }

        if (errorMap["company_name"] != null) {
            mBinding.secondStepCompanyNameError.visibility = View.VISIBLE
            mBinding.secondStepCompanyNameError.text = errorMap["company_name"]
            hasMisc = false
        }
        else {
            mBinding.secondStepCompanyNameError.visibility = View.GONE
        }

        if (hasMisc) {
            showErrorDialog("Something went wrong, please try again later.")
        }
    }

    // Shows the generic error dialog only when none of the known fields has an error
    private fun displayIndividualErrors(errorMap: Map<String, String>) {
        // Same pattern over seven keys, with first_name and last_name in place of company_name.
        // Example: {"city": "Required"} shows only the city label with that text and no dialog.
        var hasMisc = true
        if (errorMap["postal_code"] != null) {
            mBinding.secondStepPostalCodeError.visibility = View.VISIBLE
            mBinding.secondStepPostalCodeError.text = errorMap["postal_code"]
            hasMisc = false
        } else {
            mBinding.secondStepPostalCodeError.visibility = View.GONE
        }

        if (errorMap["state"] != null) {
            mBinding.secondStepLastStateError.visibility = View.VISIBLE
            mBinding.secondStepLastStateError.text = errorMap["state"]
            hasMisc = false
        } else {
            mBinding.secondStepLastStateError.visibility = View.GONE
        }

        if (errorMap["city"] != null) {
            mBinding.secondStepCityError.visibility = View.VISIBLE
            mBinding.secondStepCityError.text = errorMap["city"]
            hasMisc = false
        } else {
            mBinding.secondStepCityError.visibility = View.GONE
        }

        if (errorMap["line2"] != null) {
            mBinding.secondStepAddressLine2Error.visibility = View.VISIBLE
            mBinding.secondStepAddressLine2Error.text = errorMap["line2"]
            hasMisc = false
        } else {
            mBinding.secondStepAddressLine2Error.visibility = View.GONE
        }

        if (errorMap["line1"] != null) {
            mBinding.secondStepStreetAddressError.visibility = View.VISIBLE
            mBinding.secondStepStreetAddressError.text = errorMap["line1"]
            hasMisc = false
        } else {
            mBinding.secondStepStreetAddressError.visibility = View.GONE
        }

        if (errorMap["first_name"] != null) {
            mBinding.secondStepFirstNameError.visibility = View.VISIBLE
            mBinding.secondStepFirstNameError.text = errorMap["first_name"]
            hasMisc = false
        } else {
            mBinding.secondStepFirstNameError.visibility = View.GONE
        }

        if (errorMap["last_name"] != null) {
            mBinding.secondStepLastNameError.visibility = View.VISIBLE
            mBinding.secondStepLastNameError.text = errorMap["last_name"]
            hasMisc = false
        }
        else {
            mBinding.secondStepLastNameError.visibility = View.GONE
        }

        if (hasMisc) {
            showErrorDialog("Something went wrong, please try again later.")
        }
    }

    /**
     * Hides every company error label before verification starts, so errors from an earlier
     * attempt do not stay on screen.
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
     * Individual-form counterpart of hideCompanyErrors, covering the seven individual error
     * labels.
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

    private fun setupTextInputs() {
        mBinding.secondStepCompanyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.secondStepStreetAddressCompany.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.secondStepCityCompany.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The Next key on the company postal code opens the country picker, since country is the
        // next required value. Done hides the keyboard. Returning false for other actions leaves
        // them to default handling.
        mBinding.secondStepPostalCodeCompany.imeOptions = EditorInfo.IME_ACTION_NEXT
        mBinding.secondStepPostalCodeCompany.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    launchCompanyCountrySelectionActivity()
                    true
                }

                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard()
                    true
                }

                else -> false
            }
        }
        mBinding.secondStepPostalCodeCompany.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.secondStepLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.secondStepFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.secondStepStreetAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.secondStepCity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Same keyboard handling for the individual postal code, opening the individual country
        // picker.
        mBinding.secondStepPostalCode.imeOptions = EditorInfo.IME_ACTION_NEXT
        mBinding.secondStepPostalCode.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    launchIndividualCountrySelectionActivity()
                    true
                }

                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard()
                    true
                }

                else -> false
            }
        }
        mBinding.secondStepPostalCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Recomputes both Next buttons on every call. The inactive tab's flag is forced to false, so
     * its button is always disabled. Only the active form can enable its own button.
     */
    private fun validateEditTexts() {
        val isCompanyFormValid: Boolean = if (activeTab == "company") {
            // Needs non-empty company name, street, city and postal code plus a chosen country.
            // For example, all four filled with no country still disables the button. A field
            // holding only spaces counts as filled.
            mBinding.secondStepCompanyName.text.isNotEmpty() &&
                    mBinding.secondStepStreetAddressCompany.text.isNotEmpty() &&
                    mBinding.secondStepCityCompany.text.isNotEmpty() &&
                    mBinding.secondStepPostalCodeCompany.text.isNotEmpty() &&
                    selectedCountryCompany != null
        } else false

        if (isCompanyFormValid) {
            mBinding.secondStepNextBtnCompany.setBackgroundResource(R.drawable.active_button_background)
            mBinding.secondStepNextBtnCompany.setTextColor(
                ContextCompat.getColor(this, R.color.white)
            )
            mBinding.secondStepNextBtnCompany.isEnabled = true
        } else {
            mBinding.secondStepNextBtnCompany.setBackgroundResource(R.drawable.disabled_button_background)
            mBinding.secondStepNextBtnCompany.setTextColor(
                ContextCompat.getColor(this, R.color.disabledButtonText)
            )
            mBinding.secondStepNextBtnCompany.isEnabled = false
        }

        val isIndividualFormValid: Boolean = if (activeTab == "individual") {
            mBinding.secondStepFirstName.text.isNotEmpty() &&
                    mBinding.secondStepLastName.text.isNotEmpty() &&
                    mBinding.secondStepStreetAddress.text.isNotEmpty() &&
                    mBinding.secondStepCity.text.isNotEmpty() &&
                    mBinding.secondStepPostalCode.text.isNotEmpty() &&
                    selectedCountryIndividual != null
        } else false

        if (isIndividualFormValid) {
            mBinding.secondStepNextBtnIndividual.setBackgroundResource(R.drawable.active_button_background)
            mBinding.secondStepNextBtnIndividual.setTextColor(
                ContextCompat.getColor(this, R.color.white)
            )
            mBinding.secondStepNextBtnIndividual.isEnabled = true
        } else {
            mBinding.secondStepNextBtnIndividual.setBackgroundResource(R.drawable.disabled_button_background)
            mBinding.secondStepNextBtnIndividual.setTextColor(
                ContextCompat.getColor(this, R.color.disabledButtonText)
            )
            mBinding.secondStepNextBtnIndividual.isEnabled = false
        }
    }

    /**
     * Clears focus on the required fields of both forms, so the keyboard does not reopen on them
     * around the country picker.
     */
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
     * Wires navigation, tab switching, country pickers, the two Next buttons and Try again.
     */
    private fun setupClickListeners() {
        // Closes this step without setting a result.
        mBinding.goBackButtonStepTwo.setOnClickListener {
            finish()
        }

        // Switching tabs changes which form is shown and what activeTab is, then recomputes the
        // Next buttons. The hidden form keeps its text and country.
        mBinding.tabCompanyBtn.setOnClickListener {
            mBinding.tabCompanyBtn.setBackgroundResource(R.drawable.active_tab_background)
            hideKeyboard()
            mBinding.tabCompanyBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.primaryTextColor
                )
            )
            mBinding.tabCompanyBtn.typeface =
                ResourcesCompat.getFont(this, R.font.lato_bold)
            mBinding.tabIndividualBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.subTextColor
                )
            )
            mBinding.tabIndividualBtn.typeface =
                ResourcesCompat.getFont(this, R.font.lato_regular)
            mBinding.tabIndividualBtn.setBackgroundResource(android.R.color.transparent)
            // Set before validateEditTexts so the recompute uses the newly active form.
            activeTab = "company"
            validateEditTexts()
            mBinding.tabCompany.visibility = View.VISIBLE
            mBinding.tabIndividual.visibility = View.GONE
        }

        mBinding.tabIndividualBtn.setOnClickListener {
            hideKeyboard()
            mBinding.tabCompanyBtn.setBackgroundResource(android.R.color.transparent)
            mBinding.tabIndividualBtn.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabIndividualBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.primaryTextColor
                )
            )
            mBinding.tabIndividualBtn.typeface =
                ResourcesCompat.getFont(this, R.font.lato_bold)
            mBinding.tabCompanyBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.subTextColor
                )
            )
            mBinding.tabCompanyBtn.typeface =
                ResourcesCompat.getFont(this, R.font.lato_regular)
            activeTab = "individual"
            validateEditTexts()
            mBinding.tabCompany.visibility = View.GONE
            mBinding.tabIndividual.visibility = View.VISIBLE
        }

        // Both the country row and the postal code's Next key open the same picker for this form.
        mBinding.selectCountryCompany.setOnClickListener {
            launchCompanyCountrySelectionActivity()
        }

        mBinding.selectCountryIndividual.setOnClickListener {
            launchIndividualCountrySelectionActivity()
        }

        // Builds the company body and sends it for validation only when online. The outcome
        // arrives through the validation error observer, which then starts verification.
        mBinding.secondStepNextBtnCompany.setOnClickListener {
            hideKeyboard()
            companyBeneficiaryBody = mapCompanyValues()
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.getBeneficiaryValidate(companyBeneficiaryBody)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // Individual-form counterpart of the company Next button.
        mBinding.secondStepNextBtnIndividual.setOnClickListener {
            hideKeyboard()
            individualBeneficiaryBody = mapIndividualValues()
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.getBeneficiaryValidate(individualBeneficiaryBody)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

        }

        // Online: brings back the form. Offline: keeps the no-internet view and briefly shows the
        // reconnect layout.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }else{
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                // Hidden again after 2000 ms by a handler posted on the main looper.
                reconnectBinding.reconnectLayout.visibility=View.VISIBLE

                // Show dialog for 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility=View.GONE
                }, 2000)
            }
        }
    }

    /**
     * Merges the company form with the bank details from the previous step. id, first_name and
     * last_name are empty strings, and a missing country becomes "". Each call reads the fields as
     * they are at that moment.
     */
    private fun mapCompanyValues(): BeneficiaryBody {
        return BeneficiaryBody(
            id = "",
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
     * Merges the individual form with the bank details from the previous step. id and company_name
     * are empty strings, and a missing country becomes "".
     */
    private fun mapIndividualValues(): BeneficiaryBody {
        return BeneficiaryBody(
            id = "",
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
     * Flattens a body into a map keyed by the same names the display methods look up, such as
     * "postal_code" and "line1", for ErrorMapperHelper. id is not included. Example: a company
     * body gives "first_name" -> "" and "type" -> "company".
     */
    private fun beneficiaryBodyToMap(beneficiaryBody: BeneficiaryBody): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["type"] = beneficiaryBody.type
        map["first_name"] = beneficiaryBody.first_name
        map["last_name"] = beneficiaryBody.last_name
        map["company_name"] = beneficiaryBody.company_name
        map["bank_account_country"] = beneficiaryBody.bank_account_country
        map["currency"] = beneficiaryBody.currency
        map["email"] = beneficiaryBody.email
        map["account_number"] = beneficiaryBody.account_number
        map["sort_code"] = beneficiaryBody.sort_code
        map["iban"] = beneficiaryBody.iban
        map["bic_swift"] = beneficiaryBody.bic_swift
        map["aba"] = beneficiaryBody.aba
        map["bsb"] = beneficiaryBody.bsb
        map["routing_number"] = beneficiaryBody.routing_number
        map["cnaps"] = beneficiaryBody.cnaps
        map["bank_branch_number"] = beneficiaryBody.bank_branch_number
        map["cpf_cnpj"] = beneficiaryBody.cpf_cnpj
        map["telephone"] = beneficiaryBody.telephone
        map["bank_code"] = beneficiaryBody.bank_code
        map["id_number"] = beneficiaryBody.id_number
        map["account_type"] = beneficiaryBody.account_type
        map["line1"] = beneficiaryBody.line1
        map["line2"] = beneficiaryBody.line2
        map["city"] = beneficiaryBody.city
        map["country"] = beneficiaryBody.country
        map["state"] = beneficiaryBody.state
        map["postal_code"] = beneficiaryBody.postal_code
        return map
    }

    /**
     * Handles three request codes: the two country pickers and the third step. Other codes and
     * non-OK results change nothing except hiding the keyboard.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideKeyboard()
        if (requestCode == REQUEST_CODE_COUNTRY_COMPANY && resultCode == Activity.RESULT_OK) {
            hideKeyboard()
            clearFocusFromFields()
            val receivedSelectedCountryCode =
                data?.getStringExtra("extra_selected_country")
            val receivedSelectedCountryName =
                data?.getStringExtra("extra_selected_country_name")

            // A pick is applied only if both the code and the name extras are present. It stores
            // the code, re-runs validation so Next can enable, and replaces the placeholder text
            // with the flag and name.
            if (receivedSelectedCountryCode != null && receivedSelectedCountryName != null) {
                selectedCountryCompany = receivedSelectedCountryCode
                validateEditTexts()
                mBinding.addRecipientSecondStepSelectCountryTextCompany.visibility = View.GONE
                val countryImage = getCountryImage(receivedSelectedCountryCode)
                mBinding.addRecipientSecondStepCountryFlagCompany.setImageDrawable(countryImage)
                mBinding.addRecipientSecondStepCountryFlagCompany.visibility = View.VISIBLE
                mBinding.addRecipientSecondStepCountryNameCompany.visibility = View.VISIBLE
                mBinding.addRecipientSecondStepCountryNameCompany.text = receivedSelectedCountryName
            }
        }

        if (requestCode == REQUEST_CODE_COUNTRY_INDIVIDUAL && resultCode == Activity.RESULT_OK) {
            hideKeyboard()
            clearFocusFromFields()
            val receivedSelectedCountryCode =
                data?.getStringExtra("extra_selected_country")
            val receivedSelectedCountryName =
                data?.getStringExtra("extra_selected_country_name")

            if (receivedSelectedCountryCode != null && receivedSelectedCountryName != null) {
                selectedCountryIndividual = receivedSelectedCountryCode
                validateEditTexts()
                mBinding.addRecipientSecondStepSelectCountryTextIndividual.visibility = View.GONE
                val countryImage = getCountryImage(receivedSelectedCountryCode)
                mBinding.addRecipientSecondStepCountryFlagIndividual.setImageDrawable(countryImage)
                mBinding.addRecipientSecondStepCountryFlagIndividual.visibility = View.VISIBLE
                mBinding.addRecipientSecondStepCountryNameIndividual.visibility = View.VISIBLE
                mBinding.addRecipientSecondStepCountryNameIndividual.text =
                    receivedSelectedCountryName
            }
        }

        // A recipient was created in the third step. This screen finishes with OK so the result
        // reaches whoever opened it.
        if (requestCode == RECIPIENT_ADDED_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val createdBeneficiaryUuid = data?.getStringExtra("CREATED_BENEFICIARY_UUID")
            val resultIntent = Intent()
            // The created id is forwarded only when present. Without it, RESULT_OK is still
            // returned with an empty intent.
            if (createdBeneficiaryUuid != null) {
                resultIntent.putExtra("CREATED_BENEFICIARY_UUID", createdBeneficiaryUuid)
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Passes the supported countries to the picker, then waits for its result under
     * REQUEST_CODE_COUNTRY_COMPANY.
     */
    private fun launchCompanyCountrySelectionActivity() {
        hideKeyboard()
        clearFocusFromFields()

        val intent = Intent(this, CountrySelectionActivity::class.java)
        // Each key/value pair of the countries response becomes one CountryData holding a
        // single-entry map. If the response or its data is null, an empty list is sent.
        val countries = mViewModel.getCountriesResponse.value?.let { response ->
            response.data?.map { entry ->
                CountryData(country = mapOf(entry.key to entry.value))
            } ?: emptyList()
        } ?: emptyList()

        intent.putParcelableArrayListExtra(
            "extra_supported_countries",
            ArrayList(countries)
        )
        startActivityForResult(intent, REQUEST_CODE_COUNTRY_COMPANY)
    }

    private fun launchIndividualCountrySelectionActivity() {
        hideKeyboard()
        clearFocusFromFields()

        val intent = Intent(this, CountrySelectionActivity::class.java)
        val countries = mViewModel.getCountriesResponse.value?.let { response ->
            response.data?.map { entry ->
                CountryData(country = mapOf(entry.key to entry.value))
            } ?: emptyList()
        } ?: emptyList()

        intent.putParcelableArrayListExtra(
            "extra_supported_countries",
            ArrayList(countries)
        )
        startActivityForResult(intent, REQUEST_CODE_COUNTRY_INDIVIDUAL)
    }

    /**
     * Uses the root view's window token, so the keyboard closes whichever field has focus.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Builds the drawable name from the lowercased code, e.g. "GB" becomes "country_gb".
     * Locale.ROOT keeps the lowercasing the same under any device language.
     */
    private fun getCountryImage(countryCode: String): Drawable? {
        val imageName = "country_${countryCode.lowercase(Locale.ROOT)}"
        val resourceId = resources.getIdentifier(imageName, "drawable", packageName)
        // getIdentifier returns 0 when no drawable has that name. In that case the "flag" drawable
        // is used instead.
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val placeholderResourceId =
                resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, placeholderResourceId, null)
        }
    }

    /**
     * The dialog cannot be cancelled, so OK and its logout are the only way out.
     */
    private fun showLogoutAlertDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Your session has expired")
        alertDialogBuilder.setMessage("Please log in again")
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Clears the stored auth tokens first, then deletes the messaging token.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()

        // The completion listener runs whether the deletion succeeds or fails. It then starts
        // FirstActivity in a new task that clears the back stack.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(this, FirstActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Uses the AppCompat dialog builder, unlike the logout dialog. OK only dismisses it.
     */
    private fun showErrorDialog(message: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(message)
        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Kept different from RECIPIENT_ADDED_REQUEST_CODE (111), so onActivityResult can tell each
     * picker's result apart from the third step's.
     */
    companion object {
        const val REQUEST_CODE_COUNTRY_COMPANY = 112
        const val REQUEST_CODE_COUNTRY_INDIVIDUAL = 113
    }

    /**
     * Called by the bottom sheet after the user confirms. It rebuilds the body from the active
     * form and starts the third step with the same request code, so its result is forwarded like
     * the direct path.
     */
    override fun onConfirm() {
        val beneficiaryBody = if (activeTab == "company") mapCompanyValues() else mapIndividualValues()
        val intent = Intent(this, RecipientDetailsThirdStepActivity::class.java).apply {
            putExtra("BENEFICIARY_BODY", beneficiaryBody)
            putExtra("PRESELECTED_COUNTRY", preSelectedCurrencyCode)
        }
        startActivityForResult(intent, RECIPIENT_ADDED_REQUEST_CODE)
    }
}
