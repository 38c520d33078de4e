/*
 * Builds a server-defined form for one onboarding step and posts its values. Loading is a chain of
 * observers: supported countries, then the selected account's onboarding data, then the step's
 * field list, after which the form is generated and prefilled from the account. Each field view is
 * kept in onboardingFieldViews under its field name. The pickers use that map to route their
 * results back, the error observer uses it to place messages, and Next reads it to build the
 * request. A successful update clears the errors and opens the step the server names next.
 */
package com.garneria.android.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.CountryData
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.OnboardingStepResponse
import com.garneria.android.data.Option
import com.garneria.android.databinding.ActivityOnboardingProcessAccountDetailsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.OnboardingRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.OnboardingActivityViewModel
import com.garneria.android.view_model.OnboardingActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.DialogHelper
import helpers.ErrorMapperHelper
import helpers.OnboardingApiHelpers
import helpers.OnboardingBirthDateInputField
import helpers.OnboardingCheckboxInputHelper
import helpers.OnboardingCountryInputHelpers
import helpers.OnboardingField
import helpers.OnboardingFormHelpers
import helpers.OnboardingInputHelpers
import helpers.OnboardingOptionsInputHelper
import kotlinx.coroutines.launch
import loaders.ContactUsBottomSheetFragment
import loaders.NetworkAvailabilityHelper

/**
 * Onboarding step 1: the personal or company details of the account type chosen on
 * OnboardingProcessFirstStepActivity ("personal_account_details" or "corporate_account_details").
 * The fields come from the server; Next stores them and opens the step the server names next, the
 * currency requirements, which lead on to OnboardingProcessDetailsActivity.
 */
class OnboardingProcessAccountDetailsActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityOnboardingProcessAccountDetailsBinding
    private lateinit var mViewModel: OnboardingActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var countryResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var optionsResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Set by the account observer; the form builders and the prefill read it, so a step answer is
     * only requested after it is set.
     */
    private lateinit var onboardingAccountResponse: OnboardingAccountResponse
    /**
     * Set by the step observer; errorData checks isInitialized because errors can arrive before
     * any step is loaded.
     */
    private lateinit var onboardingStepResponse: OnboardingStepResponse
    private var stepName: String? = null
    /**
     * True only for "personal_account_details"; it drives the progress view and is passed on to
     * the next step.
     */
    private var isPersonalAccount = false
    /**
     * The keys are the server's field names; a field built again under the same name replaces the
     * earlier entry.
     */
    val onboardingFieldViews: MutableMap<String, OnboardingField> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityOnboardingProcessAccountDetailsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        stepName = intent.getStringExtra("step_name")
        if (stepName == null) {
            finish()
            return
        }
        // Any step name other than "personal_account_details" counts as a company account.
        isPersonalAccount = stepName == "personal_account_details"

        // The loading overlay starts hidden; the reconnect animation loops but stays hidden until
        // a retry without network shows it.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        overlayBinding.loadingAnimation.visibility = View.GONE
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = ValueAnimator.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // Marks step 1 as active, in the personal or the company style.
        mBinding.onboardingStepProgressView.setActiveStep(1, isPersonalAccount)
        initializeViewModel()
    }

    private fun initializeViewModel() {
        val viewModel: OnboardingActivityViewModel by viewModels {
            OnboardingActivityViewModelFactory(
                ConfigurationRepository(application),
                OnboardingRepository(application),
                CountriesRepositories(application),
                CurrencyRepository(application)
            )
        }
        // Runs at once inside onCreate, so the result launchers are registered before the start.
        lifecycleScope.launch {
            mViewModel = viewModel
            // The chain: countries, then the account, then the step, then the form.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@OnboardingProcessAccountDetailsActivity)) {
                mViewModel.getSupportedCountries()
            } else {
                showNoInternetView()
            }
            setupObservers()
            setupClickListeners()
            setupActivityResultLaunchers()
        }
    }

    private fun setupActivityResultLaunchers() {
        // The country picker returns a code, a display name and the field name that opened it; all
        // three must be non-empty, and the field name routes the country back to that input.
        countryResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val code = result.data?.getStringExtra("extra_selected_country")
                val name = result.data?.getStringExtra("extra_selected_country_name")
                val fieldName = result.data?.getStringExtra("FIELD_NAME")
                if (!code.isNullOrEmpty() && !name.isNullOrEmpty() && !fieldName.isNullOrEmpty()) {
                    onboardingFieldViews[fieldName]?.setCountryInputField(this, code, name)
                }
            }
        }
        // The option picker returns the chosen Option and the field name; the option's name and
        // value go into the matching field.
        optionsResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val option = result.data?.getParcelableExtra<Option>("extra_selected_onboarding_field_option")
                val fieldName = result.data?.getStringExtra("FIELD_NAME")
                if (option != null && !fieldName.isNullOrEmpty()) {
                    onboardingFieldViews[fieldName]?.setOptionInputField(this, option.name, option.value)
                }
            }
        }
    }

    private fun setupObservers() {
        // Besides the spinner, the overlay background switches between the dimmed colour and
        // transparent.
        mViewModel.isLoading.observe(this) { isLoading ->
            overlayBinding.loadingAnimation.visibility = if (isLoading) View.VISIBLE else View.GONE
            overlayBinding.loadingOverlayContainer.setBackgroundColor(
                ContextCompat.getColor(this, if (isLoading) R.color.overlayBackground else android.R.color.transparent)
            )
        }

        mViewModel.errorMessage.observe(this) {
            when (it) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "session_expired" -> DialogHelper.showLogoutAlertDialog(this) { handleLogout() }
            }
        }

        // A countries answer starts the account load; with no selected account id the screen
        // closes.
        mViewModel.countriesResponse.observe(this) {
            val accountId = AuthToken.getInstance(this).getSelectedAccountId()
            if (accountId != null) mViewModel.getOnboardingAccount(accountId) else finish()
        }

        // Null answers are ignored, so the chain advances only on real data.
        mViewModel.onboardingAccountResponse.observe(this) { response ->
            if (response != null) {
                onboardingAccountResponse = response
                // stepName is non-null here because onCreate finishes early without it.
                mViewModel.getOnboardingStep(stepName!!)
            }
        }

        mViewModel.onboardingStepResponse.observe(this) { response ->
            if (response != null) {
                onboardingStepResponse = response
                // A new step answer rebuilds the whole form, since generateOnboardingForm first
                // removes the old views; prefill then fills the new views.
                generateOnboardingForm(response)
                // Prefill uses whatever countries and currencies the view model holds at this
                // moment; either may still be null.
                OnboardingFormHelpers.prefillOnboardingForm(
                    context = this,
                    onboardingStepResponse = response,
                    onboardingAccountResponse = onboardingAccountResponse,
                    onboardingFieldViews = onboardingFieldViews,
                    supportedCountriesResponse = mViewModel.countriesResponse.value,
                    currenciesSupportedData = mViewModel.currenciesResponse.value,
                    stepName = stepName
                )
                // Next appears only once a form exists to read values from.
                mBinding.btnNext.visibility = View.VISIBLE
            }
        }

        mViewModel.errorData.observe(this) { errorData ->
            // A failed first load has no step fields yet to put messages under.
            if (errorData != null && ::onboardingStepResponse.isInitialized) {
                val stepFields = onboardingStepResponse.data.stepFields
                // Every step field is mapped to "", so each field receives its own message, or
                // whatever the mapper yields for a field without errors.
                val result = ErrorMapperHelper.mapErrorsToFields(errorData, stepFields.associate { it.name to "" })
                stepFields.forEach { onboardingFieldViews[it.name]?.displayErrorMessage(result[it.name]) }
            }
        }

        // The step after the account details is the currency requirements step.
        mViewModel.updateOnboardingAccountResponse().observe(this) { response ->
            if (response != null) {
                // Messages left by an earlier failed attempt are cleared once the update succeeds.
                onboardingFieldViews.values.forEach { it.hideErrorMessage() }
                // When the server names no next step, the screen stays where it is.
                response.meta.next?.let { next ->
                    val intent = Intent(this, OnboardingProcessTransferRequirementsActivity::class.java)
                    intent.putExtra("step_name", next)
                    intent.putExtra("is_personal_account", isPersonalAccount)
                    startActivity(intent)
                }
            }
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener { finish() }

        // Each field's value is read after its focus is cleared. Fields in CHECKBOX_FIELDS are
        // sent as a Boolean that is true only for the string "true"; all other fields are sent as
        // they are held.
        mBinding.btnNext.setOnClickListener {
            val accountId = AuthToken.getInstance(this).getSelectedAccountId()
            val data = mutableMapOf<String, Any?>()
            for ((key, field) in onboardingFieldViews) {
                field.clearFocus()
                data[key] = if (key in CHECKBOX_FIELDS) field.fieldValue == "true" else field.fieldValue
            }
            // The request body is built before the network check, so without network it is simply
            // not sent.
            val requestBody = OnboardingApiHelpers.createUpdateRequestBody(accountId!!, stepName!!, data)
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.updateOnboardingAccount(accountId, requestBody)
            } else {
                showNoInternetView()
            }
        }

        mBinding.contactUsButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val bottomSheet = ContactUsBottomSheetFragment()
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            } else {
                showNoInternetView()
            }
        }

        mBinding.logoutButton.setOnClickListener { handleLogout() }

        mBinding.tryAgainButton.setOnClickListener { retry() }
        mBinding.tryAgainMaintenanceButton.setOnClickListener { retry() }
    }

    /**
     * Retry restarts the whole chain from the countries request; without network it shows the
     * reconnect banner for 2000 ms on top of the no-internet view.
     */
    private fun retry() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            mBinding.mainView.visibility = View.VISIBLE
            mBinding.noInternetView.visibility = View.GONE
            mBinding.underMaintenanceView.visibility = View.GONE
            mViewModel.getSupportedCountries()
        } else {
            showNoInternetView()
            reconnectBinding.reconnectLayout.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({
                reconnectBinding.reconnectLayout.visibility = View.GONE
            }, 2000)
        }
    }

    private fun generateOnboardingForm(response: OnboardingStepResponse) {
        mBinding.dynamicOnboardingView.removeAllViews()
        // Fields appear in the server's order. The input kind is chosen in this order: a field
        // with options becomes an options input even when its name is a country or checkbox name.
        for (stepField in response.data.stepFields) {
            val customView = if (stepField.options != null) {
                OnboardingOptionsInputHelper.createOptionsInputView(
                    context = this,
                    stepField = stepField,
                    strokeColor = null,
                    onboardingAccountResponse = onboardingAccountResponse
                ) {
                    val intent = Intent(this, OnboardingOptionSelectionActivity::class.java)
                    // The options go to the picker along with the field name, so the result comes
                    // back to this field.
                    intent.putParcelableArrayListExtra("extra_onboarding_field_options", ArrayList(stepField.options))
                    intent.putExtra("FIELD_NAME", stepField.name)
                    optionsResultLauncher.launch(intent)
                }
            } else if (stepField.name in COUNTRY_FIELDS) {
                OnboardingCountryInputHelpers.createCountryInputFiled(
                    context = this,
                    stepField = stepField,
                    strokeColor = null,
                    onboardingAccountResponse = onboardingAccountResponse
                ) {
                    val intent = Intent(this, CountrySelectionWithFieldActivity::class.java)
                    // Each country entry is wrapped in its own single-entry CountryData; the list
                    // is empty when countries are not loaded.
                    val countries = mViewModel.countriesResponse.value?.data?.map { CountryData(mapOf(it.key to it.value)) } ?: emptyList()
                    intent.putParcelableArrayListExtra("extra_supported_countries", ArrayList(countries))
                    intent.putExtra("FIELD_NAME", stepField.name)
                    countryResultLauncher.launch(intent)
                }
            } else if (stepField.name == "birth_date") {
                OnboardingBirthDateInputField.createBirthDateInputView(
                    context = this,
                    stepField = stepField,
                    strokeColor = null,
                    onboardingAccountResponse = onboardingAccountResponse
                ) { selectedDate ->
                    onboardingFieldViews[stepField.name]?.setBirthDateValue(this, selectedDate)
                }
            } else if (stepField.name in CHECKBOX_FIELDS) {
                OnboardingCheckboxInputHelper.createCheckboxInputView(
                    context = this,
                    stepField = stepField,
                    onboardingAccountResponse = onboardingAccountResponse
                ) { isChecked ->
                    onboardingFieldViews[stepField.name]?.setCheckboxState(isChecked)
                    for (field in onboardingFieldViews.values) {
                        field.showDependentInputs(isChecked, stepField.name, onboardingFieldViews)
                    }
                }
            } else {
                OnboardingInputHelpers.createStringInputField(
                    context = this,
                    stepField = stepField,
                    strokeColor = null,
                    onboardingAccountResponse = onboardingAccountResponse
                )
            }
            // The view is stored by name before it is added, so picker results and errors can
            // reach it.
            onboardingFieldViews[stepField.name] = customView
            mBinding.dynamicOnboardingView.addView(customView.layout)
        }
    }

    /**
     * Shared by the network checks and by "Service Unavailable".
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
     * Tokens are cleared at once; FirstActivity starts as a new task only after push token
     * deletion completes, with either outcome.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    companion object {
        /**
         * Names are matched exactly; these fields open the country picker unless the server gives
         * them options.
         */
        private val COUNTRY_FIELDS = listOf("country", "nationality", "citizenship")
        /**
         * Values of these fields are shown as checkboxes and sent as Booleans by Next.
         */
        private val CHECKBOX_FIELDS = listOf("different_trading_address", "different_trading_name", "confirm_no_solicitation")
    }
}
