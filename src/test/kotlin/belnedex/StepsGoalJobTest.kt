package belnedex

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.settings3.SettingsRepository
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.dashboard.activity.ExerciseActivity
import com.h2.dashboard.chart.StepChart
import java.time.Duration
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppStartRunner::class)
class StepsGoalJobTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    /**
     * On the exercise goals screen the user opens the steps goal, types 7654 on the page's
     * keypad and taps Save; the goals screen comes back, and leaving it uploads the goal and closes
     * the activity.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun stepsGoalIsSaved() {
        signInForTest()
        announceNetwork()
        val intent = Intent(ApplicationProvider.getApplicationContext(), ExerciseActivity::class.java)
            .putExtra("bundle_open_settings", true)
        val activity = Robolectric.buildActivity(ExerciseActivity::class.java, intent).setup().get()
        startLocalApiServer(server)
        server.answer()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))

        tapDrawn(activity.findViewById(R.id.layout_exercise_steps))
        looper.idleFor(Duration.ofSeconds(2))
        repeat(activity.findViewById<EditText>(R.id.edit_text_value).length()) { tapDrawn(activity.findViewById(R.id.button_delete)) }
        listOf(R.id.button_seven, R.id.button_six, R.id.button_five, R.id.button_four).forEach { tapDrawn(activity.findViewById(it)) }
        looper.idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.button_save))

        assertEquals(7654, GlobalContext.get().get<SettingsRepository>().getCachedSettings().targetRange.dailySteps)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is ExerciseSettingsFragment)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        looper.idle()

        val body = JSONObject(server.takeRequestTo("/api/v5/settings") { it.method == "PUT" }.body.readUtf8())
        assertEquals(7654, body.getJSONObject("target_range").getInt("daily_steps"))
        assertTrue(activity.isFinishing)
    }

    /** With no steps counted yet, the exercise page's steps chart still reaches the user's daily goal and shows its line. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theStepsChartShowsTheDailyGoalLine() {
        signInForTest()
        announceNetwork()
        startLocalApiServer(server)
        server.answer("/api/v5/settings" to """{"return_code":7}""")
        val settings = GlobalContext.get().get<SettingsRepository>()
        settings.updateSettings(settings.getLocalSettings().let { it.copy(targetRange = it.targetRange.copy(dailySteps = 15000)) })
        val activity = Robolectric.buildActivity(ExerciseActivity::class.java).setup().get()
        val chart = activity.findViewById<StepChart>(R.id.chart_step)
        awaitMain { chart.data != null }

        assertEquals(listOf(15000f), chart.axisLeft.limitLines.map { it.limit })
        assertTrue(chart.axisLeft.axisMaximum >= 15000f)
    }
}
