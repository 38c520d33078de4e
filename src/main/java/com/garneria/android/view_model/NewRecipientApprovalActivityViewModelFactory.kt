/*
 * Creates NewRecipientApprovalActivityViewModel for ViewModelProvider. It supplies the
 * beneficiaries, countries, currency, user and pending approvals repositories held by this
 * factory. A new view model is built on each create call.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import java.security.InvalidParameterException

class NewRecipientApprovalActivityViewModelFactory constructor(
    private val beneficiariesRepository: BeneficiariesRepository,
    private val countriesRepositories: CountriesRepositories,
    private val currencyRepository: CurrencyRepository,
    private val userRepository: UserRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the requested class is NewRecipientApprovalActivityViewModel or one of
        // its supertypes. For example, asking for ViewModel::class.java also returns this view
        // model through the unchecked cast.
        return if(modelClass.isAssignableFrom(NewRecipientApprovalActivityViewModel::class.java)){
            // The arguments are passed by position, so their order must match the view model's
            // constructor parameters.
            NewRecipientApprovalActivityViewModel(
                beneficiariesRepository,
                countriesRepositories,
                currencyRepository,
                userRepository,
                pendingApprovalsRepository
            ) as T
        }
        else{
            throw InvalidParameterException("Unable to construct NewRecipientApprovalActivityViewModel")
        }
    }
}
