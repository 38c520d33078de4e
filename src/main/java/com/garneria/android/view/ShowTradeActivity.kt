/*
 * Shows one trade, identified by the "TRADE_UUID" extra, with its allocated payments and who
 * created it, and lets the user act on payments awaiting approval. Loading goes through a view
 * model whose LiveData results are drawn by viewSetup, setupPaymentsView and
 * setupTradeFacilitatedView. The activity keeps the latest trade, payment list, permissions and
 * selected payment UUIDs as shared state. Select mode, setupButtons and the bottom-sheet dialogs
 * read that state to decide whether approve, reject or discard is offered. After a payment action,
 * a returning child screen or a reconnection, a reset-and-refetch sequence runs; after a funds
 * transfer the trade is polled until settlement shows as paid, a minute passes or the activity
 * stops.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.PictureDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.caverock.androidsvg.SVG
import com.garneria.android.R
import com.garneria.android.data.TradeMetaData
import com.garneria.android.data.Payment
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.SettlementAccount
import com.garneria.android.data.TradesResponse
import com.garneria.android.databinding.ActivityShowTradeBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ShowTradeActivityViewModel
import com.garneria.android.view_model.ShowTradeActivityViewModelFactory
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import helpers.DialogHelper
import helpers.NumbersFormatHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loaders.ApprovePaymentBottomSheetDialog
import loaders.DiscardPaymentBottomSheetDialog
import loaders.NetworkAvailabilityHelper
import loaders.RejectPaymentBottomSheetDialog
import java.io.InputStream
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Several handlers repeat one reset sequence: leave select mode, clear paymentsList and
 * selectedPaymentUUIDS, refetch, call setupButtons and restore the select label. The copies need
 * to stay alike because setupButtons reads both the list and the selection.
 */
class ShowTradeActivity : BaseAuthActivity() {
    /**
     * Assigned inside the coroutine started by initializeViewModel, so anything that runs before
     * that coroutine must not touch it.
     */
    internal lateinit var mViewModel: ShowTradeActivityViewModel
    /**
     * Request codes for startActivityForResult; onActivityResult matches on them to decide how
     * much to reload.
     */
    private val RECIPIENT_ALLOCATED = 111
    private val PAYMENT_EDITED = 112
    private val PAYMENT_INITIATED = 113
    /**
     * Toggled by showDetailsButton; true while the booked-at, delivery, rate and
     * settlement-details rows are shown.
     */
    private var detailsVisible = false
    internal lateinit var mBinding: ActivityShowTradeBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Read from the intent once; every refetch passes it with !!, and several handlers finish the
     * activity when it is null.
     */
    private var tradeUUID: String? = null
    /**
     * Latest trade drawn by viewSetup; the details toggle reads its statuses later to decide
     * whether viewSettlementDetailsBtn is shown.
     */
    private var tradeResponse: TradesResponse? = null
    /**
     * Last payments delivered by the view model; cleared on each reset so selection checks do not
     * use the old list while the new one is loading.
     */
    private var paymentsList: List<Payment> = listOf()
    private var selectModeActive = false
    /**
     * UUIDs of payments ticked in select mode; a row whose UUID is present shows a check icon, and
     * the list feeds the approve, reject and discard dialogs.
     */
    private var selectedPaymentUUIDS: MutableList<String> = mutableListOf()
    /**
     * Set from the user response; setupButtons treats a null value as having no approver rights.
     */
    private var permissions: Permissions? = null
    /**
     * Starts true so the first broadcast that finds the network available can trigger a reload
     * while the no-internet view is showing.
     */
    private var wasNoInternet = true
    /**
     * Stops a second polling loop from starting, and tells the loading observer to keep the
     * overlay hidden during background refreshes.
     */
    private var isPollingTradeStatus = false
    private var pollingHandler: Handler? = null
    private var pollingRunnable: Runnable? = null
    /**
     * Wall-clock start of the current polling loop, used for its one-minute cutoff.
     */
    private var pollingStartTime: Long = 0
    /**
     * Accounts taken from the trade; a null or empty value makes both transfer buttons show an
     * error dialog instead of opening TransferFundsActivity.
     */
    private var settlementAccounts: List<SettlementAccount>? = null
    /**
     * Set by viewSetup and read by the allocate button, so the first trade response must be drawn
     * before that button is used, or Kotlin throws for the uninitialised property.
     */
    private lateinit var tradeCurrency: String
    /**
     * Remaining amount passed to the allocation flow; null when the trade response carries none.
     */
    private var tradeRemainingAmount: Double? = null

