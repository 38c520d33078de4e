package customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R
import java.util.Calendar

/**
 * JvmOverloads generates the (Context, AttributeSet) constructor needed when this view is inflated
 * from XML.
 */
class MonthSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val tvYear: TextView
    private val gridMonths: GridLayout
    /**
     * 0-based month index; null until a month is chosen or pre-selected.
     */
    private var selectedMonth: Int? = null
    private var selectedYear: Int? = null
    private var listener: MonthSelectionListener? = null
    private var lastSelectedTextView: TextView? = null
    /**
     * The year currently shown, not necessarily the selected one.
     */
    private var currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Keys are years, values are 1-based months (1 = Jan).
     */
    private var disabledMonthsByYear: Map<Int, List<Int>> = emptyMap()
    private var minYear: Int = currentYear
    private var maxYear: Int = currentYear

    interface MonthSelectionListener {
        fun onMonthSelected(month: Int, year: Int)
    }

    init {
        // Attaching to this view is what lets the findViewById calls below find the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_month_selector, this, true)

        // Initialize components
        tvYear = findViewById(R.id.tv_year)
        gridMonths = findViewById(R.id.grid_months)

        // Set up month grid
        setupMonthGrid()

        // Set up year navigation
        setupYearNavigation()
    }

    fun setOnMonthSelectionListener(listener: MonthSelectionListener) {
        this.listener = listener
    }

    // Set the minimum and maximum years allowed for the year navigation.
    fun setYearRange(minYear: Int, maxYear: Int) {
        this.minYear = minYear
        this.maxYear = maxYear
        // Jumping to maxYear hides any selection in another year until the user navigates to it.
        // Call this before setPreSelectedMonthYear, whose range check reads minYear and maxYear.
        this.currentYear = maxYear // Set current year to max year
        updateYearNavigation()
        setupMonthGrid() // Update the grid in case we need to disable months.
    }

    // Define which months should be disabled for each year.
    fun setDisabledMonths(disabledMonthsByYear: Map<Int, List<Int>>) {
        this.disabledMonthsByYear = disabledMonthsByYear
        setupMonthGrid() // Refresh the grid to apply disabling logic.
    }

    // Set pre-selected month (1-based) and year
    fun setPreSelectedMonthYear(month: Int, year: Int) {
        // Ensure year is within range
        if (year in minYear..maxYear) {
            // A year outside minYear..maxYear is ignored silently. The month is not range-checked:
            // 0 or 13 becomes -1 or 12 and highlights no cell.
            currentYear = year
            selectedMonth = month - 1 // Stored as 0-based index
            selectedYear = year
            updateYearNavigation()
            setupMonthGrid() // Refresh grid to apply selection
        }
    }

    private fun setupMonthGrid() {
        val months = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
        gridMonths.removeAllViews()

        for (i in months.indices) {
            val linearLayout = LinearLayout(context).apply {
                layoutParams = GridLayout.LayoutParams().apply {
                    width = LayoutParams.WRAP_CONTENT
                    height = LayoutParams.WRAP_CONTENT
                    // 4 columns by 3 rows: i = 5 (Jun) lands in column 1, row 1. The weight 1f
                    // spreads the columns evenly.
                    columnSpec = GridLayout.spec(i % 4, 1f) // Distribute columns evenly
                    rowSpec = GridLayout.spec(i / 4)
                    // Margins and padding here are raw pixels, not dp.
                    setMargins(8, 8, 8, 8)
                }
                orientation = VERTICAL
                gravity = Gravity.CENTER // Center the TextView within the LinearLayout
            }

            val textView = TextView(context).apply {
                text = months[i]

                layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, // Adjust width based on content
                    LayoutParams.WRAP_CONTENT  // Adjust height based on content
                ).also { params ->
                    params.gravity = Gravity.CENTER // Center within the parent
                }

                gravity = Gravity.CENTER // Center the text within the TextView bounds
                textSize = 18f
                setPadding(48, 16, 48, 16)
                typeface = ResourcesCompat.getFont(context, R.font.lato_regular)

                // Check if this month should be disabled for the current year
                val monthValue = i + 1
                if (isMonthDisabled(monthValue, currentYear)) {
                    setTextColor(ContextCompat.getColor(context, R.color.subTextColor))
                    isEnabled = false
                } else {
                    setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                    setOnClickListener {
                        onMonthSelected(i, this)
                    }
                }

                // Apply selected state if this is the pre-selected month
                if (selectedMonth == i && selectedYear == currentYear) {
                    setBackgroundResource(R.drawable.calendar_selected_item_background)
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    lastSelectedTextView = this
                }
            }

            // Add TextView to LinearLayout
            linearLayout.addView(textView)

            // Add LinearLayout to GridLayout
            gridMonths.addView(linearLayout)
        }
    }

    private fun setupYearNavigation() {
        // Set initial year and navigation button states
        updateYearNavigation()

        // Handle Previous Year button click
        findViewById<LinearLayout>(R.id.btn_previous_year).setOnClickListener {
            // The bound check keeps currentYear inside minYear..maxYear even for a click that
            // reaches the listener while the button is disabled.
            if (currentYear > minYear) {
                currentYear--
                tvYear.text = currentYear.toString()
                // Rebuilding the grid re-applies that year's disabled months and shows the
                // highlight only in the selected year.
                setupMonthGrid() // Refresh months for the new year.
                updateYearNavigation()
            }
        }

        // Handle Next Year button click
        findViewById<LinearLayout>(R.id.btn_next_year).setOnClickListener {
            if (currentYear < maxYear) {
                currentYear++
                tvYear.text = currentYear.toString()
                setupMonthGrid() // Refresh months for the new year.
                updateYearNavigation()
            }
        }
    }

    private fun updateYearNavigation() {
        // Handle Previous Year Navigation
        val previousYearButton: LinearLayout = findViewById(R.id.btn_previous_year)
        val arrowLeftIcon: ImageView = findViewById(R.id.arrow_left_icon)
        if (currentYear > minYear) {
            previousYearButton.isEnabled = true
            arrowLeftIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.primaryColor)
        } else {
            previousYearButton.isEnabled = false
            // A transparent tint hides the arrow but keeps its space, so the year label does not
            // shift.
            val transparentColor = Color.argb(0, 0, 0, 0) // Fully transparent color
            arrowLeftIcon.imageTintList = ColorStateList.valueOf(transparentColor)
        }

        // Handle Next Year Navigation
        val nextYearButton: LinearLayout = findViewById(R.id.btn_next_year)
        val arrowRightIcon: ImageView = findViewById(R.id.arrow_right_icon)
        if (currentYear < maxYear) {
            nextYearButton.isEnabled = true
            arrowRightIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.primaryColor)
        } else {
            nextYearButton.isEnabled = false
            val transparentColor = Color.argb(0, 0, 0, 0) // Fully transparent color
            arrowRightIcon.imageTintList = ColorStateList.valueOf(transparentColor)
        }

        // Update the year display
        tvYear.text = currentYear.toString()
    }

    private fun isMonthDisabled(month: Int, year: Int): Boolean {
        // A year with no entry in the map has all months enabled.
        return disabledMonthsByYear[year]?.contains(month) == true
    }

    /**
     * month is the 0-based index i. Reselecting the current selection returns early and does not
     * notify the listener again.
     */
    private fun onMonthSelected(month: Int, textView: TextView) {
        // If the same month is selected again, do nothing
        if (selectedMonth == month && selectedYear == currentYear) return

        // Reset background of the previously selected month
        lastSelectedTextView?.apply {
            background = null // Clear the background
            setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor)) // Reset text color
        }

        // Apply the style to the newly selected month
        textView.apply {
            setBackgroundResource(R.drawable.calendar_selected_item_background)
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        // Update the selected month and year
        lastSelectedTextView = textView
        // Stored 0-based. The listener below receives month + 1, so 0 becomes 1 for Jan.
        selectedMonth = month
        selectedYear = currentYear

        // Notify the listener of the selection
        listener?.onMonthSelected(month + 1, currentYear) // Pass 1-based month value to listener
    }
}
