package com.garneria.android.view

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.adapters.DecimalDigitsInputFilter
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.data.Permissions
import com.garneria.android.data.RsiCurrencyPairData
import com.garneria.android.databinding.ActivityCreateMarketOrderBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModelFactory
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

class CreateMarketOrderActivity : BaseAuthActivity() {

    private var actionType: String? = null
    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel
    private lateinit var mBinding: ActivityCreateMarketOrderBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private var isValidateCalled: Boolean = false
    private var hasTradeAdminPermission: Boolean? = null
    private var buyCurrency: String = "GBP"
    private var sellCurrency: String = "EUR"
    private var activeTab: String = "spotContract"
    private var permissions: Permissions? = null
    private val CREATE_MARKET_ORDER_REQUEST_CODE = 101
    private var currencyPairsData: CurrencyPairData? = null
    private var rsiCurrencyPairData: RsiCurrencyPairData? = null
    private var selectedDate: Calendar? = null
    private var wasNoInternet = true


    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@CreateMarketOrderActivity)
            val currentlyNoInternet = !isNetworkAvailable
            // Refetch only on a change from offline to online while the offline view is showing,
            // so a broadcast that arrives while the screen already has data does not reload it.
            if (wasNoInternet && !currentlyNoInternet && mBinding.noInternetView.isVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                // Reload the screen data once the connection is back
                with(mViewModel) {
                    // Keep this list the same as the first load in onCreate, including the
                    // actionType branch.
                    getUser()
                    getDashboardMobile()
                    getSupportedCurrencies()
                    if (actionType == "createMinimumRateMarketOrder") {
                        getRsiCurrencyPairs()
                    } else {
                        getCurrencyPairs()
                    }
                    getCurrenciesHolidays()
                }
            }
            // Record the state on every broadcast so the next one can detect a change from offline
            // to online.
            wasNoInternet = currentlyNoInternet
        }
    }



    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop; these calls must stay paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCreateMarketOrderBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        actionType = intent.getStringExtra("actionType")

        // Forces en-US as the process-wide default and for this activity's resources, so text and
        // number formatting do not follow the device language.
        val desiredLocale = Locale("en", "US")
        Locale.setDefault(desiredLocale)

        val config = resources.configuration
        config.setLocale(desiredLocale)
        resources.updateConfiguration(config, resources.displayMetrics)

        // Returning false leaves the touch unconsumed, so child views still receive it after the
        // keyboard is hidden.
        mBinding.createMarketOrderScreen.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            false
        }

        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val animationFileName = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationFileName)
        overlayBinding.loadingAnimation.playAnimation()
        // The animation loops indefinitely but stays hidden until loading shows the overlay.
        overlayBinding.loadingAnimation.repeatCount = ValueAnimator.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE


        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = ValueAnimator.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // The factory runs only when the ViewModel is first created; after a configuration change
        // the existing instance and its repositories are reused.
        val viewModel: CreateMarketOrderFragmentViewModel by viewModels {
            CreateMarketOrderFragmentViewModelFactory(
                CurrencyRepository(application),
                MarketOrdersRepository(application),
                DashboardRepository(application),
                UserRepository(application),
                ConfigurationRepository(application)
            )
        }

        lifecycleScope.launch {
            // lifecycleScope launches on the main thread immediately, so mViewModel is assigned
            // before the observers below and before the receiver is registered in onStart.
            mViewModel = viewModel
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@CreateMarketOrderActivity)){
                with(mViewModel) {
                    getUser()
                    getDashboardMobile()
                    getSupportedCurrencies()
                    // Minimum-rate orders load the RSI currency pairs instead of the regular
                    // pairs.
                    if (actionType == "createMinimumRateMarketOrder") {
                        getRsiCurrencyPairs()
                    } else {
                        getCurrencyPairs()
                    }
                    getCurrenciesHolidays()
                }
            }else{
                showNoInternetView()
            }
        }

//limit amount inputs to two decimal digits
        val filter = DecimalDigitsInputFilter(2)
        mBinding.buttonShowDatePicker.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.selectDateBtn))

        mBinding.inputBuyAmount.filters = arrayOf(filter)
        mBinding.inputSellAmount.filters = arrayOf(filter)


        // Runs after the input filters are attached and mViewModel is set.
        setupObservers()
        clickListenersSetup()
        setFocusListeners()
        setupNumberInputs()
    }
}
