/*
 * A ViewModel subclass that adds no state or methods of its own.
 */
package com.garneria.android.view

import androidx.lifecycle.ViewModel

class ApprovalsViewModel : ViewModel(){
}
