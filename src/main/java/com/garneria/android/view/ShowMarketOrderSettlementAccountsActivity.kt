/*
 * Shows the bank settlement details a user needs to deposit one currency with one broker. The
 * broker code, currency and broker come from the launching intent. The view model is then driven
 * as a chain: a supported-currencies request goes first, its observer asks for deposit details,
 * and that observer builds the screen. Connection checks run at start, on connectivity broadcasts
 * and on the retry buttons. Error strings from the view model switch between the main, no-internet
 * and maintenance views, open a server-error dialog or force a logout. Account rows are built in
 * code, and the bottom sheet can swap which account is shown.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.caverock.androidsvg.SVG
import com.garneria.android.R
import com.garneria.android.data.BalanceDepositDetailsResponse
import com.garneria.android.data.Broker
import com.garneria.android.data.SettlementAccount
import com.garneria.android.databinding.ActivityShowMarketOrderSettlementAccountsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.BalancesFragmentViewModel
import com.garneria.android.view_model.BalancesFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.BrokerAddressHelper

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper
import loaders.SwitchSettlementAccountBottomSheetFragment

/**
 * Implements the bottom-sheet listener so the sheet can report the picked account back through
 * onAccountItemClick.
 */
class ShowMarketOrderSettlementAccountsActivity : BaseAuthActivity(),
    SwitchSettlementAccountBottomSheetFragment.OnAccountItemClickListener {
    private var wasNoInternet = true // True while the last known state had no connection

    /**
     * The receiver is registered here and removed in onStop, so connectivity changes are handled
     * only while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(
            networkChangeReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    /**
     * Must mirror onStart: unregistering a receiver that is not registered throws
     * IllegalArgumentException, so these two calls have to stay paired.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * Recovers the screen by itself when the connection comes back while the no-internet view is
     * showing.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowMarketOrderSettlementAccountsActivity)
            val noConnection = !isConnected
            val isNoInternetVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // Recovery needs three things: a transition from no connection to connected, and the
            // no-internet view on screen. For example, wasNoInternet true, isConnected true and
            // the view visible restores the main view and reloads. If another view is showing,
            // such as maintenance, only the flag is updated.
            if (wasNoInternet) {
                if (isConnected && isNoInternetVisible) {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                    // Missing extras mean there is nothing to reload, so the screen closes. The
                    // return also skips the flag update below.
                    if (brokerCode != null && currency != null) {
                        mViewModel.getSupportedCurrencies()
                    } else {
                        finish()
                        return
                    }
                }
            }

            // Remembers this broadcast's state so the next one can detect a transition.
            wasNoInternet = noConnection
        }
    }

    private lateinit var mBinding: ActivityShowMarketOrderSettlementAccountsBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var mViewModel: BalancesFragmentViewModel
    /**
     * Stays null until deposit details arrive. The switch-account button ignores taps while it is
     * null.
     */
    private var settlementAccounts: List<SettlementAccount>? = null
    private var brokerCode: String? = null
    private var currency: String? = null
    /**
     * Read from the intent and never checked there. viewSetup and onAccountItemClick force-unwrap
     * it.
     */
    private var broker: Broker? = null
    private var balanceDepositDetailsResponse: BalanceDepositDetailsResponse? = null
    /**
     * Updated by the bottom-sheet callback with the position of the chosen account.
     */
    private var selectedIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityShowMarketOrderSettlementAccountsBinding.inflate(
            LayoutInflater.from(this)
        )
        setContentView(mBinding.root)
        // Both the overlay and reconnect bindings are bound to the activity's own root, so their
        // views are looked up inside the already inflated layout.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Picks the loading animation asset that matches the current night-mode setting.
        overlayBinding.loadingAnimation.setAnimation(
            if (isSystemInDarkTheme(this)) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
        )
        // The animation starts looping while hidden, so it is already running when the loading
        // observer makes it visible.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        // The reconnect animation also loops while hidden. The retry paths briefly show it when
        // the connection is still down.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * The viewModels delegate is lazy, so the factory lambda runs only on first access. That
     * access is the assignment inside the coroutine below.
     */
    private fun initializeViewModel() {
        val viewModel: BalancesFragmentViewModel by viewModels {
            val balancesRepository = BalancesRepository(application)
            val currencyRepository = CurrencyRepository(application)

            BalancesFragmentViewModelFactory(balancesRepository, currencyRepository)
        }

        // The coroutine runs on the main thread after onCreate returns, and mViewModel is first
        // assigned there. Observers are attached before any request is made, so every step of the
        // request chain has a listener.
        lifecycleScope.launch(Dispatchers.Main) {
            mViewModel = viewModel
            setupObservers()
            setupClickListeners()

            brokerCode = intent.getStringExtra("BROKER_CODE")
            currency = intent.getStringExtra("CURRENCY")
            broker = intent.getParcelableExtra("BROKER")

            // Without a broker code or currency, no deposit-details request can be built, so the
            // screen closes at once.
            if (brokerCode == null || currency == null) {
                finish()
                return@launch
            }
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowMarketOrderSettlementAccountsActivity)
            if (isConnected)
                mViewModel.getSupportedCurrencies()
            else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The loading observer shows the overlay with its tinted background and hides the balance
     * view. When loading ends, it does the reverse and makes the overlay transparent again.
     */
    private fun setupObservers() {
        mViewModel.getIsLoading().observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.showBalanceView.visibility = View.GONE
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.showBalanceView.visibility = View.VISIBLE
                mBinding.root.isClickable = true
            }
        }

        // Null messages and any string not listed here are ignored. Each known string maps to one
        // view or dialog.
        mViewModel.getErrorMessage().observe(this) { errorMessage ->
            errorMessage?.let {
                when (it) {
                    "Service Unavailable" -> showNoInternetView()
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                    else -> {}
                }
            }
        }


        // The supported-currencies result is used only as a trigger; its value is never read. The
        // force-unwraps rely on initializeViewModel having already closed the screen when either
        // extra was missing.
        mViewModel.getSupportedCurrenciesData().observe(this) {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mViewModel.getBalanceDepositDetails(brokerCode!!, currency!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // Null details are skipped, so the screen keeps whatever it showed before.
        mViewModel.getBalanceDepositDetails().observe(this) { details ->
            details?.let { viewSetup(it) }
        }
    }

    /**
     * Stores the response, starts the logo download, sets the broker name and renders the first
     * account. A null or empty account list renders no account.
     */
    private fun viewSetup(balanceDepositDetails: BalanceDepositDetailsResponse) {
        balanceDepositDetailsResponse = balanceDepositDetails
        val broker = broker!!

        // The download runs on a plain thread because network calls on the main thread throw
        // NetworkOnMainThreadException. Only an HTTP 200 gives a stream; other codes and
        // exceptions disconnect and yield null, leaving the logo unset.
        broker.iconUrl?.let {
            Thread {
                var connection: HttpURLConnection? = null
                val inputStream: InputStream? = try {
                    val url = URL(it)
                    connection = url.openConnection() as HttpURLConnection
                    connection.connect()
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream else {
                        connection.disconnect()
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    connection?.disconnect()
                    null
                }

                if (inputStream != null) {
                    // Parse SVG data
                    val svg = try {
                        SVG.getFromInputStream(inputStream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@Thread
                    } finally {
                        inputStream.close()
                        connection?.disconnect()
                    }

                    // Converts 32dp to pixels for the current density. For example, at density 2.0
                    // both width and height become 64px, and the SVG is rendered at that size.
                    val displayMetrics = mBinding.brokerLogo.context.resources.displayMetrics
                    val targetWidth = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        32f,
                        displayMetrics
                    )
                    val targetHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        32f,
                        displayMetrics
                    )

                    svg.documentWidth = targetWidth
                    svg.documentHeight = targetHeight

                    // View updates are posted to the main looper. The software layer is needed
                    // because PictureDrawable draws through Canvas.drawPicture, which
                    // hardware-accelerated canvases do not support on older Android versions.
                    Handler(Looper.getMainLooper()).post {
                        mBinding.brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        mBinding.brokerLogo.setImageDrawable(
                            PictureDrawable(
                                svg.renderToPicture()
                            )
                        )
                    }
                }
            }.start()
        }

        mBinding.brokerName.text = broker.name
        settlementAccounts = balanceDepositDetails.data
        settlementAccounts?.let { accounts ->
            if (accounts.size == 1) {
                mBinding.settlementAccountTextView.visibility = View.GONE
                mBinding.settlementAccountView.visibility = View.GONE
                mBinding.settlementInformation.setBackgroundResource(R.drawable.single_settlement_account_background)
                createSettlementAccountView(accounts[0], broker)
            } else if (accounts.isNotEmpty()) {
                mBinding.settlementAccountTextView.visibility = View.VISIBLE
                mBinding.settlementAccountView.visibility = View.VISIBLE
                createSettlementAccountView(accounts[0], broker)
            }
        }
    }

    /**
     * Called both from viewSetup and from the bottom-sheet callback. Clearing the container first
     * stops the rows of a previous account from stacking under the new ones.
     */
    private fun createSettlementAccountView(settlementAccount: SettlementAccount, broker: Broker) {
        mBinding.settlementInformation.removeAllViews()
        mBinding.settlementAccountTitle.text = settlementAccount.title

        val mainVerticalLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }

        // The list order is the on-screen order. Pairs whose value is null or blank are dropped
        // before any view is built.
        val titleValuePairs = listOf(
            "Payment Reference:" to settlementAccount.reference,
            "Account Holder Name:" to settlementAccount.beneficiaryName,
            "Bank Name:" to settlementAccount.bankName,
            "Bank Address:" to settlementAccount.bankAddress,
            "Account Number:" to settlementAccount.accountNumber,
            "Broker Address:" to BrokerAddressHelper.generateAddress(broker),
            "BIC / SWIFT Code:" to settlementAccount.bicSwift,
            "IBAN:" to settlementAccount.iban,
            "Sort Code:" to settlementAccount.sortCode,
            "BSB:" to settlementAccount.bsb,
            "ABA:" to settlementAccount.aba,
            "Routing Number:" to settlementAccount.routingNumber,
            "Routing Number Type:" to settlementAccount.routingNumberType,
        ).filterNonNullPairs()

        // Counted after filtering, so dividers go only between the rows that are actually shown.
        val totalPairs = titleValuePairs.size
        var currentIndex = 0

        titleValuePairs.forEach { (title, value) ->
            val containerLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        0,
                        resources.getDimensionPixelSize(R.dimen.twelve_dp),
                        0,
                        resources.getDimensionPixelSize(R.dimen.twelve_dp)
                    )
                }
            }

            // A weight of 1 gives the text column the width left over after the fixed 40dp copy
            // icon.
            val textLayout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                }
            }

            val titleTextView = TextView(this).apply {
                text = title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                setTextColor(ContextCompat.getColor(context, R.color.primaryColor))
            }

            val valueTextView = TextView(this).apply {
                text = value
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            }

            textLayout.addView(titleTextView)
            textLayout.addView(valueTextView)

            // The payment reference value is restyled to 20sp bold and gets a hint line
            // underneath. Its title keeps the same style as every other row.
            if (title == "Payment Reference:") {
                titleTextView.apply {
                    text = title
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                    setTextColor(ContextCompat.getColor(context, R.color.primaryColor))
                }

                valueTextView.apply {
                    text = value
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                }

                val additionalTextView = TextView(this).apply {
                    text = getString(R.string.required_when_making_your_bank_transfer)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                    setTextColor(ContextCompat.getColor(context, R.color.subTextColor))
                }

                textLayout.addView(additionalTextView)
            }

            containerLayout.addView(textLayout)

            val copyIcon = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.forty_dp),
                    resources.getDimensionPixelSize(R.dimen.forty_dp)
                ).apply {
                    gravity = Gravity.CENTER
                }
                setImageResource(R.drawable.copy_icon)
            }

            containerLayout.addView(copyIcon)

            // The whole row is the tap target, not just the icon. Only the value is copied, never
            // the label.
            containerLayout.setOnClickListener {
                copyToClipboard(value)
                Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show()
            }

            mainVerticalLayout.addView(containerLayout)

            // Adds a divider after every row except the last. For example, 4 rows get 3 dividers.
            currentIndex++
            if (currentIndex < totalPairs) {
                val divider = View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.one_dp)
                    )
                    setBackgroundColor(ContextCompat.getColor(context, R.color.dividerViewColor))
                }

                mainVerticalLayout.addView(divider)
            }
        }

        mBinding.settlementInformation.addView(mainVerticalLayout)
    }

    /**
     * Drops pairs whose value is null, empty or whitespace only. For example, an IBAN of "  " is
     * removed, and the result type becomes non-null.
     */
    private fun List<Pair<String, String?>>.filterNonNullPairs(): List<Pair<String, String>> {
        return this.mapNotNull { (title, value) ->
            if (!value.isNullOrBlank()) title to value else null
        }
    }

    private fun copyToClipboard(value: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip carries a fixed label; only the value text goes to the clipboard.
        val clip = ClipData.newPlainText("label", value)
        clipboard.setPrimaryClip(clip)
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Passes the full account list to the sheet and registers this activity as its listener.
        // Taps before the details load do nothing.
        mBinding.switchSettlementAccountBtn.setOnClickListener {
            if (settlementAccounts != null) {
                val fragment =
                    SwitchSettlementAccountBottomSheetFragment.newInstance(settlementAccounts!!)
                fragment.setOnAccountItemClickListener(this)
                fragment.show(supportFragmentManager, fragment.tag)
            }
        }

        // When connected, the main view returns and the whole chain restarts from supported
        // currencies. Otherwise the no-internet view stays and the reconnect animation shows for
        // 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getSupportedCurrencies()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Same as the retry button above, except that when still offline the maintenance view is
        // swapped for the no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getSupportedCurrencies()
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
     * Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES counts as dark; undefined counts
     * as light.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        return (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Each of these helpers shows exactly one of the main, maintenance and no-internet views and
     * hides the other two.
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
     * Leaves the current views unchanged. The dialog cannot be cancelled, so the user must pick
     * Retry or Cancel. Retry restarts the chain when connected and otherwise flashes the reconnect
     * animation; Cancel closes the screen.
     */
    private fun showServerError() {
        val builder = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isConnected) {
                    mViewModel.getSupportedCurrencies()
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

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Cannot be cancelled, so OK is the only way out, and it always leads to logout.
     */
    private fun showLogoutAlertDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
            .setMessage("Please log in again")
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ ->
                handleLogout()
            }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Stored tokens are cleared first. The move to FirstActivity runs when the messaging-token
     * deletion completes, whether it succeeded or failed. The flags clear the task, so back cannot
     * return to this screen.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()

        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this, FirstActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
    }

    /**
     * Records the picked position and redraws the details for the chosen account, using the broker
     * from the intent.
     */
    override fun onAccountItemClick(account: SettlementAccount, index: Int) {
        selectedIndex = index
        createSettlementAccountView(account, broker!!)
    }
}
