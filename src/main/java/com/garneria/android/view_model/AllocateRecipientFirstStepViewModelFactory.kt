/*
 * Builds AllocateRecipientFirstStepViewModel for a ViewModelProvider, passing in the three
 * repositories this factory holds. A request for any unrelated class makes create throw
 * InvalidParameterException.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

/**
 * This covers the cast to T, which holds because isAssignableFrom has just confirmed that T
 * accepts this class.
 */
@Suppress("UNCHECKED_CAST")
class AllocateRecipientFirstStepViewModelFactory(
    private val beneficiariesRepository: BeneficiariesRepository,
    private val userRepository: UserRepository,
    private val referAndEarnRepository: ReferAndEarnRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for a supertype such as ViewModel also passes and receives this class.
        if (modelClass.isAssignableFrom(AllocateRecipientFirstStepViewModel::class.java)) {
            return AllocateRecipientFirstStepViewModel(beneficiariesRepository, userRepository, referAndEarnRepository) as T
        }
        throw InvalidParameterException("Unable to construct RecipientTabFragmentViewModel")
    }
}
