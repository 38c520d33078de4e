/*
 * Supplies ViewModelProvider with a TwoFactorAuthenticationActivityViewModel built from the
 * AuthRepository and Application passed to this factory.
 */
package com.garneria.android.view_model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.AuthRepository
import java.security.InvalidParameterException

class TwoFactorAuthenticationActivityViewModelFactory(private val authRepository: AuthRepository, private val application: Application) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Fails for any class this view model cannot be assigned to.
        if (!modelClass.isAssignableFrom(TwoFactorAuthenticationActivityViewModel::class.java)) {
            throw InvalidParameterException("Unable to construct TwoFactorAuthenticationActivityViewModel")
        }
        // The unchecked cast holds after the check above.
        return TwoFactorAuthenticationActivityViewModel(authRepository, application) as T
    }
}
