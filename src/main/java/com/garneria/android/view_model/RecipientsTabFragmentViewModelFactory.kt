/*
 * Builds RecipientTabFragmentViewModel for ViewModelProvider, handing it the two repositories and
 * the Application held by this factory.
 */
package com.garneria.android.view_model

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class RecipientsTabFragmentViewModelFactory constructor(private val beneficiariesRepository: BeneficiariesRepository,
                                                        private val userRepository: UserRepository,

                                                        private val application: Application) :
     ViewModelProvider.Factory {
    /**
     * isAssignableFrom accepts RecipientTabFragmentViewModel or any of its supertypes, so the
     * unchecked cast to T holds; any other requested class throws InvalidParameterException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RecipientTabFragmentViewModel::class.java))
            return RecipientTabFragmentViewModel(beneficiariesRepository, userRepository, application) as T
        else
            throw InvalidParameterException("Unable to construct RecipientTabFragmentViewModel")
    }
}
