package app.cgm

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.google.android.material.tabs.TabLayout
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.dashboard.activity.CGMActivity
import belnedex.CGMSettingsFragment
import belnedex.CgmComparisonFragment
import belnedex.CgmTabsFragment
import java.util.Collections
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

/** The CGM screens: the daily/AGP tabs (J038), comparing two meals (J039) and the target range setting (J040). */
@RunWith(AppStartRunner::class)
class CgmJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()
    private lateinit var backgroundFailures: List<Throwable>
    private val requests = Collections.synchronizedList(mutableListOf<Pair<String, String>>())

    @Before
    fun setUp() {
        backgroundFailures = com.dalverex.h2.collectBackgroundFailures()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringAfter("/api").substringBefore('?')
                requests += "${request.method} $path" to request.body.readUtf8()
                return MockResponse().setBody(
                    when (path) {
                        "/wearables/cgm/v1/dates_with_data" -> """{"return_code":0,"data":{"dates":["2026-12-14"]}}"""
                        "/wearables/cgm/v1/settings" ->
                            if (request.method == "GET") """{"return_code":0,"data":{"unit":"mg/dL","target_range_low":70,"target_range_high":180}}"""
                            else JSONObject(requests.last().second).let {
                                """{"return_code":0,"data":{"target_range_low":${it.get("target_range_low")},"target_range_high":${it.get("target_range_high")}}}"""
                            }
                        else -> """{"return_code":0,"data":{}}"""
                    }
                )
            }
        }
        startLocalApiServer(server)
        com.dalverex.h2.announceNetwork()
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
        org.junit.Assert.assertEquals(emptyList<Throwable>(), backgroundFailures.toList())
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

    private inline fun <reified T : View> View.find(): List<T> = views(this).filterIsInstance<T>()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
