/*
 * A chart marker that, for a highlighted point, finds the matching item in dataList by the point's
 * x value. It shows that item's payment count and its amount formatted in the given currency.
 * refreshContent fills the two text views, and getOffset places the marker centred above the
 * point.
 */
package loaders

import android.content.Context
import android.widget.TextView
import com.garneria.android.R
import com.garneria.android.data.RecipientPaymentChartData
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import helpers.FormatAmountAndCurrencyHelper

class RecipientPaymentChartTooltip(context: Context, layoutResource: Int, private val currency: String, private val dataList: List<RecipientPaymentChartData>):
    MarkerView(context, layoutResource) {
    private var paymentsCountTextView: TextView? = findViewById(R.id.recipientPaymentTooltipPaymentsCount)
    private var paymentsAmountTextView: TextView? = findViewById(R.id.recipientPaymentTooltipPaymentsAmount)
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        super.refreshContent(e, highlight)
        e?.let {
            // x is truncated to an index, so x 2.7 reads dataList[2]. A null entry or an
            // out-of-range index leaves the previous text in place.
            val index = it.x.toInt()
            if (index >= 0 && index < dataList.size) {
                val data = dataList[index]
                // Singular only for exactly 1; 0 shows "0 Payments".
                val numberOfPaymentsText = if (data.paymentCount == 1) "1 Payment" else "${data.paymentCount} Payments"
                paymentsCountTextView?.text = numberOfPaymentsText
                paymentsAmountTextView?.text = FormatAmountAndCurrencyHelper.formatAmount(data.amount, currency)
                paymentsCountTextView?.invalidate()
                paymentsAmountTextView?.invalidate()

                invalidate() // This will redraw the MarkerView
            }
        }
    }

    override fun getOffset(): MPPointF {
        // Shifts the marker left by half its width to centre it on the point, and up by its full
        // height plus 20, so its bottom edge sits 20 above the point.
        return MPPointF(-width / 2.0f, -height.toFloat() - 20)
    }

}
