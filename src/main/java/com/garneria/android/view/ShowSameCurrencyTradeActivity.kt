/*
 * Shows one same-currency trade, identified by a UUID from the launching intent, and fills the
 * screen from three view-model requests: the trade, its payments and its metadata. onCreate
 * inflates the screen, reads the UUID, binds the loading and reconnect overlays, then builds the
 * view model. It then fires the requests before registering LiveData observers and click handlers.
 * Observers toggle the loading overlay, send error strings to the maintenance, no-internet,
 * server-error or logout flows, and fill the summary, payment totals and metadata views. loadData
 * is the refetch entry point used by the initial load, the retry buttons and the error dialog; it
 * checks connectivity first.
 */
package com.garneria.android.view

import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.caverock.androidsvg.SVG
import com.google.firebase.messaging.FirebaseMessaging
import com.garneria.android.R
import com.garneria.android.data.TradesResponse
import com.garneria.android.databinding.ActivityShowSameCurrencyTradeBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ShowTradeActivityViewModel
import com.garneria.android.view_model.ShowTradeActivityViewModelFactory
import helpers.DateFormatHelper
import helpers.DialogHelper
import helpers.FormatAmountAndCurrencyHelper
import helpers.LottieAnimationHelpers
import helpers.StringFormatHelpers
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loaders.NetworkAvailabilityHelper

/**
 * Overrides loadData, showNoInternet, showInternetRestored, isNoInternetViewVisible and
 * lottieAnimationSetup from BaseShowActivity; the rest is private screen wiring.
 */
class ShowSameCurrencyTradeActivity : BaseShowActivity() {

    /**
     * Binding for the whole screen; the overlay and reconnect bindings below are bound to its
     * root, so they share one view tree.
     */
    lateinit var mBinding: ActivityShowSameCurrencyTradeBinding
    private lateinit var mViewModel: ShowTradeActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Used by every request in loadData; if the extra is missing, the activity finishes before
     * this and mViewModel are set.
     */
    private lateinit var tradeUUID: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityShowSameCurrencyTradeBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Get trade UUID from intent
        tradeUUID = intent.getStringExtra("TRADE_UUID") ?: run {
            // The return exits onCreate itself, skipping the overlay setup and view model creation
            // for a screen that is closing.
            finish()
            return
        }

        // Must run before setupObservers and setupClickListeners, which use overlayBinding and
        // reconnectBinding.
        lottieAnimationSetup()
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and its four repositories are only built
        // on first access, here inside the coroutine below.
        val viewModel: ShowTradeActivityViewModel by viewModels {
            ShowTradeActivityViewModelFactory(
                TradeRepository(application),
                PaymentRepository(application),
                UserRepository(application),
                PendingApprovalsRepository(application)
            )
        }

        // Dispatchers.Main posts this block, so it runs after onCreate returns. Requests start
        // before the observers exist, but LiveData hands its latest value to a new observer, so
        // early results still reach the views.
        lifecycleScope.launch(Dispatchers.Main) {
            mViewModel = viewModel
            loadData()
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // Loading state
        mViewModel.isLoadingGetTrade.observe(this) { isLoading ->
            if (isLoading) {
                // While loading, the animation shows over a tinted background and the trade
                // content is hidden; the else branch reverses all three changes.
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.showSameCurrencyTradeView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.showSameCurrencyTradeView.visibility = View.VISIBLE
            }
        }

        // Error handling
        mViewModel.errorMessageGetTrade.observe(this) { error ->
            error?.let {
                // Only these four exact strings change the screen; any other message, and any
                // null, is ignored with no else branch.
                when (it) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternet()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> {
                        DialogHelper.showLogoutAlertDialog(
                            this,
                            onLogout = {
                                handleLogout()
                            }
                        )
                    }
                }
            }
        }

        // Handle trade response
        mViewModel.getTradeResponse.observe(this) { response ->
            response?.let {
                setupView(it)
            }
        }

