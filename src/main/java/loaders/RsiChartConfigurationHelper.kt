/*
 * Fills an MPAndroidChart LineChart with historical rates for an RSI alert or a rate alert, and
 * styles it as a fixed, non-interactive strip of coloured segments, highlights and two vertical
 * date lines. The two public entry points pick one of three builders. Alerts with a pending
 * approval go to configureCreateChart, which shows a window of about three weeks either side of
 * today. Other alerts get a daily chart when their span covers more than seven weekdays, and a
 * four-hourly chart otherwise. Each builder resets the chart and lays out a weekday-only list of
 * slots whose list positions become x values. It then maps rates onto those slots, splits them
 * into datasets by phase, and adds highlights, limit lines and an axis formatter that prints dates
 * only at the two limit-line positions.
 */
package loaders

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.garneria.android.R
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight

import helpers.ChartsStartEndDatesCalculationHelper

import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.ceil

/**
 * Holds no state of its own. Every public call rebuilds the given chart from scratch, so the
 * result depends only on the arguments and on LocalDate.now(), which several builders read more
 * than once.
 */
object RsiChartConfigurationHelper {

    /**
     * Drops the previous data and every limit line on the x axis and on both y axes, so limit
     * lines from earlier builds never pile up. Each builder runs this before adding anything.
     */
    private fun resetChart(lineChart: LineChart) {
        lineChart.clear()
        lineChart.data = null
        lineChart.xAxis.removeAllLimitLines()
        lineChart.axisLeft.removeAllLimitLines()
        lineChart.axisRight.removeAllLimitLines()
        lineChart.invalidate()
    }

    /**
     * Builds up to requiredDots timestamps from startDate onward, six per weekday at hours 0, 4,
     * 8, 12, 16 and 20. Days are filled in order, and the last day is cut short once the count is
     * reached. Weekends add nothing, so the list is shorter than requiredDots when the range runs
     * out first. Example: Monday to Wednesday with 8 dots gives all six Monday slots plus Tuesday
     * 00:00 and 04:00.
     */
    private fun generateDateRangeWithIntervals(
        startDate: LocalDate,
        endDate: LocalDate,
        requiredDots: Int
    ): List<LocalDateTime> {
        // endDate itself is included, because the loop runs to totalDays inclusive. totalDays is
        // negative when endDate is before startDate, which leaves the loop empty and the result
        // empty. A requiredDots of zero or less also yields an empty list.
        val totalDays = ChronoUnit.DAYS.between(startDate, endDate).toInt()
        val intervals = listOf(0, 4, 8, 12, 16, 20) // Time intervals
        val dateTimeList = mutableListOf<LocalDateTime>()
        var remainingDots = requiredDots  // Use this to track how many dots we still need to add.

        for (i in 0..totalDays) {
            val date = startDate.plusDays(i.toLong())

            // Skip Saturday and Sunday
            if (date.dayOfWeek != DayOfWeek.SATURDAY && date.dayOfWeek != DayOfWeek.SUNDAY) {
                for (hour in intervals) {
                    if (remainingDots > 0) {
                        // Always add an entry until we reach the required number of dots.
                        val dateTime = date.atTime(hour, 0)
                        dateTimeList.add(dateTime)
                        remainingDots--
                    }
                }
                if (remainingDots <= 0) {
                    break  // Stop adding dots if we've already added the required number.
                }
            }
        }

        return dateTimeList
    }

    /**
     * Entry point for RSI alerts. An alert with a pending approval is drawn on the around-today
     * window, with its expiration as the right-hand label. Any other alert is drawn from createdAt
     * to expirationAt. That chart is daily when the span has more than seven weekdays and
     * four-hourly otherwise. createdAt and expirationAt must be ISO offset date-time strings, and
     * on the non-pending path the !! operators throw if either is null.
     */
    fun configureRsiCharts(
        context: Context,
        rsiAlert: RsiAlert,
        ratesResponse: HistoricalRatesResponse,
        lineChart: LineChart
    ) {
        if (rsiAlert.pendingApproval != null) {

            calculateStartAndEndDates()

            // The expiration string is parsed with its offset and wrapped in a Calendar only to
            // carry the instant. configureCreateChart turns it back into a date in the system zone
            // for its label.
            val calendarParam = Calendar.getInstance()
            calendarParam.time =
                Date.from(OffsetDateTime.parse(rsiAlert.expirationAt).toInstant())

            configureCreateChart(
                context,
                ratesResponse,
                lineChart,
                calendarParam
            )

        } else {
            // Counts weekdays with both ends included. Monday to the following Wednesday is 8 and
            // takes the daily branch; Monday to Friday of the same week is 5 and takes the hourly
            // one.
            val days =
                calculateBusinessDays(rsiAlert.createdAt!!, rsiAlert.expirationAt!!)

            if (days > 7) {
                configureRatesChart(context, ratesResponse, rsiAlert, null, lineChart)
            } else {
                configureRatesChartHourly(context, ratesResponse, rsiAlert, null, lineChart)
            }
        }
    }

    /**
     * Same routing as configureRsiCharts, but for a rate alert. The alert goes into the builders'
     * rateAlert parameter with rsiAlert left null, and the builders tell the two kinds apart only
     * by which of these is non-null.
     */
    fun configureMinRateCharts(
        context: Context,
        rateAlert: RateAlertResponse,
        ratesResponse: HistoricalRatesResponse,
        lineChart: LineChart
    ) {
        if (rateAlert.pendingApproval != null) {
            calculateStartAndEndDates()

            val calendarParam = Calendar.getInstance()
            calendarParam.time =
                Date.from(OffsetDateTime.parse(rateAlert.expirationAt).toInstant())

            configureCreateChart(
                context,
                ratesResponse,
                lineChart,
                calendarParam
            )
        } else {
            val days =
                calculateBusinessDays(rateAlert.createdAt!!, rateAlert.expirationAt!!)

            if (days > 7) {
                configureRatesChart(context, ratesResponse, null, rateAlert, lineChart)
            } else {
                configureRatesChartHourly(context, ratesResponse, null, rateAlert, lineChart)
            }
        }
    }

