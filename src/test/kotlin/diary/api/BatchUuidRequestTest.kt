package diary.api

import android.os.Looper
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import com.h2.core.network.base.NetworkManager
import executor.OkHttpRequestExecutor
import http.ServerType
import java.net.InetAddress
import logging.NoOpLogger
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Upload of diary entries in a batch (J057) starts by asking the server for a batch UUID; the
 * request goes through H2Api, NetworkManager and the OkHttp executor to a local server.
 */
@RunWith(RobolectricTestRunner::class)
class BatchUuidRequestTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val baseUrl = server.url("/").toString().trimEnd('/')
        NetworkManager(
            OkHttpRequestExecutor(OkHttpClient(), NoOpLogger(), true),
            object : H2Api.SystemAttributeHandler {
                override fun getUserAgent() = "test-agent"
                override fun getDeviceId() = "device-1"
                override fun getAppVersion() = "1.0"
                override fun getGson() = Gson()
            },
            object : H2Api.LoginStatusProvider {
                override fun isLoggedIn() = true
                override fun getAccessToken2() = "token-1"
            },
            object : H2Api.DomainProvider {
                override fun resolveDomainUrl(domainType: ServerType) = "$baseUrl/api"
            },
            NoOpLogger()
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun requestBatchUuid(): String? {
        var uuid: String? = null
        var failed = false
        BatchUuidRequest().success { uuid = it }.fail { _, _ -> failed = true }.start()
        val deadline = System.currentTimeMillis() + 10_000
        while (uuid == null && !failed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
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
