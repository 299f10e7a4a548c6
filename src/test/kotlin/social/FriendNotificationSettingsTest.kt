package social

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.model.FriendNotificationSetting
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.fragment.partners.SelectDayFragment
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.chat.activity.ChatActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.model.data.Partner
import navigation.FragmentNavigator
import java.time.Duration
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

/** On a friend's page in the chat, the notification settings for that friend load into the switches, and a changed switch or picked day is sent. */
@RunWith(AppStartRunner::class)
class FriendNotificationSettingsTest {

    private val server = MockWebServer()
    private val updates = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        signInForTest()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                when ("${request.method} ${request.path}") {
                    "GET /api/v4/friend_notification_settings/21" ->
                        """{"return_code":0,"data":{"not_updated_for_days":3,"bp_not_updated_for_days":0,"new_data_synced":false,"beyond_target_range":"on","bp_beyond_target_range":"off"}}"""
                    "PUT /api/v4/friend_notification_settings/21" -> {
                        updates += request.body.readUtf8()
                        """{"return_code":0,"data":{}}"""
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
    fun aFriendsSettingsLoadAndAChangedSwitchIsSent() {
        val friend = Partner.Friend(partnerId = 21L, firstName = "Amy")
        val intent = ChatActivity.IntentBuilder(ApplicationProvider.getApplicationContext()).withPartner(friend).getIntent2()
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        startLocalApiServer(server)
        announceNetwork()

        // The friend's chat opens with its panel; the panel's notifications row opens the friend's page.
        shadowOf(Looper.getMainLooper()).idle()
        val panel = activity.findViewById<View>(R.id.chat_panel)
        assertTrue(panel.isShown)
        assertTrue(texts(panel).contains(activity.getString(R.string.notification_settings)))
        activity.findViewById<View>(R.id.view_notifications_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Amy", activity.findViewById<TextView>(R.id.text_user_name).text.toString())
        activity.findViewById<View>(R.id.text_notification_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bgBeyondRange = activity.findViewById<Switch>(R.id.swBeyondTargetRange)
        awaitMain { bgBeyondRange.isChecked }

        assertEquals("3 days", activity.findViewById<TextView>(R.id.txtNotUpdatedDays).text.toString())
        val newData = activity.findViewById<Switch>(R.id.swNotfiyWhenNewData)
        assertFalse(newData.isChecked)

        newData.performClick()
        awaitMain { updates.isNotEmpty() }

        val body = JSONObject(updates.single())
        assertTrue(body.getBoolean("new_data_synced"))
        assertEquals("on", body.getString("beyond_target_range"))
        assertEquals("off", body.getString("bp_beyond_target_range"))
        assertEquals(3, body.getInt("not_updated_for_days"))

        // The days row opens the day list; a picked day is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.txtNotUpdatedDays).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val days = activity.findViewById<ListView>(R.id.list)
        days.performItemClick(days.getChildAt(7), 7, 7L)
        awaitMain { updates.size == 2 }

        assertEquals(7, JSONObject(updates[1]).getInt("not_updated_for_days"))
    }

    /** The day list, open when the screen turns, closes, as its rebuilt copy has nobody to hand a picked day to. */
    @Test
    fun theDayListClosesAfterARotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val setting = FriendNotificationSetting(false, true, false, 3, 0)
        FragmentNavigator(android.R.id.content, controller.get().supportFragmentManager)
            .show(SelectDayFragment.newInstance({}, "bg_not_update_days", setting))
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag(SelectDayFragment::class.java.canonicalName))
    }
}
