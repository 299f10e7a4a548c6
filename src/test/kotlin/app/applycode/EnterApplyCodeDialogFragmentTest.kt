package app.applycode

import android.app.Application
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.billing.model.Payment
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.subscription.model.data.ServicePlan
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Entering a discount code for a plan on the renew screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnterApplyCodeDialogFragmentTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aValidCodeIsCheckedForThePlanAndHandedBackWithItsPayment() {
        server.enqueue(MockResponse().setBody("""{"data":{"final_price":450.0}}"""))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        var applied: Pair<String, Payment>? = null
        val dialog = EnterApplyCodeDialogFragment.newInstance(ServicePlan(id = 12)) { code, payment -> applied = code to payment }
        dialog.show(activity.supportFragmentManager, "code")
        activity.supportFragmentManager.executePendingTransactions()

        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.discount_code).setText(" SPRING ")
        view.findViewById<Button>(R.id.submit_apply_code_button).performClick()
        awaitMain { applied != null }

        val request = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals(12L, request.getLong("plan_id"))
        assertEquals("SPRING", request.getString("code"))
        assertNotNull(applied)
        assertEquals("SPRING", applied!!.first)
        assertEquals(450.0, applied!!.second.finalPrice, 0.0)
    }
}
