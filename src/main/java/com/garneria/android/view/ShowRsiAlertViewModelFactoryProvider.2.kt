package com.garneria.android.view

import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.ShowRsiAlertActivityViewModelFactory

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
