/*
 * Shows one onboarding step, named by the "step_name" extra, as a form built at runtime, and sends
 * the buy and sell currencies the user picks. Loading runs as a chain of observers: supported
 * currencies are fetched, then the selected account, then the step, and the step's fields are
 * built, prefilled and followed by the Next button. Every field view is kept in
 * onboardingFieldViews under its field name, which the currency picker result, the error display
 * and the Next handler all look up. A successful update opens OnboardingProcessDetailsActivity
 * with the next step name. Offline, maintenance and session errors switch between the main,
 * no-internet and maintenance views, and a connectivity receiver, active between onStart and
 * onStop, restarts the chain when the network returns.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View.VISIBLE
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.OnboardingStepResponse
import com.garneria.android.databinding.ActivityOnboardingProcessTransferRequiermentsBinding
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
import helpers.OnboardingCurrencyInputHelpers
import helpers.OnboardingField
import helpers.OnboardingFormHelpers
import helpers.OnboardingInputHelpers
import kotlinx.coroutines.launch
import loaders.ContactUsBottomSheetFragment
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

class OnboardingProcessTransferRequirementsActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityOnboardingProcessTransferRequiermentsBinding
    private lateinit var mViewModel: OnboardingActivityViewModel
    private var stepName: String? = null
    private var isPersonalAccount: Boolean? = null
    /**
     * Built by generateOnboardingForm and read by the prefill helper, the picker result callback,
     * both error observers and the Next handler. A rebuild replaces the entry for each field name
     * in the new step; the map itself is never cleared.
     */
    private val onboardingFieldViews = mutableMapOf<String, OnboardingField>()
    /**
     * Set by the account observer before the step is requested, so generateOnboardingForm and the
     * prefill call can read it when the step response arrives.
     */
    private lateinit var onboardingAccountResponse: OnboardingAccountResponse
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding

    private lateinit var currencyResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Assigned only in generateOnboardingForm; the errorData and update observers read it, so they
     * rely on a form having been built first, or lateinit access throws.
     */
    private lateinit var onboardingStepResponse: OnboardingStepResponse

    private lateinit var reconnectBinding: ReconnectLayoutBinding

    private var wasNoInternet = true
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNowConnected =
                NetworkAvailabilityHelper.isNetworkAvailable(this@OnboardingProcessTransferRequirementsActivity)
            val isCurrentlyShowingNoInternet = mBinding.noInternetView.isVisible
            val isDisconnected = !isNowConnected

            // Reloads only when the previous broadcast saw no connection, this one sees a
            // connection and the no-internet view is on screen; if the maintenance view is showing
            // instead, nothing changes.
            if (wasNoInternet && !isDisconnected && isCurrentlyShowingNoInternet) {
                // Network has been restored, hide the No Internet view and show the main view
                if (stepName != null) {
                    // Restarts the whole chain: the currencies result triggers the account fetch,
                    // which triggers the step fetch.
                    mViewModel.getSupportedCurrencies()

                    mBinding.mainView.isVisible = true
                    mBinding.noInternetView.isVisible = false
                } else {
                    finish()
                    return
                }
            }

            wasNoInternet = isDisconnected
        }
    }

    /**
     * Registering here and unregistering in onStop keeps the receiver active only while the
     * activity is visible; the two calls must stay paired, since unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    override fun onStart() {
        super.onStart()

        // Register network change listener in onStart method
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()

        // Unregister network change receiver
        unregisterReceiver(networkChangeReceiver)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityOnboardingProcessTransferRequiermentsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        stepName = intent.getStringExtra("step_name")
        isPersonalAccount = intent.getBooleanExtra("is_personal_account", false)

        // Leaves before any binding or view model is set up, so nothing below may assume a missing
        // step name.
        if (stepName == null) {
            finish()
            return
        }
        // Initialize the overlay binding
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Load the correct JSON file based on theme
        val loadingAnimationFileName = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"  // Dark mode JSON
        } else {
            "json/loading_animation_LM.json"  // Light mode JSON
        }
        // The animation plays while hidden; the isLoading observer only toggles its visibility and
        // the container's background.
        overlayBinding.loadingAnimation.apply {
            setAnimation(loadingAnimationFileName)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
            isGone = true
        }
        // Set the overlay container background to transparent initially
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // The reconnect banner is bound from the same root and kept hidden until a retry fails
        // while offline.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.apply {
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }
        reconnectBinding.reconnectLayout.isGone = true

        // Marks step 2 as active in the progress indicator; the account type flag is passed
        // through.
        mBinding.onboardingStepProgressView.setActiveStep(2, isPersonalAccount!!)

        initializeViewModel()

    }

    private fun initializeViewModel() {
        // The viewModels delegate creates the view model through this factory on first access, or
        // reuses the one retained across configuration changes.
        val viewModel: OnboardingActivityViewModel by viewModels {
            OnboardingActivityViewModelFactory(
                ConfigurationRepository(application),
                OnboardingRepository(application),
                CountriesRepositories(application),
                CurrencyRepository(application)
            )
        }

        // lifecycleScope runs on Dispatchers.Main.immediate and this block never suspends, so it
        // finishes inside onCreate. registerForActivityResult needs that timing, because it must
        // be called before the activity is started.
        lifecycleScope.launch {
            // Assigned first because the observers and click listeners below all go through
            // mViewModel.
            mViewModel = viewModel

            // Call NetworkAvailabilityHelper method to check internet connection
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@OnboardingProcessTransferRequirementsActivity)) {
                mViewModel.getSupportedCurrencies()
            } else {
                // The observers are still attached when offline, so a later retry or the
                // connectivity receiver can restart loading.
                showNoInternetView()
            }

            setupObservers()

            setupClickListeners()

            setupActivityResultLaunchers()
        }
    }

    private fun setupActivityResultLaunchers() {
        currencyResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val selectedCurrency =
                    result.data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
                val fieldName = result.data?.getStringExtra("FIELD_NAME") // Get field name
                if (selectedCurrency != null && !fieldName.isNullOrEmpty()) {
                    // Get the correct OnboardingField view and set the selected currency
                    val currencyField = onboardingFieldViews[fieldName]
                    currencyField?.setCurrencyInputField(this, selectedCurrency)
                }
            }
        }
    }


    private fun setupObservers() {
        // The overlay container stays in the layout the whole time; when idle it only turns
        // transparent and hides the animation.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // Show the loading animation
                overlayBinding.loadingAnimation.isVisible = true
                // Set the container background to the overlay color
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
            } else {
                // Hide overlay
                overlayBinding.loadingAnimation.isGone = true
                // Set the container background to transparent
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
            }
        }

        // Only these exact strings get a screen change here; any other message is ignored by this
        // observer, and field-level errors arrive through errorData.
        mViewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                when (it) {
                    "Under Maintenance" -> {
                        showUnderMaintenanceView()
                    }

                    "Service Unavailable" -> {
                        // Reuses the no-internet view, so its Try Again button can restart
                        // loading.
                        showNoInternetView()
                    }

                    "session_expired" -> {
                        DialogHelper.showLogoutAlertDialog(
                            context = this,
                            onLogout = { handleLogout() }
                        )
                    }

                    else -> {}
                }
            }
        }

        // The currencies payload is not used here; its arrival only starts the account fetch. The
        // payload is read later when prefilling the form and when opening the picker. Without a
        // selected account the screen closes.
        mViewModel.currenciesResponse.observe(this) { response ->
            val selectedAccountId = AuthToken.getInstance(this).selectedAccountId
            if (selectedAccountId != null) {
                mViewModel.getOnboardingAccount(selectedAccountId)
            } else {
                finish()
                return@observe
            }

        }

        // The account is stored before the step is requested, so generateOnboardingForm and the
        // prefill call can read it.
        mViewModel.onboardingAccountResponse.observe(this) { response ->
            if (response != null) {
                this.onboardingAccountResponse = response
                mViewModel.getOnboardingStep(stepName!!)
            }
        }

        mViewModel.onboardingStepResponse.observe(this) { response ->
            if (response != null) {
                generateOnboardingForm(response)

                // The countries value is passed as it currently stands, possibly null, since this
                // screen never requests countries itself.
                OnboardingFormHelpers.prefillOnboardingForm(
                    context = this,
                    onboardingStepResponse = response,
                    onboardingAccountResponse = onboardingAccountResponse,
                    onboardingFieldViews = onboardingFieldViews,
                    supportedCountriesResponse = mViewModel.countriesResponse.value,
                    currenciesSupportedData = mViewModel.currenciesResponse.value,
                    stepName = stepName,
                )

                // Next appears only once the form exists, so its handler always finds the field
                // views.
                showNextBtn()

            }
        }

        mViewModel.errorData.observe(this) { errorResponse ->
            errorResponse?.let { errors ->
                val stepFields = onboardingStepResponse.data.stepFields
                val fieldErrors = ErrorMapperHelper.mapErrorsToFields(
                    errors,
                    stepFields.associate { it.name to "" } // Start with empty values
                )

                // Display field-specific errors in the corresponding view
                stepFields.forEach { field ->
                    val onboardingField = onboardingFieldViews[field.name]
                    val errorMessage = fieldErrors[field.name]
                    onboardingField?.displayErrorMessage(errorMessage)
                }
            }
        }

        // The update result opens the next step without finishing this activity, so Back returns
        // to this form.
        mViewModel.updateOnboardingAccountResponse().observe(this) { response ->
            if (response != null) {
                // Hide any existing error messages for all fields
                for (stepField in onboardingStepResponse.data.stepFields) {
                    val onboardingField = onboardingFieldViews[stepField.name]
                    onboardingField?.hideErrorMessage()
                }
                // Go to the next onboarding step activity
                val intent = Intent(
                    this@OnboardingProcessTransferRequirementsActivity,
                    OnboardingProcessDetailsActivity::class.java
                )
                intent.putExtra("step_name", response.meta.next)
                intent.putExtra("is_personal_account", isPersonalAccount)
                startActivity(intent)
            }
        }

    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Focus is cleared on every field before values are read. Only non-empty buy and sell
        // currency values are sent, each wrapped in a one-element list; for example, a sell value
        // of EUR becomes sell_currencies mapped to a list holding EUR. Other fields are not added
        // to the map.
        mBinding.btnNext.setOnClickListener {
            val selectedAccountId = AuthToken.getInstance(this).selectedAccountId

            val sendDataMap = mutableMapOf<String, Any?>()
            onboardingFieldViews.forEach { (key, field) ->
                field.clearFocus()
                if (key == "sell_currencies" || key == "buy_currencies") {
                    val fieldValue = field.fieldValue
                    if (fieldValue.isNotEmpty()) {
                        sendDataMap[key] = listOf(fieldValue)
                    }
                }
            }

            // The request is built before the connectivity check, so the !! calls run even when
            // the device is offline.
            val request = OnboardingApiHelpers.createUpdateRequestBody(
                uuid = selectedAccountId!!,
                currentStep = stepName!!,
                additionalFields = sendDataMap
            )

            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.updateOnboardingAccount(selectedAccountId, request)
            } else {
                // Show no internet view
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

        mBinding.logoutButton.setOnClickListener {
            handleLogout()
        }

        // When online, this restores the main view and restarts the chain. When offline, it keeps
        // the no-internet view and shows the reconnect banner for 2000 ms, using a handler on the
        // main looper.
        mBinding.tryAgainButton.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false
                mViewModel.getSupportedCurrencies()
            } else {
                mBinding.mainView.isGone = true
                mBinding.noInternetView.isVisible = true
                reconnectBinding.reconnectLayout.isVisible = true

                // Hide the reconnect layout again after a delay
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    reconnectBinding.reconnectLayout.isGone = true
                }, 2000) // Show for 2 seconds
            }
        }

        // Same as the no-internet retry, but a failed check moves the user from the maintenance
        // view to the no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.isVisible = true
                mBinding.underMaintenanceView.isVisible = false
                mViewModel.getSupportedCurrencies()
            } else {
                mBinding.mainView.isGone = true
                mBinding.underMaintenanceView.isGone = true
                mBinding.noInternetView.isVisible = true
                reconnectBinding.reconnectLayout.isVisible = true

                // Hide the reconnect layout again after a delay
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    reconnectBinding.reconnectLayout.isGone = true
                }, 2000) // Show for 2 seconds
            }

        }

    }

    /**
     * The container is emptied and the step stored before the fields are built. buy_currencies and
     * sell_currencies become picker fields and every other name a text field, and each field is
     * added in the order the step lists it.
     */
    private fun generateOnboardingForm(stepResponse: OnboardingStepResponse) {
        mBinding.dynamicOnboardingView.removeAllViews()

        onboardingStepResponse = stepResponse

        stepResponse.data.stepFields.forEach { stepField ->
            val onboardingField = when (stepField.name) {
                in listOf("buy_currencies", "sell_currencies") -> {
                    OnboardingCurrencyInputHelpers.createCurrencyInputFiled(
                        this,
                        stepField,
                        null,
                        onboardingAccountResponse
                    ) {
                        val intent =
                            Intent(
                                this,
                                CurrencySelectionWithFieldActivity::class.java
                            )
                        val currenciesResponse =
                            mViewModel.currenciesResponse.value?.data
                        // If currencies have not loaded, tapping the picker does nothing.
                        if (currenciesResponse != null) {
                            intent.putParcelableArrayListExtra(
                                "extra_supported_currencies",
                                ArrayList(currenciesResponse)
                            )
                            intent.putExtra("FIELD_NAME", stepField.name)

                            // Focus is cleared on every field before the picker opens, as the Next
                            // handler also does before it reads values.
                            for ((_, field) in onboardingFieldViews) {
                                field.clearFocus()
                            }

                            // Launch the CurrencySelectionWithFieldActivity using the launcher
                            currencyResultLauncher.launch(intent)
                        }
                    }
                }

                else -> {
                    OnboardingInputHelpers.createStringInputField(
                        this,
                        stepField,
                        null,
                        onboardingAccountResponse = onboardingAccountResponse
                    )
                }
            }
            onboardingFieldViews[stepField.name] = onboardingField
            mBinding.dynamicOnboardingView.addView(onboardingField.layout)
        }

    }


    private fun showNextBtn() {
        mBinding.btnNext.visibility = VISIBLE
    }

    /**
     * Each show method makes one of the three top-level views visible and hides the other two.
     */
    private fun showNoInternetView() {
        mBinding.mainView.isGone = true
        mBinding.underMaintenanceView.isGone = true
        mBinding.noInternetView.isVisible = true
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.isGone = true
        mBinding.noInternetView.isGone = true
        mBinding.underMaintenanceView.isVisible = true
    }

    /**
     * Tokens are cleared at once. Navigation waits for the FCM token deletion and runs whether
     * that task succeeds or fails, because addOnCompleteListener fires in both cases.
     */
    internal fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()

        // Delete the FCM token
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            // Navigate to FirstActivity
            val intent = Intent(this, FirstActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the task, so FirstActivity becomes its
            // only activity and Back cannot return to onboarding.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

}
