package app.sync.usecase

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppSettings
import app.settings.data.HealthSyncSettings
import h2.com.basemodule.sync.data.model.BloodPressure
import h2.com.basemodule.sync.data.model.Glucose
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.dalverex.h2.AppStartRunner
import org.robolectric.annotation.Config
import user.account.AccountManager
import java.util.Date

/** Readings synced from a meter become diary entries, one per reading. */
@RunWith(AppStartRunner::class)
@Config(application = Application::class)
class SyncedReadingsToDiaryTest {

    @Test
    fun aMeterReadingBecomesADiaryEntryInTheAppsUnits() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AccountManager.initialize(context)
        val useCase = SyncedRecordsToDiariesUseCase(
            HealthSyncSettings(AppSettings(context)), AccountManager.getInstance(), dispatcher = Dispatchers.Unconfined
        )
        val syncTime = Date(50_000)
        val diaries = runBlocking {
            useCase(
                SyncedRecordsToDiariesUseCase.Params(
                    syncTime = syncTime,
                    glucoseParams = SyncedRecordsToDiariesUseCase.GlucoseParams(
                        // 5.5 mmol/L taken before a meal
                        listOf(Glucose(date = Date(10_000), value = 5.5f, unit = 1, meal = 1)), 1234L
                    ),
                    bloodPressureParams = SyncedRecordsToDiariesUseCase.BloodPressureParams(
                        listOf(
                            BloodPressure(Date(20_000), 128f, 82f, 70, unit = 0),
                            // a reading in another unit than mmHg is not taken
                            BloodPressure(Date(30_000), 17f, 11f, 70, unit = 1),
                        ), 5678L
                    ),
                )
            )
        }

        assertEquals(2, diaries.size)
        val glucose = diaries[0]
        assertEquals(Date(10_000), glucose.recordedAt)
        assertEquals(99f, glucose.glucose)
        assertEquals("before_meal", glucose.state)
        assertEquals(listOf("bg"), glucose.syncedList)
        assertEquals(syncTime, glucose.syncTime)
        val pressure = diaries[1]
        assertEquals(128f, pressure.systolic)
        assertEquals(70, pressure.pulse)
        assertEquals(listOf("bp", "hr"), pressure.syncedList)
    }
}
