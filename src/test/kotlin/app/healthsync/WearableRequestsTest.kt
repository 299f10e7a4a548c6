package app.healthsync

import android.app.Application
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import java.util.Date
import model.WearableRecord2
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import steps.StepRecord
import wearable.api.StepDataUploadApi

/**
 * The connect-apps list and the phone step sync talk to the server through these requests: the
 * wearable status list and the step upload.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WearableRequestsTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun wearableSectionsAreFlattenedAndEachRecordTakesItsSectionAsCategory() {
        server.enqueue(MockResponse().setBody(
            """{"return_code":0,"data":{"wearables":[""" +
                """{"section":"CGM","items":[{"name":"dexcom","is_connected":true},{"name":"libreview","is_connected":false}]},""" +
                """{"section":"exercise","items":[{"name":"fitbit","is_connected":true}]},""" +
                """{"section":"vendor","items":null}]}}"""))

        var records: List<WearableRecord2>? = null
        WearableStatusRequest().success { records = it }.fail { _, _ -> records = emptyList() }.start()
        awaitMain { records != null }

        assertEquals("GET", server.takeRequest().method)
        assertEquals(listOf("dexcom", "libreview", "fitbit"), records!!.map { it.name })
        assertEquals(listOf("cgm", "cgm", "exercise"), records!!.map { it.category })
        assertEquals(listOf(true, false, true), records!!.map { it.isConnected })
    }

    @Test
    fun stepUploadSendsEachHourWithItsLocalTimeAndLeavesOutHoursWithoutTime() {
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))
        val hour = Date(0)
        val steps = listOf(
            StepRecord(steps = 450, startTime = hour, endTime = Date(3_600_000)),
            StepRecord(steps = 30, startTime = null, endTime = Date(3_600_000)),
        )

        var done = false
        StepDataUploadApi(steps, "health_connect").success { done = true }.fail { _, _ -> done = true }.start()
        awaitMain { done }

        val recorded = server.takeRequest()
        assertEquals("/api/step_data", recorded.path)
        val body = JSONObject(recorded.body.readUtf8())
        assertEquals("health_connect", body.getString("source"))
        val sent = body.getJSONArray("steps")
        assertEquals(1, sent.length())
        assertEquals(450, sent.getJSONObject(0).getInt("value"))
        assertEquals("1970-01-01 00:00:00", sent.getJSONObject(0).getString("time_period"))
    }
}
