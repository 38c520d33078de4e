/*
 * Holds two LiveData values for several screens to share; the refresh flag starts true.
 */
package com.garneria.android.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel() {
    val shouldRefreshDashboardTab = MutableLiveData<Boolean>(true)
    /**
     * No initial value, so it reads null until a screen sets a tab.
     */
    val selectedTabIndex = MutableLiveData<Int>()
}
