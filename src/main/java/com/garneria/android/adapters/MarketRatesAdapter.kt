/*
 * Pages a list of historical rate responses through a ViewPager2, two responses per page, with a
 * MarketRateFragment behind each page. setRate replaces the list and rebuilds the pages.
 * createFragment puts the pair for its position into the fragment's arguments and records the
 * fragment by position. setCurrentRates later matches live rates to the same pairs and pushes them
 * into the recorded fragments. Clicks from the fragments go to the one listener set through
 * setMarketRateAdapterClickListener, and setRate must run before setCurrentRates because current
 * rates are indexed by ratesList.
 */
package com.garneria.android.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.data.MarketRate
import com.garneria.android.view.MarketRateFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MarketRatesAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity), MarketRateFragment.MarketRateClickListener {
    private var ratesList: List<HistoricalRatesResponse> = listOf()

    interface MarketRateAdapterClickListener {
        fun onMarketRateClick(fromCurrency: String, toCurrency: String)
    }

    private var marketRateClickListener: MarketRateAdapterClickListener? = null

    // Map to store fragments for easy reference by position
    private val fragments = mutableMapOf<Int, MarketRateFragment>()

    fun setMarketRateAdapterClickListener(listener: MarketRateAdapterClickListener) {
        this.marketRateClickListener = listener
    }


    fun setRate(ratesList: List<HistoricalRatesResponse>) {
        this.ratesList = ratesList
        notifyDataSetChanged()
    }

    fun setCurrentRates(marketRates: List<MarketRate>, lifecycleOwner: LifecycleOwner) {
        // Responses with no matching market rate yield null, so indices here match ratesList.
        val currentRates = ratesList.map { response ->
            val data = response.data
            // The first market rate whose sell and buy currencies equal the response's from and to
            // is used, and any later duplicates are ignored.
            marketRates.find { marketRate ->
                marketRate.sellCurrency == data?.from && marketRate.buyCurrency == data?.to
            }?.rate
        }

        // Every fragment ever created stays in the map, so isAdded skips those no longer attached.
        fragments.forEach { (position, fragment) ->
            if (fragment.isAdded) {
                // Page positions map to pairs in ratesList, so for example page 3 reads
                // currentRates[6] and currentRates[7].
                val firstRateIndex = position * 2
                val secondRateIndex = firstRateIndex + 1
                val firstRate = currentRates.getOrNull(firstRateIndex)
                val secondRate = currentRates.getOrNull(secondRateIndex)
                // If either rate of the pair has no match, the page keeps its old values and no
                // partial update is sent.
                if (firstRate != null && secondRate != null) {
                    fragment.updateCurrentRate(
                        firstRate,
                        secondRate
                    )
                }
            }
        }

        // Notify the adapter to refresh all pages on the main thread
        val size = itemCount

        // size is read before launching, so the range reflects the page count when this method was
        // called, not when the coroutine runs.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            notifyItemRangeChanged(0, size)
        }
    }

    /**
     * Integer division drops an odd last response: five responses give two pages, and the fifth is
     * never shown.
     */
    override fun getItemCount(): Int {
        // Each page will display two rates, hence dividing by 2
        return ratesList.size / 2
    }

    override fun createFragment(position: Int): Fragment {
        val marketRateFragment = MarketRateFragment().apply {
            setMarketRateClickListener(this@MarketRatesAdapter)
        }
        // Recorded so setCurrentRates can reach the page, and a fragment recreated for the same
        // position overwrites the older entry.
        fragments[position] = marketRateFragment
        val startIndex = position * 2
        // Clamped to the list size so subList never runs past the end.
        val endIndex = minOf(startIndex + 2, ratesList.size)
        // Retrieve historic rates data for the two items to be displayed
        if (startIndex < ratesList.size) {
            val historicalRatesResponses = ratesList.subList(startIndex, endIndex)
            val args = Bundle().apply {
                historicalRatesResponses.getOrNull(0)?.let {
                    putParcelable("HISTORIC_RATES_RESPONSE_FIRST", it)
                }
                historicalRatesResponses.getOrNull(1)?.let {
                    putParcelable("HISTORIC_RATES_RESPONSE_SECOND", it)
                }
            }
            marketRateFragment.arguments = args
        }
        return marketRateFragment
    }

    override fun onMarketRateClick(fromCurrency: String, toCurrency: String) {
        marketRateClickListener?.onMarketRateClick(fromCurrency, toCurrency)
    }
}
