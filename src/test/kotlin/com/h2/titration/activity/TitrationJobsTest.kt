package com.h2.titration.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import preferences.TitrationPreferences
import user.account.AccountManager
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AppStartRunner::class)
class TitrationJobsTest {

    private val server = MockWebServer()
    private val paths = CopyOnWriteArrayList<String>()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(id = 7))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path
                return MockResponse().setBody("""{"return_code":0,"data":{}}""")
            }
        }
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        AccountManager.getInstance().clearSession()
        server.shutdown()
        stopKoin()
    }

    /** J079: a lower dose than recommended asks why; the answer is kept to be sent with the plan. */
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

    /** J080: the titration settings load the plan from the server and close when no plan is active. */
    @Test
    fun settingsCloseWithoutAnActivePlan() {
        val settings = Robolectric.buildActivity(TitrationSettingsActivity::class.java).setup().get()

        awaitMain { settings.isFinishing }
        assertTrue(paths.toString(), paths.any { "self_titration" in it })
        assertTrue(settings.isFinishing)
    }
}
