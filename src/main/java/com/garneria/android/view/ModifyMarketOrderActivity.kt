/*
 * Two requests run side by side: the order's details and a quote. Each answer is stored, and
 * openQuote starts the quote screen only once both are present. The quoteOpened flag, saved across
 * recreation, keeps that to one launch even when both observers fire or LiveData delivers again.
 * An error from either request ends the screen through a dialog that cannot be cancelled, and the
 * quote screen's result code is passed back unchanged.
 */
package com.garneria.android.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.data.RsiAlert
import com.garneria.android.view_model.ShowRsiAlertActivityViewModel
import java.io.Serializable

/**
 * Modifies an RSI market order. Started by ShowRsiMarketOrderActivity with the quote body of the
 * order's remaining amount (QUOTE_RATE_ALERT) and the order's uuid (RSI_ALERT_UUID): it reloads
 * the order and quotes it, then opens the quote screen in "updateRsiMarketOrder" mode, which puts
 * rsi_alerts/{uuid}. That screen's result is handed back to the caller.
 */
class ModifyMarketOrderActivity : BaseAuthActivity() {

    private val mViewModel: ShowRsiAlertActivityViewModel by viewModels(factoryProducer = ShowRsiAlertViewModelFactoryProvider(this))
    private var rsiAlert: RsiAlert? = null
    private var quoteResponse: QuoteRateAlertsResponse? = null
    private val UPDATE_MARKET_ORDER_REQUEST_CODE = 1
    private var quoteOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity restores the flag so a quote screen that was already opened is not
        // opened again.
        quoteOpened = savedInstanceState?.getBoolean("quoteOpened") ?: false
        val body = intent.getParcelableExtra<QuoteRateAlertsBody>("QUOTE_RATE_ALERT")!!
        mViewModel.getRateAlertResponse.observe(this) { response ->
            rsiAlert = response.data
            openQuote(body)
        }
        mViewModel.quoteRateAlertResponse.observe(this) { response ->
            quoteResponse = response
            openQuote(body)
        }
        mViewModel.errorMessageGetRateAlert.observe(this) { showError() }
        mViewModel.errorMessagePost.observe(this) { showError() }
        // Both requests are sent only on first creation; after recreation only the restored flag
        // and any answers delivered again are used.
        if (savedInstanceState == null) {
            mViewModel.getRsiAlert(intent.getStringExtra("RSI_ALERT_UUID")!!)
            mViewModel.quoteRateAlert(body)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("quoteOpened", quoteOpened)
    }

    /**
     * The order in which answers arrive does not matter. If the quote comes first, rsiAlert is
     * still null and this returns; when the order arrives, the second call launches the screen.
     */
    private fun openQuote(body: QuoteRateAlertsBody) {
        if (quoteOpened) return
        val alert = rsiAlert ?: return
        val response = quoteResponse ?: return
        quoteOpened = true
        val intent = Intent(this, SelectMarketOrderQuoteActivity::class.java).apply {
            putExtra("quoteRateAlertsBody", body)
            putExtra("quoteRateAlertsResponse", response)
            putExtra("actionType", "updateRsiMarketOrder")
            putExtra("rateAlertExpirationDate", alert.expirationDate)
            putExtra("rsiAlertUUID", alert.uuid)
            // Unlike the RSI alert flow, the market order also sends its broker and its
            // book-remaining setting.
            putExtra("selectedBroker", alert.broker)
            putExtra("selectedMoexMinRateString", alert.minimalRate?.toString())
            // The cast selects the Serializable overload of putExtra for this nullable value.
            putExtra("bookRemaining", alert.bookRemainingAmountOnExpiration as Serializable?)
            putExtra("rsiAlert", alert)
        }
        startActivityForResult(intent, UPDATE_MARKET_ORDER_REQUEST_CODE)
    }

    private fun showError() {
        AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("OK") { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE_MARKET_ORDER_REQUEST_CODE) {
            // Only the result code is relayed, without data; other request codes are ignored.
            setResult(resultCode)
            finish()
        }
    }
}
