/*
 * Has no layout of its own. It requests a quote through the shared RSI view model, hands the quote
 * and the alert's fields to the quote screen exactly once, and relays that screen's result code.
 * The mQuoteScreenStarted flag, saved across recreation, stops a quote answer delivered again from
 * opening the screen a second time.
 */
package com.garneria.android.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.RsiAlert
import com.garneria.android.view_model.ShowRsiAlertActivityViewModel

/**
 * Modifies an RSI alert. Started by ShowRsiAlertActivity with the quote body of the alert's amount
 * (QUOTE_RATE_ALERT_BODY) and the alert (RSI_ALERT): it quotes the alert again, then opens the
 * quote screen in "updateRsiAlert" mode, which puts rsi_alerts/{uuid} (expiry, minimal rate).
 * That screen's result is handed back to the caller.
 */
class CreateRsiAlertActivity : BaseAuthActivity() {

    private val mViewModel: ShowRsiAlertActivityViewModel by viewModels(factoryProducer = ShowRsiAlertViewModelFactoryProvider(this))
    /**
     * This code marks the quote screen's result in onActivityResult.
     */
    private val UPDATE_RSI_ALERT_REQUEST_CODE = 1
    private var mQuoteScreenStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity restores the flag, so the quote screen opened before is not opened
        // again.
        mQuoteScreenStarted = savedInstanceState?.getBoolean("quoteScreenStarted", false) ?: false
        val body = intent.getParcelableExtra<QuoteRateAlertsBody>("QUOTE_RATE_ALERT_BODY")!!
        val rsiAlert = intent.getParcelableExtra<RsiAlert>("RSI_ALERT")!!
        mViewModel.quoteRateAlertResponse.observe(this) { response ->
            if (response != null && !mQuoteScreenStarted) {
                mQuoteScreenStarted = true
                val intent = Intent(this, SelectMarketOrderQuoteActivity::class.java)
                intent.putExtra("quoteRateAlertsBody", body)
                intent.putExtra("quoteRateAlertsResponse", response)
                intent.putExtra("actionType", "updateRsiAlert")
                intent.putExtra("rateAlertExpirationDate", rsiAlert.expirationDate)
                intent.putExtra("rsiAlertUUID", rsiAlert.uuid)
                // The minimal rate is sent as a string, or as null when the alert has none.
                intent.putExtra("selectedMoexMinRateString", rsiAlert.minimalRate?.toString())
                intent.putExtra("rsiAlert", rsiAlert)
                startActivityForResult(intent, UPDATE_RSI_ALERT_REQUEST_CODE)
            }
        }
        // Any post error shows a dialog that cannot be cancelled; its OK button ends this screen.
        mViewModel.errorMessagePost.observe(this) {
            AlertDialog.Builder(this)
                .setTitle("Something went wrong")
                .setMessage("An error has occurred, please try again later.")
                .setPositiveButton("OK") { _, _ -> finish() }
                .setCancelable(false)
                .show()
        }
        // The quote is requested only on first creation; after recreation the earlier request is
        // not repeated.
        if (savedInstanceState == null) mViewModel.quoteRateAlert(body)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("quoteScreenStarted", mQuoteScreenStarted)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE_RSI_ALERT_REQUEST_CODE) {
            // Only the result code is passed back, without the data; other request codes are
            // ignored.
            setResult(resultCode)
            finish()
        }
    }
}
