package com.garneria.android.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import com.garneria.android.R
import com.garneria.android.data.CurrencyItem
import com.garneria.android.databinding.ActivityCreateMarketOrderBinding
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import helpers.CurrencyIconBaseLayerHelper

class CreateMarketOrderActivity : BaseAuthActivity() {
    /**
     * Selects which pair list is used for receivable currencies.
     */
    private var actionType: String? = null

    /* Binding to an activity's layout. */
    private lateinit var mBinding: ActivityCreateMarketOrderBinding

    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel

    /* Keeps track a prefilled selected sell currency and a receive currency. */
    private var sellCurrency = "EUR"
    private var buyCurrency = "GBP"

    private val CREATE_MARKET_ORDER_REQUEST_CODE = 999

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the sell currency picker. Changing the sell currency can leave the current buy
        // currency unsupported, so the receive list is rebuilt against the new sell currency.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            // Retrieving the data from the selection screen.
            sellCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")?.code ?: "EUR"
            // Setting the value for the sell currency.
            mBinding.textViewCurrency.text = sellCurrency
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            // Only "createMinimumRateMarketOrder" uses the regular pair list; any other action
            // type, including null, uses the RSI pair list.
            val currencyPairs = if (actionType == "createMinimumRateMarketOrder") {
                mViewModel.currenciesPairsData.value?.currencyPairs
            } else {
                mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
            }
            // If either list has not loaded yet, the buy currency is kept as picked and nothing is
            // checked.
            if (currencyPairs != null && supportedCurrencies != null) {
                val buyCurrencyItems = setReceiveCurrencies(currencyPairs, supportedCurrencies, sellCurrency)
                val isBuyCurrencySupported = buyCurrencyItems.any { it.code == buyCurrency }
                if (!isBuyCurrencySupported) {
                    // Falls back to the first receivable currency, or "GBP" when the new sell
                    // currency has no receivable currency at all.
                    buyCurrency = buyCurrencyItems.firstOrNull()?.code ?: "GBP"
                    mBinding.textViewBuyCurrency.text = buyCurrency
                    val resources = resources
                    val drawable =
                        getCurrencyImage(buyCurrency) as BitmapDrawable
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(drawable.bitmap, 46, 32, true)
                    val resizedDrawable =
                        BitmapDrawable(resources, scaledBitmap)
                    val baseDrawable = ContextCompat.getDrawable(
                        this,
                        R.drawable.transfer_currency_base
                    )!!
                    val layerDrawable =
                        CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(
                            resizedDrawable,
                            baseDrawable
                        )
                    mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                        layerDrawable,
                        null,
                        null,
                        null
                    )
                }
            }
            val resources = resources
            // getCurrencyImage must return a BitmapDrawable here, or the cast throws
            // ClassCastException.
            val drawable = getCurrencyImage(sellCurrency) as BitmapDrawable
            // Every currency icon is scaled to 46 x 32 pixels with filtering, then placed over the
            // shared base drawable so all icons show at one size.
            val scaledBitmap = Bitmap.createScaledBitmap(drawable.bitmap, 46, 32, true)
            val resizedDrawable = BitmapDrawable(resources, scaledBitmap)
            val baseDrawable = ContextCompat.getDrawable(
                this,
                R.drawable.transfer_currency_base
            )!!
            val layerDrawable = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(
                resizedDrawable,
                baseDrawable
            )
            mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable,
                null,
                null,
                null
            )
        }

        // Result of the receive currency picker; a missing extra resets the buy currency to "GBP".
        if (requestCode == 113 && resultCode == RESULT_OK) {
            // Retrieving the data from the selection screen.
            buyCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")?.code ?: "GBP"
            // Setting the value for the receive currency.
            mBinding.textViewBuyCurrency.text = buyCurrency
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairs = if (actionType == "createMinimumRateMarketOrder") {
                mViewModel.currenciesPairsData.value?.currencyPairs
            } else {
                mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
            }
            if (currencyPairs != null && supportedCurrencies != null) {
                // The buy currency the user just picked is checked against what the current sell
                // currency can be exchanged to, so a pick outside that list is replaced rather
                // than kept.
                val buyCurrencyItems = setReceiveCurrencies(currencyPairs, supportedCurrencies, sellCurrency)
                val isBuyCurrencySupported = buyCurrencyItems.any { it.code == buyCurrency }
                if (!isBuyCurrencySupported) {
                    buyCurrency = buyCurrencyItems.firstOrNull()?.code ?: "GBP"
                    mBinding.textViewBuyCurrency.text = buyCurrency
                    val resources = resources
                    val drawable =
                        getCurrencyImage(buyCurrency) as BitmapDrawable
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(drawable.bitmap, 46, 32, true)
                    val resizedDrawable =
                        BitmapDrawable(resources, scaledBitmap)
                    val baseDrawable = ContextCompat.getDrawable(
                        this,
                        R.drawable.transfer_currency_base
                    )!!
                    val layerDrawable =
                        CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(
                            resizedDrawable,
                            baseDrawable
                        )
                    mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                        layerDrawable,
                        null,
                        null,
                        null
                    )
                }
            }
            // Draws the icon for the final buy currency, whether the pick was kept or replaced.
            val resources = resources
            val drawable = getCurrencyImage(buyCurrency) as BitmapDrawable
            val scaledBitmap = Bitmap.createScaledBitmap(drawable.bitmap, 46, 32, true)
            val resizedDrawable = BitmapDrawable(resources, scaledBitmap)
            val baseDrawable = ContextCompat.getDrawable(
                this,
                R.drawable.transfer_currency_base
            )!!
            val layerDrawable = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(
                resizedDrawable,
                baseDrawable
            )
            mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable,
                null,
                null,
                null
            )
        }

        // A created order is passed back to the caller as RESULT_OK, and this screen closes.
        if (requestCode == CREATE_MARKET_ORDER_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

}
