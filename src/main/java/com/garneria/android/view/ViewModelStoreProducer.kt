/*
 * Supplies the ViewModelStore for a view model from either an activity or a lazily resolved store
 * owner, whichever constructor provided.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer private constructor(
    private val activity: ComponentActivity?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>?
) : Function0<ViewModelStore> {
    constructor(activity: ComponentActivity) : this(activity, null)

    constructor(ownerDelegate: Lazy<ViewModelStoreOwner>) : this(null, ownerDelegate)

    override fun invoke(): ViewModelStore {
        // Exactly one source is set by the constructors, so the Lazy owner is resolved only when
        // no activity was given.
        return activity?.viewModelStore ?: ownerDelegate!!.value.viewModelStore
    }
}
