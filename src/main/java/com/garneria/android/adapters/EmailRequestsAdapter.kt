/*
 * Binds a list of beneficiary email requests to ListView rows, each showing the email, its
 * creation date and a sent or re-sent label. getView reuses convertView when one is offered and
 * formats created_at through formatDeliveryDate.
 */
package com.garneria.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.garneria.android.R
import com.garneria.android.data.BeneficiaryEmailRequest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class EmailRequestsAdapter(
    private val context: Context,
    private val emailRequests: List<BeneficiaryEmailRequest>
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return emailRequests.size
    }

    override fun getItem(position: Int): Any {
        return emailRequests[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View = convertView ?: inflater.inflate(R.layout.request_email_item, parent, false)

        val emailRequest = getItem(position) as BeneficiaryEmailRequest
        val dateTextView: TextView = view.findViewById(R.id.requestEmailSentDate)
        val emailResTextView: TextView = view.findViewById(R.id.requestEmailValue)
        val emailSentText: TextView = view.findViewById(R.id.requestEmailSentOnText)

        dateTextView.text = formatDeliveryDate(emailRequest.created_at)
        emailResTextView.text = emailRequest.email
        // Only the last row is labelled sent_on1 and every earlier row gets re_sent_on, so the
        // list order decides which request counts as the original send.
        if (position == this.count - 1) {
            emailSentText.text = context.getString(R.string.sent_on1)
        } else {
            emailSentText.text = context.getString(R.string.re_sent_on)
        }
        return view
    }

    /**
     * Turns a yyyy-MM-dd value into d MMM yyyy in the default locale, dropping the leading zero of
     * the day and naming the month. parse reads only the leading date, so any text after it is
     * ignored; null input or an unparseable string yields an empty string.
     */
    private fun formatDeliveryDate(deliveryDate: String?): String {
        return try {
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val targetFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
            val date = deliveryDate?.let { sourceFormat.parse(it) }
            date?.let { targetFormat.format(it) } ?: ""
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }
}
