/*
 * Shows the details of an RSI alert passed in the launching intent: its outstanding amount, then
 * one inflated row per split. onCreate must inflate and set the binding before viewSetup runs,
 * because viewSetup writes into the binding and adds rows to its splits container. Amounts use the
 * sell currency when the side is exactly "sell" and the buy currency for any other side. Each
 * row's visibility depends on whether the split has a creation time and whether its status is
 * "active".
 */
package com.garneria.android.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garneria.android.R
import com.garneria.android.data.RsiAlert
import com.garneria.android.databinding.ActivityShowRsiRateAlertTriggersBinding
import helpers.FormatAmountAndCurrencyHelper
import helpers.NumbersFormatHelper
import java.text.SimpleDateFormat
import java.util.Locale

class ShowRsiRateAlertTriggersActivity : BaseAuthActivity() {
    /**
     * Assigned in onCreate before any other use; as a lateinit property it throws if read earlier.
     */
    private lateinit var mBinding: ActivityShowRsiRateAlertTriggersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityShowRsiRateAlertTriggersBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.getRoot())

        val rsiAlert = intent.getParcelableExtra<RsiAlert?>("RSI_ALERT")

        // With no alert under "RSI_ALERT" there is nothing to show, so the activity closes and
        // skips view and click setup.
        if (rsiAlert == null) {
            finish()
            return
        }

        viewSetup(rsiAlert)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener(View.OnClickListener { _: View? -> finish() })
    }

    private fun viewSetup(rsiAlert: RsiAlert) {
        // totalAmount must be non-null here, because the !! throws otherwise; a null currency is
        // passed as an empty string.
        if (rsiAlert.side == "sell") {
            mBinding.rsiAlertOutstandingAmount.setText(
                FormatAmountAndCurrencyHelper.formatAmount(
                    rsiAlert.totalAmount!!,
                    rsiAlert.sellCurrency ?: ""
                )
            )
        } else {
            mBinding.rsiAlertOutstandingAmount.setText(
                FormatAmountAndCurrencyHelper.formatAmount(
                    rsiAlert.totalAmount!!,
                    rsiAlert.buyCurrency ?: ""
                )
            )
        }

        val splits = rsiAlert.splits
        if (splits != null) {
            var index = 0
            for (split in splits) {
                val inflater = LayoutInflater.from(this)
                // attachToRoot is false, so the container supplies layout params but the row is
                // only added by the addView call at the end of the loop.
                val item = inflater.inflate(
                    R.layout.rsi_alert_trigger,
                    mBinding.rsiAlertSplitsContainer,
                    false
                )

                val triggerNameText: TextView = item.findViewById(R.id.triggerNameTextView)
                val triggerAmountText: TextView = item.findViewById(R.id.triggerAmountText)
                val splitDeliveryDateView: LinearLayout =
                    item.findViewById(R.id.splitDeliveryDateView)
                val triggerNotifiedOnText: TextView = item.findViewById(R.id.triggerNotifiedOnText)
                val splitActiveIcon: ImageView = item.findViewById(R.id.splitActiveIcon)
                val activeSplitIconView: LinearLayout = item.findViewById(R.id.activeSplitIconView)
                val triggerRateText: TextView = item.findViewById(R.id.triggerRateTextView)
                val splitDividerView: View = item.findViewById(R.id.splitDividerView)

                // The pre-increment numbers rows from 1, and afterwards index holds this row's
                // 1-based position; with 3 splits the rows read 1, 2, 3 and the third has index 3.
                triggerNameText.setText((++index).toString())

                if (rsiAlert.side == "sell") {
                    val amount = split.amount
                    // A null split amount clears the text instead of showing a formatted value.
                    triggerAmountText.setText(
                        if (amount != null)
                            FormatAmountAndCurrencyHelper.formatAmount(
                                amount,
                                rsiAlert.sellCurrency ?: ""
                            )
                        else
                            null
                    )
                } else {
                    val amount = split.amount
                    triggerAmountText.setText(
                        if (amount != null)
                            FormatAmountAndCurrencyHelper.formatAmount(
                                amount,
                                rsiAlert.buyCurrency ?: ""
                            )
                        else
                            null
                    )
                }

                // Splits without createdAt hide the delivery-date and rate views; their active
                // icons are then set only by the status check below.
                if (split.createdAt == null) {
                    splitDeliveryDateView.visibility = View.GONE
                    triggerRateText.visibility = View.GONE
                } else {
                    splitDeliveryDateView.visibility = View.VISIBLE
                    triggerRateText.visibility = View.VISIBLE
                    // These icons are hidden first, but the status check below runs afterwards and
                    // shows them again for an "active" split.
                    splitActiveIcon.visibility = View.GONE
                    activeSplitIconView.visibility = View.GONE

                    val rate = split.rate
                    // A null rate clears the text; otherwise the rounded value is shown in its
                    // toString form.
                    triggerRateText.setText(
                        if (rate != null)
                            NumbersFormatHelper.roundUpTo4DecimalPlaces(rate).toString()
                        else
                            null as String?
                    )

                    triggerNotifiedOnText.setText(
                        formatCreatedAt(
                            split.createdAt
                        )
                    )
                }

                // Runs after the createdAt branch, so status alone decides the active icons' final
                // visibility.
                if (split.status == "active") {
                    splitActiveIcon.visibility = View.VISIBLE
                    activeSplitIconView.visibility = View.VISIBLE
                } else {
                    splitActiveIcon.visibility = View.GONE
                    activeSplitIconView.visibility = View.GONE
                }

                // The last split gets the bottom background and no divider
                if (index == splits.size) {
                    item.setBackgroundResource(R.drawable.bottom_trade_details_background)
                    splitDividerView.visibility = View.GONE
                }

                // Rows are appended in list order, so the container shows splits in the order the
                // alert holds them.
                mBinding.rsiAlertSplitsContainer.addView(item)
            }
        }
    }

    private fun formatCreatedAt(createdAt: String?): String {
        // New formatters are built on each call, so no SimpleDateFormat instance is shared. The
        // input must include milliseconds and an offset such as Z or +02:00; otherwise parse
        // throws ParseException.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        // Uses the device locale and default time zone: hour and minute, the zone name in
        // brackets, then day, abbreviated month and year.
        val outputFormat = SimpleDateFormat("HH:mm (z), d MMM yyyy", Locale.getDefault())

        val date = inputFormat.parse(createdAt)
        // The fallback text applies only when parse returns null.
        return if (date != null) outputFormat.format(date) else "Invalid Date"
    }
}
