/*
 * Holds the last navigation choice for the add-recipient flow, so screens sharing this ViewModel
 * can observe it and move to bank details or email entry.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AddRecipientSharedViewModel : ViewModel() {

    sealed class NavigationEvent {
        object GoToBankDetails : NavigationEvent()
        object GoToEmail : NavigationEvent()
    }


    /**
     * LiveData keeps the last event, so a new observer receives it again.
     */
    private val _navigationEvent = MutableLiveData<NavigationEvent>()
    val navigationEvent: LiveData<NavigationEvent> = _navigationEvent
    fun onBankDetailsClicked() {
        _navigationEvent.value = NavigationEvent.GoToBankDetails
    }

    fun onEmailClicked(){
        _navigationEvent.value = NavigationEvent.GoToEmail

    }

}
