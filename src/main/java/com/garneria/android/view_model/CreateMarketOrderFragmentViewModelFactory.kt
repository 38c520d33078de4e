/*
 * Creates CreateMarketOrderFragmentViewModel for a ViewModelProvider from five repositories
 * captured at construction, so every instance built by one factory shares those repository
 * objects.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class CreateMarketOrderFragmentViewModelFactory(
    private val currencyRepository: CurrencyRepository,
    private val marketOrderRepository: MarketOrdersRepository,
    private val dashboardRepository: DashboardRepository,
    private val userRepository: UserRepository,
    private val configurationRepository: ConfigurationRepository
):ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the requested class is that view model or a supertype of it; otherwise
        // the exception below is thrown.
        if (modelClass.isAssignableFrom(CreateMarketOrderFragmentViewModel::class.java)) {
            // The arguments are positional and must stay in the constructor's order: currency,
            // market orders, dashboard, user, configuration.
            return CreateMarketOrderFragmentViewModel(currencyRepository,marketOrderRepository,dashboardRepository,userRepository,configurationRepository) as T
        }
        throw InvalidParameterException("Unable to construct CreateMarketOrderFragmentViewModel")
    }
}
