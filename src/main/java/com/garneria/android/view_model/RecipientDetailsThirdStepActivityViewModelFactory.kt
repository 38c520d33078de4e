/*
 * Builds RecipientDetailsThirdStepActivityViewModel from the two repositories it holds, for a
 * ViewModelProvider, and rejects any other requested class.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class RecipientDetailsThirdStepActivityViewModelFactory(
    private val beneficiariesRepository: BeneficiariesRepository,
    private val userRepository: UserRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when modelClass is a supertype such as ViewModel, since the built instance is
        // still a T, so the cast holds.
        if (modelClass.isAssignableFrom(RecipientDetailsThirdStepActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RecipientDetailsThirdStepActivityViewModel(beneficiariesRepository, userRepository) as T
        } else {
            // Unrelated classes fail here, when the ViewModel is created.
            throw InvalidParameterException("Unable to construct RecipientDetailsThirdStepActivityViewModel")
        }
    }
}
