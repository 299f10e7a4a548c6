package app.launch

import androidx.test.core.app.ApplicationProvider
import app.launch.repository.LaunchRepository
import app.launch.state.OperationResult
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.h2.core.network.base.answer
import com.h2.models.user.User
import com.h2.core.network.base.H2Api
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** After login, and when a signed-in user starts the app, the launch data is asked of the server; a launch answer without data ends the login fetch with an invalid-format error. */
@RunWith(AppStartRunner::class)
class LaunchDataTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    @Test
    fun signedInStartAsksForLaunchData() {
        signInForTest(User(id = 42, email = "user@example.com", isOnBoard = true))
        startLocalApiServer(server)
        server.answer()
        announceNetwork()

        Robolectric.buildActivity(MainActivity::class.java).setup()

        // Each answer reaches the launch fetch through the main looper before it asks the next.
        val launchPaths = listOf("/api/v2/launch", "/api/v3/custom_info", "/api/v5/settings")
        val sent = mutableListOf<String?>()
        awaitMain {
            generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.forEach { sent += it.path?.substringBefore('?') }
            sent.containsAll(launchPaths)
        }
        assertTrue("sent: $sent", sent.containsAll(launchPaths))
    }

    @Test
    fun loginFetchAsksForLaunchDataAndReportsAnEmptyAnswer() {
        startLocalApiServer(server)
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":null}"""))
        val launch = LaunchRepository.create(ApplicationProvider.getApplicationContext())

        val result = CoroutineScope(Dispatchers.IO).async { launch.fetchDataByLogin() }
        awaitMain { result.isCompleted }

        assertEquals("/api/v2/launch", server.takeRequest(5, TimeUnit.SECONDS)?.path?.substringBefore('?'))
        assertEquals(H2Api.ApiErrorCode.INVALID_API_FORMAT, (runBlocking { result.await() } as OperationResult.ErrorResult).errorCode)
    }
}
