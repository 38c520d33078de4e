/*
 * Runs two network actions for a quote selection screen: putting a quote by its id and posting a
 * trade. Each action collects a repository Flow of RequestStatus inside viewModelScope. It copies
 * each state into private MutableLiveData that the screen observes: a loading flag, an error
 * message and the response. The two actions keep separate state, so one loading flag never changes
 * the other. Each call starts a new coroutine, and viewModelScope cancels it when the view model
 * is cleared.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.PostTradeBody
import com.garneria.android.data.TradesResponse
import com.garneria.android.repository.QuoteRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch
import unnamed.QuotesResponse

class QuoteSelectActivityViewModel(
    private val quoteRepository: QuoteRepository,
    private val tradeRepository: TradeRepository
) : ViewModel() {

    private val _isLoadingPut = MutableLiveData<Boolean>()
    private val _errorMessagePut = MutableLiveData<String>()
    private val _putQuoteResponse = MutableLiveData<QuotesResponse>()
    private val _isLoadingPostTrade = MutableLiveData<Boolean>()
    private var _errorMessagePostTrade = MutableLiveData<String>()
    private val _postTradeResponse = MutableLiveData<TradesResponse>()

    fun isLoadingPut(): LiveData<Boolean> = _isLoadingPut
    fun getErrorMessagePut(): LiveData<String> = _errorMessagePut
    fun getPutQuoteResponse(): LiveData<QuotesResponse> = _putQuoteResponse

    fun putQuote(quoteUuid: String) {
        viewModelScope.launch {

            // Waiting raises the loading flag, while Success or Error lowers it and publishes the
            // data or the message. An earlier response or error stays in its LiveData after a
            // later call.
            quoteRepository.putQuote(quoteUuid).collect { result ->
                when (result) {
                    is RequestStatus.Success -> {
                        _isLoadingPut.value = false
                        _putQuoteResponse.value = result.data
                    }
                    is RequestStatus.Error -> {
                        _isLoadingPut.value = false
                        _errorMessagePut.value = result.message
                    }
                    is RequestStatus.Waiting -> {
                        _isLoadingPut.value = true
                    }
                }
            }
        }
    }

    fun isLoadingPostTrade(): LiveData<Boolean> {
        return _isLoadingPostTrade
    }
    /**
     * Returns the MutableLiveData itself rather than a LiveData view, so its inferred type is
     * MutableLiveData<String>.
     */
    fun errorMessagePostTrade() = _errorMessagePostTrade
    fun getPostTradeResponse(): LiveData<TradesResponse> {
        return _postTradeResponse
    }
    fun postTrade(tradeBody: PostTradeBody) {
        viewModelScope.launch {
            try {
                // The flag is raised before collecting, so loading shows even before the flow
                // emits its first Waiting.
                _isLoadingPostTrade.value = true
                tradeRepository.postTrade(tradeBody).collect { result ->
                    when (result) {
                        is RequestStatus.Waiting -> {
                            _isLoadingPostTrade.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoadingPostTrade.value = false
                            _postTradeResponse.value = result.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingPostTrade.value = false
                            _errorMessagePostTrade.value = result.message
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown by the repository call or during collection ends up here.
                // If the exception has no message, e.message.toString() publishes the text "null".
                _isLoadingPostTrade.value = false
                _errorMessagePostTrade.value = e.message.toString()
            }
        }
    }
}
