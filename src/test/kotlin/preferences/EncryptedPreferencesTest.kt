package preferences

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The secure store keeps the session token unreadable in the file and gives it back to a later instance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EncryptedPreferencesTest {

    private val context: Context = ApplicationProvider.getApplicationContext<Application>()
    private val file get() = context.getSharedPreferences("H2_ENCRYPT", Context.MODE_PRIVATE)

    @Test
    fun tokenIsStoredScrambledAndReadBackByANewInstance() {
        EncryptedPreferences(context).setAccessToken("token-123")

        assertNotEquals("token-123", file.getString("access_token", null))
        assertEquals("token-123", EncryptedPreferences(context).getAccessToken())
    }

    @Test
    fun clearedTokenIsStoredEmptyAndReadsAsAbsent() {
        val prefs = EncryptedPreferences(context)
        prefs.setAccessToken("token-123")
        prefs.setAccessToken(null)

        assertEquals("", file.getString("access_token", null))
        assertNull(prefs.getAccessToken())
    }

    @Test
    fun clearSessionDropsTheCountryButKeepsTheToken() {
        val prefs = EncryptedPreferences(context)
        prefs.setAccessToken("token-123")
        prefs.setCountry("TW")

        prefs.clearSession()

        assertNull(prefs.getCountry())
        assertEquals("token-123", prefs.getAccessToken())
    }

    @Test
    fun aDamagedStoredValueReadsAsAbsentAndTheTokenStaysReadable() {
        val prefs = EncryptedPreferences(context)
        prefs.setAccessToken("token-123")
        file.edit().putString("country", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA").commit()

        assertNull(prefs.getCountry())
        assertEquals("token-123", EncryptedPreferences(context).getAccessToken())
    }
}
