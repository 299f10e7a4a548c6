package social

import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.model.repository.PartnerRepository
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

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
        stopKoin()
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
}
