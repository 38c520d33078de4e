/*
 * Runs one step of a multi-step onboarding form, chosen by the "step_name" extra. Loading is a
 * chain of view-model calls in which each observer starts the next: supported countries, then the
 * onboarding account, then the step definition, then the address requirements for one country.
 * That last response expands the step's address fields into prefixed subfields and rebuilds the
 * form into onboardingFieldViews, the name-to-view map that the pickers, prefill and submit all
 * share. Next turns the map into an update request, and the response either opens this screen
 * again for the next step or completes onboarding. Network and maintenance failures replace the
 * main view with a full-screen retry view.
 */
package com.garneria.android.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.CountryData
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.DependencyInstructions
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.OnboardingStepResponse
import com.garneria.android.data.Option
import com.garneria.android.data.StepField
import com.garneria.android.databinding.ActivityOnboardingProcessDetailsBinding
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
import helpers.OnboardingYesNoInputHelper
import kotlinx.coroutines.launch
import loaders.ContactUsBottomSheetFragment
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

class OnboardingProcessDetailsActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityOnboardingProcessDetailsBinding
    private lateinit var mViewModel: OnboardingActivityViewModel
    private lateinit var currencyResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var countryResultLauncher: ActivityResultLauncher<Intent>
    lateinit var optionsResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Working copy of the step. After address requirements arrive it holds the expanded field
     * list, and the error, submit and "sa_compound" code all read it. It is lateinit, so it has no
     * value until the first step response.
     */
    private lateinit var onboardingStepResponse: OnboardingStepResponse
    /**
     * The step exactly as the server sent it. Each expansion starts from this copy, because the
     * working copy no longer has the plain "address" and "trading_address" entries that the
     * flatMap replaces. A later country change would otherwise find nothing to expand.
     */
    private lateinit var originalOnboardingStepResponse: OnboardingStepResponse
    private lateinit var onboardingAccountResponse: OnboardingAccountResponse
    /**
     * Nullable, but onCreate always assigns it with a default of false. This is why
     * setupHeaderView can use !! on it.
     */
    private var isPersonalAccount: Boolean? = null
    /**
     * A null value ends the activity in onCreate and in the network receiver. The observers and
     * the Next handler use !! on it.
     */
    private var stepName: String? = null
    /**
     * Starts as the intent extra, is replaced when a country is picked on the "trading_address"
     * step, and is passed to the form prefill.
     */
    private var tradingAddressCountryCode: String? = null
    /**
     * Keys are step field names, including prefixed ones such as "address.city", plus the extra
     * key "sa_compound_additional_option_select". The map is cleared on every form rebuild. It is
     * not private.
     */
    val onboardingFieldViews: MutableMap<String, OnboardingField> = mutableMapOf()
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Starts true, so the first online broadcast can also trigger a reload if the no-internet view
     * is showing.
     */
    private var wasNoInternet = true
    /**
     * Set only when an update response has no next step. The completion observer reads it to pick
     * the screen it opens.
     */
    private var suggestScheduleCallActivity: Boolean? = null
    /**
     * Stays null until the user picks an option for "home_address" in this session. A non-null
     * value makes the rebuild add the home address subfields even when the account has no home
     * country.
     */
    private var homeAddressCountryCode: String? = null
    /**
     * Filled during form generation from the last step field that has dependency instructions,
     * because later fields overwrite earlier ones. openSaCompoundOptions reads it.
     */
    var otherOptionSelectDependencyInstructions: DependencyInstructions? = null
    /**
     * Options of the currently chosen compound city. openSaCompoundOptions stores the same list
     * object it is given, so an "Other" entry appended later also shows up in that list.
     */
    var selectedCompoundCityOptions: MutableList<Option>? = null


    /**
     * Reloads only on a change from offline to online while the no-internet view is visible. For
     * example, an offline broadcast sets wasNoInternet to true, the next online broadcast reloads,
     * and another online broadcast after that does nothing because wasNoInternet is then false.
     */
    private val networkChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNowConnectedToInternet = NetworkAvailabilityHelper.isNetworkAvailable(this@OnboardingProcessDetailsActivity)
            val currentStatusNoInternet = !isNowConnectedToInternet

            val noInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            if (wasNoInternet && !currentStatusNoInternet  && noInternetViewVisible) {
                // Applies the same rule onCreate uses: without a step name the screen cannot
                // request its step.
                if (stepName == null){
                    finish()
                    return
                }
                // Restarting from supported countries runs the whole loading chain again and
                // rebuilds the form.
                mViewModel.getSupportedCountries()
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }
            // Runs on every broadcast, whether or not a reload happened, so the next broadcast is
            // compared against the latest state.
            wasNoInternet = currentStatusNoInternet
        }
    }


    /**
     * Registration and unregistration are paired in onStart and onStop, so the receiver gets
     * broadcasts only while the activity is started. Unregistering a receiver that is not
     * registered throws.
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



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityOnboardingProcessDetailsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // The launching screen, or this same screen for the next step, supplies these three
        // extras. Only "step_name" is required.
        stepName = intent.getStringExtra("step_name")
        isPersonalAccount = intent.getBooleanExtra("is_personal_account", false)
        tradingAddressCountryCode = intent.getStringExtra("trading_address_country_code")

        // Ends before any view model or observer is set up, so nothing in the loading chain runs
        // without a step.
        if (stepName == null){
            finish()
            return
        }

        // The loading and reconnect views are bound from the same root, so they are part of this
        // activity's layout rather than separate windows.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val lottieFile = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        // Chooses the dark or light animation from the system theme once, at creation.
        overlayBinding.loadingAnimation.setAnimation(lottieFile)

        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = ValueAnimator.INFINITE
        // The animation keeps looping while hidden. The isLoading observer only switches its
        // visibility and the overlay's background.
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background lets the overlay container stay in place without dimming the
        // form until loading starts.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = ValueAnimator.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // The header is set from the intent data before the view model starts loading. Form
        // generation can later replace the title.
        setupHeaderView()
        initializeViewModel()
    }

    /**
     * Chooses the title in two passes. The account type gives a default, and some step names
     * override it. For example, "address" shows the home address title for a personal account and
     * the registered address title otherwise, while an unlisted step keeps the personal or company
     * details title.
     */
    private fun setupHeaderView() {
        if (isPersonalAccount == true){
            mBinding.onboardingProcessTitleTextView.text = getString(R.string.personal_details)
        }else{
            mBinding.onboardingProcessTitleTextView.text = getString(R.string.company_details)
        }

        when(stepName){
            "residence_sa" -> mBinding.onboardingProcessTitleTextView.text = getString(R.string.residence_in_saudi_arabia)
            "address" -> {
                if (isPersonalAccount == true){
                    mBinding.onboardingProcessTitleTextView.text = getString(R.string.home_address)
                }else{
                    mBinding.onboardingProcessTitleTextView.text = getString(R.string.registered_address)
                }
            }
            "trading_address" -> mBinding.onboardingProcessTitleTextView.text = getString(R.string.trading_address)
        }

        // The progress indicator is always on step 3 for this screen, whichever step name it
        // shows.
        mBinding.onboardingStepProgressView.setActiveStep(3, isPersonalAccount!!)
    }

    private fun initializeViewModel() {
        // The delegate builds the view model lazily with this factory. It is first read inside the
        // coroutine below.
        val viewModel: OnboardingActivityViewModel by viewModels {
            OnboardingActivityViewModelFactory(
                ConfigurationRepository(application),
                OnboardingRepository(application),
                CountriesRepositories(application),
                CurrencyRepository(application)
            )
        }

        // mViewModel is assigned before any observer or listener that reads it is set up. The
        // first request starts before the observers are attached.
        lifecycleScope.launch {
            mViewModel = viewModel
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@OnboardingProcessDetailsActivity)){
                mViewModel.getSupportedCountries()
            }else{
                // When offline at start, nothing is requested. The receiver or a Try again button
                // starts the chain later.
                showNoInternetView()
            }

            setupObservers()
            setupClickListeners()
            setupActivityResultLaunchers()
            setupKeyboardListener()
        }
    }

    /**
     * Each picker echoes the "FIELD_NAME" it was opened with, and the result is written back to
     * that entry in onboardingFieldViews. Results that are not RESULT_OK, or that lack a value or
     * field name, are ignored. An unknown field name makes the ?. call do nothing.
     */
    private fun setupActivityResultLaunchers() {
        currencyResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val selectedCurrency = result.data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
                val fieldName = result.data?.getStringExtra("FIELD_NAME")

                if (selectedCurrency != null && !fieldName.isNullOrEmpty()) {
                    onboardingFieldViews[fieldName]?.setCurrencyInputField(this, selectedCurrency)
                }
            }
        }

        // A country result is applied only when the code, the display name and the field name are
        // all non-empty.
        countryResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val selectedCountryCode = result.data?.getStringExtra("extra_selected_country")
                val selectedCountryName  = result.data?.getStringExtra("extra_selected_country_name")
                val fieldName = result.data?.getStringExtra("FIELD_NAME")

                if (!selectedCountryCode.isNullOrEmpty() && !selectedCountryName.isNullOrEmpty() && !fieldName.isNullOrEmpty()) {
                    // On the trading step, a new country fetches that country's address
                    // requirements, and the response rebuilds the whole form. The updated
                    // tradingAddressCountryCode is handed to prefill at that point.
                    if (stepName == "trading_address"){
                        tradingAddressCountryCode = selectedCountryCode
                        mViewModel.getAddressRequirementsByCountryCode(tradingAddressCountryCode!!)
                    }
                    // Runs right away, before the requirements response arrives and rebuilds the
                    // views.
                    onboardingFieldViews[fieldName]?.setCountryInputField(this, selectedCountryCode, selectedCountryName)
                }
            }
        }

        // Handles option results in branches that are checked in order: an "Other" pick from any
        // field, a compound city with sub-options, a compound city without them, the extra
        // compound picker, and "home_address". All other fields fall through to just showing the
        // pick.
        optionsResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val selectedOption = result.data?.getParcelableExtra<Option>("extra_selected_onboarding_field_option")
                val fieldName = result.data?.getStringExtra("FIELD_NAME")

                if (selectedOption != null && !fieldName.isNullOrEmpty()) {

                    // "Other" switches "sa_compound" to two views: an extra picker that shows
                    // "Other" and a free-text field with a hint. This happens only when the step
                    // has an "sa_compound" field and a city option list is remembered. Otherwise
                    // only the clearing step below runs.
                    if (selectedOption.name == "Other"){
                        val stepField = onboardingStepResponse.data.stepFields.firstOrNull{
                            it.name == "sa_compound"
                        }


                        if (stepField != null && selectedCompoundCityOptions != null){
                            // The check stops repeated "Other" picks from adding a second "Other"
                            // entry to the remembered list.
                            if (selectedCompoundCityOptions!!.none { option -> option.name == "Other" }){
                                selectedCompoundCityOptions!!.add(Option(name = "Other", value = "Other", subOptions = null))
                            }



                            // Both views are removed before they are rebuilt, so the layout never
                            // holds two copies under one key.
                            onboardingFieldViews["sa_compound_additional_option_select"]?.let{
                                mBinding.dynamicOnboardingView.removeView(it.layout)
                            }

                            // The extra picker reuses the "sa_compound" step field for its label.
                            // Its click reopens the remembered city options under the extra key,
                            // so a later real pick comes back through the
                            // "sa_compound_additional_option_select" branch.
                            val additionalOptionSelectInputField = OnboardingOptionsInputHelper.createOptionsInputView(
                                context = this,
                                stepField = stepField,
                                strokeColor = null,
                                onboardingAccountResponse = onboardingAccountResponse
                            ) {
                                openSelectedCompoundCityOptions("sa_compound_additional_option_select")
                            }
                            onboardingFieldViews["sa_compound_additional_option_select"] = additionalOptionSelectInputField
                            onboardingFieldViews["sa_compound_additional_option_select"]?.setOptionInputField(this, selectedOption.name, selectedOption.value)
                            // New views are added to the end of the layout, so the extra picker
                            // and then the text field come after every field that was generated
                            // earlier.
                            mBinding.dynamicOnboardingView.addView(additionalOptionSelectInputField.layout)


                            onboardingFieldViews["sa_compound"]?.let {
                                mBinding.dynamicOnboardingView.removeView(it.layout)
                            }

                            val saCompoundInputField = OnboardingInputHelpers.createStringInputField(
                                context = this,
                                stepField = stepField,
                                strokeColor = null,
                                addErrorTextView = true,
                                additionalHintText = "Please specify compound name",
                                onboardingAccountResponse
                            )

                            onboardingFieldViews["sa_compound"] = saCompoundInputField
                            mBinding.dynamicOnboardingView.addView(saCompoundInputField.layout)

                            // Every field view receives true with the name "sa_compound_city", the
                            // same call the city branches make after a choice.
                            for (field in onboardingFieldViews.entries) {
                                field.value.showDependentInputs(true, "sa_compound_city", onboardingFieldViews)
                            }
                        }

                        // clear the value of the field that selected "Other"
                        onboardingFieldViews[fieldName]?.takeIf { fieldName != "sa_compound_additional_option_select" }?.let {
                            it.setEditTextValue("")
                        }
                        // Returning skips the setOptionInputField at the end, so the "Other" pick
                        // is never written into the field that chose it.
                        return@registerForActivityResult
                    }else if (selectedOption.subOptions != null && selectedOption.subOptions.isNotEmpty() && fieldName == "sa_compound_city"){
                        // The copy is made once per city choice and captured by the click handler.
                        // Any "Other" added later changes this copy, not the option that came back
                        // from the picker.
                        val selectedOptionSubOptions = selectedOption.subOptions.toMutableList()

                        onboardingStepResponse.data.stepFields.firstOrNull{
                            it.name == "sa_compound"
                        }?.let { updatedField ->
                            //remove views if they exists
                            onboardingFieldViews["sa_compound_additional_option_select"]?.let {
                                mBinding.dynamicOnboardingView.removeView(it.layout)
                            }
                            onboardingFieldViews["sa_compound"]?.let{
                                mBinding.dynamicOnboardingView.removeView(it.layout)
                            }

                            val optionsInputView = OnboardingOptionsInputHelper.createOptionsInputView(
                                context = this,
                                stepField = updatedField,
                                strokeColor = null,
                                onboardingAccountResponse = onboardingAccountResponse
                            ) {
                                // Clicking remembers this copy as selectedCompoundCityOptions, so
                                // a later "Other" result can offer the same list again.
                                openSaCompoundOptions(selectedOptionSubOptions, updatedField)
                            }

                            onboardingFieldViews["sa_compound"] = optionsInputView
                            mBinding.dynamicOnboardingView.addView(optionsInputView.layout)
                        }

                        // The city field itself still shows the chosen city's name and value.
                        onboardingFieldViews[fieldName]?.let {
                            it.setOptionInputField(this, selectedOption.name, selectedOption.value)
                        }
                        return@registerForActivityResult
                    }else if (fieldName == "sa_compound_city") {
                        onboardingStepResponse.data.stepFields.firstOrNull{
                            it.name == "sa_compound"
                        }?.let { updatedField ->
                            //remove views if they exists
                            onboardingFieldViews["sa_compound_additional_option_select"]?.let {
                                mBinding.dynamicOnboardingView.removeView(it.layout)
                            }
                            onboardingFieldViews["sa_compound"]?.let{
                                mBinding.dynamicOnboardingView.removeView(it.layout)
                            }

                            val saCompound = OnboardingInputHelpers.createStringInputField(
                                context = this,
                                stepField = updatedField,
                                strokeColor = null,
                                onboardingAccountResponse = onboardingAccountResponse
                            )

                            onboardingFieldViews["sa_compound"] = saCompound
                            mBinding.dynamicOnboardingView.addView(saCompound.layout)

                            for (field in onboardingFieldViews.entries) {
                                // Here fieldName is "sa_compound_city", which matches the call the
                                // "Other" branch makes.
                                field.value.showDependentInputs(true, fieldName, onboardingFieldViews)
                            }
                        }

                        onboardingFieldViews[fieldName]?.let {
                            it.setOptionInputField(this, selectedOption.name, selectedOption.value)
                        }
                        return@registerForActivityResult
                    }else if (fieldName == "sa_compound_additional_option_select"){
                        onboardingStepResponse.data.stepFields.firstOrNull{
                            it.name == "sa_compound"
                        }?.let { updatedField ->
                            onboardingFieldViews["sa_compound"]?.let{
                                mBinding.dynamicOnboardingView.removeView(it.layout)
                            }
                            onboardingFieldViews["sa_compound_additional_option_select"]?.let{
                                mBinding.dynamicOnboardingView.removeView(it.layout)
                            }

                            val optionsInputView = OnboardingOptionsInputHelper.createOptionsInputView(
                                context = this,
                                stepField = updatedField,
                                strokeColor = null,
                                onboardingAccountResponse = onboardingAccountResponse
                            ) {
                                // updatedField.name is "sa_compound", so later picks from this
                                // view go to the general branch at the end.
                                openSelectedCompoundCityOptions(updatedField.name)
                            }

                            onboardingFieldViews["sa_compound"] = optionsInputView
                            mBinding.dynamicOnboardingView.addView(optionsInputView.layout)

                            for (field in onboardingFieldViews.entries) {
                                field.value.showDependentInputs(true, fieldName, onboardingFieldViews)
                            }

                            // The value is set only after the new view is in the map, because the
                            // lookup goes through the map.
                            onboardingFieldViews["sa_compound"]?.let {
                                it.setOptionInputField(this, selectedOption.name, selectedOption.value)
                            }
                        }
                        return@registerForActivityResult
                    }else if (fieldName == "home_address") {
                        homeAddressCountryCode = selectedOption.value
                        mViewModel.getAddressRequirementsByCountryCode(selectedOption.value)
                    }

                    // The general case writes the picked name and value into the field that opened
                    // the picker.
                    onboardingFieldViews[fieldName]?.let {
                        it.setOptionInputField(this, selectedOption.name, selectedOption.value)
                    }
                }
            }
        }

    }

    // Opens the option picker with the remembered compound options of the selected city
    private fun openSelectedCompoundCityOptions(fieldName: String) {
        val intent = Intent(this, OnboardingOptionSelectionActivity::class.java)
        intent.putParcelableArrayListExtra(
            "extra_onboarding_field_options",
            ArrayList(selectedCompoundCityOptions ?: emptyList())
        )
        intent.putExtra("FIELD_NAME", fieldName)

        for (field in onboardingFieldViews.entries) {
            field.value.clearFocus()
        }
        optionsResultLauncher.launch(intent)
    }

    // Remembers the compound options of the selected city and opens the option picker for them,
    // adding an "Other" option when the dependency instructions extend the sub options
    private fun openSaCompoundOptions(saCompoundOptions: MutableList<Option>, stepField: StepField) {
        // "Other" is added only when the saved instructions have options equal to "sub_options"
        // and the optionsArtificiallyExtended flag set. Otherwise the city's sub-options are shown
        // unchanged.
        if (otherOptionSelectDependencyInstructions != null &&
            otherOptionSelectDependencyInstructions!!.options == "sub_options" &&
            otherOptionSelectDependencyInstructions!!.optionsArtificiallyExtended
        ) {
            if (saCompoundOptions.none { it.name == "Other" }) {
                saCompoundOptions.add(Option(name = "Other", value = "Other", subOptions = null))
            }
        }

        // The list is stored before launch, so the "Other" branch reuses it. Because "Other" is
        // already in it, that branch does not add a second one.
        selectedCompoundCityOptions = saCompoundOptions
        val intent = Intent(this, OnboardingOptionSelectionActivity::class.java)
        intent.putParcelableArrayListExtra(
            "extra_onboarding_field_options",
            ArrayList(saCompoundOptions)
        )
        intent.putExtra("FIELD_NAME", stepField.name)

        for (field in onboardingFieldViews.entries) {
            field.value.clearFocus()
        }
        optionsResultLauncher.launch(intent)
    }

    /**
     * Observers are the steps of the loading chain. Each response observer starts the next
     * request, and only the last one builds the form.
     */
    private fun setupObservers() {
        mViewModel.isLoading.observe(this) {
            // While loading, the animation is shown and the overlay is tinted. When loading ends,
            // both are cleared.
            if (it) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
            }
        }

        mViewModel.errorMessage.observe(this) {
            // Only these three exact strings are handled. Any other message is ignored here.
            when (it) {
                "Under Maintenance" -> {
                    showUnderMaintenanceView()
                }

                "session_expired" -> {
                    DialogHelper.showLogoutAlertDialog(this) {
                        handleLogout()
                    }
                }

                "Service Unavailable" -> showNoInternetView()
            }
        }

        // This response only advances the chain. Its data is read later through
        // countriesResponse.value for the country picker and prefill.
        mViewModel.countriesResponse.observe(this) {
            val authToken = AuthToken.getInstance(this)
            val accountId = authToken.getSelectedAccountId()

            if (accountId != null) {
                mViewModel.getOnboardingAccount(accountId)
            }else{
                // Without a selected account the chain cannot go on, so the screen closes.
                finish()
            }
        }

        mViewModel.onboardingAccountResponse.observe(this){ onboardingAccountResponse ->
            if (onboardingAccountResponse != null){
                // The account is stored before the step is requested. The step and address
                // observers dereference this lateinit field, so the order must stay the same.
                this.onboardingAccountResponse = onboardingAccountResponse
                mViewModel.getOnboardingStep(stepName!!)
            }
        }

        mViewModel.onboardingStepResponse.observe(this){ onboardingStepResponse ->
            if (onboardingStepResponse != null){
                // Both fields point to the same response here. The working copy is swapped for the
                // expanded version once the requirements arrive.
                this.onboardingStepResponse = onboardingStepResponse
                this.originalOnboardingStepResponse = onboardingStepResponse
                // The form is not built here. If no country code is found, no requirements request
                // is made and the form and Next button are not shown.
                var addressCountryCode: String? = null
                if (stepName != "trading_address"){
                    val homeAddressField= originalOnboardingStepResponse.data.stepFields.firstOrNull{
                        it.name == "home_address"
                    }

                    // When the step has a "home_address" field and the account's home country is
                    // non-empty, that country wins. Otherwise the registered address country is
                    // used.
                    addressCountryCode = if (homeAddressField != null && !onboardingAccountResponse.data.homeAddress.country.isNullOrEmpty()){
                        onboardingAccountResponse.data.homeAddress.country
                    }else{
                        onboardingAccountResponse.data.address.country
                    }
                }else{
                    // The trading step uses the account's trading country, or falls back to the
                    // registered address country when that is empty.
                    addressCountryCode = if (!onboardingAccountResponse.data.tradingAddress.country.isNullOrEmpty()){
                        onboardingAccountResponse.data.tradingAddress.country
                    }else{
                        onboardingAccountResponse.data.address.country
                    }
                }
                if (addressCountryCode != null) {
                    mViewModel.getAddressRequirementsByCountryCode(addressCountryCode)
                }
            }

        }

        mViewModel.errorData.observe(this){ errorData ->
            if (errorData != null) {
                // Every field name starts with an empty string, so the mapper gets a slot for each
                // field. After expansion the names include the prefixed subfields.
                val stepFields = onboardingStepResponse.data.stepFields

                val fieldErrors = stepFields.associate { field -> field.name to "" }

                val result = ErrorMapperHelper.mapErrorsToFields(errorData, fieldErrors)

                // Each view is given its own entry from the mapped result, so a field with no
                // entry gets null.
                stepFields.forEach { stepField ->
                    onboardingFieldViews[stepField.name]?.displayErrorMessage(result[stepField.name])
                }
            }
        }

        mViewModel.updateOnboardingAccountResponse().observe(this) { response ->
            if (response != null ) {
                // A successful update clears the error messages on every field before moving on.
                val stepFields = onboardingStepResponse.data.stepFields
                stepFields.forEach { stepField ->
                    onboardingFieldViews[stepField.name]?.hideErrorMessage()
                }

                // The next step opens as a new instance of this activity. This one is not
                // finished, so Back returns here.
                if (response.meta.next != null){
                    val intent = Intent(this, OnboardingProcessDetailsActivity::class.java)
                    intent.putExtra("step_name", response.meta.next)
                    intent.putExtra("is_personal_account", isPersonalAccount)

                    if (stepName == "trading_address"){
                        // The next screen receives the trading country from the account data, or
                        // the registered address country when that is empty.
                        val tradingAddressCountryCode = if (!onboardingAccountResponse.data.tradingAddress.country.isNullOrEmpty()){
                            onboardingAccountResponse.data.tradingAddress.country
                        }else{
                            onboardingAccountResponse.data.address.country
                        }
                        intent.putExtra("trading_address_country_code", tradingAddressCountryCode)
                    }else{
                        // Other steps put a null String in the extra, so the next screen's
                        // getStringExtra returns null.
                        intent.putExtra("trading_address_country_code", null as String?)
                    }

                    startActivity(intent)
                }else{
                    val authToken = AuthToken.getInstance(this)
                    val accountId = authToken.getSelectedAccountId()

                    // With no next step, the schedule-call flag is stored before completion is
                    // requested, because the completion observer reads it.
                    suggestScheduleCallActivity = response.data.suggestScheduleCall
                    mViewModel.completeOnboardingAccount(accountId!!)
                }
            }
        }

        // Builds three prefixed field lists from the same requirements. For example, a requirement
        // named "city" becomes "address.city", "trading_address.city" and "home_address.city".
        // Each requirement option's text becomes the option's name.
        mViewModel.addressRequirementsByCountryCodeResponse.observe(this) { response  ->
            if (response != null){
                val addressData = response.data.map { addressRequirementsData ->
                    StepField(
                        name =  "address.${addressRequirementsData.name}",
                        required =  addressRequirementsData.required,
                        options = addressRequirementsData.options?.map { option ->
                            Option(
                                name = option.text,
                                value = option.value,
                                subOptions = null
                            )
                        },
                        dependent = null,
                        dependencyInstructions = null,
                        autoCompletedByPrevRequest = null,
                        errors =  emptyMap(),
                        label =  addressRequirementsData.label,
                        placeholder =  addressRequirementsData.placeholder,
                        type =  addressRequirementsData.type
                    )
                }

                // The trading list always starts with a required "trading_address.country" field
                // that has no options. Form generation turns that name into a country picker.
                val tradingAddressData = mutableListOf(StepField(
                    name =  "trading_address.country",
                    required =  true,
                    options = null,
                    dependent = null,
                    dependencyInstructions = null,
                    autoCompletedByPrevRequest = null,
                    errors =  emptyMap(),
                    label =  null,
                    placeholder =  null,
                    type =  null
                )).apply {
                    addAll(
                        response.data.map { addressRequirementsData ->
                            StepField(
                                name =  "trading_address.${addressRequirementsData.name}",
                                required =  addressRequirementsData.required,
                                options = addressRequirementsData.options?.map { option ->
                                    Option(
                                        name = option.text,
                                        value = option.value,
                                        subOptions = null
                                    )
                                },
                                dependent = null,
                                dependencyInstructions = null,
                                autoCompletedByPrevRequest = null,
                                errors =  emptyMap(),
                                label =  addressRequirementsData.label,
                                placeholder =  addressRequirementsData.placeholder,
                                type =  addressRequirementsData.type
                            )
                        }
                    )
                }

                val homeAddress = originalOnboardingStepResponse.data.stepFields.firstOrNull{
                    it.name == "home_address"
                }

                // Home subfields copy dependent and dependencyInstructions from the original
                // "home_address" field. The address and trading subfields set both to null.
                val homeAddressData = response.data.map { addressRequirementsData ->
                    StepField(
                        name =  "home_address.${addressRequirementsData.name}",
                        required =  addressRequirementsData.required,
                        options = addressRequirementsData.options?.map { option ->
                            Option(
                                name = option.text,
                                value = option.value,
                                subOptions = null
                            )
                        },
                        dependent = homeAddress?.dependent,
                        dependencyInstructions = homeAddress?.dependencyInstructions,
                        autoCompletedByPrevRequest = null,
                        errors =  emptyMap(),
                        label =  addressRequirementsData.label,
                        placeholder =  addressRequirementsData.placeholder,
                        type =  addressRequirementsData.type
                    )
                }



                // An "address" or "trading_address" entry is replaced in place by its subfields.
                // For example, fields [name, address, phone] with requirements [line1, city]
                // become [name, address.line1, address.city, phone].
                val originalStepFieldList = originalOnboardingStepResponse.data.stepFields.flatMap { field ->
                    when (field.name) {
                        "address" -> addressData
                        "trading_address" -> tradingAddressData
                        else -> listOf(field) // Keep other fields unchanged
                    }
                }.toMutableList()


                // Home subfields are added at the end, and the "home_address" picker stays. They
                // are added when the user picked a home country here, or when the account's home
                // country is non-null.
                if (homeAddress != null){
                    if (homeAddressCountryCode == null){
                        if (onboardingAccountResponse.data.homeAddress.country != null) {
                            originalStepFieldList.addAll(homeAddressData)
                        }
                    }else{
                        originalStepFieldList.addAll(homeAddressData)
                    }

                }

                // Only the working copy gets the expanded list, so the original can be expanded
                // again for another country.
                this.onboardingStepResponse = originalOnboardingStepResponse.copy(
                    data = originalOnboardingStepResponse.data.copy(
                        originalStepFieldList
                    )
                )

                // Read before form generation clears the map, so the current yes or no answer
                // survives the rebuild. An empty value stays null.
                var shouldDifferentHomeAddress: Boolean? = null
                onboardingFieldViews["different_home_address"]?.let{
                    if (it.fieldValue != "") {
                        shouldDifferentHomeAddress = it.fieldValue == "true"
                    }
                }

                generateOnboardingForm(onboardingStepResponse)

                // "residence_sa" has its own prefill for the compound fields. Every other step
                // uses the shared helper with the cached countries and currencies.
                if (stepName != "residence_sa") {
                    OnboardingFormHelpers.prefillOnboardingForm(
                        context = this,
                        onboardingStepResponse = onboardingStepResponse,
                        onboardingAccountResponse = onboardingAccountResponse,
                        onboardingFieldViews,
                        supportedCountriesResponse = mViewModel.countriesResponse.value,
                        currenciesSupportedData = mViewModel.currenciesResponse.value,
                        tradingAddressCountryCode = tradingAddressCountryCode,
                        stepName = stepName,
                        shouldDifferentHomeAddress,
                        homeAddressCountryCode = homeAddressCountryCode
                    )
                } else {
                    prefillOnboardingFormForSaResidence()
                }

                // Next appears only after a form has been built and filled.
                showNextBtn()
            }
        }

        mViewModel.completeOnboardingAccountResponse().observe(this) { response ->
            if (response != null) {
                // Both targets clear the task, so Back cannot return to onboarding.
                if (suggestScheduleCallActivity == true){
                    val intent = Intent(this, ScheduleCallActivity::class.java)
                    intent.setFlags(
                        android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                                android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    startActivity(intent)
                }else{
                    val intent = Intent(this, HomeActivity::class.java)
                    intent.setFlags(
                        android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                                android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    startActivity(intent)
                }
            }
        }
    }

    private fun setupClickListeners() {
        // Finishing returns to the previous step's instance, which is still on the back stack.
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Turns the map into nested request data. For example, {"address.city": "Riga",
        // "home_address": "LV", "staying_in_sa_compound": "true", "first_name": "A"} becomes
        // address {city, country from the account}, home_address {country: "LV"},
        // staying_in_sa_compound true and first_name "A".
        mBinding.btnNext.setOnClickListener {
            hideKeyboard()
            val authToken = AuthToken.getInstance(this)
            val accountId = authToken.getSelectedAccountId()

            val data = mutableMapOf<String, Any?>()
            val addressData =  mutableMapOf<String, Any?>()
            val tradingAddressData =  mutableMapOf<String, Any?>()
            val homeAddressData =  mutableMapOf<String, Any?>()

            for ((key, field) in onboardingFieldViews) {
                field.clearFocus()
                // The extra picker is never sent. Its value is already shown by the "sa_compound"
                // view.
                if (key == "sa_compound_additional_option_select"){
                    continue
                }

                if (key.startsWith("address.")) {
                    val newKey = key.removePrefix("address.")
                    addressData[newKey] = field.fieldValue
                } else if (key.startsWith("trading_address.")) {
                    val newKey = key.removePrefix("trading_address.")
                    tradingAddressData[newKey] = field.fieldValue
                }else if (key == "home_address") {
                    //nest the country into the home address
                    homeAddressData["country"] = field.fieldValue
                }else if (key.startsWith("home_address.")) {
                    val newKey = key.removePrefix("home_address.")
                    homeAddressData[newKey] = field.fieldValue
                } else if (
                    key in listOf(
                        "different_trading_address",
                        "different_trading_name",
                        "staying_in_sa_compound",
                        "confirm_no_solicitation",
                    )
                ) {
                    // These are sent as Booleans: "true" becomes true and any other value, empty
                    // included, becomes false.
                    data[key] = field.fieldValue == "true"
                } else if (key == "different_home_address") {
                    // Three states: "" stays an empty string when unanswered, and otherwise the
                    // value becomes a Boolean.
                    data[key] = if (field.fieldValue != "") field.fieldValue == "true" else ""
                } else {
                    data[key] = field.fieldValue
                }
            }

            if (addressData.isNotEmpty()) {
                // Set after the loop, so the account's registered country replaces any "country"
                // key that came from the subfields. A null country is sent as "".
                val nationality = onboardingAccountResponse.data.address.country
                addressData["country"] = nationality ?: ""
                data["address"] = addressData
            }

            if (tradingAddressData.isNotEmpty()) {
                // Any trading subfield forces this flag to true, which overrides the checkbox
                // value from the loop. Expanded trading fields always include
                // "trading_address.country".
                data["different_trading_address"] = true
                data["trading_address"] = tradingAddressData
            }

            if (homeAddressData.isNotEmpty()){
                data["home_address"] = homeAddressData
            }

            // Uses !! on both values. The account id was already checked when loading started.
            val requestBody = OnboardingApiHelpers.createUpdateRequestBody(
                accountId!!,
                stepName!!,
                data
            )

            // When offline, nothing is sent. The form stays in the hidden main view until a retry,
            // which reloads and rebuilds it.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)){
                mViewModel.updateOnboardingAccount(accountId, requestBody)
            }else{
                showNoInternetView()
            }
        }

        mBinding.contactUsButton.setOnClickListener{
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)){
                val bottomSheet = ContactUsBottomSheetFragment()
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            }else{
                showNoInternetView()
            }
        }

        mBinding.logoutButton.setOnClickListener { handleLogout() }

        // Going back online restarts the loading chain, which rebuilds the form and prefills it
        // from the server data.
        mBinding.tryAgainButton.setOnClickListener {
            val internetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (internetAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getSupportedCountries()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // When still offline, the reconnect animation shows for 2000 ms and then hides,
                // while the no-internet view stays.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val internetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

            // Works like the no-internet retry, but also hides the maintenance view and shows the
            // no-internet view when offline.
            if (internetAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getSupportedCountries()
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

    }


    /**
     * Clears the layout and the map, then adds one entry per field name. Type checks run
     * in order, so any field with options becomes a picker even if its name is a country or
     * checkbox name.
     */
    private fun generateOnboardingForm(onboardingStepResponse: OnboardingStepResponse) {
        mBinding.dynamicOnboardingView.removeAllViews()
        onboardingFieldViews.clear()

        // Overrides the header title whenever the step contains a "different_home_address" field.
        if (onboardingStepResponse.data.stepFields.any { it.name == "different_home_address" }){
            mBinding.onboardingProcessTitleTextView.text = getString(R.string.home_residency)
        }

        for (stepField in onboardingStepResponse.data.stepFields) {
            // Later fields overwrite earlier ones, so the last non-null instructions in the list
            // are kept.
            if (stepField.dependencyInstructions !=  null){
                this@OnboardingProcessDetailsActivity.otherOptionSelectDependencyInstructions = stepField.dependencyInstructions
            }

            val customView = if (stepField.options != null) {
                OnboardingOptionsInputHelper.createOptionsInputView(
                    context = this,
                    stepField = stepField,
                    strokeColor = null,
                    addErrorTextView = if (stepField.name == "home_address") false else null,
                    onboardingAccountResponse
                ) {
                    val intent = Intent(this, OnboardingOptionSelectionActivity::class.java)
                    intent.putParcelableArrayListExtra(
                        "extra_onboarding_field_options",
                        ArrayList(stepField.options!!)
                    )
                    intent.putExtra("FIELD_NAME", stepField.name)

                    for (field in onboardingFieldViews.entries) {
                        field.value.clearFocus()
                    }
                    optionsResultLauncher.launch(intent)
                }
            } else if (listOf("country", "nationality", "trading_address.country", "citizenship").contains(stepField.name)
            ) {
                OnboardingCountryInputHelpers.createCountryInputFiled(
                    context = this,
                    stepField = stepField,
                    strokeColor = null,
                    onboardingAccountResponse = onboardingAccountResponse
                ) {
                    val intent = Intent(this, CountrySelectionWithFieldActivity::class.java)
                    // Each entry of the cached countries map becomes its own CountryData holding a
                    // one-entry map. If the countries are not loaded, the list is empty.
                    val countryDataList = mViewModel.countriesResponse.value?.data?.map {
                        CountryData(mapOf(it.key to it.value))
                    } ?: emptyList()

                    intent.putParcelableArrayListExtra(
                        "extra_supported_countries",
                        ArrayList(countryDataList)
                    )
                    intent.putExtra("FIELD_NAME", stepField.name)

                    for (field in onboardingFieldViews.entries) {
                        field.value.clearFocus()
                    }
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

                    for (field in onboardingFieldViews.entries) {
                        field.value.clearFocus()
                    }
                }
            }else if (listOf("different_trading_address", "different_trading_name", "staying_in_sa_compound", "confirm_no_solicitation").contains(stepField.name)) {
                OnboardingCheckboxInputHelper.createCheckboxInputView(
                    context = this,
                    stepField = stepField,
                    onboardingAccountResponse = onboardingAccountResponse
                ) {isChecked ->
                    onboardingFieldViews[stepField.name]?.setCheckboxState(isChecked)

                    for (field in onboardingFieldViews.entries) {
                        field.value.showDependentInputs(isChecked,  stepField.name, onboardingFieldViews)
                    }
                }
            } else if (stepField.name == "different_home_address") {
                OnboardingYesNoInputHelper.createYesNoInputView(
                    context = this,
                    stepField = stepField,
                    onboardingAccountResponse = onboardingAccountResponse
                ) {isYes ->
                    onboardingFieldViews[stepField.name]?.setYesNoInput(this, isYes)

                    for (field in onboardingFieldViews.entries) {
                        field.value.showDependentInputsBasedOnDependencyInstructions(isYes,  stepField.name, onboardingFieldViews)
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

            // Views are added in step field order. If two fields share a name, the later one
            // replaces the map entry, but both views stay in the layout.
            onboardingFieldViews[stepField.name] = customView
            mBinding.dynamicOnboardingView.addView(customView.layout)
        }
    }

    private fun showNextBtn(){
        mBinding.btnNext.visibility = (View.VISIBLE)
    }

    /**
     * Rebuilds the compound inputs from saved account data. The saved city is matched to an option
     * by name. Then the saved compound leads to one of three results: a matching sub-option gives
     * a preselected picker, an unmatched non-empty name gives the "Other" layout, and an empty one
     * gives an empty picker.
     */
    private fun prefillOnboardingFormForSaResidence(){
        val stayingInSaCompound = onboardingAccountResponse.data.stayingInSaCompound
        val saCompoundCity = onboardingAccountResponse.data.saCompoundCity
        val saCompound = onboardingAccountResponse.data.saCompound

        if (stayingInSaCompound) {
            onboardingFieldViews["staying_in_sa_compound"]?.setCheckboxState(true)

            for (field in onboardingFieldViews.entries) {
                field.value.showDependentInputs(true, "staying_in_sa_compound", onboardingFieldViews)
            }

            val saCompoundCityStepField = onboardingStepResponse.data.stepFields.firstOrNull {
                it.name == "sa_compound_city"
            }
            val saCompoundCityStepFieldOptions = saCompoundCityStepField?.options
            // If no option name matches the saved city, the city stays unset and the code skips to
            // the text-only branch at the end.
            val prefillCompoundCityOption = saCompoundCityStepFieldOptions?.firstOrNull{
                it.name == saCompoundCity
            }


            if (prefillCompoundCityOption != null){
                onboardingFieldViews["sa_compound_city"]?.setOptionInputField(this, prefillCompoundCityOption.name, prefillCompoundCityOption.value)
            }

            // A mutable copy, so the "Other" entry can be added without changing the step field's
            // options.
            val prefillCompoundCityOptionSubOptions = prefillCompoundCityOption?.subOptions?.toMutableList()

            if (!prefillCompoundCityOptionSubOptions.isNullOrEmpty()){
                val selectedCompoundCityOption = prefillCompoundCityOptionSubOptions.firstOrNull{
                    it.name == saCompound
                }

                val saCompoundStepField = onboardingStepResponse.data.stepFields.firstOrNull {
                    it.name == "sa_compound"
                }

                if (selectedCompoundCityOption != null && saCompoundStepField != null){
                    for (field in onboardingFieldViews.entries) {
                        field.value.showDependentInputs(true, "sa_compound_city", onboardingFieldViews)
                    }

                    onboardingFieldViews["sa_compound"]?.let {
                        mBinding.dynamicOnboardingView.removeView(it.layout)
                    }

                    val saCompoundInputField = OnboardingOptionsInputHelper.createOptionsInputView(
                        context = this,
                        stepField = saCompoundStepField,
                        strokeColor = null,
                        onboardingAccountResponse = onboardingAccountResponse
                    ) {
                        // The click handler keeps this list, so opening it later stores it as
                        // selectedCompoundCityOptions.
                        openSaCompoundOptions(prefillCompoundCityOptionSubOptions, saCompoundStepField)
                    }

                    onboardingFieldViews["sa_compound"] = saCompoundInputField
                    mBinding.dynamicOnboardingView.addView(saCompoundInputField.layout)
                    onboardingFieldViews["sa_compound"]?.setOptionInputField(this, selectedCompoundCityOption.name, selectedCompoundCityOption.value)
                }else if (saCompound != "" && saCompoundStepField != null){
                    // The saved compound matched no sub-option, so it is treated as an earlier
                    // "Other" entry. This list object is remembered and "Other" is added to it
                    // once.
                    selectedCompoundCityOptions = prefillCompoundCityOptionSubOptions

                    for (field in onboardingFieldViews.entries) {
                        field.value.showDependentInputs(true, "sa_compound_city", onboardingFieldViews)
                    }

                    if (selectedCompoundCityOptions!!.none { selectedCompoundOption -> selectedCompoundOption.name == "Other" }){
                        selectedCompoundCityOptions!!.add(Option(name = "Other", value = "Other", subOptions = null))
                    }

                    //remove compound select if it exists
                    onboardingFieldViews["sa_compound_additional_option_select"]?.let {
                        mBinding.dynamicOnboardingView.removeView(it.layout)
                    }

                    val additionalOptionSelectInputField = OnboardingOptionsInputHelper.createOptionsInputView(
                        context = this,
                        stepField = saCompoundStepField,
                        strokeColor = null,
                        onboardingAccountResponse = onboardingAccountResponse
                    ) {
                        openSelectedCompoundCityOptions("sa_compound_additional_option_select")
                    }
                    onboardingFieldViews["sa_compound_additional_option_select"] = additionalOptionSelectInputField
                    // The extra picker shows "Other", and the saved name goes into the text field
                    // below.
                    onboardingFieldViews["sa_compound_additional_option_select"]?.setOptionInputField(this, "Other", "Other")
                    mBinding.dynamicOnboardingView.addView(additionalOptionSelectInputField.layout)


                    onboardingFieldViews["sa_compound"]?.let {
                        mBinding.dynamicOnboardingView.removeView(it.layout)
                    }

                    val saCompoundInputField = OnboardingInputHelpers.createStringInputField(
                        context = this,
                        stepField = saCompoundStepField,
                        strokeColor = null,
                        addErrorTextView = true,
                        additionalHintText = "Please specify compound name",
                        onboardingAccountResponse
                    )

                    onboardingFieldViews["sa_compound"] = saCompoundInputField
                    mBinding.dynamicOnboardingView.addView(saCompoundInputField.layout)

                    for (field in onboardingFieldViews.entries) {
                        field.value.showDependentInputs(true, "sa_compound_city", onboardingFieldViews)
                    }

                    // The text is set only after the new text field is in the map.
                    onboardingFieldViews["sa_compound"]?.setEditTextValue(saCompound)
                }else if(saCompoundStepField != null){
                    for (field in onboardingFieldViews.entries) {
                        field.value.showDependentInputs(true, "sa_compound_city", onboardingFieldViews)
                    }

                    onboardingFieldViews["sa_compound"]?.let {
                        mBinding.dynamicOnboardingView.removeView(it.layout)
                    }

                    val saCompoundInputField = OnboardingOptionsInputHelper.createOptionsInputView(
                        context = this,
                        stepField = saCompoundStepField,
                        strokeColor = null,
                        onboardingAccountResponse = onboardingAccountResponse
                    ) {
                        openSaCompoundOptions(prefillCompoundCityOptionSubOptions, saCompoundStepField)
                    }

                    onboardingFieldViews["sa_compound"] = saCompoundInputField
                    mBinding.dynamicOnboardingView.addView(saCompoundInputField.layout)
                }
            }else if (saCompound != ""){
                for (field in onboardingFieldViews.entries) {
                    field.value.showDependentInputs(true, "sa_compound_city", onboardingFieldViews)
                }

                onboardingFieldViews["sa_compound"]?.setEditTextValue(saCompound)
            }
        } else {
            // When the account is not staying in a compound, the checkbox is unticked and false is
            // passed to every view.
            onboardingFieldViews["staying_in_sa_compound"]?.setCheckboxState(false)

            for (field in onboardingFieldViews.entries) {
                field.value.showDependentInputs(false, "staying_in_sa_compound", onboardingFieldViews)
            }
        }
    }

    /**
     * This and showUnderMaintenanceView each show exactly one of the three full-screen views.
     */
    private fun showNoInternetView(){
        mBinding.mainView.visibility = (View.GONE)
        mBinding.underMaintenanceView.visibility = (View.GONE)
        mBinding.noInternetView.visibility = (View.VISIBLE)
    }

    private fun showUnderMaintenanceView(){
        mBinding.mainView.visibility = (View.GONE)
        mBinding.noInternetView.visibility = (View.GONE)
        mBinding.underMaintenanceView.visibility = (View.VISIBLE)
    }

    fun handleLogout() {
        val authToken = AuthToken.getInstance(this)

        // Local tokens are cleared first. Navigation waits for the messaging token deletion, and
        // the complete listener runs on success and on failure alike.
        authToken.clearTokens()
        val messaging = FirebaseMessaging.getInstance()

        messaging.deleteToken()
            .addOnCompleteListener { task ->
                val intent = Intent(this, FirstActivity::class.java)
                // Clearing the task removes every onboarding screen, so Back cannot return to
                // them.
                intent.setFlags(
                    android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                            android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                startActivity(intent)
                finish()
            }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root's window token covers whichever field has focus.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Treats the keyboard as open when more than 15% of the root's height is hidden. For example,
     * a root of 2000 px with a visible bottom of 1200 hides 800, which is over 300, so the margin
     * becomes 250. A bottom of 1900 hides 100, so the margin becomes 0.
     */
    private fun setupKeyboardListener() {
        val root = mBinding.root
        val scrollView = mBinding.nestedScrollView

        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)

            val screenHeight = root.height
            val keypadHeight = screenHeight - rect.bottom

            if (keypadHeight > screenHeight * 0.15) {
                // The margin is in pixels, so the same 250 covers less space on denser screens.
                adjustBottomMargin(scrollView, 250)
            } else {
                adjustBottomMargin(scrollView, 0)
            }
        }
    }

    private fun adjustBottomMargin(view: View, bottomMargin: Int) {
        // The cast requires the scroll view's parent to give it margin layout params. Other params
        // would throw.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Every new layout calls the global layout listener again, so an unchanged margin must
        // not request one.
        if (params.bottomMargin == bottomMargin) return
        params.bottomMargin = bottomMargin
        view.layoutParams = params
    }
}
