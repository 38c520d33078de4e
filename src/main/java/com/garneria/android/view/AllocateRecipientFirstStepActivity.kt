/*
 * Shows the saved recipients for the trade's currency, lets the user search and pick one, and
 * sends the choice to one of two second-step screens. Which screen is used depends on whether a
 * trade or a market order is being allocated. The view model publishes loading state, error
 * strings, the beneficiary list and the user's permissions as LiveData, which this screen
 * observes; the permissions decide whether the add-recipient button appears. Intent extras are
 * read once in initializeViewModel, and every later refetch relies on tradeCurrency being set
 * there. The connectivity receiver, the retry buttons, the error dialog and a cancelled
 * add-recipient flow all repeat the same getAllBeneficiaries then getUser pair, and a successful
 * second step is passed back to the caller, which closes this screen.
 */
package com.garneria.android.view

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.adapters.BeneficiariesAdapterV1
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.GetBeneficiariesBody
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.ActivityAllocateRecipientFirstStepBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AllocateRecipientFirstStepViewModel
import com.garneria.android.view_model.AllocateRecipientFirstStepViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import loaders.AddRecipientBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class AllocateRecipientFirstStepActivity : BaseAuthActivity() {

    /**
     * Request code shared by both second-step screens; onActivityResult treats RESULT_OK under
     * this code as a finished allocation and closes this screen with RESULT_OK.
     */
    private val RECIPIENT_ALLOCATED = 111
    private lateinit var mBinding: ActivityAllocateRecipientFirstStepBinding

    /**
     * Filled from intent extras in initializeViewModel; tradeCurrency is the only currency sent in
     * the beneficiary query and the one passed to both add-recipient screens.
     */
    private var tradeCurrency : String? = null
    private var tradeUUID : String? = null
    private var rateAlertUUID : String? = null
    private var rsiAlertUUID : String? = null
    /**
     * getDoubleExtra defaults this to 0.0 when the extra is absent, and initializeViewModel closes
     * the screen on 0.0; nothing else in this class reads it.
     */
    private var tradeRemainingAmount : Double? = null
    /**
     * True routes a selected or newly created recipient to AllocateRecipientSecondStepActivity;
     * any other value routes to AllocateRecipientSecondStepMOActivity with the alert UUIDs instead
     * of the trade UUID.
     */
    private var allocateTrade: Boolean? = null
    private var allocateSameCurrencyTrade : Boolean? = null
    private var allocateMarketOrder : Boolean? = null

    /**
     * Replaced by a fresh, empty adapter before most refetches; the list view only receives the
     * new instance when beneficiariesData next emits, and the search box always filters whichever
     * instance this field holds.
     */
    private lateinit var beneficiariesAdapter: BeneficiariesAdapterV1
    private lateinit var beneficiariesListView: ListView

    private lateinit var mViewModel : AllocateRecipientFirstStepViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Assigned only when userData emits, so it stays uninitialised until the first user response
     * arrives.
     */
    private lateinit var permissions : Permissions

    /**
     * Request codes for the email and bank-details add-recipient screens; an OK result from either
     * may carry CREATED_BENEFICIARY_UUID, which skips the list and goes straight to the second
     * step.
     */
    val RECIPIENT_SENT_EMAIL_REQUEST_CODE = 123
    val RECIPIENT_ADDED_REQUEST_CODE = 115

    /**
     * Starts true, so the first broadcast seen while online counts as a reconnect; even then a
     * reload happens only if the no-internet view is showing.
     */
    private var wasNoInternet = true

    /**
     * Reloads only on an offline-to-online transition while the no-internet view is visible. For
     * example, an offline broadcast leaves wasNoInternet true, the next online broadcast reloads,
     * and wasNoInternet becomes false so further online broadcasts do nothing.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientFirstStepActivity)
            if (wasNoInternet && !isNoInternet && mBinding.noInternetView.visibility == View.VISIBLE) {
                // With no currency there is nothing to query, so the screen closes instead of
                // fetching; the return also skips the state update below.
                if(tradeCurrency == null){
                    finish()
                    return
                } else {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                    // Fresh empty adapter so the list is rebuilt from the new response rather than
                    // merged into the old one.
                    beneficiariesAdapter = BeneficiariesAdapterV1(this@AllocateRecipientFirstStepActivity, ArrayList())
                    mViewModel.getAllBeneficiaries(GetBeneficiariesBody(deletedAtNull = null, currencies = listOf(tradeCurrency!!), order = null, page = null, perPage = "all"))
                    mViewModel.getUser()
                }
            }
            // Stored after the check so the next broadcast compares against this one's state.
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so connectivity broadcasts are handled
        // only between those two callbacks.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllocateRecipientFirstStepBinding.inflate(LayoutInflater.from(this@AllocateRecipientFirstStepActivity))
        setContentView(mBinding.root)
        // Tapping outside the focused EditText hides the keyboard and clears focus; returning
        // false leaves the touch unconsumed so other handlers still receive it.
        mBinding.root.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val view = currentFocus
                    if (view is EditText) {
                        val outRect = Rect()
                        view.getGlobalVisibleRect(outRect)
                        // rawX and rawY are screen coordinates, the same space as the global
                        // visible rect, so the containment test compares like with like.
                        if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            hideKeyboard()
                            view.clearFocus()
                        }
                    }
                }
            }
            false
        }

        // Initialize the beneficiaries adapter
        beneficiariesAdapter = BeneficiariesAdapterV1(this, ArrayList())
        beneficiariesListView = mBinding.beneficiariesList

        // Bind loading overlay
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val isDarkTheme = isSystemInDarkTheme(this)
        // Picks the dark or light loading animation asset from the current night mode; the overlay
        // then starts hidden with a transparent background until isLoading emits true.
        val lottieAnimationPath = if (isDarkTheme) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(lottieAnimationPath)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

        // Bind reconnect layout
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The reconnect animation loops while its layout stays hidden; retry paths show it for two
        // seconds when they find no network.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE
        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        val configuration = context.resources.configuration
        // Masking uiMode isolates the night bits; only UI_MODE_NIGHT_YES counts as dark, so both
        // "no" and "undefined" select the light animation.
        val nightModeFlags = configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == android.content.res.Configuration.UI_MODE_NIGHT_YES
    }
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Builds the three repositories on the application context and hands them to the factory;
     * ViewModelProvider keeps one view model for this activity across configuration changes.
     */
    private fun initializeViewModel(){
        val application = application
        val beneficiaryRepository = BeneficiariesRepository(application)
        val userRepository = UserRepository(application)
        val referAndEarnRepository = ReferAndEarnRepository(application)
        val factory =
            AllocateRecipientFirstStepViewModelFactory(
                beneficiaryRepository,
                userRepository,
                referAndEarnRepository
            )
        mViewModel =
            ViewModelProvider(
                this,
                factory
            )[AllocateRecipientFirstStepViewModel ::class.java]

        tradeCurrency = intent.getStringExtra("CURRENCY")
        tradeUUID = intent.getStringExtra("TRADE_UUID")
        rateAlertUUID = intent.getStringExtra("RATE_ALERT_UUID")
        rsiAlertUUID = intent.getStringExtra("RSI_ALERT_UUID")
        tradeRemainingAmount = intent.getDoubleExtra("TRADE_REMAINING_AMOUNT", 0.0)
        allocateTrade = intent.getBooleanExtra("ALLOCATE_TRADE", false)
        allocateSameCurrencyTrade = intent.getBooleanExtra("ALLOCATE_SAME_CURRENCY_TRADE", false)
        allocateMarketOrder = intent.getBooleanExtra("ALLOCATE_MARKET_ORDER", false)

        // Any missing required extra closes the screen before observers or listeners are attached.
        // Example: started without TRADE_REMAINING_AMOUNT, the amount defaults to 0.0 and the
        // screen finishes without fetching.
        if(tradeCurrency == null || tradeRemainingAmount == 0.0 || tradeUUID == null || allocateTrade == null){
            finish()
            return
        }

        // Observers and listeners are attached after the fetch calls; LiveData hands the latest
        // value to an observer once it becomes active, so a response that arrives first is not
        // lost.
        lifecycleScope.launch {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientFirstStepActivity)) {
               mViewModel.getAllBeneficiaries(GetBeneficiariesBody(deletedAtNull = null, currencies = listOf(tradeCurrency!!), order = null, page = null, perPage = "all"))
               mViewModel.getUser()
            } else {
                // Offline at start means nothing is fetched; the connectivity receiver or the Try
                // Again button triggers the first load later.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            setupObservers()
            setupClickListeners()
            setupSearchFunctionality()
        }
    }

    private fun setupSearchFunctionality() {
        mBinding.searchBeneficiaries.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit re-filters the current adapter with the full text, so clearing the box
            // passes an empty query.
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                beneficiariesAdapter.filter(query)
            }
        })
    }
    private fun setupClickListeners() {
        //Handle item clicks
        beneficiariesListView.setOnItemClickListener { _, _, position, _ ->
            val selectedBeneficiary = beneficiariesListView.adapter.getItem(position) as Beneficiary
            // Both branches use RECIPIENT_ALLOCATED, so an OK result from either second step
            // closes this screen the same way.
            if (allocateTrade == true) {
                val intent = Intent(
                    this@AllocateRecipientFirstStepActivity,
                    AllocateRecipientSecondStepActivity::class.java
                )
                intent.putExtra("BENEFICIARY_UUID", selectedBeneficiary.uuid)
                intent.putExtra("TRADE_UUID", tradeUUID)
                intent.putExtra("ALLOCATE_SAME_CURRENCY_TRADE", allocateSameCurrencyTrade)
                startActivityForResult(intent, RECIPIENT_ALLOCATED)
            } else {
                val intent = Intent(
                    this@AllocateRecipientFirstStepActivity,
                    AllocateRecipientSecondStepMOActivity::class.java
                )
                intent.putExtra("BENEFICIARY_UUID", selectedBeneficiary.uuid)
                intent.putExtra("RATE_ALERT_UUID", rateAlertUUID)
                intent.putExtra("RSI_ALERT_UUID", rsiAlertUUID)
                startActivityForResult(intent, RECIPIENT_ALLOCATED)
            }
        }

        // Setup "Add Recipient" button click listener
        mBinding.addRecipientBtn.setOnClickListener {
            // The bottom sheet offers two ways to add a recipient, and each opens its screen with
            // its own request code so onActivityResult can tell the results apart.
            val bottomSheet = AddRecipientBottomSheetDialog()
            bottomSheet.setOnOptionClickListener(object :
                AddRecipientBottomSheetDialog.OnOptionClickListener {
                override fun onBankDetailsClicked() {
                    val intent = Intent(this@AllocateRecipientFirstStepActivity, AddRecipientFullDetailsActivity::class.java)
                    intent.putExtra("SELECTED_CURRENCY", tradeCurrency)
                    startActivityForResult(intent, RECIPIENT_ADDED_REQUEST_CODE)
                }

                override fun onEmailClicked() {
                    val intent = Intent(this@AllocateRecipientFirstStepActivity, AddRecipientByEmailActivity::class.java)
                    intent.putExtra("SELECTED_CURRENCY", tradeCurrency)
                    startActivityForResult(intent, RECIPIENT_SENT_EMAIL_REQUEST_CODE)
                }
            })
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        }

        // Setup "Go Back" button click listener
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Setup "Try Again" button click listener
        mBinding.tryAgainButton.setOnClickListener {
            // Online: restores the main view and refetches with an empty adapter. Offline: keeps
            // the no-internet view and flashes the reconnect layout for 2000 ms.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                beneficiariesAdapter = BeneficiariesAdapterV1(this, ArrayList())
                mViewModel.getAllBeneficiaries(GetBeneficiariesBody(deletedAtNull = null, currencies = listOf(tradeCurrency!!), order = null, page = null, perPage = "all"))
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        //Try again button in maintenance view
        mBinding.tryAgainMaintenanceButton.setOnClickListener{
            // Same as Try Again but leaving the maintenance view; offline hides maintenance and
            // shows the no-internet view so only one state view is visible.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                beneficiariesAdapter = BeneficiariesAdapterV1(this, ArrayList())
                mViewModel.getAllBeneficiaries(GetBeneficiariesBody(deletedAtNull = null, currencies = listOf(tradeCurrency!!), order = null, page = null, perPage = "all"))
                mViewModel.getUser()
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

    private fun setupObservers() {
        // While loading, the animation shows over a dimmed overlay colour; otherwise the overlay
        // turns transparent and the animation is hidden.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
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
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
            }
        }
        // Only these four strings change the UI; any other error value is ignored, and the screen
        // stays as it is.
        mViewModel.errorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> {
                    showUnderMaintenanceView()
                }
                "Service Unavailable" -> {
                    showNoInternetView()
                }
                "Internal Server Error" -> {
                    showServerError()
                }
                "session_expired" -> {
                    showLogoutAlertDialog()
                }
            }
        }
        // The adapter is reassigned on every emission, which is how a newly created adapter from a
        // refetch gets attached to the list.
        mViewModel.beneficiariesData.observe(this) { response ->
            beneficiariesAdapter.updateBeneficiaries(response.toList())
            beneficiariesListView.adapter = beneficiariesAdapter
        }

        mViewModel.userData.observe(this) { response: UserResponse ->
            permissions = response.permissions
            // The add button appears only if the payment permissions include "submitter" or
            // "admin". For example, ["viewer"] hides it and ["viewer", "admin"] shows it.
            if (permissions.payment.any { it == "submitter" || it == "admin" }) {
                mBinding.addRecipientBtn.visibility = View.VISIBLE
            } else {
                mBinding.addRecipientBtn.visibility = View.GONE
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The checks below are independent ifs, but each request code and result code pair is
        // distinct, so at most one branch runs per result.
        super.onActivityResult(requestCode, resultCode, data)

        //If a recipient was allocated to the trade or market order close this activity
        if(requestCode == RECIPIENT_ALLOCATED && resultCode == RESULT_OK){
             // Passes the completed allocation back to whoever opened this screen.
             setResult(RESULT_OK)
             finish()
        }

        //If recipient added was canceled and no beneficiary was returned
        if (requestCode == RECIPIENT_ADDED_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // After a cancelled bank-details add, the list and user are refetched when online;
            // otherwise the no-internet view is shown.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getAllBeneficiaries(GetBeneficiariesBody(deletedAtNull = null, currencies = listOf(tradeCurrency!!), order = null, page = null, perPage = "all"))
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        //If recipient added was confirmed and a new beneficiary returned
        if (requestCode == RECIPIENT_ADDED_REQUEST_CODE && resultCode == RESULT_OK) {
            // An OK result without a created UUID does nothing, leaving the user on the list.
            val createdBeneficiaryUuid = data?.getStringExtra("CREATED_BENEFICIARY_UUID")
            if (createdBeneficiaryUuid != null) {
                if(allocateTrade == true){
                    val intent = Intent(this, AllocateRecipientSecondStepActivity::class.java)
                    intent.putExtra("BENEFICIARY_UUID", createdBeneficiaryUuid)
                    intent.putExtra("TRADE_UUID", tradeUUID)
                    intent.putExtra("ALLOCATE_SAME_CURRENCY_TRADE", allocateSameCurrencyTrade)
                    startActivityForResult(intent, RECIPIENT_ALLOCATED)
                } else {
                    val intent = Intent(this, AllocateRecipientSecondStepMOActivity::class.java)
                    intent.putExtra("BENEFICIARY_UUID", createdBeneficiaryUuid)
                    intent.putExtra("RATE_ALERT_UUID", rateAlertUUID)
                    intent.putExtra("RSI_ALERT_UUID", rsiAlertUUID)
                    startActivityForResult(intent, RECIPIENT_ALLOCATED)
                }
            }
        }

        //If recipient email was sent and a new beneficiary returned
        if (requestCode == RECIPIENT_SENT_EMAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            // Same routing as the bank-details result: the new recipient goes straight to the
            // matching second step.
            val createdBeneficiaryUuid = data?.getStringExtra("CREATED_BENEFICIARY_UUID")
            if (createdBeneficiaryUuid != null) {
                if(allocateTrade == true){
                    val intent = Intent(this, AllocateRecipientSecondStepActivity::class.java)
                    intent.putExtra("BENEFICIARY_UUID", createdBeneficiaryUuid)
                    intent.putExtra("TRADE_UUID", tradeUUID)
                    intent.putExtra("ALLOCATE_SAME_CURRENCY_TRADE", allocateSameCurrencyTrade)
                    startActivityForResult(intent, RECIPIENT_ALLOCATED)
                } else {
                    val intent = Intent(this, AllocateRecipientSecondStepMOActivity::class.java)
                    intent.putExtra("BENEFICIARY_UUID", createdBeneficiaryUuid)
                    intent.putExtra("RATE_ALERT_UUID", rateAlertUUID)
                    intent.putExtra("RSI_ALERT_UUID", rsiAlertUUID)
                    startActivityForResult(intent, RECIPIENT_ALLOCATED)
                }
            }
        }
    }

    /**
     * Each state view hides the other two, so at most one of main, no-internet or maintenance is
     * visible.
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
     * Non-cancelable, so the user must choose: Retry refetches with a fresh adapter when online or
     * flashes the reconnect layout when not, and Cancel closes the screen.
     */
    private fun showServerError(){
        val builder = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    beneficiariesAdapter = BeneficiariesAdapterV1(this, ArrayList())
                    mViewModel.getAllBeneficiaries(GetBeneficiariesBody(deletedAtNull = null, currencies = listOf(tradeCurrency!!), order = null, page = null, perPage = "all"))
                    mViewModel.getUser()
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

    private fun showLogoutAlertDialog() {
        // A non-cancelable platform dialog whose only button leads to logout.
        val builder = android.app.AlertDialog.Builder(this)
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
     * Tokens are cleared right away, but navigation waits for the FCM token deletion to complete;
     * addOnCompleteListener runs on both success and failure, so logout always navigates.
     */
    private fun handleLogout() {
        // Clear authentication token
        AuthToken.getInstance(this).clearTokens()

        // Unregister FCM Token
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this, FirstActivity::class.java)
                // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to
                // screens that needed the cleared session.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
    }
}
