package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R
import com.garneria.android.data.PaymentWithTrade
import com.garneria.android.databinding.ActivityRecipientPaymentsFilterBinding
import customview.MonthSelectorView
import customview.YearSelectorView
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.YearMonth
import java.util.Calendar
import java.util.Locale

class RecipientPaymentsFilterActivity : BaseAuthActivity() {
    lateinit var mBinding: ActivityRecipientPaymentsFilterBinding
    private var activeTab = "years"
    private var selectedMonthDateTime: LocalDateTime? = null
    private var preselectedMonthDateTime: LocalDateTime? = null

    private var selectedYear: Int? = null
    private var preselectedYear: Int? = null

    var selectedRangeStart: LocalDateTime? = null
    private var preselectedRangeStart: LocalDateTime? = null
    var selectedRangeEnd: LocalDateTime? = null
    private var preselectedRangeEnd: LocalDateTime? = null

    private var allBeneficiaryPayments: List<PaymentWithTrade>? = emptyList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(this)
        mBinding = ActivityRecipientPaymentsFilterBinding.inflate(inflater)
        setContentView(mBinding.root)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back returns RESULT_OK with no data, unlike the clear button, which returns
                // RESULT_CANCELED.
                setResult(RESULT_OK)
                finish()
            }
        })
        // This is null when the extra is absent, and the helpers treat a null list like an empty
        // one.
        allBeneficiaryPayments= intent.getParcelableArrayListExtra("BENEFICIARY_PAYMENTS")
        val pYear = intent.getIntExtra("PRESELECTED_YEAR", 0)
        // getIntExtra returns 0 when the extra is absent, so 0 means no preselected year.
        preselectedYear = if (pYear == 0) null else pYear

        val monthDateTimeString = intent.getStringExtra("PRESELECTED_MONTH_DATETIME")
        if(monthDateTimeString!=null){
            // This expects the ISO form that LocalDateTime.toString() writes; any other text
            // throws DateTimeParseException.
            preselectedMonthDateTime = LocalDateTime.parse(monthDateTimeString)
        }
        val rangeStartDateTimeString = intent.getStringExtra("PRESELECTED_RANGE_START")
        if(rangeStartDateTimeString!=null){
            preselectedRangeStart = LocalDateTime.parse(rangeStartDateTimeString)
        }
        val rangeEndDateTimeString = intent.getStringExtra("PRESELECTED_RANGE_END")
        if(rangeEndDateTimeString!=null){
            preselectedRangeEnd = LocalDateTime.parse(rangeEndDateTimeString)
        }

        setupClickListeners() //set event listeners to every button in ui

        // set visibility of clear filter btn
        if(preselectedYear!=null || preselectedMonthDateTime!=null || (preselectedRangeStart!=null && preselectedRangeEnd!=null)){
            mBinding.clearFilterBtn.visibility = View.VISIBLE
        }
        else{
            mBinding.clearFilterBtn.visibility = View.GONE
        }

        // set active tab and active selected items in the UI for the tab
        if(preselectedMonthDateTime!=null){
            monthsTabClick()
        }
        else if(preselectedRangeStart!=null && preselectedRangeEnd!=null){
            rangesTabClick()
        }else{
            yearsTabClick()
        }

        // disable the apply filters button for month and year tabs
        mBinding.monthsTabApplyFiltersBtn.isEnabled = false
        mBinding.monthsTabApplyFiltersBtn.alpha = 0.5f
        mBinding.yearsTabApplyFiltersBtn.isEnabled = false
        mBinding.yearsTabApplyFiltersBtn.alpha = 0.5f

        setupMonthSelector()
        setupYearSelector()
        setupStartEndMonthSelectors()
    }
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        mBinding.tabMonthSelection.setOnClickListener {
            monthsTabClick()
        }
        mBinding.tabYearSelection.setOnClickListener {
            yearsTabClick()
        }
        mBinding.tabRangeSelection.setOnClickListener {
            rangesTabClick()
        }
        mBinding.showStartSelectCalendarBtn.setOnClickListener{
            // Opening one calendar closes the other, so at most one is shown at a time.
            mBinding.startMonthView.visibility = if(mBinding.startMonthView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            mBinding.endMonthView.visibility = View.GONE
        }
        mBinding.showEndSelectCalendarBtn.setOnClickListener{
            mBinding.endMonthView.visibility = if(mBinding.endMonthView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            mBinding.startMonthView.visibility = View.GONE
        }
        mBinding.monthsTabApplyFiltersBtn.setOnClickListener{
            // return the selected month date time to the caller
            val resultIntent = Intent()
            selectedMonthDateTime?.let {
                // Written with LocalDateTime.toString(), the same ISO form that onCreate parses
                // from the incoming extras.
                resultIntent.putExtra("SELECTED_MONTH_DATE_TIME", it.toString())
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        mBinding.rangeTabApplyFiltersBtn.setOnClickListener{
            // return the selected date time range to the caller
            val resultIntent = Intent()
            selectedRangeStart?.let {
                resultIntent.putExtra("SELECTED_RANGE_START_DATE_TIME", it.toString())
            }
            selectedRangeEnd?.let {
                resultIntent.putExtra("SELECTED_RANGE_END_DATE_TIME", it.toString())
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        mBinding.yearsTabApplyFiltersBtn.setOnClickListener{
            // return the selected year to the caller
            val resultIntent = Intent()
            selectedYear?.let {
                resultIntent.putExtra("SELECTED_YEAR", it)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        mBinding.clearFilterBtn.setOnClickListener{
            // clear all filters
            setResult(RESULT_CANCELED)
            finish()
        }
    }
    private fun setupMonthSelector() {
        val dataRange = getPaymentYearsAndMonths(allBeneficiaryPayments)
        // Find min & max year dynamically from the payments
        val minYear = dataRange.keys.minOrNull() ?: 2014 // years in which we have data
        val maxYear = dataRange.keys.maxOrNull() ?: Calendar.getInstance()[Calendar.YEAR]
        // disabled months for year
        val disabledMonthsForYear = getDisabledMonths(dataRange)
        // Tell the view the full range from which to build pages
        mBinding.monthSelectorView.setYearRange(minYear, maxYear)
        // make the months in which there is no data disabled
        mBinding.monthSelectorView.setDisabledMonths(disabledMonthsForYear)
        // set the pre selected month year if available
        if (preselectedMonthDateTime != null) mBinding.monthSelectorView.setPreSelectedMonthYear(preselectedMonthDateTime!!.monthValue, preselectedMonthDateTime!!.year)
        mBinding.monthSelectorView.setOnMonthSelectionListener(object : MonthSelectorView.MonthSelectionListener {
            override fun onMonthSelected(month: Int, year: Int) {
                //handle the selected month year
                selectedMonthDateTime = LocalDateTime.of(year, month, 1, 0, 0)
                // if selected month is the preselected month disable the apply button
                if (selectedMonthDateTime != preselectedMonthDateTime) {
                    mBinding.monthsTabApplyFiltersBtn.isEnabled = true
                    mBinding.monthsTabApplyFiltersBtn.alpha = 1f
                } else {
                    mBinding.monthsTabApplyFiltersBtn.isEnabled = false
                    mBinding.monthsTabApplyFiltersBtn.alpha = 0.5f
                }
            }
        })
    }

    /**
     * Parses the delivery date of each [PaymentWithTrade] and extracts
     * a map of [year → list of months] for which payment data exists.
     *
     * @param payments List of PaymentWithTrade objects
     * @return Map where key = Year (Int), value = List of Months (Int)
     */
    private fun getPaymentYearsAndMonths(payments: List<PaymentWithTrade>?): Map<Int, List<Int>> {
        val yearMonthMap = mutableMapOf<Int, MutableList<Int>>()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        payments?.forEach { paymentItem ->
            val deliveryDateStr = paymentItem.trade?.deliveryDate ?: return@forEach
            if (deliveryDateStr.isBlank()) return@forEach
            val date = sdf.parse(deliveryDateStr) ?: return@forEach
            // Calendar.getInstance() uses the default time zone, as sdf does, so the year and
            // month match the date string.
            val cal = Calendar.getInstance()
            cal.time = date
            val year = cal[Calendar.YEAR]
            // Calendar months are 0-based, hence the +1.
            val month = cal[Calendar.MONTH] + 1
            // A month is added once per payment, so a list may repeat months. getDisabledMonths
            // only tests membership, so repeats do no harm.
            if (yearMonthMap[year] == null) {
                yearMonthMap[year] = mutableListOf(month)
            } else {
                yearMonthMap[year]?.add(month)
            }
        }
        return yearMonthMap
    }
    private fun getDisabledMonths(dataRange: Map<Int, List<Int>>): Map<Int, List<Int>> {
        val minYear = dataRange.keys.minOrNull() ?: 2014
        val maxYear = dataRange.keys.maxOrNull() ?: Calendar.getInstance()[Calendar.YEAR]
        val result = mutableMapOf<Int, List<Int>>()

        // Years inside the range that have no payments get all 12 months disabled. For example,
        // data {2019: [3], 2021: [5]} disables all of 2020 and every month of 2019 except March.
        for (year in minYear..maxYear) {
            val enabledMonths = dataRange[year] ?: emptyList()
            // compute disabled months as all months minus the enabled ones
            val disabled: List<Int> = if (enabledMonths.isEmpty()) {
                // no data in this year → all months disabled
                (1..12).toList()
            } else {
                (1..12).filter { it !in enabledMonths }
            }
            result[year] = disabled
        }
        return result
    }

    /**
     * This function is to handle the selection of year in the year picker
     */
    private fun setupYearSelector() {
        //compute year range with latest year ending with current year , step 12 years
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        // This steps back in blocks of 12 years until the value is at or below 2014, so the range
        // always ends at the current year and spans a multiple of 12 years. For example, 2025
        // gives 2014..2025, while 2026 gives 2015, then 2003, so 2003..2026.
        var minYear = currentYear - 11
        val minYearFinal = 2014
        while (minYear > minYearFinal) {
            minYear -= 12
        }
        //disabled years 
        val disabledYears = getDisabledYears(allBeneficiaryPayments, minYear, currentYear) // years for which there is no payment

        //make the views ready with years data
        mBinding.yearSelectorView.setYearRange(minYear, currentYear)
        mBinding.yearSelectorView.setDisabledYears(disabledYears)
        //set the pre selected year
        if (preselectedYear != null) {
            mBinding.yearSelectorView.setPreselectedYear(preselectedYear!!)
        }
        //set the listener for year selection
        mBinding.yearSelectorView.setOnYearSelectionListener(object : YearSelectorView.YearSelectionListener {
            override fun onYearSelected(year: Int) {
                //handle the selected year
                selectedYear = year
                // if the selected year is the pre-selected year disable the apply button
                if (selectedYear != preselectedYear) {
                    mBinding.yearsTabApplyFiltersBtn.isEnabled = true
                    mBinding.yearsTabApplyFiltersBtn.alpha = 1f
                } else {
                    mBinding.yearsTabApplyFiltersBtn.isEnabled = false
                    mBinding.yearsTabApplyFiltersBtn.alpha = 0.5f
                }
            }
        })
    }

    /**
     * Returns a list of years between [minYear] and [currentYear] that have no payment data.
     */
    private fun getDisabledYears(payments: List<PaymentWithTrade>?, minYear: Int, currentYear: Int): List<Int> {
        val paymentYears = mutableSetOf<Int>()
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        payments?.forEach { paymentItem ->
            paymentItem.trade?.deliveryDate?.let { deliveryDateStr ->
                try {
                    val date = inputFormat.parse(deliveryDateStr)
                    date?.let {
                        val year = SimpleDateFormat("yyyy", Locale.getDefault()).format(it)
                        paymentYears.add(year.toInt())
                    }
                } catch (e: Exception) {
                    Log.e("TAG", "Error parsing date: $deliveryDateStr", e)
                }
            }
        }
        // Disabled years = all years from minYear to currentYear not used in payments
        return (minYear..currentYear).filter { it !in paymentYears }
    }

    /**
     * This function is to handle the selection of start and end month
     */
    private fun setupStartEndMonthSelectors() {
        // --- Initialize current date info ---
        var calendar = Calendar.getInstance()
        // These locals are shared by the two helper functions and both selection listeners, which
        // read and change them after this method returns.
        var startMonth = 1 ;
        var startYear = calendar[Calendar.YEAR]
        var endMonth = calendar[Calendar.MONTH] + 1
        var endYear = calendar[Calendar.YEAR]
        val paymentYearsAndMonths = getPaymentYearsAndMonths(allBeneficiaryPayments)
        // This is the earliest payment year, or 2014 when none parse, and it is the lower bound
        // for both range selectors.
        val minYear = paymentYearsAndMonths.keys.minOrNull()?:2014




        // --- Helper functions ---

        /**
         * This function is to update the end month selector view after the start month is selected
         */
        fun updateRangeStartDate() {
            // A start earlier than minYear is pulled up to January of minYear.
            if(startYear<minYear||(startYear==minYear&&startMonth<1)){
                startYear = minYear
                startMonth = 1
            }

            // Calendar months are 0-based. Only the year and month matter here, so the day is set
            // to 1.
            val startDate = Calendar.getInstance().apply { set(startYear, startMonth - 1, 1) }
            val endDate = Calendar.getInstance().apply { set(endYear, endMonth - 1, 1) }
            // Whole-month distance from start to end, ignoring days. For example, start March 2023
            // and end February 2024 give 12 * 1 + (1 - 2) = 11.
            val monthDiff = (endDate[Calendar.YEAR] - startDate[Calendar.YEAR]) * 12 +
                    (endDate[Calendar.MONTH] - startDate[Calendar.MONTH])
            // nothing to adjust while the end date is after the start date and within 12 months
            if ((startYear<endYear||(startYear==endYear && startMonth<endMonth)) && monthDiff < 12) return
            // if start and end are the same month set end date to start date + 12 months
            if (startYear==endYear && startMonth==endMonth) {
                endDate.timeInMillis = startDate.timeInMillis
                endDate.add(Calendar.MONTH, 12)

                val currentDate = Calendar.getInstance()
                if (endDate.after(currentDate)) endDate.timeInMillis = currentDate.timeInMillis

                endMonth = endDate[Calendar.MONTH] + 1
                endYear = endDate[Calendar.YEAR]
            }
            //if end date is not after start date
            if (endYear<startYear||(endYear==startYear && endMonth<=startMonth)) {
                // if end date is before start date set end date to start date + 12 months
                if (startYear>endYear||startMonth>endMonth) {
                    endDate.timeInMillis = startDate.timeInMillis
                    endDate.add(Calendar.MONTH, 12)
                    val currentDate = Calendar.getInstance()
                    if (endDate.after(currentDate)) endDate.timeInMillis = currentDate.timeInMillis
                    endMonth = endDate[Calendar.MONTH] + 1
                    endYear = endDate[Calendar.YEAR]
                }
            }
            //otherwise set end date to start date + 11 months
            else {
                endDate.timeInMillis = startDate.timeInMillis
                endDate.add(Calendar.MONTH, 11)
                val currentDate = Calendar.getInstance()
                if (endDate.after(currentDate)) endDate.timeInMillis = currentDate.timeInMillis
                endMonth = endDate[Calendar.MONTH] + 1
                endYear = endDate[Calendar.YEAR]
            }
            // Refresh end YearMonthView constraints
            val maxDays = YearMonth.of(endYear, endMonth).lengthOfMonth()
            selectedRangeEnd = LocalDateTime.of(endYear, endMonth, maxDays, 0, 0)
            mBinding.endMonthSelectorView.setPreSelectedMonthYear(endMonth, endYear)
            mBinding.showEndSelectCalendarBtn.text = String.format("%s %d", getMonthName(endMonth), endYear)
        }

        // --- Helper functions ---
        /**
         * This function is to update the start month selector view after the end month is selected
         */
        fun updateRangeEndDate() {
            // An end earlier than minYear is pulled up to January of minYear before the start is
            // checked against it.
            if(endYear<minYear||(endYear==minYear&&endMonth<1)){
                endYear = minYear
                endMonth = 1
            }
            val startDate = Calendar.getInstance().apply { set(startYear, startMonth - 1, 1) }
            val endDate = Calendar.getInstance().apply { set(endYear, endMonth - 1, 1) }
            val monthDiff = (endDate[Calendar.YEAR] - startDate[Calendar.YEAR]) * 12 +
                    (endDate[Calendar.MONTH] - startDate[Calendar.MONTH])

            // if start date is greater than end date then set start date to end date - 11 months
            if (startYear>endYear||(startYear==endYear && startMonth>endMonth)) {
                startDate.timeInMillis = endDate.timeInMillis
                startDate.add(Calendar.MONTH, -11)
                if (startDate[Calendar.YEAR] < minYear) startDate.set(minYear, Calendar.JANUARY, 1)
                startMonth = startDate[Calendar.MONTH] + 1
                startYear = startDate[Calendar.YEAR]
            }
            // if start and end are the same month set start date to end date - 11 months
            else if (startYear==endYear && startMonth==endMonth) {
                startDate.timeInMillis = endDate.timeInMillis
                startDate.add(Calendar.MONTH, -11)
                if (startDate[Calendar.YEAR] < minYear) startDate.set(minYear, Calendar.JANUARY, 1)
                startMonth = startDate[Calendar.MONTH] + 1
                startYear = startDate[Calendar.YEAR]
            }
            // if the range is longer than 12 months set start date to end date - 11 months
            else if (monthDiff > 11) {
                startDate.timeInMillis = endDate.timeInMillis
                startDate.add(Calendar.MONTH, -11)
                if (startDate[Calendar.YEAR] < minYear) startDate.set(minYear, Calendar.JANUARY, 1)
                startMonth = startDate[Calendar.MONTH] + 1
                startYear = startDate[Calendar.YEAR]
            }
            // the range is valid, nothing to adjust
            else {
                // A valid range keeps the start selector and selectedRangeStart exactly as the
                // listener set them.
                return
            }
            selectedRangeStart = LocalDateTime.of(startYear, startMonth, 1, 0, 0)
            mBinding.startMonthSelectorView.setPreSelectedMonthYear(startMonth, startYear)
            mBinding.showStartSelectCalendarBtn.text = String.format("%s %d", getMonthName(startMonth), startYear)
        }



        // --- Setup Start Month Selector ---
        // Set month view year range
        mBinding.startMonthSelectorView.setYearRange(minYear, calendar[Calendar.YEAR]) // year range
        // disable the current and later months of the current year
        mBinding.startMonthSelectorView.setDisabledMonths(mapOf(Pair(calendar[Calendar.YEAR], (calendar[Calendar.MONTH] + 1..12).toList())))

        // default start is the month after the current one in the previous year, or January of the current year
        startMonth = if(minYear != calendar[Calendar.YEAR]&&calendar[Calendar.MONTH]!=11){
            startYear = calendar[Calendar.YEAR]-1
            calendar[Calendar.MONTH] + 2
        }
        else{
            startYear = calendar[Calendar.YEAR]
            1
        }
        // Preselected bounds are applied as given; the clamping helpers run only when the user
        // makes a selection.
        if(preselectedRangeStart!=null){
            mBinding.startMonthSelectorView.setPreSelectedMonthYear(preselectedRangeStart!!.monthValue, preselectedRangeStart!!.year)
            selectedRangeStart = preselectedRangeStart
            startMonth = preselectedRangeStart!!.monthValue
            startYear = preselectedRangeStart!!.year
            mBinding.showStartSelectCalendarBtn.text = String.format("%s %d", getMonthName(preselectedRangeStart!!.monthValue), preselectedRangeStart!!.year)
        } else{
            mBinding.startMonthSelectorView.setPreSelectedMonthYear(startMonth, startYear)
            selectedRangeStart = LocalDateTime.of(startYear, startMonth, 1, 0, 0)
            mBinding.showStartSelectCalendarBtn.text = String.format("%s %d", getMonthName(startMonth), startYear)
        }

        //------Handle user selection for start month----
        mBinding.startMonthSelectorView.setOnMonthSelectionListener(object : MonthSelectorView.MonthSelectionListener {
            override fun onMonthSelected(month: Int, year: Int) {
                startMonth = month
                startYear = year
                // selectedRangeStart is set before updateRangeStartDate, which may move only the
                // end.
                selectedRangeStart = LocalDateTime.of(startYear, startMonth, 1, 0, 0)
                mBinding.showStartSelectCalendarBtn.text = String.format("%s %d", getMonthName(startMonth), startYear)
                updateRangeStartDate()
                mBinding.startMonthView.visibility = View.GONE
            }
        })

        // -----Setup End Month Selector
        //set year range
        mBinding.endMonthSelectorView.setYearRange(minYear, calendar[Calendar.YEAR])
        // get disabled months for end month selector
        val disabledMap = mutableMapOf <Int, List<Int>>()
        // The end cannot be January of minYear, since a start must come before it, nor any month
        // after the current one. For example, in June with minYear 2020, 2020 disables [1] and the
        // current year disables 7..12. In January, when minYear is the current year, only January
        // stays enabled.
        if(calendar[Calendar.YEAR] == minYear){
            if(calendar[Calendar.MONTH]==0){
                disabledMap[calendar[Calendar.YEAR]] = (2..12).toList()
            } else{
                disabledMap[calendar[Calendar.YEAR]] =  listOf(1) + (calendar[Calendar.MONTH] + 2..12).toList()
            }
        } else{
            disabledMap[minYear] =  listOf(1)
            disabledMap[calendar[Calendar.YEAR]] = (calendar[Calendar.MONTH] + 2..12).toList()
        }
        // set disabled months for end month selector
        mBinding.endMonthSelectorView.setDisabledMonths(disabledMap)
        // The end defaults to the current month. Its month-end day is applied in the else branch
        // below.
        endMonth = calendar[Calendar.MONTH] + 1
        endYear = calendar[Calendar.YEAR]

        if(preselectedRangeEnd!=null){
            mBinding.endMonthSelectorView.setPreSelectedMonthYear(preselectedRangeEnd!!.monthValue, preselectedRangeEnd!!.year)
            selectedRangeEnd = preselectedRangeEnd
            endMonth = preselectedRangeEnd!!.monthValue
            endYear = preselectedRangeEnd!!.year
            mBinding.showEndSelectCalendarBtn.text = String.format("%s %d", getMonthName(preselectedRangeEnd!!.monthValue), preselectedRangeEnd!!.year)
        }
        else{
            mBinding.endMonthSelectorView.setPreSelectedMonthYear(calendar[Calendar.MONTH] + 1, calendar[Calendar.YEAR])
            //make the selected range end date as current month
            val maxDays = YearMonth.of(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1).lengthOfMonth()
            selectedRangeEnd = LocalDateTime.of(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, maxDays, 0, 0)
            mBinding.showEndSelectCalendarBtn.text = String.format("%s %d", getMonthName(endMonth), endYear)

        }
        //------Handle user selection for end month----
        mBinding.endMonthSelectorView.setOnMonthSelectionListener(object : MonthSelectorView.MonthSelectionListener {
            override fun onMonthSelected(month: Int, year: Int) {
                endMonth = month
                endYear = year
                // The end is the last day of the picked month. updateRangeEndDate may then move
                // only the start.
                val maxDays = YearMonth.of(endYear, endMonth).lengthOfMonth()
                selectedRangeEnd = LocalDateTime.of(year, month, maxDays, 0, 0)
                mBinding.showEndSelectCalendarBtn.text = String.format("%s %d", getMonthName(month), year)
                updateRangeEndDate() // update start month ui view based on the selected month
                mBinding.endMonthView.visibility = View.GONE
            }
        })
    }

    /**
     * This expects 1..12; any other value throws ArrayIndexOutOfBoundsException. The abbreviations
     * are English whatever the locale.
     */
    fun getMonthName(month: Int): String {
        val months = arrayOf(
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        )
        return months[month - 1]
    }

    /**
     * This function is to handle the selection of month tab
     */
    private fun monthsTabClick() {
        mBinding.monthsTabView.visibility = View.VISIBLE
        mBinding.yearsTabView.visibility = View.GONE
        mBinding.rangeTabView.visibility = View.GONE
        mBinding.tabMonthSelection.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.tabMonthSelection.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.tabMonthSelection.setTypeface(ResourcesCompat.getFont(this, R.font.lato_bold))
        mBinding.tabYearSelection.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.tabYearSelection.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular))
        mBinding.tabYearSelection.setBackgroundResource(android.R.color.transparent)
        mBinding.tabRangeSelection.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.tabRangeSelection.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular))
        mBinding.tabRangeSelection.setBackgroundResource(android.R.color.transparent)
        activeTab = "months"
    }

    private fun yearsTabClick() {
        mBinding.monthsTabView.visibility = View.GONE
        mBinding.yearsTabView.visibility = View.VISIBLE
        mBinding.rangeTabView.visibility = View.GONE
        mBinding.tabYearSelection.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.tabYearSelection.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.tabYearSelection.setTypeface(ResourcesCompat.getFont(this, R.font.lato_bold))
        mBinding.tabMonthSelection.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.tabMonthSelection.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular))
        mBinding.tabMonthSelection.setBackgroundResource(android.R.color.transparent)
        mBinding.tabRangeSelection.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.tabRangeSelection.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular))
        mBinding.tabRangeSelection.setBackgroundResource(android.R.color.transparent)
        activeTab = "years"
    }

    private fun rangesTabClick() {
        mBinding.monthsTabView.visibility = View.GONE
        mBinding.yearsTabView.visibility = View.GONE
        mBinding.rangeTabView.visibility = View.VISIBLE
        mBinding.tabRangeSelection.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.tabRangeSelection.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.tabRangeSelection.setTypeface(ResourcesCompat.getFont(this, R.font.lato_bold))
        mBinding.tabMonthSelection.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.tabMonthSelection.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular))
        mBinding.tabMonthSelection.setBackgroundResource(android.R.color.transparent)
        mBinding.tabYearSelection.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.tabYearSelection.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular))
        mBinding.tabYearSelection.setBackgroundResource(android.R.color.transparent)
        activeTab = "range"
    }
}
