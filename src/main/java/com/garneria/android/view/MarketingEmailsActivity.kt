/*
 * Shows and edits one user's marketing email settings: an on/off switch, a daily or weekly
 * frequency, and a sell and a buy currency. The settings arrive as a parcelable intent extra, and
 * the activity finishes at once if the extra is missing; supported currencies are then fetched
 * through the view model. Every user change sends a one-field map to updateNotificationSettings,
 * and each response replaces the held settings and is redrawn by viewSetup. onCreate must bind the
 * overlay views before the view model coroutine attaches observers and listeners. Leaving through
 * back or the go-back button returns the latest held settings as the activity result.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.NotificationSettingsResponse
import com.garneria.android.databinding.ActivityMarketingEmailsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.NotificationSettingsRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NotificationSettingsActivityViewModel
import com.garneria.android.view_model.NotificationSettingsActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper
import helpers.GetImageHelpers
import helpers.LottieAnimationHelpers
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

/**
 * Overrides six members of BaseShowActivity (onCreate, loadData, showNoInternet,
 * showInternetRestored, lottieAnimationSetup, isNoInternetViewVisible); the rest are private
 * helpers plus handleLogout.
 */
class MarketingEmailsActivity : BaseShowActivity() {
    private lateinit var mBinding: ActivityMarketingEmailsBinding
    /**
     * Bound to the same root view as reconnectBinding inside lottieAnimationSetup, which onCreate
     * runs before any observer or click handler can reach these fields.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Assigned inside the coroutine started by initializeViewModel; the click listeners and
     * observers that use it are attached only after that assignment.
     */
    private lateinit var mViewModel: NotificationSettingsActivityViewModel

    /**
     * Records which tab selectDailyTab or selectWeeklyTab last styled as active, holding either
     * "daily" or "weekly".
     */
    private var activeTab = "daily"

