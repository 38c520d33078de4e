/*
 * Shows one trade's settlement instructions and lets the user pay it, attach proof of settlement
 * and download its confirmation PDF. The trade UUID arrives as the TRADE_UUID intent extra.
 * initializeViewModel builds the view model, wires observers and click listeners, then requests
 * the trade; the getTradeResponse observer passes the result to viewSetup, which stores the trade,
 * accounts, PDF URL and documents in fields that later clicks read. selectedIndex starts at 0 for
 * each trade, changes through the account-switch sheet, and picks both the displayed account and
 * the index sent with downloads and open-banking payments. Network, maintenance and server
 * failures replace the main view with fallback views whose retry buttons call getTrade again.
 */
package com.garneria.android.view

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.PictureDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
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

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import drareTro.PayWithOpenBankingBottomSheet

import com.caverock.androidsvg.SVG
import com.garneria.android.R
import com.garneria.android.data.InitiatePaymentRequest
import com.garneria.android.data.SettlementAccount
import com.garneria.android.data.TradeDocument
import com.garneria.android.data.TradesResponse
import com.garneria.android.databinding.ActivityTransferFundsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.TradeRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RefreshTokenFailedException
import com.garneria.android.view_model.TransferFundsActivityViewModel
import com.garneria.android.view_model.TransferFundsActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.plaid.link.FastOpenPlaidLink
import com.plaid.link.Plaid
import com.plaid.link.linkTokenConfiguration
import com.plaid.link.result.LinkExit
import com.plaid.link.result.LinkSuccess

import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.AttachmentAdapter
import loaders.CustomBroadcastReceiver
import loaders.NetworkAvailabilityHelper
import loaders.SwitchSettlementAccountBottomSheetFragment
import loaders.UploadBottomSheetFragment

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Serves as the callback target for three bottom sheets. The account-switch sheet calls
 * onAccountItemClick, the upload sheet calls onDocumentSelected, and the open-banking sheet calls
 * onOptionSelected. Each callback reads the trade fields filled in by viewSetup.
 */
