/*
 * Builds SeeAllSearchActivityViewModel instances with the given SearchRepository for a
 * ViewModelProvider.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.SearchRepository
import java.security.InvalidParameterException

class SeeAllSearchActivityViewModelFactory(
    private val searchRepository: SearchRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when modelClass is the view model or one of its supertypes, such as ViewModel
        // itself; any other class throws InvalidParameterException.
        if (modelClass.isAssignableFrom(SeeAllSearchActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SeeAllSearchActivityViewModel(searchRepository) as T
        } else {
            throw InvalidParameterException("Unable to construct SeeAllSearchActivityViewModel")
        }
    }
}
