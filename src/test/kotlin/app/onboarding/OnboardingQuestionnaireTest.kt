package app.onboarding

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diabetes.DiabetesOptions
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType
import com.h2.models.user.enums.GenderType
import com.h2.onboarding.activity.OnBoardingActivity
import java.time.Duration
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From its start page the questionnaire is answered by tapping rows, keys and Next; the answers are saved to the profile. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OnboardingQuestionnaireTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
        server.answer()
        signInForTest(User(id = 7, firstName = "Ann").apply { heightUnit = "cm"; weightUnit = "kg" })
    }

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    private fun OnBoardingActivity.page(): View = supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()

    private fun OnBoardingActivity.tapRow(name: Int) {
        val list = page().findViewById<RecyclerView>(R.id.recycler_view_question)
        tapDrawn((0 until list.childCount).map { list.getChildAt(it) }.first { getString(name) in texts(it) })
    }

    private fun OnBoardingActivity.typeAndNext(digits: String) {
        val keys = views(page().findViewById(R.id.view_keyboard)).filterIsInstance<TextView>()
        digits.forEach { digit -> tapDrawn(keys.first { it.text == digit.toString() }) }
        tapDrawn(page().findViewById(R.id.button_next))
    }

    @Test
    fun answersTappedFromTheStartAreSavedToTheProfile() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.page().findViewById(R.id.button_variation_start))
        tapDrawn(activity.page().findViewById(R.id.radio_button_no))
        tapDrawn(activity.page().findViewById(R.id.button_next))

        activity.tapRow(GenderType.FEMALE.stringResId)
        activity.typeAndNext("42")
        activity.typeAndNext("170")
        activity.typeAndNext("65")
        activity.tapRow(DiseaseType.DIABETES.stringResId)
        tapDrawn(activity.page().findViewById(R.id.button_next))
        activity.tapRow(DiabetesType.TYPE2.stringResId)
        activity.tapRow(DiabetesOptions.diabetesDurations.first().stringResId)
        activity.tapRow(DiabetesOptions.medicationTypes.first().stringResId)
        tapDrawn(activity.page().findViewById(R.id.button_start))
        awaitMain { activity.isFinishing }

        val body = JSONObject(server.takeRequestTo("/api/me") { it.method == "POST" }.body.readUtf8())
        assertEquals("female", body.getString("gender"))
        assertEquals(42, body.getInt("age"))
        assertEquals(170.0, body.getDouble("height"), 0.01)
        assertEquals(65.0, body.getDouble("weight"), 0.01)
        assertEquals(DiseaseType.DIABETES.value, body.getJSONArray("disease").getInt(0))
        assertEquals(DiabetesType.TYPE2.value, body.getString("diabetes_type"))
        assertEquals(true, activity.isFinishing)
    }
}
