package app.cgm

import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.cgm.repository.CgmRepository
import app.dialog5.DoublePickerDialog
import belnedex.CGMSettingsFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.collectBackgroundFailures
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.google.android.material.tabs.TabLayout
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.dashboard.activity.CGMActivity
import belnedex.CgmComparisonFragment
import belnedex.CgmTabsFragment
import com.h2.core.network.base.awaitSuspending
import com.h2.db.H2RoomDb
import app.datetime.toDate
import app.format2.formatSkeleton
import java.time.Duration
import java.time.LocalDate
import java.util.Collections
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The CGM screens: the daily/AGP tabs (J038), comparing two meals and the multi-day meal table (J039) and the target range setting (J040). */
@RunWith(AppStartRunner::class)
class CgmJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()
    private lateinit var backgroundFailures: List<Throwable>
    private val requests = Collections.synchronizedList(mutableListOf<Pair<String, String>>())

    @Before
    fun setUp() {
        backgroundFailures = collectBackgroundFailures()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringAfter("/api").substringBefore('?')
                requests += "${request.method} $path" to request.body.readUtf8()
                return MockResponse().setBody(
                    when ("${request.method} $path") {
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
        // The status answer stored Dexcom as connected in the app's database, which outlives this test.
        runBlocking { H2RoomDb.getInstance().wearableDao().updateConnectionState("dexcom", false) }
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

    /** View the CGM curve (J038): the screen asks which days hold data, then shows its three tabs. */
    @Test
    fun cgmScreenLoadsTheDaysWithDataAndShowsItsTabs() {
        val activity = startCgm()

        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<CgmTabsFragment>().single()
            .requireView().find<TabLayout>().single()
        awaitMain { tabs.tabCount > 0 }
        assertEquals(3, tabs.tabCount)
    }

    /** Compare CGM meals (J039): two meals picked for comparison open the comparison, empty while no readings are stored. */
    @Test
    fun comparingTwoMealsOpensTheComparison() {
        val activity = startCgm()

        activity.showCompareRecord(1_765_700_000_000, 1_765_800_000_000)
        idle()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(activity.getString(R.string.cgm_compare_result_title), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

        assertTrue(activity.supportFragmentManager.fragments.last() is CgmComparisonFragment)
        compose.onNodeWithText(activity.getString(R.string.cgm_compare_result_title), useUnmergedTree = true).assertExists()
        compose.onAllNodesWithText(activity.getString(R.string.cgm_compare_view_empty), useUnmergedTree = true).onFirst().assertExists()
    }

    /** The multi-day meal table (J039): under its column header, a period picked from its spinner reloads the table with that period's days. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun pickedPeriodReloadsTheMultiDayTable() {
        val activity = startCgm()
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<CgmTabsFragment>().single()
            .requireView().find<TabLayout>().single()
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
        compose.waitUntil(10_000) { !dayShown(10) }
        assertTrue(dayShown(7))
    }

    /** (J040) With a CGM connected, a new target range picked on the CGM settings screen is sent to the server. */
    @Test
    fun pickedTargetRangeIsSaved() {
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
        val picker = fragment.childFragmentManager.fragments.filterIsInstance<DoublePickerDialog>().single().requireDialog()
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

    private inline fun <reified T : View> View.find(): List<T> = views(this).filterIsInstance<T>()
}
