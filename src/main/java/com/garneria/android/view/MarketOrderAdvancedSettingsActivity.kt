/*
 * Lets the user choose a payment partner broker and a minimum rate for a market order, then
 * returns those choices to the caller. Initial values come from the launching Intent. Each choice
 * is edited in its own screen, started for a result. onActivityResult stores what comes back and
 * refreshes the "on" indicators. Leaving through the back button or the system back always goes
 * through handleGoBack, which packs the current choices into the result and finishes.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.garneria.android.data.BrokerAccount
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.databinding.ActivityMarketOrderAdvancedSettingsBinding
import java.math.BigDecimal

// MAIN class for marketOrder advancedSettings
class MarketOrderAdvancedSettingsActivity : BaseAuthActivity() {
    /**
     * Request codes that onActivityResult uses to tell the two selection screens apart.
     */
    private val SELECT_PAYMENT_PARTNER = 102
    private val SELECT_MINIMUM_RATE = 101

    private lateinit var mBinding: ActivityMarketOrderAdvancedSettingsBinding

    private var selectedBroker: BrokerAccount? = null
    /**
     * The rate arrives and leaves as a plain string, and the BigDecimal field below is what the
     * rest of the activity checks.
     */
    private var selectedMoexMinRateString: String? = null
    private var selectedMoexMinRate: BigDecimal? = null
    private var quoteRateAlertsResponse: QuoteRateAlertsResponse? = null

    // Purpose: Initializes UI, retrieves Intent data (selected broker, rates), and manages state on creation.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout for this activity
        mBinding = ActivityMarketOrderAdvancedSettingsBinding.inflate(LayoutInflater.from(this))

        selectedBroker = intent.getParcelableExtra("selectedBroker")
        quoteRateAlertsResponse = intent.getParcelableExtra("quoteRateAlertsResponse")
        selectedMoexMinRateString = intent.getStringExtra("selectedMoexMinRateString")
        selectedMoexMinRateString?.let {
            // Parses the incoming text. For example, "95.5" becomes BigDecimal 95.5, and malformed
            // text throws NumberFormatException.
            selectedMoexMinRate = BigDecimal(selectedMoexMinRateString!!)
        }

        // Runs before setContentView, which is fine because the binding is already inflated.
        // Indicators reflect the values passed in.
        updateUI()

        // Routes system back through handleGoBack so the caller still receives the chosen settings
        // instead of a bare finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleGoBack()
            }
        })

        setContentView(mBinding.root)
        setupClickListeners()
    }

    // Purpose: Sets up click listeners for back navigation and launching advanced settings selection screens.
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            handleGoBack()
        }
        mBinding.advancedSettingPaymentPartnerBtn.setOnClickListener {
            val intent = Intent(this, CreateMarketOrderAdvancedSettingsSelectBrokerActivity::class.java)
            intent.putExtra("selectedBroker", selectedBroker)
            startActivityForResult(intent, SELECT_PAYMENT_PARTNER)
        }
        mBinding.advancedSettingMinimumRateBtn.setOnClickListener {
            val intent = Intent(this, CreateMarketOrderAdvancedSettingsSelectMinimumRateActivity::class.java)
            // toPlainString avoids exponent notation. For example, a rate stored as 1E+2 is sent
            // as "100".
            intent.putExtra("selectedMoexMinRate", selectedMoexMinRate?.toPlainString())
            intent.putExtra("quoteRateAlertsResponse", quoteRateAlertsResponse)
            startActivityForResult(intent, SELECT_MINIMUM_RATE)
        }
    }

    // Purpose: Updates the UI to reflect the currently selected broker and minimum rate settings.
    private fun updateUI() {
        if (selectedBroker != null) {
            mBinding.advancedSettingPaymentPartnerOnText.visibility = View.VISIBLE
        } else {
            mBinding.advancedSettingPaymentPartnerOnText.visibility = View.GONE
        }

        if (selectedMoexMinRate != null) {
            mBinding.advancedSettingMinimumRateOnText.visibility = View.VISIBLE
        } else {
            mBinding.advancedSettingMinimumRateOnText.visibility = View.GONE
        }
    }

    // Purpose: Handles results from selection screens (broker, minimum rate) and updates the UI accordingly.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A returned broker replaces the current one. A missing extra sets it to null.
        if ((requestCode == SELECT_PAYMENT_PARTNER) && (resultCode == RESULT_OK)) {
            selectedBroker = data?.getParcelableExtra("selectedBroker") as BrokerAccount?
            updateUI()
        }
        // Cancelling the broker screen clears any previously chosen broker, not just the new pick.
        if ((requestCode == SELECT_PAYMENT_PARTNER) && (resultCode == RESULT_CANCELED)) {
            selectedBroker = null
            updateUI()
        }

        if ((requestCode == SELECT_MINIMUM_RATE) && (resultCode == RESULT_OK)) {
            val minimumRateString = data?.getStringExtra("selectedMinimumRate")
            // If the screen returns OK without a rate string, the earlier rate is kept, and only
            // an explicit cancel clears it.
            minimumRateString?.let {
                selectedMoexMinRate = BigDecimal(minimumRateString)
            }
            updateUI()
        }
        if ((requestCode == SELECT_MINIMUM_RATE) && (resultCode == RESULT_CANCELED)) {
            selectedMoexMinRate = null
            updateUI()
        }
    }

    // Purpose: Handles the logic for navigating back from the advanced settings screen.
    private fun handleGoBack() {
        // RESULT_CANCELED tells the caller that no advanced setting is active. Setting either one
        // returns RESULT_OK with both extras, and an unset one is null.
        if (selectedBroker == null && selectedMoexMinRate == null) {
            setResult(RESULT_CANCELED)
        } else {
            val intent = Intent()
            intent.putExtra("selectedBroker", selectedBroker)
            intent.putExtra("selectedMoexMinRate", selectedMoexMinRate?.toPlainString())
            setResult(RESULT_OK, intent)
        }
        finish()
    }
}