        // Handle payments list
        mViewModel.getTradePaymentsResponse.observe(this) { paymentsResponse ->
            paymentsResponse?.let { response ->
                val payments = response.data
                // A null list leaves every payment view unchanged. An empty list shows a count of
                // 0, totals of 0.0 and an empty currency, because firstOrNull yields null.
                payments?.let { paymentList ->
                    mBinding.nonClickablePaymentsComponent.setPayments(paymentList)

                    val numberOfPayments = paymentList.size
                    mBinding.paymentBatchNumberOfPaymentTextView.text =
                        StringFormatHelpers.formatCountLabel(
                            numberOfPayments,
                            "Payment"
                        )

                    // Fees and amounts are summed separately, and null fees count as 0. For
                    // example, amounts 100.0 and 250.5 with fees 1.5 and null give a fee of 1.5
                    // and a total of 350.5; the total excludes fees.
                    var feeAmount = 0.0
                    var amount = 0.0
                    paymentList.forEach { payment ->
                        feeAmount += payment.clientFee ?: 0.0
                    }
                    // The first payment's beneficiary currency labels both sums, so mixed
                    // currencies in one batch would be shown under a single code.
                    val currency = paymentList.firstOrNull()?.beneficiary?.currency.orEmpty()
                    mBinding.paymentBatchFeeAmountTextView.text =
                        FormatAmountAndCurrencyHelper.formatAmount(feeAmount, currency)
                    paymentList.forEach { payment ->
                        amount += payment.amount
                    }
                    mBinding.paymentBatchTotalAmountTextView.text = FormatAmountAndCurrencyHelper.formatAmount(
                        amount,
                        currency
                    )
                }
            }
        }


