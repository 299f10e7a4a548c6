package app.meter.nfc

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.sync.maintain.MaintainConnectAlarmHandler
import app.sync.maintain.SyncEventController
import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.awaitMain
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
 * (J086) A Bluetooth glucose meter's session broadcasts each reading and then the end of the sync; the app's
 * Bluetooth sync turns the readings into diary entries of the sync's batch.
 */
@RunWith(AppStartRunner::class)
class BluetoothGlucoseSyncTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun meterMessage(command: Int) = Intent("com.Health2Sync.SDK.Meter.handleMsg")
        .putExtra("BLE_ADDRESS", "00:11:22:33:44:55").putExtra("COMMAND", command).putExtra("PARAM", 0)

    @Test
    fun aMetersReadingsBecomeDiaryEntriesOfTheBatch() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val bluetooth = BluetoothMeterController(context)
        val useCases = SyncUseCaseContainer(DiaryDependencies(context), SyncFactory(context), MaintainConnectAlarmHandler(context)).userUseCases
        var mountingChecked = false
        val session = SyncEventController(SyncFactory.UserBluetoothSync(bluetooth).getMeterSync(), useCases, CoroutineScope(Dispatchers.IO))
        session.setListener(object : SyncEventController.SyncEventListener {
            override fun onSyncStarted() {}
            override fun onSyncError(code: Int, message: String) {}
            override fun onSyncCompleted() {}
            override fun onSyncFailed(referNumber: Long, message: String, log: String) {}
            override fun onMountingChanged(firstIndexOfDifferentMountingId: Int, hasInsulinData: Boolean) { mountingChecked = true }
        })
        session.userMeter = UserMeter(referNumber = 1234L, serialNumber = "SN-1")
        session.updateDiaryBatch(DiaryBatch(userMeter = session.userMeter))

        val receiver = SyncMessageReceiver(bluetooth)
        receiver.onReceive(context, meterMessage(32).putExtra("DateTime", "2026-03-01 08:30:00")
            .putExtra("Value", 123f).putExtra("Unit", 0).putExtra("Meal", 1))
        receiver.onReceive(context, meterMessage(4))
        awaitMain { mountingChecked }

        val diary = session.diaryBatch!!.diaryList.single()
        assertEquals(123f, diary.glucose)
        assertEquals("before_meal", diary.state)
        assertEquals(listOf("bg"), diary.syncedList)
    }
}
