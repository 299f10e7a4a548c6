package app.onboarding

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.onboarding.presenter.HeightPresenter
import com.evvezo.android.h2syncapp.R
import com.h2.models.user.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Onboarding questionnaire, height step: a user whose unit is inches types feet and inches and
 * taps Next; the answer is kept on the shared user as inches, in that unit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeightStepTest {

    @Test
    fun feetAndInchesAreStoredAsInches() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val user = User().apply { heightUnit = "in" }
        val fragment = HeightFragment.createInstance()
        fragment.presenter = HeightPresenter(user, fragment)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        view.findViewById<com.h2.view.UnitWithEditText>(R.id.view_height_ft).getEditText().setText("5")
        view.findViewById<com.h2.view.UnitWithEditText>(R.id.view_height_in).getEditText().setText("6")
        view.findViewById<android.view.View>(R.id.button_next).performClick()

        assertEquals(66.0, user.height, 0.001)
        assertEquals("in", user.heightUnit)
    }
}