    /**
     * The receiver is registered only while the activity is started, matching the unregister in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Unregisters the receiver added in onStart so registrations stay balanced across start and
     * stop cycles.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
        // Stop polling when activity is not visible
        stopPollingTradeStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPollingTradeStatus()
    }

    /**
     * A reload happens only on the change from offline to online while noInternetView is on
     * screen. Example: wasNoInternet true, network now available, view visible gives main view
     * restored and trade, payments, metadata and user refetched. Every other broadcast only
     * records the new state for the next comparison.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val currentIsNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@ShowTradeActivity)
            val iVNoInternetIsVisible = mBinding.noInternetView.isVisible

            if (wasNoInternet && !currentIsNoInternet && iVNoInternetIsVisible) {
                // Network is back after being lost
                if (tradeUUID == null) {
                    // Without a trade id nothing can be reloaded, so the screen closes.
                    finish()
                    return
                } else {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                }
                selectModeActive = false
                paymentsList = listOf()
                // Same reset as tryAgainButton: four fetches, cleared selection, and setupButtons
                // only once permissions have arrived.
                mViewModel.getTrade(tradeUUID!!)
                mViewModel.getTradePayments(tradeUUID!!)
                mViewModel.getTradeMetaData(tradeUUID!!)
                mViewModel.getUser()
                selectedPaymentUUIDS = mutableListOf()
                if (permissions != null) setupButtons()
                mBinding.selectBtn.text = getString(R.string.select)
            }

            wasNoInternet = currentIsNoInternet
        }
    }

    /**
     * Builds the view from the binding and prepares the loading overlay and reconnect banner in a
     * hidden state, then hands data loading to initializeViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityShowTradeBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // Initialize the loading overlay binding
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Picks the dark or light animation asset from the night-mode flag, read once at creation.
        val animationFile = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        // The animation starts looping now but stays hidden; the loading observer later changes
        // only its visibility and the container background.
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // Initially hide the animation view
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background stops the overlay container from covering the page until
        // loading begins.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // Initialize the reconnect layout binding
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The reconnect banner animates all the time and is shown for two seconds by the retry
        // handlers when the network is still missing.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE
        initializeViewModel()
    }

    /**
     * Runs on the main dispatcher: builds the four repositories and the factory, gets the view
     * model for this activity, attaches observers and listeners, then starts the first fetches.
     * With no network the offline view is shown and nothing is requested until a retry or a
     * connectivity broadcast.
     */
    private fun initializeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Create repositories
            val tradeRepository = TradeRepository(application)
            val paymentRepository = PaymentRepository(application)
            val userRepository = UserRepository(application)
            val pendingApprovalsRepository = PendingApprovalsRepository(application)
            // Create ViewModel instance
            val factory = ShowTradeActivityViewModelFactory(tradeRepository, paymentRepository, userRepository, pendingApprovalsRepository)
            // ViewModelProvider returns the instance already kept for this activity across
            // configuration changes, so the factory is used only when none exists yet.
            mViewModel = ViewModelProvider(this@ShowTradeActivity, factory).get(ShowTradeActivityViewModel::class.java)
            // Setup Observers and UI interactions
            setupObservers()
            setupClickListeners()
            // Receive trade id from intent
            tradeUUID = intent.getStringExtra("TRADE_UUID")
            // Without a trade id there is nothing to load, so the screen closes before any fetch.
            if (tradeUUID == null) {
                finish()
                return@launch
            }
            // Call api
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@ShowTradeActivity)) {
                mViewModel.getTrade(tradeUUID!!)
                mViewModel.getTradePayments(tradeUUID!!)
                mViewModel.getTradeMetaData(tradeUUID!!)
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Re-fetches the trade every 5 seconds on the main looper. Each run first checks elapsed time,
     * and once 60,000 ms have passed it clears the flag and stops rescheduling. Runs fall at about
     * 0, 5, … 55 seconds, so roughly twelve fetches are made, the first at once. viewSetup ends
     * the loop early when settlement is paid, and onStop and onDestroy end it too. A call while a
     * loop is running does nothing.
     */
    private fun startPollingTradeStatus() {
        if (isPollingTradeStatus) return
        isPollingTradeStatus = true
        pollingHandler = Handler(Looper.getMainLooper())
        pollingStartTime = System.currentTimeMillis()
        pollingRunnable = object : Runnable {
            override fun run() {
                val elapsed = System.currentTimeMillis() - pollingStartTime
                if (elapsed >= 60000) { // 1 minute
                    isPollingTradeStatus = false
                    return
                }

                mViewModel.getTrade(tradeUUID!!)
                // Rescheduling from inside run keeps one pending callback at a time, which
                // removeCallbacks in stopPollingTradeStatus cancels.
                pollingHandler?.postDelayed(this, 5000) // 5 seconds
            }
        }
        pollingHandler?.post(pollingRunnable!!)
    }

    /**
     * Removes the pending run and clears the flag, so a later startPollingTradeStatus begins a
     * fresh one-minute window.
     */
    private fun stopPollingTradeStatus() {
        pollingHandler?.removeCallbacks(pollingRunnable!!)
        isPollingTradeStatus = false
    }

    /**
     * Wires every button on the screen. Handlers read shared state at click time, so they see
     * whatever the observers last stored.
     */
    private fun setupClickListeners() {
        mBinding.showDetailsButton.setOnClickListener{
            detailsVisible = !detailsVisible
            if (detailsVisible) {
                mBinding.showDetailsButton.text = getString(R.string.hide_details)
                mBinding.bookedAtLL.visibility = View.VISIBLE
                mBinding.estimatedDeliveryLL.visibility = View.VISIBLE
                mBinding.rateLl.visibility = View.VISIBLE
                mBinding.viewLineSeparator.visibility = View.VISIBLE
                // True when all needed settlement statuses are known: both deposit statuses for a
                // forward trade, the settlement funds status otherwise. The details button is
                // shown when the trade is settled or closed or this holds. That is the opposite of
                // the condition viewSetup uses for transferFundsBtn, so with details open exactly
                // one of the two buttons is visible.
                val isForwardDealAndAllDepositsPaid = if (tradeResponse?.data?.isForward == true) {
                    tradeResponse?.data?.forwardDepositStatus != null && tradeResponse?.data?.forwardRemainingAfterDepositStatus != null
                } else {
                    tradeResponse?.data?.settlementFundsStatus != null
                }
                if (!listOf("settled", "closed").contains(tradeResponse?.data?.status) &&
                    !isForwardDealAndAllDepositsPaid
                ) {
                    mBinding.viewSettlementDetailsBtn.visibility = View.GONE
                } else {
                    mBinding.viewSettlementDetailsBtn.visibility = View.VISIBLE
                }
            } else {
                mBinding.showDetailsButton.text = getString(R.string.show_details)
                mBinding.bookedAtLL.visibility = View.GONE
                mBinding.estimatedDeliveryLL.visibility = View.GONE
                mBinding.rateLl.visibility = View.GONE
                mBinding.viewLineSeparator.visibility = View.GONE
                mBinding.viewSettlementDetailsBtn.visibility = View.GONE
            }
        }
        mBinding.selectBtn.setOnClickListener{
            selectBtnClick()
        }
        // Passes only the selected payments, filtered from the current paymentsList, to the
        // approve sheet; its listener gets the same list.
        mBinding.approveBtn.setOnClickListener{
            val pendingApprovalsPayments = paymentsList.filter { payment: Payment ->
                selectedPaymentUUIDS.contains(payment.uuid)
            }
            val approvePaymentDialog = ApprovePaymentBottomSheetDialog.newInstance(pendingApprovalsPayments)
            approvePaymentDialog.setOnOptionClickListener(ShowTradeApproveClickListener(this, pendingApprovalsPayments))
            approvePaymentDialog.show(supportFragmentManager, approvePaymentDialog.tag)
        }
        // Same selection filter as approve, for the reject sheet.
        mBinding.rejectBtn.setOnClickListener{
            val pendingApprovalsPayments = paymentsList.filter { payment: Payment ->
                selectedPaymentUUIDS.contains(payment.uuid)
            }
            val rejectPaymentDialog = RejectPaymentBottomSheetDialog.newInstance(pendingApprovalsPayments)
            rejectPaymentDialog.setOnOptionClickListener(ShowTradeRejectClickListener(this, pendingApprovalsPayments))
            rejectPaymentDialog.show(supportFragmentManager, rejectPaymentDialog.tag)
        }
        // Same selection filter again, for the discard sheet offered to the user who submitted the
        // approvals.
        mBinding.discardBtn.setOnClickListener{
            val pendingApprovalsPayments = paymentsList.filter { payment: Payment ->
                selectedPaymentUUIDS.contains(payment.uuid)
            }
            val discardPaymentDialog = DiscardPaymentBottomSheetDialog.newInstance(pendingApprovalsPayments)
            discardPaymentDialog.setOnOptionClickListener(ShowTradeDiscardClickListener(this, pendingApprovalsPayments))
            discardPaymentDialog.show(supportFragmentManager, discardPaymentDialog.tag)
        }
        // Opens allocation for this trade's buy currency and remaining amount; a RESULT_OK return
        // reloads trade and payments in onActivityResult.
        mBinding.allocateRecipientBtn.setOnClickListener{
            val intent = Intent(this, AllocateRecipientFirstStepActivity::class.java)
            intent.putExtra("CURRENCY", tradeCurrency)
            intent.putExtra("TRADE_UUID", tradeUUID)
            // The cast selects the Serializable overload of putExtra, because a nullable Double
            // cannot go through the primitive double overload.
            intent.putExtra("TRADE_REMAINING_AMOUNT", tradeRemainingAmount as Serializable?)
            intent.putExtra("ALLOCATE_TRADE", true)
            intent.putExtra("ALLOCATE_MARKET_ORDER", false)
            startActivityForResult(intent, RECIPIENT_ALLOCATED)
        }
        mBinding.closeShowTradeButton.setOnClickListener{
            finish()
        }
        // Both this and viewSettlementDetailsBtn open the same screen with PAYMENT_INITIATED,
        // whose OK result starts status polling.
        mBinding.transferFundsBtn.setOnClickListener{
            if (settlementAccounts.isNullOrEmpty()) {
                showAlertNoSettlementAccount()
            } else {
                val intent = Intent(this, TransferFundsActivity::class.java)
                intent.putExtra("TRADE_UUID", tradeUUID)
                startActivityForResult(intent, PAYMENT_INITIATED)
            }
        }
        mBinding.viewSettlementDetailsBtn.setOnClickListener{
            if (settlementAccounts.isNullOrEmpty()) {
                showAlertNoSettlementAccount()
            } else {
                val intent = Intent(this, TransferFundsActivity::class.java)
                intent.putExtra("TRADE_UUID", tradeUUID)
                startActivityForResult(intent, PAYMENT_INITIATED)
            }
        }
        // Retry from the offline view. When online it restores the main view and runs the full
        // reset and refetch. When still offline it keeps the offline view and shows the reconnect
        // banner for 2,000 ms.
        mBinding.tryAgainButton.setOnClickListener{
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (tradeUUID == null) {
                    finish()
                    return@setOnClickListener
                }
                selectModeActive = false
                paymentsList = listOf()
                mViewModel.getTrade(tradeUUID!!)
                mViewModel.getTradePayments(tradeUUID!!)
                mViewModel.getTradeMetaData(tradeUUID!!)
                mViewModel.getUser()
                selectedPaymentUUIDS = mutableListOf()
                if (permissions != null) setupButtons()
                mBinding.selectBtn.text = getString(R.string.select)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({ reconnectBinding.reconnectLayout.visibility = View.GONE }, 2000)
            }
        }
        // Retry from the maintenance view, with the same flow as tryAgainButton, except that when
        // offline it swaps the maintenance view for the offline view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener{
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                if (tradeUUID == null) {
                    finish()
                    return@setOnClickListener
                }
                selectModeActive = false
                paymentsList = listOf()
                mViewModel.getTrade(tradeUUID!!)
                mViewModel.getTradePayments(tradeUUID!!)
                mViewModel.getTradeMetaData(tradeUUID!!)
                mViewModel.getUser()
                selectedPaymentUUIDS = mutableListOf()
                if (permissions != null) setupButtons()
                mBinding.selectBtn.text = getString(R.string.select)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({ reconnectBinding.reconnectLayout.visibility = View.GONE }, 2000)
            }
        }
    }

    /**
     * Shown when the trade has no settlement accounts; its button only closes the dialog.
     */
    private fun showAlertNoSettlementAccount() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage("We couldn’t retrieve settlement accounts for this transfer. Please try again later")
        builder.setPositiveButton("Ok") { dialog, _ ->
        }
        val buyRateDialog = builder.create()
        buyRateDialog.show()
    }

    /**
     * Binds every view-model LiveData to the screen. Trade, payments, metadata and user results
     * are stored and drawn. Cancel, reject and accept results reset the selection and refetch.
     * Their error strings open an error dialog.
     */
    private fun setupObservers() {
        mViewModel.isLoadingGetTrade.observe(this) { isLoading ->
            // Show or hide the overlay based on the loading state
            if (isLoading && !isPollingTradeStatus) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.showTradeView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.showTradeView.visibility = View.VISIBLE
            }
        }
        // Only four exact strings are acted on; any other message, or null, leaves the screen as
        // it is.
        mViewModel.errorMessageGetTrade.observe(this, { errorMessage ->
            // Handle the error message
            errorMessage?.let { message ->
                when (message) {
                    "Under Maintenance" ->  showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                }
            }
        })
        mViewModel.getTradeResponse.observe(this) { tradeResponse ->
            tradeResponse?.let {
                viewSetup(tradeResponse)
            }
        }
        // Drawing uses selectModeActive at arrival, so payments that land while the user is
        // selecting keep the selection UI.
        mViewModel.getTradePaymentsResponse.observe(this) { paymentsResponse ->
            paymentsResponse?.let {
                paymentsList = paymentsResponse.data
                setupPaymentsView(paymentsList, selectModeActive)
            }
        }
        mViewModel.getTradeMetaDataResponse.observe(this) { tradeMetaDataResponse ->
            tradeMetaDataResponse?.let {
                setupTradeFacilitatedView(tradeMetaDataResponse.data)
            }
        }
        // Permissions arrive apart from payments; setupButtons reads whatever value is stored when
        // it runs.
        mViewModel.userData.observe(this) { userDataResponse ->
            userDataResponse?.let {
                permissions = userDataResponse.permissions
            }
        }
        // After a successful cancel: leave select mode, refetch trade and payments, and report
        // RESULT_OK so the opening screen knows the trade changed. Metadata and user are not
        // refetched.
        mViewModel.cancelResponse.observe(this, {
            selectModeActive = false
            paymentsList = listOf()
            mViewModel.getTrade(tradeUUID!!)
            mViewModel.getTradePayments(tradeUUID!!)
            selectedPaymentUUIDS = mutableListOf()
            setupButtons()
            mBinding.selectBtn.text = getString(R.string.select)
            setResult(Activity.RESULT_OK)
        })
        // Same reset after a successful reject.
        mViewModel.rejectResponse.observe(this, {
            selectModeActive = false
            paymentsList = listOf()
            mViewModel.getTrade(tradeUUID!!)
            mViewModel.getTradePayments(tradeUUID!!)
            selectedPaymentUUIDS = mutableListOf()
            setupButtons()
            mBinding.selectBtn.text = getString(R.string.select)
            setResult(Activity.RESULT_OK)
        })
        // Same reset after a successful approve.
        mViewModel.acceptResponse.observe(this, {
            selectModeActive = false
            paymentsList = listOf()
            mViewModel.getTrade(tradeUUID!!)
            mViewModel.getTradePayments(tradeUUID!!)
            selectedPaymentUUIDS = mutableListOf()
            setupButtons()
            mBinding.selectBtn.text = getString(R.string.select)
            setResult(Activity.RESULT_OK)
        })

        // Errors from the three payment actions appear in a dialog; the selection is left
        // unchanged.
        mViewModel.errorMessageCancelPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }

        mViewModel.errorMessageRejectPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }

        mViewModel.errorMessageAcceptPendingApprovals.observe(this) { errorMessage ->
            if (errorMessage != null) {
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }
    }

    /**
     * Draws a trade and stores the fields other handlers need: tradeResponse, settlementAccounts,
     * tradeCurrency and tradeRemainingAmount. It also starts the broker logo download, sets the
     * settlement status labels, decides whether transferFundsBtn is shown and ends polling once
     * settlement is paid. It runs for every trade response, each polling refresh included.
     */
    private fun viewSetup(tradeResponse: TradesResponse) {
        this.tradeResponse = tradeResponse
        settlementAccounts = tradeResponse.data.settlementAccounts
        tradeCurrency = tradeResponse.data.buyCurrency
        tradeRemainingAmount = tradeResponse.data.remainingAmount
        // A forward trade requires forwardDeposit and depositBy. The main amount becomes the sell
        // amount minus the deposit: sell 10,000.00 with deposit 1,000.00 shows 9,000.00 as the
        // remaining balance, and 1,000.00 in the deposit row.
        if (tradeResponse.data.isForward) {
            mBinding.tradeDepositView.visibility = View.VISIBLE
            mBinding.depositAmount.text = formatAmount(tradeResponse.data.forwardDeposit!!, tradeResponse.data.sellCurrency)
            mBinding.tradeRemainingBalance.text = getString(R.string.remaining_balance)
            val remainingAmount = tradeResponse.data.sellAmount - tradeResponse.data.forwardDeposit!!
            mBinding.tradeAmount.text = formatAmount(remainingAmount, tradeResponse.data.sellCurrency)
            val depositAt = "Deposit to arrive by : ${formatSettlementDate(tradeResponse.data.depositBy!!)}"
            mBinding.tradeDepositBy.text = depositAt
        } else {
            mBinding.tradeDepositView.visibility = View.GONE
            mBinding.tradeAmount.text = formatAmount(tradeResponse.data.sellAmount, tradeResponse.data.sellCurrency)
        }
        mBinding.tradeStatus.text = formatStatus(tradeResponse.data.status)
        mBinding.brokerName.text = tradeResponse.data.broker.name
        val settlementAt = "Pay by: ${formatSettlementDate(tradeResponse.data.settlementAt)}"
        mBinding.settlementAt.text = settlementAt
        mBinding.soldAmountText.text = formatAmount(tradeResponse.data.sellAmount, tradeResponse.data.sellCurrency)
        mBinding.boughtAmountText.text = formatAmount(tradeResponse.data.buyAmount, tradeResponse.data.buyCurrency)
        // Each rate goes through NumbersFormatHelper before %.4f. String.format here uses the
        // default locale, so the decimal separator follows the device.
        mBinding.marketRate.text = String.format("%.4f", roundUpTo4DecimalPlaces(tradeResponse.data.rate))
        val rateInv = String.format("%.4f", roundUpTo4DecimalPlaces(tradeResponse.data.rateInverse))
        mBinding.marketRateInv.text = "Inv: $rateInv"
        mBinding.bookedAtText.text = formatDate(tradeResponse.data.tradedAt)
        mBinding.estimatedDeliveryTimeAtText.text = formatDeliveryDate(tradeResponse.data.deliveryDate)
        // For open trades with a remaining amount, the allocation panel appears only when
        // something is left: 0.0 hides it, 250.0 shows it with the amount in the buy currency. A
        // null remaining amount leaves the panel's visibility as it was.
        if (tradeResponse.data.remainingAmount != null &&
            !listOf("closed", "settled").contains(tradeResponse.data.status)) {
            if (tradeResponse.data.remainingAmount!!.toFloat() == 0f) {
                mBinding.tradePaymentAllocatedView.visibility = View.GONE
            } else {
                mBinding.tradePaymentAllocatedView.visibility = View.VISIBLE
            }
            mBinding.tradeRemainingAmount.text = formatAmount(tradeResponse.data.remainingAmount!!, tradeCurrency)
        }
        // Settled or closed trades never show the allocation panel, whatever the remaining amount.
        if (listOf("closed", "settled").contains(tradeResponse.data.status)) {
            mBinding.tradePaymentAllocatedView.visibility = View.GONE
        }
        // Load image in a background thread
        val brokerSVGURL = tradeResponse.data.broker.iconUrl
        // Downloads the broker icon off the main thread. A non-200 response or a connection error
        // leaves the stream null, so only the connection is closed. A parse failure ends the
        // thread after the finally block has closed stream and connection. The parsed SVG gets an
        // 80 by 80 document size.
        if (brokerSVGURL != null) {
            Thread {
                var inputStream: InputStream? = null
                var connection: HttpURLConnection? = null
                try {
                    val url = URL(brokerSVGURL)
                    connection = url.openConnection() as HttpURLConnection
                    connection.connect()
                    if (connection.responseCode == 200) inputStream = connection.inputStream
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (inputStream == null) connection?.disconnect()
                if (inputStream != null) {
                    // Parse SVG using AndroidSVG
                    val svgDrawable = try {
                        val svg = SVG.getFromInputStream(inputStream)
                        svg.documentWidth = 80f
                        svg.documentHeight = 80f
                        svg
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@Thread
                    } finally {
                        runCatching { inputStream.close() }
                        connection?.disconnect()
                    }

                    // Update UI on the main thread
                    Handler(Looper.getMainLooper()).post {
                        // A software layer is set for the view because the drawable replays a
                        // Picture recorded from the parsed SVG.
                        mBinding.brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        mBinding.brokerLogo.setImageDrawable(PictureDrawable(svgDrawable.renderToPicture()))
                    }
                }
            }.start()
        }
        // Handle Forward Deposit and Remaining Balance statuses
        if (tradeResponse.data.isForward) {
            // Forward trades show deposit and remaining-balance statuses separately; other trades
            // use the remaining-balance label for the settlement funds status. A null status hides
            // its label.
            val forwardDepositStatus = tradeResponse.data.forwardDepositStatus
            if (forwardDepositStatus != null) {
                mBinding.depositStatusTextView.visibility = View.VISIBLE
                mBinding.depositStatusTextView.text = capitalizeEachWord(forwardDepositStatus)
            } else {
                mBinding.depositStatusTextView.visibility = View.GONE
            }

            val forwardRemainingAfterDeposit = tradeResponse.data.forwardRemainingAfterDepositStatus
            if (forwardRemainingAfterDeposit != null) {
                mBinding.remainingBalanceStatusTextView.visibility = View.VISIBLE
                mBinding.remainingBalanceStatusTextView
                    .text = capitalizeEachWord(forwardRemainingAfterDeposit)
            } else {
                mBinding.remainingBalanceStatusTextView.visibility = View.GONE
            }
        } else {
            val settlementFundsStatus = tradeResponse.data.settlementFundsStatus
            if (settlementFundsStatus != null) {
                mBinding.remainingBalanceStatusTextView.visibility = View.VISIBLE
                mBinding.remainingBalanceStatusTextView.text = capitalizeEachWord(settlementFundsStatus)
            } else {
                mBinding.remainingBalanceStatusTextView.visibility = View.GONE
            }
        }

        val isForwardDeal = tradeResponse?.data?.isForward == true
        val forwardDepositStatus = tradeResponse?.data?.forwardDepositStatus
        val forwardRemainingAfterDeposit = tradeResponse?.data?.forwardRemainingAfterDepositStatus
        val settlementFundsStatus = tradeResponse?.data?.settlementFundsStatus

        // True when a status needed for settlement is still unknown. Example: forward trade with
        // deposit status "paid" and remaining status null gives true, so the transfer button shows
        // unless the trade is settled or closed.
        val isForwardDealAndAtLeastOneDepositStatusIsNull = if (isForwardDeal) {
            forwardDepositStatus == null || forwardRemainingAfterDeposit == null
        } else {
            settlementFundsStatus == null
        }

        // Set visibility based on status, but hide the button if status is "settled" or "closed"
        if (!listOf("settled", "closed").contains(tradeResponse.data.status) && isForwardDealAndAtLeastOneDepositStatusIsNull) {
            mBinding.transferFundsBtn.visibility = View.VISIBLE
        } else {
            mBinding.transferFundsBtn.visibility = View.GONE
        }

        // Settlement counts as paid only when every relevant status equals "paid"; a forward trade
        // with deposit "paid" but remaining "pending" keeps polling.
        val settlementPaid = if (isForwardDeal) {
            forwardDepositStatus == "paid" && forwardRemainingAfterDeposit == "paid"
        } else {
            settlementFundsStatus == "paid"
        }

        if (settlementPaid) {
            stopPollingTradeStatus()
        }
    }

    /**
     * Rebuilds the payment list from scratch on each call. Only payments with a beneficiary get a
     * row, but select-button visibility looks at every payment. Outside select mode a row opens
     * ShowPaymentActivity. In select mode, rows with a pending approval toggle their UUID and
     * redraw the whole list; rows without one are dimmed and get no click handler.
     */
    private fun setupPaymentsView(payments: List<Payment>, selectMode: Boolean) {
        val dynamicTradesView = mBinding.dynamicPaymentsView
        // Removing old rows first lets the selection toggle call this method again without
        // duplicating rows.
        dynamicTradesView.removeAllViews() // Clear previous views

        // Return if there are no payments
        if (payments.isEmpty()) {
            // An empty list also hides the select button, so select mode cannot be entered without
            // payments.
            dynamicTradesView.visibility = View.GONE
            mBinding.selectBtn.visibility = View.GONE
            return
        }

        val inflater = LayoutInflater.from(this)
        // Counts only rows that will be drawn, so the last drawn row can hide its divider. With
        // three payments where the middle one has no beneficiary, totalPayments is 2, and the
        // third payment (the second row drawn) hides its divider.
        val totalPayments = payments.count { it.beneficiary != null }
        // Show or hide the select button based on pending approvals
        val pendingApprovalPayments = hasPendingApproval(payments)
        // Select mode is offered when any payment awaits approval, even if that payment has no
        // beneficiary and draws no row.
        if (pendingApprovalPayments) {
            mBinding.selectBtn.visibility = View.VISIBLE
        } else {
            mBinding.selectBtn.visibility = View.GONE
        }
        var itemCount = 0 // Counter to track payments with a beneficiary
        // Inflate payment items dynamically
        payments.forEach { payment ->
            if (payment.beneficiary != null) {
                itemCount++
                val tradeItemView = inflater.inflate(R.layout.trade_payment_item, dynamicTradesView, false)

                val tradePaymentItem = tradeItemView.findViewById<LinearLayout>(R.id.tradePaymentItem)
                // Outside select mode every drawn row opens the payment screen with
                // PAYMENT_EDITED; an OK result reloads trade and payments.
                if (!selectMode) {
                    // Enable the trade item if not in select mode
                    tradePaymentItem.isEnabled = true
                    tradePaymentItem.setOnClickListener {
                        val intent = Intent(this@ShowTradeActivity, ShowPaymentActivity::class.java)
                        intent.putExtra("TRADE_UUID", tradeUUID)
                        intent.putExtra("PAYMENT_UUID", payment.uuid)
                        startActivityForResult(intent, PAYMENT_EDITED)
                    }
                }

                val tradePaymentSelectIcon = tradeItemView.findViewById<ImageView>(R.id.tradePaymentSelectIcon)
                val tradePaymentAccountTypeImage = tradeItemView.findViewById<ImageView>(R.id.tradePaymentAccountTypeImage)
                val tradePaymentBeneficiaryNickname = tradeItemView.findViewById<TextView>(R.id.tradePaymentBeneficiaryNickname)
                val tradePaymentAllocatedAmount = tradeItemView.findViewById<TextView>(R.id.tradePaymentAllocatedAmount)
                val tradePaymentStatusIcon = tradeItemView.findViewById<ImageView>(R.id.tradePaymentStatusIcon)
                val tradePaymentDividerView = tradeItemView.findViewById<View>(R.id.tradePaymentDividerView)

                // Enable and set up the select mode for the payment item
                tradePaymentItem.let {
                    // The click handler redraws with selectModeActive, not the selectMode
                    // argument, so the redraw follows the current mode.
                    if (selectMode && payment.pendingApproval != null) {
                        tradePaymentItem.isEnabled = true
                        tradePaymentItem.setOnClickListener {
                            if (selectedPaymentUUIDS.contains(payment.uuid)) {
                                selectedPaymentUUIDS.remove(payment.uuid)
                            } else {
                                selectedPaymentUUIDS.add(payment.uuid)
                            }
                            // setupButtons runs before the redraw so the action buttons match the
                            // new selection. The redraw then shows selectBtn again, which
                            // setupButtons may have hidden.
                            setupButtons()
                            setupPaymentsView(payments, selectModeActive)
                        }
                    }
                }

                // If in select mode and the payment has no pending approval, dim it
                if (selectMode && payment.pendingApproval == null) {
                    // Dimming marks rows that cannot be selected; no listener is attached to them
                    // in select mode.
                    tradePaymentItem.alpha = 0.5f
                }

                // Set the select icon for the payment item
                if (payment.pendingApproval != null && selectMode) {
                    // Selected rows show a check tinted with primaryColor, unselected selectable
                    // rows an empty half-circle; all other rows hide the icon.
                    if (selectedPaymentUUIDS.contains(payment.uuid)) {
                        tradePaymentSelectIcon.setImageResource(R.drawable.baseline_check_circle_24)
                        tradePaymentSelectIcon.setColorFilter(
                            ContextCompat.getColor(this, R.color.primaryColor),
                            PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        tradePaymentSelectIcon.setImageResource(R.drawable.border_background_half_circle)
                    }
                    tradePaymentSelectIcon.visibility = View.VISIBLE
                } else {
                    tradePaymentSelectIcon.visibility = View.GONE
                }

                // Check the beneficiary type and set the appropriate icon
                if (payment.beneficiary.type == "company" && payment.pendingApproval == null) {
                    tradePaymentAccountTypeImage.setImageResource(R.mipmap.business_account_icon)
                    tradePaymentAccountTypeImage.setColorFilter(
                        ContextCompat.getColor(this, R.color.primaryColorAlt),
                        PorterDuff.Mode.SRC_IN
                    )
                } else if (payment.beneficiary.type == "company" && payment.pendingApproval != null) {
                    tradePaymentAccountTypeImage.setImageResource(R.drawable.business_avatar_unverified)
                    tradePaymentAccountTypeImage.setColorFilter(
                        ContextCompat.getColor(this, R.color.primaryColorAlt),
                        PorterDuff.Mode.SRC_IN
                    )
                } else if (payment.beneficiary.type == "individual" && payment.pendingApproval != null) {
                    tradePaymentAccountTypeImage.setImageResource(R.mipmap.pending_account_icon)
                    tradePaymentAccountTypeImage.setColorFilter(
                        ContextCompat.getColor(this, R.color.primaryColorAlt),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    tradePaymentAccountTypeImage.setImageResource(R.mipmap.personal_account_icon)
                    tradePaymentAccountTypeImage.setColorFilter(
                        ContextCompat.getColor(this, R.color.primaryColorAlt),
                        PorterDuff.Mode.SRC_IN
                    )
                }

                // Set nickname text
                tradePaymentBeneficiaryNickname.text = payment.beneficiary.nickname

                // Set allocated amount
                tradePaymentAllocatedAmount.text = formatAmount(payment.amount, payment.beneficiary.currency ?: "")

                // Set the status icon and color
                if (payment.pendingApproval != null) {
                    // With a pending approval the row keeps the layout's own status image; only
                    // the tint changes, depending on whether the current user submitted the
                    // request.
                    tradePaymentStatusIcon.visibility = View.VISIBLE
                    if (payment.pendingApproval!!.submittedByMe) {
                        tradePaymentStatusIcon.setColorFilter(
                            0xFFD4DCE3.toInt(),
                            PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        // Set the color filter
                        tradePaymentStatusIcon.setColorFilter(
                            0xFFECA82A.toInt(),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                } else {
                    // Without a pending approval, requested documents outrank a failed status; a
                    // payment with neither shows no status icon.
                    if (payment.documentsRequested == true) {
                        tradePaymentStatusIcon.visibility = View.VISIBLE
                        tradePaymentStatusIcon.setImageResource(R.drawable.required_documents_icon)
                        tradePaymentStatusIcon.setColorFilter(
                            0xFFECA82A.toInt(),
                            PorterDuff.Mode.SRC_IN
                        )
                    } else if (payment.status == "failed") {
                        tradePaymentStatusIcon.visibility = View.VISIBLE
                        tradePaymentStatusIcon.setColorFilter(
                            ContextCompat.getColor(this, R.color.errorColor),
                        )
                        tradePaymentStatusIcon.setImageResource(R.drawable.failed_icon)
                    } else {
                        tradePaymentStatusIcon.visibility = View.GONE
                    }
                }



                // Check if it's the last item
                if (itemCount == totalPayments) {
                    // Hide the divider for the last item
                    tradePaymentDividerView.visibility = View.GONE
                }

                // Ensure the dynamicTradesView is visible
                dynamicTradesView.visibility = View.VISIBLE
                // The container is made visible as each row is added, so it is visible once the
                // first row is in.
                dynamicTradesView.addView(tradeItemView)
            }
        }
    }

    /**
     * Builds the "facilitated by" text: a full name only when first and last names are both
     * non-blank, then the company in brackets when present. First, last and company give "First
     * Last (Company)". A first name with no last name, plus a company, gives only the company.
     * Nothing usable gives an empty text. Null metadata changes nothing.
     */
    private fun setupTradeFacilitatedView(tradeMetaData: TradeMetaData?) {
        tradeMetaData?.let {
            // Create the "facilitated by" and "how" strings based on the data
            val facilitatedByFirstName = tradeMetaData.createInformation?.firstName
            var facilitatedBy = if (!facilitatedByFirstName.isNullOrBlank()) {
                val facilitatedByLastName = tradeMetaData.createInformation?.lastName
                if (!facilitatedByLastName.isNullOrBlank()) {
                    "$facilitatedByFirstName $facilitatedByLastName"
                } else {
                    null
                }
            } else {
                null
            }
            // Append the company name when available
            val facilitatedByCompanyName = tradeMetaData.createInformation?.companyName
            facilitatedBy = if (!facilitatedBy.isNullOrBlank() && !facilitatedByCompanyName.isNullOrBlank()) {
                "$facilitatedBy ($facilitatedByCompanyName)"
            } else if (facilitatedBy.isNullOrBlank()) {
                if (!facilitatedByCompanyName.isNullOrBlank()) facilitatedByCompanyName else ""
            } else {
                facilitatedBy
            }
            // Update the UI
            mBinding.tradeFacilitatedBy.text = facilitatedBy
            // The creation channel goes through capitalizeEachWord, which returns an empty string
            // for null.
            mBinding.tradeFacilitatedHow.text = capitalizeEachWord(tradeMetaData.createInformation?.how)
        }
    }

    /**
     * Handles results from the three child screens. Allocation and payment edits reload trade and
     * payments and pass RESULT_OK upward. A transfer refetches only the trade and starts polling
     * so the settlement status can catch up, without setting a result. Any result other than OK
     * leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RECIPIENT_ALLOCATED && resultCode == Activity.RESULT_OK) {
            // Reload data
            selectModeActive = false
            paymentsList = listOf()
            // Offline, only the offline view is shown; the connectivity receiver or tryAgainButton
            // later does the full reload.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.getTrade(tradeUUID!!)
                mViewModel.getTradePayments(tradeUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            selectedPaymentUUIDS = mutableListOf()
            setupButtons()
            mBinding.selectBtn.text = getString(R.string.select)
            setResult(Activity.RESULT_OK)
        }
        if (requestCode == PAYMENT_EDITED && resultCode == Activity.RESULT_OK) {
            // Reload data
            selectModeActive = false
            paymentsList = listOf()
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.getTrade(tradeUUID!!)
                mViewModel.getTradePayments(tradeUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            selectedPaymentUUIDS = mutableListOf()
            setupButtons()
            mBinding.selectBtn.text = getString(R.string.select)
            setResult(Activity.RESULT_OK)
        }
        if (requestCode == PAYMENT_INITIATED && resultCode == Activity.RESULT_OK) {
            // Reload data
            selectModeActive = false
            paymentsList = listOf()
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.getTrade(tradeUUID!!)
                startPollingTradeStatus()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            selectedPaymentUUIDS = mutableListOf()
            setupButtons()
            mBinding.selectBtn.text = getString(R.string.select)
        }
    }

    /**
     * Chooses the action buttons from the selection. If any selected payment's approval was
     * submitted by the current user, only discard is offered, even when other selected payments
     * came from someone else. Otherwise approvers and admins get approve and reject once something
     * is selected. In every other case all four buttons, select included, are hidden;
     * setupPaymentsView is what shows select again.
     */
    private fun setupButtons() {
        // Check if user is approver with permission
        val isApplicationUserApprover = permissions?.payment?.any { it == "approver" || it == "admin" } == true
        val isCreator = paymentsList.any { payment ->
            selectedPaymentUUIDS.contains(payment.uuid) &&
                    payment.pendingApproval?.submittedByMe == true
        }
        if (isCreator) {
            mBinding.approveBtn.visibility = View.GONE
            mBinding.rejectBtn.visibility = View.GONE
            mBinding.discardBtn.visibility = View.VISIBLE
        } else if (isApplicationUserApprover && selectedPaymentUUIDS.isNotEmpty()) {
            mBinding.approveBtn.visibility = View.VISIBLE
            mBinding.rejectBtn.visibility = View.VISIBLE
            mBinding.discardBtn.visibility = View.GONE
        } else {
            mBinding.selectBtn.visibility = View.GONE
            mBinding.approveBtn.visibility = View.GONE
            mBinding.rejectBtn.visibility = View.GONE
            mBinding.discardBtn.visibility = View.GONE
        }
    }

    /**
     * Decides whether select mode is offered; an empty list gives false.
     */
    private fun hasPendingApproval(payments: List<Payment>): Boolean {
        // Check if any payment has a pending approval
        return payments.any { payment ->
            payment.pendingApproval != null
        }
    }

    /**
     * Toggles select mode. The selection is cleared and setupButtons run before the flag flips, so
     * entering and leaving both start with nothing selected and the action buttons hidden. The
     * list is then redrawn in the new mode.
     */
    private fun selectBtnClick() {
        selectedPaymentUUIDS = mutableListOf()
        setupButtons()
        selectModeActive = !selectModeActive
        if (selectModeActive) {
            mBinding.selectBtn.text = getString(R.string.cancel)
        } else {
            mBinding.selectBtn.text = getString(R.string.select)
        }
        setupPaymentsView(paymentsList, selectModeActive)
    }

    // Capitalise the first letter of each word and remove "_"
    private fun capitalizeEachWord(input: String?): String {
        // "funds_received" becomes "Funds Received"; only first letters are raised, the rest are
        // left as they are, and null gives "".
        return input?.split("_")?.joinToString(" ") { word ->
            word.replaceFirstChar { if (it.isLowerCase()) it.uppercaseChar() else it }
        } ?: ""
    }

    // Dates
    private fun formatDate(inputDate: String): String {
        // Parses a timestamp with milliseconds and an ISO zone designator such as "Z", and prints
        // day, short month and year. Output uses the device time zone, so a time near midnight can
        // show a different day than its UTC date. Input that cannot be parsed gives an empty
        // string.
        return try {
            // Parse the input date (assumes time includes milliseconds and offset)
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault())
            val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())

            // Parse and format the date
            val date: Date? = inputFormat.parse(inputDate)
            date?.let { outputFormat.format(it) } ?: ""
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Parsing and formatting both use the device time zone, so the calendar day is unchanged;
     * input that cannot be parsed gives "".
     */
    private fun formatDeliveryDate(deliveryDate: String): String {
        return try {
            // Parse the input date string (format: yyyy-MM-dd)
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())

            // Parse the input string into a Date object and format it
            val date: Date? = inputFormat.parse(deliveryDate)
            date?.let { outputFormat.format(it) } ?: ""
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    // Round a Double down to 4 DP
    private fun roundUpTo4DecimalPlaces(number: Double): Double {
        return NumbersFormatHelper.roundDownTo4DecimalPlaces(number)
    }

    // Format trade and transaction status
    private fun formatStatus(status: String): String {
        // Unlike capitalizeEachWord it takes no null. Underscores become spaces before splitting,
        // so "in_progress" prints "In Progress".
        return status
            .replace("_", " ") // Replace underscores with spaces
            .split(" ") // Split the string into words
            .joinToString(" ") { word ->
                word.replaceFirstChar { if (it.isLowerCase()) it.uppercaseChar() else it }
            } // Capitalize each word without lowercasing others
    }

    // Format settlement date & time with GMT
    private fun formatSettlementDate(inputDateString: String): String {
        // Expects a zone written as "Z" or "+hh:mm" and always prints the time converted to GMT,
        // then the date; 17:00 at +01:00 prints as "16:00 (GMT)" followed by the date. Input that
        // cannot be parsed gives "".
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
            val outputFormat = SimpleDateFormat("HH:mm '(GMT)' : d MMM yyyy", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }
            val date = inputFormat.parse(inputDateString)
            date?.let { outputFormat.format(it) } ?: ""
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    // Format amount
    private fun formatAmount(amount: Double, currency: String): String {
        // Locale.US fixes a comma for grouping and a point for decimals whatever the device, with
        // exactly two decimals: 1234.5 with "GBP" gives "1,234.50 GBP".
        val formatter = NumberFormat.getNumberInstance(Locale.US)
        formatter.minimumFractionDigits = 2
        formatter.maximumFractionDigits = 2
        val formattedAmount = formatter.format(amount)
        return "$formattedAmount $currency"
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits; any value but NIGHT_YES,
        // undefined included, counts as light.
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    private fun showNoInternetView() {
        // The offline view replaces both the main and maintenance views; it is used for the
        // "Service Unavailable" error as well as lost connectivity.
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView() {
        // The maintenance view hides the main and offline views; its retry button reloads the
        // page.
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    private fun showServerError() {
        // Non-cancelable dialog for "Internal Server Error", so the user must retry or leave. When
        // online, Retry runs the full reset and the four fetches; otherwise it shows the reconnect
        // banner for 2 seconds. Either way the dialog closes. Cancel finishes the activity.
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    if (tradeUUID == null) finish()
                    selectModeActive = false
                    paymentsList = listOf()
                    mViewModel.getTrade(tradeUUID!!)
                    mViewModel.getTradePayments(tradeUUID!!)
                    mViewModel.getTradeMetaData(tradeUUID!!)
                    mViewModel.getUser()
                    selectedPaymentUUIDS = mutableListOf()
                    if (permissions != null) setupButtons()
                    mBinding.selectBtn.text = getString(R.string.select)
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({ reconnectBinding.reconnectLayout.visibility = View.GONE }, 2000)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
        dialog.show()
    }

    private fun showLogoutAlertDialog() {
        // Non-cancelable, so the only way out of an expired session is handleLogout.
        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle("Your session has expired")
            setMessage("Please log in again")
            setCancelable(false)
            setPositiveButton("OK") { _, _ ->
                handleLogout()
            }
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Clears stored tokens, then deletes the Firebase messaging token. The login screen opens only
     * once that deletion completes, whether it succeeded or not, because the listener ignores the
     * task's outcome.
     */
    private fun handleLogout() {
        // Perform the logout process
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { task: Task<Void?> ->
            val loginIntent = Intent(this, FirstActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the back stack, so back cannot return to this
            // screen after logout.
            loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(loginIntent)
            finish()
        }
    }
}
