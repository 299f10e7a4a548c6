package bolus.quicksetup.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.bolus.AlertUrgency
import app.bolus.IncrementOption
import app.prefs.AppSettings
import app.settings.data.HealthSyncSettings
import app.settings2.UserSettings
import app.settings3.SettingsRepository
import com.dalverex.h2.AppStartRunner
import com.h2.models.user.User
import bolus.InputEvent
import bolus.usecase.TimeSlotBuilder
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings3.SettingsLoader
import user.account.AccountManager

/**
 * Set up the bolus calculator: the settings screen shows the stored ratios, target and
 * insulin active time, and leaving it saves the changes, even when the upload fails.
 */
@RunWith(AppStartRunner::class)
@Config(application = Application::class)
class BolusCalculatorSettingsViewModelTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun changedActiveTimeAndRoundingAreSavedWhenTheScreenCloses() {
        startLocalApiServer(server)
        server.enqueue(MockResponse().setResponseCode(500))
        val context = ApplicationProvider.getApplicationContext<Context>()
        AccountManager.initialize(context)
        // Settings are stored per signed-in account.
        AccountManager.getInstance().setUser(User(id = 7))
        val local = HealthSyncSettings(AppSettings(context))
        local.setUserSettings(
            UserSettings(
                icr = UserSettings.BolusTimePeriodSetting(allDay = 10),
                isf = UserSettings.BolusTimePeriodSetting(allDay = 50),
                targetBloodGlucose = 110,
                insulinActiveTime = "04:00",
            )
        )
        val viewModel = BolusCalculatorSettingsViewModel(
            SettingsRepository(SettingsLoader(), local, AccountManager.getInstance(), Dispatchers.Unconfined),
            TimeSlotBuilder(),
        )

        viewModel.loadData()
        shadowOf(Looper.getMainLooper()).idle()
        val loaded = viewModel.uiState.value
        assertEquals("110", loaded.targetBloodGlucoseField?.value)
        assertEquals("10", loaded.allDayProfile?.insulinToCarbRatio?.value)
        assertEquals(4, loaded.insulinActiveTimeField?.hours)
        assertEquals(AlertUrgency.AllDay, loaded.profileMode)

        viewModel.handleAction(InputEvent.InsulinActiveTimeChanged(3, 30))
        viewModel.handleAction(InputEvent.RoundingChanged(IncrementOption.NEAREST_HALF))
        viewModel.onCloseClick()
        awaitMain { local.getUserSettings().insulinActiveTime == "03:30" && server.requestCount > 0 }

        val saved = local.getUserSettings()
        assertEquals("03:30", saved.insulinActiveTime)
        assertTrue(saved.insulinIncrementsHalfUnit)
        assertEquals(110, saved.targetBloodGlucose)
        assertEquals(10, saved.icr?.allDay)
    }
}
