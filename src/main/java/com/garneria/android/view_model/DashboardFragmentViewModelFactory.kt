/*
 * Supplies DashboardFragmentViewModel to a ViewModelProvider and gives each instance the
 * Application passed to the factory. A request for a class that is neither that view model nor a
 * supertype throws InvalidParameterException.
 */
package com.garneria.android.view_model

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.security.InvalidParameterException

class DashboardFragmentViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DashboardFragmentViewModel::class.java)) {
            return DashboardFragmentViewModel(
                application
            ) as T
        }
        throw InvalidParameterException("Unable to construct DashboardFragmentViewModel")
    }
}
