package app.sync.maintain

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Date

/**
 * A meter kept connected in the background gets a watchdog alarm at its expiry; when the alarm comes due
 * (nothing heard from the meter), the user is told that this meter is disconnected.
 */
@RunWith(AppStartRunner::class)
class MaintainConnectAlarmTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aKeptConnectedMeterThatGoesSilentIsReportedDisconnected() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val expiry = Date(System.currentTimeMillis() + 60_000)

        MaintainConnectAlarmHandler(context).addOrUpdate(7L, "Mallya FlexTouch", expiry)
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(expiry.time, alarm.triggerAtMs)

        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(7)!!
        assertEquals("Mallya FlexTouch", shadowOf(posted).contentTitle)
        assertTrue(shadowOf(posted).contentText.contains("Mallya FlexTouch"))
    }
}
