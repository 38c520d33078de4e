/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it each time invoke runs
 * rather than at construction.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TwoFactorAuthSetupActivityInitializeViewModel1(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
