/*
 * Shows a mutable list of email strings, one per row, each bound to the row's text view. clear and
 * add change that list in place and then make the RecyclerView rebind every row.
 */
package com.garneria.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garneria.android.R

/**
 * items is the caller's own list, so changes made through clear and add are seen by the caller as
 * well.
 */
class SwipeAdapter(private val items: MutableList<String>, val context: Context) : RecyclerView.Adapter<SwipeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_swipe_button_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * notifyDataSetChanged redraws every row instead of animating individual changes.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to the end with no duplicate check.
     */
    fun add(email: String) {
        items.add(email)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val linkedAccountEmail: TextView = itemView
            .findViewById(R.id.linkedAccountEmail)

        fun bind(email: String) {
            linkedAccountEmail.text = email
        }

    }

}
