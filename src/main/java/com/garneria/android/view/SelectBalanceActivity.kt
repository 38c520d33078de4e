/*
 * Shows a list of balances for the user to pick from and returns the chosen one to the calling
 * screen. onCreate inflates the layout, sets up the Lottie loading overlays and then builds the
 * view model. A coroutine requests the supported currencies, or shows the no-internet view when
 * offline. The currencies observer then requests balances, and the balances observer builds the
 * list. currenciesList and isSwipeRefreshActive are shared between the refresh listener and the
 * observers: the first decides what a refresh refetches, and the second keeps the full-screen
 * overlay hidden during a pull refresh.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.adapters.SelectBalanceActivityAdapter
import com.garneria.android.data.BalanceResponse
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.databinding.ActivitySelectBalanceBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.view_model.SelectBalanceActivityViewModel
import com.garneria.android.view_model.SelectBalanceActivityViewModelFactory
import com.simform.refresh.SSPullToRefreshLayout
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

/**
 * The activity is also the click listener handed to the adapter, so a row tap arrives in
 * onBalanceClick.
 */
class SelectBalanceActivity : BaseAuthActivity(),
    SelectBalanceActivityAdapter.OnBalanceClickListener {

    private lateinit var mBinding: ActivitySelectBalanceBinding
    private lateinit var mViewModel: SelectBalanceActivityViewModel
    /**
     * Assigned only in the balances observer. The adapter that produces clicks is built right
     * after this assignment, so onBalanceClick can read it safely.
     */
    private lateinit var getBalancesResponse: GetBalancesResponse
    /**
     * Stays null until the first non-null currencies result arrives. The refresh listener uses
     * this to choose between refetching currencies and refetching balances.
     */
    private var currenciesList: List<CurrencyItem>? = null
    /**
     * Set to true when a pull refresh starts and cleared by the next non-null balances response.
     * While it is true, the loading observer leaves the overlay alone, so only the pull spinner is
     * shown.
     */
    private var isSwipeRefreshActive = false
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivitySelectBalanceBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        setupLottieAnimations()
        initializeViewModel()
    }

    private fun setupLottieAnimations() {

        // The overlay and reconnect views are looked up inside the activity's root view, not
        // inflated separately.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        val animation = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.apply {
            setAnimation(animation)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
            // The animation plays but starts hidden. The isLoading observer makes it visible and
            // darkens the container.
            visibility = View.GONE
            overlayBinding.loadingOverlayContainer
                .setBackgroundColor(
                    ContextCompat.getColor(
                        this@SelectBalanceActivity, android.R.color.transparent
                    )
                )
        }

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.apply {
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
            reconnectBinding.reconnectLayout.visibility = View.GONE
        }
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and both repositories are created only
        // at the first read, inside the coroutine below.
        val viewModel: SelectBalanceActivityViewModel by viewModels {
            val currencyRepository = CurrencyRepository(application)
            val balancesRepository = BalancesRepository(application)
            SelectBalanceActivityViewModelFactory(
                currencyRepository,
                balancesRepository
            )
        }

        with(mBinding.ssPullRefresh) {
            setLottieAnimation("json/loading_spinner_30x70.json")
            setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
            setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)
            // dp values are converted to pixels. At density 2.0, 30x70 dp becomes 60x140 px, and
            // toInt truncates any fraction.
            val density = resources.displayMetrics.density
            val widthInPx = (30 * density).toInt()
            val heightInPx = (70 * density).toInt()
            setRefreshViewParams(
                ViewGroup.LayoutParams(widthInPx, heightInPx)
            )
        }

        // Observers are attached after the first request is made. LiveData still delivers its
        // latest value when an observer becomes active, so an early result is not lost.
        lifecycleScope.launch {
            mViewModel = viewModel

            if (NetworkAvailabilityHelper.isNetworkAvailable(this@SelectBalanceActivity))
                // Offline, nothing is fetched here. A later pull refresh retries once the network
                // is back.
                mViewModel.getSupportedCurrencies() else showNoInternetView()

            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        mBinding.closeShowTradeButton.setOnClickListener {
            finish()
        }
        mBinding.ssPullRefresh.setOnRefreshListener(object : SSPullToRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Offline, the spinner is stopped right away and isSwipeRefreshActive stays false,
                // so the overlay behaviour is unchanged.
                if (!NetworkAvailabilityHelper.isNetworkAvailable(this@SelectBalanceActivity)) {
                    showNoInternetView()
                    mBinding.ssPullRefresh.setRefreshing(false)
                } else {
                    mBinding.noInternetView.visibility = View.GONE
                    mBinding.mainView.visibility = View.VISIBLE
                    isSwipeRefreshActive = true
                    // If currencies never loaded, they are fetched first, and their observer then
                    // chains the balances request. Otherwise only the balances are refetched.
                    if (currenciesList == null) mViewModel.getSupportedCurrencies()
                    else mViewModel.getBalances(true)
                }
            }
        })
    }

    private fun setupObservers() {
        mViewModel.isLoading.observe(this) { isLoading ->
            if (!isSwipeRefreshActive) {
                // While loading, the overlay animation is shown over a tinted background and the
                // root stops accepting clicks. The else branch restores both.
                if (isLoading) {
                    overlayBinding.loadingAnimation.visibility = View.VISIBLE
                    overlayBinding.loadingOverlayContainer
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                this@SelectBalanceActivity,
                                R.color.overlayBackground
                            )
                        )
                    mBinding.root.isClickable = false
                } else {
                    overlayBinding.loadingAnimation.visibility = View.GONE
                    overlayBinding.loadingOverlayContainer
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                this@SelectBalanceActivity,
                                android.R.color.transparent
                            )
                        )
                    mBinding.root.isClickable = true
                }
            }
        }

        mViewModel.supportedCurrenciesData.observe(this) { currencies ->
            if (currencies != null) {
                currenciesList = currencies
                // Every non-null currencies emission triggers a balances request, which is how the
                // initial load and a currency-retry refresh both reach the list.
                mViewModel.getBalances(false)
            }
        }

        mViewModel.balancesResponse.observe(this) { balancesResponse ->
            if (balancesResponse != null) {
                getBalancesResponse = balancesResponse

                // Only a pull refresh stops the spinner here. It also re-enables overlay handling
                // for later loads.
                if (isSwipeRefreshActive) {
                    mBinding.ssPullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                }

                // A new adapter and layout manager are created for every response. The activity is
                // passed twice: once as context and once as the click listener.
                val selectBalanceActivityAdapter =
                    SelectBalanceActivityAdapter(
                        this@SelectBalanceActivity,
                        getBalancesResponse,
                        mViewModel.supportedCurrenciesData.value,
                        this@SelectBalanceActivity
                    )

                mBinding.rv.apply {
                    layoutManager = LinearLayoutManager(this@SelectBalanceActivity)
                    adapter = selectBalanceActivityAdapter
                }
            }
        }
    }

    override fun onBalanceClick(balance: BalanceResponse) {
        val resultIntent = Intent().apply {
            // Both the picked balance and the full response are returned, under keys the caller
            // must read with the same names.
            putExtra("selected_balance", balance)
            putExtra("balances_response", getBalancesResponse)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The main and maintenance views are hidden. A successful online refresh hides the no-internet
     * view again and restores the main view.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }
}
