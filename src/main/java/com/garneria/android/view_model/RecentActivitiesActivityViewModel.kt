/*
 * Both fetch methods launch a coroutine that collects a RequestStatus flow from the repository and
 * routes each status into LiveData. The count and the list have their own result streams but share
 * one loading flag and one error stream. If both requests overlap, the flag shows whichever flow
 * emitted last. The results are public MutableLiveData, so views can also write them, while
 * loading and error are exposed read-only.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.GetRecentActivitiesCountResponse
import com.garneria.android.data.GetRecentActivitiesResponse
import com.garneria.android.repository.RecentActivitiesRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

/**
 * Screen state of the recent-activities sheet: the outstanding count, then the list.
 */
class RecentActivitiesActivityViewModel(
    private val repository: RecentActivitiesRepository
) : ViewModel() {
    /**
     * No initial value, so observers are not called until the first Waiting arrives.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    private val _errorMessage = MutableLiveData<String?>()
    /**
     * Nullable so the Success payload is stored as it comes, null included.
     */
    val recentActivitiesData = MutableLiveData<GetRecentActivitiesResponse?>()
    val recentActivitiesCountResponse = MutableLiveData<GetRecentActivitiesCountResponse?>()

    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String?> get() = _errorMessage

    /**
     * Each call starts a new collection; calls made in a row run side by side, and the last
     * Success to arrive sets the count.
     */
    fun getRecentActivitiesCount() {
        viewModelScope.launch {
            repository.getRecentActivitiesCount().collect {
                when (it) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        recentActivitiesCountResponse.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // The message is passed on unchanged, null included, since this LiveData
                        // is nullable.
                        _errorMessage.value = it.message
                    }
                }
            }
        }
    }

    fun getRecentActivities() {
        viewModelScope.launch {
            repository.getRecentActivities().collect {
                when (it) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Replaces the whole list; no merge with earlier results.
                        recentActivitiesData.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = it.message
                    }
                }
            }
        }
    }
}
