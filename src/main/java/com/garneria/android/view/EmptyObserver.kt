/*
 * A single shared LiveData observer that ignores every value it receives, null included.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer

internal object EmptyObserver : Observer<Any?> {
    override fun onChanged(t: Any?) = Unit
}
