/*
 * Drives the dashboard tab's data by turning six repository flows into LiveData that the screen
 * observes. Each public get method launches a coroutine in viewModelScope and collects that
 * repository's RequestStatus stream. It maps Waiting, Success and Error onto a loading flag, a
 * result holder, or the shared error holders. Market rate and public market rate requests drive
 * isLoadingMarketRates, while the other four requests drive isLoading. All requests share the
 * error message and error body, so observers see whichever failure was written last. The methods
 * need no call order, and each can be called on its own.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.DashboardResponse
import com.garneria.android.data.GetPendingApprovalsBody
import com.garneria.android.data.GetPendingApprovalsResponse
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.data.MarketRateResponse
import com.garneria.android.data.ReferEarnResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.MarketRateRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * Each of the six repositories backs exactly one public method below; the class creates none of
 * them itself.
 */
class DashboardTabFragmentViewModel(private val dashboardRepository: DashboardRepository,private val marketRateRepository: MarketRateRepository,private val publicMarketRateRepository: PublicMarketRateRepository,private val pendingApprovalsRepository: PendingApprovalsRepository,    private val userRepository: UserRepository,
    private val referAndEarnRepository: ReferAndEarnRepository
) : ViewModel() {

    /**
     * Starts as false so observers get a defined value before any request. The dashboard, pending
     * approvals, user and refer-and-earn requests all share it, so when calls overlap, whichever
     * emits last decides its value.
     */
    private val _isLoading = MutableLiveData(false)
    /**
     * Every method writes it on Error and in its catch block. It has no initial value, so
     * observers receive nothing until the first failure.
     */
    private val _errorMessage = MutableLiveData<String>()
    /**
     * Only Error statuses write here. The catch blocks leave it unchanged, so after an unexpected
     * exception it can still hold the body of an earlier failure.
     */
    private val _errorDataResponse = MutableLiveData<ResponseBody>()
    private val _dashboardResponse = MutableLiveData<DashboardResponse>()
    /**
     * Kept apart from _isLoading so rate requests do not toggle the general loading state; both
     * rate methods write it.
     */
    private val _isLoadingMarketRates = MutableLiveData(false)
    private val _marketRateResponse = MutableLiveData<MarketRateResponse>()
    private val _publicMarketRateResponse = MutableLiveData<HistoricalRatesResponse>()

    private val _pendingApprovalsResponse = MutableLiveData<GetPendingApprovalsResponse>()
    /**
     * Holds the inner data of the user payload rather than the whole payload; see getUser.
     */
    private val _userData = MutableLiveData<UserResponse>()
    private val _referEarnResponse = MutableLiveData<ReferEarnResponse>()

    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String> get() = _errorMessage
    val errorData: MutableLiveData<ResponseBody> get() = _errorDataResponse
    val dashboardResponse: MutableLiveData<DashboardResponse> get() = _dashboardResponse
    val isLoadingMarketRates: LiveData<Boolean> get() = _isLoadingMarketRates
    val marketRateResponse: MutableLiveData<MarketRateResponse> get() = _marketRateResponse
    val publicMarketRateResponse: MutableLiveData<HistoricalRatesResponse> get() = _publicMarketRateResponse
    val pendingApprovalsResponse: MutableLiveData<GetPendingApprovalsResponse> get() = _pendingApprovalsResponse
    val userData: MutableLiveData<UserResponse> get() = _userData
    val referAndEarnResponse: MutableLiveData<ReferEarnResponse> get() = _referEarnResponse
    /**
     * Each call launches a new collection without cancelling an earlier one, so repeated calls can
     * write the same holders in any order.
     */
    fun getDashboardMobile(){
        viewModelScope.launch {
            try {
                // collect suspends until the repository flow completes. Emissions are handled on
                // the main thread because viewModelScope dispatches on Dispatchers.Main, which
                // lets the branches assign value directly.
                dashboardRepository.getDashboardMobile().collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                           // Loading is cleared before the data is posted, so an observer reacting
                           // to the data already sees isLoading as false.
                           _dashboardResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = status.message
                            // The message is set before the body, so an observer of errorMessage
                            // can run while errorData still holds the previous body.
                            _errorDataResponse.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                // Reached when the flow or the collection throws. It resets the flag so the
                // loading state does not stay true, and it posts a fixed message without touching
                // errorData.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }
    /**
     * The pairs list goes to the repository unchanged. For example, if this call and
     * getPublicMarketRates run together and this one succeeds first, isLoadingMarketRates turns
     * false while the other request is still waiting.
     */
    fun getMarketRates(pairs: List<String>) {
        viewModelScope.launch {
            try {
                marketRateRepository.getMarketRate(pairs).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoadingMarketRates.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoadingMarketRates.value = false
                            _marketRateResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingMarketRates.value = false
                            _errorMessage.value = status.message
                            _errorDataResponse.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingMarketRates.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }


    /**
     * The two currencies are passed to getHistoricalRates in this order. The result lands in
     * publicMarketRateResponse, apart from marketRateResponse, though both share the market-rate
     * loading flag.
     */
    fun getPublicMarketRates(fromCurrency: String,toCurrency: String) {
        viewModelScope.launch {
            try {
                publicMarketRateRepository.getHistoricalRates(fromCurrency,toCurrency).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoadingMarketRates.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoadingMarketRates.value = false
                            _publicMarketRateResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingMarketRates.value = false
                            _errorMessage.value = status.message
                            _errorDataResponse.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingMarketRates.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * The body is forwarded as is. This request toggles the general isLoading flag, not the
     * market-rate one.
     */
    fun getPendingApprovals(getPendingApprovalsBody: GetPendingApprovalsBody) {
        viewModelScope.launch {
            try {
                pendingApprovalsRepository.getPendingApprovals(getPendingApprovalsBody).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _pendingApprovalsResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = status.message
                            _errorDataResponse.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }


    /**
     * Unlike the other methods, this one stores a nested field of the Success payload instead of
     * the payload itself.
     */
    fun getUser() {
        viewModelScope.launch {
            try {
                userRepository.getUser().collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // If Success carries null data, the safe call yields null and userData
                            // is set to null rather than left at its old value.
                            _userData.value = status.data?.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = status.message
                            _errorDataResponse.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }


    /**
     * Follows the same pattern as getDashboardMobile and stores the whole Success payload in
     * referAndEarnResponse.
     */
    fun getReferAndEarn() {
        viewModelScope.launch {
            try {
                referAndEarnRepository.getReferAndEarn().collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _referEarnResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            // The flag is cleared before the shared error holders are written, so
                            // a failure here also replaces any message left by another request.
                            _isLoading.value = false
                            _errorMessage.value = status.message
                            _errorDataResponse.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }


}
