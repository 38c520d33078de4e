/*
 * Supplies CreationExtras for a view model lookup by calling the optional producer first, and
 * falls back to the activity's default extras when that producer is absent or returns null.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class EditRecipientApprovalActivityCreationExtrasProducer(private val extrasProducer: (() ->
		CreationExtras?)?, private val activity: ComponentActivity) : Function0<CreationExtras> {
	override fun invoke(): CreationExtras {
	    val producer = extrasProducer
	    if (producer != null) {
	        val result = producer()
	        if (result != null) {
	            return result
	        }
	    }
	    return activity.defaultViewModelCreationExtras
	}
}
