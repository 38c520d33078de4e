/*
 * Returns the activity's ViewModelStore on each invoke, so a caller can delay reading it until
 * needed.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TwoFactorAuthSetupActivityInitializeViewModel2(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
