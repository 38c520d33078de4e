/*
 * Shows a list of file-name strings in a RecyclerView, one row per string, and passes the tapped
 * row's string to the click callback. The adapter keeps the list it was given, so clear and add
 * change the caller's list and then redraw every row.
 */
package com.garneria.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R

class AttachmentAdapterV1(
    private val items: MutableList<String>,
    val context: Context,
    private val onItemClick: (String) -> Unit // Function to handle click
) : RecyclerView.Adapter<AttachmentAdapterV1.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.attachment_document_adapter_swipe_layout_v1, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val email = items[position]
        holder.bind(email)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }


    /**
     * Appends at the end, then refreshes the whole list instead of only the new position.
     */
    fun add(email: String) {
        items.add(email)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val attachmentFileName: TextView = itemView.findViewById(R.id.attachmentFileName)

        fun bind(fileName: String) {

            attachmentFileName.text = fileName

            // The listener is set again on every bind, so a recycled row reports the name it
            // currently shows, not the one it was created with.
            itemView.setOnClickListener {
                onItemClick(fileName) // Handle the click with the correct item
            }

        }
    }

}
