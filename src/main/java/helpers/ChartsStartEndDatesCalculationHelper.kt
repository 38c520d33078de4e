/*
 * Widens a start–end range by a number of working days on each side and returns both ends as ISO
 * date strings. It counts the weekdays in the inclusive range and then picks a padding. For more
 * than seven weekdays it pads by about a quarter of them and may move the start relative to the
 * completion date or today. For shorter ranges calculateDaysToAdd picks the pad from how many
 * weekdays have passed since the start. addWorkingDays applies the pad, stepping over weekends.
 */
package helpers

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlin.math.ceil

object ChartsStartEndDatesCalculationHelper {

    fun calculateStartAndEndDates(
        startDateString: String,
        endDateString: String,
        completedAt: String?
    ): Pair<String, String> {
        // Convert dates to LocalDate so we ignore time
        val startDate = OffsetDateTime.parse(startDateString).toLocalDate()
        // All date inputs, including completedAt, must be ISO-8601 date-times with an offset. Any
        // other format throws a DateTimeParseException.
        val endDate = OffsetDateTime.parse(endDateString).toLocalDate()

        // Calculate the number of business days between startDate and endDate
        val businessDays = calculateBusinessDays(startDateString, endDateString)

        var adjustedStartDate: LocalDate
        var adjustedEndDate: LocalDate

        // Example of the padding: 10 weekdays give 4.0, kept as 4 since it is even, so the pad is
        // 2. 9 give 3.5, truncated to 3 and rounded up to the even 4, so 2. 8 give 3, raised to 4,
        // so 2 as well.
        if (businessDays > 7) {

            val fiftyPercent = businessDays * 0.5 - 1
            val halfFiftyPercent =
                if (fiftyPercent.toInt() % 2 != 0) fiftyPercent.toInt() + 1 else fiftyPercent.toInt()
            val daysToAdd = halfFiftyPercent / 2

            val currentDate = if (completedAt != null) {
                OffsetDateTime.parse(completedAt).toLocalDate()
            } else {
                LocalDate.now()
            }

            // Calendar days between the start and the current date, taken in either direction, are
            // compared with half the weekday count. When the current date is closer, the start is
            // anchored half that count in calendar days before it and then padded back.
            if (
                (abs(
                    ChronoUnit.DAYS.between(
                        startDate,
                        currentDate
                    )
                ).toInt())
                < (businessDays / 2)
            ) {
                val fiftyPercentSubtracted = currentDate.minusDays((businessDays / 2).toLong())
                adjustedStartDate = addWorkingDays(fiftyPercentSubtracted, -daysToAdd)
            } else {
                adjustedStartDate = addWorkingDays(startDate, -daysToAdd)
            }

            // Whichever start branch ran, the end is always padded forward by the same daysToAdd.
            adjustedEndDate = addWorkingDays(endDate, daysToAdd)

            return Pair(
                adjustedStartDate.format(DateTimeFormatter.ISO_DATE),
                adjustedEndDate.format(DateTimeFormatter.ISO_DATE)
            )
        } else {
            val daysToAdd =
                calculateDaysToAdd(
                    businessDays = businessDays,
                    startDate = startDate,
                    completedAt = completedAt
                )

            adjustedStartDate = addWorkingDays(startDate, -daysToAdd)
            adjustedEndDate = addWorkingDays(endDate, daysToAdd)

            return Pair(
                adjustedStartDate.format(DateTimeFormatter.ISO_DATE),
                adjustedEndDate.format(DateTimeFormatter.ISO_DATE)
            )
        }
    }

    private fun calculateBusinessDays(startDateString: String, endDateString: String): Int {
        val startDate = OffsetDateTime.parse(startDateString).toLocalDate()
        val endDate = OffsetDateTime.parse(endDateString).toLocalDate()

        // The count includes both ends and keeps only day values 1–5. An end before the start
        // gives 0, and a Monday to the following Monday gives 6.
        return generateSequence(startDate) { it.plusDays(1) }
            .takeWhile { !it.isAfter(endDate) }
            .filter { it.dayOfWeek.value < 6 } // Monday = 1, Sunday = 7
            .count()
    }

    private fun countBusinessDaysBetween(startDate: LocalDate, endDate: LocalDate): Int {
        var currentDate = startDate
        var businessDays = 0

        // Unlike calculateBusinessDays, this excludes the end date. It returns 0 when the current
        // date is on or before the start.
        while (currentDate < endDate) {
            if (currentDate.dayOfWeek != DayOfWeek.SATURDAY && currentDate.dayOfWeek != DayOfWeek.SUNDAY) {
                businessDays++
            }
            currentDate = currentDate.plusDays(1)
        }

        return businessDays
    }

    private fun calculateDaysToAdd(businessDays: Int, startDate: LocalDate, completedAt: String?): Int {
        val currentDate = if (completedAt != null) {
            OffsetDateTime.parse(completedAt).toLocalDate()
        } else {
            LocalDate.now()
        }

        val completedBusinessDays = countBusinessDaysBetween(startDate, currentDate)

        // This is half the weekday count rounded up (5 gives 3, 4 gives 2), with a floor of 1.
        val initialExpectedDays = if (businessDays > 1) {
            if (businessDays % 2 == 0) businessDays / 2 else (businessDays / 2) + 1
        } else {
            1
        }

        val daysToAdd = if (businessDays != 1) {
            if (completedBusinessDays < initialExpectedDays) {
                // For 5 weekdays: if fewer than 3 have passed, the pad is ceil((5+1+16)/6) = 4;
                // otherwise it is ceil(6/6) = 1. A range of 0 weekdays gives ceil(2/6) = 1.
                val firstBusinessDay =
                    ceil((businessDays + 1 + (businessDays * 3 + 1)) / 6.0).toInt()
                firstBusinessDay
            } else {
                val notCompletedImmediately = ceil((businessDays + 1) / 6.0).toInt()
                notCompletedImmediately
            }
        } else {
            1
        }
        return daysToAdd
    }

    private fun addWorkingDays(date: LocalDate, workingDays: Int): LocalDate {
        var resultDate = date
        // A zero count skips the loop and returns the date unchanged. A non-zero count always
        // lands on a weekday.
        val increment = if (workingDays > 0) 1 else -1
        var remainingDays = abs(workingDays)

        while (remainingDays > 0) {
            resultDate = resultDate.plusDays(increment.toLong())
            if (resultDate.dayOfWeek != DayOfWeek.SATURDAY && resultDate.dayOfWeek != DayOfWeek.SUNDAY) {
                remainingDays--
            }
        }
        return resultDate
    }
}
