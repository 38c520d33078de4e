/*
 * Creates ActivateMoexActivityViewModel with its MarketOrdersRepository when ViewModelProvider
 * asks for it.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.MarketOrdersRepository
import java.security.InvalidParameterException

class ActivateMoexActivityViewModelFactory (private val marketOrdersRepository: MarketOrdersRepository) : ViewModelProvider.Factory{
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Rejects, with an exception, any class that ActivateMoexActivityViewModel cannot be
        // assigned to, such as an unrelated ViewModel subclass.
        if (!modelClass.isAssignableFrom(ActivateMoexActivityViewModel::class.java)) {
            throw InvalidParameterException("Unable to construct ActivateMoexActivityViewModel")
        }
        return ActivateMoexActivityViewModel(marketOrdersRepository) as T
    }
}
