package preferences

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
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

    @Test
    fun theSameTokenSavedTwiceIsStoredDifferentlyAndReadsBackEachTime() {
        val prefs = EncryptedPreferences(context)
        prefs.setAccessToken("token-123")
        val first = file.getString("access_token", null)
        assertEquals("token-123", EncryptedPreferences(context).getAccessToken())

        prefs.setAccessToken("token-123")

        assertNotEquals(first, file.getString("access_token", null))
        assertEquals("token-123", EncryptedPreferences(context).getAccessToken())
    }

    @Test
    fun aTokenSavedByTheEarlierVersionUnderTheInstallIvStillReads() {
        // A zero key and IV as unwrapped entries: runs of "A" read the same in any scramble order.
        file.edit().putBoolean("is_rsa_simple", true)
            .putString("aes", "A".repeat(32) + "2").putString("iv", "A".repeat(16) + "2").commit()
        val earlier = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(ByteArray(24), "AES"), GCMParameterSpec(128, ByteArray(12)))
        }.doFinal("token-123".toByteArray())
        file.edit().putString("access_token", Base64.getEncoder().encodeToString(earlier)).commit()

        assertEquals("token-123", EncryptedPreferences(context).getAccessToken())
    }
}
