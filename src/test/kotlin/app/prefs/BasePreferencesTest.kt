package app.prefs

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Stored JSON that is not what a reader expects is reset instead of being parsed again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasePreferencesTest {

    private data class Flags(val isBeforeMealChanged: Boolean = false)

    private val context: Context = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = BasePreferences(context, "test_prefs")

    @Test
    fun valueWithTheExpectedKeyIsParsed() {
        prefs.setString("flags", "{\"isBeforeMealChanged\":true}")

        assertEquals(Flags(true), prefs.getOrReset("flags", "isBeforeMealChanged", Flags::class.java))
    }

    @Test
    fun valueWithoutTheExpectedKeyIsResetAndGivesTheDefault() {
        prefs.setString("flags", "{\"other\":1}")

        assertEquals(Flags(), prefs.getOrReset("flags", "isBeforeMealChanged", Flags::class.java, Flags()))
        assertEquals("", prefs.getString("flags"))
    }

    @Test
    fun listThatFailsToParseIsResetToEmpty() {
        prefs.setString("list", "[\"stickerList\" broken")

        assertTrue(prefs.getList<String>("list", "stickerList", List::class.java).isEmpty())
        assertEquals("", prefs.getString("list"))
    }
}