    /**
     * The single held copy of the settings: set from the intent, replaced by each update response,
     * read by viewSetup and the switch listener, and handed back to the caller on exit.
     */
    private lateinit var notificationSettingsResponse: NotificationSettingsResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMarketingEmailsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // API 33 and later use the typed getParcelableExtra overload; older releases fall back to
        // the deprecated untyped form.
        val getIntentNotificationSettingsResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "notification_settings",
                NotificationSettingsResponse::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<NotificationSettingsResponse>("notification_settings")
        }

        // Without settings nothing on this screen can be drawn, so the activity closes before
        // registering callbacks or touching the view model.
        if (getIntentNotificationSettingsResponse == null) {
            finish()
            return
        }

        notificationSettingsResponse = getIntentNotificationSettingsResponse

        // Sets RESULT_OK with the current held settings even when nothing changed, so the caller
        // always gets the latest values back.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent()
                intent.putExtra("updated_notification_settings", notificationSettingsResponse)
                setResult(RESULT_OK, intent)
                finish()
            }
        })

        // Must come before initializeViewModel, because the loading observer and the retry
        // handlers use overlayBinding and reconnectBinding.
        lottieAnimationSetup()
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy: the instance is built with these four repositories on
        // first access inside the coroutine and is scoped to this activity, so it survives
        // configuration changes.
        val viewModel: NotificationSettingsActivityViewModel by viewModels {
            NotificationSettingsActivityViewModelFactory(
                NotificationSettingsRepository(application),
                UserRepository(application),
                CurrencyRepository(application),
                PushNotificationsRepository(application)
            )
        }

        // loadData runs before setupObservers, but LiveData hands an observer its latest value
        // once the lifecycle is active, so a result that arrives early is not lost.
        lifecycleScope.launch {
            mViewModel = viewModel
            loadData()
            setupObservers()
            setupClickListeners()
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity is started.
     * A cancelled pick or a missing CurrencyItem does nothing; otherwise only the chosen code is
     * sent as marketing_sell_currency.
     */
    private val sellCurrencySelectionForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Reads the extra with the deprecated untyped call on every API level.
                val selectedCurrency =
                    result.data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
                if (selectedCurrency != null) {
                    if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                        val notificationSettingsPayload =
                            mapOf<String, Any>("marketing_sell_currency" to selectedCurrency.code)
                        mViewModel.updateNotificationSettings(notificationSettingsPayload)
                    } else {
                        showNoInternet()
                    }
                }
            }
        }

    /**
     * Mirrors the sell launcher but sends the chosen code under marketing_buy_currency.
     */
    private val buyCurrencySelectionForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val selectedCurrency =
                    result.data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
                if (selectedCurrency != null) {
                    if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                        val notificationSettingsPayload =
                            mapOf<String, Any>("marketing_buy_currency" to selectedCurrency.code)
                        mViewModel.updateNotificationSettings(notificationSettingsPayload)
                    } else {
                        showNoInternet()
                    }
                }
            }
        }

    private fun setupObservers() {
        // While a request is in flight the overlay is tinted and the switch, tabs and both
        // currency buttons are disabled, so no second update can start; the go-back and try-again
        // buttons stay enabled.
        mViewModel.getIsLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.marketingEmailsSwitch.isEnabled = false
                mBinding.dailyTab.isEnabled = false
                mBinding.weeklyTab.isEnabled = false
                mBinding.marketingEmailSellCurrencyBtn.isEnabled = false
                mBinding.marketingEmailBuyCurrencyBtn.isEnabled = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.marketingEmailsSwitch.isEnabled = true
                mBinding.dailyTab.isEnabled = true
                mBinding.weeklyTab.isEnabled = true
                mBinding.marketingEmailSellCurrencyBtn.isEnabled = true
                mBinding.marketingEmailBuyCurrencyBtn.isEnabled = true
            }
        }

        // Matches exact strings only; any other value, including null, changes nothing. "Service
        // Unavailable" is shown as the no-internet view.
        mViewModel.getErrorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> {
                    showUnderMaintenanceView()
                }

                "Service Unavailable" -> {
                    showNoInternet()
                }

                "Internal Server Error" -> {
                    showServerError()
                }

                "session_expired" -> {
                    DialogHelper.showLogoutAlertDialog(this) {
                        handleLogout()
                    }
                }

                else -> {
                    // do nothing
                }
            }
        }

        // A readable base message is shown inline under the currency rows. When the helper returns
        // the literal "Unknown error occurred", the inline text is hidden and a dialog for the
        // error type appears; if the detail is "internal_server_error", the server error dialog
        // also opens, so two dialogs appear.
        mViewModel.getErrorData().observe(this) { errorResponse ->
            errorResponse?.let { response ->
                val message = ExtractErrorMessageHelper.extractBaseErrorMessage(response)

                if (message != "Unknown error occurred") {
                    mBinding.selectedCurrenciesErrorView.visibility = View.VISIBLE
                    mBinding.selectedCurrenciesErrorView.text = message
                } else {
                    mBinding.selectedCurrenciesErrorView.visibility = View.GONE
                    val (errorType, errorMessage) = ExtractErrorMessageHelper.extractErrorDetails(response)
                    DialogHelper.showErrorDialog(this, errorType)

                    if (errorMessage == "internal_server_error") {
                        showServerError()
                    }
                }
            }
        }

        // Currency rows can only be filled once codes can be matched against this list, so its
        // arrival triggers a full redraw.
        mViewModel.getSupportedCurrenciesData().observe(this) { supportedCurrenciesData ->
            supportedCurrenciesData?.let {
                viewSetup()
            }
        }

        // After an update, the redraw sets the switch to the new saved value; the switch listener
        // then finds them equal and returns, so no request is repeated.
        mViewModel.getUpdateNotificationSettingsResponse().observe(this) { notificationSettings ->
            notificationSettings?.let {
                mBinding.selectedCurrenciesErrorView.visibility = View.GONE
                notificationSettingsResponse = it
                viewSetup()
            }
        }
    }

    private fun setupClickListeners() {
        // Same result hand-off as the back callback.
        mBinding.goBackBtn.setOnClickListener {
            val intent = Intent()
            intent.putExtra("updated_notification_settings", notificationSettingsResponse)
            setResult(RESULT_OK, intent)
            finish()
        }

        // When the network is back, the main view is shown and currencies are reloaded. Otherwise
        // the no-internet view stays and the reconnect animation shows for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                loadData()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // When offline, the maintenance view is swapped for the no-internet view rather than kept
        // on screen.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                loadData()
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

        // Tapping does not restyle the tab; the highlight moves only when the update response
        // reaches viewSetup.
        mBinding.dailyTab.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val notificationSettingsPayload =
                    mapOf<String, Any>("marketing_frequency" to "daily")
                mViewModel.updateNotificationSettings(notificationSettingsPayload)
            } else {
                showNoInternet()
            }
        }

        mBinding.weeklyTab.setOnClickListener() {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val notificationSettingsPayload =
                    mapOf<String, Any>("marketing_frequency" to "weekly")
                mViewModel.updateNotificationSettings(notificationSettingsPayload)
            } else {
                showNoInternet()
            }
        }

        // Does nothing until supported currencies have loaded. The list is copied into an
        // ArrayList for the parcelable extra, with selection type "sell12".
        mBinding.marketingEmailSellCurrencyBtn.setOnClickListener() {
            val intent = Intent(this, CurrencySelectionActivity::class.java)
            val sellCurrencies = mViewModel.getSupportedCurrenciesData().value

            if (sellCurrencies != null) {
                intent.putParcelableArrayListExtra(
                    "extra_supported_currencies",
                    ArrayList(sellCurrencies)
                )
                intent.putExtra(
                    "extra_selection_type",
                    "sell12"
                )
                sellCurrencySelectionForResult.launch(intent)
            }
        }

        // Passes the same list and the same "sell12" selection type as the sell button; only the
        // launcher that receives the result differs.
        mBinding.marketingEmailBuyCurrencyBtn.setOnClickListener() {
            val intent = Intent(this, CurrencySelectionActivity::class.java)
            val sellCurrencies = mViewModel.getSupportedCurrenciesData().value

            if (sellCurrencies != null) {
                intent.putParcelableArrayListExtra(
                    "extra_supported_currencies",
                    ArrayList(sellCurrencies)
                )
                intent.putExtra(
                    "extra_selection_type",
                    "sell12"
                )
                buyCurrencySelectionForResult.launch(intent)
            }
        }

        // CompoundButton calls this for user taps and also whenever viewSetup changes isChecked to
        // a different value. A call whose value differs from the saved setting sends a one-field
        // update.
        mBinding.marketingEmailsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked == notificationSettingsResponse.data.marketingEmailsEnabled) {
                // For example, if the saved value is true and viewSetup sets isChecked to true,
                // the values match and no request is sent.
                return@setOnCheckedChangeListener
            }
            // When offline, the switch keeps the position the user gave it while the held setting
            // stays unchanged, until the next viewSetup.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val notificationSettingsPayload =
                    mapOf<String, Any>("marketing_emails_enabled" to isChecked)

                mViewModel.updateNotificationSettings(notificationSettingsPayload)
            } else {
                showNoInternet()
            }
        }
    }

    /**
     * Redraws only from notificationSettingsResponse and the loaded currency list, and uses
     * mViewModel, so it must run after initializeViewModel has assigned it.
     */
    private fun viewSetup() {
        if (notificationSettingsResponse.data.marketingEmailsEnabled) {
            mBinding.marketingEmailsSwitch.isChecked = true
            mBinding.marketingEmailNotificationsView.visibility = View.VISIBLE
        } else {
            mBinding.marketingEmailsSwitch.isChecked = false
            mBinding.marketingEmailNotificationsView.visibility = View.GONE
        }

        // Set the tab to the frequency
        if (notificationSettingsResponse.data.marketingSettings != null) {
            // Any frequency other than exactly "daily" selects weekly, for example "monthly" or
            // null. When marketingSettings itself is null, the tabs keep their earlier styling.
            val frequency = notificationSettingsResponse.data.marketingSettings!!.frequency

            if (frequency == "daily") {
                selectDailyTab()
            } else {
                selectWeeklyTab()
            }
        }

        val sellCurrency =
            notificationSettingsResponse.data.marketingSettings?.sellCurrency

        // Codes match ignoring case, so a saved "usd" finds a "USD" item. If nothing matches or
        // the list is not loaded, the row is left unchanged and keeps its placeholder text.
        val currentSellCurrencies = mViewModel.getSupportedCurrenciesData().value
        val selectedSellCurrency = currentSellCurrencies?.firstOrNull { it.code.equals(sellCurrency, ignoreCase = true) }

        selectedSellCurrency?.let {
            val flagDrawable = GetImageHelpers.getCurrencyImage(this, it.code)

            mBinding.marketingEmailSellCurrencySelectCountryText.visibility = View.GONE
            mBinding.marketingEmailSellCurrencyCountryFlag.setImageDrawable(flagDrawable)
            mBinding.marketingEmailSellCurrencyCountryFlag.visibility = View.VISIBLE
            mBinding.marketingEmailSellCurrencyCountryName.visibility = View.VISIBLE
            // Shown as code and name, for example "USD - " followed by the item's name.
            mBinding.marketingEmailSellCurrencyCountryName.text = "${it.code} - ${it.name}"
        }

        // Same lookup and display as the sell row, using buyCurrency.
        val buyCurrency =
            notificationSettingsResponse.data.marketingSettings?.buyCurrency

        val currentBuyCurrencies = mViewModel.getSupportedCurrenciesData().value
        val selectedBuyCurrency = currentBuyCurrencies?.firstOrNull { it.code.equals(buyCurrency, ignoreCase = true) }

        selectedBuyCurrency?.let {
            val flagDrawable = GetImageHelpers.getCurrencyImage(this, it.code)

            mBinding.marketingEmailBuyCurrencySelectCountryText.visibility = View.GONE
            mBinding.marketingEmailBuyCurrencyCountryFlag.setImageDrawable(flagDrawable)
            mBinding.marketingEmailBuyCurrencyCountryFlag.visibility = View.VISIBLE
            mBinding.marketingEmailBuyCurrencyCountryName.visibility = View.VISIBLE
            mBinding.marketingEmailBuyCurrencyCountryName.text = "${it.code} - ${it.name}"
        }
    }

    /**
     * Visual only: bold text, primary colour and the active background on the daily tab; the
     * weekly tab is reset to regular text and a transparent background.
     */
    private fun selectDailyTab() {
        mBinding.dailyTab.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.dailyTab.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.dailyTab.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)

        mBinding.weeklyTab.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.weeklyTab.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)
        mBinding.weeklyTab.setBackgroundResource(android.R.color.transparent)

        this.activeTab = "daily"
    }

    /**
     * Mirror of selectDailyTab with the roles of the two tabs swapped.
     */
    private fun selectWeeklyTab() {
        mBinding.dailyTab.setBackgroundResource(android.R.color.transparent)

        mBinding.weeklyTab.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.weeklyTab.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.weeklyTab.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)

        mBinding.dailyTab.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.dailyTab.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)

        this.activeTab = "weekly"
    }

    /**
     * Only the supported currencies are fetched here; the settings themselves came from the intent
     * and change only through update responses.
     */
    override fun loadData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            mViewModel.getSupportedCurrencies()
        } else {
            showNoInternet()
        }
    }

    /**
     * Leaves the maintenance view's visibility untouched.
     */
    override fun showNoInternet() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    override fun showInternetRestored() {
        mBinding.mainView.visibility = View.VISIBLE
        mBinding.noInternetView.visibility = View.GONE
    }

    /**
     * Both bindings attach to included layouts found under the same root. The loading animation
     * starts playing but stays hidden until the loading observer shows it.
     */
    override fun lottieAnimationSetup() {
        // Loading Overlay Animation Setup
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        overlayBinding.loadingAnimation.apply {
            setAnimation(LottieAnimationHelpers.getLoadingAnimationFile(this@MarketingEmailsActivity))
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
            visibility = View.GONE
        }

        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // Reconnect Layout Animation Setup
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        // Plays whatever animation the reconnect layout already holds; none is set here.
        reconnectBinding.reconnectAnimation.apply {
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }

        reconnectBinding.reconnectLayout.visibility = View.GONE
    }

    /**
     * Reports only the no-internet view; the maintenance view is not considered.
     */
    override fun isNoInternetViewVisible(): Boolean {
        return mBinding.noInternetView.visibility == View.VISIBLE
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Retry reloads currencies, or flashes
     * the reconnect layout for 2000 ms when offline. Cancel finishes without calling setResult, so
     * the caller gets RESULT_CANCELED and none of the updated settings.
     */
    private fun showServerError() {
        val builder = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialogInterface, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    loadData()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                dialogInterface.dismiss()
            }
            .setNegativeButton("Cancel") { dialogInterface, _ ->
                finish()
                dialogInterface.dismiss()
            }
            .setCancelable(false)

        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Clears the stored tokens first, then deletes the Firebase messaging token. The listener runs
     * on completion, success or failure, and starts FirstActivity with NEW_TASK and CLEAR_TASK,
     * which removes every earlier activity from the task.
     */
    fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()

        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this, FirstActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
    }
}
