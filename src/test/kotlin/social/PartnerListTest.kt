package social

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.model.repository.PartnerRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J101: the partners tab asks the server for my partners and keeps the clinics, friends and promotions it sent. */
@RunWith(AppStartRunner::class)
class PartnerListTest {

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

    /** J101: the partners tab draws the promotions strip with the server's promotion. */
    @Test
    fun thePartnersTabShowsThePromotions() {
        signInForTest()
        server.answer("/api/v2/partner/list" to """{"return_code":0,"data":{"clinics":[{"id":11,"name":"Sunrise Clinic","category":"clinic","belongs":"sunrise"}],
            "friends":[],"invitations":[],"promotions":[{"name":"Walk month","icon":"https://x/i.png","link_url":"https://x/walk","highlight":true}]}}""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        MainActivity.openPartner(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_partners)
        awaitMain {
            main.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            main.window.decorView.layout(0, 0, 1080, 1920)
            "Walk month" in texts(list)
        }
        assertTrue(texts(list).toString(), "Walk month" in texts(list))
    }
}
