package app.logout

import android.os.Looper
import android.view.View
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.MainActivity
import com.dalverex.h2.announceNetwork
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.login.view.activity.LoginActivity
import com.h2.models.user.User
import com.h2.core.network.base.answer
import com.h2.core.network.base.takeRequestTo
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import user.account.AccountManager

/** A signed-in user logs out from the More tab: the logout is sent, the session cleared and the login screen opened. */
@RunWith(AppStartRunner::class)
class LogoutTest {

    private val server = MockWebServer()

    @Before
    fun signIn() {
        signInForTest(User(id = 42, email = "user@example.com", isOnBoard = true))
    }

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    @Test
    fun logoutFromTheMoreTabOpensLogin() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        startLocalApiServer(server)
        server.answer()
        announceNetwork()
        main.findViewById<View>(R.id.tab_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        main.findViewById<View>(R.id.view_logout).performClick()
        val started = shadowOf(main)
        awaitMain { main.isFinishing }

        assertEquals("POST", server.takeRequestTo("/api/logout").method)
        assertNull(AccountManager.getInstance().getAccessToken())
        val opened = generateSequence { started.nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(LoginActivity::class.java.name, opened.last())
    }
}
