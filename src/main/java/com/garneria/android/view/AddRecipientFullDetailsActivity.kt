/*
 * Collects a new recipient's bank account details on a form whose input fields are built at
 * runtime from a server description of what each country and currency requires. The view model
 * loads supported currencies, countries and that field description, and observers store the
 * results. Whenever a country is picked, or a currency is picked or preselected while a country is
 * already set, setupWholeView rebuilds the form, either as one plain list or as local,
 * international and combined tabs. Each generated field writes its text into a per-tab map and
 * re-checks whether Next can be enabled. Next turns the active tab's map into a BeneficiaryBody
 * and asks the view model to validate it. The validation observer then either shows field errors
 * or opens the second step, whose success is passed back to this screen's caller.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.adapters.BankAccountFieldDetails
import com.garneria.android.adapters.BankAccountFieldRequirements
import com.garneria.android.adapters.CurrenciesBankAccountFieldsResponse
import com.garneria.android.data.AvailableGroups
import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.CountryData
import com.garneria.android.data.CurrencyItem
import com.garneria.android.databinding.ActivityAddRecipientFullDetailsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AddRecipientFullDetailsActivityViewModel
import com.garneria.android.view_model.AddRecipientFullDetailsActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.ErrorMapperHelper
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

/**
 * Connectivity, maintenance, server-error and expired-session states each swap in their own
 * full-screen view or dialog. The request codes 111, 112 and 113 keep apart the results of the
 * second step, the currency picker and the country picker in onActivityResult.
 */
class AddRecipientFullDetailsActivity : BaseAuthActivity()  {
    private lateinit var mBinding: ActivityAddRecipientFullDetailsBinding
    private lateinit var mViewModel: AddRecipientFullDetailsActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding// For loading view
    private lateinit var reconnectBinding: ReconnectLayoutBinding// For reconnecting view
    /**
     * Holds the last non-null field description delivered by the view model. It stays
     * uninitialised until the first response arrives, so setupWholeView checks isInitialized and
     * returns without building anything before then.
     */
    private lateinit var currenciesBankAccountFieldsResponse: CurrenciesBankAccountFieldsResponse

    /**
     * Each of these is rebuilt from its tab's values when Next is pressed. It is read again when
     * the validation result arrives, and whichever tab is active at that moment decides which body
     * goes to the second step.
     */
    private var beneficiaryBodyLocal: BeneficiaryBody? = null
    private var beneficiaryBodyInternational: BeneficiaryBody? = null
    private var beneficiaryBodyBoth: BeneficiaryBody? = null

    /**
     * Currency code from the SELECTED_CURRENCY extra, or null. When it is set, the currency
     * selector is filled and locked as soon as the supported currencies arrive, and the code is
     * also forwarded to the second step.
     */
    private var preSelectedCurrencyCode: String? = null

    /**
     * One vertical container per tab, created once in onCreate and refilled by setupWholeView.
     * Only one of them is attached to dynamicFieldsContainer at a time.
     */
    private lateinit var localMenuView: LinearLayout
    private lateinit var internationalMenuView: LinearLayout
    private lateinit var bothMenuView: LinearLayout

    /**
     * Field codes for which an input was created, rebuilt on every setupWholeView. The
     * international and both lists are only assigned on the tabbed path, so they stay
     * uninitialised while only the plain form has been built.
     */
    private lateinit var localRequiredFields: List<String>
    private lateinit var internationalRequiredFields: List<String>
    private lateinit var bothRequiredFields: List<String>

    /**
     * Codes of the chosen currency and country; both start null. The reconnect and retry paths
     * reload the initial data only while no currency is chosen, so an existing choice and the form
     * built from it are left as they are.
     */
    private var selectedCurrency1: String? = null
    private var selectedCountry1: String? = null

    /**
     * Selects which tab's maps Next and the validation observer use: "local", "international" or
     * "both". setupWholeView resets it to "local", which is also the key used by the plain,
     * untabbed form.
     */
    private var activeTab = "local"

    /**
     * Maps each field code to the red error label under that field, with one map per tab.
     * displayErrors looks server errors up here, so a reported code that has no entry is silently
     * skipped.
     */
    private val editTextLocalErrorMap = mutableMapOf<String, TextView>()
    private val editTextInternationalErrorMap = mutableMapOf<String, TextView>()
    private val editTextBothErrorMap = mutableMapOf<String, TextView>()

    /**
     * Maps each field code to the current text of that field, with one map per tab. Every entry
     * starts as an empty string, which keeps Next disabled until each field has text;
     * mapEditTextValues reads these maps to build the request.
     */
    val editTextValuesLocal = mutableMapOf<String, String>()
    val editTextValuesInternational = mutableMapOf<String, String>()
    val editTextValuesBoth = mutableMapOf<String, String>()


    companion object {
        const val REQUEST_CODE_SELL_CURRENCY = 112
        const val REQUEST_CODE_COUNTRY = 113
    }

    private val RECIPIENT_ADDED_REQUEST_CODE = 111


    /**
     * Result of the previous connectivity check. It starts as true, so the first broadcast after
     * onStart can restore the page if the no-internet view is showing.
     */
    private var wasNoInternet = true

