/*
 * Turns the repository's broker-account request stream into three LiveData values a screen can
 * observe: a loading flag, an error message and the account array. Each getBrokerAccounts call
 * starts its own collection, which updates these values as each status arrives.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.BrokerAccount
import com.garneria.android.repository.AccountRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch

class ActivatedPartnersActivityViewModel(
    private val accountRepository: AccountRepository
) : ViewModel() {

    /**
     * A loading state indicator
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * An error message indicator
     */
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    /**
     * Expose the brokerAccounts data if found
     */
    private val _brokerAccount = MutableLiveData<Array<BrokerAccount>?>()
    val brokerAccountsData: MutableLiveData<Array<BrokerAccount>?>
        get() = _brokerAccount

    /**
     * Make the call to get the broker accounts of the given account
     */
    fun getBrokerAccounts(accountUUID: String) {
        // The collection runs in viewModelScope and stops when the ViewModel is cleared; a second
        // call does not cancel an earlier collection that is still running.
        viewModelScope.launch {
            // Values are assigned with .value, which works here because viewModelScope runs on the
            // main thread; a status of any other type leaves all three values unchanged.
            accountRepository.getBrokerAccount(accountUUID).collect { status ->
                if (status is RequestStatus.Waiting) {
                    _isLoading.value = true
                } else if (status is RequestStatus.Success) {
                    _isLoading.value = false
                    // The loading flag is cleared before the data is set, so its observers see
                    // loading end first; if the payload or its inner data is null, the array
                    // becomes null.
                    _brokerAccount.value = status.data?.data
                } else if (status is RequestStatus.Error) {
                    _isLoading.value = false
                    // The new message replaces any earlier one, and previously loaded accounts
                    // stay as they were.
                    _errorMessage.value = status.message
                }
            }
        }
    }
}