    /**
     * Draws a four-hourly chart for alerts spanning at most seven weekdays. Its x values are
     * positions in a list of timestamps joined from four generated ranges. Every derived bound
     * below (createdAtHours, dateAfterCreatedAt, dataAfterToday, lastEntryIndex) is a position in
     * that list, not a date. So the segment limits and limit lines depend on how many slots each
     * range produced. Exactly one of rsiAlert and rateAlert must be non-null; the other is read
     * with !!.
     */
    private fun configureRatesChartHourly(
        context: Context,
        ratesResponse: HistoricalRatesResponse,
        rsiAlert: RsiAlert?,
        rateAlert: RateAlertResponse?,
        lineChart: LineChart
    ) {
        resetChart(lineChart)

        // Convert CreatedAt and ExpirationAt to LocalDate
        val createdAt: LocalDate = if (rsiAlert != null) OffsetDateTime.parse(rsiAlert.createdAt)
            .toLocalDate() else OffsetDateTime.parse(rateAlert!!.createdAt).toLocalDate()
        val expirationAt: LocalDate =
            if (rsiAlert != null) OffsetDateTime.parse(rsiAlert.expirationAt)
                .toLocalDate() else OffsetDateTime.parse(rateAlert!!.expirationAt).toLocalDate()

        // The same inclusive weekday count the callers used to choose this builder, so it is at
        // most 7 here.
        val daysCount: Int =
            if (rsiAlert != null) (calculateBusinessDays(
                rsiAlert.createdAt!!, rsiAlert.expirationAt!!
            )) else (calculateBusinessDays(rateAlert!!.createdAt!!, rateAlert.expirationAt!!))

        // Slot counts derived from daysCount. With daysCount 5, createdAtHours is 6 and
        // expirationAtHours is 31. lastEntryIndex is then 6 * 2 + 31 = 43, the last x index the
        // section loop visits.
        val createdAtHours = daysCount + 1
        val expirationAtHours = (daysCount * 6) + 1

        val lastEntryIndex = createdAtHours * 2 + expirationAtHours

        val todayDate = LocalDate.now()
        // Weekdays from createdAt up to but not including today, and 0 when today is on or before
        // createdAt. Staying below halfRoundedUp marks the alert as still in its first half. The
        // count also sizes two of the ranges at six slots per day.
        val daysUntilToday = countBusinessDaysBetween(createdAt, todayDate)
        val daysToAddAfterToday = daysCount * 3 + 1

        // ceil(daysCount / 2) for two or more days, and 0 for a single day, so a one-day alert
        // never counts as being in its first half. For example, 5 gives 3 and 4 gives 2.
        val halfRoundedUp = if (daysCount > 1) {
            if (daysCount % 2 == 0) daysCount / 2 else (daysCount / 2) + 1
        } else 0

        val missingDates = mutableMapOf<LocalDateTime, Float>()

        // Calendar days to step back from createdAt before the first range starts. One- and
        // two-day alerts step back one day. Longer alerts step back ceil((4 * daysCount + 2) / 6)
        // in their first half, e.g. 4 for daysCount 5. Later they step back ceil((daysCount + 1) /
        // 6), e.g. 1 for daysCount 5.
        val datesAfterCreatedAt = when (daysCount) {
            1 -> {
                daysCount
            }

            2 -> {
                1
            }

            else -> {
                if (daysUntilToday < halfRoundedUp) {
                    ceil(((daysCount + 1) + (daysCount * 3 + 1)) / 6.0).toInt()
                } else {
                    ceil(((daysCount + 1) / 6.0)).toInt()
                }
            }
        }

        var startDate = createdAt.minusDays(datesAfterCreatedAt.toLong())

        // First range: createdAtHours timestamps from startDate onward. When startDate falls on a
        // weekend, the range runs into later days and can reach createdAt itself.
        val datesList =
            generateDateRangeWithIntervals(startDate, createdAt, createdAtHours)

        val lastStartDate = datesList.lastOrNull()?.toLocalDate()?.atStartOfDay()?.toLocalDate()
        // When datesList is empty, for example when every day from startDate to createdAt is a
        // weekend, the next window starts at startDate.
        val startDatePreCreatedAt = (lastStartDate ?: startDate.minusDays(1)).plusDays(1)
        // The second range fills weekdays from the day after the first range ends to the day
        // before createdAt, with at most daysUntilToday * 6 slots. It is empty whenever the first
        // range already reached createdAt - 1 or later, because its start then lies after its end.
        val endDatePreCreatedAt = createdAt.minusDays(1)

        val preCreatedAtEntries = daysUntilToday * 6

        val dateRangePreCreatedAt = generateDateRangeWithIntervals(
            startDatePreCreatedAt,
            endDatePreCreatedAt,
            preCreatedAtEntries
        )

        // In the first half, the third range stops at today; otherwise it runs to expirationAt. It
        // always starts at createdAt and asks for daysCount * 6 slots, which is enough for every
        // weekday of the alert.
        val datesAfterCreatedAtCopy: LocalDate = if (daysUntilToday < halfRoundedUp) {
            LocalDate.now()
        } else {
            expirationAt
        }

        val dateRangeAfterCreatedAt = generateDateRangeWithIntervals(
            createdAt, datesAfterCreatedAtCopy,
            daysCount * 6
        )

        // The fourth range covers expirationAt and the day after, or only the day after when today
        // is expirationAt. It asks for daysUntilToday * 6 slots, so it is empty when
        // daysUntilToday is 0.
        val startDay: LocalDate = if (LocalDate.now() == expirationAt) {
            datesAfterCreatedAtCopy.plusDays(1)
        } else {
            expirationAt
        }
        val endDay = expirationAt.plusDays(1)

        val afterCreatedAtEntries = daysUntilToday * 6

        val datesPostExpirationAtNew = generateDateRangeWithIntervals(
            startDay,
            endDay,
            afterCreatedAtEntries
        )

        // Segments are joined in order, so one timestamp can appear twice, for example
        // expirationAt's slots in both the third and fourth ranges. The map below keeps one value
        // per timestamp, and indexOf returns the first position.
        val allRequiredDates =
            (datesList + dateRangePreCreatedAt + dateRangeAfterCreatedAt + datesPostExpirationAtNew)

        // Every slot starts as NaN, so a slot with no matching rate is skipped when entries are
        // built.
        for (date in allRequiredDates) {
            missingDates[date] = Float.NaN
        }

        // A rate is kept only when its local date-time, read in its own offset, equals a slot
        // exactly: 08:00:00 matches, 08:30 does not. For repeated timestamps, the last one in the
        // response wins.
        ratesResponse.data?.rates?.forEach { rate ->
            val timestamp = OffsetDateTime.parse(rate.timestamp).toLocalDateTime()
            val rateValue = rate.rate.toFloat()

            if (missingDates.keys.contains(timestamp)) {
                missingDates[timestamp] = rateValue
            }
        }

        val dataBeforeCreatedAt: MutableList<Entry> = mutableListOf()
        val dataFromCreatedAtToTodayOrEndOfCreateChart: MutableList<Entry> = mutableListOf()
        val dataFromTodayToEnd: MutableList<Entry> = mutableListOf()
        val dataTransparent: MutableList<Entry> = mutableListOf()
        val dataExpired: MutableList<Entry> = mutableListOf()

        // x index where the createdAt limit line sits and the second section ends. In the first
        // half the expression reduces to preCreatedAtEntries + createdAtHours, e.g. 2 * 6 + 6 = 18
        // for daysCount 5 and daysUntilToday 2. Otherwise it equals createdAtHours, which switches
        // the second section off.
        val dateAfterCreatedAt =
            if (daysUntilToday < halfRoundedUp) (daysToAddAfterToday) - ((daysToAddAfterToday) - preCreatedAtEntries) + createdAtHours else createdAtHours
        // Equals 7 * daysCount + 2, e.g. 37 for daysCount 5. It is where the expiration limit line
        // goes and where the expired section begins.
        val dataAfterToday = daysCount + 1 + (daysCount * 6) + 1

        // An RSI alert counts as completed only with status "completed", and then uses its last
        // split's time. A rate alert uses completedAt as given.
        val completedAt =
            if (rsiAlert != null) {
                if (rsiAlert.status == "completed") rsiAlert.splits?.lastOrNull()?.createdAt else null
            } else rateAlert!!.completedAt

        // Split and completion times must match this pattern, with milliseconds and an offset.
        // Anything else makes ZonedDateTime.parse throw DateTimeParseException.
        val formatter = DateTimeFormatter.ofPattern(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            Locale.getDefault()
        )

        // RSI alerts mark every split that has a time. Rate alerts mark only their completion
        // time, or nothing.
        val splitMarkers: MutableList<LocalDateTime> = if (rsiAlert != null) {
            rsiAlert.splits?.map {
                it.createdAt?.let { createdAt ->
                    ZonedDateTime.parse(createdAt, formatter).toLocalDateTime()
                }
            }?.filterNotNull()?.toMutableList() ?: mutableListOf()
        } else {
            val dateTime =
                completedAt?.let { ZonedDateTime.parse(it, formatter).toLocalDateTime() }
            if (dateTime != null) mutableListOf(dateTime) else mutableListOf()
        }

        val matchingHighlights: MutableList<Highlight> = mutableListOf()

        var positionLine: Int? = null

        // Each marker snaps to the nearest slot and becomes a highlight on dataset index 2, the
        // third dataset. positionLine is set only when completedAt is non-null, i.e. for completed
        // RSI alerts or for rate alerts with a completion time. It ends up as the position of the
        // last marker processed.
        splitMarkers.forEach { splitMarker ->
            val matchingDate = findClosestDate(splitMarker, allRequiredDates)

            if (matchingDate != null) {
                val position = allRequiredDates.indexOf(matchingDate)
                if (position != -1) {

                    if (completedAt != null) {
                        positionLine = position
                    }

                    // matchingDate is always taken from allRequiredDates, so the y value is the
                    // slot's rate, or NaN when that slot had none.
                    val yValue = missingDates[matchingDate] ?: 0f
                    val highlight = Highlight(position.toFloat(), yValue, 2)
                    matchingHighlights.add(highlight)
                }
            }
        }
        // Copied into a val because positionLine is reassigned inside a lambda, which stops Kotlin
        // from smart-casting it to Int in the comparisons below.
        val startMarkerLine = positionLine

        // Walks every x index and sends it to the first section whose bound it is below:
        // createdAtHours, dateAfterCreatedAt (first half only), dataAfterToday, or none of these.
        // Indices past the end of allRequiredDates get no rate from getOrNull, so they only add
        // NaN entries.
        for (index in 0..lastEntryIndex) {
            when {
                // Section 1: Data Before createdAt
                index < createdAtHours -> {
                    val date = allRequiredDates.getOrNull(index)
                    val rate = date?.let { missingDates[it] }
                    if (rate != null && !rate.isNaN()) {
                        dataBeforeCreatedAt.add(Entry(index.toFloat(), rate))
                    }
                }

                // Section 2: Data From createdAt to Today or End of Create Chart
                createdAtHours != dateAfterCreatedAt && index < dateAfterCreatedAt -> {
                    val date = allRequiredDates.getOrNull(index)
                    val rate = date?.let { missingDates[it] }
                    if (rate != null && !rate.isNaN()) {
                        // The first slot of the second section is also added to the first dataset,
                        // so the two lines meet without a gap.
                        if (index == createdAtHours) {
                            dataBeforeCreatedAt.add(Entry(index.toFloat(), rate))
                        }
                        dataFromCreatedAtToTodayOrEndOfCreateChart.add(
                            Entry(
                                index.toFloat(),
                                rate
                            )
                        )
                    }
                }

                // Section 3: Data From Today to End
                index < dataAfterToday -> {

                    val date = allRequiredDates.getOrNull(index)
                    val rate = date?.let { missingDates[it] }

                    // With no completion marker, every rated slot here goes to dataFromTodayToEnd.
                    // The slot at dateAfterCreatedAt is also appended to the previous line, the
                    // middle one if it has points and the first otherwise, so the lines join.
                    if (startMarkerLine == null) {
                        if (rate != null && !rate.isNaN()) {
                            if (index == dateAfterCreatedAt) {
                                if (dataFromCreatedAtToTodayOrEndOfCreateChart.isNotEmpty()) {
                                    dataFromCreatedAtToTodayOrEndOfCreateChart.add(
                                        Entry(
                                            index.toFloat(),
                                            rate
                                        )
                                    )
                                } else {
                                    dataBeforeCreatedAt.add(Entry(index.toFloat(), rate))
                                }
                            }
                            dataFromTodayToEnd.add(Entry(index.toFloat(), rate))
                        }
                    } else {
                        dataTransparent.add(Entry(index.toFloat(), Float.NaN))
                    }

                    // With a completion marker, the line stops before startMarkerLine. In both
                    // cases each index of this section adds exactly one NaN entry to
                    // dataTransparent, from whichever block has the marker test on its else side.
                    if (startMarkerLine != null) {
                        if (index < startMarkerLine) {
                            if (rate != null && !rate.isNaN()) {

                                if (index == dateAfterCreatedAt) {
                                    if (dataFromCreatedAtToTodayOrEndOfCreateChart.isNotEmpty()) {
                                        dataFromCreatedAtToTodayOrEndOfCreateChart.add(
                                            Entry(
                                                index.toFloat(),
                                                rate
                                            )
                                        )
                                    } else {
                                        dataBeforeCreatedAt.add(Entry(index.toFloat(), rate))
                                    }
                                }
                                dataFromTodayToEnd.add(Entry(index.toFloat(), rate))
                            }
                        }
                    } else {
                        dataTransparent.add(Entry(index.toFloat(), Float.NaN))
                    }
                }

                else -> {
                    // The expiration slot closes the third line only when there is no marker.
                    // Every index from dataAfterToday to lastEntryIndex adds a NaN entry to the
                    // expired dataset.
                    if (index == dataAfterToday && startMarkerLine == null) {
                        val date = allRequiredDates.getOrNull(index)
                        val rate = date?.let { missingDates[it] }
                        if (rate != null && !rate.isNaN()) {
                            dataFromTodayToEnd.add(Entry(index.toFloat(), rate))
                        }
                    }
                    dataExpired.add(Entry(index.toFloat(), Float.NaN))
                }
            }

            if (index == lastEntryIndex) {
                break
            }
        }

        // Datasets 1 and 2 share the pre-start colour and gradient, so the chart looks the same
        // before and after createdAt. Only dataset 3 uses the main line colour. The order of the
        // datasets fixes their indices, and the highlights above point at index 2.
        val dataset1 =
            LineDataSet(dataBeforeCreatedAt, "").apply {
                color = ContextCompat.getColor(
                    context,
                    R.color.rateAlertChartPreStartLine
                )
                lineWidth = 2f
                setDrawCircles(false)
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(context, R.drawable.charts_pre_start_gradient)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }

        val dataset2 =
            LineDataSet(dataFromCreatedAtToTodayOrEndOfCreateChart, "Some").apply {
                color = ContextCompat.getColor(
                    context,
                    R.color.rateAlertChartPreStartLine
                )
                lineWidth = 2f
                setDrawCircles(false)
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(context, R.drawable.charts_pre_start_gradient)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }

        val dataset3 =
            LineDataSet(dataFromTodayToEnd, "Market Rates (Middle Part 1)").apply {
                color = ContextCompat.getColor(context, R.color.rateAlertChartLine)
                lineWidth = 2f
                setDrawCircles(false)
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(context, R.drawable.charts_gradient)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }

        // The two transparent datasets draw no visible line and no fill. Their NaN entries only
        // carry x positions.
        val dataset4 =
            LineDataSet(dataTransparent, "Market Rates (Transparent Gaps)").apply {
                color = Color.TRANSPARENT
                lineWidth = 2f
                setDrawCircles(false)
                setDrawFilled(false)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }

        val dataset5 =
            LineDataSet(dataExpired, "Market Rates (Expired)").apply {
                color = Color.TRANSPARENT
                lineWidth = 2f
                setDrawCircles(false)
                setDrawFilled(false)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }

        val lineData = LineData(dataset1, dataset2, dataset3, dataset4, dataset5)
        lineChart.data = lineData

        // Replaces whatever renderer the chart had, on every build, and is built from the chart's
        // own animator and viewport handler.
        lineChart.renderer = CustomLineChartRenderer(
            context,
            lineChart,
            lineChart.animator,
            lineChart.viewPortHandler
        )

        lineChart.invalidate()

        lineChart.setPinchZoom(false)

        // Disable zooming
        lineChart.setDoubleTapToZoomEnabled(false) // Disable zoom via double-tap
        lineChart.setScaleEnabled(false) // Disable scaling in both directions
        lineChart.setScaleXEnabled(false) // Disable scaling in the X direction
        lineChart.setScaleYEnabled(false) // Disable scaling in the Y direction

        lineChart.axisLeft.setDrawGridLines(false)
        lineChart.axisLeft.setDrawAxisLine(false)

        lineChart.axisRight.setDrawGridLines(false)
        lineChart.axisRight.setDrawAxisLine(false)

        lineChart.axisLeft.setDrawLabels(false)
        lineChart.axisRight.setDrawLabels(false)

        lineChart.setHighlightPerTapEnabled(false)
        lineChart.setHighlightPerDragEnabled(false)

        lineChart.setDoubleTapToZoomEnabled(false)

        lineChart.description.isEnabled = false
        lineChart.legend.isEnabled = false

        lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM

        // Highlights are set in code while tap and drag highlighting are off, so the markers stay
        // where the code put them.
        lineChart.highlightValues(matchingHighlights.toTypedArray())
        lineChart.xAxis.setDrawGridLines(false)

        val createdAtDateTime = if (rsiAlert != null) ZonedDateTime.parse(rsiAlert.createdAt) else ZonedDateTime.parse(rateAlert!!.createdAt)
        val expirationAtDateTime = if (rsiAlert != null) ZonedDateTime.parse(rsiAlert.expirationAt) else ZonedDateTime.parse(
            rateAlert!!.expirationAt)

        val formattedDateCreatedAt = createdAtDateTime.format(DateTimeFormatter.ofPattern("d MMM y"))
        val formattedDateExpirationAt = expirationAtDateTime.format(DateTimeFormatter.ofPattern("d MMM y"))

        // Limit lines and date labels use the section bounds, not a date lookup: createdAt goes at
        // dateAfterCreatedAt and expiration at dataAfterToday.
        val createdAtInitialIndex = dateAfterCreatedAt
        val expirationAtInitialIndex = dataAfterToday

        val createdAtLimitLine = createLimitLine(createdAtInitialIndex.toFloat(), context)
        val expirationAtLimitLine = createLimitLine(expirationAtInitialIndex.toFloat(), context)

        val xAxis = lineChart.xAxis

        xAxis.addLimitLine(createdAtLimitLine)
        xAxis.addLimitLine(expirationAtLimitLine)

        // One entry per slot. Its size is what setLabelCount receives below.
        val formattedDatesList = allRequiredDates.mapIndexed { index, _ ->
            when (index) {
                createdAtInitialIndex -> formattedDateCreatedAt
                expirationAtInitialIndex -> formattedDateExpirationAt
                else -> "-"
            }
        }

        // Snaps an index to the label step the axis is currently using
        fun adjustIndexBasedOnIncrement(initialIndex: Int, increment: Float): Int {
            // Rounds down to a whole multiple of the step. Steps below 1 count as 1, and a
            // fractional step is truncated. Example: index 18 with step 4 gives 16; with step 2.5,
            // 18 / 2.5 = 7.2, so the result is 7 * 2 = 14.
            val inc = if (increment < 1f) 1f else increment

            return ((initialIndex / inc).toInt()) * (inc.toInt())
        }

        // Labels only the two limit-line positions. The step between axis labels is measured once,
        // from the first two values requested, and kept for the life of this formatter. Until the
        // step is known, the unsnapped indices are compared. If both snapped indices equal the
        // same value, the createdAt date is shown.
        xAxis.valueFormatter = object : ValueFormatter() {
            private var previousValue: Float? = null
            private var increment: Float? = null
            private var adjustedCreatedAtIndex = createdAtInitialIndex
            private var adjustedExpirationAtIndex = expirationAtInitialIndex

            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                if (previousValue != null && increment == null) {
                    // Clamped to at least 1, so a very close first pair of values cannot produce a
                    // step below one slot.
                    increment = (value - previousValue!!).coerceAtLeast(1f)
                }
                previousValue = value

                increment?.let {
                    adjustedCreatedAtIndex =
                        adjustIndexBasedOnIncrement(createdAtInitialIndex, it)
                    adjustedExpirationAtIndex =
                        adjustIndexBasedOnIncrement(expirationAtInitialIndex, it)
                }

                return when (value.toInt()) {
                    adjustedCreatedAtIndex -> formattedDateCreatedAt
                    adjustedExpirationAtIndex -> formattedDateExpirationAt
                    else -> ""
                }
            }
        }

