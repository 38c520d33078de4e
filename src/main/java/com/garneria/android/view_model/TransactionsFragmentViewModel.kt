/*
 * Fetches trades for one GetTradesBody and tells screens both the result and which request it
 * answers. getAllTrades collects the TradeRepository flow. Success records the body and then
 * publishes the list, and Error records the body and then publishes the message. Because several
 * tabs may share this view model, a screen compares allTradesBody or failedTradesBody with its own
 * request before acting on a value. The two bodies are set independently, so after a failure
 * allTradesBody still names the last successful request.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.GetTradesBody
import com.garneria.android.data.TradeV1
import com.garneria.android.repository.TradeRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch

class TransactionsFragmentViewModel(private val tradeRepository: TradeRepository) : ViewModel() {

    /**
     * Same as MutableLiveData(false): observers start with "not loading".
     */
    private val _isLoading = MutableLiveData<Boolean>().apply { value = false }
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?>
        get() = _errorMessage

    private val _allTradesData = MutableLiveData<List<TradeV1>>()
    val allTradesData: LiveData<List<TradeV1>>
        get() = _allTradesData

    /** The request that allTradesData's current list answers, so a screen can tell which tab asked for it. */
    var allTradesBody: GetTradesBody? = null
        /**
         * Only getAllTrades writes this, so it always names a request that got a Success.
         */
        private set

    /** The request that errorMessage's current message answers, so a screen can tell which tab's request failed. */
    var failedTradesBody: GetTradesBody? = null
        private set

    fun getAllTrades(getTradesBody: GetTradesBody) {
        viewModelScope.launch {
            tradeRepository.getAllTrades(getTradesBody).collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Set before the LiveData value, because setting the value on the main
                        // thread calls active observers at once, and they must already see the
                        // matching body.
                        allTradesBody = getTradesBody
                        // A null payload or null list becomes an empty list, so observers never
                        // receive null; e.g. a Success with data null publishes [].
                        _allTradesData.value = status.data?.data ?: emptyList()
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // Set before the message for the same reason: observers read it inside
                        // their callback.
                        failedTradesBody = getTradesBody
                        _errorMessage.value = status.message
                    }
                }
            }
        }
    }
}
