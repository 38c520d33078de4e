package com.garneria.android.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Starts false, so no dot shows until something sets it true.
 */
class DashboardTabSharedViewModel: ViewModel() {

    /** whether to show a dot on the recipients tab */
    val shouldShowRecipientsDot = MutableLiveData(false)

}
