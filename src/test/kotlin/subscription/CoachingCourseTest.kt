package subscription

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.fragment.common.ListViewDialogFragment
import com.dalverex.h2.model.payment.CourseSubscription
import com.dalverex.h2.model.payment.ServicePlan
import com.dalverex.h2.revamp.activities.CoachingActivity
import com.dalverex.h2.revamp.activities.payment.ServiceInfoActivity
import com.dalverex.h2.revamp.fragment.coaching.CoachingPaymentFragment
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import java.time.Duration
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.CourseRepository

@RunWith(AppStartRunner::class)
class CoachingCourseTest {

    private val server = MockWebServer()
    private val sent = CopyOnWriteArrayList<Pair<String, String>>()

    private val courses = """{"return_code":0,"data":{"subscriptions":[{"id":5,
        "name":"Sugar Course","description":"Eight weeks with a coach","enrollment_status":"remain",
        "disallow_join_again":false,"url":"about:blank","plans":[{"id":9,"price":2700,"cycle":3}]}],
        "pricing":{"payment_info":{"name":"Amy Lee","last4":"4242","exp_year":"2030"}}}}"""

    @After
    fun tearDown() {
        server.shutdown()
        CourseRepository.getInstance().setPricing(null)
        signOutForTest()
    }

    /**
     * The coaching courses load into the list; a picked course's page asks why it
     * was not bought (the answer is sent), and buying it with the saved card sends the payment and
     * goes home.
     */
    @Test
    fun aListedCourseIsBoughtWithTheSavedCard() {
        signInForTest()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                sent += "${request.method} ${request.path}" to request.body.readUtf8()
                return MockResponse().setBody(
                    when (request.path) {
                        "/api/coaching/subscriptions" -> courses
                        "/api/coaching/payment" -> """{"return_code":0,"data":{"transaction_id":"t1","status":"paid","amount":2700}}"""
                        else -> """{"return_code":0,"data":{}}"""
                    }
                )
            }
        }
        startLocalApiServer(server)
        announceNetwork()
        val activity = Robolectric.buildActivity(CoachingActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())

        val list = activity.findViewById<RecyclerView>(R.id.coaching_list_recyclerview)
        awaitMain { list.childCount > 0 }
        assertTrue(texts(list).containsAll(listOf("Sugar Course", "Eight weeks with a coach")))

        looper.idleFor(Duration.ofSeconds(2))
        list.getChildAt(0).performClick()
        looper.idle()
        val feedback = activity.supportFragmentManager.findFragmentByTag("dialog") as ListViewDialogFragment
        val options = feedback.requireView().findViewById<ListView>(R.id.listview_options)
        assertTrue(texts(options).containsAll(activity.resources.getStringArray(R.array.coaching_no_purchase_feedback).toList()))
        options.performItemClick(options.getChildAt(1), 1, 1L)
        awaitMain { sent.any { it.first == "POST /api/coaching/plans/9/feedback" } }
        assertEquals(2, JSONObject(sent.first { it.first == "POST /api/coaching/plans/9/feedback" }.second).getInt("answer"))
        looper.idleFor(Duration.ofSeconds(1))

        activity.findViewById<View>(R.id.button_purchase_course).performClick()
        looper.idle()
        val page = (activity.supportFragmentManager.fragments.last() as CoachingPaymentFragment).requireView()
        assertEquals("Sugar Course", page.findViewById<TextView>(R.id.textview_coaching_name).text.toString())
        page.findViewById<View>(R.id.layout_service_term).performClick()
        looper.idle()
        page.findViewById<View>(R.id.btn_complete).performClick()
        awaitMain { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val payment = JSONObject(sent.single { it.first == "POST /api/coaching/payment" }.second)
        assertEquals(9, payment.getInt("plan_id"))
        assertEquals("Amy Lee", payment.getString("name"))
        assertTrue(!payment.has("token"))
    }

    /**
     * A course's service info, opened with its subscription, lists the plan's
     * sections (none for no coordinates); buying it again fetches the courses on offer and opens
     * the payment page for the course that offers the plan.
     */
    @Test
    fun aCoursesServiceInfoShowsItsPlanAndRepurchaseOpensThePayment() {
        signInForTest()
        val plan = ServicePlan(id = 9, name = "Sugar Plan", syllabus = "Week by week", details = listOf("Diet", "Sleep"),
            coordinates = emptyList(), locale = "en_US", price = 2700, cycle = 3)
        val course = CourseSubscription().apply {
            servicePlan = plan
            setCanRenew(true)
            startDate = Date(System.currentTimeMillis() - 86_400_000L)
            dueDate = Date(System.currentTimeMillis() + 86_400_000L)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity::class.java)
            .putExtra("arguments_current_course_key", course)
        val activity = Robolectric.buildActivity(ServiceInfoActivity::class.java, intent).setup().get()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                sent += "${request.method} ${request.path}" to ""
                return MockResponse().setBody(courses)
            }
        }
        startLocalApiServer(server)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()

        assertEquals("Sugar Plan", activity.findViewById<TextView>(R.id.textview_course_name).text.toString())
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(
            listOf(activity.getString(R.string.course_syllabus_title), "Week by week",
                activity.getString(R.string.course_service_content_title), "- Diet\n- Sleep\n"),
            texts(rows)
        )

        looper.idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.textview_repurchase).performClick()
        awaitMain { activity.supportFragmentManager.fragments.last() is CoachingPaymentFragment }
        assertEquals(listOf("GET /api/coaching/subscriptions"), sent.map { it.first })
        val page = activity.supportFragmentManager.fragments.last().requireView()
        assertEquals("Sugar Course", page.findViewById<TextView>(R.id.textview_coaching_name).text.toString())
    }

    /**
     * A payment the server refuses closes the processing spinner and shows the server's message,
     * so the user can try again.
     */
    @Test
    fun aRefusedPaymentClosesTheSpinnerAndShowsTheMessage() {
        signInForTest()
        val plan = ServicePlan(id = 9, name = "Sugar Plan", syllabus = "Week by week", details = listOf("Diet"),
            coordinates = emptyList(), locale = "en_US", price = 2700, cycle = 3)
        val course = CourseSubscription().apply {
            servicePlan = plan
            setCanRenew(true)
            startDate = Date(System.currentTimeMillis() - 86_400_000L)
            dueDate = Date(System.currentTimeMillis() + 86_400_000L)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity::class.java)
            .putExtra("arguments_current_course_key", course)
        val activity = Robolectric.buildActivity(ServiceInfoActivity::class.java, intent).setup().get()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                sent += "${request.method} ${request.path}" to ""
                return MockResponse().setBody(
                    when (request.path) {
                        "/api/coaching/payment" -> """{"return_code":4,"message":"Card declined"}"""
                        else -> courses
                    }
                )
            }
        }
        startLocalApiServer(server)
        announceNetwork()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.textview_repurchase).performClick()
        awaitMain { activity.supportFragmentManager.fragments.last() is CoachingPaymentFragment }
        val page = activity.supportFragmentManager.fragments.last().requireView()
        page.findViewById<View>(R.id.layout_service_term).performClick()
        looper.idle()

        page.findViewById<View>(R.id.btn_complete).performClick()
        awaitMain { ShadowDialog.getShownDialogs().any { it.isShowing && "Card declined" in texts(it.window!!.decorView) } }

        val processing = activity.getString(R.string.processing)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && processing in texts(it.window!!.decorView) })
    }
}
