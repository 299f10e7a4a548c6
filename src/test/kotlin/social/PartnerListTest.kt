package social

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.dialogs.ClinicLocationDialogs
import app.partner.invite.PartnersFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.allFragments
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.model.data.Partners
import com.h2.partner.model.repository.PartnerRepository
import com.h2.partner.view.activity.AddPartnerActivity
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The partners tab asks the server for my partners and keeps the clinics, friends and promotions it sent. */
@RunWith(AppStartRunner::class)
class PartnerListTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
        PartnerRepository.INSTANCE.clear()
        signOutForTest()
    }

    @Test
    fun theServersPartnersAreStoredAndShown() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{
            "clinics":[{"id":11,"name":"Sunrise Clinic","category":"clinic","belongs":"sunrise"}],
            "friends":[{"id":21,"first_name":"Ann","last_name":"Lee","identify":"u21"}],
            "invitations":[],
            "promotions":[{"name":"Walk month","icon":"https://x/i.png","link_url":"https://x/walk","highlight":true}],
            "peer":{"new_notification":false}}}"""))
        val repository = PartnerRepository.INSTANCE

        repository.refresh()
        awaitMain { repository.getPartnersStateFlow().value != null }

        val partners = repository.getPartnersStateFlow().value!!
        assertEquals(listOf("Sunrise Clinic"), partners.clinicList.map { it.name })
        assertEquals(listOf(21L), partners.friendList.map { it.partnerId })
        assertEquals(listOf("Walk month"), partners.promotionList.map { it.name })
        assertEquals(true, partners.promotionList.single().isUnread)
        assertEquals("/api/v2/partner/list", server.takeRequest().path)
    }

    /** Signed in with no partners: MainActivity's Partners tab, its list laid out once its rows can show. */
    private fun openPartnersTabWithNoPartners(): Pair<MainActivity, RecyclerView> {
        signInForTest()
        server.answer("/api/v2/partner/list" to """{"return_code":0,"data":{"clinics":[],"friends":[],"invitations":[],"promotions":[]}}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the tabs take taps a second apart
        main.findViewById<View>(R.id.tab_partners).performClick()
        val page = allFragments(main.supportFragmentManager.fragments).filterIsInstance<PartnersFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view_partners)
        awaitMain {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            views(list).any { it.id == R.id.button_add_partner }
        }
        return main to list
    }

    /** With no partners the tab shows the add-partner row, whose Add partner button opens the ways to add one on the screen. */
    @Test
    fun noPartnersShowTheAddPartnerRow() {
        val (main, list) = openPartnersTabWithNoPartners()

        val button = views(list).first { it.id == R.id.button_add_partner } as TextView
        assertEquals(main.getString(R.string.add_partner_text), button.text.toString())
        button.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the panel opens in 200 ms
        main.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        main.window.decorView.layout(0, 0, 1080, 1920)

        assertTrue(main.findViewById<View>(R.id.layout_add_partner_panel).isShown)
        val ways = listOf(R.id.button_add_code, R.id.button_add_email, R.id.button_add_qrcode, R.id.button_add_sms).map { main.findViewById<View>(it) }
        assertTrue(ways.all { it.getGlobalVisibleRect(Rect()) && (it as TextView).text.isNotEmpty() })
    }

    /** Adding a partner by QR code gets the camera (granted, as a device grants what the manifest declares) and opens the scanner. */
    @Test
    fun addingByQrCodeGetsTheCameraAndOpensTheScanner() {
        val (main, list) = openPartnersTabWithNoPartners()
        views(list).first { it.id == R.id.button_add_partner }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        main.findViewById<View>(R.id.button_add_qrcode).performClick()
        val request = shadowOf(main).lastRequestedPermission
        val declared = main.packageManager.getPackageInfo(main.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        val granted = request.requestedPermissions.filter { it in declared }
        shadowOf(main.application).grantPermissions(*granted.toTypedArray())
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            request.requestedPermissions.map { if (it in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
        shadowOf(Looper.getMainLooper()).idle()

        val scanner = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == AddPartnerActivity::class.java.name }
        assertEquals("qr_code", scanner?.getStringExtra("extra_invitation_type"))
    }

    /**
     * The partners tab draws the promotions strip, the invitations and the clinic and friend rows with their
     * names, each once, after the two loads of the start (the tab's and the network's) have overlapped and ended.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun thePartnersTabShowsThePartnersAndPromotions() {
        signInForTest()
        val both = CountDownLatch(2)
        val body = """{"return_code":0,"data":{"clinics":[{"id":11,"name":"Sunrise Clinic","category":"clinic","belongs":"sunrise"},
            {"id":12,"name":"Moon Clinic","category":"clinic","belongs":"moon"}],
            "friends":[{"id":21,"first_name":"Ann","last_name":"Lee","identify":"u21"},{"id":22,"first_name":"Bob","last_name":"Ray","identify":"u22"}],
            "invitations":[{"id":31,"status":"pending","invite_code":"c31","inviter":{"id":31,"first_name":"Cat","last_name":"Fox","identify":"u31"}},
            {"id":32,"status":"pending","invite_code":"c32","inviter":{"id":32,"first_name":"Dan","last_name":"Ng","identify":"u32"}}],
            "promotions":[{"name":"Walk month","icon":"https://x/i.png","link_url":"https://x/walk","highlight":true},
            {"name":"Sleep week","icon":"https://x/i.png","link_url":"https://x/sleep"}]}}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (!request.path.orEmpty().startsWith("/api/v2/partner/list")) return MockResponse().setBody("""{"return_code":0,"data":{}}""")
                both.countDown()
                both.await(5, TimeUnit.SECONDS) // both loads get their answer at once, as at the start
                return MockResponse().setBody(body)
            }
        }
        var ended = 0
        PartnerRepository.INSTANCE.registerCallback(object : PartnerRepository.PartnerEventCallback {
            override fun onPartnerDataUpdated(partners: Partners) { ended++ }
        })
        val app = ApplicationProvider.getApplicationContext<Application>()
        MainActivity.openPartner(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        announceNetwork()
        PartnerRepository.INSTANCE.refresh() // a second load while the tab's own is running, as at the start
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_partners)
        val names = listOf("Walk month", "Sleep week", "Cat Fox", "Dan Ng", "Sunrise Clinic", "Moon Clinic", "Ann Lee", "Bob Ray")
        val drawn = { name: String -> // the clinic and friend rows draw their names with Compose
            texts(list).count { it == name } + runCatching { compose.onAllNodesWithText(name, useUnmergedTree = true).fetchSemanticsNodes().size }.getOrDefault(0)
        }
        awaitMain { ended == 2 }
        awaitMain { names.all { drawn(it) > 0 } }

        assertEquals(0L, both.count)
        assertEquals(names.associateWith { 1 }, names.associateWith(drawn))
    }

    /** The clinic location notice that a promotion opens, open when the screen turns, closes, as its rebuilt copy has no action to run on confirm. */
    @Test
    fun theClinicLocationNoticeClosesAfterARotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ClinicLocationDialogs.showClinicLocation(controller.get().supportFragmentManager) {}
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("ClinicLocationAlertDialogFragment"))
    }
}
