package helpers

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class FormatHelpersTest {

    @Test
    fun referralsTakeThePluralFromTwoOn() {
        assertEquals("1 successful referral", StringFormatHelpers.formatSuccessfulReferrals(1))
        assertEquals("0 successful referral", StringFormatHelpers.formatSuccessfulReferrals(0))
        assertEquals("2 successful referrals", StringFormatHelpers.formatSuccessfulReferrals(2))
    }

    @Test
    fun dateToDmyNeedsMilliseconds() {
        Locale.setDefault(Locale.UK)
        assertEquals("5 Mar 2024", DateFormatHelper.formatDateToDMY("2024-03-05T10:00:00.000Z"))
        assertEquals("", DateFormatHelper.formatDateToDMY("2024-03-05T10:00:00Z"))
    }

    @Test
    fun chartRangeIsPaddedByWorkingDays() {
        // Mon 4 to Fri 8 March: five business days. Completed on the Friday, one working day each side.
        assertEquals(
            Pair("2024-03-01", "2024-03-11"),
            ChartsStartEndDatesCalculationHelper.calculateStartAndEndDates(
                "2024-03-04T09:00:00Z", "2024-03-08T17:00:00Z", "2024-03-08T12:00:00Z"
            )
        )
        // Completed on the Tuesday, before half the days had passed: four working days each side.
        assertEquals(
            Pair("2024-02-27", "2024-03-14"),
            ChartsStartEndDatesCalculationHelper.calculateStartAndEndDates(
                "2024-03-04T09:00:00Z", "2024-03-08T17:00:00Z", "2024-03-05T12:00:00Z"
            )
        )
    }
}
