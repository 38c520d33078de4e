/*
 * Declares a ViewModel with no state or methods of its own.
 */
package com.garneria.android.view

import androidx.lifecycle.ViewModel

class BalanceViewModel : ViewModel()
