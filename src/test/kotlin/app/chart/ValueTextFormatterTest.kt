package app.chart

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/**
 * View blood-glucose statistics: a statistic with no data (zero or below) shows a dash,
 * while a percentage shows zero as a number and only a negative or empty one as a dash.
 */
class ValueTextFormatterTest {

    private lateinit var saved: Locale

    @Before
    fun useEnglish() {
        saved = Locale.getDefault()
        Locale.setDefault(Locale.US)
    }

    @After
    fun restore() = Locale.setDefault(saved)

    @Test
    fun statisticsWithoutDataShowADash() {
        assertEquals("-", ValueTextFormatter.formatValueOrDash(0f, 1))
        assertEquals("-", ValueTextFormatter.formatValueOrDash(-3f, 0))
        assertEquals("6.9", ValueTextFormatter.formatValueOrDash(6.94f, 1))
    }

    @Test
    fun percentagesShowZeroButNotNegativeOrEmptyValues() {
        assertEquals("0%", ValueTextFormatter.formatSignedPercent(0f, 0, false, "%"))
        assertEquals("-", ValueTextFormatter.formatSignedPercent(-1f, 0, false, "%"))
        assertEquals("-", ValueTextFormatter.formatSignedPercent(42f, 0, true, "%"))
    }
}
