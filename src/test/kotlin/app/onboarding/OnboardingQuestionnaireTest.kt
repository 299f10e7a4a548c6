package app.onboarding

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.onboarding.activity.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J019: the questionnaire's gender question takes one tap on an answer and moves on to the age question. */
@RunWith(AppStartRunner::class)
class OnboardingQuestionnaireTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun answeringGenderOpensTheAgeQuestion() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        activity.showProgress()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = activity.supportFragmentManager
        assertTrue(fragments.findFragmentById(R.id.fragment_container) is GenderFragment)

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_question)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(fragments.findFragmentById(R.id.fragment_container) is AgeFragment)
    }
}
