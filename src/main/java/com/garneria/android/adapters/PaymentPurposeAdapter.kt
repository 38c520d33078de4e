/*
 * Lists payment purposes in a RecyclerView with a search filter. filter stores the query, keeps
 * the purposes whose description contains it regardless of case, and rebinds all rows. bind then
 * uses the same stored query to show or hide each row's circle. Every description must be
 * non-null, because both methods use !! and would throw on null.
 */
package com.garneria.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.garneria.android.R
import com.garneria.android.data.PaymentPurpose

class PaymentPurposeAdapter(private val paymentPurposes: List<PaymentPurpose>) :
    RecyclerView.Adapter<PaymentPurposeAdapter.PaymentPurposeViewHolder>() {
    private var filteredPaymentPurposes: List<PaymentPurpose> = paymentPurposes
    private var onItemClickListener: ((PaymentPurpose) -> Unit)? = null
    /**
     * Last query given to filter, which bind reads, so rows bound after a filter are marked
     * against that query.
     */
    private var query: String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentPurposeViewHolder {


        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.payment_purpose_item, parent, false)
        return PaymentPurposeViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentPurposeViewHolder, position: Int) {
        if (position < filteredPaymentPurposes.size) {
            holder.bind(filteredPaymentPurposes[position])

        }
    }

    override fun getItemCount(): Int = filteredPaymentPurposes.size


    inner class PaymentPurposeViewHolder(itemView: View) : ViewHolder(itemView) {
        private val imageViewCircle: ImageView =
            itemView.findViewById(R.id.imageViewCircle)

        private val textViewPaymentPurpose: TextView =
            itemView.findViewById(R.id.textViewPaymentPurpose)


        fun bind(paymentPurpose: PaymentPurpose) {
            textViewPaymentPurpose.text = paymentPurpose.description
            imageViewCircle.visibility =
                if (paymentPurpose.description!!.contains(query, true)) View.VISIBLE else View.GONE
            // Set on every bind, so a recycled row reports the purpose it now shows.
            itemView.setOnClickListener {
                onItemClickListener?.invoke(paymentPurpose)
            }
        }

    }

    fun setOnItemClickListener(listener: (PaymentPurpose) -> Unit) {
        onItemClickListener = listener
    }

    fun filter(query: String) {
        this.query = query
        // A blank query is not special-cased, so "  " keeps only descriptions that contain two
        // spaces.
        filteredPaymentPurposes = paymentPurposes.filter {
            it.description!!.contains(query, ignoreCase = true)
        }
        notifyDataSetChanged()
    }


}
