/*
 * Shows a vertical list of payment rows, one for each payment that has a beneficiary, and opens
 * ShowPaymentActivity for the tapped payment. The init block inflates the component layout into
 * this view. setPayments then rebuilds the rows inside its dynamicPaymentsView on every call, so
 * it can be called again with fresh data. Each row gets an account-type icon, the beneficiary
 * nickname and the formatted amount.
 */
package customview.shared_ui_views

import android.content.Context
import android.content.Intent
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
import com.garneria.android.view.ShowPaymentActivity

import helpers.FormatAmountAndCurrencyHelper
import helpers.GetImageHelpers

class ClickablePaymentsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ClickablePaymentsComponentBinding

    init {
        orientation = VERTICAL
        // Passing this as parent with attach set to true makes the inflated layout a child of this
        // LinearLayout, so dynamicPaymentsView lives inside the component.
        binding = ClickablePaymentsComponentBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }


    fun setPayments(payments: List<Payment>, tradeUUID: String) {
        // Clean up the dynamic view so we don't keep adding the same payments with new data
        binding.dynamicPaymentsView.removeAllViews()

        // An empty list leaves the container empty and hidden; the visibility line at the end
        // shows it again on the next non-empty call.
        if(payments.isEmpty()) {
            binding.dynamicPaymentsView.visibility = GONE
            return
        }

        val inflater = LayoutInflater.from(context)

        // Payments with a null beneficiary get no row; if every payment lacks one, the container
        // is still made visible but holds no children.
        payments.forEachIndexed { index, payment ->
            payment.beneficiary?.let { beneficiary ->
                val paymentView =
                    inflater.inflate(
                        R.layout.same_currency_trade_payment_item,
                        binding.dynamicPaymentsView,
                        false
                    )

                val image = paymentView.findViewById<ImageView>(R.id.tradePaymentAccountTypeImage)
                val nickname =
                    paymentView.findViewById<TextView>(R.id.tradePaymentBeneficiaryNickname)
                val amount =
                    paymentView.findViewById<TextView>(R.id.tradePaymentAllocatedAmount)
                val divider = paymentView.findViewById<View>(R.id.tradePaymentDividerView)

                // A beneficiary with a null type throws here and stops the rebuild, so every
                // payment with a beneficiary must carry a type.
                val beneficiaryAccountType = beneficiary.type!!

                // The second argument is true when the payment has a pendingApproval, so the
                // helper can pick a different icon for those payments.
                image.setImageResource(
                    GetImageHelpers.getAccountTypeImage(
                        beneficiaryAccountType,
                        payment.pendingApproval != null
                    )
                )
                image.setColorFilter(ContextCompat.getColor(context, R.color.primaryColorAlt))
                nickname.text = beneficiary.nickname

                val beneficiaryCurrency = beneficiary.currency ?: ""

                amount.text = FormatAmountAndCurrencyHelper.formatAmount(
                    payment.amount,
                    beneficiaryCurrency
                )

                // Only the row at the input list's last index hides its divider; for example, with
                // three payments only the third row hides it.
                divider.visibility = if (index == payments.lastIndex) View.GONE else View.VISIBLE

                paymentView.setOnClickListener {

                    val intent = Intent(context, ShowPaymentActivity::class.java)

                    // The click listener captures tradeUUID and this row's payment, so each row
                    // opens its own payment under the keys TRADE_UUID and PAYMENT_UUID.
                    intent.putExtra("TRADE_UUID", tradeUUID)
                    intent.putExtra("PAYMENT_UUID", payment.uuid)

                    context.startActivity(intent)
                }

                binding.dynamicPaymentsView.addView(paymentView)
            }
        }

        binding.dynamicPaymentsView.visibility = VISIBLE
    }
}
