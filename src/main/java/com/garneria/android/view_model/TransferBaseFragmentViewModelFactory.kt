/*
 * Supplies ViewModelProvider with a TransferBaseFragmentViewModel that uses the UserRepository
 * given here.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

@Suppress("UNCHECKED_CAST")
class TransferBaseFragmentViewModelFactory(
    private val userRepository: UserRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for TransferBaseFragmentViewModel or any supertype of it.
        if (modelClass.isAssignableFrom(TransferBaseFragmentViewModel::class.java)) {
            return TransferBaseFragmentViewModel(userRepository) as T
        }
        // Other classes throw instead of getting a wrong instance.
        throw InvalidParameterException("Unable to construct TransferBaseFragmentViewModel")
    }
}
