package consent4

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.DomainPreferences
import com.google.gson.Gson
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.H2Api
import com.h2.core.network.base.NetworkManager
import consent3.ConsentCountry
import consent3.ConsentProfile
import executor.OkHttpRequestExecutor
import http.ServerType
import java.net.InetAddress
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.NoOpLogger
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A minor's guardian e-mail goes to the consent service, and its answer is read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentGatewayTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val context = ApplicationProvider.getApplicationContext<Context>()
        DomainPreferences(context).setProductionUrl(server.url("/").toString().trimEnd('/'))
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
                override fun resolveDomainUrl(domainType: ServerType) =
                    DomainPreferences(context).getProductionUrl() + "/api"
            },
            NoOpLogger()
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Runs a gateway call; its answer arrives on the main looper, which is idled here. */
    private fun <T> await(block: suspend () -> T): T? {
        var result: T? = null
        var done = false
        CoroutineScope(Dispatchers.Unconfined).launch { result = block(); done = true }
        awaitMain { done }
        assertTrue(done)
        return result
    }

    @Test
    fun guardianEmailIsSentWithTheProfile() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{}}"""))
        val birthday = Calendar.getInstance().apply { set(2012, Calendar.MARCH, 4) }.time
        val profile = ConsentProfile(birthday, ConsentCountry(iso2 = "TW"), "parent@example.com")

        assertEquals(true, await { PrimaryConsentGateway().submitConsentProfile(profile) })

        val recorded = server.takeRequest()
        assertEquals("/api/mallya_personal_info/consent/send_email", recorded.path)
        val body = JSONObject(recorded.body.readUtf8())
        assertEquals("parent@example.com", body.getString("email"))
        assertEquals("TW", body.getString("country_iso_2"))
        assertEquals("2012-03-04", body.getString("birthday"))
    }

    @Test
    fun statusIsReadAndAnUnknownAnswerCountsAsPending() {
        server.enqueue(MockResponse().setBody(
            """{"return_code":0,"data":{"latest_version":"3","history":{"version":"2",""" +
                """"status":"maybe","is_underage":true,"created_at":"2024-05-01 10:00:00","country_iso2":"KR"}}}"""))

        val status = await { SecondaryConsentGateway().getConsentStatus() }!!

        assertEquals("/api/ralnenex_personal_info/consent/status", server.takeRequest().path)
        assertEquals("3", status.latestVersion)
        assertEquals("2", status.history!!.version)
        assertEquals("pending", status.history!!.status)
    }

    @Test
    fun aFailedSendIsReportedAsNotSent() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"return_code":1}"""))
        val profile = ConsentProfile(email = "parent@example.com")

        assertFalse(await { TertiaryConsentGateway().submitConsentProfile(profile) }!!)
    }
}