        xAxis.isGranularityEnabled = true
        xAxis.granularity = 1f
        // Asks for one label per slot without forcing it. The axis may still place fewer labels at
        // a coarser step, which the formatter handles by snapping the two indices to that step.
        xAxis.setLabelCount(formattedDatesList.size, false)

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
        xAxis.textColor = ContextCompat.getColor(context, R.color.subTextColor)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.setDrawGridLines(false)

        lineChart.invalidate()
    }

    /**
     * Every weekday from startDate to endDate, both included, and empty when endDate is before
     * startDate. The daily and create charts use each date's position in this list as its x value.
     */
    private fun generateDateRange(startDate: LocalDate, endDate: LocalDate): List<LocalDate> {
        val totalDays = ChronoUnit.DAYS.between(startDate, endDate).toInt()
        val dateRange = (0..totalDays).map { startDate.plusDays(it.toLong()) }
        val filteredDateRange =
            dateRange.filter { it.dayOfWeek != DayOfWeek.SATURDAY && it.dayOfWeek != DayOfWeek.SUNDAY }
        return filteredDateRange
    }

    /**
     * Draws one point per weekday across the window returned by
     * ChartsStartEndDatesCalculationHelper. Each weekday is placed in the before, middle, gap or
     * expired dataset by where it falls against createdAt, completedAt, expirationAt and today. A
     * circle can mark the last rated point when the middle phase has gaps. Exactly one of rsiAlert
     * and rateAlert must be non-null.
     */
    private fun configureRatesChart(
        context: Context,
        ratesResponse: HistoricalRatesResponse,
        rsiAlert: RsiAlert?,
        rateAlert: RateAlertResponse?,
        lineChart: LineChart
    ) {
        resetChart(lineChart)

        val createdAt = if (rsiAlert != null) OffsetDateTime.parse(rsiAlert.createdAt)
            .toLocalDate() else OffsetDateTime.parse(rateAlert!!.createdAt).toLocalDate()
        val expirationAt =
            if (rsiAlert != null) OffsetDateTime.parse(rsiAlert.expirationAt)
                .toLocalDate() else OffsetDateTime.parse(rateAlert!!.expirationAt).toLocalDate()

        // Determine the completion date field based on whether we have an RSI alert or a Rate alert
        val completedAt = if (rsiAlert != null) {
            if (rsiAlert.status == "completed") {
                rsiAlert.splits?.lastOrNull()?.createdAt
            } else null
        } else {
            rateAlert?.completedAt
        }

        // Both alert kinds pass their creation, expiration and completion times. The helper
        // returns ISO date strings, which are parsed just below.
        val (startDate, endDate) = if (rsiAlert != null) {
            ChartsStartEndDatesCalculationHelper.calculateStartAndEndDates(
                rsiAlert.createdAt!!,
                rsiAlert.expirationAt!!,
                completedAt
            )
        } else {
            ChartsStartEndDatesCalculationHelper.calculateStartAndEndDates(
                rateAlert!!.createdAt!!,
                rateAlert.expirationAt!!,
                rateAlert.completedAt
            )
        }

        val start = LocalDate.parse(startDate, DateTimeFormatter.ISO_DATE)
        val end = LocalDate.parse(endDate, DateTimeFormatter.ISO_DATE)

        val allRequiredDates = generateDateRange(start, end)

        val missingDates = mutableMapOf<LocalDate, Float>()

        // Only the first positive rate seen for each local date counts, so response order decides
        // which of a day's rates is plotted. Zero and negative rates are dropped.
        ratesResponse.data?.rates?.forEach { rate ->
            val isoDate = OffsetDateTime.parse(rate.timestamp).toLocalDate()
            val rateValue = rate.rate.toFloat()

            // Keep only the first positive rate of each day
            if (!missingDates.containsKey(isoDate) && rateValue > 0) {
                missingDates[isoDate] = rateValue
            }
        }

        val dataBeforeCreatedAt: MutableList<Entry> = mutableListOf()
        val dataFromCreatedAtToTodayOrEndOfCreateChart: MutableList<Entry> = mutableListOf()
        val dataTransparent: MutableList<Entry> = mutableListOf()
        val dataExpired: MutableList<Entry> = mutableListOf()
        val dataTransitionMarker: MutableList<Entry> = mutableListOf()

        // These follow the latest rated point in the before, createdAt and middle phases. They
        // feed both the createdAt-is-today case and the transition circle.
        var lastRateValue: Float? = null
        var lastIndexWithData: Int? = null
        var transitionMarkerAdded = false // Tracks if the transition circle has been added

        val completedDate = if (completedAt != null) {
            OffsetDateTime.parse(completedAt).toLocalDate()
        } else null

        // The when takes the first matching branch, so branch order matters: before createdAt, the
        // createdAt day, the middle phase, then expiry. Weekdays after both createdAt and
        // completedDate, up to expirationAt, match no branch and add no entry.
        allRequiredDates.forEachIndexed { index, date ->
            val rate = missingDates[date]

            when {
                // Before createdAt
                date.isBefore(createdAt) -> {
                    if (rate != null) {
                        dataBeforeCreatedAt.add(Entry(index.toFloat(), rate))
                        lastRateValue = rate
                        lastIndexWithData = index
                        transitionMarkerAdded = false // Reset the flag
                    }
                }

                // CreatedAt day when it is not today
                date.isEqual(createdAt) && !date.isEqual(LocalDate.now()) -> {
                    if (rate != null) {
                        // Add to the "before createdAt" chart
                        dataBeforeCreatedAt.add(Entry(index.toFloat(), rate))
                        dataFromCreatedAtToTodayOrEndOfCreateChart.add(
                            Entry(
                                index.toFloat(),
                                rate
                            )
                        ) // Avoid gap
                        lastRateValue = rate
                        lastIndexWithData = index
                        transitionMarkerAdded = true // Mark the transition as added
                    }
                }

                // CreatedAt is today: repeat the last known rate
                date.isEqual(createdAt) && date.isEqual(LocalDate.now()) && lastRateValue != null -> {
                    // No rate is read for today here. The last earlier rate is repeated on both
                    // lines so they meet at today's x position, and lastIndexWithData is left
                    // unchanged.
                    dataBeforeCreatedAt.add(Entry(index.toFloat(), lastRateValue!!))
                    dataFromCreatedAtToTodayOrEndOfCreateChart.add(
                        Entry(
                            index.toFloat(),
                            lastRateValue!!
                        )
                    )
                    transitionMarkerAdded = false
                }

                // Middle phase - between createdAt and completedAt
                completedAt != null && date.isAfter(createdAt) &&
                        (date.isBefore(completedDate) || date.isEqual(completedDate)) -> {
                    // A missing or zero rate leaves a NaN entry in the transparent dataset instead
                    // of a point. A non-empty transparent dataset is one of the conditions for the
                    // transition circle.
                    if (rate != null && rate != 0f) {
                        dataFromCreatedAtToTodayOrEndOfCreateChart.add(
                            Entry(
                                index.toFloat(),
                                rate
                            )
                        )
                        lastRateValue = rate
                        lastIndexWithData = index
                    } else {
                        dataTransparent.add(Entry(index.toFloat(), Float.NaN))
                    }
                }

                // Middle phase without completedAt - between createdAt and expirationAt
                completedAt == null && date.isAfter(createdAt) &&
                        (date.isBefore(expirationAt) || date.isEqual(expirationAt)) -> {
                    if (rate != null && rate != 0f) {
                        dataFromCreatedAtToTodayOrEndOfCreateChart.add(
                            Entry(
                                index.toFloat(),
                                rate
                            )
                        )
                        lastRateValue = rate
                        lastIndexWithData = index
                    } else {
                        dataTransparent.add(Entry(index.toFloat(), Float.NaN))
                    }
                }

                // Post-expiration rates must be grey
                date.isAfter(expirationAt) -> {
                    dataExpired.add(Entry(index.toFloat(), Float.NaN))
                }
            }
        }

        // Before-createdAt points use the pre-start colour and gradient. The middle line uses the
        // main colour and sits at dataset index 1, which the split highlights below point to.
        val dataset1 =
            LineDataSet(dataBeforeCreatedAt, "Market Rates (Before CreatedAt)").apply {
                color = ContextCompat.getColor(
                    context,
                    R.color.rateAlertChartPreStartLine
                )
                lineWidth = 2f
                setDrawCircles(false)
                setDrawFilled(true)
                fillDrawable =
                    ContextCompat.getDrawable(context, R.drawable.charts_pre_start_gradient)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }

        val dataset2 =
            LineDataSet(dataFromCreatedAtToTodayOrEndOfCreateChart, "Market Rates (Middle Part 1)").apply {
                color = ContextCompat.getColor(context, R.color.rateAlertChartLine)
                lineWidth = 2f
                setDrawCircles(false)
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(context, R.drawable.charts_gradient)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }

        val dataset3 =
            LineDataSet(dataTransparent, "Market Rates (Transparent Gaps)").apply {
                color = Color.TRANSPARENT
                lineWidth = 2f
                setDrawCircles(false)
                setDrawFilled(false)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }

        val dataset4 =
            LineDataSet(dataExpired, "Market Rates (Expired)").apply {
                color = Color.TRANSPARENT
                lineWidth = 2f
                setDrawCircles(false)
                setDrawFilled(false)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }

        // Add the transition marker to the transparent dataset
        if (lastRateValue != null && dataTransparent.isNotEmpty() && transitionMarkerAdded) {
            // The circle goes on the latest rated point, but only when the createdAt day itself
            // (not today) had a rate and at least one middle-phase weekday had none.
            // transitionMarkerAdded stays true after the createdAt day because the middle branches
            // never change it.
            dataTransitionMarker.add(Entry(lastIndexWithData!!.toFloat(), lastRateValue!!))
        }

        // Holds at most one entry and is styled as a circle of radius 12 with a radius 4 hole in
        // the main line colour.
        val dataset5 =
            LineDataSet(dataTransitionMarker, "Transition Marker").apply {
                setDrawCircles(true)
                setDrawCircleHole(true)
                setCircleRadius(12f)
                circleHoleRadius = 4f
                setCircleColor(
                    ContextCompat.getColor(context, R.color.chartDotIndicatorOuterCircle)
                )
                circleHoleColor = ContextCompat.getColor(context, R.color.rateAlertChartLine)
                setDrawValues(false)
            }

        val formatter = DateTimeFormatter.ofPattern(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            Locale.getDefault()
        )

        // Split times become calendar dates, so several splits on one day give highlights at the
        // same x.
        val splitMarkers: MutableList<LocalDate> = if (rsiAlert != null) {
            rsiAlert.splits?.mapNotNull {
                it.createdAt?.let { createdAt ->
                    ZonedDateTime.parse(
                        createdAt,
                        formatter
                    ).toLocalDate()
                }
            }?.toMutableList() ?: mutableListOf()
        } else {
            completedAt?.let { mutableListOf(ZonedDateTime.parse(it, formatter).toLocalDate()) } ?: mutableListOf()
        }

        val markers: MutableList<Highlight> = mutableListOf()

        // A marker date missing from the weekday list, such as a weekend or a date outside the
        // window, gives -1 and is skipped. Highlights go to dataset index 1, with the day's first
        // positive rate as y, or 0 when there is none.
        splitMarkers.forEach { splitMarker ->
            val position = allRequiredDates.indexOf(splitMarker)
            if (position != -1) {
                val yValue = missingDates[splitMarker] ?: 0f
                val highlight =
                    Highlight(position.toFloat(), yValue, 1)
                markers.add(highlight)
            }
        }

        val lineData =
            LineData(
                dataset1,
                dataset2,
                dataset3,
                dataset4,
                dataset5,
            )

        lineChart.data = lineData

        lineChart.renderer = CustomLineChartRenderer(
            context,
            lineChart,
            lineChart.animator,
            lineChart.viewPortHandler
        )

        lineChart.invalidate()

        lineChart.setPinchZoom(false)

        lineChart.setDoubleTapToZoomEnabled(false)
        lineChart.setScaleEnabled(false)
        lineChart.setScaleXEnabled(false)
        lineChart.setScaleYEnabled(false)

        lineChart.axisLeft.setDrawGridLines(false)
        lineChart.axisLeft.setDrawAxisLine(false)

        lineChart.axisRight.setDrawGridLines(false)
        lineChart.axisRight.setDrawAxisLine(false)

        lineChart.axisLeft.setDrawLabels(false)
        lineChart.axisRight.setDrawLabels(false)

        lineChart.setHighlightPerTapEnabled(false)
        lineChart.setHighlightPerDragEnabled(false)

        lineChart.setDoubleTapToZoomEnabled(false)

        lineChart.description.isEnabled = false
        lineChart.legend.isEnabled = false

        lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM

        lineChart.highlightValues(markers.toTypedArray())
        lineChart.xAxis.setDrawGridLines(false)

        // Moves weekend dates back to Friday so indexOf can find them in the weekday-only list. A
        // date outside the window still gives -1, which places its limit line at x = -1.
        fun getPreviousFriday(date: LocalDate): LocalDate {
            return when (date.dayOfWeek) {
                DayOfWeek.SATURDAY -> date.minusDays(1)
                DayOfWeek.SUNDAY -> date.minusDays(2)
                else -> date
            }
        }

        val createdAtFriday = getPreviousFriday(createdAt)
        val expirationAtFriday = getPreviousFriday(expirationAt)

        val createdAtInitialIndex = allRequiredDates.indexOf(createdAtFriday)
        val expirationAtInitialIndex = allRequiredDates.indexOf(expirationAtFriday)

        val createdAtDateTime = if (rsiAlert != null) ZonedDateTime.parse(rsiAlert.createdAt) else ZonedDateTime.parse(rateAlert!!.createdAt)
        val expirationAtDateTime = if (rsiAlert != null) ZonedDateTime.parse(rsiAlert.expirationAt) else ZonedDateTime.parse(
            rateAlert!!.expirationAt)

        val formattedDateCreatedAt = createdAtDateTime.format(DateTimeFormatter.ofPattern("d MMM y"))
        val formattedDateExpirationAt = expirationAtDateTime.format(DateTimeFormatter.ofPattern("d MMM y"))

        val formattedDatesList = allRequiredDates.mapIndexed { index, _ ->
            when (index) {
                createdAtInitialIndex -> formattedDateCreatedAt
                expirationAtInitialIndex -> formattedDateExpirationAt
                else -> "-"
            }
        }

        // Snaps an index to the label step the axis is currently using
        fun adjustIndexBasedOnIncrement(initialIndex: Int, increment: Float): Int {
            // Same snapping as in the hourly chart. This formatter does not clamp the measured
            // step, so the check here is what keeps the divisor at 1 or more.
            val inc = if (increment < 1f) 1f else increment
            return (initialIndex / inc).toInt() * inc.toInt()
        }

        val xAxis = lineChart.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            private var previousValue: Float? = null
            private var increment: Float? = null
            private var adjustedCreatedAtIndex = createdAtInitialIndex
            private var adjustedExpirationAtIndex = expirationAtInitialIndex

            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Measured once from the first two axis values requested, and kept afterwards even
                // if a later redraw uses another spacing.
                if (previousValue != null && increment == null) {
                    increment = value - previousValue!!
                }
                previousValue = value

                increment?.let {
                    adjustedCreatedAtIndex =
                        adjustIndexBasedOnIncrement(createdAtInitialIndex, it)
                    adjustedExpirationAtIndex =
                        adjustIndexBasedOnIncrement(expirationAtInitialIndex, it)
                }

                return when (value.toInt()) {
                    adjustedCreatedAtIndex -> formattedDateCreatedAt
                    adjustedExpirationAtIndex -> formattedDateExpirationAt
                    else -> ""
                }
            }
        }

        xAxis.isGranularityEnabled = true
        xAxis.granularity = 1f
        xAxis.setLabelCount(formattedDatesList.size, false)

        xAxis.position = XAxis.XAxisPosition.BOTTOM

        xAxis.typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
        xAxis.textColor = ContextCompat.getColor(context, R.color.subTextColor)

        xAxis.setAvoidFirstLastClipping(false)

        xAxis.setDrawGridLines(false)

        val createdAtLimitLine: LimitLine = createLimitLine(createdAtInitialIndex.toFloat(), context)
        var isCreatedAtLimitLineVisible = true

        val expirationAtLimitLine: LimitLine =
            createLimitLine(expirationAtInitialIndex.toFloat(), context)
        var isExpirationAtLimitLineVisible = true

        // For an RSI alert, a last split on the expiration date hides the expiration line, and a
        // last split on the creation date hides the creation line. For a rate alert, only a
        // completion on the creation date hides the creation line. These dates come from ISO
        // OffsetDateTime.parse, not from the millisecond pattern used for the highlights.
        if (rsiAlert != null) {
            val expirationLocalDate = OffsetDateTime.parse(rsiAlert.expirationAt).toLocalDate()
            val lastSplitLocalDate = rsiAlert.splits?.lastOrNull()?.createdAt?.let {
                OffsetDateTime.parse(it).toLocalDate()
            }

            if (lastSplitLocalDate != null && lastSplitLocalDate.isEqual(expirationLocalDate)) {
                isExpirationAtLimitLineVisible = false
            }
        }

        if (rsiAlert != null) {
            val createdAtLocalDate = OffsetDateTime.parse(rsiAlert.createdAt).toLocalDate()

            val lastSplitLocalDate = rsiAlert.splits?.lastOrNull()?.createdAt?.let {
                OffsetDateTime.parse(it).toLocalDate()
            }

            if (lastSplitLocalDate != null && lastSplitLocalDate.isEqual(createdAtLocalDate)) {
                isCreatedAtLimitLineVisible = false
            }
        } else {
            val createdAtLocalDate = OffsetDateTime.parse(rateAlert!!.createdAt).toLocalDate()
            val completedLocalDate = rateAlert.completedAt?.let {
                OffsetDateTime.parse(it).toLocalDate()
            }

            if (completedLocalDate != null && completedLocalDate.isEqual(createdAtLocalDate)) {
                isCreatedAtLimitLineVisible = false
            }
        }

        // Both lines are always built but added only when still visible. resetChart at the start
        // of the next build removes them again.
        if (isCreatedAtLimitLineVisible) {
            xAxis.addLimitLine(createdAtLimitLine)
        }

        if (isExpirationAtLimitLineVisible) {
            xAxis.addLimitLine(expirationAtLimitLine)
        }

        lineChart.invalidate()
    }

    /**
     * Returns the 43-day window from 21 days before today to 21 days after, as ISO date strings,
     * with each end pulled onto a weekday. Because 21 is a multiple of 7, both ends share today's
     * weekday and move only when today is a weekend. On a Saturday, the start moves forward to
     * Monday and the end back to Friday, 20 days after today.
     */
    private fun calculateStartAndEndDates(): Pair<String, String> {
        val today = LocalDate.now()
        val startDate = today.minusDays(21)
        val endDate = today.plusDays(21)

        val formatter = DateTimeFormatter.ISO_DATE

        val adjustedStartDate = when (startDate.dayOfWeek) {
            DayOfWeek.SATURDAY -> startDate.plusDays(2)
            DayOfWeek.SUNDAY -> startDate.plusDays(1)
            else -> startDate
        }

        val adjustedEndDate = when (endDate.dayOfWeek) {
            DayOfWeek.SATURDAY -> endDate.minusDays(1)
            DayOfWeek.SUNDAY -> endDate.minusDays(2)
            else -> endDate
        }

        return Pair(adjustedStartDate.format(formatter), adjustedEndDate.format(formatter))
    }

    /**
     * Maps Saturday to the day before and Sunday to two days before, and leaves weekdays alone, so
     * the result can be looked up in a weekday-only list.
     */
    private fun getPreviousFriday(date: LocalDate): LocalDate {
        return when (date.dayOfWeek) {
            DayOfWeek.SATURDAY -> date.minusDays(1)
            DayOfWeek.SUNDAY -> date.minusDays(2)
            else -> date
        }
    }

    /**
     * Draws the preview chart for an alert still pending approval. Today and earlier weekdays form
     * one line, later weekdays become transparent NaN points, and limit lines sit at today and 14
     * days ahead. Returns the x positions of those two lines. expirationDate only sets the
     * right-hand label text.
     */
    fun configureCreateChart(
        context: Context,
        ratesResponse: HistoricalRatesResponse,
        lineChart: LineChart,
        expirationDate: Calendar?
    ): Pair<Int?, Int?> {

        resetChart(lineChart)

        val (startDate, endDate) = calculateStartAndEndDates()

        val start = LocalDate.parse(startDate, DateTimeFormatter.ISO_DATE)
        val end = LocalDate.parse(endDate, DateTimeFormatter.ISO_DATE)

        val allRequiredDates = generateDateRange(start, end)

        val missingDates = mutableMapOf<LocalDate, Float>()

        ratesResponse.data?.rates?.forEach { rate ->
            val isoDate = OffsetDateTime.parse(rate.timestamp).toLocalDate()
            val rateValue = rate.rate.toFloat()

            // Keep only the first positive rate of each day
            if (!missingDates.containsKey(isoDate) && rateValue > 0) {
                missingDates[isoDate] = rateValue
            }
        }

        val dataFromCreatedAtToTodayOrEndOfCreateChart: MutableList<Entry> = mutableListOf()
        val dataExpired: MutableList<Entry> = mutableListOf()

        // Every weekday up to today gets a point, with 0 where no positive rate arrived, so
        // missing days dip to zero instead of leaving a gap. Weekdays after today add only NaN
        // placeholders.
        allRequiredDates.forEachIndexed { index, date ->
            val rate = missingDates[date] ?: 0f

            when {
                // Up to and including today
                date.isBefore(LocalDate.now()) || date.isEqual(LocalDate.now()) -> {
                    dataFromCreatedAtToTodayOrEndOfCreateChart.add(Entry(index.toFloat(), rate))
                }
                // After today
                date.isAfter(LocalDate.now()) -> {
                    dataExpired.add(Entry(index.toFloat(), Float.NaN)) // use NaN to make it transparent
                }
            }
        }

        // Today and earlier share one line in the pre-start style. The transparent dataset after
        // it carries x positions for the rest of the window.
        val dataset1 =
            LineDataSet(dataFromCreatedAtToTodayOrEndOfCreateChart, "Market Rates (Before CreatedAt)")
                .apply {
                    color = ContextCompat.getColor(context, R.color.rateAlertChartPreStartLine)
                    lineWidth = 2f
                    setDrawCircles(false)
                    setDrawFilled(true)
                    fillDrawable = ContextCompat.getDrawable(context, R.drawable.charts_pre_start_gradient)
                    mode = LineDataSet.Mode.LINEAR
                    setDrawValues(false)
                }

        val dataset5 =
            LineDataSet(dataExpired, "Market Rates (Expired)").apply {
                color = Color.TRANSPARENT
                lineWidth = 2f
                setDrawCircles(false)
                setDrawFilled(false)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }

        val lineData = LineData(dataset1, dataset5)

        lineChart.data = lineData

        lineChart.renderer = CustomLineChartRenderer(
            context,
            lineChart,
            lineChart.animator,
            lineChart.viewPortHandler
        )

        lineChart.invalidate()

        lineChart.setPinchZoom(false)

        lineChart.setDoubleTapToZoomEnabled(false)
        lineChart.setScaleEnabled(false)
        lineChart.setScaleXEnabled(false)
        lineChart.setScaleYEnabled(false)

        lineChart.axisLeft.setDrawGridLines(false)
        lineChart.axisLeft.setDrawAxisLine(false)

        lineChart.axisRight.setDrawGridLines(false)
        lineChart.axisRight.setDrawAxisLine(false)

        lineChart.axisLeft.setDrawLabels(false)
        lineChart.axisRight.setDrawLabels(false)

        lineChart.setHighlightPerTapEnabled(false)
        lineChart.setHighlightPerDragEnabled(false)

        lineChart.setDoubleTapToZoomEnabled(false)

        lineChart.description.isEnabled = false
        lineChart.legend.isEnabled = false

        lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM

        lineChart.xAxis.setDrawGridLines(false)

        // Today, moved back to Friday on a weekend, gives the left line. Today plus 14 days, moved
        // the same way, gives the right line. Both fall inside the window, which ends at least 19
        // days after today, so indexOf finds them.
        val createdAt = LocalDate.now()
        val expirationAtRSI = LocalDate.now().plusDays(14)

        val createdAtFriday = getPreviousFriday(createdAt)
        val expirationAtFridayRSI = getPreviousFriday(expirationAtRSI)

        val createdAtInitialIndex = allRequiredDates.indexOf(createdAtFriday)
        val expirationAtInitialIndex = allRequiredDates.indexOf(expirationAtFridayRSI)

        // The label date comes from expirationDate in the system default zone, or one month ahead
        // when it is null. The right line stays at the 14-day index either way.
        val expirationLocalDate =
            if (expirationDate == null) {
                LocalDate.now().plusMonths(1)
            } else {
                expirationDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            }

        val formattedDateCreatedAt = createdAtFriday.format(DateTimeFormatter.ofPattern("d MMM y"))
        val formattedDateExpirationAt =
            expirationLocalDate.format(DateTimeFormatter.ofPattern("d MMM y"))

        val formattedDatesList = allRequiredDates.mapIndexed { index, _ ->
            when (index) {
                createdAtInitialIndex -> formattedDateCreatedAt
                expirationAtInitialIndex -> formattedDateExpirationAt
                else -> "-"
            }
        }

        // Snaps an index to the label step the axis is currently using
        fun adjustIndexBasedOnIncrement(initialIndex: Int, increment: Int): Int {
            // Plain integer floor division. The caller passes the measured step truncated with
            // toInt(), so with a step of 4, index 12 stays 12 and index 13 becomes 12.
            return ((initialIndex / increment) * increment)
        }

        val xAxis = lineChart.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            private var previousValue: Float? = null
            private var increment: Float? = null
            private var adjustedCreatedAtIndex = createdAtInitialIndex
            private var adjustedExpirationAtIndex = expirationAtInitialIndex

            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Measured once from the first two values requested and reused for every later
                // label.
                if (previousValue != null && increment == null) {
                    increment = value - previousValue!!
                }
                previousValue = value

                increment?.let {
                    adjustedCreatedAtIndex =
                        adjustIndexBasedOnIncrement(createdAtInitialIndex, it.toInt())
                    adjustedExpirationAtIndex =
                        adjustIndexBasedOnIncrement(expirationAtInitialIndex, it.toInt())
                }

                return when (value.toInt()) {
                    adjustedCreatedAtIndex -> formattedDateCreatedAt
                    adjustedExpirationAtIndex -> formattedDateExpirationAt
                    else -> ""
                }
            }
        }

        xAxis.setLabelCount(formattedDatesList.size, false)

        xAxis.position = XAxis.XAxisPosition.BOTTOM

        xAxis.typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
        xAxis.textColor = ContextCompat.getColor(context, R.color.subTextColor)

        xAxis.setAvoidFirstLastClipping(false)

        xAxis.setDrawGridLines(false)

        val createdAtLimitLine = createLimitLine(createdAtInitialIndex.toFloat(), context)
        val expirationAtLimitLine = createLimitLine(expirationAtInitialIndex.toFloat(), context)

        xAxis.addLimitLine(createdAtLimitLine)
        xAxis.addLimitLine(expirationAtLimitLine)

        lineChart.invalidate()

        return Pair(createdAtInitialIndex, expirationAtInitialIndex)
    }

    /**
     * Counts Monday-to-Friday dates from start to end, both included, using each string's local
     * date in its own offset. ISO dayOfWeek values 1 to 5 are the weekdays. Friday to the
     * following Monday gives 2, and an end before the start gives 0.
     */
    private fun calculateBusinessDays(startDateStr: String, endDateStr: String): Int {
        val startDate = OffsetDateTime.parse(startDateStr).toLocalDate()
        val endDate = OffsetDateTime.parse(endDateStr).toLocalDate()

        return generateSequence(startDate) { it.plusDays(1) }
            .takeWhile { it <= endDate }
            .filter { it.dayOfWeek.value <= 5 }
            .count()
    }

    /**
     * Like calculateBusinessDays, but takes LocalDate inputs and leaves endDate out. Monday to
     * Wednesday gives 2, and the result is 0 when endDate is on or before startDate.
     */
    private fun countBusinessDaysBetween(startDate: LocalDate, endDate: LocalDate): Int {
        var count = 0
        var currentDate = startDate

        while (currentDate < endDate) {
            if (
                currentDate.dayOfWeek != DayOfWeek.SATURDAY &&
                currentDate.dayOfWeek != DayOfWeek.SUNDAY
            ) {
                count++
            }
            currentDate = currentDate.plusDays(1)
        }

        return count
    }

    /**
     * lineColor is a colour resource id resolved through ContextCompat, while textColor is already
     * a colour int. Every caller in this object passes only the x position and the context, so all
     * lines use the defaults.
     */
    private fun createLimitLine(
        limitValue: Float,
        context: Context,
        lineColor: Int = R.color.rateAlertChartVerticalLine,
        textColor: Int = Color.RED,
        limitLineLabel: String = "",
        lineWidth: Float = 1f,
        textSize: Float = 12f,
        labelPosition: LimitLine.LimitLabelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
    ): LimitLine {
        val limitLine = LimitLine(limitValue, limitLineLabel).apply {
            this.lineColor = ContextCompat.getColor(context, lineColor) // Line color
            this.lineWidth = lineWidth // Width of the vertical line
            this.labelPosition = labelPosition // Label position (left or right)
            this.textSize = textSize // Text size
            typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
            this.textColor = textColor // Text color
        }

        return limitLine
    }

    /**
     * Scans the whole list for the timestamp nearest to target by absolute duration, before or
     * after. The strict comparison keeps the earliest of equally near timestamps, so with
     * duplicates the first occurrence wins. Returns null only for an empty list.
     */
    private fun findClosestDate(
        target: LocalDateTime,
        dates: List<LocalDateTime>
    ): LocalDateTime? {
        val iterator = dates.iterator()
        if (!iterator.hasNext()) return null

        var closest = iterator.next()
        // A single candidate is returned without computing any duration.
        if (!iterator.hasNext()) return closest

        var minDiff = Duration.between(target, closest).abs()

        while (iterator.hasNext()) {
            val current = iterator.next()
            val diff = Duration.between(target, current).abs()
            if (minDiff > diff) {
                closest = current
                minDiff = diff
            }
        }

        return closest
    }
}
