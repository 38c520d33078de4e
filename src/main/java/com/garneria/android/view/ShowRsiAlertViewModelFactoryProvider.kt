package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.ShowRsiAlertActivityViewModelFactory

internal class ShowRsiAlertViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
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

/* Superseded variant from ShowRsiAlertViewModelFactoryProvider.2.kt (kept verbatim); the class
   above takes any ComponentActivity, so it serves ShowRsiMarketOrderActivity too.
internal class ShowRsiAlertViewModelFactoryProvider(val activity: ShowRsiMarketOrderActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Each call builds a new factory and new repositories. They are given the application rather
     * than the activity, so they do not hold the activity.
     */
    override fun invoke(): ViewModelProvider.Factory = ShowRsiAlertActivityViewModelFactory(
        MarketOrdersRepository(activity.application),
        UserRepository(activity.application),
        PendingApprovalsRepository(activity.application),
        MarketOrdersRepository(activity.application),
        PublicMarketRateRepository(),
    )
}
*/
