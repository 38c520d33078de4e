/*
 * Shows pending market-order approvals passed in by the launching screen and lets an admin or
 * approver open one for detail, or select several and approve or reject them in bulk. onCreate
 * reads the list from the intent and calls initializeViewModel, which registers LiveData observers
 * and click handlers and, when online, asks the view model for the user. The user's trade
 * permissions arriving through userData trigger setupView, which rebuilds every row from
 * marketOrderList. Approve and reject responses drop the selected entries locally and set
 * RESULT_OK so the caller can refresh. Error strings from the view model switch between the main,
 * no-internet and maintenance views, a retry dialog or a forced logout.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.ShortRateAlert
import com.garneria.android.data.ShortRsiAlert
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.ActivityMarketOrderApprovalsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ApprovalsFragmentViewModel
import com.garneria.android.view_model.ApprovalsFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.FormatAmountAndCurrencyHelper
import helpers.NumbersFormatHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.ApproveAlertsBottomSheetDialogV1
import loaders.NetworkAvailabilityHelper
import loaders.RejectAlertsBottomSheetDialogV1

import java.util.Locale


/**
 * Screen state lives in fields: marketOrderList is the local copy every row is rebuilt from,
 * selectModeActive and selectedApprovalUUIDS drive bulk selection, and selectedApproval holds the
 * single row opened for detail so it can be removed when that screen returns OK.
 */
class MarketOrderApprovalsActivity : BaseAuthActivity() {
    /**
     * Assigned inside the coroutine in initializeViewModel, before setupObservers and
     * setupClickListeners run, so every observer and handler that reads it sees it set.
     */
    lateinit var mViewModel: ApprovalsFragmentViewModel
    lateinit var mBinding: ActivityMarketOrderApprovalsBinding
    /**
     * Bound from the same root as mBinding, so it addresses the loading overlay that lives inside
     * the activity layout rather than a separate inflation.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private var userResponse: UserResponse? = null
    /**
     * Lateinit and assigned only when userData emits a non-null user, so setupView, which reads
     * it, must not run before that; onActivityResult checks isInitialized for this reason.
     */
    private lateinit var permissions: Permissions
    /**
     * Local working copy; approve, reject and detail results shrink it with removeAll, and
     * setupView renders only what remains.
     */
    private var marketOrderList: MutableList<PendingApproval> = mutableListOf()
    /**
     * Replaced with a new empty list by selectBtnClick but cleared in place by the approve and
     * reject observers; code holding an earlier reference sees only in-place changes.
     */
    var selectedApprovalUUIDS: MutableList<String> = mutableListOf()
    private var selectModeActive = false
    /**
     * UUID of the row whose detail screen was opened; saved in onSaveInstanceState so it survives
     * recreation while that screen is in front.
     */
    private var selectedApproval: String? = null
    /**
     * One request code for both the rate and RSI detail screens; onActivityResult does not tell
     * them apart.
     */
    private val APPROVAL_REQUEST_CODE = 114

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this@MarketOrderApprovalsActivity
        mBinding = ActivityMarketOrderApprovalsBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Picks the dark or light loading animation asset by the current night-mode bit.
        val animationFile = if (isSystemInDarkTheme(context)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation keeps looping but stays hidden, over a transparent container, until
        // isLoading reports true.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        )

        // Reconnect animation also loops from the start but is only shown briefly after a failed
        // retry.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)

        // Initially hide the reconnect layout
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // A missing extra yields an empty list, so setupView later shows the no-pending-approvals
        // view and hides the select button.
        marketOrderList =
            intent.getParcelableArrayListExtra<PendingApproval>("MARKET_ORDER_LIST")
                ?: mutableListOf()
        // Restored only from saved state, never from the intent; null on a fresh start.
        selectedApproval = savedInstanceState?.getString("SELECTED_APPROVAL")


        initializeViewModel()
    }


