package com.h2.receiver

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import calrifen.data.CalriFenRepository
import com.dalverex.h2.AppStartRunner
import com.h2.models.calrifen.CalriFen
import com.h2.models.user.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import user.account.AccountManager

/** After a reboot the measurement reminders of a signed-in user's plan are scheduled again. */
@RunWith(AppStartRunner::class)
class BootReceiverTest {

    @After
    fun tearDown() {
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    @Test
    fun rebootSchedulesThePlanRemindersAgain() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        AccountManager.getInstance().setUser(User(id = 42))
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val plans = CalriFenRepository.create(context)
        plans.savePlanAndSync(CalriFen().apply { setPlanIds(arrayListOf(2, 3, 4, 5, 6, 7, 8)) }, true, false)
        val scheduled = alarms.scheduledAlarms.size
        assertTrue(scheduled > 0)
        plans.cancelAlarms()
        assertEquals(0, alarms.scheduledAlarms.size)

        BootReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))

        assertEquals(scheduled, alarms.scheduledAlarms.size)
    }
}
