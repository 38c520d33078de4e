/*
 * Shows one saved recipient's details by running a chain of view-model requests and turning the
 * result into rows of label and value views. onCreate checks the network and calls
 * getSupportedCountries. The countries observer then requests the currencies' bank-account field
 * rules. That observer stores them and asks for the beneficiary, whose observer calls viewSetup.
 * setupAllTextViews reads the stored rules and the loaded beneficiary to pick which bank fields to
 * list. The network receiver and the try-again button restart the chain after a connection loss.
 * The edit button opens the edit screen, and a successful edit closes this screen with RESULT_OK.
 */
package com.garneria.android.view

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.AvailableGroups
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.SupportedCountriesResponse
import com.garneria.android.adapters.CurrenciesBankAccountFieldsResponse
import com.garneria.android.databinding.ActivityRecipientDetailsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.RecipientDetailsActivityViewModel
import com.garneria.android.view_model.RecipientDetailsActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.BankAccountFieldsHelper
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

/**
 * Expects the caller to pass the recipient's id as the "BENEFICIARY_UUID" string extra; without it
 * the screen closes itself once the network is available.
 */
class RecipientDetailsActivity : BaseAuthActivity() {
    /**
     * Read from the intent in onCreate; every path that starts loading checks it for null first,
     * so the later beneficiaryUUID!! can rely on it.
     */
    private var beneficiaryUUID: String? = null
    /**
     * Set only in viewSetup when a beneficiary response arrives; the edit button and every
     * view-building method read it, so they must run after that.
     */
    private lateinit var beneficiary: Beneficiary
    private lateinit var mBinding: ActivityRecipientDetailsBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Passed to startActivityForResult for the edit screen and matched again in onActivityResult.
     */
    private val RECIPIENT_EDITED_REQUEST_CODE = 111
    private lateinit var mViewModel: RecipientDetailsActivityViewModel

    /**
     * Stored by the currencies observer and read by setupAllTextViews to decide which bank fields
     * are required for the beneficiary's bank country and currency.
     */
    private lateinit var currenciesBankAccountFieldsResponse: CurrenciesBankAccountFieldsResponse

    /**
     * Starts as true so that the first broadcast with a working connection can reload, if the
     * no-internet view is already showing.
     */
    private var wasNoInternet = true  // Track previous state

