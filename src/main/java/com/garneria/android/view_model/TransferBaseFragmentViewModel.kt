package com.garneria.android.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.UserResponse
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

/**
 * Loads the user for the Transfer and Transactions tab hosts, which build their tabs from its flags.
 */
class TransferBaseFragmentViewModel(private val userRepository: UserRepository) : ViewModel() {
    val userData = MutableLiveData<UserResponse?>()

    fun getUser() {
        viewModelScope.launch {
            userRepository.getUser().collect {
                if (it is RequestStatus.Success) {
                    userData.value = it.data?.data
                }
            }
        }
    }
}
