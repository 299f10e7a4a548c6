package social

import androidx.test.core.app.ApplicationProvider
import app.country2.TwRegionConfig
import app.subscription.viewmodel.IdentityActivationViewModel
import app.subscription.viewmodel.ViewModelFactory
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.model.data.Partner
import com.h2.program.model.repository.remote.ProgramRemoteSource
import com.h2.subscription.model.data.IdentityRequirement
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AppStartRunner::class)
class IdentityActivationTest {

    private val server = MockWebServer()
    private val requirement = IdentityRequirement.Clinic(
        identifyRule = "^[0-9]{4}$", identifyLabel = "Member number", message = "",
        subscription = Partner.Clinic.Subscription(8L, "Care plan")
    )

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    private fun viewModel() = ViewModelFactory(ApplicationProvider.getApplicationContext())
        .create(IdentityActivationViewModel::class.java).apply { setRequirement(requirement) }

    /** A member number typed in full-width digits activates the clinic plan with its half-width form. */
    @Test
    fun aValidNumberActivatesThePlan() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"id":8,"status":"active"}}"""))
        val viewModel = viewModel()

        viewModel.submitIdentity("１２３４")
        awaitMain { viewModel.getProgramName().value != null }

        assertEquals("Care plan", viewModel.getProgramName().value?.peekContent())
        val request = server.takeRequest()
        assertEquals("/api/v1/subscriptions/8/activate", request.path)
        assertEquals("1234", JSONObject(request.body.readUtf8()).getString("identify"))
    }

    /** A Taiwan national ID typed with full-width digits is accepted and sent in its half-width form. */
    @Test
    fun aNationalIdInFullWidthDigitsActivatesThePlan() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"id":8,"status":"active"}}"""))
        val viewModel = IdentityActivationViewModel(ProgramRemoteSource(), TwRegionConfig()).apply {
            setRequirement(requirement.copy(identifyRule = "^[A-Z][0-9]{9}$", identifyLabel = "\u8eab\u5206\u8b49\u5b57\u865f"))
        }

        viewModel.submitIdentity("A１２３４５６７８９")
        awaitMain { viewModel.getProgramName().value != null || viewModel.getErrorCodeEvents().value != null }

        assertNull(viewModel.getErrorCodeEvents().value)
        assertEquals("A123456789", JSONObject(server.takeRequest().body.readUtf8()).getString("identify"))
    }

    @Test
    fun aNumberOutsideTheRuleIsRefusedWithoutARequest() {
        val viewModel = viewModel()

        viewModel.submitIdentity("12a4")

        assertEquals(R.string.code_invalid_format, viewModel.getErrorCodeEvents().value?.peekContent())
        assertNull(viewModel.getProgramName().value)
        assertEquals(0, server.requestCount)
    }
}
