/*
 * Supplies ViewModelLazy with a factory for the rate alert view model. Each call builds new
 * repositories from the activity's application and passes them to the factory constructor in the
 * order it declares.
 */
package com.garneria.android.view

import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.ShowRateAlertActivityViewModelFactory

internal class ShowRateAlertViewModelFactoryLambda(
    private val activity: ShowRateAlertActivity
) : () -> ViewModelProvider.Factory {
    /**
     * ViewModelLazy calls this when its value is first read, so the repositories are created at
     * that moment rather than when the activity starts.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val marketOrdersRepository = MarketOrdersRepository(activity.application)
        val userRepository = UserRepository(activity.application)
        val pendingApprovalsRepository = PendingApprovalsRepository(activity.application)
        // This is a second, separate MarketOrdersRepository instance, passed in the fourth
        // constructor slot.
        val marketOrderRepository = MarketOrdersRepository(activity.application)
        // This repository is built without the application.
        val publicMarketRateRepository = PublicMarketRateRepository()
        return ShowRateAlertActivityViewModelFactory(
            marketOrdersRepository,
            userRepository,
            pendingApprovalsRepository,
            marketOrderRepository,
            publicMarketRateRepository
        )
    }
}
