/*
 * Shows a bottom-sheet calendar for picking a delivery date from now up to one year ahead. It
 * starts on a preset yyyy-MM-dd string if one was given, and otherwise on today. Picking a weekday
 * shows the date in the text view, sends it to the listener in yyyy-MM-dd form and dismisses the
 * sheet. Picking a Saturday or Sunday shows a toast and moves the calendar back to the last
 * accepted date, which is kept in lastValidDateMillis. setDeliveryDate and
 * setOnDateSelectedListener must be called before onCreateView, since that is the only place the
 * preset is read.
 */
package drareTro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.TextView
import android.widget.Toast

import com.garneria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerBottomSheetFragment : BottomSheetDialogFragment() {

    private var dateSelectedListener: OnDateSelectedListener? = null
    private var preselectedDate: String? = null // Expected format: YYYY-MM-DD
    /**
     * Millis of the date last accepted or preset; the weekend branch writes it back into the
     * calendar to undo the tap.
     */
    private var lastValidDateMillis: Long = 0

    interface OnDateSelectedListener {
        fun onDateSelected(selectedDate: String)
    }

    fun setDeliveryDate(deliveryDate: String){
        preselectedDate = deliveryDate
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        dateSelectedListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.change_delivery_date_bottom_sheet_fragment, container, false)

        // Initialize views and variables
        val sdfDisplay = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH) // For display
        val sdfApi = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)     // For API
        val selectedDateTv = view.findViewById<TextView>(R.id.selectedDeliveryDat)
        val calendarView = view.findViewById<CalendarView>(R.id.calendarView)

        // Set min/max dates
        val today = Calendar.getInstance()
        val minDate = today.timeInMillis
        // Cloning leaves today untouched, so minDate stays the current moment while maxDate is the
        // same moment one year later.
        val maxDate = (today.clone() as Calendar).apply { add(Calendar.YEAR, 1) }.timeInMillis
        calendarView.minDate = minDate
        calendarView.maxDate = maxDate

        // Handle date initialization
        if (preselectedDate != null) {
            // Convert from API format (YYYY-MM-DD) to Calendar
            val cal = Calendar.getInstance()
            // Needs three hyphen-separated numeric parts or toInt or the index fails; the month
            // part is 1-based, so it is reduced by one for Calendar's 0-based months.
            val parts = preselectedDate!!.split("-")
            cal.set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())

            lastValidDateMillis = cal.timeInMillis
            calendarView.date = lastValidDateMillis

            // Update display TextView
            selectedDateTv.text = sdfDisplay.format(cal.time)
        } else {
            lastValidDateMillis = today.timeInMillis
            calendarView.date = lastValidDateMillis
            selectedDateTv.text = sdfDisplay.format(today.time)
        }

        // Handle date selection
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val selectedCal = Calendar.getInstance().apply {
                set(year, month, dayOfMonth)
            }

            if (isWeekend(year, month, dayOfMonth)) {
                Toast.makeText(context, "Weekends are not available for delivery", Toast.LENGTH_SHORT).show()
                // The listener is not called and the sheet stays open, so the user can pick again.
                calendarView.date = lastValidDateMillis
            } else {
                // Update display TextView
                selectedDateTv.text = sdfDisplay.format(selectedCal.time)

                // Date in API format for the listener
                val formattedApiDate = sdfApi.format(selectedCal.time)

                lastValidDateMillis = selectedCal.timeInMillis
                dateSelectedListener?.onDateSelected(formattedApiDate)
                dismiss()
            }
        }

        return view
    }

    /**
     * month is 0-based, as CalendarView reports it; Calendar works out the weekday from the full
     * date.
     */
    private fun isWeekend(year: Int, month: Int, day: Int): Boolean {
        val cal = Calendar.getInstance().apply {
            set(year, month, day)
        }
        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
    }
}