class TransferFundsActivity : BaseAuthActivity(),
    SwitchSettlementAccountBottomSheetFragment.OnAccountItemClickListener, UploadBottomSheetFragment.UploadListener,
    PayWithOpenBankingBottomSheet.OnOptionSelectedListener {
    /**
     * Assigned in onCreate before anything else. The network receiver, observers and click
     * listeners all read it, so none of them may run earlier.
     */
    lateinit var mBinding: ActivityTransferFundsBinding
    /**
     * Assigned inside the coroutine launched by initializeViewModel, not directly in onCreate.
     * Code that touches it assumes that coroutine has already run.
     */
    lateinit var mViewModel: TransferFundsActivityViewModel
    /**
     * Taken from the latest trade response and may be null. Paired with selectedIndex to pick the
     * account for open-banking payments, and handed whole to the switch sheet.
     */
    private var settlementAccounts: List<SettlementAccount>? = null
    /**
     * Stays null until a trade has loaded. Until then the download button and the permission
     * callback do nothing, because both enter through basePdfUrl?.let.
     */
    private var basePdfUrl: String? = null
    /**
     * The trade's raw settlementAt string. Only its leading yyyy-MM-dd part is used, to date-stamp
     * the downloaded PDF's file name.
     */
    internal var settlementAt: String = ""
    /**
     * Index into settlementAccounts for the account on screen. viewSetup resets it to 0 and
     * onAccountItemClick changes it. It is sent as settlement_account_index in the PDF URL and
     * used to pick the payee account for open banking.
     */
    private var selectedIndex: Int = 0
    /**
     * Read from the intent in initializeViewModel. Every reload, upload and delete path finishes
     * the activity or skips the call when it is null.
     */
    internal var tradeUUID: String? = null
    /**
     * Full last-loaded trade. Read by the open-banking button and by createSettlementAccountView
     * to decide which payment phase applies.
     */
    private var tradeResponse: TradesResponse? = null
    /**
     * Only documents whose category is proof_of_settlement. After a successful delete it is pruned
     * locally rather than refetched.
     */
    private var tradeDocuments: List<TradeDocument>? = null
    /**
     * Set by a document's delete callback just before the delete request. The
     * deleteDocumentResponse observer uses it to drop that document, then clears it.
     */
    internal var deletedDocumentUuid: String? = null
    lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Starts true, so the first connectivity broadcast that sees a connection can reload the trade
     * if the no-internet view is showing.
     */
    private var wasNoInternet = true
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. Launched from the initiatePaymentResponse observer with
     * a Plaid handler.
     */
    private val linkAccountToPlaid =
        registerForActivityResult(
            FastOpenPlaidLink()
        ) {
            // LinkSuccess ends the screen with RESULT_OK so the caller can react. LinkExit is
            // ignored, leaving the user on this screen to retry.
            when (it) {
                is LinkSuccess -> {
                    setResult(RESULT_OK)
                    finish()
                }

                is LinkExit -> {
                }
            }
        }
    /**
     * Created and registered in onStart with RECEIVER_NOT_EXPORTED and unregistered in onStop.
     * Each download in downloadPdf registers its own local receiver instead of using this one.
     */
    private lateinit var downloadCompleteReceiver: BroadcastReceiver

    /**
     * Reloads the trade when connectivity returns while the no-internet view is up. The stored
     * flag makes a reload happen only on a switch from offline to online, not on every
     * connectivity broadcast.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // True when the helper reports no usable network right now.
            val isCurrentlyNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@TransferFundsActivity)
            // Despite its name, this is true exactly when the no-internet view is visible. A
            // reload is therefore only triggered if the user is looking at that view.
            val isCurrentlyInternetAvailable = mBinding.noInternetView.visibility == View.VISIBLE

            // Needs all three: the last broadcast saw no network, there is network now, and the
            // offline view is visible. Example: offline, view shown, flag true; connection
            // returns, so the trade is fetched again.
            if (wasNoInternet && !isCurrentlyNoInternet && isCurrentlyInternetAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (tradeUUID == null) {
                    finish()
                    return
                } else {
                    // Refetches the trade. Its observers rebuild the whole screen through
                    // viewSetup.
                    mViewModel.getTrade(tradeUUID!!)
                }

            }
            // Updated on every broadcast, including ones that triggered no reload, so the next
            // transition is judged against the latest state.
            wasNoInternet = isCurrentlyNoInternet // Update the flag
        }
    }

    /**
     * Request code that ties requestPermissions in checkAndRequestPermissions to the branch in
     * onRequestPermissionsResult.
     */
    private val STORAGE_PERMISSION_CODE = 100
    /**
     * Returns true only when every needed read permission is already granted. Otherwise it starts
     * the system request and returns false, and the work continues in onRequestPermissionsResult.
     * From Android 13 it checks the three media permissions; below that it checks
     * READ_EXTERNAL_STORAGE.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissionsToRequest = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and above
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_MEDIA_VIDEO)
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_MEDIA_AUDIO)
            }
        } else {
            // Below Android 13
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        // With nothing missing, no dialog is shown and the caller can proceed at once.
        return if (permissionsToRequest.isEmpty()) {
            true // All permissions granted
        } else {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toTypedArray(), STORAGE_PERMISSION_CODE)
            false // Permissions not granted yet
        }
    }

    /**
     * Resumes a download that downloadPdf paused to ask for storage permission. Only the first
     * result is checked, so on Android 13 and above that is READ_MEDIA_IMAGES. It then repeats the
     * download button's token logic using the current selectedIndex and settlementAt.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                basePdfUrl?.let {
                    val pdfUrl = combinePdfUrlWithIndex(it, selectedIndex)
                    val token = AuthToken.getInstance(this).accessToken
                    // A still-valid access token is used directly. It is force-unwrapped, so a
                    // valid state is taken to mean a non-null token.
                    if (AuthToken.getInstance(this).isAccessTokenValid) {
                        val pdfFileName = generatePdfFileName(settlementAt)
                        downloadPdf(pdfUrl, pdfFileName, token!!)
                    } else {
                        // An expired token is refreshed in a coroutine first. Only
                        // RefreshTokenFailedException is turned into the failure dialog; any other
                        // exception from the refresh is not caught here.
                        lifecycleScope.launch {
                            try {
                                val refreshedToken = APIService.refreshToken(this@TransferFundsActivity)
                                val pdfFileName = generatePdfFileName(settlementAt)
                                downloadPdf(pdfUrl, pdfFileName, refreshedToken)
                            } catch (e: RefreshTokenFailedException) {
                                showDownloadFailed()
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(this, "Permission denied to read storage", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Receivers live from onStart to onStop, so connectivity changes are only handled while the
     * screen is visible.
     */
    override fun onStart() {
        super.onStart()
        // CONNECTIVITY_ACTION is registered at runtime through the plain registerReceiver call,
        // without an export flag.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, filter)

        downloadCompleteReceiver = CustomBroadcastReceiver()
        val downloadFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        ContextCompat.registerReceiver(this, downloadCompleteReceiver, downloadFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Unregisters both receivers registered in onStart. The matching pairs keep registrations from
     * accumulating across start/stop cycles.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
        unregisterReceiver(downloadCompleteReceiver)
    }

    /**
     * Order matters here. The binding is inflated and set first, the overlay and reconnect layouts
     * bound from it are configured next, and only then does initializeViewModel attach observers
     * that use those bindings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityTransferFundsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // The loading overlay is bound from the same root view, so its views live inside this
        // activity's layout rather than in a separate window.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Chooses the dark or light loading animation from the current night mode flag.
        val animationFile = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        // The animation is started and set to loop, then hidden. Showing the overlay later only
        // needs a visibility change and a background color.
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background lets the idle overlay sit over the content without dimming it.
        // Loading states swap in R.color.overlayBackground.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        // The reconnect banner keeps animating while hidden. Retry paths show it for two seconds
        // when there is still no network.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK and compares the result with UI_MODE_NIGHT_YES. An
     * undefined or "no" night mode counts as light.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val currentNightMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Runs on the main dispatcher because it creates the ViewModel and touches views. The order is
     * fixed: the view model must exist before setupObservers and setupClickListeners, and both are
     * wired before the first getTrade call so its result is not missed.
     */
    private fun initializeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) { // Ensure this runs on the main thread
            val application = application
            // The repository is built from the Application and handed to the factory, so the
            // ViewModelProvider can construct the view model with that dependency.
            val repository = TradeRepository(application)
            val factory = TransferFundsActivityViewModelFactory(repository)
            mViewModel =
                ViewModelProvider(this@TransferFundsActivity, factory).get(TransferFundsActivityViewModel::class.java)
            setupObservers() // Observers need the initialized ViewModel
            setupClickListeners()
            // A missing TRADE_UUID extra closes the screen right away, since every request here
            // needs it.
            tradeUUID = intent.getStringExtra("TRADE_UUID")
            if (tradeUUID == null) {
                finish()
                return@launch
            }
            // Proceed with normal logic when network is available
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@TransferFundsActivity)) {
                mViewModel.getTrade(tradeUUID!!)
            } else {
                // If no network, set visibilities accordingly
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Connects each LiveData stream from the view model to the UI. Every observer is bound to this
     * activity's lifecycle, so callbacks only arrive while it is at least started.
     */
    private fun setupObservers() {
        // A successful upload triggers a full trade reload. The new document then appears through
        // viewSetup's filtered document list, not through a local insert.
        mViewModel.uploadDocumentResponse.observe(this){
            Toast.makeText(this, "Upload Successful", Toast.LENGTH_SHORT).show()
            tradeUUID?.let { mViewModel.getTrade(it) }
        }
        mViewModel.errorMessageUploadDocument.observe(this){
            Toast.makeText(this, "Failed To Upload", Toast.LENGTH_SHORT).show()
        }
        // While the trade loads, the overlay is dimmed and the payment view hidden, so stale
        // instructions are never shown under the spinner.
        mViewModel.isLoadingGetTrade.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.showPaymentView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                mBinding.showPaymentView.visibility = View.VISIBLE
            }
        }
        // Only these four exact strings lead to an action. Any other error text is received and
        // ignored. "Service Unavailable" shows the offline view, and "session_expired" forces a
        // logout dialog.
        mViewModel.errorMessageGetTrade.observe(this) { err ->
            when (err){
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "Internal Server Error" -> showServerError()
                "session_expired" -> showLogoutAlertDialog()
            }


        }
        // Null results are skipped. Every non-null response rebuilds the screen and resets
        // selectedIndex to 0.
        mViewModel.getTradeResponse.observe(this){
            it?.let {
                viewSetup(it)
            }
        }
        // A successful delete removes the document whose uuid was stored before the request, then
        // redraws the list. If deletedDocumentUuid is null nothing is removed, because no document
        // has a null uuid to match.
        mViewModel.deleteDocumentResponse.observe(this) {
            // Remove the document from the list and update the UI
            tradeDocuments = tradeDocuments?.filterNot { it.uuid == deletedDocumentUuid }
            deletedDocumentUuid = null
            setupDocumentsView()
        }
        mViewModel.errorMessageDeleteDocument.observe(this) { error ->
            error?.let {
                showErrorDialog(it)
            }
        }
        // The server's initiation_token becomes a Plaid link token configuration. The resulting
        // handler is launched through linkAccountToPlaid, whose callback handles success.
        mViewModel.initiatePaymentResponse.observe(this){ response ->
            response?.let {
                val configuration = linkTokenConfiguration { token = it.data.initiation_token }
                val handler = Plaid.create(application, configuration)
                linkAccountToPlaid.launch(handler)
            }
        }
        mViewModel.errorDataInitiatePayment.observe(this) {
            it?.let {
                // The helper returns a pair: the second value is compared with
                // "internal_server_error" to choose the retry dialog, and the first value is the
                // message shown to the user otherwise.
                val details = ExtractErrorMessageHelper.extractErrorDetails(it)
                if (details.second == "internal_server_error") {
                    showServerError()
                } else {
                    DialogHelper.showErrorDialog(
                        this,
                        details.first
                    )
                }
            }
        }


    }

    /**
     * Wires every button on the screen. The actions read fields filled in by viewSetup, so before
     * the first trade loads most of them find null data and do nothing.
     */
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener { finish() }
        // Opens the account picker only when accounts are loaded. The picker reports the choice
        // back through onAccountItemClick.
        mBinding.switchTransferFundsBtn.setOnClickListener {
            settlementAccounts?.let {
                val bottomSheetFragment = SwitchSettlementAccountBottomSheetFragment.newInstance(it)
                bottomSheetFragment.setOnAccountItemClickListener(this)
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
        }
        // Offline taps switch to the offline view instead of queueing the download.
        mBinding.downloadPdfBtn.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                basePdfUrl?.let {
                    // The PDF URL carries the currently selected account index. Example: base "x"
                    // with selectedIndex 2 becomes "x?settlement_account_index=2".
                    val pdfUrl = combinePdfUrlWithIndex(it, selectedIndex)
                    val token = AuthToken.getInstance(this).accessToken
                    if (AuthToken.getInstance(this).isAccessTokenValid) {
                        val pdfFileName = generatePdfFileName(settlementAt)
                        downloadPdf(pdfUrl, pdfFileName, token!!)
                    } else {
                        lifecycleScope.launch {
                            try {
                                val refreshedToken = APIService.refreshToken(this@TransferFundsActivity)
                                val pdfFileName = generatePdfFileName(settlementAt)
                                downloadPdf(pdfUrl, pdfFileName, refreshedToken)
                            } catch (e: RefreshTokenFailedException) {
                                showDownloadFailed()
                            }
                        }
                    }
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

        }
        // The offline view's retry. With a connection it restores the main view and reloads;
        // without one it flashes the reconnect banner for 2000 ms and stays offline.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (tradeUUID == null) {
                    finish()
                    return@setOnClickListener
                } else {
                    mViewModel.getTrade(tradeUUID!!)
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // Delay of 2 seconds
            }
        }
        // Same as the offline retry, but it also clears the maintenance view so an offline result
        // after maintenance shows only the offline view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                if (tradeUUID == null) {
                    finish()
                    return@setOnClickListener
                } else {
                    mViewModel.getTrade(tradeUUID!!)
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // Delay of 2 seconds
            }
        }
        // The upload sheet hands the picked file back through onDocumentSelected.
        mBinding.attachDocumentBtn.setOnClickListener {
            val bottomSheet = UploadBottomSheetFragment()
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        }
        // Chooses which payment phase to start for the selected account. Forward trades with
        // neither status recorded let the user pick in a sheet. A recorded deposit status sends
        // the remaining balance. A forward trade with only a remaining-balance status sends the
        // deposit. Non-forward trades send a null payment type.
        mBinding.settleWithOpenBankingBtn.setOnClickListener {
            // Called before the network check. With a null list, selectedAccount is null and the
            // click does nothing.
            val selectedAccount = settlementAccounts?.get(selectedIndex)
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)){
                selectedAccount?.let {
                    val isForward = tradeResponse?.data?.isForward?:false
                    val forwardDepositStatus = tradeResponse?.data?.forwardDepositStatus
                    val forwardRemainingAfterDepositStatus = tradeResponse?.data?.forwardRemainingAfterDepositStatus
                    if (isForward && forwardDepositStatus==null && forwardRemainingAfterDepositStatus==null){
                        PayWithOpenBankingBottomSheet.newInstance(tradeResponse).apply {
                            listener = this@TransferFundsActivity // Set the listener for callback
                            show(supportFragmentManager, "PayWithOpenBankingBottomSheet")
                        }
                    } else if (isForward && forwardDepositStatus!= null){
                        mViewModel.initializePayment(tradeUUID!!, it.uuid, InitiatePaymentRequest("remaining_after_deposit"))
                    } else if (isForward){
                        mViewModel.initializePayment(tradeUUID!!, it.uuid, InitiatePaymentRequest("deposit"))
                    }else{
                        mViewModel.initializePayment(tradeUUID!!, it.uuid, InitiatePaymentRequest(null))
                    }
                }
            }else{
               showNoInternetView()
            }
        }
    }

    /**
     * Builds "trade-<yyyyMMdd>-<six letters>.pdf". DateFormat.parse(String) only needs the text to
     * start with yyyy-MM-dd, so a full timestamp such as settlementAt still parses. An unparseable
     * value gives an empty date part, as in "trade--ABCDEF.pdf".
     */
    fun generatePdfFileName(settlementDate: String): String {
        // Parse the settlementDate string to a Date object
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = try {
            inputFormat.parse(settlementDate)
        } catch (e: Exception) {
            null
        }

        // Format the date part as YYYYMMDD
        val outputFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val formattedDate = date?.let { outputFormat.format(it) } ?: ""

        // Generate random alphabets
        val randomChars = generateRandomChars().uppercase()

        // Combine the parts to form the filename
        return "trade-$formattedDate-$randomChars.pdf"
    }

    /**
     * Six letters drawn independently from A to Z, giving 26^6 = 308,915,776 possible suffixes.
     * Name collisions in Downloads are therefore unlikely but not ruled out.
     */
    private fun generateRandomChars(): String {
        val charPool = ('A'..'Z')
        return (1..6).map { charPool.random() }.joinToString("")
    }

    /**
     * Appends the index as the only query parameter, so the base URL is expected to have no query
     * string of its own.
     */
    private fun combinePdfUrlWithIndex(baseUrl: String, settlementAccountIndex: Int): String {
        return "$baseUrl?settlement_account_index=$settlementAccountIndex"
    }

    /**
     * Rebuilds the whole screen from one trade response and stores the fields later clicks depend
     * on. Forward trades split the amount into deposit and remaining balance and rely on
     * forwardDeposit and depositBy being present. It then loads the broker logo, builds the
     * settlement account section, applies status labels and refreshes the documents list.
     */
    private fun viewSetup(tradesResponse: TradesResponse){
        tradeResponse = tradesResponse
        settlementAccounts = tradesResponse.data.settlementAccounts
        // A fresh trade always starts at the first account, even if the user had switched accounts
        // before a reload.
        selectedIndex = 0
        basePdfUrl = tradesResponse.data.confirmationPdfUrl
        settlementAt = tradesResponse.data.settlementAt
        val isForward = tradesResponse.data.isForward
        if (isForward){
            mBinding.tradeDepositView.visibility = View.VISIBLE
            mBinding.depositAmount.text = formatAmount(tradesResponse.data.forwardDeposit!! ,tradesResponse.data.sellCurrency)
            mBinding.tradeRemainingBalance.text = getString(R.string.remaining_balance)
            // Remaining balance is the sell amount minus the deposit. Example: 10000.0 and 1000.0
            // in GBP gives "9,000.00 GBP".
            mBinding.tradeAmount.text = formatAmount(tradesResponse.data.sellAmount-tradesResponse.data.forwardDeposit!!, tradesResponse.data.sellCurrency)
            mBinding.tradeDepositBy.text = "Deposit to arrive by : ${formatSettlementDate(tradesResponse.data.depositBy!!)}"

            mBinding.transferDeposit.visibility = View.VISIBLE
            mBinding.transferDeposit.text = "Your deposit must be sent with the correct payment reference, nad arrive in full to the account below by ${formatSettlementDateV1(tradesResponse.data.depositBy!!)}"

            mBinding.transferRemainingBalance.text = "The remaining balance must arrive by ${tradesResponse.data.settlementAt.let { formatSettlementDateV1(it) }}"
        }else{
            mBinding.tradeDepositView.visibility = View.GONE
            mBinding.tradeAmount.text = formatAmount(tradesResponse.data.sellAmount, tradesResponse.data.sellCurrency)

            mBinding.transferDeposit.visibility = View.GONE
            mBinding.transferRemainingBalance.text = "Your settlement funds must arrive in full, with the correct payment reference to the account below by ${tradesResponse.data.settlementAt.let { formatSettlementDateV1(it) }}"
        }
        mBinding.brokerName.text = tradesResponse.data.broker.name
        mBinding.settlementAt.text = "Pay by: ${formatSettlementDate(tradesResponse.data.settlementAt)}"

        // The logo is fetched on a plain background thread because network access is not allowed
        // on the main thread. Only an HTTP 200 response is parsed, and any failure just leaves the
        // logo view unchanged.
        tradesResponse.data.broker.iconUrl?.let {
            Thread {
                var inputStream: InputStream? = null
                var connection: HttpURLConnection? = null
                try {
                    val url = URL(it)
                    connection = url.openConnection() as HttpURLConnection
                    connection.connect()
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.inputStream
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                inputStream?.let { stream ->
                    try {
                        // use closes the stream once the SVG is parsed. The document is then sized
                        // to 80 by 80 units so it renders at a fixed size.
                        val svg = stream.use { s -> SVG.getFromInputStream(s) }
                        val targetWidth = 80f
                        val targetHeight = 80f
                        svg.documentWidth = targetWidth
                        svg.documentHeight = targetHeight
                        // View changes must happen on the main thread, so rendering to a Picture
                        // and setting the drawable are posted to the main looper. The view is
                        // switched to a software layer before the PictureDrawable is set.
                        Handler(Looper.getMainLooper()).post {
                            mBinding.brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            val picture = svg.renderToPicture()
                            mBinding.brokerLogo.setImageDrawable(PictureDrawable(picture))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                connection?.disconnect()
            }.start()
        }
        // Clears any account views from an earlier load before one of the three branches below
        // fills the section.
        mBinding.settlementInformation.removeAllViews()
        // Three cases. An empty or null list hides the account views and the switch button and
        // shows a fallback message. Exactly one account shows it without a switch button. Two or
        // more show the first account and enable switching.
        if (tradesResponse.data.settlementAccounts!=null){
            if (tradesResponse.data.settlementAccounts.isEmpty()){
                mBinding.switchTransferFundsBtn.visibility = View.GONE
                mBinding.settlementAccountView.visibility = View.GONE
                // Handle empty case
                val textView = TextView(this).apply {
                    text = getString(R.string.we_couldn_t_retrieve_settlement_accounts_for_this_transfer_please_try_again_later)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setTypeface(
                        ResourcesCompat.getFont(
                            this@TransferFundsActivity,
                            R.font.lato_bold
                        )
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            this@TransferFundsActivity,
                            R.color.primaryColor
                        )
                    )
                }
                mBinding.settlementInformation.addView(textView)
            }else if (tradesResponse.data.settlementAccounts.size==1){
                mBinding.switchTransferFundsBtn.visibility = View.GONE
                createSettlementAccountView(tradesResponse.data.settlementAccounts[0])
            }else{
                mBinding.switchTransferFundsBtn.visibility = View.VISIBLE
                createSettlementAccountView(tradesResponse.data.settlementAccounts[0])
            }
        }else{
            mBinding.switchTransferFundsBtn.visibility = View.GONE
            mBinding.settlementAccountView.visibility = View.GONE
            // Handle missing accounts
            val textView = TextView(this).apply {
                text = getString(R.string.we_couldn_t_retrieve_settlement_accounts_for_this_transfer_please_try_again_later)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTypeface(
                    ResourcesCompat.getFont(
                        this@TransferFundsActivity,
                        R.font.lato_bold
                    )
                )
                setTextColor(
                    ContextCompat.getColor(
                        this@TransferFundsActivity,
                        R.color.primaryColor
                    )
                )
            }
            mBinding.settlementInformation.addView(textView)
        }

        // Settled or closed trades no longer need payment instructions, so the prompt and both
        // transfer texts are hidden whatever the forward branch set above.
        if (listOf("settled","closed").any { it == tradesResponse.data.status }){
            mBinding.pleaseSelectSettlementAccountTextView.visibility = View.GONE
            mBinding.transferDeposit.visibility = View.GONE
            mBinding.transferRemainingBalance.visibility = View.GONE
        }
        // Forward trades report separate deposit and remaining-balance statuses. Other trades
        // reuse the remaining-balance label for their single settlement status. Each label is
        // hidden when its status is null.
        if (tradesResponse.data.isForward){
            val forwardDepositStatus = tradesResponse.data.forwardDepositStatus
            if (forwardDepositStatus != null) {
                    mBinding.depositStatusTextView.visibility = View.VISIBLE
                    mBinding.depositStatusTextView.text = capitalizeEachWord(forwardDepositStatus)
            }else{
                    mBinding.depositStatusTextView.visibility = View.GONE
            }
            val forwardRemainingAfterDepositStatus = tradesResponse.data.forwardRemainingAfterDepositStatus
            if (forwardRemainingAfterDepositStatus != null) {
                    mBinding.remainingBalanceStatusTextView.visibility = View.VISIBLE
                    mBinding.remainingBalanceStatusTextView.text = capitalizeEachWord(forwardRemainingAfterDepositStatus)
            }else{
                    mBinding.remainingBalanceStatusTextView.visibility = View.GONE
            }
        }else{
            val settlementFundsStatus = tradesResponse.data.settlementFundsStatus
            if (settlementFundsStatus != null) {
                    mBinding.remainingBalanceStatusTextView.visibility = View.VISIBLE
                    mBinding.remainingBalanceStatusTextView.text = capitalizeEachWord(settlementFundsStatus)
            }else{
                    mBinding.remainingBalanceStatusTextView.visibility = View.GONE
            }
        }

        // Filter documents with category "proof_of_settlement"
         tradeDocuments = tradesResponse.data.tradeDocuments?.filter { it.category == "proof_of_settlement" }

        // Setup documents view
        setupDocumentsView()
    }

    /**
     * Draws one account's details as copyable rows and decides whether the open-banking button
     * applies. Only fields with non-blank values get a row, and rows are separated by dividers.
     * Called from viewSetup for the first account and from onAccountItemClick after a switch.
     */
    private fun createSettlementAccountView(settlementAccount: SettlementAccount) {
        mBinding.settlementInformation.removeAllViews()
        val paymentRailsObject = settlementAccount.openBanking
        val paymentRails = paymentRailsObject?.supported?:false
        val isForward = tradeResponse?.data?.isForward?:false
        val forwardDepositStatus = tradeResponse?.data?.forwardDepositStatus
        val forwardRemainingAfterDepositStatus = tradeResponse?.data?.forwardRemainingAfterDepositStatus
        val settlementFunds = tradeResponse?.data?.settlementFundsStatus
        // The button is shown when the account supports open banking and a payment phase is still
        // open. Forward: either status is missing. Non-forward: no settlement funds status.
        // Example: a forward trade with a deposit status but no remaining status keeps the button.
        val isBankNotAvailable = if (isForward){
            forwardDepositStatus==null || forwardRemainingAfterDepositStatus==null
        }else{
            settlementFunds==null
        }
        mBinding.settleWithOpenBankingBtn.visibility = if ((paymentRails) && isBankNotAvailable) View.VISIBLE else View.GONE
        mBinding.settlementAccountTitle.text = settlementAccount.title
        // Create a LinearLayout to hold all LinearLayouts
        val allLinearLayouts = LinearLayout(this)
        allLinearLayouts.orientation = LinearLayout.VERTICAL

        // Title-value pairs to display
        val titleValuePairs: List<Pair<String, String?>> = listOf(
            "Payment Reference:" to settlementAccount.reference,
            "Account Holder Name:" to settlementAccount.beneficiaryName,
            "Bank Name:" to settlementAccount.bankName,
            "Bank Address:" to settlementAccount.bankAddress,
            "BIC / SWIFT Code:" to settlementAccount.bicSwift,
            "IBAN:" to settlementAccount.iban,
            "Sort Code:" to settlementAccount.sortCode,
            "BSB:" to settlementAccount.bsb,
            "ABA:" to settlementAccount.aba,
            "Routing Number:"  to settlementAccount.routingNumber,
            "Routing Number Type:" to settlementAccount.routingNumberType
        )
        // Filter out pairs with null or blank values
        val filteredTitleValuePairs = filterNonNullPairs(titleValuePairs)
        // Iterate through each entry in the filtered list and create a LinearLayout for each
        filteredTitleValuePairs.forEachIndexed { index, (title, value) ->
            // Create a LinearLayout for each entry
            val linearLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, resources.getDimensionPixelSize(R.dimen.twelve_dp), 0, resources.getDimensionPixelSize(R.dimen.twelve_dp))
                }
            }

            val innerLinearLayout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                }
            }

            // The payment reference gets a larger bold value and an extra line saying it is
            // required for the bank transfer.
            if (title == "Payment Reference:"){
                // Add the TextView for the title
                val titleTextView = TextView(this).apply {
                    text = title
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setTypeface(
                        ResourcesCompat.getFont(
                            this@TransferFundsActivity,
                            R.font.lato_regular
                        )
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            this@TransferFundsActivity,
                            R.color.primaryColor
                        )
                    )
                }
                // Add the TextView for the value
                val valueTextView = TextView(this).apply {
                    text = value
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    setTypeface(
                        ResourcesCompat.getFont(
                            this@TransferFundsActivity,
                            R.font.lato_bold
                        )
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            this@TransferFundsActivity,
                            R.color.primaryTextColor
                        )
                    )
                }

                val mandatoryTextView = TextView(this).apply {
                    text = getString(R.string.required_when_making_your_bank_transfer)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    setTypeface(
                        ResourcesCompat.getFont(
                            this@TransferFundsActivity,
                            R.font.lato_regular
                        )
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            this@TransferFundsActivity,
                            R.color.subTextColor
                        )
                    )
                }

                innerLinearLayout.addView(titleTextView)
                innerLinearLayout.addView(valueTextView)
                innerLinearLayout.addView(mandatoryTextView)
            }else{
                // Add the TextView for the title
                val titleTextView = TextView(this).apply {
                    text = title
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setTypeface(
                        ResourcesCompat.getFont(
                            this@TransferFundsActivity,
                            R.font.lato_regular
                        )
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            this@TransferFundsActivity,
                            R.color.primaryColor
                        )
                    )
                }
                // Add the TextView for the value
                val valueTextView = TextView(this).apply {
                    text = value
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setTypeface(
                        ResourcesCompat.getFont(
                            this@TransferFundsActivity,
                            R.font.lato_regular
                        )
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            this@TransferFundsActivity,
                            R.color.primaryTextColor
                        )
                    )
                }

                innerLinearLayout.addView(titleTextView)
                innerLinearLayout.addView(valueTextView)
            }
            linearLayout.addView(innerLinearLayout)

            val copyImageView = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.forty_dp),
                    resources.getDimensionPixelSize(R.dimen.forty_dp)
                ).apply {
                    gravity = Gravity.CENTER
                }
                setImageResource(R.drawable.copy_icon)
            }
            // Set click listener to copy value to clipboard
            linearLayout.setOnClickListener {
                copyToClipboard(value!!)
                Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show()
            }

            linearLayout.addView(copyImageView)
            // Add the LinearLayout to the container layout
            allLinearLayouts.addView(linearLayout)
            // Add separator if it's not the last entry
            if (index < filteredTitleValuePairs.size - 1) {
                val separatorView = View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.one_dp)
                    )
                    setBackgroundColor(ContextCompat.getColor(this@TransferFundsActivity, R.color.dividerViewColor))
                }
                allLinearLayouts.addView(separatorView)
            }
        }
        mBinding.settlementInformation.addView(allLinearLayouts)

    }

    // Function to copy text to clipboard
    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    // Function to filter out pairs with null or blank values
    private fun filterNonNullPairs(pairs: List<Pair<String, String?>>): List<Pair<String, String>> {
        return pairs
            .filter { !it.second.isNullOrBlank() }
            .map { it.first to it.second!! }
    }

    /**
     * The input must include milliseconds and an offset, since XXX accepts "Z" or "+01:00". Output
     * is rendered in UK time, so "14:30:00.000+01:00" shows as "13:30 (GMT) : ..." in winter and as
     * "14:30 BST : ..." in summer. A parse failure
     * returns an empty string.
     */
    private fun formatSettlementDate(inputDateString: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
            val outputFormat = SimpleDateFormat("HH:mm '(GMT)' : d MMM yyyy", Locale.getDefault())
            val ukTimeZone = TimeZone.getTimeZone("Europe/London")
            outputFormat.timeZone = ukTimeZone

            val date = inputFormat.parse(inputDateString)

            // Check if the date is in DST
            if (ukTimeZone.inDaylightTime(date)) {
                outputFormat.applyPattern("HH:mm BST : d MMM yyyy")
            }

            date?.let { outputFormat.format(it) } ?: ""
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }
    /**
     * Same parsing, UK time zone and BST switch as formatSettlementDate, but the date follows the
     * word "on", for example "14:30 BST on" plus the date. Only ParseException is caught, and it
     * yields an empty string.
     */
    private fun formatSettlementDateV1(inputDateString: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
            val outputFormat = SimpleDateFormat("HH:mm '(GMT)' 'on' d MMM yyyy", Locale.getDefault())
            val ukTimeZone = TimeZone.getTimeZone("Europe/London")
            outputFormat.timeZone = ukTimeZone

            val date = inputFormat.parse(inputDateString)

            // Check if the date is in DST
            if (ukTimeZone.inDaylightTime(date)) {
                outputFormat.applyPattern("HH:mm BST 'on' d MMM yyyy")
            }

            date?.let { outputFormat.format(it) } ?: ""
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Always uses US grouping and exactly two decimals, whatever the device locale, then appends
     * the currency code. Example: 1234.5 and "GBP" gives "1,234.50 GBP".
     */
    private fun formatAmount(amount: Double, currency: String): String {
        val numberFormat = NumberFormat.getNumberInstance(Locale.US)
        numberFormat.minimumFractionDigits = 2
        numberFormat.maximumFractionDigits = 2
        return "${numberFormat.format(amount)} $currency"
    }

    /**
     * Hides the main and maintenance views so only the offline view is visible. The try-again
     * button undoes this.
     */
    private fun showNoInternetView(){
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView(){
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Cannot be dismissed by tapping outside, so the user must either retry or leave. Retry
     * refetches if online, otherwise flashes the reconnect banner for two seconds; Cancel closes
     * the screen.
     */
    private fun showServerError() {
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    if (tradeUUID == null) {
                        finish()
                        return@setPositiveButton
                    } else {
                        mViewModel.getTrade(tradeUUID!!)
                    }
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000) // Delay of 2 seconds
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
        alertDialog.show()
    }

    /**
     * Not cancelable, so OK is the only way out and always leads to logout.
     */
    private fun showLogoutAlertDialog( ) {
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
     * Clears stored tokens first, then deletes the messaging token. addOnCompleteListener runs on
     * success or failure, so the app always returns to FirstActivity with a cleared task, and back
     * navigation cannot reach this screen.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { task ->
            val intent = Intent(this, FirstActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish() // Finish the current activity to remove it from the back stack
        }
    }

    /**
     * Stores the picked index first so later downloads and payments use the same account that is
     * now displayed.
     */
    override fun onAccountItemClick(account: SettlementAccount, index: Int) {
        selectedIndex = index
        createSettlementAccountView(account)
    }


    /**
     * Below Android 13 it stops and asks for storage permission when needed;
     * onRequestPermissionsResult calls it again after a grant. It shows the overlay, enqueues an
     * authorized request into public Downloads, and waits for a completion broadcast before hiding
     * the overlay and checking the result.
     */
    fun downloadPdf(downloadUrl: String, pdfFileName: String, accessToken: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !checkAndRequestPermissions()) return
        // Show loading indicator
        overlayBinding.loadingAnimation.visibility = View.VISIBLE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.overlayBackground
            )
        )
        mBinding.root.isClickable = false

        // Download request for the PDF file
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
            .setTitle(pdfFileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
            .addRequestHeader("Authorization", "Bearer $accessToken")
            .addRequestHeader("X-CT-ACCOUNT-UUID", "${AuthToken.getInstance(this).selectedAccountId}")
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfFileName)

        // Register receiver with the correct flag
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // A fresh receiver is registered for each download; this local shadows the field of the
        // same name. It unregisters itself after its first completion callback.
        val downloadCompleteReceiver = CustomBroadcastReceiver()
        ContextCompat.registerReceiver(this, downloadCompleteReceiver, filter, ContextCompat.RECEIVER_EXPORTED)

        // Get download service and enqueue file
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // The listener is attached right after enqueue. The completion callback only fires later
        // through the registered receiver.
        downloadManager.enqueue(request)

        // Set download complete listener
        downloadCompleteReceiver.setDownloadCompleteListener(
            object : CustomBroadcastReceiver.DownloadCompleteListener {
                override fun onDownloadComplete(downloadId: Long) {
                    // Looks up the finished download by its id. Success needs both a row for that
                    // id and STATUS_SUCCESSFUL, so a missing row counts as a failure.
                    val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                    val successful = cursor.moveToFirst() &&
                        cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                    cursor.close()
                    // Hide loading indicator
                    overlayBinding.loadingAnimation.visibility = View.GONE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(
                        ContextCompat.getColor(this@TransferFundsActivity, android.R.color.transparent)
                    )
                    mBinding.root.isClickable = true
                    if (!successful) {
                        showDownloadFailed()
                    }
                    unregisterReceiver(downloadCompleteReceiver)
                }
            }
        )
    }

    /**
     * Public because the refresh-failure paths and the download receiver both reach it. OK only
     * dismisses.
     */
    fun showDownloadFailed() {
        val alertDialogBuilder = android.app.AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Error")
        alertDialogBuilder.setMessage("Failed to download PDF file, please try again later")
        alertDialogBuilder.setPositiveButton("Ok") { _, _ ->

        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }



    /**
     * Copies the picked content into a cache file with a timestamped name and a .jpg suffix,
     * whatever the source type, then uploads that copy. A null Uri, as when the picker is
     * cancelled, does nothing.
     */
    override fun onDocumentSelected(documentUri: Uri?) {
        if (documentUri != null) {
            val file = File(cacheDir, "upload_${System.currentTimeMillis()}.jpg")
            contentResolver.openInputStream(documentUri)?.use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            uploadFile(tradeUUID, file.name, requestBody)
        }
    }

    /**
     * Sends two form parts: the file under "file" and the fixed category "proof_of_settlement",
     * the same category viewSetup filters on. A null trade UUID closes the screen instead of
     * uploading.
     */
    private fun uploadFile(tradeUuid: String?, fileName: String, requestFile: RequestBody) {
        val imagePart: MultipartBody.Part = MultipartBody.Part.createFormData(
            "file", fileName, requestFile
        )
        val  category: MultipartBody.Part = MultipartBody.Part.createFormData(
            "category","proof_of_settlement"
        )
        tradeUuid?.let {
            uploadDocument(it, category, imagePart)
        }?: finish()
    }



    /**
     * The result arrives through uploadDocumentResponse or errorMessageUploadDocument.
     */
    private fun uploadDocument(tradeUUID: String, category: MultipartBody.Part, document: MultipartBody.Part) {
        mViewModel.uploadTradeDocument(tradeUUID, category, document)

    }

    /**
     * Each document gets its own RecyclerView holding a single file name, with a swipe helper whose
     * bin deletes it. Its delete callback captures that document's uuid. Dividers go only between items and are inset 70dp from the
     * left.
     */
    private fun setupDocumentsView() {
        tradeDocuments?.let {
            if (it.isNotEmpty()) {
                mBinding.documentsView.visibility = View.VISIBLE
                val parentLayout = mBinding.documentsParentView
                parentLayout.removeAllViews() // Clear previous views
                // Each document's deletion targets its own uuid through the callback closure, so
                // rows stay independent after others are removed and the list is rebuilt.
                it.forEachIndexed { index, document ->
                    val recyclerView = RecyclerView(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutManager = LinearLayoutManager(this@TransferFundsActivity, LinearLayoutManager.VERTICAL, false)
                        adapter = AttachmentAdapter(mutableListOf(document.fileName), this@TransferFundsActivity) { _ ->
                            // Remember which document is being deleted so it can be removed from the list
                            deletedDocumentUuid = document.uuid
                            tradeUUID?.let { uuid -> mViewModel.deleteTradeDocument(uuid, document.uuid) }
                        }
                    }
                    DocumentsSwipeHelper(this, recyclerView, document)
                    parentLayout.addView(recyclerView)
                    if (index < it.size - 1) {
                        val dividerView = View(this).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                resources.getDimensionPixelSize(R.dimen.one_dp)
                            ).apply {
                                setMargins(resources.getDimensionPixelSize(R.dimen.seventy_dp), 0, 0, 0)
                            }
                            setBackgroundColor(ContextCompat.getColor(this@TransferFundsActivity, R.color.allocateBeneficiaryDividerColor))
                        }
                        parentLayout.addView(dividerView)
                    }
                }
            } else {
                // An empty or null list hides the whole documents section rather than showing an
                // empty container.
                mBinding.documentsView.visibility = View.GONE
            }
        } ?: run {
            mBinding.documentsView.visibility = View.GONE
        }
    }

    /**
     * Plain OK dialog used for delete failures. The message is shown exactly as the view model
     * reported it.
     */
    private fun showErrorDialog(message: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Error")
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Maps the sheet's choice to a payment type: DEPOSIT gives "deposit", BALANCE gives
     * "remaining_after_deposit", BOTH gives null. Any other option does nothing. Offline taps are
     * ignored, and the account is taken from the current selectedIndex.
     */
    override fun onOptionSelected(option: PayWithOpenBankingBottomSheet.SelectedOption) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)){
            val selectedAccount = settlementAccounts?.get(selectedIndex)
            selectedAccount?.let {
                when (option) {
                    PayWithOpenBankingBottomSheet.SelectedOption.DEPOSIT -> {
                        mViewModel.initializePayment(tradeUUID!!, it.uuid, InitiatePaymentRequest("deposit"))
                    }
                    PayWithOpenBankingBottomSheet.SelectedOption.BALANCE -> {
                        mViewModel.initializePayment(tradeUUID!!, it.uuid, InitiatePaymentRequest("remaining_after_deposit"))
                    }
                    PayWithOpenBankingBottomSheet.SelectedOption.BOTH -> {
                        mViewModel.initializePayment(tradeUUID!!, it.uuid, InitiatePaymentRequest(null))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Splits on underscores and uppercases the first letter of each part. Example:
     * "awaiting_funds" becomes "Awaiting Funds". A null input becomes an empty string.
     */
    private fun capitalizeEachWord(input: String?): String {
        return input?.split("_")?.joinToString(" ") { word ->
            word.replaceFirstChar { it.uppercase() }
        } ?: ""
    }
}
