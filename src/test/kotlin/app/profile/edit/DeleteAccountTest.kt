package app.profile.edit

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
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
import java.util.concurrent.CopyOnWriteArrayList
import user.account.AccountManager

/** J025: a signed-in user deletes the account from the More tab: the e-mail typed must match, the chosen reason goes out with the delete, and the user is signed out to the login screen. */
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

    @Test
    fun deleteAccountSendsTheChosenReason() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.text_delete_h2_account).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        main.findViewById<EditText>(R.id.edit_email_field).setText("user@example.com")
        main.findViewById<Button>(R.id.button_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reasons = main.findViewById<RecyclerView>(R.id.recycler_view)
        reasons.measure(0, 0)
        reasons.layout(0, 0, 1080, 1920)
        val firstReason = reasons.getChildAt(0).findViewById<CheckBox>(R.id.checkbox_reason)
        firstReason.performClick()
        main.findViewById<Button>(R.id.button_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { main.isFinishing }

        val delete = requests.first { it.method == "DELETE" }
        assertEquals("/api/me", delete.path)
        assertEquals(firstReason.text.toString(), JSONObject(delete.body.readUtf8()).getJSONArray("reasons").getString(0))
        assertNull(AccountManager.getInstance().getAccessToken())
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(LoginActivity::class.java.name, opened.last())
    }
}
