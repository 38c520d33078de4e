/*
 * Shows the details of one balance and lets the user download statement PDFs. The balance and its
 * cache time arrive as intent extras, and the screen closes if either is missing. Loading runs as
 * a chain: getSupportedCurrencies, then its observer requests deposit details for the balance's
 * broker code and currency, then that observer rebuilds the list adapter. Pull-to-refresh fetches
 * all balances, picks the matching entry by currency and broker code, and returns the full
 * response as the activity result. Network loss, maintenance, server errors and expired sessions
 * each swap in their own view or dialog, and a connectivity broadcast or retry button restarts the
 * chain.
 */
package com.garneria.android.view

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneria.android.R
import com.garneria.android.adapters.ShowBalanceAdapter
import com.garneria.android.data.BalanceDepositDetailsResponse
import com.garneria.android.data.BalanceResponse
import com.garneria.android.databinding.ActivityShowBalanceBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.BalancesFragmentViewModel
import com.garneria.android.view_model.BalancesFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loaders.CustomBroadcastReceiver
import loaders.NetworkAvailabilityHelper

/**
 * Acts as the adapter's listener, so statement clicks in list rows reach downloadPdf. The adapter
 * is never updated in place; a new one is built and set on each data change.
 */
class ShowBalanceActivity : BaseAuthActivity(), ShowBalanceAdapter.ShowBalanceListener {
    lateinit var mBinding: ActivityShowBalanceBinding
    /**
     * Holds the balance from the intent extra, then the entry picked from each refreshed balances
     * result. It can become null if no entry matches.
     */
    private var balanceResponse: BalanceResponse? = null
    private var cachedAt: String? = null
    /**
     * Broker code and currency are read once from the first balance. They are the keys for both
     * the deposit-details request and the lookup in refreshed balances.
     */
    private var brokerCode: String? = null
    private var balanceCurrency: String? = null
    /**
     * True from the start of a pull-to-refresh until the next balances result. While true, the
     * loading observer keeps the full-screen overlay hidden so only the pull spinner shows.
     */
    private var isSwipeRefreshActive = false
    private lateinit var mViewModel : BalancesFragmentViewModel
    private lateinit var showBalanceAdapter: ShowBalanceAdapter
    private lateinit var balanceDepositDetailsResponse: BalanceDepositDetailsResponse
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Starts true, so the first broadcast that finds a network counts as a reconnect if the
     * no-internet view is showing.
     */
    private var wasNoInternet = true
    /**
     * Acts only on an offline-to-online change while the no-internet view is visible. With no
     * balance data the screen closes; otherwise the main view returns and the load chain restarts.
     * Example: an offline broadcast sets wasNoInternet to true, and a later online broadcast with
     * the view visible reloads.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val currentlyNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@ShowBalanceActivity)
            val isViewVisible = mBinding.noInternetViewBalance.visibility == View.VISIBLE
            if (wasNoInternet && !currentlyNoInternet && isViewVisible) {
                if(balanceResponse == null || cachedAt == null){
                    finish()
                }else{
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetViewBalance.visibility = View.GONE
                    mViewModel.getSupportedCurrencies()
                }
            }
            // Stored after the check on every broadcast, so the next broadcast is compared against
            // this one.
            wasNoInternet = currentlyNoInternet
        }
    }
    /**
     * The onStart/onStop registration pair; downloadPdf registers its own separate receiver.
     */
    private lateinit var downloadCompleteReceiver: BroadcastReceiver
    /**
     * Set only when downloadPdf has to wait for a permission answer, and read back in
     * onRequestPermissionsResult.
     */
    private var pendingDownloadUrl: String? = null
    private var pendingDownloadFileName: String? = null

    private val STORAGE_PERMISSION_CODE = 100

