package app.cgm

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.collectBackgroundFailures
import com.evvezo.android.h2syncapp.R
import com.google.android.material.tabs.TabLayout
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.dashboard.activity.CGMActivity
import belnedex.CgmComparisonFragment
import belnedex.CgmTabsFragment
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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

/** The CGM screens: the daily/AGP tabs (J038) and comparing two meals (J039). */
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
                    when (path) {
                        "/wearables/cgm/v1/dates_with_data" -> """{"return_code":0,"data":{"dates":["2026-12-14"]}}"""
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

    private inline fun <reified T : View> View.find(): List<T> = views(this).filterIsInstance<T>()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
