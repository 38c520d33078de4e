/*
 * Creates MarketOrderDetailsActivityViewModel for ViewModelProvider. It passes in the market
 * orders, configuration and public market rate repositories that this factory was built with. A
 * new instance is made on each create call, and the provider decides whether to reuse an existing
 * one.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PublicMarketRateRepository
import java.security.InvalidParameterException

class MarketOrderDetailsActivityViewModelFactory constructor(
    private val marketOrderRepository: MarketOrdersRepository,
    private val configurationRepository: ConfigurationRepository,
    private val publicMarketRateRepository: PublicMarketRateRepository
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when MarketOrderDetailsActivityViewModel can be assigned to the requested
        // class. For example, requesting ViewModel::class.java also gets this view model.
        return if (modelClass.isAssignableFrom(MarketOrderDetailsActivityViewModel::class.java)){
            MarketOrderDetailsActivityViewModel(
                marketOrderRepository,
                configurationRepository,
                publicMarketRateRepository
            ) as T
        }
        else{
            // Any class the view model cannot be assigned to gets an InvalidParameterException
            // instead of an instance.
            throw InvalidParameterException("Unable to construct MarketOrderDetailsActivityViewModel")
        }
    }
}
