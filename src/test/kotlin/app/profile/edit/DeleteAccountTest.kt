package app.profile.edit

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.clickPositive
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.dalverex.h2.announceNetwork
import com.h2.core.network.base.startLocalApiServer
import com.h2.login.view.activity.LoginActivity
import com.h2.models.user.User
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import user.account.AccountManager

/** A signed-in user deletes the account from the More tab: the e-mail typed must match, the chosen reason goes out with the delete, and the user is signed out to the login screen. */
@RunWith(AppStartRunner::class)
class DeleteAccountTest {

    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun setUp() {
        signInForTest(User(id = 42, email = "user@example.com", isOnBoard = true))
        startLocalApiServer(server)
        announceNetwork()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return MockResponse().setBody("""{"return_code":0}""")
            }
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    /** On a small phone (Robolectric's 320x470 dp window): on 411x891 dp the page already fits. */
    @Test
    fun deleteAccountSendsTheChosenReason() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(main.findViewById(R.id.tab_settings))
        tapDrawn(main.findViewById(R.id.text_delete_h2_account))

        val email = main.findViewById<EditText>(R.id.edit_email_field)
        tapDrawn(email)
        email.setText("user@example.com")
        tapDrawn(main.findViewById(R.id.button_next))
        val firstReason = main.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<CheckBox>(R.id.checkbox_reason)
        tapDrawn(firstReason)
        tapDrawn(main.findViewById(R.id.button_delete))
        clickPositive(ShadowDialog.getLatestDialog())
        awaitMain { main.isFinishing }

        val delete = requests.first { it.method == "DELETE" }
        assertEquals("/api/me", delete.path)
        assertEquals(firstReason.text.toString(), JSONObject(delete.body.readUtf8()).getJSONArray("reasons").getString(0))
        assertNull(AccountManager.getInstance().getAccessToken())
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(LoginActivity::class.java.name, opened.last())
    }
}
