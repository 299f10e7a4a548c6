package app.cgm

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.cgm.repository.CgmRepository
import app.datetime.startOfDay
import app.dialog5.DoublePickerDialog
import app.prefs.CgmSettingsPreferences
import belnedex.CGMSettingsFragment
import belnedex.CgmDailyFragment
import belnedex.BelneDexFragment
import belnedex.TimeInRangeInfoFragment
import calendar.CalendarPageItem
import calendar.YearItem
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.allFragments
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.collectBackgroundFailures
import com.dalverex.h2.tapDrawn
import dashboard.viewholder.DiaryButtonsViewHolder
import dashboard.viewholder.DiaryListViewHolder
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.dashboard.activity.CGMActivity
import belnedex.CgmComparisonFragment
import belnedex.CgmTabsFragment
import com.google.android.material.tabs.TabLayout
import com.h2.core.network.base.awaitSuspending
import com.h2.dashboard.chart.GlucoseDailyChart
import com.h2.dashboard.chart.TimeInRangeChart
import com.h2.dashboard.model.cgm.item.CGMDiaryTableSwitchType
import com.h2.dashboard.model.cgm.record.CGMEntryRecord
import com.h2.view.calendar.H2CalendarView
import com.h2.db.H2RoomDb
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import app.datetime.toDate
import app.format2.formatSkeleton
import java.time.Duration
import java.time.LocalDate
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The CGM screens: the daily/AGP tabs, comparing two meals and the multi-day meal table and the target range setting. */
@RunWith(AppStartRunner::class)
class CgmJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()
    private lateinit var backgroundFailures: List<Throwable>
    private val requests = Collections.synchronizedList(mutableListOf<Pair<String, String>>())
    /** A test's own answers, by "METHOD path", before the shared ones. */
    private val answers = Collections.synchronizedMap(mutableMapOf<String, String>())

    @Before
    fun setUp() {
        backgroundFailures = collectBackgroundFailures()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringAfter("/api").substringBefore('?')
                requests += "${request.method} $path" to request.body.readUtf8()
                return MockResponse().setBody(
                    answers["${request.method} $path"] ?: when ("${request.method} $path") {
                        "GET /wearables/cgm/v1/dates_with_data" -> """{"return_code":0,"data":{"dates":["2026-12-14"]}}"""
                        "GET /v4/wearables/status" ->
                            """{"return_code":0,"data":{"wearables":[{"section":"cgm","items":[{"name":"dexcom","is_connected":true}]}]}}"""
                        "GET /wearables/cgm/v1/settings" ->
                            """{"return_code":0,"data":{"unit":"mg/dL","target_range_low":70,"target_range_high":180}}"""
                        "PUT /wearables/cgm/v1/settings" ->
                            """{"return_code":0,"data":{"target_range_low":80,"target_range_high":180}}"""
                        else -> """{"return_code":0,"data":{}}"""
                    }
                )
            }
        }
        startLocalApiServer(server)
        announceNetwork()
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
        assertEquals(emptyList<Throwable>(), backgroundFailures.toList())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun paths() = requests.map { it.first }

    private fun startCgm(): CGMActivity {
        val activity = Robolectric.buildActivity(CGMActivity::class.java).setup().get()
        awaitMain { paths().contains("GET /wearables/cgm/v1/dates_with_data") }
        idle()
        return activity
    }

    /** View the CGM curve: today's readings show on the daily tab as time in range, the curve and the meal table. */
    @Test
    fun dailyTabShowsTodaysTimeInRangeCurveAndMealTable() {
        val today = Date().startOfDay()
        val readings = listOf(100, 100, 130, 170, 180, 160, 120, 100, 100).mapIndexed { i, value ->
            """{"timestamp":${today.time / 1000 + 3600 + i * 900},"value":$value,"created_at":"","id":${i + 1}}"""
        }
        answers["GET /wearables/cgm/v2/sync_raw_data"] = """{"return_code":0,"data":{"continuous_glucose":{"unit":"mg/dL","entries":$readings}}}"""
        answers["GET /wearables/cgm/v1/cgm_tir"] =
            """{"return_code":0,"data":{"time_in_range":{"very_high":0,"high":20,"target_range":70,"low":10,"very_low":0}}}"""
        CgmSettingsPreferences(ApplicationProvider.getApplicationContext()).setDailyDisplayType(CGMDiaryTableSwitchType.TABLE)
        val activity = startCgm()

        // The tabs' pager is built once the days with data are in.
        val daily = { allFragments(activity.supportFragmentManager.fragments).filterIsInstance<CgmDailyFragment>().singleOrNull()?.view }
        awaitMain { daily() != null }
        val list = daily()!!.findViewById<RecyclerView>(R.id.recycler_view_cgm_daily)
        awaitMain { (list.adapter?.itemCount ?: 0) > 3 }
        // Each row as drawn once scrolled into view.
        val rows = (0 until list.adapter!!.itemCount).mapNotNull {
            list.scrollToPosition(it)
            idle()
            list.findViewHolderForAdapterPosition(it)?.itemView
        }.flatMap { views(it) }
        val timeInRange = rows.filterIsInstance<TimeInRangeChart>().single().data.dataSets.map { it.getEntryForIndex(0).y }
        assertEquals(listOf(10f, 70f, 20f), timeInRange)
        assertEquals(180f, rows.filterIsInstance<GlucoseDailyChart>().single().data.lineData.yMax, 0f)
        val peaks = rows.filter { it.id == R.id.text_after_meal_peak }.map { (it as TextView).text.toString() }
        assertTrue(peaks.toString(), peaks.any { "180" in it })
    }

    /**
     * Compare CGM meals: on the daily tab, Compare, two of the day's meals ticked and the sheet's Compare, drawn on a
     * phone's screen, open the comparison with the first meal's peak after it; its later entries show how long after it they came.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun comparingTwoMealsOpensTheComparison() {
        val meal = Date().startOfDay().time + 6 * 3_600_000L
        val otherMeal = meal + 8 * 3_600_000L
        // The first meal's entry, one 1 h 30 min after it, one 3 h after it, and the other meal's entry.
        val diaries = GlobalContext.get().get<DiaryLocalRepository>()
        val stored = runBlocking {
            (listOf(0, 90, 180).map { meal + it * 60_000L } + otherMeal).map { diaries.createDiary(Diary(recordedAt = Date(it), glucose = 110f)).diaryList.single() }
        }
        // Six readings a quarter-hour apart around each meal, stored in seconds as the sync stores them.
        val readings = listOf(meal, otherMeal).flatMap { at -> listOf(100f, 110f, 150f, 187f, 160f, 130f).mapIndexed { i, value -> at / 1000 + (i - 1) * 900 to value } }
        runBlocking { readings.forEach { (at, value) -> H2RoomDb.getInstance().cgmEntryDao().upsert(CGMEntryRecord().apply { timestamp = at; this.value = value }) } }
        val entries = readings.mapIndexed { i, (at, value) -> """{"timestamp":$at,"value":${value.toInt()},"created_at":"","id":${i + 1}}""" }
        answers["GET /wearables/cgm/v2/sync_raw_data"] = """{"return_code":0,"data":{"continuous_glucose":{"unit":"mg/dL","entries":$entries}}}"""
        val activity = startCgm()
        val daily = { allFragments(activity.supportFragmentManager.fragments).filterIsInstance<CgmDailyFragment>().singleOrNull()?.view }
        awaitMain { daily() != null }
        val list = daily()!!.findViewById<RecyclerView>(R.id.recycler_view_cgm_daily)
        fun rows() = (0 until (list.adapter?.itemCount ?: 0)).map { list.scrollToPosition(it); idle(); list.findViewHolderForAdapterPosition(it) }
        fun tapRow(position: Int, id: Int) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            tapDrawn(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id))
        }
        awaitMain { rows().count { it is DiaryListViewHolder } == 4 }

        val buttons = rows().indexOfFirst { it is DiaryButtonsViewHolder }
        list.scrollToPosition(buttons)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(views(list.findViewHolderForAdapterPosition(buttons)!!.itemView).single { (it as? TextView)?.text == activity.getString(R.string.diary_comparison) })
        val ticked = rows().withIndex().filter { it.value is DiaryListViewHolder }.map { it.index }
        tapRow(ticked.first(), R.id.checkbox_select)
        tapRow(ticked.last(), R.id.checkbox_select)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(daily()!!.findViewById(R.id.button_compare))
        compose.waitUntil(10_000) { compose.onAllNodesWithText(activity.getString(R.string.cgm_compare_result_title), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

        assertTrue(activity.supportFragmentManager.fragments.last() is CgmComparisonFragment)
        compose.onNodeWithText(activity.getString(R.string.cgm_compare_result_title), useUnmergedTree = true).assertExists()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("187", substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(activity.getString(R.string.cgm_compare_view_empty), useUnmergedTree = true).assertCountEquals(0)
        val later = listOf(
            activity.getString(R.string.cgm_compare_hours_minutes_later, "1", "30"),
            activity.getString(R.string.cgm_compare_hours_later, "3"),
        )
        assertTrue(later.toString(), "30" in later[0] && "3" in later[1])
        compose.waitUntil(10_000) { compose.onAllNodesWithText(later[0], useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(later[1], useUnmergedTree = true).assertExists()
        runBlocking { diaries.deleteDiaries(stored) }
    }

    /** View the trends: the time-in-range info at the foot of the trends tab's charts and legends, scrolled to on a phone's screen, opens its explanation. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun trendsTimeInRangeInfoIsReachedAndOpens() {
        val activity = startCgm()
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<CgmTabsFragment>().single()
            .requireView().let(::views).filterIsInstance<TabLayout>().single()
        awaitMain { tabs.tabCount > 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(tabs.getTabAt(2)!!.view)
        val trends = { allFragments(activity.supportFragmentManager.fragments).filterIsInstance<BelneDexFragment>().singleOrNull()?.view }
        awaitMain { trends() != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        tapDrawn(trends()!!.findViewById(R.id.button_time_in_range_info))
        awaitMain { activity.supportFragmentManager.fragments.lastOrNull() is TimeInRangeInfoFragment }
        assertTrue(activity.supportFragmentManager.fragments.last() is TimeInRangeInfoFragment)
    }

    /** The multi-day meal table: under its column header, a period picked from its spinner reloads the table with that period's days. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun pickedPeriodReloadsTheMultiDayTable() {
        val activity = startCgm()
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<CgmTabsFragment>().single()
            .requireView().let(::views).filterIsInstance<TabLayout>().single()
        awaitMain { tabs.tabCount > 0 }
        tabs.getTabAt(1)!!.select()
        idle()
        // One row a day, headed by its date, back from today to the start of the period.
        fun dayShown(daysAgo: Long) = compose.onAllNodesWithText(
            LocalDate.now().minusDays(daysAgo).toDate().formatSkeleton("date_with_year_and_day"), substring = true
        ).fetchSemanticsNodes().isNotEmpty()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(activity.getString(R.string.period)).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(10_000) { dayShown(10) }

        compose.onNodeWithText(activity.getString(R.string.days_15)).performClick()
        compose.onNodeWithText(activity.getString(R.string.days_7)).performClick()
        idle()

        compose.onNodeWithText(activity.getString(R.string.days_7)).assertExists()
        compose.waitUntil(10_000) { !dayShown(10) && dayShown(7) }
        assertTrue(dayShown(7))
    }

    /** The CGM settings screen with a CGM connected, its target range picker open. */
    private fun openTargetRangePicker(): Pair<CGMActivity, Dialog> {
        // The CGM dashboard card stores the settings it fetches; the settings screen reads them from there.
        awaitSuspending { CgmRepository.create(ApplicationProvider.getApplicationContext()).getSettingsFromRemote() }
        val activity = Robolectric.buildActivity(CGMActivity::class.java).setup().get()
        idle()
        // What the CGM screen's settings menu item calls.
        activity.scrollToTop()
        idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CGMSettingsFragment>().single()
        val range = activity.getString(R.string.target_range)
        // The range row shows once the screen has heard from the server that a CGM is connected.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(range).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText(range).performClick()
        idle()
        return activity to fragment.childFragmentManager.fragments.filterIsInstance<DoublePickerDialog>().single().requireDialog()
    }

    /** With a CGM connected, a new target range picked on the CGM settings screen is sent to the server. */
    @Test
    fun pickedTargetRangeIsSaved() {
        val (_, picker) = openTargetRangePicker()
        val low = picker.findViewById<NumberPicker>(R.id.picker_left)
        low.value += 10
        // Taps within a second of the clock's start are taken as bounces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        picker.findViewById<View>(R.id.button_right).performClick()
        awaitMain { paths().contains("PUT /wearables/cgm/v1/settings") }

        val body = JSONObject(requests.first { it.first == "PUT /wearables/cgm/v1/settings" }.second)
        assertEquals(80.0, body.getDouble("target_range_low"), 0.0)
        assertEquals(180.0, body.getDouble("target_range_high"), 0.0)
    }

    /** A target range whose low end is not below its high end is not sent; the CGM settings screen says why. */
    @Test
    fun invalidTargetRangeIsRejectedWithItsMessage() {
        val (activity, picker) = openTargetRangePicker()
        picker.findViewById<NumberPicker>(R.id.picker_left).value = picker.findViewById<NumberPicker>(R.id.picker_right).value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        picker.findViewById<View>(R.id.button_right).performClick()
        idle()

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(activity.getString(R.string.cgm_target_range_invalid), message)
        assertTrue(paths().none { it == "PUT /wearables/cgm/v1/settings" })
    }

    /** The date picker's calendar given its months again, now more of them, opens on the last. */
    @Test
    fun calendarGivenMoreMonthsOpensOnTheLast() {
        val calendar = H2CalendarView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val listener = object : H2CalendarView.CalendarListener {
            override fun onDateSelected(date: Date) {}
            override fun onYearSelected(year: Int) {}
        }
        fun months(count: Int) = ArrayList((0 until count).map { CalendarPageItem(2026, it, emptyList()) })
        calendar.setData(months(1), arrayListOf(YearItem(2026, true)), listener)
        calendar.setData(months(3), arrayListOf(YearItem(2026, true)), listener)
        assertEquals(2, calendar.getCurrentPage())
    }
}
