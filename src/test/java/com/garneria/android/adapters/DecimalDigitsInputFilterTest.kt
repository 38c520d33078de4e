package com.garneria.android.adapters

import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DecimalDigitsInputFilterTest {

    private val filter = DecimalDigitsInputFilter(2)

    @Test
    fun capsDigitsAfterThePointOnly() {
        assertEquals("", filter.filter("3", 0, 1, SpannedString("1.25"), 4, 4))
        assertNull(filter.filter("5", 0, 1, SpannedString("1.2"), 3, 3))
        assertNull(filter.filter("9", 0, 1, SpannedString("1.25"), 0, 0))
    }

    @Test
    fun refusesALeadingPoint() {
        assertEquals("", filter.filter(".", 0, 1, SpannedString(""), 0, 0))
    }
}
