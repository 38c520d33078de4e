/*
 * Lets the user pick a year from pages of twelve shown in a four-column grid, with arrows to page
 * back and forward. displayedStartYear, minYear, maxYear, disabledYears and selectedYear together
 * decide what setupYearGrid builds, and each public setter rebuilds the grid from them.
 * Construction order matters: the layout is inflated first, the property initialisers then look up
 * its views, and only then does the second init build the grid and wire the arrows. A tap restyles
 * the cells in place and reports the year to the listener without rebuilding the grid.
 */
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

class YearSelectorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var listener: YearSelectionListener? = null

    private var minYear: Int = 1900
    private var maxYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Starts at 0, so the grid built during construction has no cells, because 0 to 11 are all
     * below minYear. The header reads 0 - 11 until setYearRange sets a real page.
     */
    private var displayedStartYear = 0
    private var preselectedYear: Int? = null
    private var selectedYear: Int? = null
    private val disabledYears: MutableList<Int> = mutableListOf()
    /**
     * The cell currently drawn as selected; onYearSelected clears its highlight before marking a
     * new one.
     */
    private var lastSelectedTextView: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_year_selector, this, true)
    }

    // Looked up after the layout above has been inflated
    private val yearRangeTextView: TextView = findViewById(R.id.tv_year_range)
    private val yearsGridLayout: GridLayout = findViewById(R.id.grid_years)
    private val previousYearRangeLayout: LinearLayout = findViewById(R.id.btn_previous_year_range)
    private val nextYearRangeLayout: LinearLayout = findViewById(R.id.btn_next_year_range)
    private val previousYearArrow: ImageView = findViewById(R.id.arrow_left_icon_year)
    private val nextYearArrow: ImageView = findViewById(R.id.arrow_right_icon_year)

    init {
        setupYearGrid()
        setupYearNavigation()
    }

    fun setOnYearSelectionListener(listener: YearSelectionListener) {
        this.listener = listener
    }

    /**
     * Aligns the page so it ends on currentYear: for 2024 it shows 2013 to 2024, and paging back
     * gives 2001 to 2012.
     */
    fun setYearRange(minYear: Int, currentYear: Int) {
        this.minYear = minYear
        maxYear = currentYear
        displayedStartYear = maxYear - 11
        setupYearGrid()
        updateYearNavigation()
    }

    fun setPreselectedYear(year: Int) {
        this.preselectedYear = year
        this.selectedYear = year
        setupYearGrid()
    }

    /**
     * Copies the given years into the view's own list, so later changes to the caller's list do
     * not reach it.
     */
    fun setDisabledYears(years: List<Int>) {
        this.disabledYears.clear()
        this.disabledYears.addAll(years)
        setupYearGrid()
    }

    private fun setupYearGrid() {
        yearsGridLayout.removeAllViews()

        // Years above maxYear end the page. Years below minYear are skipped without shifting the
        // others, so each year keeps the cell given by its index: with minYear 1900 on the page
        // 1893 to 1904, 1900 lands at i = 7, column 3, row 1.
        for (i in 0 until 12) {
            val year = displayedStartYear + i
            if (year > maxYear) break
            if (year < minYear) continue

            val yearContainerLayout = LinearLayout(context)
            val yearContainerParams = GridLayout.LayoutParams()
            yearContainerParams.width = LayoutParams.WRAP_CONTENT
            yearContainerParams.height = LayoutParams.WRAP_CONTENT
            yearContainerParams.columnSpec = GridLayout.spec(i % 4, 1f)
            yearContainerParams.rowSpec = GridLayout.spec(i / 4)
            // Margins and padding are raw pixels, while the text size of 18f is in sp.
            yearContainerParams.setMargins(8, 8, 8, 8)
            yearContainerLayout.layoutParams = yearContainerParams
            yearContainerLayout.gravity = Gravity.CENTER

            val yearTextView = TextView(context)
            yearTextView.text = year.toString()
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            yearTextView.layoutParams = layoutParams
            yearTextView.gravity = Gravity.CENTER
            yearTextView.textSize = 18f
            yearTextView.setPadding(48, 16, 48, 16)

            yearTextView.typeface = ResourcesCompat.getFont(yearTextView.context, R.font.lato_regular)

            // Disabled years are greyed out and get no click listener.
            if (disabledYears.contains(year)) {
                yearTextView.setTextColor(ContextCompat.getColor(yearTextView.context, R.color.subTextColor))
                yearTextView.isEnabled = false
            } else {
                yearTextView.setTextColor(ContextCompat.getColor(yearTextView.context, R.color.primaryTextColor))
                yearTextView.setOnClickListener {
                    onYearSelected(year, yearTextView)
                }
            }

            // Runs after the disabled styling, so a selected year that is also disabled still
            // shows the highlight but cannot be tapped.
            if (selectedYear != null && year == selectedYear) {
                yearTextView.setBackgroundResource(R.drawable.calendar_selected_item_background)
                yearTextView.setTextColor(ContextCompat.getColor(yearTextView.context, R.color.white))
                lastSelectedTextView = yearTextView
            }

            yearContainerLayout.addView(yearTextView)

            yearsGridLayout.addView(yearContainerLayout)
        }
        updateYearRangeText()
        updateYearNavigation()
    }

    private fun setupYearNavigation() {
        // These handlers do not clamp displayedStartYear. Paging stops only because
        // updateYearNavigation disables the layouts, and a disabled view does not deliver clicks.
        previousYearRangeLayout.setOnClickListener {
            displayedStartYear -= 12
            setupYearGrid()
        }

        nextYearRangeLayout.setOnClickListener {
            displayedStartYear += 12
            setupYearGrid()
        }

        updateYearNavigation()
    }

    private fun updateYearRangeText() {
        // Only the end year is capped at maxYear; the start is shown as it is, even when it is
        // below minYear.
        val endYear = minOf(displayedStartYear + 11, maxYear)
        yearRangeTextView.text = "$displayedStartYear - $endYear"
    }

    private fun updateYearNavigation() {
        // Back is allowed while the page starts above minYear, and forward only while the next
        // page would begin at or before maxYear. A disabled arrow gets a fully transparent tint,
        // which hides it.
        if (displayedStartYear > minYear) {
            previousYearRangeLayout.isEnabled = true
            previousYearArrow.imageTintList = ContextCompat.getColorStateList(context, R.color.primaryColor)
        } else {
            previousYearRangeLayout.isEnabled = false
            previousYearArrow.imageTintList = ColorStateList.valueOf(Color.argb(0, 0, 0, 0))
        }

        if (displayedStartYear + 12 <= maxYear) {
            nextYearRangeLayout.isEnabled = true
            nextYearArrow.imageTintList = ContextCompat.getColorStateList(context, R.color.primaryColor)
        } else {
            nextYearRangeLayout.isEnabled = false
            nextYearArrow.imageTintList = ColorStateList.valueOf(Color.argb(0, 0, 0, 0))
        }

        updateYearRangeText()
    }

    private fun onYearSelected(year: Int, yearTextView: TextView) {
        // Only the one remembered cell is cleared, and it goes back to primaryTextColor.
        // lastSelectedTextView may still point to a cell from an earlier page that is no longer in
        // the grid.
        lastSelectedTextView?.let {
            it.background = null
            it.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        }
        yearTextView.setBackgroundResource(R.drawable.calendar_selected_item_background)
        yearTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        lastSelectedTextView = yearTextView
        selectedYear = year
        // The listener hears only taps; setPreselectedYear does not call it.
        listener?.onYearSelected(year)
    }

    interface YearSelectionListener {
        fun onYearSelected(year: Int)
    }
}
