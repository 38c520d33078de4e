/*
 * Lets a ViewModelProvider build ActivatedPartnersActivityViewModel, passing in the repository the
 * factory was given.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.AccountRepository
import java.security.InvalidParameterException

class ActivatedPartnersActivityViewModelFactory(
    private val accountRepository: AccountRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for the exact class or any supertype of it, such as ViewModel; any other
        // requested class reaches the exception below.
        if (modelClass.isAssignableFrom(ActivatedPartnersActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ActivatedPartnersActivityViewModel(
                accountRepository = accountRepository
            ) as T
        }
        throw InvalidParameterException("Unable to construct ActivatedPartnersActivityViewModel")
    }
}
