/*
 * Supplies the ViewModelProvider.Factory for a view model owned either by an activity or by a
 * fragment's lazily resolved store owner. For an activity, its own default factory is used. For a
 * fragment, the owner's default factory is preferred and the fragment's is the fallback.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer private constructor(
    private val activity: ComponentActivity?,
    private val fragment: Fragment?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>?
) : Function0<ViewModelProvider.Factory> {
    /**
     * Activity form: invoke returns at its first line.
     */
    constructor(activity: ComponentActivity) : this(activity, null, null)

    constructor(fragment: Fragment, ownerDelegate: Lazy<ViewModelStoreOwner>) : this(null, fragment, ownerDelegate)

    override fun invoke(): ViewModelProvider.Factory {
        // Only the activity form sets this, and the fragment form then relies on both
        // ownerDelegate and fragment being non-null.
        activity?.let { return it.defaultViewModelProviderFactory }
        val owner = ownerDelegate!!.value
        // Resolving the Lazy here fetches the owner on first use. An owner without a default
        // factory falls back to the fragment's.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment!!.defaultViewModelProviderFactory
    }
}