    /**
     * Collects the storage permissions not yet granted: the three media permissions on API 33+,
     * otherwise READ_EXTERNAL_STORAGE. Returns true only when none are missing. Otherwise it
     * starts the system request and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val permissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        return if (permissions.isEmpty()) {
            true
        } else {
            ActivityCompat.requestPermissions(
                this,
                permissions.toTypedArray(),
                STORAGE_PERMISSION_CODE
            )
            false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, even when several permissions were requested.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // After a grant, the retried download uses the url and name from the first attempt.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val pdfFileName = pendingDownloadFileName
                val pdfDownloadLink = pendingDownloadUrl
                if (pdfDownloadLink != null && pdfFileName != null) {
                    downloadPdf(pdfDownloadLink, pdfFileName)
                }
            } else {
                // An empty result counts as a denial; the pending url and name are left as they
                // were.
                Toast.makeText(this, "Permission denied to read storage", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Both receivers exist only between onStart and onStop. While the activity is stopped,
     * connectivity changes are not seen and wasNoInternet keeps its last value.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // A fresh instance is created on each start, so the one unregistered in onStop is always
        // the one registered here.
        downloadCompleteReceiver = CustomBroadcastReceiver()
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        ContextCompat.registerReceiver(
            this,
            downloadCompleteReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        // Each unregister here pairs with a registration in onStart.
        unregisterReceiver(networkChangeReceiver)
        unregisterReceiver(downloadCompleteReceiver)
    }


    lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Binds the overlay and reconnect layouts, creates an empty adapter and sets up the pull
     * spinner before initializeViewModel reads the intent and starts any request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityShowBalanceBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Load the appropriate Lottie animation based on the theme
        val animationRes = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        // The animation starts and loops here. Later code only toggles its visibility and the
        // overlay background and never restarts it.
        overlayBinding.loadingAnimation.setAnimation(animationRes)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)

        // Initially, hide the loading animation and set overlay background to transparent
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )
        // The reconnect animation loops from now on but stays hidden. The retry handlers show it
        // for 2000 ms when still offline.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // All data arguments are null, so the list has an adapter before any data arrives.
        showBalanceAdapter = ShowBalanceAdapter(this,supportFragmentManager,null,null,null,null,null,this)
        val recyclerView = mBinding.rv
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = showBalanceAdapter

        mBinding.ssPullRefresh.setLottieAnimation("json/loading_spinner_30x70.json");
        mBinding.ssPullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT);
        mBinding.ssPullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE);
        // Converts a 30 by 70 dp spinner size to pixels, truncating. Example: at density 2.75,
        // 30*2.75=82.5 gives 82 px and 70*2.75=192.5 gives 192 px.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val density=displayMetrics.density
        val width = (30*density).toInt()
        val height = (70*density).toInt()
        mBinding.ssPullRefresh.setRefreshViewParams(ViewGroup.LayoutParams(width,height))
        initializeViewModel()
    }
    private fun initializeViewModel() {
        // The factory builds both repositories from the application. The viewModels delegate
        // creates or reuses the view model the first time viewModel is read below.
        val viewModel: BalancesFragmentViewModel by viewModels {
            val repository = BalancesRepository(application)
            val currencyRepository = CurrencyRepository(application)
            BalancesFragmentViewModelFactory(repository,currencyRepository)
        }
        // Dispatchers.Main posts this block rather than running it inline, so it runs after
        // onCreate returns. mViewModel stays unset until it does.
        lifecycleScope.launch(Dispatchers.Main) {
            mViewModel = viewModel

            // Set up LiveData observers and UI listeners
            setupObservers()
            setupClickListeners()
            balanceResponse = intent.getParcelableExtra("BALANCE_RESPONSE")
            cachedAt = intent.getStringExtra("CACHED_AT")
            val isMakeADeposit=intent.getBooleanExtra("IS_MAKE_A_DEPOSIT",false)
            if(isMakeADeposit){
                mBinding.showBalanceTitleTextView.text=this@ShowBalanceActivity.getString(R.string.make_a_deposit1)
            }
            // Both extras are required; if either is missing the activity closes. Online, the
            // chain starts at getSupportedCurrencies. Offline, the no-internet view waits for the
            // connectivity receiver or the try-again button.
            if(balanceResponse!=null && cachedAt!=null){
                brokerCode = balanceResponse?.broker?.code
                balanceCurrency = balanceResponse?.currency
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@ShowBalanceActivity)) {
                    mViewModel.getSupportedCurrencies()
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetViewBalance.visibility = View.VISIBLE
                }
            }
            else
            {
                finish()
            }
        }
    }
    /**
     * Every handler that needs the network checks it first, and falls back to the no-internet view
     * when offline.
     */
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        // Online, getBalances(true) is requested and its result reaches the balances observer,
        // which stops the spinner. Offline, the spinner stops immediately.
        mBinding.ssPullRefresh.setOnRefreshListener(object : SSPullToRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@ShowBalanceActivity)) {
                    isSwipeRefreshActive = true
                    mViewModel.getBalances(true)
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetViewBalance.visibility = View.VISIBLE
                    mBinding.ssPullRefresh.setRefreshing(false)
                }
            }
        })
        // Online, this hides the no-internet view and restarts the chain. Offline, the view stays
        // and the reconnect layout shows for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetViewBalance.visibility = View.GONE
                mViewModel.getSupportedCurrencies()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetViewBalance.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
        // Same as try-again, but it starts from the maintenance view. Offline, it switches to the
        // no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getSupportedCurrencies()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetViewBalance.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }
    /**
     * Below API 33, storage permission is checked first. If a request had to start, the url and
     * name are saved and the method returns, to be called again from onRequestPermissionsResult.
     * On API 33+ the check is skipped.
     */
    private fun downloadPdf(downloadUrl: String, fileName: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !checkAndRequestPermissions()) {
            pendingDownloadUrl = downloadUrl
            pendingDownloadFileName = fileName
            return
        }
        // The overlay is shown and the root made unclickable until the completion listener
        // restores them.
        overlayBinding.loadingAnimation.visibility = View.VISIBLE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.overlayBackground
            )
        )
        mBinding.root.isClickable = false
        // Saves the file under the public Downloads folder as fileName. fileName is also the
        // notification title, and the notification stays after completion.
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // This local receiver shadows the field. It is registered for this call only and
        // unregisters itself once its listener has run.
        val downloadCompleteReceiver = CustomBroadcastReceiver()
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        ContextCompat.registerReceiver(this, downloadCompleteReceiver, filter,
            ContextCompat.RECEIVER_EXPORTED)
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)

        // Looks up the download by the id from the broadcast and finishes the overlay according to
        // its status.
        downloadCompleteReceiver.setDownloadCompleteListener(object : CustomBroadcastReceiver.DownloadCompleteListener {
            override fun onDownloadComplete(downloadId: Long) {
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor = downloadManager.query(query)
                if (cursor.moveToFirst()) {
                    val statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    if(statusColumnIndex>=0){
                        // Successful or failed: the overlay is cleared and the root made clickable
                        // again. Failed also shows the error dialog. Any other status shows the
                        // overlay again and leaves clickability unchanged.
                        when (cursor.getInt(statusColumnIndex)) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                mBinding.root.isClickable = true
                                overlayBinding.loadingAnimation.visibility = View.GONE
                                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this@ShowBalanceActivity,
                                        android.R.color.transparent
                                    )
                                )
                            }
                            DownloadManager.STATUS_FAILED -> {
                                mBinding.root.isClickable = true
                                overlayBinding.loadingAnimation.visibility = View.GONE
                                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this@ShowBalanceActivity,
                                        android.R.color.transparent
                                    )
                                )
                                showDownloadFailed()
                            }
                            else -> {
                                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this@ShowBalanceActivity,
                                        R.color.overlayBackground
                                    )
                                )
                            }
                        }
                    }else{
                        mBinding.root.isClickable = true
                        overlayBinding.loadingAnimation.visibility = View.GONE
                        overlayBinding.loadingOverlayContainer.setBackgroundColor(
                            ContextCompat.getColor(
                                this@ShowBalanceActivity,
                                android.R.color.transparent
                            )
                        )
                        showDownloadFailed()
                    }

                } else {
                    mBinding.root.isClickable = true
                    overlayBinding.loadingAnimation.visibility = View.GONE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this@ShowBalanceActivity,
                            android.R.color.transparent
                        )
                    )
                }
                // The cursor is closed and this receiver unregistered whatever the status, so the
                // listener runs at most once.
                cursor.close()
                unregisterReceiver(downloadCompleteReceiver)
            }
        })
    }
    /**
     * Plain dialog whose Ok button only dismisses it.
     */
    fun showDownloadFailed() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage("Failed to download PDF file, please try again later")
        builder.setPositiveButton("Ok") { dialog, _ -> }
        val dialog = builder.create()
        dialog.show()
    }
    private fun setupObservers() {
        // Full-screen loads show the overlay, hide the refresh layout and block the root. A swipe
        // load goes to the else branch: the overlay stays hidden and the root clickable, since
        // isSwipeRefreshActive was set true before getBalances.
        mViewModel.getIsLoading().observe(this) { isLoading ->
            if (isLoading && !isSwipeRefreshActive) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.ssPullRefresh.visibility = View.GONE
                mBinding.root.isClickable =false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.ssPullRefresh.visibility = View.VISIBLE
                mBinding.root.isClickable =true
            }
        }
        // Only these four exact strings trigger a reaction; any other message or null is ignored.
        // "Service Unavailable" shows the no-internet view.
        mViewModel.getErrorMessage().observe(this) { error ->
            error?.let {
                when (it) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                    else -> {}
                }
            }
        }
        // Each non-null result overwrites the activity result under "balances_response", so the
        // caller gets the latest list.
        mViewModel.getBalancesResponse().observe(this){ response ->
            if (response != null) {
                val resultIntent = Intent()
                resultIntent.putExtra("balances_response", response)
                setResult(RESULT_OK, resultIntent)
                if (isSwipeRefreshActive) {
                    mBinding.ssPullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                }
                // Picks the entry whose currency and broker code both match the keys. If none
                // matches, balanceResponse becomes null and the rebuilt adapter receives null.
                balanceResponse = response.data.firstOrNull { itBalance ->
                    itBalance.currency == balanceCurrency && itBalance.broker.code == brokerCode
                }
                cachedAt = response.cachedAt
                // The adapter is rebuilt rather than updated. Until the deposit-details observer
                // has run, the rebuild is left to that observer.
                if (::balanceDepositDetailsResponse.isInitialized) {
                    showBalanceAdapter = ShowBalanceAdapter(this,supportFragmentManager,balanceDepositDetailsResponse,balanceResponse,cachedAt,balanceCurrency,mViewModel.getSupportedCurrenciesData().value,this)
                    mBinding.rv.adapter=showBalanceAdapter
                }
            }
        }
        // Runs on every supported-currencies value. The non-null assertions rely on brokerCode and
        // balanceCurrency being set in initializeViewModel, which happens before
        // getSupportedCurrencies is first called.
        mViewModel.getSupportedCurrenciesData().observe(this) {
            if(NetworkAvailabilityHelper.isNetworkAvailable(this)){
                mViewModel.getBalanceDepositDetails(brokerCode!!,balanceCurrency!!)
            }else{
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetViewBalance.visibility = View.VISIBLE
            }

        }
        // Keeps the details, so later balance refreshes can also rebuild the adapter. It builds a
        // new adapter from the current balance, cachedAt, currency and supported-currencies value.
        mViewModel.getBalanceDepositDetails().observe(this){
            if(it!=null){
                balanceDepositDetailsResponse=it
                showBalanceAdapter = ShowBalanceAdapter(this,supportFragmentManager,balanceDepositDetailsResponse,balanceResponse,cachedAt,balanceCurrency,mViewModel.getSupportedCurrenciesData().value,this)
                mBinding.rv.adapter=showBalanceAdapter
            }

        }
    }
    /**
     * Called from an adapter row. It goes straight to downloadPdf, including its permission check.
     */
    override fun onViewStatementClick(url: String, fileName: String) {
        downloadPdf(url, fileName)
    }
    /**
     * Masks the night bits of uiMode. Only UI_MODE_NIGHT_YES counts as dark; an undefined mode
     * counts as light.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
    /**
     * Each of these show methods sets all three views, so exactly one of them is left visible.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility=View.GONE
        mBinding.underMaintenanceView.visibility=View.GONE
        mBinding.noInternetViewBalance.visibility=View.VISIBLE
    }
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility=View.GONE
        mBinding.noInternetViewBalance.visibility=View.GONE
        mBinding.underMaintenanceView.visibility=View.VISIBLE
    }
    /**
     * The dialog can't be cancelled by touch or back. Retry restarts the chain when online or
     * shows the reconnect layout for 2000 ms. Cancel closes the activity. Both buttons dismiss it.
     */
    private fun showServerError() {
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getSupportedCurrencies()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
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
        dialog.show()
    }
    /**
     * The dialog can't be cancelled, so OK, and with it logout, is the only way out.
     */
    private fun showLogoutAlertDialog() {
        val builder = android.app.AlertDialog.Builder(this).apply {
            setTitle("Your session has expired")
            setMessage("Please log in again")
            setCancelable(false)
            setPositiveButton("OK") { _, _ ->
                handleLogout()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Local tokens are cleared at once. Navigation waits for the messaging-token deletion to
     * complete, successfully or not. The flags start a new task, so this screen's back stack is
     * dropped.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}
