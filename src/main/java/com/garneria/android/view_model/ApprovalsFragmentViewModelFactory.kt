/*
 * Builds ApprovalsFragmentViewModel from the pending-approvals and user repositories given to this
 * factory, so a ViewModelProvider can create a view model that needs constructor arguments.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class ApprovalsFragmentViewModelFactory(private val pendingApprovalsRepository: PendingApprovalsRepository,
            private val userRepository: UserRepository
    ) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of the view model, such as ViewModel itself.
        // Any unrelated class falls through to the exception below.
        if (modelClass.isAssignableFrom(ApprovalsFragmentViewModel::class.java)) {
            return ApprovalsFragmentViewModel(
                pendingApprovalsRepository, userRepository
            ) as T
        }
        throw InvalidParameterException("Unable to construct ApprovalsFragmentViewModel")
    }
}
