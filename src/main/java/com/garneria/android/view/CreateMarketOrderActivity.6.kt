package com.garneria.android.view

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.data.RsiCurrencyPairData
import com.garneria.android.databinding.ActivityCreateMarketOrderBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import loaders.NetworkAvailabilityHelper

/**
 * Screen for building a market order. A spot or forward tab sets the delivery, and the sell and
 * buy currencies are chosen from the pairs that match actionType.
 */
class CreateMarketOrderActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityCreateMarketOrderBinding
    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private var sellCurrency: String = "EUR"
    private var isValidateCalled = false
    /**
     * Holds "spotContract" or "forwardContract" and is changed only by the two tab listeners.
     */
    private var activeTab = "spotContract"  // Default active tab
    private var currencyPairsData: CurrencyPairData? = null
    private var rsiCurrencyPairData: RsiCurrencyPairData? = null
    private var actionType: String? = null

    private fun clickListenersSetup() {
        mBinding.sellCurrencyLl.setOnClickListener {
            val intent = Intent(
                this,
                CurrencySelectionActivity::class.java
            )
            val currencies: List<CurrencyItem>? = mViewModel.supportedCurrenciesData.value
            // actionType picks the pair source: only "createMinimumRateMarketOrder" reads
            // currenciesPairsData. Any other value, including null, reads the RSI pairs.
            val currencyPairs: Map<String, List<String>>? =
                if (actionType == "createMinimumRateMarketOrder") {
                    mViewModel.currenciesPairsData.value?.currencyPairs
                } else {
                    mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
                }
            // Until both the pairs and the supported currencies have loaded, a tap here does
            // nothing and shows no message.
            if (currencyPairs != null && currencies != null) {
                val supportedSellCurrencies: List<CurrencyItem> =
                    getSupportedSellCurrenciesV1(currencyPairs, currencies)
                intent.putParcelableArrayListExtra(
                    "extra_supported_currencies",
                    ArrayList(supportedSellCurrencies)
                )
                intent.putExtra("extra_selection_type", "sell")
                // The request codes keep the two pickers apart: 112 is the sell pick and 113 is
                // the buy pick. Changing one here means changing it wherever results are read.
                startActivityForResult(intent, 112)
            }
        }

        mBinding.buyCurrencyLl.setOnClickListener {
            val intent = Intent(
                this,
                CurrencySelectionActivity::class.java
            )
            val currencies: List<CurrencyItem>? = mViewModel.supportedCurrenciesData.value
            val currencyPairs: Map<String, List<String>>? =
                if (actionType == "createMinimumRateMarketOrder") {
                    mViewModel.currenciesPairsData.value?.currencyPairs
                } else {
                    mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
                }
            if (currencyPairs != null && currencies != null) {
                // Use setReceiveCurrencies() to filter the currencies available for "Buy"
                val receiveCurrencies = setReceiveCurrencies(currencyPairs, currencies, sellCurrency)
                // The buy list is filtered against sellCurrency as it is at tap time. That value
                // is "EUR" until something changes it.
                intent.putParcelableArrayListExtra(
                    "extra_supported_currencies",
                    ArrayList(receiveCurrencies)
                )
                intent.putExtra("extra_selection_type", "buy")
                startActivityForResult(intent, 113)
            }
        }

        mBinding.tabSpotContract.setOnClickListener {
            // Set styles for the clicked tab (Spot Contract)
            mBinding.tabSpotContract.setBackgroundResource(R.drawable.active_m_o_tab_background) // Highlighted background
            mBinding.tabSpotContract.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
            mBinding.tabSpotContract.setTypeface(ResourcesCompat.getFont(this, R.font.lato_bold)) // Bold font

            mBinding.tabForwardContract.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.subTextColor
                )
            ) // Secondary text color
            mBinding.tabForwardContract.setTypeface(
                ResourcesCompat.getFont(
                    this,
                    R.font.lato_regular
                )
            ) // Regular font
            mBinding.tabForwardContract.setBackgroundResource(android.R.color.transparent)
            // Update the active tab state
            activeTab = "spotContract"
            // Update the description text (TextView)
            mBinding.createMarketOrderTabText.setText(getString(R.string.the_trade_will_be_booked_for_the_earliest_delivery_date))
            // A spot contract books the earliest delivery date, so the date picker row is hidden.
            mBinding.buttonShowDatePickerLl.visibility = View.GONE
            // Re-validate on a tab switch only after the form has been validated once, so errors
            // never appear before the first submit. The date field's visibility is changed only in
            // that case too.
            if (isValidateCalled) {
                mBinding.selectedDateTil.visibility = View.GONE
                validateForm()
            }
        }

        mBinding.tabForwardContract.setOnClickListener {
            // Set styles for the clicked tab (Forward Contract)
            mBinding.tabSpotContract.setBackgroundResource(android.R.color.transparent)
            mBinding.tabForwardContract.setBackgroundResource(R.drawable.active_m_o_tab_background) // Highlighted background
            mBinding.tabForwardContract.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
            mBinding.tabForwardContract.setTypeface(ResourcesCompat.getFont(this, R.font.lato_bold)) // Bold font

            mBinding.tabSpotContract.setTextColor(ContextCompat.getColor(this, R.color.subTextColor)) // Secondary text color
            mBinding.tabSpotContract.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular)) // Regular font
            // Update the active tab state
            activeTab = "forwardContract"
            // Update the description text (TextView)
            mBinding.createMarketOrderTabText.setText(getString(R.string.the_trade_will_be_booked_for_a_particular_date_in_the_future))
            mBinding.buttonShowDatePickerLl.visibility = View.VISIBLE

            // After a validation, the date field comes back together with its error state, because
            // a forward contract needs a date.
            if (isValidateCalled) {
                mBinding.selectedDateTil.visibility = View.VISIBLE
                validateForm()
            }
        }

        // Date picker click listener
        mBinding.buttonShowDatePicker.setOnClickListener {
            // The picker opens only once holidays and one of the two pair data sets are present.
            // Until then, taps are ignored.
            if (mViewModel.currenciesHolidaysData.value != null && (currencyPairsData != null || rsiCurrencyPairData != null)) {
                showDatePicker()
            }
        }
        // Date picker click listener
        mBinding.buttonShowDatePickerLl.setOnClickListener {
            if (mViewModel.currenciesHolidaysData.value != null && (currencyPairsData != null || rsiCurrencyPairData != null)) {
                showDatePicker()
            }
        }

        // Submit click listener
        mBinding.buttonGetQuote.setOnClickListener {
            submitForm()
        }

        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Try Again button click listener
        mBinding.tryAgainButton.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mBinding.let {
                    // defaultAction is assigned exactly once, in one branch or the other, so it
                    // can stay a val. It reloads the pairs that match the current order type.
                    val defaultAction: () -> Unit
                    mViewModel.apply {
                        // This reload repeats the full set of requests, so a retry leaves the
                        // screen as complete as a first load.
                        getUser()
                        getDashboardMobile()
                        getSupportedCurrencies()
                        // Reload the currency pairs that belong to the current order type
                        if (actionType == "createMinimumRateMarketOrder") {
                            defaultAction = this::getCurrenciesPairs
                        } else {
                            defaultAction = this::getRsiCurrenciesPairs
                        }
                        defaultAction()
                        getCurrenciesHolidays()
                    }
                }

            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // The reconnect banner hides itself after 2000 ms. Each tap posts its own delayed
                // hide.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
        // Try Again For under maintenance
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.let {
                    val defaultAction: () -> Unit
                    mViewModel.apply {
                        getUser()
                        getDashboardMobile()
                        getSupportedCurrencies()
                        // Reload the currency pairs that belong to the current order type
                        if (actionType == "createMinimumRateMarketOrder") {
                            defaultAction = this::getCurrenciesPairs
                        } else {
                            defaultAction = this::getRsiCurrenciesPairs
                        }
                        defaultAction()
                        getCurrenciesHolidays()
                    }
                }

            } else {
                mBinding.mainView.visibility = View.GONE
                // The maintenance view is hidden as well, so only the no-internet view is left on
                // screen.
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }

        }
    }
}
