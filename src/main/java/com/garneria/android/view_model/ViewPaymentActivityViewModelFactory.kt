/*
 * Builds ViewPaymentActivityViewModel with the repository handed to this factory, so a
 * ViewModelProvider can create it even though its constructor needs an argument.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.PaymentBatchesRepository
import java.security.InvalidParameterException

class ViewPaymentActivityViewModelFactory(
    private val paymentBatchesRepository: PaymentBatchesRepository,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a requested supertype such as ViewModel itself, while any
        // unrelated class falls through to the exception.
        if (modelClass.isAssignableFrom(ViewPaymentActivityViewModel::class.java)) {
            return ViewPaymentActivityViewModel(
                paymentBatchesRepository,
            ) as T
        } else {
            throw InvalidParameterException("Unable to construct ViewPaymentActivityViewModel")
        }
    }
}
