package com.h2.dashboard.chart

import android.app.Application
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import app.chart.axis.ScaleCalculator
import com.evvezo.android.h2syncapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * View blood-glucose trends and statistics: the time-in-range chart draws one bar per range
 * that holds time, the in-range bar stands out, and demo data is drawn gray on the fixed axis.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeInRangeChartTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aWeekOfTimeInRangeDrawsOneBarPerRangeWithTime() {
        val chart = TimeInRangeChart(context)
        val week = ScaleCalculator.buildHighRanges(70f, 180f)
        listOf(0, 10, 70, 15, 5).forEachIndexed { i, percent -> week[i].percentage = percent }

        TimeInRangeChart.TimeInRangeChartBinder(chart, 0).withData(week).refresh()

        val sets = chart.data.dataSets
        // The very-low range holds no time, so it gets no bar.
        assertEquals(listOf(2f, 3f, 4f, 5f), sets.map { it.getEntryForIndex(0).x })
        val inRange = sets.first { it.getEntryForIndex(0).x == 3f }
        assertEquals(70f, inRange.getEntryForIndex(0).y)
        assertEquals(ContextCompat.getColor(context, R.color.in_range), inRange.color)
        assertEquals(18f, inRange.valueTextSize)
        assertEquals(Typeface.DEFAULT_BOLD, inRange.valueTypeface)
        assertTrue(chart.axisLeft.axisMaximum in 70f..100f)
    }

    @Test
    fun demoDataIsGrayOnTheDefaultAxis() {
        val chart = TimeInRangeChart(context)

        TimeInRangeChart.TimeInRangeChartBinder(chart, 0).showDemoData()

        val gray = ContextCompat.getColor(context, R.color.gray_300)
        assertEquals(5, chart.data.dataSetCount)
        assertTrue(chart.data.dataSets.all { it.color == gray })
        assertEquals(0f, chart.axisLeft.axisMinimum)
        assertEquals(80f, chart.axisLeft.axisMaximum)
    }
}
