/*
 * Builds the same kind of payment rows as the trade component but hands each click to the caller
 * instead of starting an activity. setPayments clears the container, inflates one row per payment
 * that has a beneficiary, fills in icon, nickname and amount, and wires each row to onClick.
 * Calling it again replaces all earlier rows and listeners. The divider check searches the list
 * for the last payment with a beneficiary, which always exists once a row is being built, and
 * compares by identity.
 */
package customview.shared_ui_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garneria.android.R
import com.garneria.android.data.Payment
import com.garneria.android.databinding.ClickablePaymentsComponentV1Binding

import helpers.FormatAmountAndCurrencyHelper
import helpers.GetImageHelpers

class ClickablePaymentsComponentV1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ClickablePaymentsComponentV1Binding

    init {
        orientation = VERTICAL
        binding = ClickablePaymentsComponentV1Binding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * When a row is tapped, onClick runs on the main thread and receives that row's payment
     * together with the batchUuid given to this call.
     */
    fun setPayments(payments: List<Payment>, batchUuid: String, onClick: (payment: Payment, batchUuid: String) -> Unit) {
        binding.dynamicPaymentsView.removeAllViews()

        // An empty list hides the container; a list whose payments all lack a beneficiary leaves
        // it visible but empty.
        if(payments.isEmpty()) {
            binding.dynamicPaymentsView.visibility = GONE
            return
        }

        val inflater = LayoutInflater.from(context)

        payments.forEach { payment ->
            payment.beneficiary?.let { beneficiary ->
                val paymentView =
                    inflater.inflate(R.layout.same_currency_trade_payment_item, binding.dynamicPaymentsView, false)

                val image = paymentView.findViewById<ImageView>(R.id.tradePaymentAccountTypeImage)
                val nickname = paymentView.findViewById<TextView>(R.id.tradePaymentBeneficiaryNickname)
                val amount = paymentView.findViewById<TextView>(R.id.tradePaymentAllocatedAmount)
                val divider = paymentView.findViewById<View>(R.id.tradePaymentDividerView)

                // A null beneficiary type throws here and aborts the loop, leaving only the rows
                // added so far.
                val beneficiaryAccountType = beneficiary.type!!

                image.setImageResource(GetImageHelpers.getAccountTypeImage(beneficiaryAccountType, payment.pendingApproval != null))
                image.setColorFilter(ContextCompat.getColor(context, R.color.primaryColorAlt))
                nickname.text = beneficiary.nickname

                val beneficiaryCurrency = beneficiary.currency ?: ""

                amount.text = FormatAmountAndCurrencyHelper.formatAmount(payment.amount, beneficiaryCurrency)

                // Every shown row except the last one with a beneficiary shows its divider.
                divider.visibility = if (payment === payments.last { it.beneficiary != null }) View.GONE else View.VISIBLE

                // The lambda captures this row's payment, so each tap reports its own payment even
                // after the loop has ended.
                paymentView.setOnClickListener {
                    onClick(payment, batchUuid)
                }

                binding.dynamicPaymentsView.addView(paymentView)
            }
        }

        binding.dynamicPaymentsView.visibility = VISIBLE
    }
}
