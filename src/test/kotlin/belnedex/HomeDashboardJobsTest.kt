package belnedex

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.labdata.repository.LabDataRepositoryImpl
import app.prefs.getAccountStore
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.allFragments
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
import com.h2.program.view.activity.ProgramActivity
import info.SettingsFragment
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.PromoteExerciseDialogFragment

@RunWith(AppStartRunner::class)
class HomeDashboardJobsTest {

    private val server = MockWebServer()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    private fun signIn(user: User = User(id = 7), answers: Map<String, String> = emptyMap()) {
        signInForTest(user)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                answers[request.requestUrl!!.encodedPath] ?: if (request.path == "/api/dashboard/slider/record") SLIDES else """{"return_code":0,"data":{}}"""
            )
        }
        startLocalApiServer(server)
    }

    private fun openHome(): DashboardFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return allFragments(main.supportFragmentManager.fragments).filterIsInstance<DashboardFragment>().single()
    }

    /** A signed-in user's home tab is the dashboard; its cards are drawn, the slider with the server's two slides, under the exercise prompt. */
    @Test
    fun homeTabListsTheDashboardCards() {
        signIn(User(id = 7, isOnBoard = true))
        val dashboard = openHome()
        val window = dashboard.requireActivity().window.decorView

        val cards = dashboard.requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        awaitMain {
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            window.layout(0, 0, 1080, 1920)
            "Walk more" in texts(cards) && cards.childCount > 1
        }
        assertTrue(texts(cards).toString(), "Walk more" in texts(cards))
        assertTrue(cards.childCount > 1)
        // The exercise prompt shown over Home at the first start has its title and content.
        val fragments = dashboard.requireActivity().supportFragmentManager
        awaitMain { fragments.findFragmentByTag(PromoteExerciseDialogFragment::class.java.canonicalName)?.view != null }
        val prompt = fragments.findFragmentByTag(PromoteExerciseDialogFragment::class.java.canonicalName)!!.requireView()
        assertTrue(listOf(R.id.text_title, R.id.text_content).all { prompt.findViewById<TextView>(it).text.isNotBlank() })
    }

    /** A user registered today, past the fourth beginner step, gets the beginner card on Home. */
    @Test
    fun newUserSeesTheBeginnerCard() {
        signIn(User(id = 7, firstName = "Ann", createdAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(Date())))
        context.getAccountStore().setShowCard(true)
        val dashboard = openHome()
        val window = dashboard.requireActivity().window.decorView
        val cards = dashboard.requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)

        // The beginner card's texts in the rows the home list draws once the window is laid out.
        val card = listOf(context.getString(R.string.beginner_card_section), context.getString(R.string.beginner_card_title, "Ann"))
        awaitMain {
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            window.layout(0, 0, 1080, 1920)
            texts(cards).containsAll(card)
        }
        assertTrue(texts(cards).toString(), texts(cards).containsAll(card))
    }

    /** "Go" on the beginner card's goal row, tapped where it is drawn, opens the settings tab as the row does. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun beginnerGoOpensTheGoalSettings() {
        signIn(User(id = 7, firstName = "Ann", createdAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(Date())))
        context.getAccountStore().setShowCard(true)
        val dashboard = openHome()
        val cards = dashboard.requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        var go: View? = null
        awaitMain { go = views(cards).firstOrNull { it.id == R.id.item_check_goal }?.findViewById(R.id.button_action); go?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(go!!)
        awaitMain { allFragments(dashboard.requireActivity().supportFragmentManager.fragments).any { it is SettingsFragment && it.isVisible } }
        assertTrue(allFragments(dashboard.requireActivity().supportFragmentManager.fragments).any { it is SettingsFragment && it.isVisible })
    }

    /** The home programme card shows the joined programme; a tap on its title opens the programme. */
    @Test
    fun programCardTapOpensTheProgramme() {
        val start = LocalDateTime.now(ZoneOffset.UTC).minusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
        signIn(answers = mapOf(
            "/api/v1/toolbox/programs" to """{"data":{"programs":[{"id":7,"created_at":"$start+0000","display_name":"Walk & Balance",
                "duration_unit":"week","duration_quantity":2,"status":"started"}]}}""",
            "/api/v1/toolbox/program/tasks" to """{"data":{"tasks":[]}}"""))
        val dashboard = openHome()
        val window = dashboard.requireActivity().window.decorView
        val cards = dashboard.requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        awaitMain {
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            window.layout(0, 0, 1080, 1920)
            "Walk & Balance" in texts(cards)
        }

        // The user's tap: down and up on the middle of the title as the window shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // taps a second apart
        val title = views(cards).single { it is TextView && it.text.toString() == "Walk & Balance" }
        val at = IntArray(2).also(title::getLocationInWindow)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + title.width / 2f, at[1] + title.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()

        val opened = generateSequence { shadowOf(dashboard.requireActivity()).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), ProgramActivity::class.java.name in opened)
    }

    /** New lab results waiting when the dashboard loads post the lab-results reminder. */
    @Test
    fun newLabResultsPostTheReminder() {
        signIn()
        LabDataRepositoryImpl.create(context).setShowNotification(true)
        openHome()

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        awaitMain { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals(context.getString(R.string.new_lab_results_reminder_title), shadowOf(posted).contentTitle)
    }

    private companion object {
        const val SLIDES = """{"return_code":0,"data":[{"id":1,"key":"walk","type":"text","title":"Walk more","body":"Ten minutes a day"},
            {"id":2,"key":"sleep","type":"text","title":"Sleep well","body":"Eight hours"}]}"""
    }
}
