package social

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.model.OishikenkoPartnerPages
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.activity.PartnerAgreeActivity
import com.h2.partner.model.repository.PartnerRepository
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import java.util.concurrent.CopyOnWriteArrayList

/** Joining a partner programme from its pages agrees, sends the partner's code and closes the flow. */
@RunWith(AppStartRunner::class)
class PartnerAgreeTest {

    private val server = MockWebServer()
    private val invitations = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() {
        server.shutdown()
        PartnerRepository.INSTANCE.clear()
        stopKoin()
    }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun joiningSendsThePartnersCodeAndFinishes() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == "/api/v4/invitation") invitations += request.body.readUtf8()
                return MockResponse().setBody("""{"return_code":0,"data":{}}""")
            }
        }
        startLocalApiServer(server)
        val intent = PartnerAgreeActivity.createIntent(ApplicationProvider.getApplicationContext(), "OK123", OishikenkoPartnerPages())
        val activity = Robolectric.buildActivity(PartnerAgreeActivity::class.java, intent).setup().get()
        val root = activity.window.decorView

        root.withText(activity.getString(R.string.food_label_oishikenko_join))!!.performClick()
        awaitMain { root.withText(activity.getString(R.string.food_label_oishikenko_done)) != null }
        root.withText(activity.getString(R.string.food_label_oishikenko_done))!!.performClick()
        awaitMain { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals("OK123", JSONObject(invitations.single()).getString("invite_code"))
    }
}
