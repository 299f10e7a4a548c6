package uikit

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarEntry
import calendar.SevenDaysItem
import com.evvezo.android.h2syncapp.R
import com.h2.view.calendar.SevenDaysCalendarView
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The seven-day strip of the diet screens: which taps reach its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SevenDaysCalendarViewTest {

    private val events = mutableListOf<Any>()

    private val listener = object : SevenDaysCalendarView.PreviousNextClickListener {
        override fun onNextClicked() {
            events += "next"
        }

        override fun onPreviousClicked() {
            events += "previous"
        }

        override fun onItemSelected(item: CalendarEntry) {
            events += item
        }
    }

    private fun day(offset: Int): Date =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.time

    private fun showStrip(item: SevenDaysItem): SevenDaysCalendarView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val view = SevenDaysCalendarView(activity)
        view.setListener(listener)
        activity.setContentView(FrameLayout(activity).apply {
            addView(view, ViewGroup.LayoutParams(700, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        view.bindData(item)
        shadowOf(Looper.getMainLooper()).idle()
        view.measure(
            View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
        )
        view.layout(0, 0, 700, view.measuredHeight)
        return view
    }

    @Test
    fun aTappedDayIsReportedButADisabledDayIsNot() {
        val open = CalendarEntry.DietDayItem(day(-1), isDisabled = false, hasData = true, isSelected = false)
        val disabled = CalendarEntry.DietDayItem(day(1), isDisabled = true, hasData = false, isSelected = false)
        val view = showStrip(SevenDaysItem(listOf(open, disabled), isNextEnabled = true, isPreviousEnabled = true))
        val days = view.findViewById<RecyclerView>(R.id.recycler_day)

        assertEquals(2, days.childCount)
        days.getChildAt(1).performClick()
        days.getChildAt(0).performClick()

        assertEquals(listOf<Any>(open), events)
    }

    @Test
    fun aDisabledArrowIsHiddenAndTheOtherReportsItsTap() {
        val today = CalendarEntry.DietDayItem(day(0), isDisabled = false, hasData = false, isSelected = true)
        val view = showStrip(SevenDaysItem(listOf(today), isNextEnabled = false, isPreviousEnabled = true))

        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.image_next).visibility)
        view.findViewById<View>(R.id.image_previous).performClick()

        assertEquals(listOf<Any>("previous"), events)
    }
}
