package social

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.appointment.StartAppointment
import app.deeplink2.DeepLinkRouter
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.AppStartRunner
import com.h2.conference.activity.VideoCallActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import user.account.AccountManager
import java.util.concurrent.TimeUnit

/** Joining a clinic's video consultation loads the appointment and asks for consent, which is sent back. */
@RunWith(AppStartRunner::class)
class VideoConsultationTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
        AccountManager.getInstance().setUser(User(id = 3L))
    }

    @After
    fun tearDown() {
        server.shutdown()
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    @Test
    fun aClinicCallAsksForConsentAndSendsIt() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"appointment":{"id":77,"is_recording":false},
            "clinic":{"name":"Sunrise Clinic"},"invited_users":[]}}"""))
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))
        val appointment = StartAppointment(roomName = "room-77", accessToken = "t", appointmentId = 77L)
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoCallActivity::class.java)
            .putExtra("start_appointment", appointment.toJson())

        Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup()
        awaitMain { ShadowDialog.getLatestDialog() != null }

        assertEquals("/api/rtc/appointment/info?appointment_id=77", server.takeRequest().path)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { server.requestCount == 2 }

        val consent = server.takeRequest()
        assertEquals("/api/rtc/appointment/consent", consent.path)
        val body = JSONObject(consent.body.readUtf8())
        assertEquals(77L, body.getLong("appointment_id"))
        assertEquals(true, body.getBoolean("has_consented"))
    }

    /** A link to join a call, with camera and microphone allowed and no call running, asks the server to start it. */
    @Test
    fun aJoinLinkStartsTheCall() {
        announceNetwork()
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        server.enqueue(MockResponse().setBody("""{"return_code":101}"""))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)

        DeepLinkRouter(host).handleUrl(host, "h2://video_call/join/42")

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/rtc/appointment/app_start", request.path)
        assertEquals(42L, JSONObject(request.body.readUtf8()).getLong("appointment_id"))
    }
}
