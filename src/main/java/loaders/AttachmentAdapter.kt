/*
 * Shows a list of file names in a RecyclerView, one name per row, and passes the tapped name to
 * onItemClick. The adapter works on the same MutableList the caller passed in. clear and add
 * therefore change the caller's list too, and then redraw every row.
 */
package loaders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R

class AttachmentAdapter(
        private val items: MutableList<String>,
        val context: Context,
        private val onItemClick: (String) -> Unit
    ) : RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AttachmentAdapter.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.attachment_document_adapter_swipe_layout, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: AttachmentAdapter.ViewHolder,
            position: Int
        ) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val attachmentFileName: TextView = itemView.findViewById(
                R.id.attachmentFileName
            )

            fun bind(fileName: String) {

                this.attachmentFileName.text = fileName
                // The click handler is replaced on every bind, so a recycled row reports the name
                // it now shows rather than an earlier one.
                this.itemView.setOnClickListener {
                    onItemClick(fileName)
                }
            }
        }

        fun clear() {
            items.clear()
            // notifyDataSetChanged rebinds all rows, since this adapter tracks no item positions.
            notifyDataSetChanged()
        }

        fun add(email: String) {
            // New names go at the end and duplicates are kept, so the same name can appear twice.
            items.add(email)
            notifyDataSetChanged()
        }
    }