    /**
     * Reloads only on a change from no connection to connection while the no-internet view is
     * visible; broadcasts that report a loss of connection only update wasNoInternet and leave the
     * views alone.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientDetailsActivity)

            // Example: wasNoInternet is true, a broadcast reports a connection and noInternetView
            // is shown, so the main view returns and the chain restarts at getSupportedCountries.
            // A second broadcast with a connection then finds wasNoInternet false and does
            // nothing.
            if (wasNoInternet && hasInternet == true && mBinding.noInternetView.visibility == View.VISIBLE) { //if internet has changed and noInternet was shown
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (beneficiaryUUID == null) {
                    return finish()
                }
                mViewModel.getSupportedCountries()
            }
            // Stores the result of this broadcast for the next one, so a later broadcast with a
            // connection can be seen as a change.
            wasNoInternet = hasInternet == false
        }

    }

    /**
     * Registered in onStart and unregistered in onStop, so connectivity broadcasts reach this
     * screen only while it is visible, and each registration has one matching unregister.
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
     * Order matters: the view model is assigned before setupObservers reads mViewModel, and the
     * overlay and reconnect bindings exist before any observer toggles them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRecipientDetailsBinding.inflate(LayoutInflater.from(this))

        // The delegate builds the view model lazily through the factory with the three
        // repositories, and then keeps it across configuration changes.
        val viewModel: RecipientDetailsActivityViewModel by viewModels {
            RecipientDetailsActivityViewModelFactory(
                BeneficiariesRepository(application),
                CountriesRepositories(application),
                CurrencyRepository(application)
            )
        }

        // lifecycleScope runs on the main dispatcher's immediate mode, and this block never
        // suspends, so mViewModel is assigned before setupObservers runs below. The request it
        // starts can finish before the observers exist, because LiveData hands its latest value to
        // an observer once the activity is started.
        lifecycleScope.launch {
            mViewModel = viewModel
            beneficiaryUUID = intent.getStringExtra("BENEFICIARY_UUID")
            val hasInternet    = NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientDetailsActivity)
            // A missing id closes the screen only when the network is available. Without a network
            // the no-internet view is shown, and the id is checked again when loading restarts.
            if (hasInternet != false) {
                if (beneficiaryUUID == null) {
                    return@launch finish()
                }
                mViewModel.getSupportedCountries()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // Binds the loading overlay that is included in the root layout. The three loading
        // observers later show or hide it.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val isDarkTheme = isSystemInDarkTheme(this)
        // Picks the dark or light loading animation asset to match the system night mode. The
        // animation keeps looping while hidden, so showing it needs only a visibility change.
        val animationJson = if (isDarkTheme) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationJson)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // Hidden at start, with a transparent background, until a loading flag turns true.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        // The reconnect animation is shown only briefly, by the try-again button, when the retry
        // still finds no network.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        setupObservers()
        setupClickListeners()

        // setContentView comes last; the binding already holds the view tree, so the setup above
        // can touch its views first.
        setContentView(mBinding.root)
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK so that only the night bits are compared with
     * UI_MODE_NIGHT_YES; any other night value counts as light.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val currentNightMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Wires the back, edit and try-again buttons; the edit handler reads beneficiary, so it relies
     * on a beneficiary having been loaded.
     */
    private fun setupClickListeners() {
        mBinding.recipientDetailsGoBackBtn.setOnClickListener {
            finish()
        }
        mBinding.recipientEditBtn.setOnClickListener {
            // Recipients flagged readOnly get a dialog instead of the edit screen; a null flag
            // counts as editable.
            if (beneficiary.readOnly == true) {
                showPendingPaymentsAlertDialog()
            } else {
                val intent = Intent(
                    this,
                    EditRecipientFullDetailsActivity::class.java
                )
                intent.putExtra("BENEFICIARY_UUID", this.beneficiary.uuid)
                // Started for a result so that a successful edit comes back through
                // onActivityResult with this request code.
                startActivityForResult(intent, RECIPIENT_EDITED_REQUEST_CODE)
            }
        }
        mBinding.tryAgainButton.setOnClickListener {
            // With a network, the screen restores the main view and restarts the chain. Without
            // one, the reconnect animation shows for 2000 ms on the main looper, and the
            // no-internet view stays.
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (hasInternet) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (beneficiaryUUID == null) {
                    return@setOnClickListener finish()
                }
                mViewModel.getSupportedCountries()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Hide the reconnect layout after 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes a successful edit back to this screen's caller and closes the screen, so the
        // caller sees RESULT_OK. Other results leave it open.
        if (requestCode == RECIPIENT_EDITED_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Each step in the loading chain is started by the previous step's observer: countries, then
     * currency field rules, then the beneficiary, then viewSetup. The network is checked again
     * before each request.
     */
    private fun setupObservers() {
        // All three loading flags drive the same overlay in the same way, so the flag that changed
        // last decides whether the overlay or the details screen is visible.
        mViewModel.isLoadingGetBeneficiary.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.VISIBLE
            }
        }
        // Only the "session_expired" message has a visible effect here, the forced logout dialog;
        // any other error text is ignored.
        mViewModel.errorMessageGetBeneficiary.observe(this) { errorMessage ->
            if (errorMessage == "session_expired") {
                showLogoutAlertDialog()
            }
        }
        mViewModel.getBeneficiaryResponse.observe(this) { getBeneficiaryResponse ->
            viewSetup(getBeneficiaryResponse)
        }

        // The emitted value itself is not used here. getCountryNameByCode later reads the same
        // LiveData's current value to turn country codes into names.
        mViewModel.getCountriesResponse.observe(this) { getBankAccountFieldsResponse ->
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (hasInternet) {
                mViewModel.getCurrenciesBankAccountFields()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
        // Same overlay handling as the beneficiary loading flag, for the countries request.
        mViewModel.isLoadingGetCountries.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.VISIBLE
            }
        }
        // Same overlay handling again, for the currency field rules request.
        mViewModel.isLoadingGetCurrencies.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.recipientDetailsScreen.visibility = View.VISIBLE
            }
        }
        // The received rules are stored after getBeneficiary is called but within the same
        // callback. A null value leaves the earlier stored rules in place, and setupAllTextViews
        // needs some rules to be stored.
        mViewModel.getCurrenciesBankAccountFieldsResponse.observe(this) { getBankAccountFieldsResponse ->
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (hasInternet) {
                mViewModel.getBeneficiary(beneficiaryUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            getBankAccountFieldsResponse?.also {
                this.currenciesBankAccountFieldsResponse = it
            }
        }
    }


    /**
     * A null response changes nothing. Otherwise it stores the beneficiary, fills the header card
     * and then builds the detail sections.
     */
    private fun viewSetup(getBeneficiaryResponse: GetBeneficiaryResponseV1?) {
        getBeneficiaryResponse?.also {
            this.beneficiary = it.data

            if (beneficiary.type == "company") {
                mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.business_account_icon)
            } else {
                mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.personal_account_icon)
            }

            // A null currency leaves the flag image empty; an unknown code falls back to the
            // default flag in getCurrencyImage.
            val drawable: Drawable? = beneficiary.currency?.let {
                getCurrencyImage(it)
            }
            mBinding.rBeneficiaryItemFlag.setImageDrawable(drawable)
            mBinding.rBeneficiaryItemCurrencyTextView.text = beneficiary.currency
            mBinding.rBeneficiaryItemName.text = beneficiary.nickname

            // The header shows the account number when there is one, or else the IBAN. The row is
            // hidden when both are null or empty.
            if (!beneficiary.accountNumber.isNullOrEmpty()) {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
                mBinding.rBeneficiaryItemAccountNumber.text = beneficiary.accountNumber
            } else if (!beneficiary.iban.isNullOrEmpty()) {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
                mBinding.rBeneficiaryItemAccountNumber.text = beneficiary.iban
            } else {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.GONE
            }

            val countryCode = beneficiary.country
            if (countryCode != null) {
                getCountryNameByCode(countryCode)
            }

            // Must run after beneficiary is assigned above, because every section builder reads
            // it.
            setupAllTextViews()
        }
    }

    /**
     * Builds two sections: the address fields, and the payment and bank fields. For the bank
     * fields it first decides which field codes count as required for the bank country and
     * currency.
     */
    private fun setupAllTextViews() {
        val addressFieldsList = mutableListOf(
            Pair(beneficiary.companyName, "company_name"),
            Pair(beneficiary.firstName, "first_name"),
            Pair(beneficiary.lastName, "last_name"),
            Pair(beneficiary.line1, "line1"),
            Pair(beneficiary.line2, "line2"),
            Pair(beneficiary.city, "city"),
            Pair(beneficiary.state, "state"),
            Pair(beneficiary.postalCode, "postal_code"),
            Pair(beneficiary.country, "country"),
        )

        // The helper's list is the fallback for the required fields, used only when no groups can
        // be found below.
        val getRequiredFieldsForCountry = BankAccountFieldsHelper.getRequiredFieldsForCountry(
            currenciesBankAccountFieldsResponse, beneficiary.bankAccountCountry
        )

        var getRequiredFields = getRequiredFieldsForCountry

        val fiatCurrencies = currenciesBankAccountFieldsResponse.data.fiatCurrencies

        // The !! makes the bank account country a required key of fiatCurrencies; a country
        // missing from the rules throws here.
        val countryRequirements = fiatCurrencies[beneficiary.bankAccountCountry]
        val defaultRequirements = countryRequirements!!.default
        // Rules specific to the currency take priority over the country's default rules whenever
        // they exist for the beneficiary's currency.
        val currencyRequirements = countryRequirements.currencySpecificRequirements?.get(beneficiary.currency)

        val groups = if (currencyRequirements != null) {
            BankAccountFieldsHelper.getGroups(currencyRequirements)
        } else {
            BankAccountFieldsHelper.getGroups(defaultRequirements)
        }

        // Each group check counts null or empty values as missing, including codes that
        // getFieldValueByCode does not recognise. An empty group gives false from any, so it
        // counts as complete.
        val combinedFields = groups?.let { getCombinedFields(it) }

        val isAnyCombinedEmpty = combinedFields?.any { fieldCode ->
            val value = getFieldValueByCode(fieldCode)
            value.isNullOrEmpty()
        }

        val isAnyLocalEmpty = groups?.local?.any { fieldCode ->
            val value = getFieldValueByCode(fieldCode)
            value.isNullOrEmpty()
        }

        val isAnyInternationalEmpty = groups?.international?.any { fieldCode ->
            val value = getFieldValueByCode(fieldCode)
            value.isNullOrEmpty()
        }

        // Example: local is account_number and sort_code, international is iban and bic_swift. The
        // beneficiary has only iban and bic_swift, so local has a gap and international is
        // complete, and international is shown. With both sets filled, local wins. With neither
        // complete, the combined list is used, so each missing code shows as needing new details.
        if (groups != null) {
            getRequiredFields = if (isAnyLocalEmpty == false) {
                groups.local
            } else if (isAnyInternationalEmpty == false && isAnyCombinedEmpty != false) {
                groups.international
            } else {
                combinedFields!!
            }
        }

        // The order of this list, not the order of the required list, sets the display order of
        // the bank rows that pass the filter.
        val bankDetailsList = mutableListOf(
            Pair(beneficiary.accountNumber, "account_number"),
            Pair(beneficiary.sortCode, "sort_code"),
            Pair(beneficiary.iban, "iban"),
            Pair(beneficiary.bicSwift, "bic_swift"),
            Pair(beneficiary.aba, "aba"),
            Pair(beneficiary.bsb, "bsb"),
            Pair(beneficiary.routingNumber, "routing_number"),
            Pair(beneficiary.cnaps, "cnaps"),
            Pair(beneficiary.bankBranchNumber, "bank_branch_number"),
            Pair(beneficiary.cpfCnpj, "cpf_cnpj"),
            Pair(beneficiary.telephone, "telephone"),
            Pair(beneficiary.bankCode, "bank_code"),
            Pair(beneficiary.accountType, "account_type")
        )

        // These three rows are always listed, so an empty currency, country or holder name still
        // appears as a row that needs new details.
        val paymentDetailsList = mutableListOf(
            Pair(beneficiary.currency, "currency"),
            Pair(beneficiary.bankAccountCountry, "bank_account_country"),
            Pair(beneficiary.bankHolderName, "bank_holder_name")
        )

        // Bank name and address are shown only as a pair, and only when both are non-empty;
        // otherwise neither row appears.
        val bankAddressList = if (beneficiary.bankName != null && beneficiary.bankName!!.isNotEmpty() && beneficiary.bankAddress != null && beneficiary.bankAddress!!.isNotEmpty()) {
            mutableListOf(
                Pair(beneficiary.bankName, "bank_name"),
                Pair(beneficiary.bankAddress, "bank_address"),
            )
        } else {
            mutableListOf()
        }

        // Keeps only the bank rows whose key is among the chosen required codes. Required codes
        // with no entry in bankDetailsList produce no row.
        val filteredBankDetailsList = bankDetailsList.filter { it.second in getRequiredFields!! }

        // Section order: payment details first, then the required bank details, then the bank name
        // and address.
        val combinedDetailsList = paymentDetailsList + filteredBankDetailsList + bankAddressList

        setupTextViewAllDetails(combinedDetailsList)

        setupTextViewRecipientDetails(addressFieldsList)

    }

    /**
     * Drops pairs whose value is null, empty or only whitespace. Returns a new list and leaves the
     * input unchanged.
     */
    private fun filterNonNullValues(fields: MutableList<Pair<String?, String>>): MutableList<Pair<String?, String>> {
        return fields.filter { !it.first.isNullOrBlank() }.toMutableList()
    }

    /**
     * Builds the address section from the non-blank fields only, so fields with no value simply
     * don't appear. The new layout is appended to allDetailsAddress; nothing here removes earlier
     * children.
     */
    private fun setupTextViewRecipientDetails(addressFields: MutableList<Pair<String?, String>>) {
        var mainLinearLayout = LinearLayout(this)
        val filteredAddressFields = filterNonNullValues(addressFields)
        var counterFiltered = 0
        // The counter and its maximum place dividers between rows only. Example: three non-blank
        // fields give dividers after the first and second rows and none after the third.
        val counterFilteredMax = filteredAddressFields.size

        if (beneficiary.type == "company") {
            mBinding.recipientDetailsAccountType.text = getString(R.string.company)
        } else {
            mBinding.recipientDetailsAccountType.text = getString(R.string.personal)
        }
        mBinding.recipientDetailsReferenceName.text = beneficiary.nickname
        val email = beneficiary.email
        // The email block is only made visible here when an email is present; it is never hidden
        // here.
        if (!email.isNullOrEmpty()) {
            mBinding.recipientDetailsEmailNotifications.visibility = View.VISIBLE
            mBinding.emailNotificationsText.text = getString(R.string.enabled)
            mBinding.recipientDetailsEmail.text = beneficiary.email
        }

        mainLinearLayout.orientation = LinearLayout.VERTICAL
        for (field in filteredAddressFields) {
            val value = field.first
            val key = field.second
            counterFiltered++
            if (!value.isNullOrEmpty()) {
                val keyTextView = TextView(this).apply {
                    text = formatFieldName(key)
                    textSize = 14f
                    setTextColor(ContextCompat.getColor(this@RecipientDetailsActivity, R.color.primaryTextColor))
                    typeface = resources.getFont(R.font.lato_bold)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.four_dp))
                    }
                }
                mainLinearLayout.addView(keyTextView)
            }

            if (!value.isNullOrEmpty()) mainLinearLayout = setUpTextViewNoChange(mainLinearLayout, key, value)

            // Values are already filtered, so the isNullOrEmpty checks in this loop always pass,
            // and a divider follows every row but the last.
            if (counterFiltered != counterFilteredMax && !value.isNullOrEmpty()) {
                val dividerView = View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.one_dp)
                    ).apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.sixteen_dp)
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.sixteen_dp)
                    }
                    setBackgroundColor(
                        ContextCompat.getColor(this@RecipientDetailsActivity, R.color.allocateBeneficiaryDividerColor)
                    )
                }
                mainLinearLayout.addView(dividerView)
            }
        }
        mBinding.allDetailsAddress.addView(mainLinearLayout)
    }

    /**
     * Builds the account section from every given pair, empty or not. An empty value shows its
     * label in the error color, followed by a "new details required" line, so missing required
     * data stays visible.
     */
    private fun setupTextViewAllDetails(allDetailsFields: List<Pair<String?, String>>) {
        var mainLinearLayout = LinearLayout(this)
        var counter = 0
        val counterMax = allDetailsFields.size

        if (beneficiary.type == "company") {
            mBinding.recipientDetailsAccountType.text = getString(R.string.company)
        } else {
            mBinding.recipientDetailsAccountType.text = getString(R.string.personal)
        }
        mBinding.recipientDetailsReferenceName.text = beneficiary.nickname
        if ( beneficiary.email != null && beneficiary.email != "") {
            mBinding.recipientDetailsEmailNotifications.visibility = View.VISIBLE
            mBinding.emailNotificationsText.text = getString(R.string.enabled)
            mBinding.recipientDetailsEmail.text = beneficiary.email
        }

        mainLinearLayout.orientation = LinearLayout.VERTICAL
        for ((value, key) in allDetailsFields) {
            counter++
            if (!value.isNullOrEmpty()) {
                val keyTextView = TextView(this).apply {
                    text = formatFieldName(key)
                    textSize = 14f
                    setTextColor(ContextCompat.getColor(this@RecipientDetailsActivity, R.color.primaryTextColor))
                    typeface = resources.getFont(R.font.lato_bold)
                }
                mainLinearLayout.addView(keyTextView)
            } else {
                val keyTextView = TextView(this).apply {
                    text = formatFieldName(key)
                    textSize = 14f
                    setTextColor(ContextCompat.getColor(this@RecipientDetailsActivity, R.color.errorText))
                    typeface = resources.getFont(R.font.lato_bold)
                }
                mainLinearLayout.addView(keyTextView)
            }

            // setUpTextViewNoChange and setUpTextViewChangeRequired both add to the same layout
            // and return it, so the reassignment keeps the same instance.
            if (!value.isNullOrEmpty()) mainLinearLayout = setUpTextViewNoChange(mainLinearLayout, key, value)
            else mainLinearLayout = setUpTextViewChangeRequired(mainLinearLayout)

            // Dividers go between all rows, including rows with missing values; none follows the
            // last row.
            if (counter != counterMax) {
                val dividerView = View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.one_dp)
                    ).apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.sixteen_dp)
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.sixteen_dp)
                    }
                    setBackgroundColor(
                        ContextCompat.getColor(this@RecipientDetailsActivity, R.color.allocateBeneficiaryDividerColor)
                    )
                }
                mainLinearLayout.addView(dividerView)
            }
        }
        // Appended to allDetailsAccount like the address section; earlier children are not removed
        // here.
        mBinding.allDetailsAccount.addView(mainLinearLayout)
    }


    /**
     * Adds one value line under a label. Country codes are shown as country names, and any other
     * value is shown as stored.
     */
    private fun setUpTextViewNoChange(
        linearLayout: LinearLayout,
        propertyName: String,
        propertyValue: String
    ): LinearLayout {

        val valueTextView = TextView(this).apply {
            val topMarginPx = resources.getDimensionPixelSize(R.dimen.eight_dp)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = topMarginPx
            }
        }

        // Both entries of the pair hold the same name, so first is enough. Codes missing from the
        // loaded country map, or a map not loaded yet, show "Unknown Country".
        if (propertyName == "country" || propertyName == "bank_account_country"){
            val countryName = getCountryNameByCode(propertyValue).first
            valueTextView.apply {
                text = countryName
                textSize = 16f
                setTextColor(ContextCompat.getColor(this@RecipientDetailsActivity, R.color.subTextColor))
                typeface = resources.getFont(R.font.lato_regular)
            }
            linearLayout.addView(valueTextView)
        } else {
            valueTextView.apply {
                text = propertyValue
                textSize = 16f
                setTextColor(ContextCompat.getColor(this@RecipientDetailsActivity, R.color.subTextColor))
                typeface = resources.getFont(R.font.lato_regular)
            }
            linearLayout.addView(valueTextView)
        }
        return linearLayout
    }

    /**
     * Adds the placeholder line shown in place of a missing value, styled with the warning color
     * to set it apart from real values.
     */
    private fun setUpTextViewChangeRequired(
        linearLayout: LinearLayout,
    ): LinearLayout {
        val valueTextView = TextView(this).apply {
            val topMarginPx = resources.getDimensionPixelSize(R.dimen.eight_dp)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = topMarginPx
            }
            text = getString(R.string.new_details_required)
            textSize = 16f
            setTextColor(ContextCompat.getColor(this@RecipientDetailsActivity, R.color.warningAt20))
            typeface = resources.getFont(R.font.lato_regular)
        }
        linearLayout.addView(valueTextView)
        return linearLayout
    }

    private fun formatFieldName(fieldName: String): String {
        // Four keys have fixed labels. Any other key is split on underscores, and the first letter
        // of each word is upper-cased with Locale.ROOT so the result does not depend on the device
        // language. Example: "bank_account_country" becomes "Bank Account Country" and "bic_swift"
        // becomes "Bic Swift".
        return when (fieldName) {
            "nickname" -> "Reference Name"
            "line1"    -> "Street Address"
            "line2"    -> "Address Line 2"
            "state"    -> "State / Province / Region"
            else -> fieldName
                .split("_")
                .joinToString(" ") { word ->
                    word.replaceFirstChar { c ->
                        if (c.isLowerCase()) c.titlecase(Locale.ROOT) else c.toString()
                    }
                }
        }
    }

    /**
     * Shown instead of the edit screen for readOnly recipients; OK only closes the dialog.
     */
    private fun showPendingPaymentsAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Pending Payments")
        builder.setMessage("You are not allowed to update a recipient with pending payments.")
        builder.setPositiveButton("OK") { dialog, which ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Looks up a drawable named "currency_" plus the lower-cased code. Example: "EUR" becomes
     * "currency_eur". getIdentifier returns 0 when there is no such drawable, and then the "flag"
     * drawable is used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val lowerCurrencyCode = currencyCode.lowercase(Locale.ROOT)
        val resourceName = "currency_$lowerCurrencyCode"
        val resourceId =
            resources.getIdentifier(resourceName, "drawable", packageName)
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val defaultResourceId =
                resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(
                resources,
                defaultResourceId,
                null
            )
        }
    }

    /**
     * Triggered by the "session_expired" error; the only way to close it is OK, which logs the
     * user out.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false) // Prevent dismissing without action

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Tokens are cleared at once. The navigation waits for the messaging token deletion to finish,
     * and the complete listener runs whether deletion succeeds or fails.
     */
    private fun handleLogout() {
        // Clear authentication tokens
        AuthToken.getInstance(this).clearTokens()

        // Delete FCM token
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so back cannot
            // return to screens behind the login screen.
            val intent = Intent(this, FirstActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }


    /**
     * Reads the current value of the countries LiveData instead of a stored copy, so names resolve
     * only after the countries request has delivered data.
     */
    private fun getCountryNameByCode(countryCode: String): Pair<String, String> {
        val countriesMap = mViewModel.getCountriesResponse.value?.data ?: return Pair(
            "Unknown Country", "Unknown Country"
        )
        return Pair(
            countriesMap[countryCode] ?: "Unknown Country",
            countriesMap[countryCode] ?: "Unknown Country"
        )
    }

    /**
     * Keeps the local codes first and then adds international codes not already present. Example:
     * local account_number and sort_code, international iban and account_number, give
     * account_number, sort_code, iban.
     */
    private fun getCombinedFields(availableGroups: AvailableGroups): List<String> {
        // Combine fields from `local` and `international`, while removing duplicates
        val combinedFields = LinkedHashSet<String>() // LinkedHashSet to maintain insertion order

        // Add local fields
        combinedFields.addAll(availableGroups.local)

        // Add international fields, skipping duplicates
        combinedFields.addAll(availableGroups.international.filter { it !in combinedFields })

        // Returned as a list so the group checks in setupAllTextViews keep this insertion order.
        return combinedFields.toList()
    }

    /**
     * Maps the field codes used in the bank field rules to the beneficiary's values. Any code not
     * listed here counts as missing in the group completeness checks.
     */
    private fun getFieldValueByCode(fieldCode: String): String? {
        return when (fieldCode) {
            "bank_code" -> beneficiary.bankCode
            "sort_code" -> beneficiary.sortCode
            "aba" -> beneficiary.aba
            "bsb" -> beneficiary.bsb
            "iban" -> beneficiary.iban
            "cpf_cnpj" -> beneficiary.cpfCnpj
            "cnaps" -> beneficiary.cnaps
            "routing_number" -> beneficiary.routingNumber
            "bank_branch_number" -> beneficiary.bankBranchNumber
            "account_number" -> beneficiary.accountNumber
            "telephone" -> beneficiary.telephone
            "account_type" -> beneficiary.accountType
            "bic_swift" -> beneficiary.bicSwift
            else -> null // Return null for unrecognized field codes
        }
    }

}
