/*
 * Supplies TransferFundsActivityViewModel to ViewModelProvider with the given TradeRepository
 * injected, since that view model cannot be built without one.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.TradeRepository

import java.security.InvalidParameterException

@Suppress("UNCHECKED_CAST")
class TransferFundsActivityViewModelFactory(
    private val tradeRepository: TradeRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when modelClass is the view model or one of its supertypes, so the unchecked
        // cast to T holds. Any other class throws InvalidParameterException.
        if (modelClass.isAssignableFrom(TransferFundsActivityViewModel::class.java)) {
            return TransferFundsActivityViewModel(tradeRepository) as T
        } else {
            throw InvalidParameterException("Unable to construct TransferFundsActivityViewModel")
        }
    }
}
