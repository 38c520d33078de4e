/*
 * Creates MarketOrdersFragmentViewModel for ViewModelProvider from the single repository this
 * factory holds.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.MarketOrdersRepository
import java.security.InvalidParameterException

class MarketOrdersFragmentViewModelFactory constructor(private val marketOrdersRepository: MarketOrdersRepository):
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for the view model class or any supertype of it, such as ViewModel. Any
        // other requested class throws InvalidParameterException.
        return if(modelClass.isAssignableFrom(MarketOrdersFragmentViewModel::class.java)){
            MarketOrdersFragmentViewModel(marketOrdersRepository) as T
        }
        else{
            throw java.security.InvalidParameterException("Unable to construct MarketOrdersFragmentViewModel")
        }
    }
}
