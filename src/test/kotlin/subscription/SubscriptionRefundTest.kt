package subscription

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.clickPositive
import com.dalverex.h2.model.payment.SubscribedSubscription
import com.dalverex.h2.revamp.activities.payment.RefundActivity
import com.dalverex.h2.revamp.fragment.refund.RefundCompleteFragment
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import java.time.Duration
import java.util.Date
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(AppStartRunner::class)
class SubscriptionRefundTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    /**
     * A subscription's refund page lists the reasons; the one picked and the words
     * typed on the next page are sent once confirmed, and the completion page follows.
     */
    @Test
    @Config(qualifiers = "h1200dp") // tall enough for all six reasons to lay out
    fun aPickedReasonAndTypedWordsAreSentAndTheCompletionShows() {
        signInForTest()
        val subscription = SubscribedSubscription().apply {
            id = 31
            startDate = Date(System.currentTimeMillis() - 86_400_000L)
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), RefundActivity::class.java)
            .putExtra("bundle.key.refund.subscription", subscription)
        val activity = Robolectric.buildActivity(RefundActivity::class.java, intent).setup().get()
        startLocalApiServer(server)
        announceNetwork()
        var sent: RecordedRequest? = null
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                sent = request
                return MockResponse().setBody("""{"return_code":0,"data":{}}""")
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("退款原因", activity.findViewById<TextView>(R.id.center_title).text.toString())
        val reasons = activity.findViewById<RecyclerView>(R.id.reason_list_recyclerview)
        val reasonTexts = listOf(R.string.refund_reason_1, R.string.refund_reason_2, R.string.refund_reason_3,
            R.string.refund_reason_4, R.string.refund_reason_5, R.string.refund_reason_6).map { activity.getString(it) }
        assertEquals(reasonTexts, texts(reasons))
        val next = activity.findViewById<Button>(R.id.bottom_button)
        assertFalse(next.isEnabled)
        reasons.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(next.isEnabled)
        assertEquals(View.VISIBLE, reasons.getChildAt(2).findViewById<View>(R.id.reason_radio_button_selected_imageview).visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        detail.findViewById<EditText>(R.id.detail_reason_edittext).setText("Too busy this month")
        detail.findViewById<View>(R.id.bottom_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        clickPositive(ShadowDialog.getLatestDialog())
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.container) is RefundCompleteFragment }

        val request = sent!!
        assertEquals("POST /api/v4/payment/subscriptions/31/refund", "${request.method} ${request.path}")
        val body = JSONObject(request.body.readUtf8())
        assertEquals(reasonTexts[2], body.getString("reason"))
        assertEquals("Too busy this month", body.getString("detail"))
        val complete = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        assertEquals(activity.getString(R.string.refund_complete_back_to_subscription), complete.findViewById<Button>(R.id.bottom_button).text.toString())
    }
}