    /**
     * The viewModels delegate is lazy, so the factory and both repositories are created only when
     * viewModel is first read inside the coroutine.
     */
    private fun initializeViewModel() {
        val viewModel: ApprovalsFragmentViewModel by viewModels {
            ApprovalsFragmentViewModelFactory(
                PendingApprovalsRepository(application),
                UserRepository(application)
            )
        }
        // Dispatchers.Main queues this block on the main thread rather than running it inline, so
        // it runs after onCreate has returned.
        lifecycleScope.launch(Dispatchers.Main) {
            mViewModel = viewModel
            setupObservers()
            setupClickListeners()
            // Offline at start shows the no-internet view without loading; networkChangeReceiver
            // or tryAgainButton later calls getUser once connectivity returns.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@MarketOrderApprovalsActivity)) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    private fun setupObservers() {
        // While loading, the overlay is dimmed and the list is hidden; when loading ends both are
        // reversed.
        mViewModel.isLoading.observe(this@MarketOrderApprovalsActivity) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this@MarketOrderApprovalsActivity,
                        R.color.overlayBackground
                    )
                )
                mBinding.recipientApprovalsScrollView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this@MarketOrderApprovalsActivity,
                        android.R.color.transparent
                    )
                )
                mBinding.recipientApprovalsScrollView.visibility = View.VISIBLE
            }
        }

        // Only these four exact strings change the screen; a null or any other message is ignored.
        mViewModel.errorMessage.observe(this@MarketOrderApprovalsActivity) { message ->
            message?.let {
                when (message) {
                    "Under Maintenance" -> showUnderMaintenanceView()

                    "Service Unavailable" -> showNoInternetView()

                    "Internal Server Error" -> showServerError()

                    "session_expired" -> showLogoutAlertDialog()

                }
            }
        }

        // Each non-null user replaces userResponse and permissions and rebuilds the rows; this is
        // the first point at which setupView can safely run.
        mViewModel.userData.observe(this@MarketOrderApprovalsActivity) { response ->
            response?.let {
                userResponse = it
                permissions = it.permissions
                setupView()
            }
        }

        // The emitted value is not read; any emission is treated as a successful approval of the
        // current selection.
        mViewModel.acceptResponse.observe(this@MarketOrderApprovalsActivity) {
            val inflater = layoutInflater
            val layout = inflater.inflate(
                R.layout.custom_toast_layout,
                findViewById<ViewGroup>(R.id.toast_layout_root)
            )

            val icon = layout.findViewById<ImageView>(R.id.toast_icon)
            icon.setImageResource(R.drawable.market_order_approve_icon)

            val message = layout.findViewById<TextView>(R.id.toast_message)
            message.text = getString(R.string.market_orders2)

            val action = layout.findViewById<TextView>(R.id.toast_action)
            action.text = getString(R.string.approved)

            val customToast = Toast(applicationContext)
            customToast.duration = Toast.LENGTH_SHORT
            customToast.view = layout

            // Shown at the top centre, offset 40 pixels down.
            customToast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 40)

            customToast.show()
            // RESULT_OK without data tells the caller the list changed.
            setResult(RESULT_OK)
            // Removal must come before clear, since it matches rows against the selected UUIDs;
            // clearing first would remove nothing.
            marketOrderList.removeAll { selectedApprovalUUIDS.contains(it.uuid) }
            selectedApprovalUUIDS.clear()
            // Toggles select mode off after the bulk action and, through its own setupView call,
            // already redraws; the next line rebuilds once more.
            selectBtnClick()
            setupView()
        }

        mViewModel.errorMessageRejectPendingApprovals.observe(this@MarketOrderApprovalsActivity) {
        }

        // Same sequence as acceptResponse, with the reject icon and text.
        mViewModel.rejectResponse.observe(this@MarketOrderApprovalsActivity) {

            val inflater = layoutInflater
            val layout = inflater.inflate(
                R.layout.custom_toast_layout,
                findViewById<ViewGroup>(R.id.toast_layout_root)
            )

            val icon = layout.findViewById<ImageView>(R.id.toast_icon)
            icon.setImageResource(R.drawable.reject_market_orders_icon)

            val message = layout.findViewById<TextView>(R.id.toast_message)
            message.text = getString(R.string.market_orders2)

            val action = layout.findViewById<TextView>(R.id.toast_action)
            action.text = getString(R.string.rejected)

            val customToast = Toast(applicationContext)
            customToast.duration = Toast.LENGTH_SHORT
            customToast.view = layout

            customToast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 40)

            customToast.show()
            setResult(RESULT_OK)
            marketOrderList.removeAll { selectedApprovalUUIDS.contains(it.uuid) }
            selectedApprovalUUIDS.clear()
            selectBtnClick()
            setupView()
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Enters or leaves select mode; see selectBtnClick.
        mBinding.selectBtn.setOnClickListener {
            selectBtnClick()
        }

        // With no selection this does nothing; the buttons are only dimmed, not disabled, so the
        // emptiness check is what blocks the action.
        mBinding.approveBtn.setOnClickListener {
            if (selectedApprovalUUIDS.isNotEmpty()) {
                // filter keeps the order of marketOrderList, not the order the user tapped the
                // rows.
                val approvalsList = marketOrderList
                    .filter { selectedApprovalUUIDS.contains(it.uuid) }
                val rsiApprovalList =
                    mutableListOf<ShortRsiAlert>()
                val rateApprovalList =
                    mutableListOf<ShortRateAlert>()
                // Same list object as selectedApprovalUUIDS, not a copy; in-place changes to the
                // selection are visible through it.
                var listOfAllUuid = selectedApprovalUUIDS

                approvalsList.forEach { approval ->
                    val item = approval.item as Map<String, Any>
                    val type = item["type"].toString()

                    val uuid = item["uuid"].toString()
                    val reason = item["reason"] as? String
                    val side = item["side"].toString()
                    val sellCurrency = item["sell_currency"].toString()
                    val buyCurrency = item["buy_currency"].toString()
                    // A missing or non-Boolean book value makes this cast throw.
                    val book = item["book"] as Boolean
                    val expirationDate = item["expiration_date"].toString()
                    val deliveryDate = item["delivery_date"]?.toString()

                    if (type == "market_order") {
                        val shortRate = ShortRateAlert(
                            uuid = uuid,
                            targetRate = item["target_rate"].toString().toDouble(),
                            reason = reason,
                            amount = item["amount"].toString().toDouble(),
                            deliveryDate = deliveryDate,
                            side = side,
                            sellCurrency = sellCurrency,
                            buyCurrency = buyCurrency,
                            book = book,
                            expirationDate = expirationDate,
                            expirationAt = item["expiration_at"].toString()
                        )
                        rateApprovalList.add(shortRate)
                    } else if (type == "rsi_order") {
                        val shortRsiAlert = ShortRsiAlert(
                            uuid = uuid,
                            reason = reason,
                            side = side,
                            sellCurrency = sellCurrency,
                            buyCurrency = buyCurrency,
                            book = book,
                            type = type,
                            expirationDate = expirationDate,
                            deliveryDate = deliveryDate,
                            triggerCount = item["trigger_count"].toString().toDoubleOrNull(),
                            totalAmount = item["total_amount"].toString().toDoubleOrNull(),
                            minimalRate = item["minimal_rate"].toString().toDoubleOrNull(),
                            expirationAt = item["expiration_at"].toString(),
                            targetRsi = item["target_rsi"].toString().toDoubleOrNull()
                        )
                        rsiApprovalList.add(shortRsiAlert)
                    }

                }

                // The sheet receives both typed lists plus the selected UUIDs.
                val bottomSheetFragment =
                    ApproveAlertsBottomSheetDialogV1.newInstance(
                        rsiApprovalList,
                        rateApprovalList,
                        listOfAllUuid
                    )
                // The listener is built from this activity and the same UUID list passed to the
                // sheet.
                bottomSheetFragment.setOnOptionClickListener(ApproveOptionListener(this, listOfAllUuid))

                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
        }

        // Mirrors approveBtn; only the bottom sheet class and its listener differ.
        mBinding.rejectBtn.setOnClickListener {
            if (selectedApprovalUUIDS.isNotEmpty()) {
                val approvalsList = marketOrderList
                    .filter { selectedApprovalUUIDS.contains(it.uuid) }
                val rsiApprovalList =
                    mutableListOf<ShortRsiAlert>()
                val rateApprovalList =
                    mutableListOf<ShortRateAlert>()
                var listOfAllUuid = selectedApprovalUUIDS

                approvalsList.forEach { approval ->
                    val item = approval.item as Map<String, Any>
                    val type = item["type"].toString()

                    val uuid = item["uuid"].toString()
                    val reason = item["reason"] as? String
                    val side = item["side"].toString()
                    val sellCurrency = item["sell_currency"].toString()
                    val buyCurrency = item["buy_currency"].toString()
                    val book = item["book"] as Boolean
                    val expirationDate = item["expiration_date"].toString()
                    val deliveryDate = item["delivery_date"]?.toString()

                    if (type == "market_order") {
                        val shortRate = ShortRateAlert(
                            uuid = uuid,
                            targetRate = item["target_rate"].toString().toDouble(),
                            reason = reason,
                            amount = item["amount"].toString().toDouble(),
                            deliveryDate = deliveryDate,
                            side = side,
                            sellCurrency = sellCurrency,
                            buyCurrency = buyCurrency,
                            book = book,
                            expirationDate = expirationDate,
                            expirationAt = item["expiration_at"].toString()
                        )
                        rateApprovalList.add(shortRate)
                    } else if (type == "rsi_order") {
                        val shortRsiAlert = ShortRsiAlert(
                            uuid = uuid,
                            reason = reason,
                            side = side,
                            sellCurrency = sellCurrency,
                            buyCurrency = buyCurrency,
                            book = book,
                            type = type,
                            expirationDate = expirationDate,
                            deliveryDate = deliveryDate,
                            triggerCount = item["trigger_count"].toString().toDoubleOrNull(),
                            totalAmount = item["total_amount"].toString().toDoubleOrNull(),
                            minimalRate = item["minimal_rate"].toString().toDoubleOrNull(),
                            expirationAt = item["expiration_at"].toString(),
                            targetRsi = item["target_rsi"].toString().toDoubleOrNull()
                        )
                        rsiApprovalList.add(shortRsiAlert)
                    }

                }

                val bottomSheetFragment =
                    RejectAlertsBottomSheetDialogV1.newInstance(
                        rsiApprovalList,
                        rateApprovalList,
                        listOfAllUuid
                    )
                bottomSheetFragment.setOnOptionClickListener(RejectOptionListener(this, listOfAllUuid))

                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
        }

        mBinding.tryAgainButton.setOnClickListener {
            // Online: restore the main view and reload the user; offline: keep the no-internet
            // view and flash the reconnect layout.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@MarketOrderApprovalsActivity)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Hides the reconnect layout again after 2000 ms.
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Retry from the maintenance view; offline it moves to the no-internet view instead of
        // staying on maintenance.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {

            if (NetworkAvailabilityHelper.isNetworkAvailable(this@MarketOrderApprovalsActivity)) {

                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getUser()

            } else {

                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE


                // Same 2000 ms reconnect flash as tryAgainButton.
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }

        }

        // Returns RESULT_OK with EVENT_RESULT "viewMarketOrders" so the caller can decide where to
        // go.
        mBinding.viewMarketOrdersBtn.setOnClickListener {
            val intent = Intent()
            intent.putExtra("EVENT_RESULT", "viewMarketOrders")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Returns RESULT_OK with EVENT_RESULT "goToDashboard" for the caller.
        mBinding.backToDashboardBtn.setOnClickListener {
            val intent = Intent()
            intent.putExtra("EVENT_RESULT", "goToDashboard")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Handles the detail screen returning OK: the single row in selectedApproval is removed and
     * the bulk selection cleared; setupView runs only if permissions have arrived, since after
     * recreation the user may not be loaded yet.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APPROVAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            // If selectedApproval is null, for example when no row was opened, no row's UUID
            // matches and nothing is removed.
            marketOrderList.removeAll { it.uuid == selectedApproval }
            selectedApprovalUUIDS.clear()
            selectedApproval = null
            if (::permissions.isInitialized) setupView()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the read in onCreate under the same key.
        outState.putString("SELECTED_APPROVAL", selectedApproval)
    }

    /**
     * Rebuilds the whole list from scratch on every call: all rows are removed and re-inflated,
     * and the header buttons refreshed.
     */
    private fun setupView() {
        mBinding.marketOrdersView.removeAllViews()

        // True when any trade permission is exactly "admin" or "approver".
        val isAdminOrApprover =
            permissions.trade.any { it == "admin" || it == "approver" }
        // The select button needs at least one row and one of those roles.
        if (marketOrderList.size == 0 || !isAdminOrApprover) {
            mBinding.selectBtn.visibility = View.GONE
        } else {
            mBinding.selectBtn.visibility = View.VISIBLE
        }

        // Counts every entry, so rows with an unknown type still hide the empty view even though
        // none of them is drawn.
        if (marketOrderList.size == 0) {
            mBinding.noPendingApprovalsView.visibility = View.VISIBLE
        } else {
            mBinding.noPendingApprovalsView.visibility = View.GONE
        }

        marketOrderList.forEach { approval ->
            val inflater = LayoutInflater.from(this)
            val container = mBinding.marketOrdersView
            // Same unchecked map reads as the approve handler; types other than market_order and
            // rsi_order produce no row.
            val item = approval.item as Map<String, Any>

            val uuid = item["uuid"].toString()
            val reason = item["reason"] as? String
            val side = item["side"].toString()
            val sellCurrency = item["sell_currency"].toString()
            val buyCurrency = item["buy_currency"].toString()
            val book = item["book"] as Boolean
            val type = item["type"].toString()
            val expirationDate = item["expiration_date"].toString()
            val deliveryDate = item["delivery_date"]?.toString()

            when (type) {
                "market_order" -> {
                    val rateAlert = ShortRateAlert(
                        uuid = uuid,
                        targetRate = item["target_rate"].toString().toDouble(),
                        reason = reason,
                        amount = item["amount"].toString().toDouble(),
                        deliveryDate = deliveryDate,
                        side = side,
                        sellCurrency = sellCurrency,
                        buyCurrency = buyCurrency,
                        book = book,
                        expirationDate = expirationDate,
                        expirationAt = item["expiration_at"].toString()
                    )
                    bindRateAlert(rateAlert, container, inflater, approval)
                }

                "rsi_order" -> {
                    val rsiAlert = ShortRsiAlert(
                        uuid = uuid,
                        reason = reason,
                        side = side,
                        sellCurrency = sellCurrency,
                        buyCurrency = buyCurrency,
                        book = book,
                        type = type,
                        expirationDate = expirationDate,
                        deliveryDate = deliveryDate,
                        triggerCount = item["trigger_count"].toString().toDoubleOrNull(),
                        totalAmount = item["total_amount"].toString().toDoubleOrNull(),
                        minimalRate = item["minimal_rate"].toString().toDoubleOrNull(),
                        expirationAt = item["expiration_at"].toString(),
                        targetRsi = item["target_rsi"].toString().toDoubleOrNull()
                    )
                    bindRsiAlert(rsiAlert, container, inflater, approval)
                }
            }
        }

        // Dims approve and reject to half opacity while nothing is selected; full opacity
        // otherwise.
        if (selectedApprovalUUIDS.size == 0) {
            mBinding.approveBtn.alpha = 0.5f
            mBinding.rejectBtn.alpha = 0.5f
        } else {
            mBinding.approveBtn.alpha = 1f
            mBinding.rejectBtn.alpha = 1f
        }

    }

    /**
     * Inflates one rate-alert row, styles it for the current mode, fills amounts by side and
     * attaches the tap handler for that mode before adding it to container.
     */
    private fun bindRateAlert(
        rateAlert: ShortRateAlert,
        container: ViewGroup,
        inflater: LayoutInflater,
        approval: PendingApproval
    ) {
        val view = inflater.inflate(R.layout.pending_approval_rate_alert_item, container, false)
        val selected = view.findViewById<ImageView>(R.id.pendingApprovalsSelectedIcon)
        val arrow = view.findViewById<ImageView>(R.id.pendingApprovalArrowIcon)
        val reasonForTransfer = view.findViewById<TextView>(R.id.rateAlertReasonForTransferText)
        val sellCurrencyImg = view.findViewById<ImageView>(R.id.rateAlertSellCurrencyIcon)
        val sellAmount = view.findViewById<TextView>(R.id.rateAlertSellCurrencyText)
        val targetRate = view.findViewById<TextView>(R.id.rateAlertTargetRate)
        val buyCurrencyImg = view.findViewById<ImageView>(R.id.rateAlertBuyCurrencyIcon)
        val buyAmount = view.findViewById<TextView>(R.id.rateAlertBuyCurrencyText)

        // In select mode the row shows a check icon tinted with the primary colour and a
        // highlighted background when its UUID is selected, or an empty half-circle otherwise; the
        // arrow is hidden.
        if (selectModeActive) {
            selected.visibility = View.VISIBLE

            if (selectedApprovalUUIDS.contains(approval.uuid)) {
                selected.setImageResource(R.drawable.baseline_check_circle_24)
                selected.setColorFilter(
                    ContextCompat.getColor(this, R.color.primaryColor),
                    PorterDuff.Mode.SRC_IN
                )
                view.setBackgroundResource(R.drawable.selected_approval_background)
            } else {
                selected.setImageResource(R.drawable.border_background_half_circle)
                view.setBackgroundResource(R.drawable.account_item_background)
            }

            arrow.visibility = View.GONE
        } else {
            selected.visibility = View.GONE
            arrow.visibility = View.VISIBLE
            view.setBackgroundResource(R.drawable.account_item_background)
        }

        reasonForTransfer.setText(rateAlert.reason)
        sellCurrencyImg.setImageDrawable(getCurrencyImage(rateAlert.sellCurrency))
        // Target rate text comes from NumbersFormatHelper's four-place rule.
        targetRate.setText(roundUpTo4DecimalPlaces(rateAlert.targetRate))
        buyCurrencyImg.setImageDrawable(getCurrencyImage(rateAlert.buyCurrency))

        // The amount is shown on the side being sold or bought and the other side shows only the
        // currency code; e.g. side "sell", amount 1000, EUR to USD gives sell text
        // formatAmount(1000, "EUR") and buy text "USD"; any side other than "sell" is treated as
        // buy.
        if (rateAlert.side == "sell") {
            sellAmount.setText(
                FormatAmountAndCurrencyHelper.formatAmount(
                    rateAlert.amount,
                    rateAlert.sellCurrency
                )
            )
            buyAmount.setText(rateAlert.buyCurrency)
        } else {
            buyAmount.setText(
                FormatAmountAndCurrencyHelper.formatAmount(
                    rateAlert.amount,
                    rateAlert.buyCurrency
                )
            )
            sellAmount.setText(rateAlert.sellCurrency)
        }
        // Exactly one listener is set, chosen by selectModeActive at bind time; since rows are
        // rebuilt on every mode change, the handler always matches the current mode.
        if (!selectModeActive) {
            view.isEnabled = true
            view.setOnClickListener {
                val intent = Intent(this, ShowRateMarketOrderActivity::class.java)
                intent.putExtra("RATE_ALERT_UUID", rateAlert.uuid)
                startActivityForResult(intent, APPROVAL_REQUEST_CODE)
                // Recorded after the detail screen is started, so onActivityResult knows which row
                // to remove.
                selectedApproval = approval.uuid
            }
        }

        if (selectModeActive) {
            view.isEnabled = true
            view.setOnClickListener {
                // Toggles this row's UUID in the selection, then updates the header and rebuilds
                // all rows so the check marks and button opacity follow.
                if (selectedApprovalUUIDS.contains(approval.uuid)) {
                    selectedApprovalUUIDS.remove(approval.uuid)
                } else {
                    selectedApprovalUUIDS.add(approval.uuid)
                }
                setupHeaderText()
                setupView()
            }
        }

        container.addView(view)
    }

    /**
     * Sets the header and top margin of the list: "N selected" with 96dp when select mode has a
     * non-empty selection, otherwise the default title with 134dp; e.g. at density 2.0, 96dp
     * becomes 192px.
     */
    private fun setupHeaderText() {
        if (selectedApprovalUUIDS.size > 0 && selectModeActive) {
            val layoutParams =
                mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
            val marginInDp = 96f
            val marginInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                marginInDp,
                resources.displayMetrics
            ).toInt()
            layoutParams.setMargins(
                layoutParams.leftMargin,
                marginInPx,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
            mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
            mBinding.marketOrderApprovalsHeaderText.setText("${selectedApprovalUUIDS.size} selected")
        } else {
            mBinding.marketOrderApprovalsHeaderText.setText(getString(R.string.market_order_napprovals))
            val layoutParams =
                mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
            val marginInDp = 134f
            val marginInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                marginInDp,
                resources.displayMetrics
            ).toInt()
            layoutParams.setMargins(
                layoutParams.leftMargin,
                marginInPx,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
            mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
        }
    }

    private fun bindRsiAlert(
        rsiAlert: ShortRsiAlert,
        container: ViewGroup,
        inflater: LayoutInflater,
        approval: PendingApproval
    ) {
        // Same row logic as bindRateAlert for RSI orders, except the rate row is optional and the
        // amount may be absent.
        val view =
            inflater.inflate(
                R.layout.pending_approval_rsi_alert_item,
                container,
                false
            )
        val selected = view.findViewById<ImageView>(R.id.pendingApprovalsSelectedIcon)
        val arrow = view.findViewById<ImageView>(R.id.pendingApprovalArrowIcon)
        val reasonForTransfer = view.findViewById<TextView>(R.id.rateAlertReasonForTransferText)
        val sellCurrencyImg = view.findViewById<ImageView>(R.id.rsiAlertSellCurrencyIcon)
        val sellAmount = view.findViewById<TextView>(R.id.rsiAlertSellCurrencyText)
        val targetRateView = view.findViewById<LinearLayout>(R.id.rsiAlertTargetRateView)
        val targetRate = view.findViewById<TextView>(R.id.rsiAlertTargetRate)
        val buyCurrencyImg = view.findViewById<ImageView>(R.id.rsiAlertBuyCurrencyIcon)
        val buyAmount = view.findViewById<TextView>(R.id.rsiAlertBuyCurrencyText)

        if (selectModeActive) {
            selected.visibility = View.VISIBLE

            if (selectedApprovalUUIDS.contains(approval.uuid)) {
                selected.setImageResource(R.drawable.baseline_check_circle_24)
                selected.setColorFilter(
                    ContextCompat.getColor(this, R.color.primaryColor),
                    PorterDuff.Mode.SRC_IN
                )
                view.setBackgroundResource(R.drawable.selected_approval_background)
            } else {
                selected.setImageResource(R.drawable.border_background_half_circle)
                view.setBackgroundResource(R.drawable.account_item_background)
            }

            arrow.visibility = View.GONE
        } else {
            selected.visibility = View.GONE
            arrow.visibility = View.VISIBLE
            view.setBackgroundResource(R.drawable.account_item_background)
        }

        reasonForTransfer.setText(rsiAlert.reason)
        sellCurrencyImg.setImageDrawable(getCurrencyImage(rsiAlert.sellCurrency))
        // minimalRate is shown only when present; a null value hides the whole target-rate row.
        if (rsiAlert.minimalRate != null) {
            targetRateView.visibility = View.VISIBLE
            targetRate.setText(roundUpTo4DecimalPlaces(rsiAlert.minimalRate))
        } else {
            targetRateView.visibility = View.GONE
        }
        buyCurrencyImg.setImageDrawable(getCurrencyImage(rsiAlert.buyCurrency))
        val totalAmount = rsiAlert.totalAmount
        if (rsiAlert.side == "sell") {
            // With no total amount the amount text is left untouched, so the layout's own text
            // stays on that side.
            totalAmount?.let {
                sellAmount.setText(
                    FormatAmountAndCurrencyHelper.formatAmount(
                        it,
                        rsiAlert.sellCurrency
                    )
                )
            }
            buyAmount.setText(rsiAlert.buyCurrency)
        } else {
            totalAmount?.let {
                buyAmount.setText(
                    FormatAmountAndCurrencyHelper.formatAmount(
                        it,
                        rsiAlert.buyCurrency
                    )
                )
            }
            sellAmount.setText(rsiAlert.sellCurrency)
        }
        if (!selectModeActive) {
            view.isEnabled = true
            view.setOnClickListener {
                val intent = Intent(this, ShowRsiMarketOrderActivity::class.java)
                intent.putExtra("RSI_ALERT_UUID", rsiAlert.uuid)
                startActivityForResult(intent, APPROVAL_REQUEST_CODE)
                selectedApproval = approval.uuid
            }
        }

        if (selectModeActive) {
            view.isEnabled = true
            view.setOnClickListener {
                if (selectedApprovalUUIDS.contains(approval.uuid)) {
                    selectedApprovalUUIDS.remove(approval.uuid)
                } else {
                    selectedApprovalUUIDS.add(approval.uuid)
                }
                setupHeaderText()
                setupView()
            }
        }

        container.addView(view)
    }

    /**
     * Each call drops the current selection by assigning a new empty list, flips select mode and
     * adjusts the header, bottom margin and action buttons before rebuilding.
     */
    private fun selectBtnClick() {
        selectedApprovalUUIDS = mutableListOf()
        selectModeActive = !selectModeActive
        if (selectModeActive) {
            mBinding.selectBtn.setText(getString(R.string.cancel))
            setupHeaderText()
            val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams
                    as FrameLayout.LayoutParams
            // 126dp bottom margin leaves room for the approve and reject buttons shown below the
            // list.
            val marginInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                126f,
                resources.displayMetrics
            ).toInt()
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                marginInPx
            )
            mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
            mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
        } else {
            mBinding.selectBtn.setText(getString(R.string.select))
            setupHeaderText()
            val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams
                    as FrameLayout.LayoutParams
            // Leaving select mode resets the bottom margin to 0 and hides the buttons.
            val marginInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                resources.displayMetrics
            ).toInt()
                layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                marginInPx
            )
            mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
            mBinding.recipientApprovalsButtonsView.visibility = View.GONE
        }

        setupView()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so connectivity changes are handled
        // only while the screen is visible.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * Looks up a drawable named from the lowercased code, e.g. "EUR" gives "currency_eur";
     * getIdentifier returns 0 when none exists, and the generic "flag" drawable is used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        var currencyImageName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        var resKey =
            resources.getIdentifier(currencyImageName, "drawable", packageName)
        return if (resKey != 0) {
            ResourcesCompat.getDrawable(resources, resKey, null)
        } else {
            currencyImageName = "flag"
            resKey = resources.getIdentifier(currencyImageName, "drawable", packageName)
            ResourcesCompat.getDrawable(resources, resKey, null)
        }
    }

    /** The rate rounded up to four places as text, or "N/A": NumbersFormatHelper's rule. */
    private fun roundUpTo4DecimalPlaces(number: Double?): String =
        NumbersFormatHelper.roundUpTo4DecimalPlaces(number)

    /**
     * Masks uiMode to its night bits and compares with UI_MODE_NIGHT_YES, so "not night" and
     * "undefined" both count as light.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        return context.resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK == android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Starts true so the first connected broadcast can restore the screen if the no-internet view
     * is already showing.
     */
    private var wasNoInternet = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isConnected =
                NetworkAvailabilityHelper.isNetworkAvailable(this@MarketOrderApprovalsActivity)

            val isNoInternetViewVisible =
                mBinding.noInternetView.visibility == View.VISIBLE

            // Reloads only on a move from offline to online while the no-internet view is visible;
            // e.g. an offline broadcast sets the flag true, and the next connected one restores
            // the main view and calls getUser.
            if (wasNoInternet && isConnected && isNoInternetViewVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            }

            // Remembers this state for the next broadcast.
            wasNoInternet = !isConnected
        }
    }


    /**
     * Shows only the no-internet view; used for the "Service Unavailable" message.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Shows only the maintenance view, whose retry button is tryAgainMaintenanceButton.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Non-cancelable dialog for "Internal Server Error": Retry reloads the user when online or
     * flashes the reconnect layout for 2000 ms, and Cancel closes the screen.
     */
    private fun showServerError() {
        AlertDialog.Builder(this@MarketOrderApprovalsActivity)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@MarketOrderApprovalsActivity)) {
                    mViewModel.getUser()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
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
            .create()
            .show()
    }

    /**
     * Non-cancelable dialog for "session_expired"; the only way out is OK, which logs out.
     */
    private fun showLogoutAlertDialog() {
        val alertDialogBuilder = android.app.AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Your session has expired")
        alertDialogBuilder.setMessage("Please log in again")
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Clears stored tokens, then deletes the messaging token and, once that task completes,
     * succeeded or not, opens FirstActivity in a new task that replaces the whole back stack and
     * closes this screen.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this@MarketOrderApprovalsActivity)
        authToken.clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { task1 ->
                val intent =
                    Intent(this@MarketOrderApprovalsActivity, FirstActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
    }


}
