package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped: HomeActivity sets whether the dashboard's verification documents card shows,
 * after the documents screen returns; DashboardTabFragment observes it.
 */
class HomeActivityActionsSharedViewModel : ViewModel() {
    private val _isVerificationDocumentsVisible = MutableLiveData<Boolean>()
    val isVerificationDocumentsVisible: LiveData<Boolean> = _isVerificationDocumentsVisible

    fun setVerificationDocumentsVisibility(isVisible: Boolean) {
        _isVerificationDocumentsVisible.value = isVisible
    }
}
