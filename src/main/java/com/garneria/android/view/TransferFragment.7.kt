package com.garneria.android.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.QuoteBody
import com.garneria.android.databinding.FragmentTransferBinding
import com.garneria.android.view_model.TransferFragmentViewModel
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import loaders.NetworkAvailabilityHelper

class TransferFragment : Fragment() {

    private lateinit var mBinding: FragmentTransferBinding
    private lateinit var mViewModel: TransferFragmentViewModel
    private var selectedDate: Calendar? = null

    private var sellCurrency: String = "EUR"
    private var buyCurrency: String = "GBP"

    private fun openWebView() {
        val webGarneRiaUrl = "https://app.exchange-portal.example"
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(requireContext(), Uri.parse(webGarneRiaUrl))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                "No application can handle this request",
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                "Failed to open web view",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showSellSoftKeyboard() {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.inputSellAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun showBuySoftKeyboard() {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.inputBuyAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun formatCurrencyText(editText: EditText) {
        // Strips grouping commas and redisplays with two decimals, e.g. "1234.5" becomes
        // "1,234.50" under a locale using comma grouping and dot decimals.
        val formatter = DecimalFormat("#,##0.00")
        try {
            val value = editText
                .text
                .toString()
                .replace(",".toRegex(), "")
                .toDouble()
            val formatted = formatter.format(value)
            // Update the EditText with the formatted text
            editText.setText(formatted)
            // Keeps the cursor at the end after the text is replaced.
            editText.setSelection(formatted.length)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun submitForm() {

        // Only one field is formatted: if the sell field has text, the buy field is left as typed.
        when {
            mBinding.inputSellAmount.text.isNotEmpty()
                    && mBinding.inputSellAmount.text.toString() != "" -> {
                formatCurrencyText(mBinding.inputSellAmount)
            }

            mBinding.inputBuyAmount.text.isNotEmpty()
                    && mBinding.inputBuyAmount.text.toString() != "" -> {
                formatCurrencyText(mBinding.inputBuyAmount)
            }
        }

        if (validateForm()) {

            // Clearing earlier observers first means each submit leaves only one observer, so one
            // result cannot trigger the dialogs or postQuote several times.
            mViewModel.quoteWarningsData.removeObservers(viewLifecycleOwner)

            val context = requireContext()

            if (NetworkAvailabilityHelper.isNetworkAvailable(context)) {
                mViewModel.getQuoteWarnings(
                    sellCurrency, buyCurrency,
                    if (mBinding.inputSellAmount.text.isNotEmpty()) "sell" else "buy",
                    parseAmount()
                )
            } else {
                getNetworkStatusViewModel().setConnectedStatus(false)
            }

            // LiveData also hands a newly attached observer the value it already holds, if any, so
            // this block can run before the new request returns.
            mViewModel.quoteWarningsData.observe(viewLifecycleOwner) {
                if (it != null) {
                    // Order matters: a high amount with no similar trades shows the dialog, while
                    // a high amount with similar trades falls through to the next branch and posts
                    // straight away.
                    when {
                        it.is_amount_high
                                && it.similar_trades_uuids.isEmpty() -> {
                            showHighTransferValueDialog()
                        }

                        (it.similar_trades_uuids.isEmpty()
                                && it.similar_rate_alerts_uuids.isEmpty())
                                || it.is_amount_high -> {
                            postQuote(parseAmount())
                        }

                        else -> {
                            showExistingTransferDialog(
                                it.similar_trades_uuids,
                                it.similar_rate_alerts_uuids
                            )
                        }
                    }

                }
                // Runs for every emission, including null.
                hideKeyboard()
            }
        }
    }

    private fun postQuote(formattedAmount: String) {

        val formattedDate = convertToISO8601(selectedDate)
        // Sell takes priority: if both fields have text, the quote is treated as a sell amount.
        val amountType = if (mBinding.inputSellAmount.text.isNotEmpty()) "sell" else "buy"

        // With no date chosen nothing is posted and no message is shown.
        if (formattedDate != null) {

            val context = requireContext()

            if (NetworkAvailabilityHelper.isNetworkAvailable(context)) {
                val reason = mBinding.editTextTransferReason.text.toString()
                mViewModel.postQuote(
                    QuoteBody(
                        sellCurrency,
                        buyCurrency,
                        amountType,
                        formattedAmount,
                        formattedDate,
                        reason
                    )
                )
            } else {
                getNetworkStatusViewModel().setConnectedStatus(false)
            }
        }
    }

    private fun postQuote1(formattedAmount: String, selectedDate: String) {

        val formattedDate = convertToISO8601V1(selectedDate)
        val amountType = if (mBinding.inputSellAmount.text.isNotEmpty()) "sell" else "buy"
        val context = requireContext()

        if (NetworkAvailabilityHelper.isNetworkAvailable(context)) {
            val reason = mBinding.editTextTransferReason.text.toString()
            mViewModel.postQuote(
                QuoteBody(
                    sellCurrency,
                    buyCurrency,
                    amountType,
                    formattedAmount,
                    formattedDate,
                    reason
                )
            )
        } else {
            getNetworkStatusViewModel().setConnectedStatus(false)
        }
    }

    private fun convertToISO8601(calendar: Calendar?): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
        // XXX writes the offset for that zone, so the result ends in "Z" when the offset is zero
        // and "+01:00" when clocks are one hour ahead.
        sdf.timeZone = TimeZone.getTimeZone("Europe/London")
        return calendar?.let { sdf.format(it.time) }
    }

    /**
     * The parsed day starts at midnight in the device time zone, and that zone's offset is written
     * to the output. Returns an empty string if the input does not match yyyy-MM-dd.
     */
    private fun convertToISO8601V1(dateString: String): String {
        val inputFormat = SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault()
        )
        val outputFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()
        )
        try {
            val date = inputFormat.parse(dateString)
            val calendar = Calendar.getInstance()
            calendar.time = date!!
            outputFormat.timeZone = calendar.timeZone
            return outputFormat.format(calendar.time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun validateForm(): Boolean {
        // Every check runs, with no early return, so all fields show their errors together.
        var isValid = validateAmount()
        if (!validateSelectedDate()) {
            isValid = false
        }
        if (!validateTransferReason()) {
            isValid = false
        }
        return isValid
    }

    private fun validateAmount(): Boolean {

        val amountString = mBinding.inputSellAmount.text.toString()
        val amountBuyString = mBinding.inputBuyAmount.text.toString()

        // Filling either the sell or the buy amount satisfies this check.
        val error = if (amountString.isEmpty() && amountBuyString.isEmpty())
            "This field is required"
        else
            null

        if (error != null) {
            mBinding.amountTil.apply {
                isErrorEnabled = true
                setError(error)
            }
        } else {
            mBinding.amountTil.apply {
                setError(null)
                isErrorEnabled = false
            }
        }

        return error == null
    }

    private fun validateSelectedDate(): Boolean {

        val error = if (selectedDate == null || selectedDate.toString().isEmpty())
            "This field is required"
        else
            null

        if (error != null) {
            mBinding.selectedDateTil.apply {
                isErrorEnabled = true
                setError(error)
            }
        } else {
            mBinding.selectedDateTil.apply {
                setError(null)
                isErrorEnabled = false
            }
        }

        return error == null
    }

    private fun validateTransferReason(): Boolean {

        val reason = mBinding.editTextTransferReason.text.toString()

        val error = if (reason.isEmpty())
            "This field is required"
        else
            null

        if (error != null) {
            mBinding.transferReasonTil.apply {
                isErrorEnabled = true
                setError(error)
            }
        } else {
            mBinding.transferReasonTil.apply {
                setError(null)
                isErrorEnabled = false
            }
        }

        return error == null
    }

    private fun setReceiveCurrencies(
        currencyPairs: Map<String, List<String>>,
        supportedCurrencies: List<CurrencyItem>,
        sellCurrency: String
    ): List<CurrencyItem> {
        // Keeps the order of supportedCurrencies. The result is empty when sellCurrency has no
        // entry in currencyPairs.
        val result = mutableListOf<CurrencyItem>()

        // Iterate through the supported currencies
        for (supportedCurrency in supportedCurrencies) {
            // Check if the sell currency is in the map and if the currency code is present in the list
            if (currencyPairs[sellCurrency]?.any { it == supportedCurrency.code } == true) {
                result.add(supportedCurrency)
            }
        }

        return result
    }

}
