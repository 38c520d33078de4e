/*
 * Turns child attach events into item clicks: each attached child gets a click listener that finds
 * its holder and reports the adapter position to the callback. Detaching does nothing, so the
 * listener stays on recycled views.
 */
package com.garneria.android.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Attach Listener for Item Click
 * Forwards clicks on attached children of view type 0 or 1 to the listener
 */
class ItemClickAttachListener(private val recyclerView: RecyclerView, private val onItemClickListener: (position: Int) -> Unit) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // This replaces any click listener already on the view; the holder is looked up at click
        // time, so the position matches the current binding.
        view.setOnClickListener {
            val holder: RecyclerView.ViewHolder = recyclerView.getChildViewHolder(view)
            // NO_POSITION skips items being removed or not yet laid out; view types 0 and 1
            // exclude each other, so one click fires at most one callback.
            if (holder.adapterPosition != RecyclerView.NO_POSITION
                && holder.itemViewType == 0
            ) {
                onItemClickListener(holder.adapterPosition)
            }

            if (holder.adapterPosition != RecyclerView.NO_POSITION
                && holder.itemViewType == 1
            ) {
                onItemClickListener(holder.adapterPosition)
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {

    }
}
