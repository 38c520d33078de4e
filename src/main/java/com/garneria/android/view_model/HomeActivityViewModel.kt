/*
 * Loads home-screen data from six repositories and exposes each result through LiveData for the UI
 * to observe: the user, a recent-activities count, refer-and-earn details, push subscriptions,
 * notification settings, and search and search history. Every fetch method launches a coroutine in
 * viewModelScope and collects the repository's flow of RequestStatus values. It maps Waiting,
 * Success and Error onto a loading flag, a result holder, and the shared error message and error
 * body. Loading flags are shared by groups of calls, and the error holders are shared by every
 * call, so each holds whatever the most recent emission wrote. Calls may come in any order and any
 * number of times, and each one starts its own collection.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.DeviceSubscriptionsResponse
import com.garneria.android.data.GetRecentActivitiesCountResponse
import com.garneria.android.data.NotificationSettingsResponse
import com.garneria.android.data.DeviceSubscription as PushNotificationSubscribeRequest
import com.garneria.android.data.ReferEarnResponse
import com.garneria.android.data.SearchHistoryResponse
import com.garneria.android.data.SearchResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.NotificationSettingsRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.RecentActivitiesRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.repository.SearchRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * Has no no-argument constructor, so creating it through ViewModelProvider needs a factory that
 * supplies all six repositories.
 */
