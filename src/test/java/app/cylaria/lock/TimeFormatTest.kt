package app.cylaria.lock

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeFormatTest {

    @Test
    fun formatsHoursOnlyWhenThereAreAny() {
        assertEquals("1:01:01", TimeFormat.formatRemaining(3_661_000L))
        assertEquals("59:59", TimeFormat.formatRemaining(3_599_000L))
    }

    @Test
    fun roundsPartSecondsUpAndNeverGoesBelowZero() {
        assertEquals("00:01", TimeFormat.formatRemaining(1L))
        assertEquals("1:00:00", TimeFormat.formatRemaining(3_599_001L))
        assertEquals("00:00", TimeFormat.formatRemaining(-5_000L))
    }
}
