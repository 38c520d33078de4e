/*
 * Builds AccountSelectActivityViewModel instances from the given repository and Application when
 * ViewModelProvider asks for one.
 */
package com.garneria.android.view_model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.AccountRepository
import java.security.InvalidParameterException

class AccountSelectActivityViewModelFactory(private val accountRepository: AccountRepository, private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes only when the requested class is AccountSelectActivityViewModel or one of its
        // supertypes, such as ViewModel. Any other class throws.
        if (!modelClass.isAssignableFrom(AccountSelectActivityViewModel::class.java)) {
            throw InvalidParameterException("Unable to construct DashboardFragmentViewModel")
        }
        return AccountSelectActivityViewModel(accountRepository, application) as T
    }
}
