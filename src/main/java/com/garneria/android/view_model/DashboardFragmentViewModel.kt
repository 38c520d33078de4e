/*
 * Keeps only a reference to the Application and defines no state or methods.
 */
package com.garneria.android.view_model

import android.app.Application

import androidx.lifecycle.ViewModel

class DashboardFragmentViewModel(
    val application: Application
) : ViewModel() {
   
}
