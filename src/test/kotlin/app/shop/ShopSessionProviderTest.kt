package app.shop

import android.app.Application
import app.common.result.ApiResult
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Opening a partner shop link (h2://ec_shop_tw/...): the server answers the signed-in shop address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopSessionProviderTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun resolve(returnTo: String?): ApiResult<String> {
        var result: ApiResult<String>? = null
        CoroutineScope(Dispatchers.Unconfined).launch {
            result = ShopSessionProvider().resolveReturnUrl("ec_shop_tw", returnTo)
        }
        awaitMain { result != null }
        return result!!
    }

    @Test
    fun shopLinkResolvesToTheAddressTheServerGives() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"url":"https://shop.example/p?token=1"}}"""))

        val result = resolve("/products/probiotics")

        assertEquals(ApiResult.Success("https://shop.example/p?token=1"), result)
        val recorded = server.takeRequest()
        assertEquals("GET", recorded.method)
        assertEquals("/api/v1/shops/ec_shop_tw/return_url", recorded.requestUrl?.encodedPath)
        assertEquals("/products/probiotics", recorded.requestUrl?.queryParameter("return_to"))
    }

    @Test
    fun serverRefusalIsAnError() {
        server.enqueue(MockResponse().setBody("""{"return_code":5,"data":null}"""))

        assertTrue(resolve(null) is ApiResult.Error)
    }
}
