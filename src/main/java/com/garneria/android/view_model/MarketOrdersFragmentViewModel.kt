/*
 * Runs trading-alert requests through the repository and publishes the outcome as LiveData for a
 * fragment. Each getTradingAlerts call collects the repository's RequestStatus flow in
 * viewModelScope. Waiting sets isLoading to true, and Success or Error set it back to false and
 * post the response or a message. Before a result or error is posted, its request body is stored
 * in tradingAlertsBody or failedTradingAlertsBody, so an observer can tell which request the new
 * value answers.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.GetTradingAlertsBody
import com.garneria.android.data.GetTradingAlertsResponse
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class MarketOrdersFragmentViewModel constructor(private val marketOrdersRepository: MarketOrdersRepository):
    ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _errorMessage = MutableLiveData<String>()

    val errorMessage: LiveData<String>
        get() = _errorMessage

    init {
        // This starts as false so observers see a defined state before any request. Waiting sets
        // it to true, and each Error, Success or caught flow failure sets it back to false.
        _isLoading.value = false
    }

    private val _tradingAlertsResponse = MutableLiveData<GetTradingAlertsResponse>()

    fun getTradingAlertsResponse() = _tradingAlertsResponse

    /** The request that the current trading alerts response answers, so the screen can tell which tab asked for it. */
    var tradingAlertsBody: GetTradingAlertsBody? = null
        private set

    /** The request that errorMessage's current message answers, so the screen can tell which tab's page failed. */
    var failedTradingAlertsBody: GetTradingAlertsBody? = null
        private set

    fun getTradingAlerts(
        body: GetTradingAlertsBody
    ){
        try {
            // Each call launches its own coroutine, so overlapping requests may finish in any
            // order. The stored body shows which one produced the latest value. Exceptions raised
            // inside the flow are handled by the catch operator below.
            viewModelScope.launch {
                marketOrdersRepository.getTradingAlerts(
                    body = body
                ).catch {
                    _isLoading.value = false
                    // The body is stored before errorMessage changes, so an observer reacting to
                    // the message reads the body that failed.
                    failedTradingAlertsBody = body
                    _errorMessage.value = "An unexpected error occurred"
                }.collect{status->
                    when(status){
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Error ->{
                            _isLoading.value = false
                            failedTradingAlertsBody = body
                            _errorMessage.value = status.message.toString()
                        }

                        is  RequestStatus.Success -> {
                            _isLoading.value = false
                            // The body is set before the response is posted, so when the new
                            // response arrives the observer reads the matching request.
                            tradingAlertsBody = body
                            _tradingAlertsResponse.value = status.data
                        }
                    }
                }
            }
        }
        catch (exception: Exception){
            // Only failures thrown while starting the coroutine reach here, and isLoading is left
            // unchanged.
            _errorMessage.value = "An unexpected error occurred"
        }
    }
}
