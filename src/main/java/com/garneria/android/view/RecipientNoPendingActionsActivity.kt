package com.garneria.android.view

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.R
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.PaymentWithTrade
import com.garneria.android.data.RecipientPaymentChartData
import com.garneria.android.databinding.ActivityRecipiantNoPendingActionsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.databinding.SkeletonNoPaymentsBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RefreshTokenFailedException
import com.garneria.android.view_model.RecipientActivityViewModel
import com.garneria.android.view_model.RecipientActivityViewModelFactory
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.createSkeleton
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DateFormatHelper

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

import loaders.CustomBroadcastReceiver
import loaders.CustomXAxisRenderer
import loaders.NetworkAvailabilityHelper
import loaders.RecipientPaymentChartTooltip
import loaders.RoundedBarChartRenderer

/**
 * Shows one beneficiary, its payments list and a bar chart, with year, month or range filters and
 * a CSV export. It needs a BENEFICIARY_UUID extra and closes without it.
 */
class RecipientNoPendingActionsActivity : BaseAuthActivity() {
    internal lateinit var mBinding: ActivityRecipiantNoPendingActionsBinding
    private lateinit var mViewModel: RecipientActivityViewModel
    internal lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding // Reconnect binding
    private lateinit var skeleton: Skeleton

    /**
     * These codes tell the two child activity results apart in onActivityResult.
     */
    private val RECIPIENT_EDITED_REQUEST_CODE = 111
    private val APPLY_FILTER_REQUEST_CODE = 102

    private lateinit var beneficiary: Beneficiary
    private var beneficiaryUUID: String? = null // Used for refresh if not null.
    private lateinit var allBeneficiaryPayments: List<PaymentWithTrade>
    private lateinit var downloadCompleteReceiver: BroadcastReceiver

    /**
     * The four filter fields form one mode. onActivityResult sets the year, the month or the
     * start/end pair and clears the others, and all null means the default view. getDownloadUrl
     * checks them in the order month, year, range.
     */
    private var appliedFilterSelectedYear: Int? = null // Used to render filter in the app UI if need be.
    private var appliedFilterMonthSelected: LocalDateTime? = null // Used to render filter in the app UI if need be.
    private var appliedFilterRangeStart: LocalDateTime? = null
    private var appliedFilterRangeEnd: LocalDateTime? = null

