package com.garneria.android.view

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garneria.android.R
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.databinding.FragmentTransferBinding
import com.garneria.android.view_model.TransferFragmentViewModel
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TransferFragment : Fragment() {
    private lateinit var currencyPairsData: CurrencyPairData
    private lateinit var datePickerDialog: DatePickerDialog
    private lateinit var mBinding: FragmentTransferBinding
    private lateinit var mViewModel: TransferFragmentViewModel
    private var selectedDate: Calendar? = null
    private var sellCurrency = "EUR"
    private var buyCurrency = "GBP"

    private fun clickListenersSetup() {
        mBinding.sellCurrencyLl.setOnClickListener {
            val selectCurrencyIntent = Intent(requireContext(), CurrencySelectionActivity::class.java)
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairData = mViewModel.currenciesPairsData.value
            // Until both lists have loaded, the tap does nothing.
            if (currencyPairData != null && supportedCurrencies != null) {
                val supportedCurrenciesSellList = getSupportedSellCurrenciesV1(currencyPairData.currencyPairs, supportedCurrencies)
                selectCurrencyIntent.putParcelableArrayListExtra(EXTRA_SUPPORTED_CURRENCIES, ArrayList(supportedCurrenciesSellList))
                selectCurrencyIntent.putExtra(EXTRA_SELECTION_TYPE, TYPE_SELL)
                startActivityForResult(selectCurrencyIntent, SELECTED_SELL_CURRENCY_CODE)
            }
        }

        mBinding.buyCurrencyLl.setOnClickListener {
            val selectCurrencyIntent = Intent(requireContext(), CurrencySelectionActivity::class.java)
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairData = mViewModel.currenciesPairsData.value
            if (currencyPairData != null && supportedCurrencies != null) {
                // The buy choices depend on the current sellCurrency, so they are rebuilt on every
                // tap.
                val supportedCurrencies = setReceiveCurrencies(currencyPairData.currencyPairs, supportedCurrencies, sellCurrency)
                selectCurrencyIntent.putParcelableArrayListExtra(EXTRA_SUPPORTED_CURRENCIES, ArrayList(supportedCurrencies))
                selectCurrencyIntent.putExtra(EXTRA_SELECTION_TYPE, TYPE_BUY)
                startActivityForResult(selectCurrencyIntent, SELECTED_BUY_CURRENCY_CODE)
            }
        }

        mBinding.buttonShowDatePicker.setOnClickListener {
            // showDatePicker reads both the holidays and the lateinit currencyPairsData; opening
            // it before both are loaded would throw.
            if (mViewModel.currenciesHolidaysData.value != null && this::currencyPairsData.isInitialized)
                showDatePicker()
        }
        mBinding.buttonShowDatePickerLl.setOnClickListener {
            if (mViewModel.currenciesHolidaysData.value != null && this::currencyPairsData.isInitialized)
                showDatePicker()
        }
        mBinding.buttonGetQuote.setOnClickListener {
            submitForm()
        }
    }

    private fun showDatePicker() {
        val earliestDate = Calendar.getInstance()
        // The picker reopens on the last chosen date, or on today if none has been chosen.
        val preSelectedDate = selectedDate ?: Calendar.getInstance()
        val year = preSelectedDate.get(Calendar.YEAR)
        val month = preSelectedDate.get(Calendar.MONTH)
        val day = preSelectedDate.get(Calendar.DAY_OF_MONTH)

        datePickerDialog = DatePickerDialog.newInstance(
            { _, selectedYear, selectedMonth, selectedDay ->
                val selectedDate = Calendar.getInstance()
                // The picker's month is 0-based, like Calendar's, so it is passed on unchanged.
                selectedDate.set(selectedYear, selectedMonth, selectedDay)
                // Locale.ENGLISH keeps the month abbreviation in English whatever the device
                // locale.
                val format = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
                val dateString = format.format(selectedDate.time)
                this.selectedDate = selectedDate
                mBinding.buttonShowDatePicker.text = dateString
                mBinding.deliverDateText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                mBinding.buttonShowDatePicker.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                val sevenDaysFromToday = Calendar.getInstance()
                sevenDaysFromToday.add(Calendar.DAY_OF_MONTH, 7)
                // after() is strict, and both calendars carry the current time of day, so only
                // dates beyond seven days from now show the deposit notice.
                if (selectedDate.after(sevenDaysFromToday))
                    mBinding.selectedDateDepositRequired.visibility = View.VISIBLE
                else
                    mBinding.selectedDateDepositRequired.visibility = View.GONE
            }, year, month, day
        )
        datePickerDialog.accentColor = ContextCompat.getColor(requireContext(), R.color.primaryColor)

        datePickerDialog.minDate = earliestDate
        val latestDate = Calendar.getInstance()
        // Dates can be picked at most 365 days ahead.
        latestDate.add(Calendar.DAY_OF_MONTH, 365)
        datePickerDialog.maxDate = latestDate

        var earliestAllowedDate = earliestDate
        // Matches only the exact sell-to-buy direction; the reversed pair is a separate entry, and
        // the first match wins.
        val currencyPair = currencyPairsData.deliveryDates.find { deliveryDate ->
            (deliveryDate.sellCurrency == sellCurrency && deliveryDate.buyCurrency ==buyCurrency)
        }
        currencyPair?.deliveryDate?.let { deliveryDate ->
            earliestAllowedDate = deliveryDate.split("-").map { it.toInt() }.let {
                // The string's month is 1-based and Calendar's is 0-based, so a middle part of 3
                // becomes Calendar month 2 (March). Only the date fields are set; the time of day
                // stays at the current time.
                Calendar.getInstance().apply { set(it[0], it[1] - 1, it[2]) }
            }
            datePickerDialog.minDate = earliestAllowedDate
        } ?: datePickerDialog.setMinDate(earliestDate)

        // Disable sundays and saturdays and make them not selectable
        val disabledDates = mutableListOf<Calendar>()
        // This loop advances earliestDate itself, so after it earliestDate no longer holds today.
        while (earliestDate.before(latestDate)) {
            if (earliestDate[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY || earliestDate[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY)
                disabledDates.add(earliestDate.clone() as Calendar)
            earliestDate.add(Calendar.DAY_OF_MONTH, 1)
        }
        datePickerDialog.setDisabledDays(disabledDates.toTypedArray())

        // The cast assumes a map from currency code to holiday strings of the form year-month-day;
        // a part that is not an integer makes toInt() throw NumberFormatException.
        val currenciesHolidaysData = mViewModel.currenciesHolidaysData.value as Map<String, List<String>>

        // Disable sell currency holidays and make them not selectable
        val disabledSellCurrencyHolidays = mutableListOf<Calendar>()
        currenciesHolidaysData[sellCurrency]?.forEach { holiday ->
            val holidayDate = holiday.split("-").map { it.toInt() }.let {
                Calendar.getInstance().apply { set(it[0], it[1] - 1, it[2]) }
            }
            disabledSellCurrencyHolidays.add(holidayDate)
        }
        datePickerDialog.setDisabledDays(disabledSellCurrencyHolidays.toTypedArray())

        // Disable buy currency holidays and make them not selectable
        val disabledBuyCurrencyHolidays = mutableListOf<Calendar>()
        currenciesHolidaysData[buyCurrency]?.forEach { holiday ->
            val holidayDate = holiday.split("-").map { it.toInt() }.let {
                Calendar.getInstance().apply { set(it[0], it[1] - 1, it[2]) }
            }
            disabledBuyCurrencyHolidays.add(holidayDate)
        }
        datePickerDialog.setDisabledDays(disabledBuyCurrencyHolidays.toTypedArray())

        this.also { datePickerDialog.show(it.requireFragmentManager(), "DatePickerDialog") }

        // Format currency text
        if (mBinding.inputSellAmount.text.isNotEmpty() && mBinding.inputSellAmount.text.toString() != "") {
            formatCurrencyText(mBinding.inputSellAmount)
        } else if (mBinding.inputBuyAmount.text.isNotEmpty() && mBinding.inputBuyAmount.text.toString() != "") {
            formatCurrencyText(mBinding.inputBuyAmount)
        }
    }

    companion object {
        /**
         * These request codes must stay distinct, because the returned result is told apart by
         * them.
         */
        const val SELECTED_SELL_CURRENCY_CODE = 112
        const val SELECTED_BUY_CURRENCY_CODE = 113
        const val EXTRA_SUPPORTED_CURRENCIES = "extra_supported_currencies"
        const val EXTRA_SELECTION_TYPE = "extra_selection_type"
        const val TYPE_SELL = "sell"
        const val TYPE_BUY = "buy"
    }
}
