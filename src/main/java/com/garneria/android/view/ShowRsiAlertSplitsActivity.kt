/*
 * Displays an RsiAlert passed in the launching intent under "RSI_ALERT". onCreate inflates the
 * binding, closes the screen when the extra is missing, then hands the alert to viewSetup and
 * wires the back button. viewSetup sums the splits whose status is "completed" into a booked total
 * and shows it and the remainder of totalAmount in the sell or buy currency, chosen by side. It
 * then inflates one row per split, sets each row's icons from createdAt and status, and makes rows
 * with a tradeUuid open ShowTradeActivity.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.garneria.android.R
import com.garneria.android.data.RsiAlert
import com.garneria.android.data.RsiSplit
import com.garneria.android.databinding.ActivityShowRsiAlertSplitsBinding
import helpers.DateFormatHelper
import helpers.FormatAmountAndCurrencyHelper

class ShowRsiAlertSplitsActivity :
    BaseAuthActivity() {
    /**
     * Assigned at the start of onCreate; viewSetup and setupClickListeners both read it, so they
     * must run after it is set.
     */
    private lateinit var mBinding : ActivityShowRsiAlertSplitsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityShowRsiAlertSplitsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // A missing extra ends the screen before viewSetup runs, so the views are never filled
        // without an alert.
        val rsiAlert = intent.getParcelableExtra<RsiAlert>("RSI_ALERT")
        if (rsiAlert == null) {
            finish()
            return
        }

        viewSetup(rsiAlert);

        setupClickListeners()
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
    }

    private fun viewSetup(rsiAlert: RsiAlert) {

        // Only "completed" splits count as booked; a null splits list gives null here, which the
        // next line turns into 0.0.
        val rsiSplits = rsiAlert.splits?.filter { rsiSplit -> rsiSplit.status == "completed" }

        val totalBooked = rsiSplits?.sumOf { rsiSplit -> rsiSplit.amount ?: 0.0 } ?: 0.0
        // Example: totalAmount 1000 with completed splits of 300 and 200 gives totalBooked 500 and
        // outstanding 500; a null totalAmount counts as 0, so the result can be negative.
        val outstandingAmount = (rsiAlert.totalAmount ?: 0.0) - totalBooked


        // Any side other than "sell", null included, uses buyCurrency; a null currency is passed
        // as an empty string.
        if (rsiAlert.side == "sell"){
            mBinding.rsiAlertOutstandingAmount.text = FormatAmountAndCurrencyHelper.formatAmount(
                outstandingAmount, rsiAlert.sellCurrency ?: ""
            )
        }else{
            mBinding.rsiAlertOutstandingAmount.text = FormatAmountAndCurrencyHelper.formatAmount(
                outstandingAmount, rsiAlert.buyCurrency ?: ""
            )
        }

        if (rsiAlert.side == "sell"){
            mBinding.rsiAlertTotalAmountBooked.text = FormatAmountAndCurrencyHelper.formatAmount(
                totalBooked, rsiAlert.sellCurrency ?: ""
            )
        }else{
            mBinding.rsiAlertTotalAmountBooked.text = FormatAmountAndCurrencyHelper.formatAmount(
                totalBooked, rsiAlert.buyCurrency ?: ""
            )
        }

        // Every split gets a row, whatever its status, unlike the completed-only totals above.
        rsiAlert.splits?.forEachIndexed { index, rsiSplit ->
            val inflater = LayoutInflater.from(this)
            // attachToRoot is false, so the container supplies layout params while the row is
            // added explicitly at the end of the loop.
            val splitView = inflater.inflate(
                R.layout.rsi_alert_split, mBinding.rsiAlertSplitsContainer, false
            )

            val splitNameText: TextView = splitView.findViewById(R.id.splitNameTextView)
            val splitAmountText: TextView= splitView.findViewById(R.id.splitAmountText)
            val splitDeliveryDateLayout: LinearLayout = splitView.findViewById(R.id.splitDeliveryDateView)
            val splitDeliveryDateTextView: TextView = splitView.findViewById(R.id.splitDeliveryDate)
            val splitCheckedIcon: ImageView = splitView.findViewById(R.id.splitCheckedIcon)
            val splitsArrowRightIcon: ImageView = splitView.findViewById(R.id.splitsArrowRightIcon)
            val splitActiveIcon: ImageView= splitView.findViewById(R.id.splitActiveIcon)
            val splitActiveIconView: LinearLayout= splitView.findViewById(R.id.activeSplitIconView)
            val splitDivider: View = splitView.findViewById(R.id.splitDividerView)

//            split name
            splitNameText.text = "S${index + 1}"

//            split amount
            splitAmountText.text =
                if (rsiAlert.side == "sell") rsiSplit.amount?.let {
                    // A null amount skips formatting and sets the text to null, leaving the amount
                    // blank.
                    FormatAmountAndCurrencyHelper.formatAmount(
                    it,
                    rsiAlert.sellCurrency ?: ""
                )
                } else rsiSplit.amount?.let {
                    FormatAmountAndCurrencyHelper.formatAmount(
                        it,
                        rsiAlert.buyCurrency ?: ""
                    )
                }

            // createdAt is the value shown as the delivery date; when null, the date, checked icon
            // and arrow are hidden.
            val deliveryAt = rsiSplit.createdAt
            if ( deliveryAt == null){
                splitDeliveryDateLayout.isVisible = false
                splitCheckedIcon.isVisible = false
                splitsArrowRightIcon.isVisible = false

            }else{
                splitDeliveryDateLayout.isVisible = true
                splitCheckedIcon.isVisible = true
                splitsArrowRightIcon.isVisible = true

                // The active icons are hidden here, but the status check below runs later and can
                // show them again.
                splitActiveIcon.isVisible = false
                splitActiveIconView.isVisible = false
//            split delivery Date

                splitDeliveryDateTextView.text = DateFormatHelper.formatDeliveryDate(deliveryAt)
            }

//            setup the last split view
            if (index+1 == rsiAlert.splits?.size){
                // Only the final row, e.g. index 2 of 3 splits, gets the bottom background and
                // loses its divider.
                splitView.setBackgroundResource(R.drawable.bottom_trade_details_background)
                splitDivider.isVisible = false
            }


            // Runs after the createdAt branch, so an "active" split shows the active icons and
            // never the checked icon or arrow.
            when(rsiSplit.status){
                "active" -> {
                    splitCheckedIcon.isVisible = false
                    splitsArrowRightIcon.isVisible = false
                    splitActiveIcon.isVisible = true
                    splitActiveIconView.isVisible = true
                }
                else ->{
                    splitActiveIcon.isVisible = false
                    splitActiveIconView.isVisible = false
                }
            }

            // Rows without a tradeUuid get no click listener and open nothing.
            rsiSplit.tradeUuid?.let {
                splitView.setOnClickListener {
                    val intent = Intent(
                        this,
                        ShowTradeActivity::class.java
                    )
                    intent.putExtra("TRADE_UUID", rsiSplit.tradeUuid)
                    startActivity(intent)
                }
            }



            mBinding.rsiAlertSplitsContainer.addView(splitView)
        }

    }
}
