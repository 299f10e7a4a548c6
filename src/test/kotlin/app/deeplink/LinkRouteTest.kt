package app.deeplink

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Which screen a link from a web page opens: first match wins, encoded and any case. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkRouteTest {

    @Test
    fun encodedLinkIsDecodedAndMatchedInAnyCase() {
        val link = "https://www.carelog.example/redirect?to=%2FSocial_Connect%2FFitbit%3Fstate%3D1"
        assertEquals(LinkRoute.ConnectRoute.FitbitConnect, LinkRoute.routeForUrl(link))
    }

    @Test
    fun agencyCodeWinsOverTheWiderWelterexPaths() {
        val link = "https://appdomain.example/collaboration/welterex/agency_code?next=/collaboration/welterex/oidc"
        assertEquals(LinkRoute.PageRoute.AgencyCode, LinkRoute.routeForUrl(link))
        assertEquals(LinkRoute.PageRoute.Oidc, LinkRoute.pageForUrl(link))
    }

    @Test
    fun planDetailOpensThePlanList() {
        val link = "https://www.carelog.example/webview_program/health_plan_grouping_list/grouping_detail?id=3"
        assertEquals(LinkRoute.PlanRoute.PlanList, LinkRoute.routeForUrl(link))
    }

    @Test
    fun unknownLinkFallsBackToTheDefaults() {
        assertEquals(LinkRoute.ConnectRoute.Default, LinkRoute.routeForUrl("https://elsewhere.example/page"))
        assertEquals(LinkRoute.PageRoute.Default, LinkRoute.pageForUrl("https://elsewhere.example/page"))
        assertEquals(LinkRoute.PageRoute.Chatbot, LinkRoute.fromActionDomain("WELTEREX_CHATBOT"))
    }
}
