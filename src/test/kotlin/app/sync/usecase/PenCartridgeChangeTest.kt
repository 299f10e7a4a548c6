package app.sync.usecase

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.SyncPreferences
import h2.com.basemodule.sync.data.model.Insulin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Doses read from a pen carry the id of the cartridge/sensor mounting they were given with. A
 * change of that id part-way through a sync is where the user is asked about the new insulin.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PenCartridgeChangeTest {

    private val prefs = SyncPreferences(ApplicationProvider.getApplicationContext<Context>())
    private val useCase = MountingIdMatchUseCase(prefs, Dispatchers.Unconfined)

    private fun doses(vararg mountingIds: Int) = mountingIds.map { Insulin(value = 2f, mountingId = it) }

    private fun firstChanged(serial: String, vararg mountingIds: Int) = runBlocking {
        useCase(MountingIdMatchUseCase.Params(doses(*mountingIds), serial))
    }

    @Test
    fun anUnchangedMountingIsRememberedAndAChangeIsFoundWhereItStarts() {
        assertEquals(-1, firstChanged("PEN-1", 4, 4, 4))
        assertEquals(4, prefs.getMountingIdForSerialNumber("PEN-1"))

        // the next sync reads doses from the old mounting, then from a new one
        assertEquals(2, firstChanged("PEN-1", 4, 4, 5, 5))
        assertEquals(4, prefs.getMountingIdForSerialNumber("PEN-1"))
    }
}
