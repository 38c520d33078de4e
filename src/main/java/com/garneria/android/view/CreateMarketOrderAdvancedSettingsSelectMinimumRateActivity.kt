/*
 * Lets the user switch a minimum rate for a market order on or off and set its value, either with
 * plus and minus buttons or by typing. The intent must carry a QuoteRateAlertsResponse, or the
 * screen closes at once; it may also carry an earlier rate as a string. TargetRateHelper holds the
 * target rate, and each change from the buttons or the field goes through it before
 * updateTargetRateUI redraws the field, the error, the inverse rate and the deviation. On back,
 * the switch decides between returning the rate with RESULT_OK and returning RESULT_CANCELED.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.garneria.android.R
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.databinding.ActivityCreateMarketOrderAdvancedSettingsSelectMinimumRateBinding
import java.math.BigDecimal
import java.math.RoundingMode
import loaders.TargetRateHelper

class CreateMarketOrderAdvancedSettingsSelectMinimumRateActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityCreateMarketOrderAdvancedSettingsSelectMinimumRateBinding

    /**
     * Rate passed in from the caller; when non-null, the switch starts on and the field starts
     * filled with this value.
     */
    private var selectedMoexMinRate: BigDecimal? = null
    private var quoteRateAlertsResponse: QuoteRateAlertsResponse? = null
    private lateinit var targetRateHelper: TargetRateHelper
    // Set while the rate field is rewritten programmatically, so the watcher ignores that change
    private var isUpdatingEditText = false
    private lateinit var textWatcher: TextWatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCreateMarketOrderAdvancedSettingsSelectMinimumRateBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleGoBack()
            }
        })

        // A missing response ends the screen before the helper is built, which is why the later !!
        // on it holds.
        quoteRateAlertsResponse = intent.getParcelableExtra("quoteRateAlertsResponse")

        if (quoteRateAlertsResponse == null) {
            finish()
            return
        }

        val rate = intent.getStringExtra("selectedMoexMinRate")
        if (rate != null) {
            selectedMoexMinRate = BigDecimal(rate)
        }

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isUpdatingEditText) {
                    updateTargetRateFromInput()
                }
            }
        }
        mBinding.marketRateDesiredRate.addTextChangedListener(textWatcher)

        // Must be built before the setText below, because that setText fires the watcher, which
        // passes the earlier rate on to this helper.
        targetRateHelper = TargetRateHelper(quoteRateAlertsResponse!!)

        if (selectedMoexMinRate != null) {
            mBinding.minimumRateSwitch.isChecked = true
            mBinding.setTargetRateView.visibility = View.VISIBLE
            mBinding.marketRateDesiredRate.setText(selectedMoexMinRate.toString())
        }

        // The field then shows the helper's rate at four decimals; an earlier rate of "1.5" is
        // shown as "1.5000".
        updateTargetRateUI()

        setupClickListeners()
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener { handleGoBack() }

        mBinding.increaseMarketRateBtn.setOnClickListener {
            targetRateHelper.increaseOperation()
            updateTargetRateUI()
        }

        mBinding.decreaseMarketRateBtn.setOnClickListener {
            targetRateHelper.decreaseOperation()
            updateTargetRateUI()
        }

        // Only shows or hides the rate panel and leaves the helper's rate alone, so turning the
        // switch off and on again keeps the last value.
        mBinding.minimumRateSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mBinding.setTargetRateView.visibility = View.VISIBLE
            } else {
                mBinding.setTargetRateView.visibility = View.GONE
            }
        }
    }

    private fun updateTargetRateUI() {
        val targetRate = targetRateHelper.targetRate

        // Four decimals, e.g. 1.23456 shows as "1.2346" and 2 as "2.0000"; text being typed is left as typed.
        if (!isUpdatingEditText) {
            mBinding.marketRateDesiredRate.setText(targetRate.setScale(4, RoundingMode.HALF_UP).toPlainString())
        }

        // Zero and negative rates get the error text; positive rates hide it.
        if (targetRate <= BigDecimal.ZERO) {
            mBinding.marketRateInputError.text = getString(R.string.this_field_must_be_greater_then_0)
            mBinding.marketRateInputError.visibility = View.VISIBLE
        } else {
            mBinding.marketRateInputError.visibility = View.GONE
        }

        targetRateHelper.invRate.let {
            if (it != null) {
                mBinding.marketRateDesiredInvRate.visibility = View.VISIBLE
                // Shown at four decimals, e.g. an inverse rate of 0.8 reads "Inv: 0.8000".
                mBinding.marketRateDesiredInvRate.text = "Inv: " + "%.4f".format(it)
            } else {
                mBinding.marketRateDesiredInvRate.visibility = View.GONE
            }
        }

        targetRateHelper.targetRateDeviation().let {
            if (it == null) {
                mBinding.targetRateDeviationText.visibility = View.GONE
            } else {
                mBinding.targetRateDeviationText.visibility = View.VISIBLE
                mBinding.targetRateDeviationText.text = getDeviationPercentage(it)
            }
        }
    }

    /**
     * The deviation is scaled to a percent and rounded to one decimal, and a plus sign is added
     * unless the result is negative: 0.01234 gives "+1.2%", -0.005 gives "-0.5%", and 0 gives
     * "+0.0%".
     */
    private fun getDeviationPercentage(deviation: BigDecimal): String {
        val p = deviation.multiply(BigDecimal(100)).setScale(1, RoundingMode.HALF_UP)
        return when {
            p < BigDecimal.ZERO -> "${p}%"
            else -> "+${p}%"
        }
    }

    private fun handleGoBack() {
        when (mBinding.minimumRateSwitch.isChecked) {
            true -> Intent().apply {
                // Sent as a plain string with the helper's full precision, not the four-decimal
                // text shown in the field.
                putExtra("selectedMinimumRate", targetRateHelper.targetRate.toPlainString())
                setResult(RESULT_OK, this)
            }
            false -> setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun updateTargetRateFromInput() {
        val inputText = mBinding.marketRateDesiredRate.text.toString().trim()
        // Empty or unparseable text, such as a lone "-", changes neither the helper nor the error
        // and deviation views.
        if (inputText.isNotEmpty()) {
            val newRate = inputText.toDoubleOrNull()
            if (newRate != null) {
                // The flag must be raised before updateTargetRateUI, so that it leaves the typed
                // text as it is instead of rewriting it and firing this watcher again.
                isUpdatingEditText = true
                // Read before the UI update, so the caret can be put back where the user was
                // typing.
                val cursorPosition = mBinding.marketRateDesiredRate.selectionStart
                targetRateHelper.updateTargetRateFromInput(BigDecimal(newRate))
                updateTargetRateUI()
                // The old cursor position is clamped to the current text length.
                mBinding.marketRateDesiredRate.setSelection(cursorPosition.coerceAtMost(mBinding.marketRateDesiredRate.text.length))
                // Lowered only after the selection is set, so any text event raised during the
                // update is ignored by the watcher.
                isUpdatingEditText = false
            }
        }
    }
}
