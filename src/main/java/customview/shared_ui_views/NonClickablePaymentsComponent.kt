/*
 * Lists payments as read-only rows. It uses the same component binding as the clickable trade
 * version, but inflates payment_batch_payment_item rows and sets no click listener. setPayments
 * must be called to fill it. Each call clears the container first, then adds one row per payment
 * that has a beneficiary and shows the container, or hides it when the list is empty.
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
import com.garneria.android.databinding.ClickablePaymentsComponentBinding

import helpers.FormatAmountAndCurrencyHelper
import helpers.GetImageHelpers

class NonClickablePaymentsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ClickablePaymentsComponentBinding

    init {
        orientation = VERTICAL
        binding = ClickablePaymentsComponentBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setPayments(payments: List<Payment>) {
        // Clean up the dynamic view so we don't keep adding the same payments with new data
        binding.dynamicPaymentsView.removeAllViews()

        if(payments.isEmpty()) {
            binding.dynamicPaymentsView.visibility = GONE
            return
        }

        val inflater = LayoutInflater.from(context)

        // index counts every payment, including those skipped for a null beneficiary, so it
        // matches positions in the input list rather than in the container.
        payments.forEachIndexed { index, payment ->
            payment.beneficiary?.let { beneficiary ->
                val paymentView =
                    inflater.inflate(R.layout.payment_batch_payment_item, binding.dynamicPaymentsView, false)

                val image = paymentView.findViewById<ImageView>(R.id.tradePaymentAccountTypeImage)
                val nickname = paymentView.findViewById<TextView>(R.id.tradePaymentBeneficiaryNickname)
                val amount = paymentView.findViewById<TextView>(R.id.tradePaymentAllocatedAmount)
                val divider = paymentView.findViewById<View>(R.id.tradePaymentDividerView)

                // A beneficiary with a null type throws here, so every payment with a beneficiary
                // must carry one.
                val beneficiaryAccountType = beneficiary.type!!

                // The icon depends on the account type and on whether the payment has a
                // pendingApproval; the tint is then applied over it.
                image.setImageResource(GetImageHelpers.getAccountTypeImage(beneficiaryAccountType, payment.pendingApproval != null))
                image.setColorFilter(ContextCompat.getColor(context, R.color.primaryColorAlt))
                nickname.text = beneficiary.nickname

                val beneficiaryCurrency = beneficiary.currency ?: ""

                amount.text = FormatAmountAndCurrencyHelper.formatAmount(payment.amount, beneficiaryCurrency)

                divider.visibility = if (index == payments.lastIndex)  View.GONE else View.VISIBLE

                binding.dynamicPaymentsView.addView(paymentView)
            }
        }

        binding.dynamicPaymentsView.visibility = VISIBLE
    }
}
