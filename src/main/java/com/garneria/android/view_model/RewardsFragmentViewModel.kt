/*
 * Fetches refer-and-earn details, reward events, rewards, a beneficiary allocation, the mobile
 * dashboard and the configuration from three repositories, and exposes each result as LiveData for
 * a fragment to observe. Each public method launches a coroutine in viewModelScope and collects a
 * repository flow of RequestStatus values with its own private collector class. The collector maps
 * Waiting, Success and Error onto one result field per request plus a loading flag and an error
 * pair that every request shares. When requests overlap, those shared fields show whichever status
 * arrived last, whatever request it came from.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.DashboardResponse
import com.garneria.android.data.ReferAndEarnRewardsResponse
import com.garneria.android.data.ReferEarnResponse
import com.garneria.android.data.RewardEventsResponse
import com.garneria.android.data.UpdateRewardsAccountBeneficiaryOnlyBody
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class RewardsFragmentViewModel(
    private val referAndEarnRepository: ReferAndEarnRepository,
    private val dashboardRepository: DashboardRepository,
    private val configurationRepository: ConfigurationRepository
) : ViewModel() {



    /**
     * Starts as false so observers see a not-loading state before any request is made.
     */
    private val _isLoading = MutableLiveData<Boolean>().apply { value = false }
    private val _errorMessage = MutableLiveData<String?>()
    /**
     * Public and mutable, unlike isLoading and errorMessage; it holds the raw error body from the
     * latest Error status.
     */
    val errorData = MutableLiveData<ResponseBody?>()

    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String?> get() = _errorMessage

    val referAndEarnResponse = MutableLiveData<ReferEarnResponse?>()
    val rewardEventsResponse = MutableLiveData<RewardEventsResponse?>()
    val referAndEarnRewardsResponse = MutableLiveData<ReferAndEarnRewardsResponse?>()
    val referEarnAllocateBeneficiaryResponse = MutableLiveData<ReferEarnResponse?>()
    /**
     * Private with no getter; it is written only by DashboardStatusCollector.
     */
    private val dashboardResponse = MutableLiveData<DashboardResponse?>()
    private val configuration = MutableLiveData<ConfigurationResponse?>()

    /**
     * Exposed with the mutable type, so callers can assign to the same instance that
     * ConfigurationStatusCollector writes.
     */
    val configurationData: MutableLiveData<ConfigurationResponse?> get() = configuration



    /**
     * Each call starts a new collection, so calling it twice runs two collections that both write
     * the same fields.
     */
    fun getReferAndEarn() {
        viewModelScope.launch {
            try {
                referAndEarnRepository.getReferAndEarn()
                    .collect(ReferAndEarnStatusCollector(this@RewardsFragmentViewModel))
            } catch (exception: Exception) {
                // This catch sets only a fixed message; _isLoading keeps the value the collector
                // last set, so an exception after Waiting leaves it true.
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * A nested class, not an inner class, but Kotlin still lets it reach the view model's private
     * fields through the passed reference. emit runs on viewModelScope's main dispatcher even if
     * the repository applies flowOn upstream, which is why setting LiveData.value directly is
     * allowed here.
     */
    private class ReferAndEarnStatusCollector(model: RewardsFragmentViewModel) : FlowCollector<RequestStatus<ReferEarnResponse?>> {
        private val model = model
        override suspend fun emit(value: RequestStatus<ReferEarnResponse?>) {
            when (value) {
                is RequestStatus.Waiting -> model._isLoading.value = true
                is RequestStatus.Success -> {
                    model._isLoading.value = false
                    // data is nullable, so a Success with null data clears a previously shown
                    // result instead of keeping it.
                    model.referAndEarnResponse.value = value.data
                }
                is RequestStatus.Error -> {
                    model._isLoading.value = false
                    // The message is assigned as is, so a null message posts null; the sibling
                    // collectors call toString() instead.
                    model._errorMessage.value = value.message
                    model.errorData.value = value.errorBody
                }
            }
        }
    }
    /**
     * Same launch, collect and catch sequence as getReferAndEarn, feeding rewardEventsResponse.
     */
    fun getRewardEvents() {
        viewModelScope.launch {
            try {
                referAndEarnRepository.getRewardEvents()
                    .collect(RewardEventsStatusCollector(this@RewardsFragmentViewModel))
            } catch (exception: Exception) {
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    private class RewardEventsStatusCollector(model: RewardsFragmentViewModel) : FlowCollector<RequestStatus<RewardEventsResponse?>> {
        private val model = model

        override suspend fun emit(value: RequestStatus<RewardEventsResponse?>) {
            when (value) {
                is RequestStatus.Waiting -> model._isLoading.value = true
                is RequestStatus.Success -> {
                    model._isLoading.value = false
                    model.rewardEventsResponse.value = value.data
                }
                is RequestStatus.Error -> {
                    model._isLoading.value = false
                    // If message is null, toString() on the nullable value gives the text "null",
                    // and observers receive that string rather than null.
                    model._errorMessage.value = value.message.toString()
                    model.errorData.value = value.errorBody
                }
            }
        }
    }

    /**
     * Runs the same launch, collect and catch sequence, and its result goes to
     * referAndEarnRewardsResponse.
     */
    fun getReferAndEarnRewards() {
        viewModelScope.launch {
            try {
                referAndEarnRepository.getReferAndEarnRewards()
                    .collect(ReferAndEarnRewardsStatusCollector(this@RewardsFragmentViewModel))
            } catch (exception: Exception) {
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    private class ReferAndEarnRewardsStatusCollector(model: RewardsFragmentViewModel) : FlowCollector<RequestStatus<ReferAndEarnRewardsResponse?>> {
        private val model = model

        override suspend fun emit(value: RequestStatus<ReferAndEarnRewardsResponse?>) {
            when (value) {
                is RequestStatus.Waiting -> model._isLoading.value = true
                is RequestStatus.Success -> {
                    model._isLoading.value = false
                    model.referAndEarnRewardsResponse.value = value.data
                }
                is RequestStatus.Error -> {
                    model._isLoading.value = false
                    model._errorMessage.value = value.message.toString()
                    model.errorData.value = value.errorBody
                }
            }
        }
    }

    /**
     * The body is passed unchanged to the repository; no fields are checked here.
     */
    fun referEarnAllocateBeneficiary(body: UpdateRewardsAccountBeneficiaryOnlyBody) {
        viewModelScope.launch {
            try {
                referAndEarnRepository.referEarnAllocateBeneficiary(body)
                    .collect(ReferEarnAllocateBeneficiaryStatusCollector(this@RewardsFragmentViewModel))
            } catch (exception: Exception) {
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    private class ReferEarnAllocateBeneficiaryStatusCollector(model: RewardsFragmentViewModel) : FlowCollector<RequestStatus<ReferEarnResponse?>> {
        private val model = model

        override suspend fun emit(value: RequestStatus<ReferEarnResponse?>) {
            when (value) {
                is RequestStatus.Waiting -> model._isLoading.value = true
                is RequestStatus.Success -> {
                    model._isLoading.value = false
                    // The result has the same type as referAndEarnResponse but goes to a separate
                    // field, so observers of the initial fetch do not receive the allocation
                    // result.
                    model.referEarnAllocateBeneficiaryResponse.value = value.data
                }
                is RequestStatus.Error -> {
                    model._isLoading.value = false
                    model._errorMessage.value = value.message
                    model.errorData.value = value.errorBody
                }
            }
        }
    }



    /**
     * Uses dashboardRepository but reports through the same shared loading and error fields as the
     * refer-and-earn calls.
     */
    fun getDashboardMobile() {
        viewModelScope.launch {
            try {
                dashboardRepository.getDashboardMobile()
                    .collect(DashboardStatusCollector(this@RewardsFragmentViewModel))
            } catch (exception: Exception) {
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * The status type parameter is non-null DashboardResponse, unlike the other collectors, but
     * the value is stored in a nullable LiveData.
     */
    private class DashboardStatusCollector(model: RewardsFragmentViewModel) : FlowCollector<RequestStatus<DashboardResponse>> {
        private val model = model

        override suspend fun emit(value: RequestStatus<DashboardResponse>) {
            when (value) {
                is RequestStatus.Waiting -> model._isLoading.value = true
                is RequestStatus.Success -> {
                    model._isLoading.value = false
                    model.dashboardResponse.value = value.data
                }
                is RequestStatus.Error -> {
                    model._isLoading.value = false
                    model._errorMessage.value = value.message.toString()
                    model.errorData.value = value.errorBody
                }
            }
        }
    }

    /**
     * Unlike the other fetch methods, this one has no try block, so an exception thrown while
     * collecting is not caught here and reaches viewModelScope.
     */
    fun getConfiguration() {
        viewModelScope.launch {
            configurationRepository.getConfiguration().collect(ConfigurationStatusCollector(this@RewardsFragmentViewModel))
        }
    }

    private class ConfigurationStatusCollector(model: RewardsFragmentViewModel) :
        FlowCollector<RequestStatus<ConfigurationResponse?>> {
        private val model = model
        override suspend fun emit(value: RequestStatus<ConfigurationResponse?>) {
            when (value) {
                is RequestStatus.Waiting -> model._isLoading.value = true
                is RequestStatus.Success -> {
                    model._isLoading.value = false
                    // Writes the private backing field that configurationData returns, so
                    // observers of configurationData see this value.
                    model.configuration.value = value.data
                }
                is RequestStatus.Error -> {
                    model._isLoading.value = false
                    // Also uses toString(), so a null message reaches observers as the text
                    // "null".
                    model._errorMessage.value = value.message.toString()
                    model.errorData.value = value.errorBody
                }
            }
        }
    }

}
