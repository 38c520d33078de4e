/*
 * Gives each swiped row of the RecyclerView one underlay button: a trash icon with the errorText
 * colour on a red background without left radius, whose taps go to an UnderlayButtonClickHandler
 * for the activity.
 */
package com.garneria.android.view

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garneria.android.R
import com.garneria.android.adapters.SwipeHelper

class UnderlaySwipeHelper(
    private val contextActivity: ShowRateMarketOrderActivity,
    view: RecyclerView,
    private val activity: ShowRateMarketOrderActivity
) : SwipeHelper(contextActivity, view) {
    override fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        underlayButtons: MutableList<UnderlayButton>?
    ) {
        val removeButton: Drawable? =
            ContextCompat.getDrawable(contextActivity, R.drawable.trash_remove)
        // Nothing is added if the list is null, and the trash drawable must resolve, since !!
        // throws when getDrawable returns null.
        underlayButtons?.add(UnderlayButton(
            removeButton!!,
            activity.getColor(R.color.errorText),
            ContextCompat.getDrawable(
                contextActivity,
                R.drawable.red_button_background_no_radius_left
            ),
            UnderlayButtonClickHandler(activity)
        ))
    }
}
