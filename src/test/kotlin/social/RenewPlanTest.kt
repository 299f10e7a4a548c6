package social

import androidx.test.core.app.ApplicationProvider
import app.billing.model.PurchaseOption
import app.subscription.viewmodel.RenewPlanViewModel
import app.subscription.viewmodel.ViewModelFactory
import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/** Renewing my clinic subscription loads it and hands its plan on to the purchase. */
@RunWith(AppStartRunner::class)
class RenewPlanTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun renewingByPurchaseCarriesTheSubscriptionsPlan() {
        startLocalApiServer(server)
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"id":30,"clinic_name":"Sunrise Clinic","status":"active",
            "can_renew":true,"plan":{"id":9,"name":"Care plan","price":1200}}}"""))
        val viewModel = ViewModelFactory(ApplicationProvider.getApplicationContext()).create(RenewPlanViewModel::class.java)

        viewModel.start(5L)
        awaitMain { server.requestCount == 1 && !viewModel.uiState.value.isLoading }
        viewModel.onOptionSelected(PurchaseOption.Purchase())
        viewModel.onRenewClicked()

        assertEquals("/api/v3/payment/subscription?clinic_id=5", server.takeRequest().path)
        assertEquals(5L to 9L, viewModel.renewalEvent.value?.peekContent())
        assertEquals(null, viewModel.closeEvent.value)
    }
}
