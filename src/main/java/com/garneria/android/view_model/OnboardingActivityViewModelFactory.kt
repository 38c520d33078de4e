/*
 * Creates OnboardingActivityViewModel for ViewModelProvider from the configuration, onboarding,
 * countries and currency repositories held by this factory. Requests for the view model class or
 * its supertypes get a new instance, and any other class throws.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.OnboardingRepository
import java.security.InvalidParameterException

class OnboardingActivityViewModelFactory constructor(
    private val configurationRepository: ConfigurationRepository,
    private val onboardingRepository: OnboardingRepository,
    private val countriesRepositories: CountriesRepositories,
    private val currenciesRepositories: CurrencyRepository,
): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // As with the other factories, requesting ViewModel::class.java also passes this check and
        // returns this view model.
        return if (modelClass.isAssignableFrom(OnboardingActivityViewModel::class.java)) {
            OnboardingActivityViewModel(
                configurationRepository,
                onboardingRepository,
                countriesRepositories,
                currenciesRepositories
            ) as T
        }
        else{
            throw InvalidParameterException("Unable to construct OnboardingActivityViewModel")
        }
    }
}
