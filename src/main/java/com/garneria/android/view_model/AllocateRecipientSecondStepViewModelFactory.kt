/*
 * Builds AllocateRecipientSecondStepViewModel for a ViewModelProvider from the five repositories
 * this factory holds, so each view model it creates shares those instances. A request for any
 * unrelated class makes create throw InvalidParameterException.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.TradeRepository

import java.security.InvalidParameterException

class AllocateRecipientSecondStepViewModelFactory(
    private val beneficiariesRepository: BeneficiariesRepository,
    private val paymentRepository: PaymentRepository,
    private val tradeRepository: TradeRepository,
    private val marketOrdersRepository: MarketOrdersRepository,
    private val paymentBatchesRepository: PaymentBatchesRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also accepts a supertype such as ViewModel, which then receives this class.
        if (modelClass.isAssignableFrom(AllocateRecipientSecondStepViewModel::class.java)) {
            // Arguments are passed in constructor order. The cast to T is safe only because of the
            // isAssignableFrom check above.
            return AllocateRecipientSecondStepViewModel(beneficiariesRepository, paymentRepository, tradeRepository, marketOrdersRepository, paymentBatchesRepository) as T
        }
        throw InvalidParameterException("Unable to construct AllocateRecipientSecondStepViewModel")
    }
}
