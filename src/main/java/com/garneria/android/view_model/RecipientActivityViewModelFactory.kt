/*
 * Builds RecipientActivityViewModel with the given repository for ViewModelProvider. A factory is
 * needed because the view model takes a constructor argument.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.BeneficiariesRepository
import java.security.InvalidParameterException

class RecipientActivityViewModelFactory(
    private val beneficiariesRepository: BeneficiariesRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself; any other class makes
        // this throw InvalidParameterException.
        if (!modelClass.isAssignableFrom(RecipientActivityViewModel::class.java)) {
            throw InvalidParameterException("Unable to construct RecipientActivityViewModel")
        }
        return RecipientActivityViewModel(
            beneficiariesRepository
        ) as T
    }
}
