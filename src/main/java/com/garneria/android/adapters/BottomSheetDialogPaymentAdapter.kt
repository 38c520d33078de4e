/*
 * Binds a list of Payment records to the rows of a bottom-sheet RecyclerView, one row per list
 * entry. onCreateViewHolder inflates a row, and PaymentViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the payment and its beneficiary. It uses
 * formatAmount for the amount, formatDateToString for lockedAt and getCurrencyImage for the flag.
 * Resources and the Context's package name are kept so flag drawables can be resolved by name.
 */
package com.garneria.android.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.Payment
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BottomSheetDialogPaymentAdapter(
    private val payments: List<Payment>,
    private val resources: Resources,
    private val context: Context
) : RecyclerView.Adapter<BottomSheetDialogPaymentAdapter.PaymentViewHolder>() {

    /**
     * Holds each row's view lookups so binding does not search the view tree again; every id must
     * exist in bottom_sheet_payment_item, or the non-null properties fail when the holder is
     * built.
     */
    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val paymentBeneficiaryAccountTypeIcon: ImageView = itemView.findViewById(R.id.paymentBeneficiaryAccountTypeIcon)
        val paymentBeneficiaryCurrencyFlag: ImageView = itemView.findViewById(R.id.paymentBeneficiaryCurrencyFlag)
        val paymentBeneficiaryCurrency: TextView = itemView.findViewById(R.id.paymentBeneficiaryCurrency)
        val beneficiaryNickname: TextView = itemView.findViewById(R.id.paymentBeneficiaryNickname)
        val paymentBeneficiaryAccountNumber: TextView = itemView.findViewById(R.id.paymentBeneficiaryAccountNumber)

        val paymentAmount: TextView = itemView.findViewById(R.id.paymentAmount)
        val paymentPaymentRef: TextView = itemView.findViewById(R.id.paymentPaymentRef)
        val paymentAllocationDate: TextView = itemView.findViewById(R.id.paymentAllocationDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_sheet_payment_item, parent, false)
        return PaymentViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = payments[position]
        val beneficiary = payment.beneficiary

        // A row whose beneficiary is null has its beneficiary fields cleared, so a recycled holder
        // shows nothing from the payment it last showed.
        if (beneficiary != null) {
            // Only the exact string "company" selects the business icon; any other type, null
            // included, gets the personal icon.
            if (beneficiary.type == "company" ) {
                holder.paymentBeneficiaryAccountTypeIcon.setImageResource(R.mipmap.business_account_icon)
            } else {
                holder.paymentBeneficiaryAccountTypeIcon.setImageResource(R.mipmap.personal_account_icon)
            }

            // A null currency yields a null drawable, which clears any flag left over from a
            // recycled row.
            val currencyFlag = beneficiary.currency?.let { getCurrencyImage(it) }
            holder.paymentBeneficiaryCurrencyFlag.setImageDrawable(currencyFlag)

            holder.paymentBeneficiaryCurrency.text = beneficiary.currency
            holder.beneficiaryNickname.text = beneficiary.nickname

            // Prefers the account number, then the IBAN, else hides the field; VISIBLE is set
            // again because a recycled holder may still be GONE from an earlier row.
            if (!beneficiary.accountNumber.isNullOrEmpty()) {
                holder.paymentBeneficiaryAccountNumber.visibility = View.VISIBLE
                holder.paymentBeneficiaryAccountNumber.text = beneficiary.accountNumber
            } else {
                if (!beneficiary.iban.isNullOrEmpty()) {
                    holder.paymentBeneficiaryAccountNumber.visibility = View.VISIBLE
                    holder.paymentBeneficiaryAccountNumber.text = beneficiary.iban
                } else {
                    holder.paymentBeneficiaryAccountNumber.visibility = View.GONE
                }
            }

            // trimEnd removes the trailing space left when currency is null, so 1234.5 shows as
            // "1,234.50", not "1,234.50 ".
            holder.paymentAmount.text = formatAmount(payment.amount, beneficiary.currency.orEmpty()).trimEnd()
            holder.paymentPaymentRef.text = payment.reference
            holder.paymentAllocationDate.text = formatDateToString(payment.lockedAt)
        } else {
            holder.paymentBeneficiaryAccountTypeIcon.setImageDrawable(null)
            holder.paymentBeneficiaryCurrencyFlag.setImageDrawable(null)
            holder.paymentBeneficiaryCurrency.text = ""
            holder.beneficiaryNickname.text = ""
            holder.paymentBeneficiaryAccountNumber.visibility = View.GONE
            holder.paymentAmount.text = formatAmount(payment.amount, "").trimEnd()
            holder.paymentPaymentRef.text = payment.reference
            holder.paymentAllocationDate.text = formatDateToString(payment.lockedAt)
        }
    }

    override fun getItemCount(): Int {
        return payments.size
    }

    /**
     * Uses US grouping and exactly two decimals whatever the device locale, then appends the
     * currency after one space: 1234.5 with "EUR" gives "1,234.50 EUR".
     */
    private fun formatAmount(amount: Double, currency: String): String {
        val formatter = NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
        return "${formatter.format(amount)} $currency"
    }

    /**
     * Parses a timestamp with milliseconds and a zone offset, such as one ending in ".000Z" or
     * ".000+02:00". It returns day, short month name and year in the device locale and time zone.
     * Null, blank or unparsable input gives an empty string, so the row shows no date instead of
     * failing.
     */
    private fun formatDateToString(dateInput: String?): String {
        if (dateInput.isNullOrBlank()) return ""

        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())

        return try {
            val date = inputFormat.parse(dateInput)
            date?.let { outputFormat.format(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Looks up a drawable named currency_ plus the code lowercased under Locale.ROOT, so "USD"
     * becomes currency_usd on any device language; getIdentifier returns 0 on no match, and the
     * drawable named flag is used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val resId = resources.getIdentifier(resName, "drawable", context.packageName)

        return if (resId != 0) {
            ResourcesCompat.getDrawable(resources, resId, null)
        } else {
            val defaultResId = resources.getIdentifier("flag", "drawable", context.packageName)
            ResourcesCompat.getDrawable(resources, defaultResId, null)
        }
    }
}