class HomeActivityViewModel(
    private val userRepository: UserRepository,
    private val recentActivitiesRepository: RecentActivitiesRepository,
    private val referAndEarnRepository: ReferAndEarnRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    private val searchRepository: SearchRepository
) : ViewModel() {

    /**
     * Shared by getUser, getRecentActivitiesCount, getReferAndEarn and getNotificationSettings. It
     * is a plain true/false rather than a counter, so if two of these overlap, the first to finish
     * sets it to false while the other is still waiting.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Written by every request, either with the message from an Error or with the fixed text from
     * a caught exception. It keeps its value until clearErrorMessage or a later failure replaces
     * it.
     */
    private val _errorMessage = MutableLiveData<String?>()
    /**
     * Holds the body of the most recent RequestStatus.Error. The exception path leaves it
     * untouched, so it can still hold an earlier failure's body while errorMessage shows the fixed
     * text.
     */
    private val _errorDataResponse: MutableLiveData<ResponseBody?> =
        MutableLiveData<ResponseBody?>()

    /**
     * Holds the inner payload of the user response, because Success unwraps it.data?.data. It
     * becomes null when the outer data is null.
     */
    val userData = MutableLiveData<UserResponse?>()

    val recentActivitiesCountResponse =
        MutableLiveData<GetRecentActivitiesCountResponse?>()

    /**
     * Kept private and reached only through getReferAndEarnResponse.
     */
    private val referEarnResponse =
        MutableLiveData<ReferEarnResponse>()

    /**
     * Shared by both push-notification calls. Unlike the other flags it gets no value in init, so
     * it holds nothing until the first Waiting emission.
     */
    private val _isLoadingPushNotifications = MutableLiveData<Boolean>()
    val deviceSubscriptionsResponse = MutableLiveData<DeviceSubscriptionsResponse?>()
    /**
     * Typed Any? because the subscribe call's Success payload is stored exactly as received.
     */
    private val subscribeToPushNotificationsResponse = MutableLiveData<Any?>()
    val notificationSettingsResponse = MutableLiveData<NotificationSettingsResponse?>()

    /**
     * Shared by getSearch and deleteSearchHistory, so a delete in progress shows the same loading
     * state as a search.
     */
    private val _isLoadingSearch = MutableLiveData<Boolean>()
    val searchHistoryResponse = MutableLiveData<SearchHistoryResponse?>()
    /**
     * Driven only by getSearchHistory, separately from the search flag.
     */
    private val _isLoadingSearchHistory = MutableLiveData<Boolean>()
    val searchResponse = MutableLiveData<SearchResponse?>()
    val deleteSearchHistoryResponse = MutableLiveData<SearchHistoryResponse?>()

    // Public getters
    val isLoading: LiveData<Boolean> get() = _isLoading
    /**
     * A read-only view, so observers reset the message through clearErrorMessage instead of
     * writing it.
     */
    val errorMessage: LiveData<String?> get() = _errorMessage
    /**
     * Exposed as MutableLiveData, so callers can also write to the error-body holder.
     */
    val errorData: MutableLiveData<ResponseBody?>
        get() = _errorDataResponse

    /**
     * Seeds three flags with false so that observers get a definite value on first observation
     * instead of nothing until a request starts.
     */
    init {
        _isLoading.value = false
        _isLoadingSearch.value = false
        _isLoadingSearchHistory.value = false
    }

    /**
     * Example: the repository emits Waiting and then Success(body). isLoading goes true and then
     * false, and userData receives body.data. viewModelScope runs on the main dispatcher, so
     * assigning .value directly here is allowed.
     */
    fun getUser() {
        viewModelScope.launch {
            try {
                // collect suspends until the repository's flow completes and handles each emission
                // in order, so one call can pass through several states.
                userRepository.getUser().collect {
                    when (it) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            userData.value = it.data?.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = it.message
                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                // Reached only when collection throws instead of emitting Error. It resets the
                // loading flag so the spinner does not stay on, and it does not change errorData.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Clears only the message. The error body in errorData is kept.
     */
    fun clearErrorMessage() {
        _errorMessage.value = null
    }

    /**
     * Handles Waiting, Success and Error the same way as getUser, but stores the whole Success
     * payload without unwrapping it.
     */
    fun getRecentActivitiesCount() {
        viewModelScope.launch {
            try {
                recentActivitiesRepository.getRecentActivitiesCount().collect {
                    when (it) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true // Show loading
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false // Hide loading
                            recentActivitiesCountResponse.value = it.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false // Hide loading
                            _errorMessage.value = it.message // Show error message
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

    /**
     * Returns the holder itself rather than a read-only LiveData view.
     */
    fun getReferAndEarnResponse(): MutableLiveData<ReferEarnResponse> {
        return referEarnResponse
    }

    /**
     * Uses the general isLoading flag, so its loading state mixes with getUser and the other calls
     * that share it.
     */
    fun getReferAndEarn() {
        viewModelScope.launch {
            try {
                referAndEarnRepository.getReferAndEarn().collect {
                    when (it) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true // Show loading
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false // Hide loading
                            referEarnResponse.value = it.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false // Hide loading
                            _errorMessage.value = it.message // Show error message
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

    /**
     * Uses the push-notification flag instead of isLoading, so it does not affect the general
     * spinner. Its errors still go to the shared error holders.
     */
    fun getPushNotificationsSubscriptions(){
        viewModelScope.launch {
            try {
                pushNotificationsRepository.getPushNotificationsSubscriptions().collect{
                    when (it) {
                        is RequestStatus.Waiting -> {
                            _isLoadingPushNotifications.value = true // Show loading
                        }

                        is RequestStatus.Success -> {
                            _isLoadingPushNotifications.value = false // Hide loading
                            deviceSubscriptionsResponse.value = it.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingPushNotifications.value = false // Hide loading
                            _errorMessage.value = it.message // Show error message
                            _errorDataResponse.value = it.errorBody
                        }
                    }

                }
            } catch (e: Exception) {
                _isLoadingPushNotifications.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Forwards request unchanged. Each call starts a separate collection, so rapid repeated calls
     * can finish in any order, and the last Success to arrive is what remains stored.
     */
    fun subscribeToPushNotifications(request : PushNotificationSubscribeRequest){
        viewModelScope.launch {
            try {
                pushNotificationsRepository.subscribeToPushNotifications(request).collect{
                    when (it) {
                        is RequestStatus.Waiting -> {
                            _isLoadingPushNotifications.value = true // Show loading
                        }

                        is RequestStatus.Success -> {
                            _isLoadingPushNotifications.value = false // Hide loading
                            subscribeToPushNotificationsResponse.value = it.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingPushNotifications.value = false // Hide loading
                            _errorMessage.value = it.message // Show error message
                            _errorDataResponse.value = it.errorBody
                        }
                    }

                }
            } catch (e: Exception) {
                _isLoadingPushNotifications.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Also drives the general isLoading flag, so its result can overlap with the other calls that
     * share that flag.
     */
    fun getNotificationSettings(){
        viewModelScope.launch {
            try {
                notificationSettingsRepository.getNotificationSettings().collect{
                    when (it) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true // Show loading
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false // Hide loading
                            notificationSettingsResponse.value = it.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false // Hide loading
                            _errorMessage.value = it.message // Show error message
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
    // Public getter
    val isLoadingSearch: LiveData<Boolean> get() = _isLoadingSearch
    val isLoadingSearchHistory: LiveData<Boolean> get() = _isLoadingSearchHistory

    /**
     * The only call that changes isLoadingSearchHistory, and its result goes to
     * searchHistoryResponse.
     */
    fun getSearchHistory(){
        viewModelScope.launch {
            try {
                searchRepository.getSearchHistory().collect{ state ->
                    when (state) {
                        is RequestStatus.Waiting -> {
                            _isLoadingSearchHistory.value = true // Show loading
                        }

                        is RequestStatus.Success -> {
                            _isLoadingSearchHistory.value = false // Hide loading
                            searchHistoryResponse.value = state.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingSearchHistory.value = false // Hide loading
                            _errorMessage.value = state.message // Show error message
                            _errorDataResponse.value = state.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingSearchHistory.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Forwards query unchanged. Overlapping searches each write searchResponse when they finish.
     * Example: if a search for "ab" returns after a later search for "abc", the "ab" results are
     * what remain.
     */
    fun getSearch(query : String){
        viewModelScope.launch {
            try {
                searchRepository.getSearch(query).collect{
                    when (it) {
                        is RequestStatus.Waiting -> {
                            _isLoadingSearch.value = true // Show loading
                        }

                        is RequestStatus.Success -> {
                            _isLoadingSearch.value = false // Hide loading
                            searchResponse.value = it.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingSearch.value = false // Hide loading
                            _errorMessage.value = it.message // Show error message
                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingSearch.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * query may be null and is passed as-is. The result goes to deleteSearchHistoryResponse rather
     * than searchHistoryResponse, so this call does not update the stored history list.
     */
    fun deleteSearchHistory(query : String?){
        viewModelScope.launch {
            try {
                searchRepository.deleteSearchHistory(query).collect { state ->
                    when (state) {
                        is RequestStatus.Waiting -> {
                            _isLoadingSearch.value = true // Show loading
                        }

                        is RequestStatus.Success -> {
                            _isLoadingSearch.value = false // Hide loading
                            deleteSearchHistoryResponse.value = state.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingSearch.value = false // Hide loading
                            _errorMessage.value = state.message // Show error message
                            _errorDataResponse.value = state.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingSearch.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }
}
