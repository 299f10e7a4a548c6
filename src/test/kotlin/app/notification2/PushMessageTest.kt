package app.notification2

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.appointment.VideoCallNotificationInfo
import app.push.type.NotificationType
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Push messages: the data map is read into a type and the notification's title and text. */
@RunWith(AppStartRunner::class)
@Config(application = Application::class)
class PushMessageTest {

    @Test
    fun targetRangeMessageBecomesNotificationText() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val data = mapOf("notif_type" to "targetRangeSetted", "args" to "[\"Dr. Lee\"]")

        val type = NotificationType.fromValue(data["notif_type"])
        assertEquals(NotificationType.TARGET_RANGE_SET, type)
        assertEquals(R.string.notice, NotificationUtils.getNotificationTitleRes(type))
        assertEquals(
            context.getString(R.string.targetRangeSetted, "Dr. Lee"),
            NotificationUtils.getDialogMessage(context, type, JSONObject(data))
        )
    }

    @Test
    fun peerPushWithoutArgsGivesNoText() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val data = mapOf("notif_type" to "peer_new_follower")

        val type = NotificationType.fromValue(data["notif_type"])
        assertEquals("", NotificationUtils.getDialogMessage(context, type, JSONObject(data)))
    }

    @Test
    fun videoCallNeedsRoomAndToken() {
        assertEquals(
            VideoCallNotificationInfo("room1", "tok", "Clinic", 42L, "Ann", "Lee"),
            NotificationParser.parseVideoCallNotification("[\"room1\",\"tok\",\"Clinic\",\"42\",\"Ann\",\"Lee\"]")
        )
        assertNull(NotificationParser.parseVideoCallNotification("[\"room1\",\"\"]"))
    }
}
