/*
 * Shows a saved recipient's bank account details for editing and rebuilds the input form whenever
 * the destination currency or country changes. Loading starts from the recipient id in the
 * launching intent: the view model fetches the recipient, the supported currencies and the
 * countries, and their observers pick the current currency and country, then request the
 * per-country field rules that drive setupWholeView. The form has local, international and
 * combined tabs, each backed by its own value map and error-label map keyed by field code. Next
 * sends the active tab's values for validation and, when no field errors come back, opens the
 * second step, whose success result also closes this screen.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.adapters.BankAccountFieldDetails
import com.garneria.android.adapters.BankAccountFieldRequirements
import com.garneria.android.adapters.CurrenciesBankAccountFieldsResponse
import com.garneria.android.data.AvailableGroups
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.CountryData
import com.garneria.android.data.CurrencyItem
import com.garneria.android.databinding.ActivityEditRecipientFullDetailsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AddRecipientFullDetailsActivityViewModel
import com.garneria.android.view_model.AddRecipientFullDetailsActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.BankAccountFieldsHelper
import helpers.ErrorMapperHelper

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

/**
 * Expects the recipient id as the "BENEFICIARY_UUID" string extra. After the second step reports
 * success, it returns RESULT_OK to whatever started it and finishes.
 */
class EditRecipientFullDetailsActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivityEditRecipientFullDetailsBinding
    /**
     * The overlay and reconnect bindings are bound to the same root as mBinding, so they refer to
     * sub-layouts inside the main layout rather than to separate windows.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Assigned inside the coroutine in initializeViewModel. Every observer and click handler reads
     * it, which is why those are registered only after that assignment.
     */
    private lateinit var mViewModel: AddRecipientFullDetailsActivityViewModel
    /**
     * Holds "local", "international" or "both", set only by the three tab handlers. The Next
     * handler and the validation observer treat any value other than "local" or "both" as
     * international.
     */
    private var activeTab: String = "local"

    /**
     * Map each field code to the red error label created under its input, one map per tab, because
     * the same code can have an input on more than one tab. The setup*View builders fill them,
     * displayErrors reads them, and setupWholeView empties them before every rebuild.
     */
    private val editTextLocalErrorMap = mutableMapOf<String, TextView>()
    private val editTextInternationalErrorMap = mutableMapOf<String, TextView>()
    private val editTextBothErrorMap = mutableMapOf<String, TextView>()

    /**
     * Current text of every input on each tab, keyed by field code. An entry is seeded when its
     * input is built (the stored recipient value on the first build, an empty string afterwards)
     * and is then overwritten by that input's TextWatcher. validateEditTexts and mapEditTextValues
     * both read these maps.
     */
    val editTextValuesLocal = mutableMapOf<String, String>()
    val editTextValuesInternational = mutableMapOf<String, String>()
    val editTextValuesBoth = mutableMapOf<String, String>()

    /**
     * Created once in onCreate and reused for the life of the screen. setupWholeView empties and
     * refills them, and the tab handlers swap which one sits in dynamicFieldsContainer.
     */
    private lateinit var localMenuView: LinearLayout
    private lateinit var internationalMenuView: LinearLayout
    private lateinit var bothMenuView: LinearLayout

    /**
     * Collect, in display order, the field codes that received an input on each tab. Every form
     * build resets them to empty lists before filling them again.
     */
    private lateinit var localRequiredFields: List<String>
    private lateinit var internationalRequiredFields: List<String>
    private lateinit var bothRequiredFields: List<String>

    /**
     * Field rules from the view model, set only in its observer. setupWholeView reads this
     * property, so it must be set before that method runs. The retry button and the connectivity
     * receiver use isInitialized to decide whether this fetch still has to run.
     */
    private lateinit var currenciesBankAccountFieldsResponse: CurrenciesBankAccountFieldsResponse

    /**
     * Stays true until the user picks a currency or a country in onActivityResult. While true, new
     * inputs are prefilled from the stored recipient. After that, rebuilt inputs start blank and
     * their value-map entries are empty strings.
     */
    private var initialDisplay = true

    /**
     * Filled from the stored recipient by filterCurrency and filterCountry, or from the picker
     * screens in onActivityResult. countrySelected is also the key setupWholeView uses to look up
     * field rules.
     */
    private var currencySelected: String? = null
    private var countrySelected: String? = null

    /**
     * The recipient as loaded. Its names, type, email and address are copied unchanged into every
     * body built on Next, and its bank fields prefill the first form build.
     */
    private var beneficiary: Beneficiary? = null

    /**
     * The last body built for validation from each tab. The validation observer keeps it so it can
     * hand the matching body to the second step when no errors come back.
     */
    private var beneficiaryBodyLocal: BeneficiaryBody? = null
    private var beneficiaryBodyInternational: BeneficiaryBody? = null
    private var beneficiaryBodyBoth: BeneficiaryBody? = null

    /**
     * Request code for the second step. Its value is distinct from the two picker codes in the
     * companion object, so onActivityResult can tell all three results apart.
     */
    private val RECIPIENT_EDITED_REQUEST_CODE = 111

    private var beneficiaryUUID: String? = null

    /**
     * Holds the receiver's reading from its previous broadcast and is true when that reading found
     * no network. Because it starts as true, the first broadcast that sees a network can restore
     * the main view if the offline view is showing.
     */
    private var wasNoInternet = true

    /**
     * Hides the soft keyboard using the root view's window token. The flag value 0 adds no extra
     * conditions on hiding.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Paired with onStop, so the connectivity receiver is registered only while the screen is
     * visible and is never unregistered twice.
     */
    override fun onStart() {
        super.onStart()

        // Register receiver in onStart
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()

        // Unregister the receiver in onStop
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * The order matters here. Bindings and animations are set up first, then the tab containers
     * are created, and initializeViewModel runs last, because its observers may call
     * setupWholeView, which fills those containers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityEditRecipientFullDetailsBinding.inflate(LayoutInflater.from(this))

        setContentView(mBinding.root)

        // The overlay starts hidden on a transparent background. The two loading observers later
        // switch it on and off.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        val darkModeSet = isSystemInDarkTheme(this)

        // Picks the dark or light loading animation asset based on the current night-mode flag.
        val animationJsonName = if(darkModeSet) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"

        overlayBinding.loadingAnimation.setAnimation(animationJsonName)

        // The animation is started and looped while it is still hidden, so showing the overlay
        // later only needs a change of visibility.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)

        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        // The reconnect animation follows the same pattern: it runs in a loop while hidden, and
        // the retry button shows it for two seconds when the device is still offline.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)

        reconnectBinding.reconnectLayout.visibility = View.GONE

        // Dismisses the keyboard when the user taps outside the focused input. The check runs only
        // on ACTION_DOWN, so a single tap causes a single check.
        mBinding.root.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Reads the currently focused view rather than the touched view; this inner v
                // shadows the listener's own parameter.
                val v = currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    // Raw screen coordinates are compared against the field's on-screen rectangle.
                    // For example, if the focused field spans y 400 to 520, a tap at y 900 hides
                    // the keyboard and clears focus, while a tap at y 450 does nothing.
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        hideKeyboard()
                        v.clearFocus()
                    }
                }
            }
            // Returns false so the touch is not consumed and normal handling of the event goes on.
            false
        }

        // Each tab gets a vertical container. Labels, inputs and error labels are stacked in it in
        // the order the field codes are listed.
        localMenuView = LinearLayout(this)
        localMenuView.orientation = LinearLayout.VERTICAL

        internationalMenuView = LinearLayout(this)
        internationalMenuView.orientation = LinearLayout.VERTICAL

        bothMenuView = LinearLayout(this)
        bothMenuView.orientation = LinearLayout.VERTICAL

        setContentView(mBinding.root)

        initializeViewModel()

    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        return when (context.resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) {
            android.content.res.Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    }

    /**
     * The factory runs only when no view model exists yet for this activity. A recreated activity
     * gets the existing instance, together with any data it already loaded.
     */
    private fun initializeViewModel() {
        // Initialize the ViewModel using the factory

        val viewModel: AddRecipientFullDetailsActivityViewModel by viewModels {
            AddRecipientFullDetailsActivityViewModelFactory(
                CurrencyRepository(application), // Pass currency repository
                CountriesRepositories(application), // Pass countries repository
                BeneficiariesRepository(application)
            )
        }

        // lifecycleScope runs this block on the main thread, so the following steps happen in
        // order: mViewModel is assigned, the loads are started, and the observers and listeners
        // are registered.
        lifecycleScope.launch {
            mViewModel = viewModel

            beneficiaryUUID = intent.getStringExtra("BENEFICIARY_UUID")

            if(beneficiaryUUID == null) finish()

            // When online, three loads are started and their results arrive through the observers
            // registered below. When offline, only the no-internet view is shown, and the retry
            // button or the connectivity receiver starts the same loads later.
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@EditRecipientFullDetailsActivity)

            if(isConnected) {
                mViewModel.getBeneficiary(beneficiaryUUID!!)
                mViewModel.getSupportedCurrencies()
                mViewModel.getSupportedCountries()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

            // Observers come first so that responses emitted by the loads above are delivered to
            // them. setupEditText only wires the close button.
            setupObservers()
            setupClickListeners()
            setupEditText()
        }
    }

    /**
     * Connects view-model streams to the screen. The chain runs as follows: the recipient response
     * leads to setupView; setupView's country observer requests the field rules; the field rules
     * response leads to setupWholeView; and the validation stream either shows field errors or
     * opens the second step.
     */
    private fun setupObservers() {

        // While a general load is in progress, the overlay is shown on a tinted background and the
        // edit screen is hidden. Both are restored when the flag turns false.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // Show the loading overlay
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
                // Disable the entire activity window (prevent clicks on the background)
                mBinding.root.isClickable = false  // This will disable any clicks on the screen
                mBinding.editRecipientAccountDetailsScreen.visibility = View.GONE
            } else {
                // Hide the loading overlay
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                mBinding.root.isClickable = true
                mBinding.editRecipientAccountDetailsScreen.visibility = View.VISIBLE
            }
        }

        // Drives the same overlay as isLoading, so whichever flag emits last decides what is
        // shown. For example, isLoading turning false while the recipient load is still running
        // hides the overlay.
        mViewModel.isLoadingGetBeneficiary.observe(this) { isLoading ->
            if (isLoading) {
                // Show the loading overlay
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
                // Disable the entire activity window (prevent clicks on the background)
                mBinding.root.isClickable = false  // This will disable any clicks on the screen
                mBinding.editRecipientAccountDetailsScreen.visibility = View.GONE
            } else {
                // Hide the loading overlay
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                mBinding.root.isClickable = true
                mBinding.editRecipientAccountDetailsScreen.visibility = View.VISIBLE
            }
        }

        // Only the literal "session_expired" is acted on, by asking the user to log in again.
        // Other messages are ignored here.
        mViewModel.errorMessage.observe(this) { errorMessage ->

            if (errorMessage == "session_expired") {
                showLogoutAlertDialog()
            }
        }

        mViewModel.errorMessageGetBeneficiary.observe(this) { errorMessage ->

            if (errorMessage == "session_expired") {
                showLogoutAlertDialog()
            }
        }

        mViewModel.isLoadingValidate.observe(this) { }

        // A null response is skipped. The recipient is stored before setupView runs, because the
        // form builders and mapEditTextValues read it through beneficiary!!.
        mViewModel.getBeneficiaryResponse.observe(this) { response ->
            if(response != null) {
                beneficiary = response.data
                setupView(response.data)
            }
        }

        // Every non-null response rebuilds the whole form, which discards anything typed since the
        // last build.
        mViewModel.getCurrenciesBankAccountFieldsResponse.observe(this) { response ->
            if (response != null) {
                currenciesBankAccountFieldsResponse = response

                setupWholeView()

            }
        }

        mViewModel.errorMessageValidateBeneficiary.observe(this) { errorMessage ->

            if (errorMessage == "session_expired") {
                showLogoutAlertDialog()
            }

        }

        // The same stream carries both failure and success. If the mapping yields field errors,
        // they are shown on the active tab. If it yields none, the body built for that tab is
        // passed to the second step.
        mViewModel.errorDataValidateBeneficiary.observe(this) { errorData ->

            if(activeTab == "local") {
                // ErrorMapperHelper receives the active tab's value map. The resulting
                // code-to-message entries are shown through that tab's error-label map.
                val mappedErrors = ErrorMapperHelper.mapErrorsToFields(errorData, editTextValuesLocal)

                if (mappedErrors.isNotEmpty()) {
                    displayErrors(mappedErrors, editTextLocalErrorMap)
                } else {
                    val intent = Intent(this, EditRecipientSecondStepActivity::class.java)

                    intent.putExtra("BENEFICIARY_BODY", beneficiaryBodyLocal)

                    // The id sent to the second step is taken from the loaded recipient, not from
                    // the intent extra.
                    intent.putExtra("BENEFICIARY_UUID", beneficiary!!.uuid)

                    // The result comes back under RECIPIENT_EDITED_REQUEST_CODE. On RESULT_OK,
                    // onActivityResult closes this screen as well.
                    startActivityForResult(intent, RECIPIENT_EDITED_REQUEST_CODE)
                }
            } else if(activeTab == "both") {
                val mappedErrors = ErrorMapperHelper.mapErrorsToFields(errorData, editTextValuesBoth)

                if (mappedErrors.isNotEmpty()) {
                    displayErrors(mappedErrors, editTextBothErrorMap)
                } else {
                    val intent = Intent(this, EditRecipientSecondStepActivity::class.java)

                    intent.putExtra("BENEFICIARY_BODY", beneficiaryBodyBoth)

                    intent.putExtra("BENEFICIARY_UUID", beneficiary!!.uuid)

                    startActivityForResult(intent, RECIPIENT_EDITED_REQUEST_CODE)
                }
            } else {
                val mappedErrors = ErrorMapperHelper.mapErrorsToFields(errorData, editTextValuesInternational)

                if (mappedErrors.isNotEmpty()) {
                    displayErrors(mappedErrors, editTextInternationalErrorMap)
                } else {
                    val intent = Intent(this, EditRecipientSecondStepActivity::class.java)

                    intent.putExtra("BENEFICIARY_BODY", beneficiaryBodyInternational)

                    intent.putExtra("BENEFICIARY_UUID", beneficiary!!.uuid)

                    startActivityForResult(intent, RECIPIENT_EDITED_REQUEST_CODE)
                }
            }
        }

    }

    /**
     * The currency step is optional and runs only when the recipient has one. The bank account
     * country is required here. Each filter registers an observer, so both act once their lists
     * have loaded.
     */
    private fun setupView(beneficiary: Beneficiary) {
        if(beneficiary.currency != null) {
            filterCurrency(beneficiary.currency)
        }

        filterCountry(beneficiary.bankAccountCountry!!)
    }

    /**
     * Codes that have no label in the given map are skipped. This method only shows labels and
     * sets their text. Labels disappear when a rebuild removes them.
     */
    private fun displayErrors(errorMap: Map<String, String>, editTextErrorMap: Map<String, TextView>) {
        errorMap.forEach { (fieldCode, errorMessage) ->
            val textView = editTextErrorMap[fieldCode]
            textView?.apply {
                text = errorMessage
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only wires the close button, which finishes the screen without setting a result.
     */
    private fun setupEditText() {

        mBinding.addRecipientAccountDetailsCloseBtn.setOnClickListener(){
            finish()
        }

    }

    /**
     * Wires the two pickers, the three tabs, Next and the retry button. Picker results come back
     * through onActivityResult.
     */
    private fun setupClickListeners() {

        // Opens the currency picker only after the supported currencies have loaded. Before that,
        // a tap does nothing. The selection type "sell12" is passed through as it is.
        mBinding.addRecipientAccountDetailsSelectCurrency.setOnClickListener {
            val intent = Intent(this, CurrencySelectionActivity::class.java)
            mViewModel.supportedCurrenciesData.value?.let { currencies ->
                intent.putParcelableArrayListExtra("extra_supported_currencies", ArrayList(currencies))
                intent.putExtra("extra_selection_type", "sell12")
                startActivityForResult(intent, REQUEST_CODE_SELL_CURRENCY)
            }
        }

        mBinding.addRecipientAccountDetailsSelectCountry.setOnClickListener {

            val intent = Intent(this, CountrySelectionActivity::class.java)
            // The countries response data is a code-to-name map, and each entry is wrapped as a
            // single-entry map in its own CountryData. For example, two entries produce two
            // CountryData objects. A missing response sends an empty list, but the picker still
            // opens.
            val response = mViewModel.getCountriesResponse.value
            val countryDataList = response?.data?.flatMap { entry ->
                listOf(mapOf(entry.key to entry.value))
            }?.map { CountryData(it) } ?: emptyList()

            intent.putParcelableArrayListExtra(
                "extra_supported_countries", ArrayList(countryDataList)
            )

            startActivityForResult(intent, REQUEST_CODE_COUNTRY)

        }

        mBinding.addRecipientTabMenuLocal.setOnClickListener {
            localClickEvent()
        }

        mBinding.addRecipientTabMenuInternational.setOnClickListener {
            internationalClickEvent()
        }

        mBinding.addRecipientTabMenuBoth.setOnClickListener {
            bothClickEvent()
        }

        // Builds a body from the active tab's values, checks the network, then asks the view model
        // to validate. The outcome arrives in the errorDataValidateBeneficiary observer.
        mBinding.buttonNext1.setOnClickListener(){

            hideKeyboard()

            if(activeTab == "local") {
                beneficiaryBodyLocal = null

                // The body is stored in the tab's own field so that the validation observer can
                // forward exactly what was validated.
                beneficiaryBodyLocal = mapEditTextValues(editTextValuesLocal)

                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

                if(isNetworkAvailable) {
                    mViewModel.getBeneficiaryValidate(beneficiaryBodyLocal!!)
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            } else if(activeTab == "both") {
                beneficiaryBodyBoth = null

                beneficiaryBodyBoth = mapEditTextValues(editTextValuesBoth)

                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

                if(isNetworkAvailable) {
                    mViewModel.getBeneficiaryValidate(beneficiaryBodyBoth!!)
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            } else {
                beneficiaryBodyInternational = null

                beneficiaryBodyInternational = mapEditTextValues(editTextValuesInternational)

                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

                if(isNetworkAvailable) {
                    mViewModel.getBeneficiaryValidate(beneficiaryBodyInternational!!)
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            }
        }

        // Online, the form is restored and only what is missing is loaded: everything if the
        // recipient or the country list is absent, otherwise only the field rules if they never
        // arrived. Offline, the reconnect animation is shown for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener() {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if(isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // The first branch covers a start without network. The second covers a drop that
                // happened after the recipient and countries loaded but before the field rules
                // did.
                if(beneficiary == null || mViewModel.getCountriesResponse.value == null) {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                    mViewModel.getSupportedCurrencies()
                    mViewModel.getSupportedCountries()
                } else if (!::currenciesBankAccountFieldsResponse.isInitialized) {
                    mViewModel.getCurrenciesBankAccountFields()
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                // Show reconnect animation
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Hide the reconnect layout after 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2 seconds delay
            }
        }

    }

    /**
     * Merges the loaded recipient with one tab's inputs. Bank field codes missing from the map
     * become empty strings. For example, on a tab with only iban and bic_swift, accountNumber and
     * sortCode are sent as "". The currency and country come from the current selections, not from
     * the stored recipient.
     */
    private fun mapEditTextValues(editTextValues: Map<String, String>): BeneficiaryBody {
        return BeneficiaryBody(
            nickname = beneficiary!!.nickname.orEmpty(),
            type = beneficiary!!.type.orEmpty(),
            firstName = beneficiary!!.firstName.orEmpty(),
            lastName = beneficiary!!.lastName.orEmpty(),
            companyName = beneficiary!!.companyName.orEmpty(),
            bankAccountCountry = countrySelected.toString(),
            currency = currencySelected.toString(),
            email = beneficiary!!.email.orEmpty(),
            accountNumber = editTextValues["account_number"].orEmpty(),
            sortCode = editTextValues["sort_code"].orEmpty(),
            iban = editTextValues["iban"].orEmpty(),
            bicSwift = editTextValues["bic_swift"].orEmpty(),
            aba = editTextValues["aba"].orEmpty(),
            bsb = editTextValues["bsb"].orEmpty(),
            routingNumber = editTextValues["routing_number"].orEmpty(),
            cnaps = editTextValues["cnaps"].orEmpty(),
            bankBranchNumber = editTextValues["bank_branch_number"].orEmpty(),
            cpfCnpj = editTextValues["cpf_cnpj"].orEmpty(),
            telephone = editTextValues["telephone"].orEmpty(),
            bankCode = editTextValues["bank_code"].orEmpty(),
            idNumber = editTextValues["id_number"].orEmpty(),
            accountType = editTextValues["account_type"].orEmpty(),
            line1 = beneficiary!!.line1.orEmpty(),
            line2 = beneficiary!!.line2.orEmpty(),
            city = beneficiary!!.city.orEmpty(),
            country = beneficiary!!.country.orEmpty(),
            state = beneficiary!!.state.orEmpty(),
            postalCode = beneficiary!!.postalCode.orEmpty()
        )
    }

    /**
     * Enables Next only when every value in the given map is non-empty. For example, {iban="X",
     * bic_swift=""} disables it. An empty map counts as all filled, so a tab with no inputs leaves
     * Next enabled.
     */
    private fun validateEditTexts(editTextList: MutableMap<String, String>) {
        val allFilled = editTextList.values.all { it.isNotEmpty() }

        if(allFilled) {
            mBinding.buttonNext1.isEnabled = true
            mBinding.buttonNext1.setBackgroundResource(R.drawable.active_button_background)
            mBinding.buttonNext1.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            mBinding.buttonNext1.isEnabled = false
            mBinding.buttonNext1.setBackgroundResource(R.drawable.disabled_button_background)
            mBinding.buttonNext1.setTextColor(ContextCompat.getColor(this, R.color.disabledButtonText))
        }
    }

    /**
     * Request codes for the currency and country pickers, kept distinct from
     * RECIPIENT_EDITED_REQUEST_CODE.
     */
    companion object {
        const val REQUEST_CODE_SELL_CURRENCY = 112
        const val REQUEST_CODE_COUNTRY = 113
    }

    /**
     * Handles three results: a picked currency, a picked country, and a completed second step. Any
     * other code, or a result that is not RESULT_OK, changes nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELL_CURRENCY && resultCode == Activity.RESULT_OK) {

            // A result without the parcelable extra is ignored, and the current currency stays
            // selected.
            val selectedCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
            selectedCurrency?.let { currency ->

                currencySelected = currency.code

                // From here on, rebuilt inputs start empty instead of showing the stored recipient
                // values.
                initialDisplay = false

                mBinding.addRecipientAccountDetailsSelectCurrencyText.visibility = View.GONE

                val drawableFlag = getCurrencyImage(currency.code)

                mBinding.addRecipientAccountDetailsCurrencyFlag.setImageDrawable(drawableFlag)
                mBinding.addRecipientAccountDetailsCurrencyFlag.visibility = View.VISIBLE

                mBinding.addRecipientAccountDetailsCurrencyName.visibility = View.VISIBLE

                mBinding.addRecipientAccountDetailsCurrencyName.text = "${currency.code} - ${currency.name}"
                mBinding.textViewAccountHeldIn.visibility = View.VISIBLE

                // Shows the country selector once a currency has been chosen.
                mBinding.addRecipientAccountDetailsSelectCountry.visibility = View.VISIBLE

                // A rebuild is needed only once a country is also known, because setupWholeView
                // looks up the field rules by country.
                if (countrySelected != null) {
                    setupWholeView()
                }

            }

        }
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK) {
            val selectedCountry = data?.getStringExtra("extra_selected_country")
            val selectedCountryName = data?.getStringExtra("extra_selected_country_name")

            // Both the code and the display name must be present. Otherwise the current country
            // stays selected.
            if (selectedCountry != null && selectedCountryName != null) {
                // Handle the selected country code and name

                countrySelected = selectedCountry

                initialDisplay = false

                mBinding.addRecipientAccountDetailsSelectCountryText.visibility = View.GONE

                val drawableFlag = getCountryImage(selectedCountry)

                mBinding.addRecipientAccountDetailsCountryFlag.setImageDrawable(drawableFlag)
                mBinding.addRecipientAccountDetailsCountryFlag.visibility = View.VISIBLE

                mBinding.addRecipientAccountDetailsCountryName.visibility = View.VISIBLE

                mBinding.addRecipientAccountDetailsCountryName.text = "${selectedCountryName}"

                // The country always triggers a rebuild, because it selects which set of field
                // rules applies.
                setupWholeView()

            }

        }

        if (requestCode == RECIPIENT_EDITED_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Passes success on to the screen that opened this one, so it sees the edit as done.
            setResult(Activity.RESULT_OK)
            finish()

        }

    }

    /**
     * Rebuilds the form for the current country and currency. The rules are looked up by country,
     * then narrowed by currency: for example, a country whose currency-specific map has an entry
     * for the selected code uses that entry, and otherwise its default rules. Null groups produce
     * one untabbed list, and groups produce the three tabs. Needs
     * currenciesBankAccountFieldsResponse, countrySelected and beneficiary to be set.
     */
    private fun setupWholeView() {

        // Old values and labels are dropped because the inputs they belonged to are about to be
        // replaced.
        editTextValuesLocal.clear()
        editTextValuesInternational.clear()
        editTextValuesBoth.clear()

        editTextLocalErrorMap.clear()
        editTextInternationalErrorMap.clear()
        editTextBothErrorMap.clear()

        // The helper's field list for the country. It is used when no groups exist and no
        // currency-specific list overrides it.
        val defaultRequiredFields = BankAccountFieldsHelper.getRequiredFieldsForCountry(currenciesBankAccountFieldsResponse,
            countrySelected)

        var requiredFields = defaultRequiredFields

        val groupsDataWrapper = currenciesBankAccountFieldsResponse.data.fiatCurrencies[countrySelected]

        var defaultBankAccountFieldRequirement: BankAccountFieldRequirements? = groupsDataWrapper!!.`default`

        var currencySpecificRequirements: BankAccountFieldRequirements? = null

        // The currency-specific map is optional. When it is absent, or has no entry for the
        // selected currency, the default rules apply.
        if(groupsDataWrapper!!.currencySpecificRequirements != null) {
            currencySpecificRequirements = groupsDataWrapper!!.currencySpecificRequirements[currencySelected]
        }

        // Groups come from the currency-specific rules when present, and otherwise from the
        // country's defaults. A null result means the rules define no local or international
        // split.
        var groups = if (currencySpecificRequirements != null) {
            BankAccountFieldsHelper.getGroups(currencySpecificRequirements)
        } else {
            BankAccountFieldsHelper.getGroups(defaultBankAccountFieldRequirement!!)
        }

        val fieldDetails = currenciesBankAccountFieldsResponse.data.fieldDetails

        // Clear previous dynamic content
        mBinding.dynamicFieldsContainer.removeAllViews()

        // Reset button state
        mBinding.buttonNext1.isEnabled = false
        mBinding.buttonNext1.setBackgroundResource(R.drawable.disabled_button_background)
        mBinding.buttonNext1.setTextColor(ContextCompat.getColor(this, R.color.disabledButtonText))

        localRequiredFields = emptyList()

        // Without groups, the tab bar is hidden and every field is built into the local container.
        // That is why Next and validation use the local map in this case.
        if (groups == null) {

            mBinding.dynamicFieldsContainer.removeAllViews()

            localMenuView.removeAllViews()

            mBinding.recipientDetailTab.visibility = View.GONE

            // A currency-specific field list wins when it exists. If that rule exists but its
            // fields are null, or if there is no such rule, the default list is used.
            requiredFields = currencySpecificRequirements?.let { it.fields ?: defaultRequiredFields } ?: defaultRequiredFields

            setupDefaultView(requiredFields, fieldDetails)

        } else {

            // Ordered list of local codes followed by international codes that were not already
            // present; it is used for the combined tab.
            val combinedFields = getCombinedFields(groups)

            // These checks look at the stored recipient, not at typed text, so they decide which
            // tab best matches the saved data. An empty list counts as complete, because all
            // returns true on empty.
            val allFieldsAreFilled = combinedFields.all { fieldCode ->
                !getFieldValueByCode(fieldCode).isNullOrEmpty()
            }

            val localFieldsAreFilled = groups.local.all { fieldCode ->
                !getFieldValueByCode(fieldCode).isNullOrEmpty()
            }

            val internationalFieldsAreFilled = groups.international.all { fieldCode ->
                !getFieldValueByCode(fieldCode).isNullOrEmpty()
            }

            localMenuView.removeAllViews()
            internationalMenuView.removeAllViews()
            bothMenuView.removeAllViews()

            // All three lists are reset here because the builders below only ever append to them.
            localRequiredFields = emptyList()
            internationalRequiredFields = emptyList()
            bothRequiredFields = emptyList()

            mBinding.recipientDetailTab.visibility = View.VISIBLE

            // All three tab views are built now, so switching tabs later only swaps containers.
            // The local builder also attaches its container straight away.
            setupLocalView(groups, fieldDetails)

            setupInternationalView(groups, fieldDetails)

            setupBothView(combinedFields, fieldDetails)

            // Picks the starting tab. "both" wins when every combined field is stored, then local,
            // then international. When none is complete, the local tab is selected.
            if (allFieldsAreFilled) {
                bothClickEvent()
                validateEditTexts(editTextValuesBoth)
            } else if (localFieldsAreFilled) {
                localClickEvent()
                validateEditTexts(editTextValuesLocal)
            } else if (internationalFieldsAreFilled) {
                internationalClickEvent()
                validateEditTexts(editTextValuesInternational)
            } else {
                localClickEvent()
            }
        }

    }

    /**
     * Returns the stored recipient's value for a bank field code. Codes without a branch return
     * null. id_number, which mapEditTextValues does send, is one of the codes that fall through to
     * null here.
     */
    private fun getFieldValueByCode(fieldCode: String): String? {
        return when (fieldCode) {
            "account_number" -> beneficiary!!.accountNumber
            "iban" -> beneficiary!!.iban
            "bic_swift" -> beneficiary!!.bicSwift
            "aba" -> beneficiary!!.aba
            "bsb" -> beneficiary!!.bsb
            "sort_code" -> beneficiary!!.sortCode
            "routing_number" -> beneficiary!!.routingNumber
            "cnaps" -> beneficiary!!.cnaps
            "cpf_cnpj" -> beneficiary!!.cpfCnpj
            "bank_branch_number" -> beneficiary!!.bankBranchNumber
            "telephone" -> beneficiary!!.telephone
            "bank_code" -> beneficiary!!.bankCode
            "account_type" -> beneficiary!!.accountType
            else -> null
        }
    }

    /**
     * Example: local [account_number, sort_code] and international [iban, account_number] give
     * [account_number, sort_code, iban]. The repeated account_number keeps its local position.
     */
    private fun getCombinedFields(availableGroups: AvailableGroups): List<String> {
        // Use a LinkedHashSet to maintain order and avoid duplicates
        val combinedFields = mutableSetOf<String>()

        // Add local fields first
        combinedFields.addAll(availableGroups.local)

        // Add international fields only if they are not already in combinedFields
        combinedFields.addAll(availableGroups.international.filterNot { combinedFields.contains(it) })

        // Convert to a list to preserve order and return it
        return combinedFields.toList()
    }

    /**
     * Builds the untabbed form into localMenuView. Codes with no matching field detail are
     * skipped, so they get neither an input nor a value-map entry. Each field adds three rows: a
     * label, a bordered input box and a hidden error label.
     */
    private fun setupDefaultView(requiredFields: List<String>, fieldDetails: List<BankAccountFieldDetails>) {

        requiredFields.forEach { fieldCode ->
            val fieldDetail = fieldDetails.find { it.code == fieldCode }
            fieldDetail?.let { detail ->

                localRequiredFields = localRequiredFields.plus(detail.code!!)

                // Create a TextView for the label
                val labelView = TextView(this).apply {
                    text = detail.label
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    // Set margins around the label
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.text_view_bottom_margin) // Add space below label
                        topMargin = resources.getDimensionPixelSize(R.dimen.size_twelve)
                    }
                    this.layoutParams = layoutParams
                }

                val layoutParentEdittext = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    setBackgroundResource(R.drawable.input_field_background)
                    setPadding(40, 16, 16, 16)
                }

                val errorTextView = TextView(this@EditRecipientFullDetailsActivity).apply {
                    visibility = View.GONE // Initially hidden
                    setTextColor(Color.RED)
                    text = getString(R.string.this_field_can_t_be_blank)
                }

                // Create an EditText for input
                val editText = EditText(this).apply {
                    // Plain text input with sentence capitalisation and no keyboard suggestions.
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

                    maxLines = 1 // Single-line input

                    // The text is set before the watcher below is attached, so this prefill does
                    // not fire onTextChanged.
                    if(initialDisplay) {
                        setEditTextValue(this, detail)
                    }

                    editTextLocalErrorMap[detail.code!!] = errorTextView

                    // Seeds the map entry directly, because the prefill above bypassed the
                    // watcher. For example, a stored iban of "X" seeds "X" on the first build,
                    // while any build after a picker choice seeds "". Unknown codes seed "", which
                    // keeps Next disabled until the user types.
                    editTextValuesLocal[detail.code] = if (initialDisplay) getFieldValueByCode(detail.code) ?: "" else ""

                    this.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {}

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                            // Every keystroke copies the full text into the map and recomputes
                            // whether Next is enabled.
                            editTextValuesLocal[detail.code] = s.toString()

                            validateEditTexts(editTextValuesLocal)
                        }

                    })

                    setBackgroundResource(R.drawable.edit_text_no_bottom_border)
                    hint = detail.placeholder // Use the detailed placeholder
                    tag = detail.code // Tag it with the detail code
                }

                // Re-checks after each field is added. The last call reflects the full set of
                // fields.
                validateEditTexts(editTextValuesLocal)

                layoutParentEdittext.addView(editText)

                // Add the label, the input container and the error text to the local menu
                localMenuView.addView(labelView)
                localMenuView.addView(layoutParentEdittext)
                localMenuView.addView(errorTextView)

            }
        }

        // Attaches the filled local container as the only visible form content.
        mBinding.dynamicFieldsContainer.addView(localMenuView)

    }

    /**
     * Builds the local tab. It differs from setupDefaultView in wrapping each label and input in
     * their own vertical layout, and in clearing the container before attaching. Codes without a
     * field detail are skipped.
     */
    private fun setupLocalView(availableGroups: AvailableGroups, fieldDetails: List<BankAccountFieldDetails>) {

        availableGroups.local.forEach { fieldCode ->
            val fieldDetail = fieldDetails.find { it.code == fieldCode }
            fieldDetail?.let { detail ->

                localRequiredFields = localRequiredFields.plus(detail.code!!)

                // Create a LinearLayout to hold both label and EditText
                val parentLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                }

                // Create a TextView for the label
                val labelView = TextView(this).apply {
                    text = detail.label
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    // Set layout parameters including margins
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Set margins using resource dimensions
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.text_view_bottom_margin)
                        topMargin = resources.getDimensionPixelSize(R.dimen.text_view_top_margin)
                    }
                }

                val layoutParentEdittextLocal = LinearLayout(this).apply {
                    setBackgroundResource(R.drawable.input_field_background)
                    setPadding(40, 16, 16, 16)
                    orientation = LinearLayout.VERTICAL
                }

                val errorTextView = TextView(this@EditRecipientFullDetailsActivity).apply {
                    visibility = View.GONE // Initially hidden
                    setTextColor(Color.RED)
                    text = getString(R.string.this_field_can_t_be_blank)
                }

                val editText = EditText(this).apply {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

                    maxLines = 1

                    if(initialDisplay) {
                        setEditTextValue(this, detail)
                    }

                    // Registers this field's error label so that validation errors for its code
                    // appear under it.
                    editTextLocalErrorMap[detail.code!!] = errorTextView

                    // Seeds the value directly, because the prefill ran before the watcher
                    // existed.
                    editTextValuesLocal[detail.code] = if (initialDisplay) getFieldValueByCode(detail.code) ?: "" else ""

                    this.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {}

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                            editTextValuesLocal[detail.code] = s.toString()

                            validateEditTexts(editTextValuesLocal)
                        }

                    })

                    // Set background for the EditText
                    setBackgroundResource(R.drawable.edit_text_no_bottom_border)
                    hint = detail.placeholder
                    tag = detail.code
                }

                // Keeps Next in step with the local values while the tab is built. The tab handler
                // chosen in setupWholeView checks again afterwards.
                validateEditTexts(editTextValuesLocal)

                layoutParentEdittextLocal.addView(editText)

                parentLayout.addView(labelView)
                parentLayout.addView(layoutParentEdittextLocal)

                localMenuView.addView(parentLayout)

                localMenuView.addView(errorTextView)

            }
        }

        // Replaces whatever the container held before, such as a previous build's view, with the
        // local tab.
        mBinding.dynamicFieldsContainer.removeAllViews()
        mBinding.dynamicFieldsContainer.addView(localMenuView)

    }

    /**
     * Builds the international tab into its own container but does not attach it.
     * internationalClickEvent attaches it and runs validation when that tab is chosen.
     */
    private fun setupInternationalView(availableGroups: AvailableGroups, fieldDetails: List<BankAccountFieldDetails>) {

        availableGroups.international.forEach { fieldCode ->
            val fieldDetail = fieldDetails.find { it.code == fieldCode }
            fieldDetail?.let { detail ->

                internationalRequiredFields = internationalRequiredFields.plus(detail.code!!)

                // Create a LinearLayout to hold both label and EditText
                val parentLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                }

                // Create a TextView for the label
                val labelView = TextView(this).apply {
                    text = detail.label
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    // Set layout parameters including margins
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Set margins using resource dimensions
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.text_view_bottom_margin)
                        topMargin = resources.getDimensionPixelSize(R.dimen.text_view_top_margin)
                    }
                }

                val layoutParentEdittext = LinearLayout(this).apply {
                    setBackgroundResource(R.drawable.input_field_background)
                    setPadding(40, 16, 16, 16)
                    orientation = LinearLayout.VERTICAL
                }

                val errorTextView = TextView(this@EditRecipientFullDetailsActivity).apply {
                    visibility = View.GONE // Initially hidden
                    setTextColor(Color.RED)
                    text = getString(R.string.this_field_can_t_be_blank)
                }

                // Create an EditText for input
                val editText = EditText(this).apply {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

                    maxLines = 1

                    if(initialDisplay) {
                        setEditTextValue(this, detail)
                    }

                    // International error labels live in their own map, so a code that is also on
                    // the local tab keeps a separate label.
                    editTextInternationalErrorMap[detail.code!!] = errorTextView

                    // Same seeding rule as the local tab, written into the international map.
                    editTextValuesInternational[detail.code] = if (initialDisplay) getFieldValueByCode(detail.code) ?: "" else ""

                    this.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {}

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                            editTextValuesInternational[detail.code] = s.toString()

                            validateEditTexts(editTextValuesInternational)
                        }

                    })

                    setBackgroundResource(R.drawable.edit_text_no_bottom_border)
                    hint = detail.placeholder
                    tag = detail.code
                }

                layoutParentEdittext.addView(editText)

                parentLayout.addView(labelView)
                parentLayout.addView(layoutParentEdittext)

                internationalMenuView.addView(parentLayout)

                internationalMenuView.addView(errorTextView)

            }
        }

    }

    /**
     * Builds the combined tab from the merged code list. Its values and error labels are
     * independent of the other two tabs, even for codes they share. Like the international tab, it
     * is attached only by its click handler.
     */
    private fun setupBothView(requiredFields: List<String>, fieldDetails: List<BankAccountFieldDetails>) {

        requiredFields.forEach { fieldCode ->
            val fieldDetail = fieldDetails.find { it.code == fieldCode }
            fieldDetail?.let { detail ->

                bothRequiredFields = bothRequiredFields.plus(detail.code!!)

                // Create a LinearLayout to hold both label and EditText
                val parentLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                }

                // Create a TextView for the label
                val labelView = TextView(this).apply {
                    text = detail.label
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    // Set layout parameters including margins
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Set margins using resource dimensions
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.text_view_bottom_margin)
                        topMargin = resources.getDimensionPixelSize(R.dimen.text_view_top_margin)
                    }
                }

                val layoutParentEdittext = LinearLayout(this).apply {
                    setBackgroundResource(R.drawable.input_field_background)
                    setPadding(40, 16, 16, 16)
                    orientation = LinearLayout.VERTICAL
                }

                val errorTextView = TextView(this@EditRecipientFullDetailsActivity).apply {
                    visibility = View.GONE // Initially hidden
                    setTextColor(Color.RED)
                    text = getString(R.string.this_field_can_t_be_blank)
                }

                val editText = EditText(this).apply {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

                    maxLines = 1

                    if(initialDisplay) {
                        setEditTextValue(this, detail)
                    }

                    editTextBothErrorMap[detail.code!!] = errorTextView

                    // Seeds the combined tab's own entry for this code. Typing on another tab does
                    // not change it.
                    editTextValuesBoth[detail.code] = if (initialDisplay) getFieldValueByCode(detail.code) ?: "" else ""

                    this.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {}

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                            editTextValuesBoth[detail.code] = s.toString()

                            validateEditTexts(editTextValuesBoth)
                        }

                    })

                    // Set background for the EditText
                    setBackgroundResource(R.drawable.edit_text_no_bottom_border)
                    hint = detail.placeholder
                    tag = detail.code
                }

                layoutParentEdittext.addView(editText)

                parentLayout.addView(labelView)
                parentLayout.addView(layoutParentEdittext)

                bothMenuView.addView(parentLayout)

                bothMenuView.addView(errorTextView)

            }
        }

    }

    /**
     * Puts the stored recipient's value for this field into the input. Codes without a branch get
     * an empty string. It mirrors getFieldValueByCode, so the two lists must be changed together.
     */
    private fun setEditTextValue(editText: EditText, fieldDetail: BankAccountFieldDetails) {
        val fieldValue = when (fieldDetail.code) {
            "account_number" -> beneficiary!!.accountNumber
            "iban" -> beneficiary!!.iban
            "bic_swift" -> beneficiary!!.bicSwift
            "aba" -> beneficiary!!.aba
            "bsb" -> beneficiary!!.bsb
            "sort_code" -> beneficiary!!.sortCode
            "routing_number" -> beneficiary!!.routingNumber
            "cnaps" -> beneficiary!!.cnaps
            "cpf_cnpj" -> beneficiary!!.cpfCnpj
            "bank_branch_number" -> beneficiary!!.bankBranchNumber
            "telephone" -> beneficiary!!.telephone
            "bank_code" -> beneficiary!!.bankCode
            "account_type" ->  beneficiary!!.accountType
            else -> ""
        }

        // Set the determined value to the EditText
        editText.setText(fieldValue)
    }

    /**
     * Builds the drawable name from the lower-cased code: for example, "USD" becomes
     * "currency_usd". getIdentifier returns 0 when no such drawable exists, and then the generic
     * "flag" drawable is used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceName = "currency_${currencyCode.lowercase()}"
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            // Return a placeholder or default drawable if not found
            val defaultResourceId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, defaultResourceId, null)
        }
    }

    /**
     * Same lookup for countries: for example, "GB" becomes "country_gb", with "flag" as the
     * fallback when that name does not exist.
     */
    private fun getCountryImage(countryCode: String): Drawable? {
        val resourceName = "country_${countryCode.lowercase()}"
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            // Return a placeholder or default drawable if not found
            val defaultResourceId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, defaultResourceId, null)
        }
    }

    /**
     * Runs on every emission of the supported-currency list. If the recipient's currency is in the
     * list, it becomes the selection and its flag and name are shown. If not, nothing changes.
     */
    private fun filterCurrency(code: String) {
        mViewModel.supportedCurrenciesData.observe(this) { data ->
            val currency = mViewModel.supportedCurrenciesData.value?.find { it.code == code }
            currency?.let {

                // A recipient with isAllocated true gets a locked currency selector and a notice.
                // False or null leaves the selector usable.
                beneficiary!!.isAllocated?.let { isAllocated ->
                    if (isAllocated) {
                        mBinding.addRecipientAccountDetailsSelectCurrency.isEnabled = false
                        mBinding.addRecipientAccountDetailsSelectCurrency.isClickable = false
                        mBinding.addRecipientAccountDetailsSelectCurrency.setBackgroundResource(R.drawable.account_item_background)
                        mBinding.preselectedCurrencyText.visibility = View.VISIBLE
                    }
                }

                currencySelected = it.code

                mBinding.addRecipientAccountDetailsSelectCurrencyText.visibility = View.GONE

                val drawableFlag = getCurrencyImage(it.code)

                mBinding.addRecipientAccountDetailsCurrencyFlag.setImageDrawable(drawableFlag)
                mBinding.addRecipientAccountDetailsCurrencyFlag.visibility = View.VISIBLE

                mBinding.addRecipientAccountDetailsCurrencyName.visibility = View.VISIBLE

                mBinding.addRecipientAccountDetailsCurrencyName.text = "${it.code} - ${it.name}"
            }
        }
    }

    /**
     * Runs on every emission of the country list. Each run requests the field rules when online,
     * and that response drives setupWholeView. If the code is found, it also sets the country and
     * shows its flag and name. A code missing from the list leaves the country unset.
     */
    private fun filterCountry(code: String) {
        mViewModel.getCountriesResponse.observe(this) { response ->

            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if(isConnected) {
                mViewModel.getCurrenciesBankAccountFields()
            } else {
                // Offline, the field rules are not requested. The retry button or the connectivity
                // receiver requests them later, because the rules property is still uninitialised.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }


            val mappedValue = mViewModel.getCountriesResponse.value?.data?.entries?.find { it.key == code }

            val key = mappedValue?.key
            val value = mappedValue?.value

            key?.let {

                // The stored country becomes the selection without changing initialDisplay, so the
                // next build still prefills from the recipient.
                countrySelected = it

                mBinding.addRecipientAccountDetailsSelectCountryText.visibility = View.GONE

                val drawableFlag = getCountryImage(key)

                mBinding.addRecipientAccountDetailsCountryFlag.setImageDrawable(drawableFlag)
                mBinding.addRecipientAccountDetailsCountryFlag.visibility = View.VISIBLE

                mBinding.addRecipientAccountDetailsCountryName.visibility = View.VISIBLE

                // The label shows the country name taken from the map entry's value.
                mBinding.addRecipientAccountDetailsCountryName.text = "${value}"
            }
        }

    }

    /**
     * Selects the local tab: highlights it, dims the other two, swaps the local container into the
     * form, and re-checks Next against the local values only.
     */
    private fun localClickEvent() {

        mBinding.addRecipientTabMenuLocal.setBackgroundResource(R.drawable.active_tab_background)
        activeTab = "local"
        localMenuView.visibility = View.VISIBLE

        mBinding.addRecipientTabMenuLocal.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.primaryTextColor
            )
        )
        mBinding.addRecipientTabMenuLocal.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.lato_bold
            )
        )
        mBinding.addRecipientTabMenuInternational.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        mBinding.addRecipientTabMenuInternational.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.lato_regular
            )
        )
        mBinding.addRecipientTabMenuBoth.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        mBinding.addRecipientTabMenuBoth.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.lato_regular
            )
        )

        mBinding.addRecipientTabMenuInternational.setBackgroundResource(android.R.color.transparent)
        mBinding.addRecipientTabMenuBoth.setBackgroundResource(android.R.color.transparent)

        internationalMenuView.visibility = View.GONE
        bothMenuView.visibility = View.GONE

        // Display the local view content
        mBinding.dynamicFieldsContainer.removeAllViews()
        mBinding.dynamicFieldsContainer.addView(localMenuView)

        // Next's enabled state follows the tab being shown, because each tab's values are checked
        // separately.
        validateEditTexts(editTextValuesLocal)
    }

    /**
     * Selects the international tab in the same way. Here Next is checked against the
     * international values.
     */
    private fun internationalClickEvent() {
        mBinding.addRecipientTabMenuInternational.setBackgroundResource(R.drawable.active_tab_background)
        localMenuView.visibility = View.GONE
        mBinding.addRecipientTabMenuInternational.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.primaryTextColor
            )
        )
        mBinding.addRecipientTabMenuInternational.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.lato_bold
            )
        )
        mBinding.addRecipientTabMenuLocal.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        mBinding.addRecipientTabMenuLocal.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.lato_regular
            )
        )
        mBinding.addRecipientTabMenuBoth.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        mBinding.addRecipientTabMenuBoth.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.lato_regular
            )
        )

        mBinding.addRecipientTabMenuLocal.setBackgroundResource(android.R.color.transparent)
        mBinding.addRecipientTabMenuBoth.setBackgroundResource(android.R.color.transparent)

        internationalMenuView.visibility = View.VISIBLE
        bothMenuView.visibility = View.GONE
        activeTab = "international"
        // Display the international view content
        mBinding.dynamicFieldsContainer.removeAllViews()
        mBinding.dynamicFieldsContainer.addView(internationalMenuView)

        validateEditTexts(editTextValuesInternational)
    }

    /**
     * Selects the combined tab. Here Next is checked against the combined values, which need every
     * local and international field filled.
     */
    private fun bothClickEvent() {
        mBinding.addRecipientTabMenuBoth.setBackgroundResource(R.drawable.active_tab_background)
        localMenuView.visibility = View.GONE
        mBinding.addRecipientTabMenuBoth.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.primaryTextColor
            )
        )
        mBinding.addRecipientTabMenuBoth.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.lato_bold
            )
        )
        mBinding.addRecipientTabMenuLocal.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        mBinding.addRecipientTabMenuLocal.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.lato_regular
            )
        )
        mBinding.addRecipientTabMenuInternational.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.subTextColor
            )
        )
        mBinding.addRecipientTabMenuInternational.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.lato_regular
            )
        )

        mBinding.addRecipientTabMenuLocal.setBackgroundResource(android.R.color.transparent)
        mBinding.addRecipientTabMenuInternational.setBackgroundResource(android.R.color.transparent)

        internationalMenuView.visibility = View.GONE
        bothMenuView.visibility = View.VISIBLE
        activeTab = "both"
        // Display the combined (local and international) view content
        mBinding.dynamicFieldsContainer.removeAllViews()
        mBinding.dynamicFieldsContainer.addView(bothMenuView)

        validateEditTexts(editTextValuesBoth)
    }

    /**
     * The dialog cannot be dismissed with back or by tapping outside, so the only way out is OK,
     * which logs the user out.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Clears the stored auth tokens first, then deletes the messaging token. Navigation waits for
     * that deletion to complete.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        val context = this
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(context, FirstActivity::class.java)
                // Clearing the task removes this screen and everything under it, so back cannot
                // return to an authenticated screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
    }

    /**
     * Listens for connectivity changes while the screen is started. It restores the form after the
     * device comes back online, but only if the offline view is currently shown.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The helper's result is negated, so this value is true when no network is available.
            val isConnected = !NetworkAvailabilityHelper.isNetworkAvailable(this@EditRecipientFullDetailsActivity)

            // Trace: the previous broadcast stored true (offline), this broadcast finds a network
            // so the value above is false, and the offline view is visible. The form comes back
            // and the missing data is loaded. Any other combination changes only the stored state.
            if (wasNoInternet && !isConnected && mBinding.noInternetView.visibility == View.VISIBLE) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // Without a recipient id there is nothing to load, so the screen closes.
                if(beneficiaryUUID == null) {
                    finish()
                    return
                }

                // Refetches only when the beneficiary, the country list or the field rules never
                // loaded. This avoids rebuilding the form and losing typed values after a short drop.
                if (beneficiary == null || mViewModel.getCountriesResponse.value == null) {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                    mViewModel.getSupportedCurrencies()
                    mViewModel.getSupportedCountries()
                } else if (!this@EditRecipientFullDetailsActivity::currenciesBankAccountFieldsResponse.isInitialized) {
                    mViewModel.getCurrenciesBankAccountFields()
                }
            }

            wasNoInternet = isConnected // Update the connectivity state
        }
    }
}
