package com.h2.core.network.base

import android.app.Application
import api.request.DeviceTokenRequest
import auth.api.FeedbackRequest
import com.h2.partner.model.api.QrCodeInfoApi
import com.h2.partner.model.entity.QrCodeInfoEntity
import com.h2.api.common.data.model.Feedback
import com.h2.api.common.data.entity.ValueTermOfServiceEntity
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

/**
 * A request goes through H2Api, NetworkManager and the OkHttp executor to a local server. Its
 * address is stored as the production URL in DomainPreferences, and the domain provider reads it
 * back as ServerConfig does ("<base>/api").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class H2ApiRequestTest {

    private val server = MockWebServer()
    private var loggedIn = true
    private var updatedEndpoint: EndPointEntity? = null

    @Before
    fun setUp() {
        startLocalApiServer(server) { loggedIn }.setServerUrlUpdateHandler(object : H2Api.ServerUrlUpdateHandler {
            override fun onServerUrlUpdate(entity: EndPointEntity?) {
                updatedEndpoint = entity
            }
        })
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private class Outcome {
        var body: String? = null
        var code: Int? = null
        var message: String? = null
        val done get() = body != null || code != null
    }

    private fun send(request: DeviceTokenRequest): Outcome {
        val outcome = Outcome()
        request.success { outcome.body = it }
            .fail { code, message -> outcome.code = code; outcome.message = message }
            .start()
        awaitMain { outcome.done }
        return outcome
    }

    @Test
    fun deviceTokenIsPostedAsJsonWithTheSessionHeaders() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{}}"""))

        val outcome = send(DeviceTokenRequest("abc"))

        assertEquals("""{"return_code":0,"data":{}}""", outcome.body)
        val recorded = server.takeRequest()
        assertEquals("POST", recorded.method)
        assertEquals("/api/update_device_token", recorded.path)
        assertEquals("token-1", recorded.getHeader("X-Access-Token"))
        assertEquals("device-1", recorded.getHeader("X-Device-Id"))
        val json = JSONObject(recorded.body.readUtf8())
        assertEquals("abc", json.getString("device_token"))
        assertEquals("gcm", json.getString("device_type"))
    }

    @Test
    fun serverErrorEnvelopeIsMappedToItsClientCodeAndMessage() {
        server.enqueue(MockResponse().setResponseCode(401)
            .setBody("""{"return_code":3,"error":"","message":"token expired"}"""))

        val outcome = send(DeviceTokenRequest("abc"))

        assertEquals(H2Api.ApiErrorCode.AUTHENTICATION_ERROR, outcome.code)
        assertEquals("token expired", outcome.message)
    }

    @Test
    fun endpointUpdateReturnCodeHandsTheNewServersToTheUpdaterAndFails() {
        server.enqueue(MockResponse().setResponseCode(400).setBody(
            """{"return_code":-206,"error":"moved","data":{"service_key":"k1",""" +
                """"endpoint":{"h2_server":"http://127.0.0.1:1","h2_server_go":"http://127.0.0.1:2"}}}"""))

        val outcome = send(DeviceTokenRequest("abc"))

        assertEquals(H2Api.ApiErrorCode.ENDPOINT_UPDATE_REQUIRED, outcome.code)
        assertEquals("moved", outcome.message)
        assertEquals(EndPointEntity("http://127.0.0.1:1", "http://127.0.0.1:2"), updatedEndpoint)
    }

    @Test
    fun aRequestNeedingLoginIsNotSentWhileLoggedOut() {
        loggedIn = false

        val request = DeviceTokenRequest("abc").start()

        assertEquals(0, server.requestCount)
        assertNull(server.takeRequest(200, java.util.concurrent.TimeUnit.MILLISECONDS))
        assertEquals(false, request.isLoading)
    }

    @Test
    fun aRequestNeedingLoginFailsToItsCallerWhileLoggedOut() {
        loggedIn = false

        val outcome = send(DeviceTokenRequest("abc"))

        assertEquals(0, server.requestCount)
        assertEquals(H2Api.ApiErrorCode.AUTHENTICATION_ERROR, outcome.code)
    }

    @Test
    fun feedbackWithItsOwnTokenIsSentWhileLoggedOutAndCarriesThatToken() {
        loggedIn = false
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))
        var body: String? = null

        FeedbackRequest("token-2", ValueTermOfServiceEntity(country = "TW")).success { body = it }.start()
        awaitMain { body != null }

        val recorded = server.takeRequest()
        assertEquals("/api/feedback", recorded.path)
        assertEquals("token-2", recorded.getHeader("X-Access-Token"))
        assertEquals("TW", JSONObject(recorded.body.readUtf8()).getString("country"))
    }

    @Test
    fun reportingAFoodPhotoPostsItsFeedbackTypeAndThePhoto() {
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))
        var body: String? = null

        api.request.FeedbackRequest(Feedback().createFoodPhoto("peer", 7)).success { body = it }.start()
        awaitMain { body != null }

        val json = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("peer_food_photo", json.getString("type"))
        assertEquals("peer", json.getJSONObject("values").getString("source"))
        assertEquals(7, json.getJSONObject("values").getInt("id"))
    }

    @Test
    fun scanningAPartnerQrCodeHandsBackThePartnerTheServerNames() {
        server.enqueue(MockResponse().setBody(
            """{"return_code":0,"data":{"type":"clinic","first_name":"Ann","last_name":"Lee"}}"""))
        var info: QrCodeInfoEntity? = null

        QrCodeInfoApi("qr-9").success { info = it }.start()
        awaitMain { info != null }

        assertEquals("clinic", info?.type)
        assertEquals("Ann", info?.firstName)
        val recorded = server.takeRequest()
        assertEquals("/api/invitation/qrcode_info", recorded.path)
        assertEquals("qr-9", JSONObject(recorded.body.readUtf8()).getString("qrcode_identify"))
    }

    @Test
    fun anAnswerWithoutDataFailsAsInvalidFormatInsteadOfSucceeding() {
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))
        var code: Int? = null
        var succeeded = false

        QrCodeInfoApi("qr-9").success { succeeded = true }.fail { c, _ -> code = c }.start()
        awaitMain { code != null || succeeded }

        assertEquals(false, succeeded)
        assertEquals(H2Api.ApiErrorCode.INVALID_API_FORMAT, code)
    }
}
