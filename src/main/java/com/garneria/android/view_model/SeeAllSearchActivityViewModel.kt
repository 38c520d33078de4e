/*
 * Exposes search, search-history and delete-history requests from a SearchRepository to the screen
 * as LiveData. Each public call launches a coroutine in viewModelScope and collects the repository
 * flow. It maps the flow's Waiting, Success and Error statuses onto a loading flag, a result
 * holder and the shared error fields. getSearchHistory drives its own loading flag, while
 * getSearch and deleteSearchHistory share isLoading, and all three write the same errorMessage and
 * errorData. Calls are neither cancelled nor queued, so overlapping calls each write their results
 * as their flows emit.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.SearchHistoryResponse
import com.garneria.android.data.SearchResponse
import com.garneria.android.repository.SearchRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class SeeAllSearchActivityViewModel(
    private val searchRepository: SearchRepository
) : ViewModel() {

    /**
     * Has no value until a search or delete emits Waiting, so observers receive nothing before the
     * first of those requests.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Written by all three calls, so it holds the message of whichever request failed last.
     */
    private val _errorMessage = MutableLiveData<String>()
    private val _errorDataResponse = MutableLiveData<ResponseBody>()

    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String> get() = _errorMessage
    val errorData: MutableLiveData<ResponseBody> get() = _errorDataResponse

    val searchHistoryResponse = MutableLiveData<SearchHistoryResponse>()
    /**
     * Starts at false so the history screen reads a definite state before getSearchHistory has
     * run.
     */
    private val _isLoadingSearchHistory = MutableLiveData<Boolean>().apply {
        value = false
    }
    fun getIsLoadingSearchHistory(): LiveData<Boolean> = _isLoadingSearchHistory
    val searchResponse = MutableLiveData<SearchResponse>()
    val deleteSearchHistoryResponse = MutableLiveData<SearchHistoryResponse>()


    fun getSearchHistory() {
        viewModelScope.launch {
            try {
                // Collecting inside viewModelScope keeps each emission on the main thread, which
                // the direct .value writes below need.
                searchRepository.getSearchHistory().collect {
                    when (it) {
                        is RequestStatus.Waiting -> {
                            _isLoadingSearchHistory.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoadingSearchHistory.value = false
                            searchHistoryResponse.value = it.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingSearchHistory.value = false
                            _errorMessage.value = it.message
                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                // Covers exceptions thrown while collecting the flow; only the message is set, so
                // errorData keeps any body left by an earlier Error.
                _isLoadingSearchHistory.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    fun getSearch(query: String) {
        viewModelScope.launch {
            try {
                searchRepository.getSearch(query)
                    .collect {
                        when (it) {
                            is RequestStatus.Waiting -> {
                                _isLoading.value = true
                            }

                            is RequestStatus.Success -> {
                                _isLoading.value = false
                                searchResponse.value = it.data
                            }

                            is RequestStatus.Error -> {
                                _isLoading.value = false
                                _errorMessage.value = it.message
                                _errorDataResponse.value = it.errorBody
                            }
                        }
                    }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    fun deleteSearchHistory(query: String?) {
        viewModelScope.launch {
            try {
                searchRepository.deleteSearchHistory(query)
                    .collect {
                        when (it) {
                            is RequestStatus.Waiting -> _isLoading.value = true
                            is RequestStatus.Success -> {
                                _isLoading.value = false
                                deleteSearchHistoryResponse.value = it.data
                            }

                            is RequestStatus.Error -> {
                                _isLoading.value = false
                                _errorMessage.value = it.message
                                _errorDataResponse.value = it.errorBody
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
