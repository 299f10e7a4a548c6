package app.meter.nfc

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.sync.maintain.MaintainConnectAlarmHandler
import app.sync.maintain.SyncEventController
import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.awaitMain
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.sync.data.model.UserMeter
import dependencies.DiaryDependencies
import dependencies.SyncUseCaseContainer
import device.sync.SyncFactory
import h2.com.basemodule.sync.receiver.SyncMessageReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/**
 * A Bluetooth meter's session broadcasts each reading and then the end of the sync; the app's Bluetooth sync turns
 * the readings into diary entries of the sync's batch.
 */
@RunWith(AppStartRunner::class)
class BluetoothMeterSyncTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun meterMessage(command: Int) = Intent("com.Health2Sync.SDK.Meter.handleMsg")
        .putExtra("BLE_ADDRESS", "00:11:22:33:44:55").putExtra("COMMAND", command).putExtra("PARAM", 0)
        .putExtra("DateTime", "2026-03-01 08:30:00")

    /** Runs a Bluetooth sync of the meter [referNumber] in which the meter sends [reading], and gives the batch's diaries. */
    private fun syncedDiaries(referNumber: Long, reading: Intent): List<Diary> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val bluetooth = BluetoothMeterController(context)
        val useCases = SyncUseCaseContainer(DiaryDependencies(context), SyncFactory(context), MaintainConnectAlarmHandler(context)).userUseCases
        var recordsHandled = false
        val session = SyncEventController(SyncFactory.UserBluetoothSync(bluetooth).getMeterSync(), useCases, CoroutineScope(Dispatchers.IO))
        session.setListener(object : SyncEventController.SyncEventListener {
            override fun onSyncStarted() {}
            override fun onSyncError(code: Int, message: String) {}
            override fun onSyncCompleted() {}
            override fun onSyncFailed(referNumber: Long, message: String, log: String) {}
            override fun onMountingChanged(firstIndexOfDifferentMountingId: Int, hasInsulinData: Boolean) { recordsHandled = true }
        })
        session.userMeter = UserMeter(referNumber = referNumber, serialNumber = "SN-1")
        session.updateDiaryBatch(DiaryBatch(userMeter = session.userMeter))

        val receiver = SyncMessageReceiver(bluetooth)
        receiver.onReceive(context, reading)
        receiver.onReceive(context, meterMessage(4)) // end of sync
        awaitMain { recordsHandled }
        return session.diaryBatch!!.diaryList
    }

    /** A glucose meter's reading taken before a meal becomes a glucose entry. */
    @Test
    fun aGlucoseMetersReadingBecomesAGlucoseEntry() {
        val diary = syncedDiaries(1234L, meterMessage(32).putExtra("Value", 123f).putExtra("Unit", 0).putExtra("Meal", 1)).single()

        assertEquals(123f, diary.glucose)
        assertEquals("before_meal", diary.state)
        assertEquals(listOf("bg"), diary.syncedList)
    }

    /** A scale's body composition (HBF-228T) becomes a weight entry with its body fat, each to one decimal. */
    @Test
    fun aScalesBodyCompositionBecomesAWeightEntry() {
        val diary = syncedDiaries(1502030201L, meterMessage(34).putExtra("Unit", 0).putExtra("BodyWeight", 70.26f)
            .putExtra("Height", 172f).putExtra("BodyFat", 21.04f).putExtra("BMR", 1500)).single()

        assertEquals(70.3f, diary.weight)
        assertEquals(21.0f, diary.bodyFat)
        assertEquals(listOf("bw", "bf"), diary.syncedList)
    }
}
