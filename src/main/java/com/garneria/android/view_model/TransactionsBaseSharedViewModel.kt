package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped: other screens of HomeActivity choose the tab that TransactionsBaseFragment shows.
 */
class TransactionsBaseSharedViewModel : ViewModel() {
    private val _selectedTab = MutableLiveData<Int>()
    val selectedTab: LiveData<Int> = _selectedTab

    fun setTab(index: Int) {
        _selectedTab.value = index
    }
}
