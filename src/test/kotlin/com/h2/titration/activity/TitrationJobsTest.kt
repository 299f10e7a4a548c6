package com.h2.titration.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import belnedex.DashboardFragment
import com.h2.dashboard.model.overview.Dashboard
import dashboard.adapter.DashboardItemAdapter
import com.dalverex.h2.MainActivity
import com.dalverex.h2.allFragments
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.views
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.titration.Survey
import com.h2.models.titration.SurveyDoseInfo
import com.h2.models.user.User
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import com.dalverex.h2.clickPositive
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import preferences.TitrationPreferences
import user.account.AccountManager
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AppStartRunner::class)
class TitrationJobsTest {

    private val server = MockWebServer()
    /** Each request as "METHOD path body". */
    private val requests = CopyOnWriteArrayList<String>()
    /** The server's plan (GET /self_titration/plan), as its JSON data. */
    @Volatile private var plan = "{}"
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(id = 7))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringBefore('?')
                requests += "${request.method} $path ${request.body.readUtf8()}"
                if (path.endsWith("/self_titration/plan/dismiss")) plan = "{}"
                val data = if (path.endsWith("/self_titration/plan")) plan else "{}"
                return MockResponse().setBody("""{"return_code":0,"data":$data}""")
            }
        }
    }

    /** Builds [activity] as the app starts it and points the app at the local server before its pages load. */
    private fun <T : android.app.Activity> open(activity: Class<T>): T {
        val controller = Robolectric.buildActivity(activity).create()
        startLocalApiServer(server)
        announceNetwork()
        return controller.start().resume().visible().get()
    }

    @After
    fun tearDown() {
        AccountManager.getInstance().clearSession()
        server.shutdown()
        stopKoin()
    }

    /** A lower dose than recommended asks why; the answer is kept to be sent with the plan. */
    @Test
    fun lowerDoseSurveyKeepsTheAnswer() {
        val intent = Intent(context, TitrationSurveyActivity::class.java)
            .putExtra("survey_dose_info", SurveyDoseInfo(recommendedDose = 10, recordedDose = 8f))
        val survey = Robolectric.buildActivity(TitrationSurveyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(survey.findViewById<TextView>(R.id.text_question).text.contains("10"))

        survey.findViewById<View>(R.id.radio_answer_other).performClick()
        survey.findViewById<EditText>(R.id.edit_other_reason).setText("Felt dizzy")
        survey.findViewById<View>(R.id.button_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Survey(10, 8f, "other", "Felt dizzy"), TitrationPreferences(context).getGalbeVik())
        assertTrue(survey.isFinishing)
    }

    /**
     * The introduction's pages (the goal page with the plan's target) lead to the terms; accepting them starts
     * the plan on the server and closes the introduction.
     */
    @Test
    fun acceptingTheTermsStartsThePlanAndClosesTheIntroduction() {
        plan = """{"plan_id":42,"clinic_name":"North Clinic","status":"pending","insulin_uid":5,"start_dose":10,""" +
            """"target_range_low":80,"target_range_high":130,"bg_unit":"mg/dL"}"""
        val intro = open(TitrationIntroductionActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        fun next(id: Int, page: Class<*>) {
            awaitMain { page.isInstance(intro.supportFragmentManager.findFragmentById(R.id.fragment_container)) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            intro.findViewById<View>(id).performClick()
        }
        awaitMain { intro.findViewById<TextView>(R.id.text_purpose)?.text?.contains("North Clinic") == true }
        next(R.id.button_next, app.titration3.TitrationIntroP1Fragment::class.java)
        awaitMain { intro.findViewById<TextView>(R.id.text_goal)?.text?.isNotEmpty() == true }
        val goal = intro.findViewById<TextView>(R.id.text_goal).text.toString()
        assertTrue(goal, "80" in goal && "130" in goal)
        next(R.id.button_next, app.titration3.TitrationIntroP2Fragment::class.java)
        next(R.id.button_next, app.titration3.TitrationIntroP3Fragment::class.java)
        clickPositive(ShadowDialog.getLatestDialog()) // no injection reminder: "Got it"
        next(R.id.button_accept, app.titration3.TitrationTouFragment::class.java)
        awaitMain { intro.isFinishing }

        assertTrue(requests.toString(), requests.any { it.startsWith("PUT /api/self_titration/plan/start") && "\"plan_id\":42" in it })
        assertTrue(intro.isFinishing)
    }

    /** "Got it" on the stopped plan's card dismisses the plan on the server, and the card goes. */
    @Test
    fun gotItOnAStoppedPlanDismissesIt() {
        plan = """{"plan_id":42,"status":"stopped","insulin_uid":5,"stopped_reason":"reached_goal"}"""
        val main = open(MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val dashboard = allFragments(main.supportFragmentManager.fragments).filterIsInstance<DashboardFragment>().single()
        val cards = dashboard.requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        awaitMain { gotIt(cards) != null }

        Thread.sleep(1_000) // the dashboard reloads at most once a second (by the wall clock)
        gotIt(cards)!!.performClick()
        awaitMain { gotIt(cards) == null }

        assertTrue(requests.toString(), requests.any { it.startsWith("PUT /api/self_titration/plan/dismiss") && "\"plan_id\":42" in it })
        assertNull(gotIt(cards))
    }

    /**
     * The stopped plan's "Got it" on the titration card, bound as the list binds it.
     */
    private fun gotIt(cards: RecyclerView): View? {
        val goals = (cards.adapter as ConcatAdapter).adapters.filterIsInstance<DashboardItemAdapter>().single()
        val position = goals.getItems().indexOfFirst { it is Dashboard.BelteTra }
        if (position < 0) return null
        val holder = goals.createViewHolder(FrameLayout(cards.context), goals.getItemViewType(position))
        goals.bindViewHolder(holder, position)
        return views(holder.itemView).firstOrNull { it.id == R.id.button_got_it && it.visibility == View.VISIBLE }
    }
}
