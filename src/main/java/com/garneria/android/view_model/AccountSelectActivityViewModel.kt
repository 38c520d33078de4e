/*
 * Backs an account selection screen. It asks AccountRepository for the account list or for the
 * deletion of one account, collects the returned flow in viewModelScope, and turns each
 * RequestStatus into LiveData updates. Both operations share one loading flag and one error
 * message, so the request that emitted last decides their values. A Waiting status sets loading to
 * true, and Success or Error sets it back to false.
 */
package com.garneria.android.view_model

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.AccountItem
import com.garneria.android.data.AccountResponse
import com.garneria.android.data.DeleteAccountBody
import com.garneria.android.repository.AccountRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class AccountSelectActivityViewModel(private val accountRepository: AccountRepository, val application: Application) : ViewModel() {

    /**
     * Starts as false, so observers see a not-loading state before any request runs.
     */
    private val _isLoading = MutableLiveData<Boolean>().apply {
        value = false
    }

    private val _errorMessage = MutableLiveData<String>()
    private val accounts : MutableLiveData<List<AccountItem>> = MutableLiveData()
    private val _errorDataDeleteAccount = MutableLiveData<ResponseBody>()
    private val _deleteResponse = MutableLiveData<Any>()

    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String> get() = _errorMessage
    val accountsData : MutableLiveData<List<AccountItem>> get() = accounts

    /**
     * Each call launches a new collection, so repeated calls run side by side and all write the
     * same LiveData. Collection stops when the ViewModel is cleared and viewModelScope is
     * cancelled.
     */
    fun getAccounts(){
            viewModelScope.launch {
                val flow = accountRepository.getAccounts()
                flow.collect(object: FlowCollector<RequestStatus<AccountResponse>>{
                    override suspend fun emit(value: RequestStatus<AccountResponse>) {
                        when(value){
                            is RequestStatus.Waiting ->{
                                _isLoading.value = true
                            }
                            is RequestStatus.Success ->{
                                _isLoading.value = false
                                // When Success carries a null body, the null-aware call stores
                                // null and replaces any earlier list.
                                accounts.value = value.data?.data
                            }
                            is RequestStatus.Error ->{
                                _isLoading.value = false
                                // The template turns a null message into the text "null".
                                _errorMessage.value = "${value.message}"
                            }
                        }
                    }

                })
            }
    }

    val errorDataDeleteAccount: LiveData<ResponseBody> get() = _errorDataDeleteAccount
    val deleteResponse = _deleteResponse
    /**
     * Hands accountUUID and body to the repository unchanged. The outcome lands either in
     * deleteResponse or in the shared error message plus errorDataDeleteAccount.
     */
    fun deleteAccount(accountUUID: String, body: DeleteAccountBody){
        viewModelScope.launch {
            val flow = accountRepository.deleteAccount(accountUUID, body)
            flow.collect(object : FlowCollector<RequestStatus<Any>>{
                override suspend fun emit(value: RequestStatus<Any>) {
                    when(value){
                        is RequestStatus.Waiting ->{
                            _isLoading.value = true
                        }
                        is RequestStatus.Success ->{
                            _isLoading.value = false
                            _deleteResponse.value = value.data
                        }
                        is RequestStatus.Error ->{
                            _isLoading.value = false
                            _errorMessage.value = "${value.message}"
                            // Keeps the raw error body beside the shared message for observers of
                            // errorDataDeleteAccount.
                            _errorDataDeleteAccount.value = value.errorBody
                        }
                    }
                }
            })
        }
    }
}
