/*
 * Creates UserProfileActivityViewModel instances for ViewModelProvider, passing each one the
 * repository held by this factory.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.ProfileRepository

import java.security.InvalidParameterException

class UserProfileActivityViewModelFactory(private val profileRepository: ProfileRepository): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for UserProfileActivityViewModel or any supertype of it, such as ViewModel; any
        // other class throws.
        if (modelClass.isAssignableFrom(UserProfileActivityViewModel::class.java)) {
            // Unchecked because T is erased at runtime; the check above keeps the cast valid.
            @Suppress("UNCHECKED_CAST")
            return UserProfileActivityViewModel(profileRepository) as T
        }
        throw InvalidParameterException("Unable to construct UserProfileActivityViewModel")
    }
}