    /**
     * Starting at true lets the first connectivity callback reload data when the screen opened
     * offline.
     */
    private var wasNoInternet: Boolean = true
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isOffline = !NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientNoPendingActionsActivity)
            val noInternetViewIsVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // Data is reloaded only on an offline-to-online change while the offline view is
            // showing. Other callbacks only record the state.
            if (wasNoInternet && !isOffline && noInternetViewIsVisible) {
                if(beneficiaryUUID == null) {
                    finish() // return if no UUID present

                    return
                }

                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                mViewModel.getBeneficiary(beneficiaryUUID!!)
            }

            // This is saved on every callback, so the next one compares against the latest known
            // state.
            wasNoInternet = isOffline
        }
    }

    // Register receivers for the activity lifecycle
    override fun onStart() {
        super.onStart()

        // Registration here and unregistration in onStop must stay paired. unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // A new receiver on each start means onStop always unregisters the instance from the same
        // start.
        downloadCompleteReceiver = CustomBroadcastReceiver()

        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        ContextCompat.registerReceiver(this, downloadCompleteReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    // Release reference from the memory to avoid leaks
    override fun onStop() {
        super.onStop()

        unregisterReceiver(networkChangeReceiver)
        unregisterReceiver(downloadCompleteReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRecipiantNoPendingActionsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // The overlay and reconnect views live inside the activity layout, so they are bound from
        // the same root rather than inflated.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root) // Bind overlay layout

        // Selected loading animation file
        val loadingAnimationFile = if (isSystemInDarkTheme(this)) "json/loading_animation_DM.json"
        else "json/loading_animation_LM.json"

        // Use binding to configure LottieAnimationView
        overlayBinding.loadingAnimation.setAnimation(loadingAnimationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation keeps playing while hidden. Loading states only toggle its visibility and
        // switch the overlay between transparent and overlayBackground.
        overlayBinding.loadingAnimation.visibility = View.GONE

        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root) // Bind reconnect layout
        // Placeholder payment rows under the no-payments view, shimmered while the list is empty.
        skeleton = SkeletonNoPaymentsBinding.inflate(layoutInflater, mBinding.noPaymentsView, true).root.createSkeleton()


        // Start Lottie animation
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)

        // Hide reconnect layout by default
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        val application = application
        val repository = BeneficiariesRepository(application)
        val factory = RecipientActivityViewModelFactory(repository)
        val viewModelProvider = ViewModelProvider(this, factory)
        mViewModel = viewModelProvider[RecipientActivityViewModel::class.java]
        // finish() does not stop onCreate, so the return is what keeps observers, listeners and
        // requests from being set up without a UUID.
        beneficiaryUUID = intent.getStringExtra("BENEFICIARY_UUID")

        // Return back if no UUID present
        if (beneficiaryUUID == null) {
            finish()

            return
        }

        // Observers and listeners are wired only when a UUID exists. Later reload paths still
        // check it for null before using !!.
        setupObservers()
        setupClickListeners()

        // Network availability check
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            mViewModel.getBeneficiary(this.beneficiaryUUID!!)
        } else {
            mBinding.mainView.visibility = View.GONE
            mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    // This method is invoked when a payment item is clicked
    fun onPaymentClick(view: View) {
        // The tag is set in setupPaymentsView only for payments that have a trade. The cast
        // requires a String tag to be present.
        val tradeUUID = view.getTag(R.id.trade_uuid) as String

        val intent = Intent(this, ShowTradeActivity::class.java)
        intent.putExtra("TRADE_UUID", tradeUUID)

        startActivity(intent)
    }

    // Handle activity results
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After an edit, RESULT_OK is passed back to whoever started this screen, and the screen
        // closes.
        if (requestCode == RECIPIENT_EDITED_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)

            finish()
        }

        // Result from recipientPaymentsFilterActivity
        if (requestCode == APPLY_FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Year filter
            val selectedYear = data.getIntExtra("SELECTED_YEAR", -1)

            if (selectedYear != -1) {
                // Reset to default
                appliedFilterMonthSelected = null
                appliedFilterSelectedYear = selectedYear
                appliedFilterRangeStart = null
                appliedFilterRangeEnd = null

                updateActiveFilterView(true)
                viewUpdateYearSelected(selectedYear)
            }

            // Month filter
            val selectedMonthDateTimeString = data.getStringExtra("SELECTED_MONTH_DATE_TIME")

            // The year, month and range branches run in sequence, so if several extras arrive the
            // last matching one wins. LocalDateTime.parse expects the ISO text produced by
            // toString in the filter button and throws DateTimeParseException on anything else.
            if (selectedMonthDateTimeString != null) {
                val selectedMonthDateTime = LocalDateTime.parse(selectedMonthDateTimeString)

                // Reset to default
                appliedFilterMonthSelected = selectedMonthDateTime
                appliedFilterSelectedYear = null
                appliedFilterRangeStart = null
                appliedFilterRangeEnd = null

                updateActiveFilterView(true)
                viewUpdateMonthSelected()
            }

            // Date range filter
            val rangeStart = data.getStringExtra("SELECTED_RANGE_START_DATE_TIME")
            val rangeEnd = data.getStringExtra("SELECTED_RANGE_END_DATE_TIME")

            if (rangeStart != null && rangeEnd != null) {
                // Reset to default
                appliedFilterMonthSelected = null
                appliedFilterSelectedYear = null
                appliedFilterRangeStart = LocalDateTime.parse(rangeStart)
                appliedFilterRangeEnd = LocalDateTime.parse(rangeEnd)

                updateActiveFilterView(true)
                viewUpdateRangeSelected()
            }
        }

        // Result from not applying a filter
        if (requestCode == APPLY_FILTER_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            // Reset to default
            appliedFilterMonthSelected = null
            appliedFilterSelectedYear = null
            appliedFilterRangeStart = null
            appliedFilterRangeEnd = null

            updateActiveFilterView(false)
            viewUpdateDefaultPayments()
        }
    }

    // Setup click listeners
    private fun setupClickListeners() {
        mBinding.recipientGoBackBtn.setOnClickListener {
            finish()
        }

        mBinding.recipientFilterBtn.setOnClickListener {
            // Clear the chart highlight
            mBinding.barChart.highlightValues(null)
            mBinding.barChart.invalidate()

            // Reset chart data title colors if tooltip is present
            mBinding.chartTitleNumberOfPayments.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.primaryTextColor
                )
            )
            mBinding.chartTitleTotalAmountOfPayments.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.primaryTextColor
                )
            )

            // Start 'Filter' activity
            val intent = Intent(this, RecipientPaymentsFilterActivity::class.java)
            // This needs the payments response to have arrived. Before that the lateinit list is
            // unset and reading it throws UninitializedPropertyAccessException.
            intent.putParcelableArrayListExtra("BENEFICIARY_PAYMENTS", ArrayList(allBeneficiaryPayments))

            // Pass selected year filter value to filter activity
            appliedFilterSelectedYear?.let {
                intent.putExtra("PRESELECTED_YEAR", it)
            }

            // Pass selected month filter value to filter activity
            appliedFilterMonthSelected?.let {
                // LocalDateTime.toString gives ISO text, the same form that onActivityResult
                // parses back.
                val pickedMonthString = it.toString()
                intent.putExtra("PRESELECTED_MONTH_DATETIME", pickedMonthString)
            }

            // Pass selected date range filter value to filter activity
            // Start date
            appliedFilterRangeStart?.let {
                val selectedDateStartString = it.toString()
                intent.putExtra("PRESELECTED_RANGE_START", selectedDateStartString)
            }
            // End date
            appliedFilterRangeEnd?.let {
                val selectedDateEndString = it.toString()
                intent.putExtra("PRESELECTED_RANGE_END", selectedDateEndString)
            }

            startActivityForResult(intent, APPLY_FILTER_REQUEST_CODE)
        }

        mBinding.recipientDetailsBtn.setOnClickListener {
            val intent = Intent(this, RecipientDetailsActivity::class.java)
            // beneficiary is lateinit and is set only after the beneficiary response arrives.
            intent.putExtra("BENEFICIARY_UUID", beneficiary.uuid)

            startActivityForResult(intent, RECIPIENT_EDITED_REQUEST_CODE)
        }

        // Try again button for no internet view
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                if(beneficiaryUUID == null) {
                    finish() // return if no UUID present

                    return@setOnClickListener
                }

                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                mViewModel.getBeneficiary(beneficiaryUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                // Show reconnecting layout
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Each offline tap posts its own hide. Taps within two seconds each schedule one,
                // and the first hide to run closes the layout.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE // Hide reconnecting layout after 2 seconds
                }, 2000)
            }
        }

        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                if(beneficiaryUUID == null) {
                    finish() // return if no UUID present

                    return@setOnClickListener
                }

                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE

                mViewModel.getBeneficiary(beneficiaryUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                // A retry from maintenance while offline moves to the offline view, so the
                // maintenance view is hidden as well.
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                // Show reconnecting layout
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE // Hide reconnecting layout after 2 seconds
                }, 2000)
            }
        }

        mBinding.downloadCsvBtn.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                // The URL is built before the token check, so the filter state at the time of the
                // tap is used even after an asynchronous token refresh.
                val downloadUrl = getDownloadUrl()

                val authToken = AuthToken.getInstance(this).accessToken
                val isValidToken = AuthToken.getInstance(this).isAccessTokenValid()

                // A valid token is used directly. Otherwise the refresh runs in lifecycleScope,
                // which is cancelled when the activity is destroyed, and only
                // RefreshTokenFailedException is turned into the failure dialog.
                if (isValidToken) {
                    downloadPdf(downloadUrl, authToken!!)
                } else {
                    // Token expired. Refresh both access/refresh tokens, try again.
                    lifecycleScope.launch {
                        try {
                            val newAccessToken: String = APIService.refreshToken(this@RecipientNoPendingActionsActivity)

                            downloadPdf(downloadUrl, newAccessToken)
                        } catch (e: RefreshTokenFailedException) {
                            // Refreshing access/refresh tokens failed
                            showDownloadFailed()
                        }
                    }
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Matched in onRequestPermissionsResult to resume a download that waited on a permission
     * request.
     */
    private val STORAGE_PERMISSION_CODE = 100

    // Check files permissions
    private fun checkAndRequestPermissions(): Boolean {
        // On API 33 and above the three READ_MEDIA permissions replace READ_EXTERNAL_STORAGE,
        // which is only requested below that level.
        val permissionsToRequest = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        // false means a request dialog is now pending. true means everything is already granted
        // and the caller may go ahead.
        return if (permissionsToRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toTypedArray(), STORAGE_PERMISSION_CODE)
            false
        } else {
            true
        }
    }

    // Permissions checking
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == STORAGE_PERMISSION_CODE) {
            // The download goes ahead when the first entry of grantResults is granted. An empty
            // array means the request was interrupted, and it is treated as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The URL and token are read again because the download restarts from scratch
                // after the permission dialog.
                val downloadUrl = getDownloadUrl()

                val authToken = AuthToken.getInstance(this).accessToken
                val isValidToken = AuthToken.getInstance(this).isAccessTokenValid()

                if (isValidToken) {
                    downloadPdf(downloadUrl, authToken!!)
                } else {
                    // Token expired. Refresh both access/refresh tokens, try again.
                    lifecycleScope.launch {
                        try {
                            val newAccessToken: String = APIService.refreshToken(this@RecipientNoPendingActionsActivity)

                            downloadPdf(downloadUrl, newAccessToken)
                        } catch (e: RefreshTokenFailedException) {
                            // Refreshing access/refresh tokens failed
                            showDownloadFailed()
                        }
                    }
                }
            } else {
                Toast.makeText(this, "Permission denied to read storage", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Start the CSV download via DownloadManager
    internal fun downloadPdf(downloadUrl: String, authToken: String) {
        // When a permission dialog is shown this returns at once, and the download starts again
        // from onRequestPermissionsResult with a new URL and token.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !checkAndRequestPermissions()) {
            return
        }

        // Show overlay container with loading animation
        overlayBinding.loadingAnimation.visibility = View.VISIBLE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.overlayBackground
            )
        )

        mBinding.root.isClickable = false

        val request = DownloadManager.Request(Uri.parse(downloadUrl))
            .setTitle("payments") // for the Download Manager UI
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
            .addRequestHeader("Authorization", "Bearer " + authToken) // pass access token as header
            .addRequestHeader(
                "X-CT-ACCOUNT-UUID",
                AuthToken.getInstance(this).selectedAccountId.toString()
            )
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "payments.csv"
        ) // for downloaded file

        // This per-download receiver is separate from the one registered in onStart. It
        // unregisters itself in its completion callback, so each download adds one registration
        // and removes it.
        val downloadCompleteReceiver = CustomBroadcastReceiver()
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        ContextCompat.registerReceiver(
            this,
            downloadCompleteReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )

        val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        dm.enqueue(request) // Start the download

        // Set listener for download completion
        downloadCompleteReceiver.setDownloadCompleteListener(
            object : CustomBroadcastReceiver.DownloadCompleteListener {
                override fun onDownloadComplete(downloadId: Long) {
                    // Hide overlay container and loading animation
                    overlayBinding.loadingAnimation.visibility = View.GONE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this@RecipientNoPendingActionsActivity,
                            android.R.color.transparent
                        )
                    )

                    mBinding.root.isClickable = true

                    // Report a download that did not succeed
                    dm.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))

                            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                                showDownloadFailed()
                            }
                        }
                    }

                    // Runs after the overlay is hidden, so the screen becomes usable again even if
                    // the status lookup finds no row.
                    unregisterReceiver(downloadCompleteReceiver)
                }
            }
        )
    }

    // Display an alert dialog if csv download fails
    internal fun showDownloadFailed() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage("Failed to download CSV file, please try again later")
        // Add buttons to the dialog
        builder.setPositiveButton("Ok") { _, _ -> }

        val dialog = builder.create()
        dialog.show()
    }

    // Setup observers for LiveData
    private fun setupObservers() {
        // The pending-actions area stays hidden while the beneficiary loads and shows again when
        // loading ends, whether the load succeeded or failed.
        mViewModel.isLoadingGetBeneficiary
            .observe(
                this
            ) { isLoading: Boolean ->
                if (isLoading) {
                    // Show loading overlay & animation
                    overlayBinding.loadingAnimation.visibility = View.VISIBLE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.overlayBackground
                        )
                    )

                    mBinding.root.isClickable = false
                    mBinding.noPendingActionScreen.visibility = View.GONE
                } else {
                    // Hide loading overlay & animation
                    overlayBinding.loadingAnimation.visibility = View.GONE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            android.R.color.transparent
                        )
                    )

                    mBinding.root.isClickable = true
                    mBinding.noPendingActionScreen.visibility = View.VISIBLE
                }
            }

        // Only these four exact strings change the screen. Any other error message is ignored
        // here.
        mViewModel.errorMessageGetBeneficiary
            .observe(this) { errorMessage ->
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

        // Payments are requested only after the beneficiary arrives, with null filters and "all".
        // This order guarantees beneficiary is set before the payments observer reads it.
        mViewModel.getBeneficiaryResponse
            .observe(this) { response ->
                if (response != null) { // Store beneficiary and load its payments
                    beneficiary = response.data

                    mViewModel.getBeneficiaryPayments(beneficiaryUUID!!, null, null, null, null, "all")
                }
            }

        mViewModel.getBeneficiaryPaymentsResponse
            .observe(this) { response ->
                if (response != null) {
                    // viewSetup reads beneficiary, which the observer above always sets before
                    // payments are requested.
                    viewSetup()
                    allBeneficiaryPayments = response.data

                    // With no payments, the list and chart stay hidden and the default view is not
                    // built. allBeneficiaryPayments is still set above, so the filter button can
                    // read it.
                    if (response.data.isEmpty()) {
                        mBinding.noPaymentsView.visibility = View.VISIBLE
                        skeleton.showSkeleton()
                        skeleton.shimmerDurationInMillis = 10_000_000_000_000

                        mBinding.recipientPaymentsView.visibility = View.GONE

                        return@observe
                    } else {
                        mBinding.recipientPaymentsView.visibility = View.VISIBLE
                        mBinding.noPaymentsView.visibility = View.GONE
                    }

                    viewUpdateDefaultPayments() // Construct default payment list view
                }
            }
    }

    // Payments list view for a beneficiary
    private fun setupPaymentsView(payments: List<PaymentWithTrade>) {
        // The list is rebuilt on every view update, so it is cleared first to avoid adding items
        // twice.
        mBinding.recipientPaymentList.removeAllViews() // Clear the list

        // Show download button if payments are not empty, hide otherwise
        if (payments.isEmpty()) {
            mBinding.downloadCsvBtn.visibility = View.GONE
        } else {
            mBinding.downloadCsvBtn.visibility = View.VISIBLE
        }

        val inflater = LayoutInflater.from(this)

        // Add dynamic content to the payments list view
        for (payment in payments) {
            val paymentView = inflater.inflate(
                R.layout.payment_item,
                mBinding.recipientPaymentList,
                false
            )

            val paymentItemFlag = paymentView.findViewById<ImageView>(R.id.paymentItemFlag)
            val paymentItemAmount = paymentView.findViewById<TextView>(R.id.paymentItemAmount)
            val paymentItemDeliveryData =
                paymentView.findViewById<TextView>(R.id.paymentItemDeliveryData)

            val paymentTypeIcon = paymentView.findViewById<ImageView>(R.id.paymentItemTypeIcon)
            val paymentTypeTextView = paymentView.findViewById<TextView>(R.id.paymentItemTypeTextView)

            val paymentItemStatus = paymentView.findViewById<TextView>(R.id.paymentItemStatus)
            val completedIndicator = paymentView.findViewById<TextView>(R.id.textCompletedIndicator)

            // A payment without a trade is still added, but it keeps the layout defaults and has
            // no trade_uuid tag.
            if (payment.trade != null) {
                paymentView.setTag(R.id.trade_uuid, payment.trade.uuid)

                // View payment as Coversion or Same Currency Transfer
                if (payment.trade.sellCurrency == payment.trade.buyCurrency) {
                    paymentTypeIcon.setImageResource(R.drawable.same_currency_transfer_icon)
                    paymentTypeTextView.text = getString(R.string.same_currency_transfer)
                } else {
                    paymentTypeIcon.setImageResource(R.drawable.conversion_icon)
                    paymentTypeTextView.text = getString(R.string.conversion_transfer1)
                }

                // Set payment flag
                paymentItemFlag.setImageDrawable(getCurrencyImage(payment.trade.buyCurrency))
                // Format the amount with 2 decimal places
                paymentItemAmount.text = formatAmount(payment.amount, payment.trade.buyCurrency)
                // Set formatted delivery date
                paymentItemDeliveryData.text =
                    DateFormatHelper.formatDeliveryDate(payment.trade.deliveryDate)
                // Show payment status
                paymentItemStatus.text = formatStatus(payment.status)

                // Set additional status text
                if (payment.status == "sent") {
                    completedIndicator.text = getString(R.string.sent2)
                } else {
                    completedIndicator.text = getString(R.string.send2)
                }
            }

            // Add the item view to the list view
            mBinding.recipientPaymentList.addView(paymentView)
        }
    }

    // Method to get summed payments for default recipient chart view
    private fun getDefaultBarPayments(payments: List<PaymentWithTrade>): List<RecipientPaymentChartData> {
        val calendar = Calendar.getInstance()
        val monthPaymentData = mutableMapOf<String, Pair<Double, Int>>() // Store sum and count for each month
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Determine the latest month from the payments
        val latestMonthDate = payments
            .mapNotNull { payment ->
                try {
                    payment.trade?.deliveryDate?.let { dateFormat.parse(it) }
                } catch (e: Exception) {
                    Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)

                    null
                }
            }
            .maxOrNull() ?: return emptyList()

        calendar.time = latestMonthDate

        // Calculate the range of the last 12 months
        val currentMonthCalendar = Calendar.getInstance()
        currentMonthCalendar.time = latestMonthDate

        val startMonthCalendar = Calendar.getInstance()
        startMonthCalendar.time = latestMonthDate
        startMonthCalendar.add(Calendar.MONTH, -11) // Get the past 12 months, including current
        startMonthCalendar.set(Calendar.DAY_OF_MONTH, 1)

        // Build a list of all months in the range
        val allMonths = mutableListOf<String>()
        val iterator = Calendar.getInstance()
        iterator.time = startMonthCalendar.time

        // Twelve consecutive months always give twelve different month names, so the bare name is
        // a unique key inside this window and no bucket is shared between years.
        repeat(12) { // Only include 12 months
            val monthName = iterator.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())

            if (monthName != null) {
                allMonths.add(monthName)
                monthPaymentData[monthName] = Pair(0.0, 0) // Default values
            }

            iterator.add(Calendar.MONTH, 1) // Move to the next month in proper sequence
        }

        // Populate monthPaymentData with actual payment data
        payments.forEach { payment ->
            try {
                val date = payment.trade?.deliveryDate?.let { dateFormat.parse(it) }

                // Only consider dates within the last 12 months up to the latest month
                if (date != null && !date.before(startMonthCalendar.time) && !date.after(currentMonthCalendar.time)) {
                    calendar.time = date
                    val monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())

                    if (monthName != null && monthPaymentData.containsKey(monthName)) {
                        val currentData = monthPaymentData[monthName] ?: Pair(0.0, 0)
                        monthPaymentData[monthName] = Pair(currentData.first + payment.amount, currentData.second + 1.toInt())
                    }
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)
            }
        }

        // Create the list of RecipientPaymentChartData for sorted months
        val filteredPayments = allMonths.map { month ->
            val data = monthPaymentData[month] ?: Pair(0.0, 0)
            RecipientPaymentChartData(month, data.first, data.second)
        }

        return filteredPayments
    }


    // Recipient payments chart view
    private fun setupBarChart(paymentDataList: List<RecipientPaymentChartData>) {
        // With no buckets the maximum falls back to 1000. With buckets that are all zero it is set
        // to 100 below, so axisMaximum is never 0.
        val maxAmongElements = paymentDataList.maxOfOrNull { it.amount }?.toFloat() ?: 1000f
        var globalMaxY = maxAmongElements

        if (globalMaxY == 0f) {
            globalMaxY = 100f
        }

        // Colors for shadow, visible bars, and highlighted bars
        val greyColor = Color.parseColor("#E0E0E0") // Grey for all bars
        val pinkColor = Color.parseColor("#FF4081") // Pink for visible and highlighted bars

        // Fixed grey shadow bars (always at a height of 2 + 0.7 * globalMaxY)
        val greyBars = paymentDataList.mapIndexed { index, _ ->
            BarEntry(index.toFloat(), 2f + 0.7f * globalMaxY) // Fixed height for all grey bars
        }

        // Visible pink bars (scaled by 0.7)
        val visibleBars = paymentDataList.mapIndexed { index, data ->
            BarEntry(index.toFloat(), 2f + 0.7f * data.amount.toFloat()) // Add a small offset and scale by 0.7
        }

        // Empty bars (for transparent placeholders when highlighting)
        val emptyBars = paymentDataList.mapIndexed { index, _ ->
            BarEntry(index.toFloat(), 0f) // Empty bars to clear highlighting
        }

        // Configure grey background bars
        val greyBarDataSet = BarDataSet(greyBars, "Shadow").apply {
            color = greyColor // Grey shadow for all bars
            valueTextColor = Color.TRANSPARENT // Hide grey bar values
            setDrawValues(false) // Do not display values on grey bars
            highLightColor = Color.TRANSPARENT // No default highlight for shadow bars
            highLightAlpha = 0 // Disable default highlight behavior
        }

        // Configure visible pink bars
        val visibleBarDataSet = BarDataSet(visibleBars, "Payments by Month").apply {
            color = pinkColor // Pink for visible bars
            valueTextColor = Color.TRANSPARENT // Hide values rendered by default
            valueTextSize = 10f
            highLightColor = Color.TRANSPARENT // Disable default pink highlight
            highLightAlpha = 0 // Disable default highlight behavior
        }

        // Empty bar dataset for transparent placeholders
        val emptyBarDataSet = BarDataSet(emptyBars, "Highlighted").apply {
            color = Color.TRANSPARENT // Transparent placeholder bars
            valueTextColor = Color.TRANSPARENT // Hide placeholder bar values
            setDrawValues(false) // Do not display values on placeholder bars
            highLightColor = Color.TRANSPARENT // No default highlight for placeholder bars
            highLightAlpha = 0 // Disable default highlight behavior
        }

        // Dynamic bar width based on the number of payments
        val dynamicBarWidth = when {
            paymentDataList.size < 2 -> 0.1f
            paymentDataList.size < 3 -> 0.15f
            paymentDataList.size < 4 -> 0.2f
            paymentDataList.size < 6 -> 0.25f
            paymentDataList.size < 8 -> 0.3f
            paymentDataList.size < 10 -> 0.35f
            else -> 0.4f
        }

        // Combine datasets
        val combinedData = BarData(emptyBarDataSet, greyBarDataSet, visibleBarDataSet).apply {
            barWidth =
                dynamicBarWidth // Width shared by all bar datasets
        }

        mBinding.barChart.apply {
            data = combinedData
            legend.isEnabled = false
            description.isEnabled = false

            // Disable all 4 zoom modes. We want a cropped, fixed view.
            setPinchZoom(false)
            isDoubleTapToZoomEnabled = false
            setScaleEnabled(false)
            isScaleXEnabled = false
            isScaleYEnabled = false

            // Custom renderer
            val leftAxis = getTransformer(YAxis.AxisDependency.LEFT)
            val viewPortHandler = viewPortHandler
            val xAxis = xAxis
            val customRenderer = CustomXAxisRenderer(viewPortHandler, xAxis, leftAxis)
            customRenderer.setColors(
                Color.WHITE, // Tick color
                ContextCompat.getColor(
                    this@RecipientNoPendingActionsActivity,
                    R.color.primaryTextColor
                ), // Active label color
                ContextCompat.getColor(
                    this@RecipientNoPendingActionsActivity,
                    R.color.subTextColor
                )  // Inactive label color
            )
            setXAxisRenderer(customRenderer)

            xAxis.apply {
                // Set X-Axis labels
                valueFormatter = if (appliedFilterMonthSelected != null) {
                    IndexAxisValueFormatter(paymentDataList.map { payment -> payment.month })
                } else {
                    IndexAxisValueFormatter(paymentDataList.map { payment -> payment.month.first().toString() })
                }
                // One label per bucket. The library clamps labelCount to between 2 and 25, so
                // ranges longer than 25 months show fewer labels.
                labelCount = paymentDataList.size

                position = XAxis.XAxisPosition.BOTTOM
                textSize = 11f
                typeface = ResourcesCompat.getFont(this@RecipientNoPendingActionsActivity, R.font.lato_bold)
                textColor = ContextCompat.getColor(
                    this@RecipientNoPendingActionsActivity,
                    R.color.primaryTextColor
                ) // Default label color
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }

            // Configure Y-Axis
            axisLeft.apply {
                axisMinimum = 0f
                // The axis top is the largest bucket, so the grey columns at 2 + 0.7 of it leave
                // headroom above the bars for the tooltip.
                axisMaximum = globalMaxY // Fixed height for grey bars
                setDrawGridLines(false)
                isEnabled = false
                setDrawAxisLine(false)
            }

            // Disable right Y-axis
            axisRight.apply {
                isEnabled = false
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }

            // Enable custom tooltips
            isHighlightPerTapEnabled = true // Allow tapping to highlight bars

            // This pads the x range by half a bar width on each side, so the first and last bars
            // are not cut off.
            setFitBars(true)

            // Custom tooltip marker
            val markerView = RecipientPaymentChartTooltip(
                this@RecipientNoPendingActionsActivity,
                R.layout.recipient_payment_chart_tooltip,
                beneficiary.currency ?: "",
                paymentDataList
            )

            markerView.setChartView(mBinding.barChart)
            markerView.invalidate()

            // OnTapEventHandler
            mBinding.barChart.marker = markerView

            mBinding.barChart.invalidate()

            // Rounded bar row renderer
            val renderer = RoundedBarChartRenderer(
                chart = mBinding.barChart,
                animator = mBinding.barChart.getAnimator(),
                viewPortHandler = mBinding.barChart.getViewPortHandler(),
                isDarkTheme = isSystemInDarkTheme(this@RecipientNoPendingActionsActivity)
            ).apply {
                setTopRadius(45f)
                setBottomRadius(45f)
            }

            // Apply custom rounded-cap renderer
            mBinding.barChart.renderer = renderer

            mBinding.barChart.invalidate() // Refresh chart

            // Tooltip status colors
            val scaleFactor = 0.7f
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    if (e == null) return

                    val selectedIndex = e.x.toInt()

                    // Raise the transparent placeholder bar under the selected entry
                    for (i in 0 until emptyBarDataSet.entryCount) {
                        emptyBarDataSet.getEntryForIndex(i).y =
                            if (i == selectedIndex) 2f + scaleFactor * globalMaxY else 0f
                    }
                    // Entry values were changed in place. BarData must recompute its bounds, and
                    // the chart its axes and offsets, before the next draw.
                    mBinding.barChart.data.notifyDataChanged()
                    mBinding.barChart.notifyDataSetChanged()

                    // Dim chart titles while the tooltip is shown
                    mBinding.chartTitleNumberOfPayments.setTextColor(
                        ContextCompat.getColor(this@RecipientNoPendingActionsActivity, R.color.subTextColor)
                    )
                    mBinding.chartTitleTotalAmountOfPayments.setTextColor(
                        ContextCompat.getColor(this@RecipientNoPendingActionsActivity, R.color.subTextColor)
                    )
                }

                override fun onNothingSelected() {
                    // Reset placeholder bars
                    for (i in 0 until emptyBarDataSet.entryCount) {
                        emptyBarDataSet.getEntryForIndex(i).y = 0f
                    }
                    mBinding.barChart.data.notifyDataChanged()
                    mBinding.barChart.notifyDataSetChanged()

                    // Restore chart title colors
                    mBinding.chartTitleNumberOfPayments.setTextColor(
                        ContextCompat.getColor(this@RecipientNoPendingActionsActivity, R.color.primaryTextColor)
                    )
                    mBinding.chartTitleTotalAmountOfPayments.setTextColor(
                        ContextCompat.getColor(this@RecipientNoPendingActionsActivity, R.color.primaryTextColor)
                    )

                    mBinding.barChart.invalidate()
                }
            })
        }
    }

    // Recipient details setup
    private fun viewSetup() {
        // Beneficiary type
        if (beneficiary.type == "company") {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.business_account_icon)
        } else {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.personal_account_icon)
        }

        val currencyCode = beneficiary.currency
        val currencyIcon: Drawable? = currencyCode?.let { getCurrencyImage(it) }

        mBinding.rBeneficiaryItemFlag.setImageDrawable(currencyIcon)

        // Set currency code
        mBinding.rBeneficiaryItemCurrencyTextView.text = beneficiary.currency

        // Beneficiary nickname
        mBinding.rBeneficiaryItemName.text = beneficiary.nickname

        // View account number or IBAN
        if (beneficiary.accountNumber != null && beneficiary.accountNumber!!.isNotEmpty()) {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
            mBinding.rBeneficiaryItemAccountNumber.text = beneficiary.accountNumber!!
        } else if (beneficiary.iban != null && beneficiary.iban!!.isNotEmpty()) {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
            mBinding.rBeneficiaryItemAccountNumber.text = beneficiary.iban!!
        } else {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.GONE
        }
    }

    // Function to get the currency logo by currency code
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // Format the currency code to match the resource naming convention
        val resourceName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)

        return if (resourceId != 0) {
            // Resource found
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            // Resource not found, return default icon
            val defaultResourceId = resources.getIdentifier("flag", "drawable", packageName)

            // If "flag" is also missing, the id is 0, and getDrawable throws
            // Resources.NotFoundException.
            ResourcesCompat.getDrawable(resources, defaultResourceId, null)
        }
    }

    // Show no internet view
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    // Show maintenance view
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Retry dismisses the dialog after it reloads or shows the reconnect layout. Cancel closes the
     * whole screen.
     */
    private fun showServerError() {
        AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                // Check for an internet connection
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    if(beneficiaryUUID == null) {
                        finish() // return if no UUID present

                        return@setPositiveButton
                    }

                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                } else {
                    // Show reconnecting layout
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE // Hide reconnecting layout after 2 seconds
                    }, 2000)
                }

                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss() // Dismiss the dialog without other actions
            }
            .setCancelable(false) // Back button and outside touches don't close the dialog
            .create()
            .show()
    }

    // Warning dialog on session expired
    private fun showLogoutAlertDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val alertDialog: android.app.AlertDialog = builder.create()
        alertDialog.show()
    }

    // Handle FCM token and logout
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()

        // Tokens are cleared first. The move to login waits for the FCM token deletion to finish,
        // and addOnCompleteListener fires on failure as well as success.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            // Start authentication activity
            val loginIntent = Intent(this, FirstActivity::class.java)
            // CLEAR_TASK with NEW_TASK drops the whole back stack, so Back cannot return to this
            // authenticated screen.
            loginIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(loginIntent)

            finish()
        }
    }

    // Helper function to format the amount to two decimal places
    private fun formatAmount(amount: Double, currency: String): String {
        // Locale.US fixes the separators: 1234.5 becomes "1,234.50 EUR". Values with more decimals
        // are rounded half-even by NumberFormat.
        val format = NumberFormat.getNumberInstance(Locale.US) // Ensures period as the decimal separator
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2

        return "${format.format(amount)} $currency"
    }

    // Payment status management
    private fun formatStatus(status: String): String {
        // "awaiting_funds" becomes "Awaiting Funds". Only the first character of each word is
        // uppercased, and the rest is left as it is.
        return status
            .replace("_", " ") // Replace underscores with spaces
            .split(" ") // Split into words
            .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
    }

    private fun viewUpdateDefaultPayments() {
        // The title totals are summed from the chart buckets, so they cover the chart's 12-month
        // window and not the list built from filterDefaultPayments.
        val barChartMonthData = getDefaultBarPayments(allBeneficiaryPayments)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Filter list for list view
        var filteredList = filterDefaultPayments(allBeneficiaryPayments)
        setupPaymentsView(filteredList) // List view

        var totalPayments = 0
        var totalAmount = 0.0

        // Iterate through the filtered payments to calculate the totals
        for (payment in barChartMonthData) {
            totalPayments += payment.paymentCount
            totalAmount += payment.amount
        }

        // Pluralize payment title
        var paymentTitleText = "$totalPayments Payments"

        // Only exactly 1 takes the singular form, so 0 reads "0 Payments".
        if (totalPayments == 1) {
            paymentTitleText = "$totalPayments Payment"
        }

        // Payment chart titles
        mBinding.chartTitleNumberOfPayments.text = paymentTitleText
        mBinding.chartTitleTotalAmountOfPayments.text =
            formatAmount(totalAmount, beneficiary.currency ?: "")

        // Payment chart subtitle
        val lastDateRaw = filteredList.firstOrNull()?.trade?.deliveryDate?.let {
            dateFormat.parse(
                it
            )
        }

        if (lastDateRaw != null) {
            // Create start and end calendar objects
            val startCalendar = Calendar.getInstance().apply { time = lastDateRaw }
            val endCalendar = Calendar.getInstance().apply { time = lastDateRaw }

            // Subtract 11 months to get the start date
            startCalendar.add(Calendar.MONTH, -11)

            // Format the start and end dates
            val formattedStartDate =
                startCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) +
                        " " + startCalendar[Calendar.YEAR]
            val formattedEndDate =
                endCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) +
                        " " + endCalendar[Calendar.YEAR]

            // Set the payment date range
            mBinding.recipientFilterTitle.text = "$formattedStartDate - $formattedEndDate"
        }

        // Setup payment card bar chart
        setupBarChart(barChartMonthData)
    }

    private fun viewUpdateMonthSelected() {
        // The list and the chart are both limited to the selected year and month. Without a month
        // set, nothing on screen changes.
        if (appliedFilterMonthSelected != null) {
            val filteredList =
                filterPaymentsByMonth(allBeneficiaryPayments, appliedFilterMonthSelected!!)
            val payments =
                getChartPaymentsForMonth(allBeneficiaryPayments, appliedFilterMonthSelected!!)

            setupPaymentsView(filteredList) // Set filtered list view

            var totalPayments = 0
            var totalAmount = 0.0

            // Iterate through the filtered payments to calculate the totals
            for (payment in payments) {
                totalPayments += payment.paymentCount
                totalAmount += payment.amount
            }

            // Payment chart titles
            var paymentTitleText = "$totalPayments Payments"

            if (totalPayments == 1) {
                paymentTitleText = "$totalPayments Payment"
            }

            mBinding.chartTitleNumberOfPayments.text = paymentTitleText
            mBinding.chartTitleTotalAmountOfPayments.text =
                formatAmount(totalAmount, beneficiary.currency ?: "")

            // Payment chart subtitle
            val formatter = DateTimeFormatter.ofPattern("MMM yyyy", Locale.getDefault())
            val formattedFilterMonth = appliedFilterMonthSelected!!.format(formatter)

            mBinding.recipientFilterTitle.text = formattedFilterMonth

            // Setup payment card bar chart
            setupBarChart(payments)
        }
    }

    private fun viewUpdateYearSelected(selectedYear: Int) {
        val filteredList = filterPaymentsByYear(allBeneficiaryPayments, selectedYear)
        // The list keeps every payment of the year, while the chart and totals use only the month
        // buckets.
        val payments = getChartPaymentsForYear(allBeneficiaryPayments, selectedYear)

        setupPaymentsView(filteredList) // set filtered list view

        var totalPayments = 0
        var totalAmount = 0.0

        // Iterate through the filtered payments to calculate the totals
        for (payment in payments) {
            totalPayments += payment.paymentCount
            totalAmount += payment.amount
        }

        // Payment chart titles
        var paymentTitleText = "$totalPayments Payments"

        if (totalPayments == 1) {
            paymentTitleText = "$totalPayments Payment"
        }

        mBinding.chartTitleNumberOfPayments.text = paymentTitleText
        mBinding.chartTitleTotalAmountOfPayments.text =
            formatAmount(totalAmount, beneficiary.currency ?: "")

        // Payment chart subtitle
        mBinding.recipientFilterTitle.text = selectedYear.toString()

        // Setup payment card bar chart
        setupBarChart(payments)
    }

    private fun viewUpdateRangeSelected() {
        // Both ends must be set. A range with only one end leaves the current view as it is.
        if (appliedFilterRangeStart != null && appliedFilterRangeEnd != null) {
            val filteredList = filterPaymentsByRange(
                allBeneficiaryPayments,
                appliedFilterRangeStart!!,
                appliedFilterRangeEnd!!
            )
            val payments = getChartPaymentsForRange(
                allBeneficiaryPayments,
                appliedFilterRangeStart!!,
                appliedFilterRangeEnd!!
            )

            setupPaymentsView(filteredList) // Set filtered list view

            var totalPayments = 0
            var totalAmount = 0.0

            // Iterate through the filtered payments to calculate the totals
            for (payment in payments) {
                totalPayments += payment.paymentCount
                totalAmount += payment.amount
            }

            // Payment chart titles
            var paymentTitleText = "$totalPayments Payments"

            if (totalPayments == 1) {
                paymentTitleText = "$totalPayments Payment"
            }

            mBinding.chartTitleNumberOfPayments.text = paymentTitleText
            mBinding.chartTitleTotalAmountOfPayments.text =
                formatAmount(totalAmount, beneficiary.currency ?: "")

            // Payment chart subtitle
            val formatter = DateTimeFormatter.ofPattern("MMM yyyy", Locale.getDefault())
            val formattedFilterRangeStart = appliedFilterRangeStart!!.format(formatter)
            val formattedFilterRangeEnd = appliedFilterRangeEnd!!.format(formatter)

            mBinding.recipientFilterTitle.text =
                "$formattedFilterRangeStart - $formattedFilterRangeEnd"

            // Setup payment card bar chart
            setupBarChart(payments)
        }
    }

    /**
     * Splits one month into day-range buckets. A 31-day month gives 1-7, 8-14, 15-21, 22-28 and
     * 29-31. A 30-day month ends with "29 - 30". February gives four buckets, and in a leap year
     * the last one is 22-29.
     */
    private fun getChartPaymentsForMonth(
        payments: List<PaymentWithTrade>,
        selectedMonthDateTime: LocalDateTime
    ): List<RecipientPaymentChartData> {
        val calendar = Calendar.getInstance()
        val monthDateGroups = LinkedHashMap<String, Pair<Double, Int>>() // Store sum and count
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val selectedYear = selectedMonthDateTime.year
        val selectedMonth = selectedMonthDateTime.monthValue

        // Set calendar to the first day of the selected month and year
        calendar.set(Calendar.YEAR, selectedYear)
        calendar.set(Calendar.MONTH, selectedMonth - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        // This is read before the loops below move calendar to each delivery date, so it stays the
        // length of the selected month.
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) // Get the number of days in the month

        // Initialize the date range groups based on the number of days in the month
        val dateRanges = mutableListOf<String>()
        if (selectedMonth == 2 && daysInMonth == 29) {
            // February of a leap year
            dateRanges.add("1 - 7")
            dateRanges.add("8 - 14")
            dateRanges.add("15 - 21")
            dateRanges.add("22 - 29")
        } else {
            // Default logic for 28, 30, or 31 days
            dateRanges.add("1 - 7")
            dateRanges.add("8 - 14")
            dateRanges.add("15 - 21")
            dateRanges.add("22 - 28")

            if (daysInMonth > 28) {
                dateRanges.add("29 - $daysInMonth") // Dynamic 29th+ day range
            }
        }

        // Initialize the map with date ranges and zero values
        // holds dateRanges strings as keys, and sum/count pairs as values
        dateRanges.forEach { range ->
            monthDateGroups[range] = Pair(0.0, 0)
        }

        // Filter payments for the specified month and year
        val filteredPayments = payments.filter { payment ->
            try {
                val deliveryDateString = payment.trade?.deliveryDate
                val deliveryDate = deliveryDateString?.let { dateFormat.parse(it) }

                if (deliveryDate != null) {
                    calendar.time = deliveryDate
                    calendar.get(Calendar.YEAR) == selectedYear &&
                            (calendar.get(Calendar.MONTH) + 1) == selectedMonth
                } else {
                    false
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)
                false
            }
        }

        // Process filtered payments and group them by the day range
        filteredPayments.forEach { payment ->
            try {
                val deliveryDateString = payment.trade?.deliveryDate
                val deliveryDate = deliveryDateString?.let { dateFormat.parse(it) }

                deliveryDate?.let { date ->
                    calendar.time = date // Set the calendar to the payment's delivery date
                    val day = calendar.get(Calendar.DAY_OF_MONTH) // Get the day of the month

                    // Labels must match the dateRanges strings exactly, or the sum lands on no
                    // bucket. In a leap February, days 22 to 29 share "22 - 29". Any day outside
                    // the ranges maps to null and is ignored.
                    val dayGroup = when (day) {
                        in 1..7 -> "1 - 7"
                        in 8..14 -> "8 - 14"
                        in 15..21 -> "15 - 21"
                        in 22..28 -> {
                            if (selectedMonth == 2 && daysInMonth == 29) "22 - 29"
                            else "22 - 28"
                        }
                        in 29..daysInMonth -> {
                            if (selectedMonth == 2 && daysInMonth == 29) "22 - 29"
                            else "29 - $daysInMonth"
                        }
                        else -> null
                    }

                    if (dayGroup != null) {
                        val dateDetails = monthDateGroups[dayGroup] ?: Pair(0.0, 0)
                        monthDateGroups[dayGroup] = Pair(
                            dateDetails.first + payment.amount,
                            dateDetails.second + 1
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)
            }
        }

        // Create the list of RecipientPaymentChartData for sorted month date ranges
        val filteredResults = dateRanges.map { dateRange ->
            val data = monthDateGroups[dateRange] ?: Pair(0.0, 0)
            // Buckets come out in dateRanges order, from the first week to the last, with zeros
            // for empty ranges.
            RecipientPaymentChartData(dateRange, data.first, data.second)
        }

        return filteredResults
    }

    /**
     * Month buckets for one year run from January to December. For the current year they stop at
     * the current month, so that year's chart has fewer bars.
     */
    private fun getChartPaymentsForYear(
        payments: List<PaymentWithTrade>,
        selectedYear: Int
    ): List<RecipientPaymentChartData> {
        val calendar = Calendar.getInstance()
        // These are read from the current time before calendar is moved to the delivery dates and
        // the selected year.
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val monthGroups = mutableMapOf<String, Pair<Double, Int>>() // Store sum and count
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        val filteredPayments = payments.filter { payment ->
            try {
                val deliveryDateString = payment.trade?.deliveryDate
                val deliveryDate = deliveryDateString?.let { dateFormat.parse(it) }

                if (deliveryDate != null) {
                    calendar.time = deliveryDate
                    calendar.get(Calendar.YEAR) == selectedYear
                } else {
                    false
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)

                false
            }
        }

        // Build a list of all months within the selected year up to the current month if applicable
        val allMonths = mutableListOf<String>()
        calendar.set(Calendar.YEAR, selectedYear)
        // Pin the day so that setting a month never rolls over into the next one
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        // Determine the ending month
        val endMonth = if (selectedYear != currentYear) {
            Calendar.DECEMBER // Full year (January to December)
        } else {
            currentMonth // Current month of the current year
        }

        // Collect all months for the selected year
        for (month in 0..endMonth) {
            calendar.set(Calendar.MONTH, month)
            val monthName =
                calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())

            if (monthName != null) {
                allMonths.add(monthName)
                monthGroups[monthName] = Pair(0.0, 0)
            }
        }

        // Map filtered payments to the corresponding months
        filteredPayments.forEach { payment ->
            try {
                val deliveryDateString = payment.trade?.deliveryDate
                val deliveryDate = deliveryDateString?.let { dateFormat.parse(it) }

                deliveryDate?.let { date ->
                    calendar.time = date
                    val monthName =
                        calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())

                    // Payments dated after the current month of the current year have no bucket
                    // and are left out of the chart and the totals, while filterPaymentsByYear
                    // still lists them.
                    if (monthName != null && monthGroups.containsKey(monthName)) {
                        val currentData = monthGroups[monthName] ?: Pair(0.0, 0)
                        monthGroups[monthName] =
                            Pair(currentData.first + payment.amount, currentData.second + 1.toInt())
                    }
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)
            }
        }

        // Build the filtered list with all months and their respective payment data
        val filteredResults = allMonths.map { month ->
            val data = monthGroups[month] ?: Pair(0.0, 0)
            RecipientPaymentChartData(month, data.first, data.second)
        }

        return filteredResults
    }

    private fun getChartPaymentsForRange(
        payments: List<PaymentWithTrade>,
        rangeStart: LocalDateTime,
        rangeEnd: LocalDateTime
    ): List<RecipientPaymentChartData> {
        val calendar = Calendar.getInstance()
        val rangePaymentData = LinkedHashMap<String, Pair<Double, Int>>() // Store sum and count
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Filter payments by the date range
        val filteredPayments = payments.filter { payment ->
            try {
                val deliveryDateString = payment.trade?.deliveryDate
                val deliveryDate = deliveryDateString?.let { dateFormat.parse(it) }

                if (deliveryDate != null) {
                    calendar.time = deliveryDate
                    val paymentLocalDate = deliveryDate.toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDateTime()

                    // && binds tighter than ||, so this reads (after start and before end) or
                    // equal to either end, which is an inclusive range. Parsed dates sit at local
                    // midnight, so an end value with a later time of day still includes that day.
                    paymentLocalDate.isAfter(rangeStart) && paymentLocalDate.isBefore(rangeEnd) || paymentLocalDate == rangeStart || paymentLocalDate == rangeEnd
                } else {
                    false
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)

                false
            }
        }

        // Build a list of all months within the selected date range
        val allMonths = mutableListOf<String>()
        calendar.time = Date.from(rangeStart.toLocalDate().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant())

        // Stepping starts on the 1st of rangeStart's month, so every month up to the one holding
        // rangeEnd is listed. For example, 15 January to 10 March lists January, February and
        // March.
        while (!calendar.time.after(Date.from(rangeEnd.atZone(ZoneId.systemDefault()).toInstant()))) {
            val monthName =
                calendar.getDisplayName(
                    Calendar.MONTH,
                    Calendar.LONG,
                    Locale.getDefault()
                ) // Get the month name
            val year = calendar[Calendar.YEAR] // Get the year
            if (monthName != null) {
                // Keys here carry the year, so the same month in two years gets two separate
                // buckets. This differs from the month-name-only keys of the default and year
                // views.
                val monthYear = "$monthName $year"
                allMonths.add(monthYear)
                rangePaymentData[monthYear] = Pair(0.0, 0) // Initialize with zero values
            }
            calendar.add(Calendar.MONTH, 1) // Move to the next month
        }

        // Process filtered payments and group them by month
        filteredPayments.forEach { payment ->
            try {
                val deliveryDateString = payment.trade?.deliveryDate
                val deliveryDate = deliveryDateString?.let { dateFormat.parse(it) }

                deliveryDate?.let { date ->
                    calendar.time = date // Set the calendar to the payment's delivery date
                    val monthName =
                        calendar.getDisplayName(
                            Calendar.MONTH,
                            Calendar.LONG,
                            Locale.getDefault()
                        )
                    val year =
                        calendar[Calendar.YEAR] // Get the year of the payment

                    val monthYear = "$monthName $year" // Create a unique key for month and year

                    // A payment counts only if its "Month Year" matches a bucket built above;
                    // payments in a month the loop did not reach are dropped.
                    if (monthName != null && rangePaymentData.containsKey(monthYear)) {
                        // Aggregate payments for each month
                        val currentData = rangePaymentData[monthYear] ?: Pair(0.0, 0)
                        val newAmount = currentData.first + payment.amount
                        val newCount = currentData.second + 1
                        rangePaymentData[monthYear] = Pair(newAmount, newCount)
                    }
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)
            }
        }

        // Create the filtered list with all months and their respective payment data
        val filteredResults = allMonths.map { month ->
            val data = rangePaymentData[month] ?: Pair(0.0, 0)

            RecipientPaymentChartData(month, data.first, data.second)
        }

        return filteredResults
    }

    /**
     * The list window is compared at month level. Both ends are moved to the 1st, and the start is
     * 12 months before the latest month, both ends inclusive. A latest delivery in March keeps
     * every payment from March of the previous year through March: 13 calendar months.
     */
    private fun filterDefaultPayments(payments: List<PaymentWithTrade>): List<PaymentWithTrade> {
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Find the latest payment date
        val latestPaymentDate = payments.mapNotNull { payment ->
            try {
                payment.trade?.deliveryDate?.let { dateFormat.parse(it) }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)

                null
            }
        }.maxOrNull() ?: return emptyList() // Return empty list if no valid payments

        // Normalize the latest payment date to the first day of the month
        calendar.time = latestPaymentDate
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val endDate = calendar.time // Normalized latest month

        // Calculate start date: Latest month - 12 months (inclusive)
        calendar.add(Calendar.MONTH, -12)
        val startDate = calendar.time

        // Filter payments from startDate to endDate
        val filteredPayments = payments.filter { payment ->
            try {
                val deliveryDateString = payment.trade?.deliveryDate
                val deliveryDate = deliveryDateString?.let { dateFormat.parse(it) }

                if (deliveryDate != null) {
                    // Normalize deliveryDate to the first day of its month
                    val normalizedCalendar = Calendar.getInstance().apply {
                        time = deliveryDate
                        set(Calendar.DAY_OF_MONTH, 1)
                    }
                    val normalizedDeliveryDate = normalizedCalendar.time

                    // Check if it's within the start and end date (inclusive)
                    !normalizedDeliveryDate.before(startDate) && !normalizedDeliveryDate.after(
                        endDate
                    )
                } else {
                    false
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)

                false
            }
        }

        return filteredPayments
    }

    // Returns filtered payments on a given month
    private fun filterPaymentsByMonth(
        payments: List<PaymentWithTrade>,
        selectedMonthDateTime: LocalDateTime
    ): List<PaymentWithTrade> {
        // An empty input returns early, before any formatter is created.
        if (payments.isEmpty()) return emptyList()  // Handle edge case where no payments exist

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar = Calendar.getInstance()
        val selectedYear = selectedMonthDateTime.year
        val selectedMonth = selectedMonthDateTime.monthValue

        return payments.filter { payment ->
            try {
                val deliveryDateString = payment.trade?.deliveryDate
                val deliveryDate = deliveryDateString?.let { dateFormat.parse(it) }

                if (deliveryDate != null) {
                    calendar.time = deliveryDate
                    // Check if the payment year and month match the selected year and month
                    calendar.get(Calendar.YEAR) == selectedYear &&
                            (calendar.get(Calendar.MONTH) + 1) == selectedMonth
                } else {
                    false  // Delivery date is null, exclude this payment
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)
                false  // Exclude payments with invalid dates
            }
        }
    }

    // Returns filtered payments on a given year
    private fun filterPaymentsByYear(
        payments: List<PaymentWithTrade>,
        selectedYear: Int
    ): List<PaymentWithTrade> {
        // An empty input returns early, before any formatter is created.
        if (payments.isEmpty()) return emptyList()  // Handle edge case where no payments exist

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar = Calendar.getInstance()

        return payments.filter { payment ->
            try {
                val deliveryDateString = payment.trade?.deliveryDate
                val deliveryDate = deliveryDateString?.let { dateFormat.parse(it) }

                if (deliveryDate != null) {
                    calendar.time = deliveryDate
                    calendar.get(Calendar.YEAR) == selectedYear
                } else {
                    false  // Delivery date is null, exclude this payment
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)
                false  // Exclude payments with invalid dates
            }
        }
    }

    // Returns filtered payments on date range for a list view. 'Filter' activity
    private fun filterPaymentsByRange(
        payments: List<PaymentWithTrade>,
        rangeStart: LocalDateTime,
        rangeEnd: LocalDateTime
    ): List<PaymentWithTrade> {
        if (payments.isEmpty()) return emptyList()  // Handle edge case where no payments exist

        val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        return payments.filter { payment ->
            try {
                val deliveryDateString = payment.trade?.deliveryDate
                val deliveryDateTime = deliveryDateString?.let {
                    // This parser is strict ISO. It differs from the SimpleDateFormat used
                    // elsewhere, and bad text goes to the catch and is excluded.
                    val localDate = LocalDate.parse(it, dateFormat)

                    // Deliveries are compared at midnight with inclusive bounds, so a delivery on
                    // the range's end day is kept only when rangeEnd is at or after that midnight.
                    localDate.atStartOfDay()  // Convert LocalDate to LocalDateTime, assuming the time as start of the day (00:00:00)
                }


                if (deliveryDateTime != null) {
                    !deliveryDateTime.isBefore(rangeStart) && !deliveryDateTime.isAfter(rangeEnd)
                } else {
                    false  // Delivery date is null, exclude this payment
                }
            } catch (e: Exception) {
                Log.e("TAG", "Error parsing delivery date: ${payment.trade?.deliveryDate}", e)
                false  // Exclude payments with invalid dates
            }
        }
    }

    private fun updateActiveFilterView(isFilterActive: Boolean) {
        if (isFilterActive) {
            mBinding.activeFilterView.setBackgroundResource(R.drawable.active_filter_background)
            mBinding.activeFilterIcon.setColorFilter(
                ContextCompat.getColor(this, R.color.primaryColor),
                PorterDuff.Mode.SRC_IN
            ) // Apply the active color filter
        } else {
            // Resource 0 removes the background entirely instead of selecting a drawable.
            mBinding.activeFilterView.setBackgroundResource(0) // Clear the background
            mBinding.activeFilterIcon.setColorFilter(
                ContextCompat.getColor(this, R.color.subTextColor),
                PorterDuff.Mode.SRC_IN
            ) // Apply the inactive color filter
        }
    }

    // Configure download url based on filters applied
    // Major cases to handle: month filter, year filter, date range filter
    private fun getDownloadUrl(): String {
        // Every branch sends its bounds as yyyy-MM-dd from LocalDate.toString, and time parts are
        // always dropped.
        val url = "${APIService.baseUrl}api/v1/beneficiaries/$beneficiaryUUID/payments.csv"
        var downloadUrl: String

        if (appliedFilterMonthSelected != null) {
            val currentYearMonth = LocalDateTime.of(
                appliedFilterMonthSelected!!.year,
                appliedFilterMonthSelected!!.monthValue,
                1,
                0,
                0
            )
            // The month branch runs from the 1st to the last day of the selected month, so a
            // leap-year February ends on the 29th.
            val nextYearMonth = currentYearMonth.withDayOfMonth(currentYearMonth.toLocalDate().lengthOfMonth())
            val fromFormatted = currentYearMonth.toLocalDate()
            val toFormatted = nextYearMonth.toLocalDate()
            val queryString = "?q[delivery_date_gteq]=$fromFormatted&q[delivery_date_lteq]=$toFormatted"

            downloadUrl = "$url$queryString"
        } else if (appliedFilterSelectedYear != null) {
            val currentYear = appliedFilterSelectedYear
            // The year branch always covers 1 January to 31 December, even for the current year,
            // whose chart stops at the current month.
            val currentYearMonth = LocalDateTime.of(currentYear!!, 1, 1, 0, 0)
            val nextYearMonth = LocalDateTime.of(currentYear, 12, 31, 23, 59, 59)
            val fromFormatted = currentYearMonth.toLocalDate()
            val toFormatted = nextYearMonth.toLocalDate()
            val queryString = "?q[delivery_date_gteq]=$fromFormatted&q[delivery_date_lteq]=$toFormatted"
            downloadUrl = "$url$queryString"
        } else if (appliedFilterRangeStart != null && appliedFilterRangeEnd != null) { // Filter tab range
            // The range is sent as whole days, so times of day in the filter are lost here but not
            // in the on-screen filtering.
            val queryString = "?q[delivery_date_gteq]=${appliedFilterRangeStart!!.toLocalDate()}&q[delivery_date_lteq]=${appliedFilterRangeEnd!!.toLocalDate()}"
            downloadUrl = "$url$queryString"
        } else { // Default range fixed to 1 year on the last payment
            val payments = allBeneficiaryPayments
            val dates = payments.mapNotNull { payment ->
                payment.trade?.deliveryDate?.let { LocalDate.parse(it) }
            }

            val lastPaymentDate = dates.maxOrNull()

            downloadUrl = ""

            if (lastPaymentDate != null) {
                val nextYearLastMonthLastDay = lastPaymentDate.withDayOfMonth(lastPaymentDate.lengthOfMonth())
                val lastYearFirstDay = nextYearLastMonthLastDay.minusYears(1).plusMonths(1).withDayOfMonth(1)
                val queryString = "?q[delivery_date_gteq]=$lastYearFirstDay&q[delivery_date_lteq]=$nextYearLastMonthLastDay"

                downloadUrl = "$url$queryString"
            }
        }

        return downloadUrl
    }
}
