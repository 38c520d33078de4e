/*
 * An Observer that accepts any value and does nothing with it.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer

internal object ValueNoOpObserver : Observer<Any?> {
    override fun onChanged(value: Any?) = Unit
}
