/*
 * Builds the swipe underlay for document rows. Whenever SwipeHelper asks for buttons, it adds one
 * delete button with a trash icon, error colour and red background. That button's listener is
 * bound to the single document given at construction, not to the swiped row.
 */
package com.garneria.android.view

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.adapters.SwipeHelper
import com.garneria.android.data.TradeDocument

class DocumentSwipeHelper(
    private val activity: ShowPaymentActivity,
    view: RecyclerView,
    private val document: TradeDocument
) : SwipeHelper(activity, view) {

    override fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder?,
        underlayButtons: MutableList<UnderlayButton>?
    ) {
        val deleteIcon = ContextCompat.getDrawable(activity, R.drawable.trash_remove)

        // If the list is null, nothing is added.
        underlayButtons?.add(
            UnderlayButton(
                deleteIcon!!,
                activity.getColor(R.color.errorText),
                ContextCompat.getDrawable(activity, R.drawable.red_button_background_no_radius_left),
                DeleteDocumentClickListener(activity, document)
            )
        )
    }
}