    /**
     * The receiver is registered here and removed in onStop, so connectivity changes are handled
     * only while the screen is started.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * Reacts to connectivity broadcasts. It restores the main view only when the previous check
     * had no network, the network is now back and the no-internet view is on screen. A broadcast
     * that arrives while the form is already showing therefore triggers no reload.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNetworkNotAvailable = !NetworkAvailabilityHelper.isNetworkAvailable(this@AddRecipientFullDetailsActivity)

            // Reconnect view
            if (wasNoInternet && !isNetworkNotAvailable && mBinding.noInternetView.visibility == View.VISIBLE) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                // The initial data is requested again only while no currency has been chosen.
                if (selectedCurrency1==null) {
                    mViewModel.getSupportedCurrencies()
                    mViewModel.getSupportedCountries()
                    mViewModel.getCurrenciesBankAccountFields()
                }
            }
            // Stored after the check so that the next broadcast is compared against this one.
            wasNoInternet = isNetworkNotAvailable
        }
    }
    /**
     * Inflates the layout, prepares the loading and reconnect overlays, installs the
     * keyboard-dismiss touch handler and creates the three tab containers. It then sets the
     * content view and hands over to initializeViewModel, which starts the data loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAddRecipientFullDetailsBinding.inflate(LayoutInflater.from(this))
        // Both overlay bindings are bound against the same root, so their views are part of the
        // main layout rather than separate windows.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val isDarkTheme = isSystemInDarkTheme(this)
        // Picks the dark or light animation asset from the night-mode flag. The animation is
        // started and looped but stays hidden until the loading observer shows it.
        val animationRes = if (isDarkTheme) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationRes)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE

        // Set background to transparent for full-screen overlay
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        // The reconnect banner also animates continuously while hidden. The retry paths show it
        // for 2000 ms when the network is still missing.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE
        // Set up touch listener for dismissing keyboard
        mBinding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // On a press outside the focused text field, the keyboard is hidden and focus is
                // cleared. The check compares the touch's raw coordinates with the field's global
                // visible rectangle, and touches that land inside the field are left alone.
                currentFocus?.let { view ->
                    if (view is EditText) {
                        val rect = android.graphics.Rect()
                        view.getGlobalVisibleRect(rect)
                        if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            hideKeyboard()
                            view.clearFocus()
                        }
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so normal event handling continues
            // after the keyboard check.
            false
        }
        // The tab containers are plain vertical LinearLayouts created in code. The setup*View
        // methods fill them, and the tab handlers swap them into dynamicFieldsContainer.
        localMenuView= LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        internationalMenuView= LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        bothMenuView= LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }



        setContentView(mBinding.root)
        // Called after setContentView, because the launched block may switch mainView and
        // noInternetView straight away.
        initializeViewModel()
    }
    /**
     * Hides the soft keyboard using the root view's window token, so it works whichever field
     * currently has focus.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Returns true only when the night bits of uiMode equal UI_MODE_NIGHT_YES. Any other value,
     * including an undefined night mode, counts as light.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val nightMode = context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
        return nightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES
    }
    private fun initializeViewModel() {

        // The factory lambda runs only when the view model is first created. Each of the three
        // repositories is given the application.
        val viewModel by viewModels<AddRecipientFullDetailsActivityViewModel> {
            val currencyRepository = CurrencyRepository(application)
            val countriesRepository = CountriesRepositories(application)
            val beneficiariesRepository= BeneficiariesRepository(application)

            AddRecipientFullDetailsActivityViewModelFactory(
                currencyRepository,
                countriesRepository,
                beneficiariesRepository
            )
        }
        // Read before the observers are attached, because the supported-currencies observer checks
        // it.
        preSelectedCurrencyCode = intent.getStringExtra("SELECTED_CURRENCY")

        // Accessing viewModel here triggers its lazy creation. Observers and listeners are set up
        // before any load is requested. Without network, the no-internet view replaces the form
        // and nothing is fetched until a retry or a connectivity broadcast.
        lifecycleScope.launch {
            mViewModel = viewModel

            // Set up observers and click listeners
            setupObservers()
            setupClickListeners()
            // setupEditText only wires the close button, which finishes the activity.
            setupEditText()
            // Check network availability
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@AddRecipientFullDetailsActivity)) {
                mViewModel.getSupportedCurrencies()
                mViewModel.getSupportedCountries()
                mViewModel.getCurrenciesBankAccountFields()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Attaches every view-model observer, all tied to this activity's lifecycle. Loading state,
     * error strings, the field description, the currency list and the validation result each drive
     * a different part of the screen.
     */
    private fun setupObservers() {
        // Observe loading state
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, com.garneria.android.R.color.overlayBackground)
                )
                mBinding.root.isClickable = false
                mBinding.addRecipientAccountDetailsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.root.isClickable = true
                mBinding.addRecipientAccountDetailsScreen.visibility = View.VISIBLE
            }
        }

        // Observe error messages
        mViewModel.errorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "Internal Server Error" -> showServerError()
                "session_expired" -> showLogoutAlertDialog()
            }
        }
        // Observe loading state
        mViewModel.isLoadingValidate.observe(this) { }
        // Stores the field description. If a country is already chosen, the form is rebuilt at
        // once; otherwise it waits for the country picker. A null value leaves any earlier
        // description in place.
        mViewModel.getCurrenciesBankAccountFieldsResponse.observe(this) { response ->
            response?.let {
                currenciesBankAccountFieldsResponse = it
                if (selectedCountry1 != null) {
                    setupWholeView()
                }
            }
        }
        // Observe error messages
        mViewModel.errorMessageValidateBeneficiary.observe(this) { errorMessage ->
            when (errorMessage) {
                "session_expired" -> showLogoutAlertDialog()
            }
        }
        // Once the currency list arrives, a currency passed in by the caller is applied. If the
        // list has no matching code, the selector is left untouched.
        mViewModel.supportedCurrenciesData.observe(this) { currencies ->
            currencies?.let {
                if (preSelectedCurrencyCode != null) {
                    setupPreselectedCurrency()
                }
            }
        }
        // Receives the server's answer to a Next press. ErrorMapperHelper maps it onto the active
        // tab's field codes, and any mapped error is shown under its field, which ends the flow
        // there. An empty map is treated as success: the body built for that tab goes to
        // RecipientDetailsSecondStepActivity under RECIPIENT_ADDED_REQUEST_CODE. Any activeTab
        // other than "local" or "both" uses the international maps.
        mViewModel.errorDataValidateBeneficiary.observe(this) { errorData ->
            if (activeTab == "local") {
                val errorMap = ErrorMapperHelper.mapErrorsToFields(errorData, editTextValuesLocal)
                if (errorMap.isNotEmpty()) {
                    displayErrors(errorMap, editTextLocalErrorMap)
                } else {
                    val intent = Intent(
                        this@AddRecipientFullDetailsActivity,
                        RecipientDetailsSecondStepActivity::class.java
                    )
                    intent.putExtra("BENEFICIARY_BODY", beneficiaryBodyLocal as Parcelable?)
                    // The PRESELECTED_COUNTRY extra carries the preselected currency code, which
                    // may be null.
                    intent.putExtra("PRESELECTED_COUNTRY", preSelectedCurrencyCode)
                    startActivityForResult(intent, RECIPIENT_ADDED_REQUEST_CODE)
                }
            } else if (activeTab == "both") {
                val errorMap = ErrorMapperHelper.mapErrorsToFields(errorData, editTextValuesBoth)
                if (errorMap.isNotEmpty()) {
                    displayErrors(errorMap, editTextBothErrorMap)
                } else {
                    val intent = Intent(
                        this@AddRecipientFullDetailsActivity,
                        RecipientDetailsSecondStepActivity::class.java
                    )
                    intent.putExtra("BENEFICIARY_BODY", beneficiaryBodyBoth as Parcelable?)
                    intent.putExtra("PRESELECTED_COUNTRY", preSelectedCurrencyCode)
                    startActivityForResult(intent, RECIPIENT_ADDED_REQUEST_CODE)
                }
            } else {
                val errorMap = ErrorMapperHelper.mapErrorsToFields(errorData, editTextValuesInternational)
                if (errorMap.isNotEmpty()) {
                    displayErrors(errorMap, editTextInternationalErrorMap)
                } else {
                    val intent = Intent(
                        this@AddRecipientFullDetailsActivity,
                        RecipientDetailsSecondStepActivity::class.java
                    )
                    intent.putExtra("BENEFICIARY_BODY", beneficiaryBodyInternational as Parcelable?)
                    intent.putExtra("PRESELECTED_COUNTRY", preSelectedCurrencyCode)
                    startActivityForResult(intent, RECIPIENT_ADDED_REQUEST_CODE)
                }
            }
        }


    }

    /**
     * Shows each mapped message in that field's error label, replacing the default blank-field
     * text, and makes the label visible. Codes with no label in the given map are skipped. Labels
     * that errorMap does not name keep their current visibility.
     */
    private fun displayErrors(
        errorMap: Map<String, String>,
        editTextErrorMap: Map<String, TextView>
    ) {
        errorMap.forEach { (field, errorMessage) ->
            val errorTextView = editTextErrorMap[field]
            errorTextView?.apply {
                text = errorMessage
                visibility = View.VISIBLE
            }
        }
    }

    private fun setupEditText() {
        mBinding.addRecipientAccountDetailsCloseBtn.setOnClickListener {
            finish()
        }
    }

    private fun setupClickListeners() {
        // Opens the currency picker with the loaded currency list and the selection type "sell12".
        // Until that list has loaded, a tap does nothing.
        mBinding.addRecipientAccountDetailsSelectCurrency.setOnClickListener {
            val intent = Intent(this@AddRecipientFullDetailsActivity, CurrencySelectionActivity::class.java)
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            if (supportedCurrencies != null) {
                intent.putParcelableArrayListExtra("extra_supported_currencies", ArrayList(supportedCurrencies))
                intent.putExtra("extra_selection_type", "sell12")
                startActivityForResult(intent, REQUEST_CODE_SELL_CURRENCY)
            }
        }

        mBinding.addRecipientAccountDetailsSelectCountry.setOnClickListener {
            val intent = Intent(this@AddRecipientFullDetailsActivity, CountrySelectionActivity::class.java)

            // Each entry of the countries map becomes its own CountryData holding a single
            // key-value pair. Before the countries have loaded, an empty list is sent and the
            // picker still opens.
            val supportedCountriesList = mViewModel.getCountriesResponse.value?.data?.map { entry ->
                CountryData(mapOf(entry.key to entry.value))
            } ?: emptyList()

            intent.putParcelableArrayListExtra("extra_supported_countries", ArrayList(supportedCountriesList))
            startActivityForResult(intent, REQUEST_CODE_COUNTRY)
        }

        // Local tab: bolds its own label in the primary colour and dims the other two. It then
        // makes localMenuView the only child of dynamicFieldsContainer and re-evaluates Next from
        // the local values, because each tab tracks its own fill state.
        mBinding.addRecipientTabMenuLocal.setOnClickListener {
            mBinding.addRecipientTabMenuLocal.setBackgroundResource(R.drawable.active_tab_background)
            activeTab = "local"
            localMenuView.visibility=View.VISIBLE
            mBinding.addRecipientTabMenuLocal.setTextColor(ContextCompat.getColor(this@AddRecipientFullDetailsActivity, R.color.primaryTextColor))
            mBinding.addRecipientTabMenuLocal.setTypeface(ResourcesCompat.getFont(this@AddRecipientFullDetailsActivity, R.font.lato_bold))
            mBinding.addRecipientTabMenuInternational.setTextColor(ContextCompat.getColor(this@AddRecipientFullDetailsActivity, R.color.subTextColor))
            mBinding.addRecipientTabMenuInternational.setTypeface(ResourcesCompat.getFont(this@AddRecipientFullDetailsActivity, R.font.lato_regular))
            mBinding.addRecipientTabMenuBoth.setTextColor(ContextCompat.getColor(this@AddRecipientFullDetailsActivity, R.color.subTextColor))
            mBinding.addRecipientTabMenuBoth.setTypeface(ResourcesCompat.getFont(this@AddRecipientFullDetailsActivity, R.font.lato_regular))
            mBinding.addRecipientTabMenuInternational.setBackgroundResource(android.R.color.transparent)
            mBinding.addRecipientTabMenuBoth.setBackgroundResource(android.R.color.transparent)


            internationalMenuView.visibility=View.GONE
            bothMenuView.visibility=View.GONE
            // The container is cleared first because localMenuView may already be attached there,
            // and adding a view that still has a parent throws an IllegalStateException.
            mBinding.dynamicFieldsContainer.removeAllViews()
            mBinding.dynamicFieldsContainer.addView(localMenuView)
            validateEditTexts(editTextValuesLocal)
        }
        // International tab: same styling swap as the local tab. It shows internationalMenuView
        // and re-checks Next against the international values only.
        mBinding.addRecipientTabMenuInternational.setOnClickListener {
            mBinding.addRecipientTabMenuInternational.setBackgroundResource(R.drawable.active_tab_background)
            localMenuView.visibility=View.GONE
            mBinding.addRecipientTabMenuInternational.setTextColor(ContextCompat.getColor(this@AddRecipientFullDetailsActivity, R.color.primaryTextColor))
            mBinding.addRecipientTabMenuInternational.setTypeface(ResourcesCompat.getFont(this@AddRecipientFullDetailsActivity, R.font.lato_bold))
            mBinding.addRecipientTabMenuLocal.setTextColor(ContextCompat.getColor(this@AddRecipientFullDetailsActivity, R.color.subTextColor))
            mBinding.addRecipientTabMenuLocal.setTypeface(ResourcesCompat.getFont(this@AddRecipientFullDetailsActivity, R.font.lato_regular))
            mBinding.addRecipientTabMenuBoth.setTextColor(ContextCompat.getColor(this@AddRecipientFullDetailsActivity, R.color.subTextColor))
            mBinding.addRecipientTabMenuBoth.setTypeface(ResourcesCompat.getFont(this@AddRecipientFullDetailsActivity, R.font.lato_regular))
            mBinding.addRecipientTabMenuLocal.setBackgroundResource(android.R.color.transparent)
            mBinding.addRecipientTabMenuBoth.setBackgroundResource(android.R.color.transparent)
            internationalMenuView.visibility=View.VISIBLE
            bothMenuView.visibility=View.GONE
            activeTab = "international"
            mBinding.dynamicFieldsContainer.removeAllViews()
            mBinding.dynamicFieldsContainer.addView(internationalMenuView)
            validateEditTexts(editTextValuesInternational)
        }
        // Combined tab: same pattern, showing bothMenuView and re-checking Next against the
        // combined values. That tab has its own inputs, so text typed on another tab is not
        // carried over.
        mBinding.addRecipientTabMenuBoth.setOnClickListener {
            mBinding.addRecipientTabMenuBoth.setBackgroundResource(R.drawable.active_tab_background)
            localMenuView.visibility=View.GONE
            mBinding.addRecipientTabMenuBoth.setTextColor(ContextCompat.getColor(this@AddRecipientFullDetailsActivity, R.color.primaryTextColor))
            mBinding.addRecipientTabMenuBoth.setTypeface(ResourcesCompat.getFont(this@AddRecipientFullDetailsActivity, R.font.lato_bold))
            mBinding.addRecipientTabMenuLocal.setTextColor(ContextCompat.getColor(this@AddRecipientFullDetailsActivity, R.color.subTextColor))
            mBinding.addRecipientTabMenuLocal.setTypeface(ResourcesCompat.getFont(this@AddRecipientFullDetailsActivity, R.font.lato_regular))
            mBinding.addRecipientTabMenuInternational.setTextColor(ContextCompat.getColor(this@AddRecipientFullDetailsActivity, R.color.subTextColor))
            mBinding.addRecipientTabMenuInternational.setTypeface(ResourcesCompat.getFont(this@AddRecipientFullDetailsActivity, R.font.lato_regular))
            mBinding.addRecipientTabMenuLocal.setBackgroundResource(android.R.color.transparent)
            mBinding.addRecipientTabMenuInternational.setBackgroundResource(android.R.color.transparent)
            internationalMenuView.visibility=View.GONE
            bothMenuView.visibility=View.VISIBLE
            activeTab = "both"
            mBinding.dynamicFieldsContainer.removeAllViews()
            mBinding.dynamicFieldsContainer.addView(bothMenuView)
            validateEditTexts(editTextValuesBoth)
        }

        // Builds a fresh body from the active tab's values and asks the view model to validate it,
        // and the answer arrives through errorDataValidateBeneficiary. Without network nothing is
        // sent and the no-internet view is shown. Each !! follows an assignment of a non-null body
        // on the line before.
        mBinding.buttonNext1.setOnClickListener {
            hideKeyboard()
            if (activeTab == "local") {
                beneficiaryBodyLocal=null
                beneficiaryBodyLocal = mapEditTextValues(editTextValuesLocal)
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@AddRecipientFullDetailsActivity)) {
                    mViewModel.getBeneficiaryValidate(beneficiaryBodyLocal!!)
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            } else if (activeTab == "both") {
                beneficiaryBodyBoth=null
                beneficiaryBodyBoth = mapEditTextValues(editTextValuesBoth)
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@AddRecipientFullDetailsActivity)) {
                    mViewModel.getBeneficiaryValidate(beneficiaryBodyBoth!!)
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            } else {
                beneficiaryBodyInternational=null
                beneficiaryBodyInternational = mapEditTextValues(editTextValuesInternational)
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@AddRecipientFullDetailsActivity)) {
                    mViewModel.getBeneficiaryValidate(beneficiaryBodyInternational!!)
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            }
        }
        // Listeners for "Try Again" buttons
        mBinding.tryAgainButton.setOnClickListener {
            // Retry from the no-internet view. With the network back, it shows the form and
            // reloads the three lists if no currency is chosen yet. Otherwise it flashes the
            // reconnect banner for 2000 ms and stays on the no-internet view.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@AddRecipientFullDetailsActivity)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (selectedCurrency1==null) {
                    mViewModel.getSupportedCurrencies()
                    mViewModel.getSupportedCountries()
                    mViewModel.getCurrenciesBankAccountFields()
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
        // Retry from the maintenance view, following the same steps. When the network is missing,
        // the user is moved to the no-internet view instead of staying on maintenance.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@AddRecipientFullDetailsActivity)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                if (selectedCurrency1==null) {
                    mViewModel.getSupportedCurrencies()
                    mViewModel.getSupportedCountries()
                    mViewModel.getCurrenciesBankAccountFields()
                }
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
     * Fills every BeneficiaryBody field from the values map, using an empty string for codes that
     * the active form did not have. country_code reads the key "country". Country and currency
     * come from the selections, not the map, and toString turns a null selection into the text
     * "null". Example: a form holding only account_number and sort_code yields those two values
     * plus the selections, with empty strings everywhere else.
     */
    private fun mapEditTextValues(editTextValues: Map<String, String>): BeneficiaryBody {
        return BeneficiaryBody(
            nickname = editTextValues["nickname"] ?: "",
            type = editTextValues["type"] ?: "",
            first_name = editTextValues["first_name"] ?: "",
            last_name = editTextValues["last_name"] ?: "",
            company_name = editTextValues["company_name"] ?: "",
            bank_account_country = selectedCountry1.toString(),
            currency = selectedCurrency1.toString(),
            email = editTextValues["email"] ?: "",
            account_number = editTextValues["account_number"] ?: "",
            sort_code = editTextValues["sort_code"] ?: "",
            iban = editTextValues["iban"] ?: "",
            bic_swift = editTextValues["bic_swift"] ?: "",
            aba = editTextValues["aba"] ?: "",
            bsb = editTextValues["bsb"] ?: "",
            routing_number = editTextValues["routing_number"] ?: "",
            cnaps = editTextValues["cnaps"] ?: "",
            bank_branch_number = editTextValues["bank_branch_number"] ?: "",
            cpf_cnpj = editTextValues["cpf_cnpj"] ?: "",
            telephone = editTextValues["telephone"] ?: "",
            bank_code = editTextValues["bank_code"] ?: "",
            id_number = editTextValues["id_number"] ?: "",
            account_type = editTextValues["account_type"] ?: "",
            line1 = editTextValues["line1"] ?: "",
            line2 = editTextValues["line2"] ?: "",
            city = editTextValues["city"] ?: "",
            country_code = editTextValues["country"] ?: "",
            state = editTextValues["state"] ?: "",
            postal_code = editTextValues["postal_code"] ?: ""
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The three request codes are handled independently. A result other than RESULT_OK, or one
        // with missing extras, changes nothing.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELL_CURRENCY && resultCode == Activity.RESULT_OK) {
            // A picked currency replaces the prompt with its flag and "CODE - name" and reveals
            // the country selector. The form is rebuilt only if a country is already set.
            val selectedCurrencyObject = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
            selectedCurrencyObject?.let {
                selectedCurrency1 = it.code
                mBinding.addRecipientAccountDetailsSelectCurrencyText.visibility = View.GONE
                val currencyImage = getCurrencyImage(it.code)
                mBinding.addRecipientAccountDetailsCurrencyFlag.setImageDrawable(currencyImage)
                mBinding.addRecipientAccountDetailsCurrencyFlag.visibility = View.VISIBLE
                mBinding.addRecipientAccountDetailsCurrencyName.visibility=View.VISIBLE
                mBinding.addRecipientAccountDetailsCurrencyName.text = "${it.code} - ${it.name}"
                mBinding.textViewAccountHeldIn.visibility=View.VISIBLE
                mBinding.addRecipientAccountDetailsSelectCountry.visibility=View.VISIBLE
                if (selectedCountry1!=null){
                    setupWholeView()
                }
            }
        }
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK) {
            // Both the code and the display name must be present. The country is then stored and
            // the form rebuilt unconditionally, even if no currency has been chosen yet.
            val selectedCountry = data?.getStringExtra("extra_selected_country")
            val selectedCountryName = data?.getStringExtra("extra_selected_country_name")
            if (selectedCountry != null && selectedCountryName != null) {
                selectedCountry1=selectedCountry.toString()
                mBinding.addRecipientAccountDetailsSelectCountryText.visibility = View.GONE
                val countryImage = getCountryImage(selectedCountry)
                mBinding.addRecipientAccountDetailsCountryFlag.setImageDrawable(countryImage)
                mBinding.addRecipientAccountDetailsCountryFlag.visibility = View.VISIBLE
                mBinding.addRecipientAccountDetailsCountryName.visibility=View.VISIBLE
                mBinding.addRecipientAccountDetailsCountryName.text = selectedCountryName.toString()
                setupWholeView()
            }
        }
        // The second step reported a created recipient. Its UUID, when present, is passed on to
        // this screen's caller with RESULT_OK, and this screen closes, so both steps leave
        // together.
        if (requestCode == RECIPIENT_ADDED_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val beneficiaryUuid = data?.getStringExtra("CREATED_BENEFICIARY_UUID")
            val recipientDirectTransferIntent= Intent().apply {
                beneficiaryUuid?.let {
                    putExtra("CREATED_BENEFICIARY_UUID", it)
                }
            }
            setResult(RESULT_OK, recipientDirectTransferIntent)
            finish()
        }
    }


    /**
     * Applies the caller's currency code once the list is loaded, matching on the currency's code.
     * The selector is filled like a normal currency pick, then disabled and marked with the locked
     * text so the currency cannot be changed here. An unknown code leaves everything as it was.
     */
    private fun setupPreselectedCurrency(){
        val supportedCurrencies = mViewModel.supportedCurrenciesData.value ?: return
        val selectedCurrencyObject = supportedCurrencies.find { it.code == preSelectedCurrencyCode }
        selectedCurrencyObject?.let {
            selectedCurrency1 = it.code
            mBinding.addRecipientAccountDetailsSelectCurrencyText.visibility = View.GONE
            val currencyImage = getCurrencyImage(it.code)
            mBinding.addRecipientAccountDetailsCurrencyFlag.setImageDrawable(currencyImage)
            mBinding.addRecipientAccountDetailsCurrencyFlag.visibility = View.VISIBLE
            mBinding.addRecipientAccountDetailsCurrencyName.visibility = View.VISIBLE
            mBinding.addRecipientAccountDetailsCurrencyName.text = "${it.code} - ${it.name}"
            mBinding.textViewAccountHeldIn.visibility = View.VISIBLE
            mBinding.addRecipientAccountDetailsSelectCountry.visibility = View.VISIBLE

            mBinding.currencyLockedText.visibility = View.VISIBLE
            mBinding.addRecipientAccountDetailsSelectCurrency.setBackgroundResource(com.garneria.android.R.drawable.account_item_background)
            mBinding.addRecipientAccountDetailsSelectCurrency.isEnabled = false
            mBinding.addRecipientAccountDetailsSelectCurrency.isClickable = false

            if (selectedCountry1 != null) {
                setupWholeView()
            }
        }
    }

    /**
     * Rebuilds the whole form for the current country and currency. All value and error maps are
     * cleared first, so text typed before a country or currency change is discarded.
     */
    private fun setupWholeView(){
        // Returns before the field description has arrived; the description observer calls this
        // again once it is stored.
        if (!::currenciesBankAccountFieldsResponse.isInitialized) return
        editTextValuesLocal.clear()
        editTextValuesInternational.clear()
        editTextValuesBoth.clear()
        editTextLocalErrorMap.clear()
        editTextInternationalErrorMap.clear()
        editTextBothErrorMap.clear()
        // The country's default field list, used by the plain form only when no currency-specific
        // list exists.
        val localFieldRequirements=getRequiredFieldsForCountry(selectedCountry1)
        // Requires the bank-account-fields response to have been stored by the observer. When it
        // has no entry for selectedCountry1, no fields are shown and Next stays disabled.
        val countryData = currenciesBankAccountFieldsResponse.data.fiatCurrencies[selectedCountry1] ?: run {
            mBinding.dynamicFieldsContainer.removeAllViews()
            mBinding.buttonNext1.isEnabled = false
            mBinding.buttonNext1.setBackgroundResource(R.drawable.disabled_button_background)
            return
        }
        val defaultRequirementsCountryData =countryData.default
        // A currency-specific entry takes priority over the country default. Once such an entry
        // exists, its groups alone decide, so a null groups value there produces the plain form
        // even if the default has groups.
        val currencySpecific=countryData.currencySpecificRequirements?.get(selectedCurrency1)
        val availableGroups = if (currencySpecific!=null){
            getGroups(currencySpecific)
        }else{
            getGroups(defaultRequirementsCountryData)
        }
        val fieldDetails = currenciesBankAccountFieldsResponse.data.fieldDetails
        // Next starts disabled on every rebuild, and only validateEditTexts enables it again.
        mBinding.dynamicFieldsContainer.removeAllViews()
        mBinding.buttonNext1.isEnabled = false
        mBinding.buttonNext1.setBackgroundResource(R.drawable.disabled_button_background)
        mBinding.buttonNext1.setTextColor(
            ContextCompat.getColor(this, R.color.disabledButtonText)
        )
        localRequiredFields = emptyList()
        activeTab = "local"
        // No groups: the tabs are hidden and a single plain list is built into localMenuView.
        // activeTab stays "local", so Next reads the local maps. Next is not re-checked here, so
        // it remains disabled until a field's text changes.
        if (availableGroups == null) {
            mBinding.dynamicFieldsContainer.removeAllViews()
            localMenuView.removeAllViews()
            mBinding.recipientDetailTab.visibility=View.GONE
            val currencySpecific1 = countryData.currencySpecificRequirements?.get(selectedCurrency1)
            setupDefaultView(currencySpecific1?.fields ?:localFieldRequirements, fieldDetails)
        } else {
            // With groups, the three tab containers are emptied and rebuilt. The local tab is then
            // clicked in code, so its styling, container swap and Next check run exactly as on a
            // user tap. If the local group has no renderable fields, its value map is empty; all()
            // is true on an empty map, so Next starts enabled.
            val localInternationalGroup =getCombinedFields(availableGroups)
            localMenuView.removeAllViews()
            internationalMenuView.removeAllViews()
            bothMenuView.removeAllViews()
            // Initialize required fields for each tab
            localRequiredFields = emptyList()
            internationalRequiredFields = emptyList()
            bothRequiredFields = emptyList()
            mBinding.recipientDetailTab.visibility=View.VISIBLE
            setupLocalView(availableGroups,fieldDetails)
            setupInternationalView(availableGroups,fieldDetails)
            setupBothView(localInternationalGroup,fieldDetails)
            mBinding.addRecipientTabMenuLocal.performClick()
        }
    }

    /**
     * Merges the local codes with the international ones in insertion order, dropping duplicates.
     * Example: local [account_number, sort_code] and international [iban, bic_swift,
     * account_number] give [account_number, sort_code, iban, bic_swift].
     */
    private fun getCombinedFields(availableGroups: AvailableGroups): List<String>{
        val combinedFields = mutableSetOf<String>()
        combinedFields.addAll(availableGroups.local)
        val uniqueInternationalFields = availableGroups.international.filter { !combinedFields.contains(it) }
        combinedFields.addAll(uniqueInternationalFields)
        return combinedFields.toList()
    }

    /**
     * Builds the plain form into localMenuView, adding a label, a framed single-line input and a
     * hidden error label for each required code that has a matching field description. Codes
     * without a description are skipped. Each input is registered in the local value and error
     * maps, and a duplicate code overwrites the earlier entry.
     */
    private fun setupDefaultView(requiredFields: List<String>, fieldDetails: List<BankAccountFieldDetails>){
        for (fieldCode in requiredFields) {
            val fieldDetail = fieldDetails.find { it.code == fieldCode }
            fieldDetail?.let {
                localRequiredFields = localRequiredFields.plus(it.code!!)
                val textView = TextView(this).apply {
                    text = it.label
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Space above and below the label
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.text_view_bottom_margin)
                        topMargin = resources.getDimensionPixelSize(R.dimen.size_twelve)
                    }
                    // Set the typeface to the custom font
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                val linearLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    setBackgroundResource(R.drawable.input_field_background)

                    // The padding values are raw pixels, not dp.
                    setPadding(40, 16, 16, 16)

                }
                // Single-line text input with sentence capitalisation and no suggestions; the
                // other builders create their inputs the same way.
                val editText = EditText(this).apply {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    maxLines = 1

                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                val errorTextView = TextView(this).apply {
                    visibility = View.GONE
                    setTextColor(Color.RED)
                    text = getString(R.string.this_field_can_t_be_blank)
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                // Starting each value as an empty string is what keeps Next disabled until this
                // field is typed in.
                editTextLocalErrorMap[it.code] = errorTextView
                editTextValuesLocal[it.code] = ""
                editText.addTextChangedListener(object : android.text.TextWatcher {
                    override fun afterTextChanged(s: android.text.Editable?) {}
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}
                    // Every text change stores the field's whole current text and re-checks all
                    // local fields at once.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        editTextValuesLocal[it.code] = s.toString()
                        validateEditTexts(editTextValuesLocal) // Reuse existing validation logic
                    }
                })
                editText.setBackgroundResource(R.drawable.edit_text_no_bottom_border)
                editText.hint = it.placeholder
                editText.tag = it.code
                linearLayout.addView(editText)
                localMenuView.addView(textView)
                localMenuView.addView(linearLayout)
                localMenuView.addView(errorTextView)
            }
        }
        // The container is not cleared here; on this path setupWholeView has already removed its
        // children.
        mBinding.dynamicFieldsContainer.addView(localMenuView)
    }

    /**
     * Builds the local tab from the group's codes, with the same input, value and error-map
     * handling as the plain form. Here each label and framed input are wrapped together in an
     * extra vertical layout, followed by the error label.
     */
    private fun setupLocalView(availableGroups: AvailableGroups, fieldDetails: List<BankAccountFieldDetails>) {
        for (fieldCode in availableGroups.local) {
            val fieldDetail = fieldDetails.find { it.code == fieldCode }
            fieldDetail?.let {
                localRequiredFields = localRequiredFields.plus(it.code!!)
                val linearLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                }
                val textView = TextView(this).apply {
                    text = it.label
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Space above and below the label
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.text_view_bottom_margin)
                        topMargin = resources.getDimensionPixelSize(R.dimen.text_view_top_margin)
                    }
                    // Set the typeface to the custom font
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                val linearLayout2 = LinearLayout(this).apply {
                    setBackgroundResource(R.drawable.input_field_background)
                    setPadding(40, 16, 16, 16)
                    orientation = LinearLayout.VERTICAL
                }
                val editText = EditText(this).apply {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    maxLines = 1
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                val errorTextView = TextView(this).apply {
                    visibility = View.GONE
                    setTextColor(Color.RED)
                    text = getString(R.string.this_field_can_t_be_blank)
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                editTextLocalErrorMap[it.code] = errorTextView
                editTextValuesLocal[it.code] = ""
                editText.addTextChangedListener(object : android.text.TextWatcher {
                    override fun afterTextChanged(s: android.text.Editable?) {}
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        editTextValuesLocal[it.code] = s.toString()
                        validateEditTexts(editTextValuesLocal) // Reuse existing validation logic
                    }
                })
                editText.setBackgroundResource(R.drawable.edit_text_no_bottom_border)
                editText.hint = it.placeholder
                editText.tag = it.code
                linearLayout2.addView(editText)
                linearLayout.addView(textView)
                linearLayout.addView(linearLayout2)
                localMenuView.addView(linearLayout)
                localMenuView.addView(errorTextView)
            }
        }
        // The local container is shown straight away, and the performClick in setupWholeView swaps
        // it in again with the tab styling.
        mBinding.dynamicFieldsContainer.removeAllViews()
        mBinding.dynamicFieldsContainer.addView(localMenuView)
    }

    /**
     * Builds the international tab from its group into internationalMenuView and the international
     * maps. The container is not attached here; it appears only when its tab is chosen.
     */
    private fun setupInternationalView(availableGroups: AvailableGroups, fieldDetails: List<BankAccountFieldDetails>) {
        for (fieldCode in availableGroups.international) {
            val fieldDetail = fieldDetails.find { it.code == fieldCode }
            fieldDetail?.let {
                internationalRequiredFields = internationalRequiredFields.plus(it.code!!)
                val linearLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                }
                val textView = TextView(this).apply {
                    text = it.label
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Space above and below the label
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.text_view_bottom_margin)
                        topMargin = resources.getDimensionPixelSize(R.dimen.text_view_top_margin)

                    }
                    // Set the typeface to the custom font
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                val linearLayout2 = LinearLayout(this).apply {
                    setBackgroundResource(R.drawable.input_field_background)
                    setPadding(40, 16, 16, 16)
                    orientation = LinearLayout.VERTICAL
                }
                val editText = EditText(this).apply {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    maxLines = 1
                    // Set the typeface to the custom font
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                val errorTextView = TextView(this).apply {
                    visibility = View.GONE
                    setTextColor(Color.RED)
                    text = getString(R.string.this_field_can_t_be_blank)
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                editTextInternationalErrorMap[it.code] = errorTextView
                editTextValuesInternational[it.code] = ""
                editText.addTextChangedListener(object : android.text.TextWatcher {
                    override fun afterTextChanged(s: android.text.Editable?) {}
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        editTextValuesInternational[it.code] = s.toString()
                        validateEditTexts(editTextValuesInternational) // Reuse existing validation logic
                    }
                })
                editText.setBackgroundResource(R.drawable.edit_text_no_bottom_border)
                editText.hint = it.placeholder
                editText.tag = it.code
                linearLayout2.addView(editText)
                linearLayout.addView(textView)
                linearLayout.addView(linearLayout2)
                internationalMenuView.addView(linearLayout)
                internationalMenuView.addView(errorTextView)
            }
        }
    }

    /**
     * Builds the combined tab from the merged code list into bothMenuView and its own maps. Its
     * inputs are separate views from those of the other tabs, so each tab keeps its own text.
     */
    private fun setupBothView(requiredFields: List<String>, fieldDetails: List<BankAccountFieldDetails>) {
        for (fieldCode in requiredFields) {
            val fieldDetail = fieldDetails.find { it.code == fieldCode }
            fieldDetail?.let {
                bothRequiredFields = bothRequiredFields.plus(it.code!!)
                val linearLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                }
                val textView = TextView(this).apply {
                    text = it.label
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Space above and below the label
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.text_view_bottom_margin)
                        topMargin = resources.getDimensionPixelSize(R.dimen.text_view_top_margin)                    }
                    // Set the typeface to the custom font
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                val linearLayout2 = LinearLayout(this).apply {
                    setBackgroundResource(R.drawable.input_field_background)
                    setPadding(40, 16, 16, 16)
                    orientation = LinearLayout.VERTICAL
                }
                val editText = EditText(this).apply {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    maxLines = 1
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                val errorTextView = TextView(this).apply {
                    visibility = View.GONE
                    setTextColor(Color.RED)
                    text = getString(R.string.this_field_can_t_be_blank)
                    val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.lato_regular)
                    typeface = customFont
                }
                editTextBothErrorMap[it.code] = errorTextView
                editTextValuesBoth[it.code] = ""
                editText.addTextChangedListener(object : android.text.TextWatcher {
                    override fun afterTextChanged(s: android.text.Editable?) {}
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        editTextValuesBoth[it.code] = s.toString()
                        validateEditTexts(editTextValuesBoth) // Reuse existing validation logic
                    }
                })
                editText.setBackgroundResource(R.drawable.edit_text_no_bottom_border)
                editText.hint = it.placeholder
                editText.tag = it.code
                linearLayout2.addView(editText)
                linearLayout.addView(textView)
                linearLayout.addView(linearLayout2)
                bothMenuView.addView(linearLayout)
                bothMenuView.addView(errorTextView)
            }
        }
    }

    /**
     * Returns null when the requirements have no groups, which selects the plain form. Otherwise a
     * missing "local" or "international" key becomes an empty list.
     */
    private fun getGroups(requirements: BankAccountFieldRequirements): AvailableGroups? {
        return requirements.groups?.let { groups ->
            AvailableGroups(
                local = groups["local"] ?: emptyList(),
                international = groups["international"] ?: emptyList()
            )
        }
    }

    /**
     * Returns the country's default field list, or an empty list when the country is null or has
     * no entry.
     */
    private fun getRequiredFieldsForCountry(countryCode: String?): List<String> {
        val fiatCurrencyInfo = currenciesBankAccountFieldsResponse.data.fiatCurrencies[countryCode]
        return fiatCurrencyInfo?.default?.fields ?: emptyList()
    }

    /**
     * Looks up a drawable named after the code. Example: "EUR" becomes "currency_eur".
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val currencyImageName = "currency_${currencyCode.lowercase()}"
        val resId = resources.getIdentifier(currencyImageName, "drawable", packageName)
        return if (resId != 0) {
            ResourcesCompat.getDrawable(resources, resId, null)
        } else {
            // getIdentifier returns 0 when no such drawable exists, and the generic "flag"
            // drawable is used instead.
            val defaultResId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, defaultResId, null)
        }
    }
    /**
     * Same lookup as the currency image, using the name prefix "country_" and the same fallback to
     * "flag".
     */
    private fun getCountryImage(countryCode: String): Drawable? {
        val currencyImageName = "country_${countryCode.lowercase()}"
        val resId = resources.getIdentifier(currencyImageName, "drawable", packageName)
        return if (resId != 0) {
            ResourcesCompat.getDrawable(resources, resId, null)
        } else {
            val defaultResId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, defaultResId, null)
        }
    }

    /**
     * Enables Next only when every value in the given map is non-empty, and emptiness is the only
     * check, so spaces count as filled. all() on an empty map is true, so a tab with no fields
     * enables Next. Example: {account_number="12", sort_code=""} keeps Next disabled, and one
     * character in sort_code enables it.
     */
    private fun validateEditTexts(editTextList:Map<String, String>) {
        val allFieldsFilled =editTextList.values.all { it.isNotEmpty() }

        if (allFieldsFilled) {
            mBinding.buttonNext1.isEnabled = true
            mBinding.buttonNext1.setBackgroundResource(R.drawable.active_button_background)
            mBinding.buttonNext1.setTextColor(
                ContextCompat.getColor(this, R.color.white)
            )
        } else {
            mBinding.buttonNext1.isEnabled = false
            mBinding.buttonNext1.setBackgroundResource(R.drawable.disabled_button_background)
            mBinding.buttonNext1.setTextColor(
                ContextCompat.getColor(this, R.color.disabledButtonText)
            )        }
    }

    /**
     * Shows only the no-internet view, hiding the form and the maintenance view.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }
    /**
     * Shows only the maintenance view, hiding the form and the no-internet view.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Non-cancelable dialog. Retry reloads the three lists when the network is up, or flashes the
     * reconnect banner for 2000 ms when it is not. Cancel closes this screen.
     */
    private fun showServerError() {
        val builder = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@AddRecipientFullDetailsActivity)) {
                    mViewModel.getSupportedCurrencies()
                    mViewModel.getSupportedCountries()
                    mViewModel.getCurrenciesBankAccountFields()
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
    /**
     * Non-cancelable dialog whose only button logs the user out.
     */
    private fun showLogoutAlertDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val alertDialog: android.app.AlertDialog = builder.create()
        alertDialog.show()
    }
    /**
     * Clears the stored tokens, then deletes the messaging token. The completion listener runs
     * whether that deletion succeeds or fails, and only then opens FirstActivity.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this@AddRecipientFullDetailsActivity, FirstActivity::class.java)
                // Starting FirstActivity in a new, cleared task removes this screen and everything
                // behind it from the back stack.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()            }    }
}
