/*
 * Builds a TransactionsFragmentViewModel on the TradeRepository this factory holds, for
 * ViewModelProvider.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.TradeRepository
import java.security.InvalidParameterException

@Suppress("UNCHECKED_CAST")
class TransactionsFragmentViewModelFactory(private val tradeRepository: TradeRepository) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for TransactionsFragmentViewModel or any supertype of it.
        if (modelClass.isAssignableFrom(TransactionsFragmentViewModel::class.java)) {
            return TransactionsFragmentViewModel(tradeRepository) as T
        }
        // Any other class throws.
        throw InvalidParameterException("Unable to construct TransactionsFragmentViewModel")
    }
}
