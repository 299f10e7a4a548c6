package social

import android.os.Looper
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.evvezo.android.h2syncapp.R
import com.h2.chat.activity.ChatActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.model.annotation.ClinicCategory
import com.h2.partner.model.data.Partner
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** In the in-house clinic's chat, the toolbar's settings item opens the clinic's notification settings, loaded into the switches, and a toggle is sent back. */
@RunWith(AppStartRunner::class)
class PartnerSettingsTest {

    private val server = MockWebServer()
    private val updates = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        signInForTest()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                when (request.path) {
                    "/api/v2/user/clinic_notification_setting?clinic_id=1" ->
                        """{"return_code":0,"data":{"clinic_id":1,"notification_enabled":true,"automated_analysis_enabled":true}}"""
                    "/api/v2/user/update_clinic_notification_setting" -> {
                        updates += request.body.readUtf8()
                        """{"return_code":0,"data":{"clinic_id":1,"notification_enabled":false,"automated_analysis_enabled":true}}"""
                    }
                    else -> """{"return_code":0,"data":{}}"""
                }
            )
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    @Test
    fun theChatsSettingsItemOpensTheClinicsSettings() {
        val clinic = Partner.Clinic(partnerId = 1L, name = "H2 Clinic", category = ClinicCategory.CLINIC)
        val intent = ChatActivity.IntentBuilder(ApplicationProvider.getApplicationContext()).withPartner(clinic).getIntent2()
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        startLocalApiServer(server)
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idle()

        val settingsItem = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_setting)
        assertTrue(settingsItem.isVisible)
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_setting, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val notification = activity.findViewById<CompoundButton>(R.id.switch_notification)
        awaitMain { notification.isChecked }

        notification.performClick()
        awaitMain { updates.isNotEmpty() }

        assertFalse(notification.isChecked)
        val body = JSONObject(updates.single())
        assertEquals(false, body.getBoolean("notification_enabled"))
        assertEquals(true, body.getBoolean("automated_analysis_enabled"))
        assertEquals(1L, body.getLong("clinic_id"))
    }

    /** A toggle the server turns down is sent once, and the switch goes back to the loaded setting. */
    @Test
    fun aRefusedToggleIsSentOnceAndTurnedBack() {
        val loaded = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/api/v2/user/update_clinic_notification_setting") {
                    updates += request.body.readUtf8()
                    MockResponse().setBody("""{"return_code":7}""")
                } else loaded.dispatch(request)
        }
        val clinic = Partner.Clinic(partnerId = 1L, name = "H2 Clinic", category = ClinicCategory.CLINIC)
        val intent = ChatActivity.IntentBuilder(ApplicationProvider.getApplicationContext()).withPartner(clinic).getIntent2()
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        startLocalApiServer(server)
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_setting, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val notification = activity.findViewById<CompoundButton>(R.id.switch_notification)
        awaitMain { notification.isChecked }

        notification.performClick()
        awaitMain { updates.isNotEmpty() }
        awaitMain { notification.isChecked }
        val end = System.currentTimeMillis() + 2_000
        awaitMain { updates.size > 1 || System.currentTimeMillis() > end }

        assertTrue(notification.isChecked)
        assertEquals(1, updates.size)
    }
}
