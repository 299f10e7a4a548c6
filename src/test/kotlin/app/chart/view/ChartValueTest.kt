package app.chart.view

import app.diary.chart.DecimalPlaces
import app.diary.chart.ValueType
import formatting.DateValueFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import java.util.Locale
import java.util.TimeZone

/**
 * Open a chart detail from chat: the chart puts a dated value at its day number and a time
 * of day at its minute, and a date axis label turns the day number back into the date.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChartValueTest {

    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @Before
    fun utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Locale.setDefault(Locale.US)
    }

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    @Test
    fun datesAndTimesLandOnTheirDayAndMinute() {
        assertEquals(86_400_000L, ChartUtils.getDefaultDuration())
        assertEquals(10f, ChartUtils.parseValue(ValueType.DATE, "1970-01-11", DecimalPlaces.NONE))
        assertEquals(19797f, ChartUtils.parseValue(ValueType.DATE, "2024/03/15", DecimalPlaces.NONE))
        assertEquals(510f, ChartUtils.parseValue(ValueType.TIME, "08:30", DecimalPlaces.NONE))
        // A value without a type is read as a whole number.
        assertEquals(13f, ChartUtils.parseValue(null, "12.6", DecimalPlaces.NONE))
    }

    @Test
    fun aDateAxisLabelShowsTheDayBack() {
        assertEquals("3/15/2024", DateValueFormatter("date_with_year").getFormattedValue(19797f))
    }
}
