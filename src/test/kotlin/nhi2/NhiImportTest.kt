package nhi2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import app.nhi.NhiViewModel2
import app.nhi.NhiViewModelFactory
import app.prefs.AppSettings
import app.security.EncryptedKeys
import com.calvazo.mhbsdk.MHB
import com.calvazo.mhbsdk.utils.SettingUtil
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.tapDrawn
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.nhi.view.NhiActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import nhi.handler.NhiFileHandler
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** The NHI health bank: signing in through its SDK, and importing records. */
@RunWith(AppStartRunner::class)
class NhiImportTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        MHB.handOver(null, null)
        server.shutdown()
        stopKoin()
    }

    /** Start hands the sign-in to the health bank's SDK; its stand-in signs nobody in, which the screen reports. */
    @Test
    fun startAsksTheSdkToSignIn() {
        AppSettings(ApplicationProvider.getApplicationContext<Context>()).isAcceptNhiDataPrivacy = true
        val screen = Robolectric.buildActivity(NhiActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(screen, NhiViewModelFactory(screen))[NhiViewModel2::class.java]

        screen.findViewById<View>(R.id.btn_start_nhi).performClick()
        awaitMain { viewModel.errorMessageLive.value != null }

        assertEquals("", viewModel.errorMessageLive.value?.peekContent())
    }

    /** A user who has not accepted the privacy note sees it with its Agree button; agreeing opens the import screen. */
    @Test
    fun privacyNoteIsAgreedWithItsButton() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val screen = Robolectric.buildActivity(NhiActivity::class.java).setup().get()
        val agree = screen.findViewById<TextView>(R.id.button_accept)
        assertEquals(screen.getString(R.string.agree), agree.text.toString())
        // The note's page loads (its WebView's client told as a device's WebView tells it); Agree stays shown.
        val page = screen.findViewById<ViewGroup>(R.id.layout_web_view_container).getChildAt(0) as WebView
        shadowOf(page).webViewClient.run { onPageStarted(page, page.url, null); onPageFinished(page, page.url) }

        tapDrawn(agree)
        awaitMain { screen.findViewById<View>(R.id.btn_import) != null }
        assertTrue(AppSettings(context).isAcceptNhiDataPrivacy)
    }

    /** Import (the import screen's button, an ID given) fetches the health bank's file, decrypts it and sends its content to the server. */
    @Test
    fun importSendsTheDecryptedFileToTheServer() {
        val content = """{"records":[{"date":"2024-05-02","item":"HbA1c","value":"6.8"}]}"""
        val serverKey = "S20240502"
        MHB.handOver(dataFile(content, serverKey), serverKey)
        val screen = openImportScreen()
        startLocalApiServer(server)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        screen.findViewById<View>(R.id.btn_import).performClick()
        awaitMain { server.requestCount > 0 }

        val upload = server.takeRequestTo("/api/nhi")
        assertEquals("POST", upload.method)
        assertEquals(content, upload.body.readUtf8())
    }

    /** With nothing handed to the health bank's stand-in, Import fails and the screen shows the failure. */
    @Test
    fun aFailedImportIsShown() {
        val screen = openImportScreen()

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        screen.findViewById<View>(R.id.btn_import).performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(screen.getString(R.string.nhi_error_099), message)
    }

    /** The SDK's canned file reply (9006) is whole JSON, its file entry readable. */
    @Test
    fun theCannedFileReplyParses() {
        val reply = JSONObject(SettingUtil.TEMP_DATA_FOR_IHKE9006)
        assertEquals("2018120300003531.zip", reply.getJSONArray("sub").getJSONObject(0).getString("oFileName"))
    }

    /** The NHI screen as More's NHI row opens it (NhiActivity.start), for a user who accepted the privacy note and gave an ID. */
    private fun openImportScreen(): NhiActivity {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AppSettings(context).isAcceptNhiDataPrivacy = true
        NhiRepository.getInstance(context).saveAuthKey("A123456789")
        return Robolectric.buildActivity(NhiActivity::class.java, Intent(context, NhiActivity::class.java)).setup().get()
    }

    /** A data file as the health bank makes it: a zip of the content, AES-encrypted with the key the file handler derives from the server key. */
    private fun dataFile(content: String, serverKey: String): File {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val key = NhiFileHandler(context).deriveKey(EncryptedKeys().encryptedMacKey(), serverKey)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"))
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use {
            it.putNextEntry(ZipEntry("records.json"))
            it.write(content.toByteArray())
        }
        return File(context.cacheDir, "T1001").apply { writeBytes(cipher.doFinal(zip.toByteArray())) }
    }
}
