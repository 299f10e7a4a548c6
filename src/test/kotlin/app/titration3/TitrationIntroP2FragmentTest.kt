package app.titration3

import android.app.Application
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evvezo.android.h2syncapp.R
import zallenor.contract.DetailPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Start a basal-insulin titration plan (J078): the plan's goal page shows the fasting-glucose
 * target in the user's unit, and Next hands the step back to the plan's presenter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TitrationIntroP2FragmentTest {

    @Test
    fun theGoalPageShowsTheTargetAndNextFinishesTheStep() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        var started = false
        var done = false
        val fragment = TitrationIntroP2Fragment()
        fragment.setPresenter(object : DetailPresenter {
            override fun start() {
                started = true
            }

            override fun onDonePressed() {
                done = true
            }
        })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.showTargetRange("4.4" to "7.2", 1)

        assertTrue(started)
        val expected = activity.getString(
            R.string.titration_intro_p2_goal_achieve_fbg, "4.4", "7.2", activity.getString(R.string.unit_mmol)
        )
        assertEquals(expected, activity.findViewById<TextView>(R.id.text_goal).text.toString())
        activity.findViewById<Button>(R.id.button_next).performClick()
        assertTrue(done)
    }
}
