package app.account

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.account.presenter.EmailPresenter
import app.account.repository.AccountRepository
import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
import contract.EmailVerifyPresenter
import contract.EmailView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import user.account.AccountManager

/** The account page's e-mail change is checked, then sent to the server with the user. */
@RunWith(AppStartRunner::class)
@Config(application = Application::class)
class AccountEmailTest {

    private val server = MockWebServer()
    private val calls = mutableListOf<String>()

    private val view = object : EmailView {
        override var presenter: EmailVerifyPresenter? = null
        override fun showEmail(email: String) { calls += "email:$email" }
        override fun showError(errorCode: Int) { calls += "error" }
        override fun onEmailSent() { calls += "sent" }
        override fun showInvalidEmailError() { calls += "invalid" }
    }

    @Before
    fun setUp() {
        startLocalApiServer(server)
        AccountManager.initialize(ApplicationProvider.getApplicationContext())
        AccountManager.getInstance().setUser(User(email = "old@example.com"))
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun newAddressGoesOutWithTheMeUpdate() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"email":"new@example.com"}}"""))
        val presenter = EmailPresenter(AccountRepository(repository.AccountRepository()), view)

        presenter.start()
        presenter.verifyEmail("new@example.com")
        awaitMain { "sent" in calls }

        assertEquals(listOf("email:old@example.com", "sent"), calls)
        val request = server.takeRequest()
        assertEquals("/api/me", request.path)
        assertEquals("new@example.com", JSONObject(request.body.readUtf8()).getString("email"))
    }

    @Test
    fun malformedAddressIsRefusedWithoutARequest() {
        val presenter = EmailPresenter(AccountRepository(repository.AccountRepository()), view)

        presenter.verifyEmail("not-an-address")

        assertEquals(listOf("invalid"), calls)
        assertEquals(0, server.requestCount)
    }
}
