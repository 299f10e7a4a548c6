package social

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.common2.ConsumableEvent
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.evvezo.android.h2syncapp.R
import invitation.dialogs.InvitationDialogs
import invitation.viewmodel.PartnerViewModelFactory
import invitation.viewmodel.QrCodeScannerViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A scanned friend's QR code shows who it belongs to, and adding them sends the invitation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrInvitationTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun <T> await(liveData: LiveData<ConsumableEvent<T>>): T? {
        awaitMain { liveData.value != null }
        return liveData.value?.peekContent()
    }

    @Test
    fun aScannedUserIsShownAndInvited() {
        val viewModel = PartnerViewModelFactory(ApplicationProvider.getApplicationContext())
            .create(QrCodeScannerViewModel::class.java)
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"type":"user","first_name":"Ann","last_name":"Lee"}}"""))

        viewModel.getQrCodeInfo("qr-77")

        val user = await(viewModel.user)
        assertEquals("Ann", user?.firstName)
        assertEquals("qr-77", user?.qrCodeIdentify)

        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{}}"""))
        viewModel.sendInvitation(user!!.qrCodeIdentify)

        assertNotNull(await(viewModel.invitation))
        server.takeRequest()
        val invite = server.takeRequest()
        assertEquals("/api/invitation/new", invite.path)
        assertEquals("qr-77", JSONObject(invite.body.readUtf8()).getString("qrcode_identify"))
    }

    /** The scanner page's question before inviting a scanned user (QrScanFragment.showUserDialog) names them. */
    @Test
    fun theInviteQuestionNamesTheScannedUser() {
        val viewModel = PartnerViewModelFactory(ApplicationProvider.getApplicationContext())
            .create(QrCodeScannerViewModel::class.java)
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"type":"user","first_name":"Ann","last_name":"Lee"}}"""))
        viewModel.getQrCodeInfo("qr-77")
        val user = await(viewModel.user)!!
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)

        InvitationDialogs(controller.setup().get()).showInvitePartner(false, user.firstName, user.lastName, {}, {})

        val question = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString()
        assertTrue(question, "Ann Lee" in question)
    }
}
