/*
 * Adds one red delete button under swiped rows of a RecyclerView through SwipeHelper, tied to the
 * TradeDocument passed in at construction. When the button is tapped and the network is available,
 * the activity's view model is asked to delete that document from the current trade. Otherwise the
 * activity's main view is swapped for its no-internet view.
 */
package com.garneria.android.view

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garneria.android.R
import com.garneria.android.adapters.SwipeHelper
import com.garneria.android.data.TradeDocument

import loaders.NetworkAvailabilityHelper

class DocumentsSwipeHelper(
    private val activity: TransferFundsActivity,
    view: RecyclerView,
    private val document: TradeDocument
) : SwipeHelper(activity, view) {
    override fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        underlayButtons: MutableList<UnderlayButton>?
    ) {
        // The !! below throws if this drawable resource cannot be loaded.
        val deleteDrawable = ContextCompat.getDrawable(
            activity, R.drawable.trash_remove
        )
        // If the list is null, no button is added and the call does nothing.
        underlayButtons?.add(
            UnderlayButton(
                deleteDrawable!!,
                activity.getColor(R.color.errorText),
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.red_button_background_no_radius_left
                ),
                object : UnderlayButtonClickListener {
                    override fun onClick(pos: Int) {
                        val isNetworkAvailable: Boolean =
                            NetworkAvailabilityHelper.isNetworkAvailable(activity)

                        if (isNetworkAvailable) {
                            // The uuid is set on the activity before the delete request starts;
                            // tradeUUID must already be non-null, or the !! throws.
                            activity.deletedDocumentUuid = document.uuid
                            activity.mViewModel.deleteTradeDocument(
                                activity.tradeUUID!!, document.uuid
                            )
                        } else {
                            // The view model is not called on this path, and nothing here restores
                            // the main view.
                            activity.mBinding.mainView.visibility = View.GONE
                            activity.mBinding.noInternetView.visibility = View.VISIBLE
                        }
                    }
                })
        )
    }
}
