package diary.api

import android.app.Application
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Upload of diary entries in a batch starts by asking the server for a batch UUID; the
 * request goes through H2Api, NetworkManager and the OkHttp executor to a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BatchUuidRequestTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun requestBatchUuid(): String? {
        var uuid: String? = null
        var failed = false
        BatchUuidRequest().success { uuid = it }.fail { _, _ -> failed = true }.start()
        awaitMain { uuid != null || failed }
        return uuid
    }

    @Test
    fun batchUuidIsPostedForAndReadFromTheDataEnvelope() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"batch_uuid":"b-42"}}"""))

        assertEquals("b-42", requestBatchUuid())
        val recorded = server.takeRequest()
        assertEquals("POST", recorded.method)
        assertEquals("/api/v1/diaries/batch_uuid", recorded.path)
    }

    @Test
    fun aResponseWithoutBatchUuidGivesAnEmptyUuidRatherThanNull() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{}}"""))

        assertEquals("", requestBatchUuid())
    }
}
