/*
 * Sets a click listener on each child view as it attaches to the RecyclerView and reports the
 * clicked item's adapter position to the callback.
 */
package com.garneria.android.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickAttachStateListener(private val recyclerView: RecyclerView, private val onItemClickListener: (Int) -> Unit) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        view.setOnClickListener {
            // The holder is looked up on each click, not at attach, since a recycled view can be
            // bound to another position.
            val viewHolder = recyclerView.getChildViewHolder(view)

            // clicks are forwarded for both item view types
            if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                // Only view types 0 and 1 are forwarded; other types, and a holder with
                // NO_POSITION, produce no callback.
                if(viewHolder.itemViewType == 0){
                    onItemClickListener.invoke(viewHolder.adapterPosition)
                }
            }
            if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                if(viewHolder.itemViewType == 1){
                    onItemClickListener.invoke(viewHolder.adapterPosition)
                }
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        //NOOP
    }


}
