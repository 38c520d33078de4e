/*
 * Holds one mutable pending-approvals count that any observer can read or set.
 */
package com.garneria.android.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ApprovalNotificationsSharedViewModel: ViewModel() {
    val pendingApprovalsCount = MutableLiveData<Int>()

}
