/*
 * Creates LoginActivityViewModel for ViewModelProvider from the auth repository and application
 * that the factory holds, so the view model gets its dependencies without building them itself.
 */
package com.garneria.android.view_model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.AuthRepository
import java.security.InvalidParameterException

class LoginActivityViewModelFactory constructor(private val authRepository: AuthRepository, private val application: Application,):
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for LoginActivityViewModel and for any supertype of it, such as
        // ViewModel itself, so the unchecked cast to T holds in those cases.
        return if (modelClass.isAssignableFrom(LoginActivityViewModel::class.java)) {
            LoginActivityViewModel(this.authRepository, application) as T

        }
        else{
            // A request for any other class ends here rather than returning a wrong type.
            throw InvalidParameterException("Unable to construct LoginActivityViewModel")
        }
    }
}