        mViewModel.getTradeMetaDataResponse.observe(this) { metaDataResponse ->
            metaDataResponse?.let {
                // Passes the metadata payload straight to the component without a null check of
                // its own.
                mBinding.tradeFacilitatedView.setData(it.data)
            }
        }
    }


    private fun setupView(
        response: TradesResponse
    ) {

        // The type is fixed to "same_currency" and no pending-approval data is passed for this
        // screen.
        mBinding.statusComponent.setStatus(
            statusText = response.data.status,
            type = "same_currency",
            pendingApproval = null
        )

        mBinding.estimatedDeliveryTimeAtText.text = DateFormatHelper.formatDeliveryDate(
            response.data.deliveryDate
        )
        // Runs asynchronously, so the logo can appear after the broker name and amounts.
        loadBrokerIcon(response.data.broker.iconUrl)
        mBinding.brokerName.text = response.data.broker.name
        // The batch headline shows the trade's sell amount in its sell currency, not the payment
        // sum computed in the payments observer.
        mBinding.paymentBatchAmount.text = FormatAmountAndCurrencyHelper.formatAmount(
            amount = response.data.sellAmount,
            currency = response.data.sellCurrency
        )
        mBinding.bookedAtText.text = DateFormatHelper.formatDateToDMY(
            response.data.tradedAt
        )
        mBinding.estimatedDeliveryTimeAtText.text = DateFormatHelper.formatDeliveryDate(response.data.deliveryDate)

    }


    private fun setupClickListeners() {
        mBinding.closeShowTradeButton.setOnClickListener {
            finish()
        }

        // When online, this restores the main view and refetches. Otherwise it keeps the
        // no-internet view and flashes the reconnect animation for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.apply {
                    mainView.visibility = View.VISIBLE
                    noInternetView.visibility = View.GONE
                }
                loadData()
            } else {
                mBinding.apply {
                    mainView.visibility = View.GONE
                    noInternetView.visibility = View.VISIBLE
                }
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // The Handler is not tied to the lifecycle, so the hide runs even if the activity
                // finishes first.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2 seconds delay

            }
        }

        // When offline, it leaves the maintenance screen for the no-internet screen, so the next
        // retry goes through tryAgainButton.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.apply {
                    mainView.visibility = View.VISIBLE
                    underMaintenanceView.visibility = View.GONE
                }
                loadData()
            } else {
                mBinding.apply {
                    mainView.visibility = View.GONE
                    underMaintenanceView.visibility = View.GONE
                    noInternetView.visibility = View.VISIBLE
                }
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2 seconds delay
            }
        }

        mBinding.showDetailsBtn.setOnClickListener {
            // The current visibility of bookedAtLL is the toggle state. All three views switch
            // together so they stay in step, and the label names the action of the next tap.
            val isShowing = mBinding.bookedAtLL.visibility == View.VISIBLE
            mBinding.showDetailsBtn.text = if (isShowing) getString(R.string.show_details)
            else getString(R.string.hide_details)
            val visibility =
                if (isShowing) View.GONE
                else View.VISIBLE
            mBinding.bookedAtLL.visibility = visibility
            mBinding.estimatedDeliveryLL.visibility = visibility
            mBinding.viewLineSeparator.visibility = visibility
        }
    }

    private fun loadBrokerIcon(url: String?) {
        // Null or empty URLs load nothing, so the logo keeps whatever the layout gives it.
        url?.takeIf { it.isNotEmpty() }?.let { safeUrl ->
            lifecycleScope.launch(Dispatchers.IO) {
                var openedConnection: HttpURLConnection? = null
                try {
                    val connection = withContext(Dispatchers.IO) {
                        URL(safeUrl).openConnection() as HttpURLConnection
                    }
                    // Kept outside the try block's local scope so finally can disconnect whenever
                    // the connection was opened, including after a failure.
                    openedConnection = connection
                    withContext(Dispatchers.IO) {
                        connection.connect()
                    }
                    // Any status other than 200 leaves the logo unchanged without logging
                    // anything.
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        val inputStream = withContext(Dispatchers.IO) {
                            connection.inputStream
                        }
                        // use closes the stream once parsing ends, whether it succeeds or throws.
                        val svg = inputStream.use { SVG.getFromInputStream(it) }
                        // Overriding the document size makes renderToPicture produce an 80 by 80
                        // picture whatever size the SVG declares.
                        svg.documentWidth = 80f  // Force width
                        svg.documentHeight = 80f // Force height
                        withContext(Dispatchers.Main) {
                            // Pictures are drawn on a software layer, because hardware-accelerated
                            // canvases on older Android versions cannot draw them.
                            mBinding.brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            mBinding.brokerLogo.setImageDrawable(PictureDrawable(svg.renderToPicture()))
                        }
                    }
                } catch (e: Exception) {
                    // Network and SVG parse failures are only logged; the screen keeps running
                    // without a logo.
                    e.printStackTrace()
                } finally {
                    openedConnection?.disconnect()
                }

            }

        }
    }

    private fun showUnderMaintenanceView() {
        mBinding.apply {
            mainView.visibility = View.GONE
            noInternetView.visibility = View.GONE
            underMaintenanceView.visibility = View.VISIBLE
        }
    }

    private fun showServerError() {
        // The dialog is not cancelable, so the user must pick Retry, which reruns loadData, or
        // Cancel, which closes the screen.
        val layout = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                loadData()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
        layout.show()
    }


    /**
     * Clears stored tokens first, so no request made after this reuses the old session.
     */
    internal fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        // The complete listener runs on success or failure of the token deletion, so navigation
        // happens either way.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // Clearing the task removes this activity and those under it, so Back cannot return to
            // the signed-in screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    /**
     * Starts all three requests together; each result arrives through its own LiveData, so the
     * views can fill in any order.
     */
    override fun loadData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            mViewModel.getTrade(tradeUUID)
            mViewModel.getTradePayments(tradeUUID)
            mViewModel.getTradeMetaData(tradeUUID)
        } else {
            showNoInternet()
        }
    }

    /**
     * Hides the trade content but leaves the maintenance view as it is.
     */
    override fun showNoInternet() {
        mBinding.apply {
            mainView.visibility = View.GONE
            noInternetView.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the content again without refetching; callers that need fresh data also call loadData.
     */
    override fun showInternetRestored() {
        mBinding.apply {
            mainView.visibility = View.VISIBLE
            noInternetView.visibility = View.GONE
        }
    }

    /**
     * Reports the no-internet view's own visibility as the offline-state flag.
     */
    override fun isNoInternetViewVisible(): Boolean {
        return mBinding.noInternetView.visibility == View.VISIBLE
    }

    override fun lottieAnimationSetup() {
        // The overlay views sit inside the activity layout, so binding to the root finds them
        // without inflating anything new.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val animationView = overlayBinding.loadingAnimation
        val animationFile = LottieAnimationHelpers.getLoadingAnimationFile(this@ShowSameCurrencyTradeActivity)
        animationView.setAnimation(animationFile)
        // The loader keeps looping while hidden; the loading observer only toggles its visibility
        // and background.
        animationView.playAnimation()
        animationView.repeatCount = LottieDrawable.INFINITE
        animationView.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        // Bound the same way; the reconnect animation runs hidden until a failed retry shows it
        // for two seconds.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        val reconnectAnimationView = reconnectBinding.reconnectAnimation
        reconnectAnimationView.playAnimation()
        reconnectAnimationView.repeatCount = LottieDrawable.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE
    }
}
