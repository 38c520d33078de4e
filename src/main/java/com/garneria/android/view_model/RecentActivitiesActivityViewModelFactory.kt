/*
 * Gives ViewModelProvider a RecentActivitiesActivityViewModel built on the single repository this
 * factory holds.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.RecentActivitiesRepository

import java.security.InvalidParameterException

@Suppress("UNCHECKED_CAST")
class RecentActivitiesActivityViewModelFactory(
    private val repository: RecentActivitiesRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for the view model class itself or any supertype of it.
        if (modelClass.isAssignableFrom(RecentActivitiesActivityViewModel::class.java)) {
            return RecentActivitiesActivityViewModel(repository) as T
        }
        // Any other class throws InvalidParameterException.
        throw InvalidParameterException("Unable to construct RecentActivitiesActivityViewModel")
    }
}
