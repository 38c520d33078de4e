package com.garneria.android.view

import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.ShowRsiAlertActivityViewModelFactory

internal class ShowRsiAlertViewModelFactoryProvider(private val activity: ShowRsiAlertActivity) : () -> ViewModelProvider.Factory {
    /**
     * Builds fresh repositories on every call. Each one that takes a context gets the application,
     * never the activity itself.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val marketOrdersRepository = MarketOrdersRepository(activity.application)
        val userRepository = UserRepository(activity.application)
        val pendingApprovalsRepository = PendingApprovalsRepository(activity.application)
        val repository = MarketOrdersRepository(activity.application)
        val publicMarketRateRepository = PublicMarketRateRepository()
        // Arguments are positional, so their order must match the factory's constructor
        // parameters.
        return ShowRsiAlertActivityViewModelFactory(
            marketOrdersRepository,
            userRepository,
            pendingApprovalsRepository,
            repository,
            publicMarketRateRepository
        )
    }
}
