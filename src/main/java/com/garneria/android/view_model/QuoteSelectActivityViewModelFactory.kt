/*
 * Builds QuoteSelectActivityViewModel for a ViewModelProvider from the quote and trade
 * repositories given at construction, so every view model it creates shares those instances.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.QuoteRepository
import com.garneria.android.repository.TradeRepository
import java.security.InvalidParameterException

class QuoteSelectActivityViewModelFactory(
    private val quoteRepository: QuoteRepository,
    private val tradeRepository: TradeRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for QuoteSelectActivityViewModel or a supertype such as ViewModel, so the cast to
        // T holds; any other class throws.
        if (!modelClass.isAssignableFrom(QuoteSelectActivityViewModel::class.java)) {
            throw InvalidParameterException("Unable to construct QuoteSelectActivityViewModel")
        }
        return QuoteSelectActivityViewModel(quoteRepository, tradeRepository) as T
    }
}
