package app.healthsync

import android.app.Application
import app.healthconnect6.HealthConnectEntity
import app.healthconnect6.HealthRecordEntity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import java.util.Date
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Health Connect sync keeps the server's copy of the synced records through these
 * requests: upload, fetch for a period, delete by record uuid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthRecordRequestsTest {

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
    fun recordsAreUploadedFetchedForAPeriodAndDeletedByUuid() {
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))
        server.enqueue(MockResponse().setBody(
            """{"return_code":0,"data":{"health_records":[{"uuid":"hc-1","data_type":"steps","h2_resource_id":7}]}}"""))
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))

        var uploaded = false
        HealthRecordUploadRequest(listOf(HealthRecordEntity(uuid = "hc-1", dataType = "steps", h2ResourceId = 7)))
            .success { uploaded = true }.fail { _, _ -> uploaded = true }.start()
        awaitMain { uploaded }
        val upload = server.takeRequest()
        assertEquals("PUT", upload.method)
        assertEquals("/api/v1/health_records", upload.path)
        val sent = JSONObject(upload.body.readUtf8()).getJSONArray("health_records").getJSONObject(0)
        assertEquals("hc-1", sent.getString("uuid"))
        assertEquals(7, sent.getInt("h2_resource_id"))

        var fetched: HealthConnectEntity? = null
        var fetchDone = false
        HealthRecordFetchRequest(Date(0), Date(3_600_000))
            .success { fetched = it; fetchDone = true }.fail { _, _ -> fetchDone = true }.start()
        awaitMain { fetchDone }
        val fetch = server.takeRequest()
        assertEquals("GET", fetch.method)
        assertTrue(fetch.path!!.contains("data_source=health_connect"))
        assertEquals(listOf("hc-1"), fetched!!.healthRecords!!.map { it.uuid })

        var deleted = false
        HealthRecordDeleteRequest(listOf("hc-1", "hc-2"))
            .success { deleted = true }.fail { _, _ -> deleted = true }.start()
        awaitMain { deleted }
        val delete = server.takeRequest()
        assertEquals("DELETE", delete.method)
        assertEquals(2, JSONObject(delete.body.readUtf8()).getJSONArray("uuids").length())
    }
}
