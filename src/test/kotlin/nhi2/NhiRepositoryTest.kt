package nhi2

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.getTicketStore
import app.result2.TicketOutcome
import com.dalverex.h2.AppStartRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** NHI import: tickets that wait for the health bank, and what a handled ticket leaves behind. */
@RunWith(AppStartRunner::class)
@Config(application = Application::class)
class NhiRepositoryTest {

    @Test
    fun ticketsWaitUntilHandled() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val store = context.getTicketStore()
        // An earlier test in this JVM may have made the repository over its own (older) Application.
        NhiRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val repository = NhiRepository.getInstance(context)

        // The health bank (stand-in) makes no file, so no pre-ticket waits.
        assertEquals(TicketOutcome.Failure(null), repository.makeFile("A123456789"))
        assertFalse(repository.isSynced())

        store.savePreTicket("77")
        store.setString("File_Ticket_1000", "T1")
        assertTrue(repository.isSynced())
        assertTrue(repository.isConfigured())
        assertEquals("77", repository.getLastKey())
        assertEquals("File_Ticket_1000", repository.getSavedKey())

        repository.saveKey("77")
        repository.saveKey("File_Ticket_1000")
        assertFalse(repository.isSynced())
        assertFalse(repository.isConfigured())
    }
}
