/*
 * Shows a screen offering to book a call: a configuration is fetched through the view model to get
 * a calendar link, and the screen switches between main, no-internet and maintenance views.
 * onCreate sets up the loading overlay and the reconnect animation, then starts the first fetch
 * (or shows the offline view) and only after that wires observers and click listeners. While the
 * activity is started, a connectivity receiver refetches when the connection comes back and the
 * offline view is showing. A "scheduled" result from the web view, or the call-later button,
 * clears the task and opens HomeActivity; logout ends at FirstActivity.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.databinding.ActivityScheduleCallBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DialogHelper

import kotlinx.coroutines.launch

import loaders.ContactUsBottomSheetFragment
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

class ScheduleCallActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityScheduleCallBinding
    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel
    /**
     * Stays null until a configuration arrives with data.calendly.calendar_url; while it is null
     * or empty, the schedule button does nothing.
     */
    private var calendarUrl: String? = null
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Starts as true, so the first broadcast that finds the network up while the offline view is
     * visible triggers a refetch.
     */
    private var wasNoInternet: Boolean = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent's contents are ignored; connectivity is read again from the helper on
            // every broadcast.
            val isNowNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@ScheduleCallActivity)
            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // If internet was off and now it is on, and No Internet view is visible - trigger getConfiguration
            if (wasNoInternet && !isNowNoInternet && isNoInternetViewVisible) {
                mViewModel.getConfiguration()
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }

            // Update the last connection status
            wasNoInternet = isNowNoInternet
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts. Only
     * RESULT_OK with EVENT_RESULT equal to "scheduled" navigates away; any other result leaves the
     * user on this screen.
     */
    private val webViewLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val eventResult = result.data?.getStringExtra("EVENT_RESULT")
            if (eventResult == "scheduled") {
                val intent = Intent(this, HomeActivity::class.java).apply {
                    // CLEAR_TASK with NEW_TASK removes this activity and everything else in the
                    // task, so Back cannot return here.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Receiving broadcasts only while started; each onStart registration is undone by the
        // unregister in onStop.
        registerReceiver(
            networkChangeReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityScheduleCallBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // Binds the overlay views inside the already inflated root instead of inflating a second
        // copy; the reconnect binding below does the same.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val animationFile = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        // The animation plays from the start but stays hidden; the isLoading observer only toggles
        // its visibility.
        overlayBinding.loadingAnimation.apply {
            setAnimation(animationFile)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
            visibility = View.GONE
        }
        // Transparent until loading starts, so the overlay does not dim the content before the
        // first isLoading value arrives.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        // Plays while hidden; the try-again buttons show this layout for two seconds at a time.
        reconnectBinding.reconnectAnimation.apply {
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy: the factory and its five repositories are built only on
        // first access below, and only if no view model survives from an earlier configuration.
        val viewModel: CreateMarketOrderFragmentViewModel by viewModels {
            CreateMarketOrderFragmentViewModelFactory(
                CurrencyRepository(application),
                MarketOrdersRepository(application),
                DashboardRepository(application),
                UserRepository(application),
                ConfigurationRepository(application)
            )
        }

        // Observers and listeners are attached only after the first fetch is requested; LiveData
        // still hands its latest value to an observer added later, so an early result is not lost.
        lifecycleScope.launch {
            mViewModel = viewModel
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@ScheduleCallActivity)) {
                mViewModel.getConfiguration()
            } else {
                showNoInternetView()
            }

            setupObservers()
            setupClickListeners()
        }
    }

    // Setup observers for the ViewModel LiveData
    private fun setupObservers() {
        // While loading, the container takes the overlayBackground colour and the animation shows;
        // when loading ends, both go back to their initial state.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
            }
        }


        // Only these three exact strings change the screen; any other message leaves the current
        // view as it is.
        mViewModel.errorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> {
                    showUnderMaintenanceView()
                }
                "Service Unavailable" -> {
                    // Showing the offline view here also lets the connectivity receiver refetch
                    // once the network returns.
                    showNoInternetView()
                }
                "session_expired" -> {
                    DialogHelper.showLogoutAlertDialog(this) {
                        handleLogout()
                    }
                }
            }
        }

        // A null response or a null data map keeps the previous calendarUrl.
        mViewModel.configurationData.observe(this) { response: ConfigurationResponse? ->
            response?.data?.let { data ->
                calendarUrl = getCalendarUrl(data)
            }
        }

        mBinding.tryAgainButton.setOnClickListener {
            // Check network availability
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ScheduleCallActivity)

            // If online, the main view comes back and the fetch is retried; if offline, the
            // reconnect layout shows for 2000 ms over the offline view.
            if (isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ScheduleCallActivity)
            // If offline, the maintenance view is swapped for the offline view so that the
            // connectivity receiver can take over the retry.
            if (isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getConfiguration()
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

    // Setup click listeners for the UI elements
    private fun setupClickListeners() {
        mBinding.contactUsButton.setOnClickListener {
            // Does nothing when offline and gives no feedback.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val contactUsBottomSheet = ContactUsBottomSheetFragment()
                contactUsBottomSheet.show(supportFragmentManager, contactUsBottomSheet.tag)
            }
        }

        mBinding.logoutButton.setOnClickListener {
            handleLogout()
        }

        mBinding.scheduleACallBtn.setOnClickListener {
            openWebViewActivity(calendarUrl)
        }

        mBinding.callMeLaterBtn.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }
    }

    /**
     * Navigation waits for deleteToken to finish; addOnCompleteListener fires whether deletion
     * succeeds or fails, so logout always reaches FirstActivity.
     */
    internal fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * A null or empty URL is ignored. The page URL and the widget script URL are passed to
     * CalendlyWebViewActivity.newIntent, and the result comes back to webViewLauncher.
     */
    private fun openWebViewActivity(url: String?) {
        url?.let {
            if (it.isNotEmpty()) {
                val jsUrl = "https://assets.calendly.com/assets/external/widget.js"
                val intent = CalendlyWebViewActivity.newIntent(this, it, jsUrl)
                webViewLauncher.launch(intent)
            }
        }
    }

    /**
     * Each show method sets all three views, so exactly one of main, offline and maintenance is
     * visible afterwards.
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
     * For data {"calendly": {"calendar_url": "u"}} this returns "u"; a missing or non-map calendly
     * entry, or a missing or non-string calendar_url, gives null.
     */
    private fun getCalendarUrl(data: Map<String, Any?>): String? {
        val calendlyData = data["calendly"] as? Map<*, *> ?: return null
        return calendlyData["calendar_url"] as? String
    }
}
