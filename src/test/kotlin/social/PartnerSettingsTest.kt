package social

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.files3.NetworkMonitor
import app.partner5.PartnerSettingsFragment
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J105: a clinic's notification settings are loaded into the switches, and a toggle is sent back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PartnerSettingsTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
        val context = ApplicationProvider.getApplicationContext<Context>()
        NetworkMonitor.instance.startMonitoring(context)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun turningNotificationsOffIsSentForTheClinic() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"clinic_id":7,"notification_enabled":true,"automated_analysis_enabled":true}}"""))
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"clinic_id":7,"notification_enabled":false,"automated_analysis_enabled":true}}"""))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val fragment = PartnerSettingsFragment().apply { arguments = bundleOf("partner_id" to 7L) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val notification = activity.findViewById<CompoundButton>(R.id.switch_notification)

        awaitMain { notification.isChecked }
        assertTrue(notification.isChecked)
        assertEquals("/api/v2/user/clinic_notification_setting?clinic_id=7", server.takeRequest().path)

        notification.performClick()
        awaitMain { server.requestCount == 2 }

        assertFalse(notification.isChecked)
        val update = server.takeRequest()
        assertEquals("/api/v2/user/update_clinic_notification_setting", update.path)
        val body = JSONObject(update.body.readUtf8())
        assertEquals(false, body.getBoolean("notification_enabled"))
        assertEquals(true, body.getBoolean("automated_analysis_enabled"))
        assertEquals(7L, body.getLong("clinic_id"))
    }
}
