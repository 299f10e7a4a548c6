package app.network

import android.app.Application
import app.sync.usecase.SyncLogUseCase
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user-meter calls of the meter list and meter settings screens, against a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeterApisTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun <T> await(start: ((T) -> Unit, (Int, String) -> Unit) -> Unit): Pair<T?, Int?> {
        var result: T? = null
        var error: Int? = null
        var done = false
        start({ result = it; done = true }, { code, _ -> error = code; done = true })
        awaitMain { done }
        return result to error
    }

    @Test
    fun removingAMeterSendsItsReferSerialAndUserSlot() {
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))

        val (_, error) = await<String> { ok, fail ->
            DeleteMeterApi(42L, "SN1", 2).success(ok).fail(fail).start()
        }

        assertNull(error)
        val recorded = server.takeRequest()
        assertEquals("/api/meter/user_meter/delete", recorded.path)
        val meter = JSONObject(recorded.body.readUtf8()).getJSONObject("meter")
        assertEquals(42L, meter.getLong("refer_number"))
        assertEquals("SN1", meter.getString("serial_number"))
        assertEquals(2, meter.getInt("user_tag_id"))
    }

    private fun awaitRequest(): okhttp3.mockwebserver.RecordedRequest {
        awaitMain { server.requestCount > 0 }
        return server.takeRequest()
    }

    @Test
    fun aFailedPairingIsLoggedWithTheMeterAndTheMessage() {
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))
        val meter = Meter(name = "UC-421BLE", number = 68387010L)

        runBlocking {
            SyncLogUseCase().execute(SyncLogUseCase.LogParams.PairFailed("", "timeout", meter))
        }

        val recorded = awaitRequest()
        assertEquals("/api/logNew", recorded.path)
        val body = JSONObject(recorded.body.readUtf8())
        assertEquals("pair_failed(68387010):timeout", body.getString("type"))
        // without a driver log the message itself is kept with the meter
        assertEquals("pair_failed:$meter\ntimeout", body.getString("log"))
    }
}
