/*
 * Supplies CreationExtras for creating a ViewModel: the producer's result when a producer is
 * given, otherwise the activity's default creation extras.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class TwoFactorAuthSetupActivityInitializeViewModel3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
