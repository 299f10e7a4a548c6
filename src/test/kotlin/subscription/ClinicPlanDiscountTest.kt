package subscription

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.billing.model.PaymentClinic
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.evvezo.android.h2syncapp.R
import com.google.gson.Gson
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.payment.activity.PaymentActivity
import com.h2.subscription.model.data.ServicePlan
import entities2.ServicePlanEntity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppStartRunner::class)
class ClinicPlanDiscountTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    /**
     * On a clinic's plan payment page a refused discount code shows an error; a valid one then
     * shows the final price the server gives, and the old error goes.
     */
    @Test
    fun aValidDiscountCodeShowsTheServersFinalPrice() {
        signInForTest()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val plan = ServicePlan(Gson().fromJson(
            """{"id":7,"name":"Care plan","price":5400,"special_offer":5400,"cycle":6,"cycle_unit":"month","currency_code":"TWD"}""",
            ServicePlanEntity::class.java))
        val intent = PaymentActivity.createIntent(context, PaymentClinic(name = "Green Clinic", planList = listOf(plan)))
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        startLocalApiServer(server)
        announceNetwork()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.body.readUtf8().contains("\"GOOD10\"")) {
                    MockResponse().setBody("""{"return_code":0,"data":{"final_price":4860,"due_date":"2027-06-30T00:00:00+0800"}}""")
                } else {
                    MockResponse().setResponseCode(400).setBody("""{"return_code":-1,"message":"no such code"}""")
                }
        }

        activity.findViewById<View>(R.id.button_next).performClick()
        awaitMain { activity.findViewById<View>(R.id.edit_discount_code) != null }
        val code = activity.findViewById<EditText>(R.id.edit_discount_code)
        val error = activity.findViewById<TextView>(R.id.text_error_message)
        code.setText("BAD")
        activity.findViewById<View>(R.id.button_next).performClick()
        awaitMain { error.visibility == View.VISIBLE && error.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.discount_failed), error.text.toString())

        code.setText("GOOD10")
        activity.findViewById<View>(R.id.button_next).performClick()
        val result = activity.findViewById<TextView>(R.id.text_discount_result)
        awaitMain { result.visibility == View.VISIBLE && result.text.isNotEmpty() }

        assertTrue(result.text.toString(), result.text.contains("4,860"))
        assertTrue(error.visibility != View.VISIBLE)
    }
}
