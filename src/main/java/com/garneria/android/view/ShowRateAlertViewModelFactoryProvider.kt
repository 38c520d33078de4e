/*
 * Builds the view model factory for the rate-alert screen on demand. Each call creates fresh
 * repositories: four are built from the activity's application and one without it. They are passed
 * to ShowRateAlertActivityViewModelFactory in constructor order.
 */
package com.garneria.android.view

import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.ShowRateAlertActivityViewModelFactory

internal class ShowRateAlertViewModelFactoryProvider(
    private val activity: ShowRateMarketOrderActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val repository = MarketOrdersRepository(activity.application)
        val userRepository = UserRepository((activity.application))
        val pendingApprovalsRepository = PendingApprovalsRepository((activity.application))
        // A second, separate MarketOrdersRepository instance fills the active-rate-alerts argument
        // and is not shared with repository above.
        val activeRateAlertsRepository = MarketOrdersRepository((activity.application))
        val publicMarketRateRepository = PublicMarketRateRepository()
        return ShowRateAlertActivityViewModelFactory(
            repository,
            userRepository,
            pendingApprovalsRepository,
            activeRateAlertsRepository,
            publicMarketRateRepository,
        )
    }
}
