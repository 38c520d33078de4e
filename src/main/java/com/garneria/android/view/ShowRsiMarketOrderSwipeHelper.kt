/*
 * Adds one delete button under each swiped row of the RSI market order list. The button uses the
 * trash icon, the error text color and a red background. A click on it is handled by
 * UnderlayDeleteClickListener for the activity.
 */
package com.garneria.android.view

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.adapters.SwipeHelper

class ShowRsiMarketOrderSwipeHelper(private val hostActivity: ShowRsiMarketOrderActivity, recyclerView: RecyclerView,
    private val activity: ShowRsiMarketOrderActivity) :
    SwipeHelper(hostActivity, recyclerView) {
    /**
     * When underlayButtons is null, no button is added.
     */
    override fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        underlayButtons: MutableList<UnderlayButton>?
    ) {
        val icon: Drawable? = ContextCompat.getDrawable(
                hostActivity,
                R.drawable.trash_remove
            )

        underlayButtons?.add(
            UnderlayButton(
                icon!!,
                activity.getColor(R.color.errorText),
                ContextCompat.getDrawable(
                    hostActivity, R.drawable.red_button_background_no_radius_left
                ),
                UnderlayDeleteClickListener(activity)
            )
        )
    }

}
