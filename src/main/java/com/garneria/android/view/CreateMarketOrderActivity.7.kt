package com.garneria.android.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.garneria.android.R
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.databinding.ActivityCreateMarketOrderBinding
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CreateMarketOrderActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityCreateMarketOrderBinding
    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel
    private var sellCurrency = "EUR"
    private var buyCurrency = "GBP"
    private var selectedDate: Calendar? = null
    private var isValidateCalled = false
    private var activeTab = "spotContract"
    private lateinit var currencyPairsData: CurrencyPairData
    private var actionType: String? = null

    private fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The focused view is read before the fields below lose focus, because currentFocus can
        // change once they do.
        val focusedView = currentFocus
        mBinding.inputSellAmount.clearFocus()
        mBinding.inputBuyAmount.clearFocus()
        mBinding.editTextTransferReason.clearFocus()
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    private fun formatCurrencyText(editText: EditText) {
        // The separators in the output follow the device's default locale.
        val decimalFormat = DecimalFormat("#,##0.00")
        try {
            // Grouping commas are stripped before parsing. For example "1,234.5" becomes 1234.5
            // and then "1,234.50". An empty field throws NumberFormatException and the text is
            // left unchanged.
            val cleanString = editText.text.toString().replace(",".toRegex(), "")
            val formattedString = decimalFormat.format(cleanString.toDouble())
            editText.setText(formattedString)
            // setText would otherwise leave the cursor at the start of the field.
            editText.setSelection(formattedString.length)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun showSellSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.inputSellAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun showBuySoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.inputBuyAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun getSupportedSellCurrenciesV1(
        currencyPairs: Map<String, List<String>>,
        supportedCurrencies: List<CurrencyItem>
    ): List<CurrencyItem> {
        val allowedCodes = currencyPairs.keys.toList()
        // Sell currencies are those that appear as keys of the pair map, kept in
        // supportedCurrencies order.
        return supportedCurrencies.filter { allowedCodes.contains(it.code) }
    }

    private fun setReceiveCurrencies(
        currencyPairs: Map<String, List<String>>,
        supportedCurrencies: List<CurrencyItem>,
        sellCurrency: String
    ): List<CurrencyItem> {
        // A sell currency with no pair entry gives no receive currencies.
        val receiveCurrencies = currencyPairs[sellCurrency] ?: return mutableListOf()
        return supportedCurrencies.filter { receiveCurrencies.contains(it.code) }
    }

    private fun validateForm(): Boolean {
        isValidateCalled = true
        var isValid = true

        // Validate Amount
        isValid = validateAmount() && isValid

        // Validate Selected Date if ForwardContract tab is selected
        isValid = validateSelectedDate() && isValid

        // Validate Transfer Reason
        isValid = validateTransferReason() && isValid

        return isValid
    }

    private fun validateAmount(): Boolean {
        val sellAmount = mBinding.inputSellAmount.text.toString()
        val buyAmount = mBinding.inputBuyAmount.text.toString()

        // The amount passes when either the sell or the buy field has text.
        val errorMessage =
            if (sellAmount.isNullOrEmpty() && buyAmount.isNullOrEmpty()) "This field is required" else null

        if (errorMessage != null) {
            mBinding.amountTil.isErrorEnabled = true
            mBinding.amountTil.error = errorMessage
        } else {
            mBinding.amountTil.error = null
            mBinding.amountTil.isErrorEnabled = false
        }

        return errorMessage == null
    }

    private fun validateSelectedDate(): Boolean {
        var errorMessage: String? = null
        var isValid = true
        // Only "forwardContract" makes the delivery date required. Other tabs always pass and
        // leave the date error as it is.
        if (activeTab == "forwardContract") {
            errorMessage =
                if (selectedDate == null || selectedDate.toString()?.isEmpty() == true) "This field is required" else null
            if (errorMessage != null) {
                mBinding.selectedDateTil.isErrorEnabled = true
                mBinding.selectedDateTil.error = errorMessage
            } else {
                mBinding.selectedDateTil.error = null
                mBinding.selectedDateTil.isErrorEnabled = false
            }
            if (errorMessage != null) {
                isValid = false
            }
        }
        return isValid
    }

    private fun validateTransferReason(): Boolean {
        val transferReasonText = mBinding.editTextTransferReason.text.toString()
        val errorMessage = if (transferReasonText.isEmpty()) "This field is required" else null

        if (errorMessage != null) {
            mBinding.transferReasonTil.isErrorEnabled = true
            mBinding.transferReasonTil.error = errorMessage
        } else {
            mBinding.transferReasonTil.error = null
            mBinding.transferReasonTil.isErrorEnabled = false
        }

        return errorMessage == null
    }

    private fun showDatePicker() {
        // Set the default date to today
        if (selectedDate == null) {
            // The callback below changes this same instance, so the picked date is preselected the
            // next time the picker opens.
            selectedDate = Calendar.getInstance()
        }

        // Pass the selected date to the DatePickerDialog
        val datePickerDialog =
            DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
                // Handle the selected date here
                selectedDate!!.set(year, monthOfYear, dayOfMonth)
                // Locale.ENGLISH keeps the month abbreviation in English whatever the device
                // language.
                val sdf = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
                val formattedDate = sdf.format(selectedDate!!.time)
                mBinding.buttonShowDatePicker.text = formattedDate
                mBinding.deliverDateText.setTextColor(
                    ContextCompat.getColor(
                        this@CreateMarketOrderActivity,
                        R.color.primaryTextColor
                    )
                )
                mBinding.buttonShowDatePicker.setTextColor(
                    ContextCompat.getColor(
                        this@CreateMarketOrderActivity,
                        R.color.primaryTextColor
                    )
                )

                // Check if the selected date is more than a week from today, show the deposit notice if true
                val today = Calendar.getInstance()
                val aWeekFromToday = today.apply { add(Calendar.DATE, 7) }
                // The comparison includes time of day. selectedDate keeps the time it was created
                // with, and the cutoff is exactly seven days from now.
                if (selectedDate!!.after(aWeekFromToday)) {
                    mBinding.selectedDateDepositRequired.visibility = View.VISIBLE
                } else {
                    mBinding.selectedDateDepositRequired.visibility = View.GONE
                }
            }, selectedDate!!.get(Calendar.YEAR), selectedDate!!.get(Calendar.MONTH), selectedDate!!.get(Calendar.DATE))

        datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.primaryColor))
        val today = Calendar.getInstance()
        // apply changes today itself, so from here on today holds the date seven days ahead. The
        // delivery-date check and the holiday scan below both start from that shifted value.
        val aWeekFromToday = today.apply { add(Calendar.DATE, 7) }
        datePickerDialog.setMinDate(aWeekFromToday)

        val tomorrow = Calendar.getInstance()
        // After apply, tomorrow holds the date 365 days from now. It is both the picker's last
        // selectable day and the end of the holiday scan.
        datePickerDialog.setMaxDate(tomorrow.apply { add(Calendar.DATE, 365) })

        if (actionType == "createMinimumRateMarketOrder") {
            val deliveryDate =
                currencyPairsData.deliveryDates.find {
                    it.sellCurrency == sellCurrency && it.buyCurrency == buyCurrency
                }?.deliveryDate
            if (deliveryDate != null) {
                // deliveryDate must be "year-month-day" with numeric parts. Otherwise toInt or the
                // index access throws.
                val parts = deliveryDate.split("-").map { it.toInt() }
                val date = Calendar.getInstance()
                date.set(parts[0], parts[1] - 1, parts[2]) // Month is 0-based in Calendar

                // Set the deliveryDate as the min date if it's after the current min date
                if (date.after(today)) {
                    // The delivery date can only raise the minimum, never lower it below seven
                    // days ahead.
                    datePickerDialog.setMinDate(date)
                }
            }
        }

        // Disable weekends and bank holidays
        val disabledDates = mutableListOf<Calendar>()
        // The holiday data must be loaded before the picker opens, because a null value fails this
        // cast.
        val currenciesHolidaysData =
            mViewModel.currenciesHolidaysData.value as Map<String, List<String>>

        // The scan starts seven days ahead because today was shifted above, which matches the
        // minimum date.
        val calendar = today.clone() as Calendar
        val maxCalendar = tomorrow.clone() as Calendar

        while (calendar.before(maxCalendar)) {
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                disabledDates.add(calendar.clone() as Calendar)
            }

            // A currency with no entry in the map has no holidays.
            val sellCurrencyHolidays = currenciesHolidaysData[sellCurrency] ?: emptyList()
            for (date in sellCurrencyHolidays) {
                val parts = date.split("-").map { it.toInt() }
                val holiday = Calendar.getInstance()
                holiday.set(parts[0], parts[1] - 1, parts[2]) // Month is 0-based in Calendar
                // Matching uses year and day-of-year only, so the time of day is ignored.
                if (calendar.get(Calendar.YEAR) == holiday.get(Calendar.YEAR) &&
                    calendar.get(Calendar.DAY_OF_YEAR) == holiday.get(Calendar.DAY_OF_YEAR)
                ) {
                    disabledDates.add(holiday)
                }
            }

            val buyCurrencyHolidays = currenciesHolidaysData[buyCurrency] ?: emptyList()
            for (date in buyCurrencyHolidays) {
                val parts = date.split("-").map { it.toInt() }
                val holiday = Calendar.getInstance()
                holiday.set(parts[0], parts[1] - 1, parts[2]) // Month is 0-based in Calendar
                if (calendar.get(Calendar.YEAR) == holiday.get(Calendar.YEAR) &&
                    calendar.get(Calendar.DAY_OF_YEAR) == holiday.get(Calendar.DAY_OF_YEAR)
                ) {
                    disabledDates.add(holiday)
                }
            }

            // Increment the clone calendar
            calendar.add(Calendar.DATE, 1)
        }

        // Disable dates that are disabled because of weekends or banks holidays
        datePickerDialog.disabledDays = disabledDates.toTypedArray()

        // Show the date picker dialog
        datePickerDialog.show(supportFragmentManager, "DatePickerDialog")
    }

}
