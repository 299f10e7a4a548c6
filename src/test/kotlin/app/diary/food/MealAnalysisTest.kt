package app.diary.food

import android.net.ConnectivityManager
import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.diary.search.SharedDiaryDetailViewModel
import app.dalvotor.DalvoTorDissatisfiedDialogFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/**
 * Get an AI meal analysis and rate it: the entry's meal is sent for analysis, its rating
 * and feedback are shown, and "yes" sends the user's satisfaction for that analysis.
 */
@RunWith(AppStartRunner::class)
class MealAnalysisTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun theMealsRatingIsShownAndASatisfiedRatingIsSent() {
        startLocalApiServer(server)
        server.enqueue(
            MockResponse().setBody(
                """{"data":{"meal_ai_analysis_id":901,"meal_rating":7,"overall_meal_feedback":"A balanced lunch",
                   "detailed_meal_feedback":"Add some greens"}}"""
            )
        )
        server.enqueue(MockResponse().setBody("""{"data":{}}"""))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val noodles = Food(id = 64, foodDataType = "database", name = "Noodles", defaultServing = 2f, defaultUnit = "bowl")
        val entry = Diary(mealType = "lunch", customFoodList = mutableListOf(noodles))
        activity.getViewModel<SharedDiaryDetailViewModel>().editDiaryInfo = EditDiaryInfoData().apply { editDiary = entry }

        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DalvoTorFragment.create()).commitNow()
        val rating = activity.findViewById<TextView>(R.id.text_rating)
        awaitMain { rating.text.toString() == "7" }

        val analysis = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(analysis.path!!.endsWith("/v1/ai_analysis/meal"))
        assertTrue(analysis.body.readUtf8().contains("Noodles"))
        assertEquals("7", rating.text.toString())
        assertEquals("A balanced lunch", activity.findViewById<TextView>(R.id.text_overall_feedback).text.toString())

        // Answering the poll needs the network: the monitor hears of the default network.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.text_action_yes).performClick()
        val feedback = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertTrue(feedback.path!!.endsWith("/v1/ai_analysis/meal/feedback"))
        val sent = JSONObject(feedback.body.readUtf8())
        assertEquals(901L, sent.getLong("meal_ai_analysis_id"))
        assertTrue(sent.getBoolean("is_user_satisfied"))
    }

    /** "no" opens the dissatisfied dialog; a reason picked by its words is sent with the analysis id. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aDissatisfiedReasonPickedByItsWordsIsSent() {
        startLocalApiServer(server)
        server.enqueue(MockResponse().setBody("""{"data":{"meal_ai_analysis_id":902,"meal_rating":4,"overall_meal_feedback":"Too many carbs"}}"""))
        server.enqueue(MockResponse().setBody("""{"data":{}}"""))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val noodles = Food(id = 64, foodDataType = "database", name = "Noodles", defaultServing = 2f, defaultUnit = "bowl")
        activity.getViewModel<SharedDiaryDetailViewModel>().editDiaryInfo =
            EditDiaryInfoData().apply { editDiary = Diary(mealType = "lunch", customFoodList = mutableListOf(noodles)) }
        val page = DalvoTorFragment.create()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        awaitMain { activity.findViewById<TextView>(R.id.text_rating).text.toString() == "4" }
        server.takeRequest(5, TimeUnit.SECONDS)
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        tapDrawn(activity.findViewById(R.id.text_action_no))
        val dialog = page.childFragmentManager.fragments.filterIsInstance<DalvoTorDissatisfiedDialogFragment>().single().requireView()
        tapDrawn(views(dialog).filterIsInstance<RadioButton>().single { it.text.toString() == "The wording is odd" })
        tapDrawn(dialog.findViewById(R.id.text_submit))

        val feedback = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertTrue(feedback.path!!.endsWith("/v1/ai_analysis/meal/feedback"))
        val sent = JSONObject(feedback.body.readUtf8())
        assertEquals(902L, sent.getLong("meal_ai_analysis_id"))
        assertEquals("wordings_odd", sent.getString("dissatisfied_reason"))
    }

    /** A meal with no fiber or sodium is sent for analysis with those left out of its nutrition text, not as "null". */
    @Test
    fun nutrientsTheMealLacksAreLeftOutOfTheNutritionSent() {
        startLocalApiServer(server)
        server.enqueue(MockResponse().setBody("""{"data":{"meal_ai_analysis_id":903,"meal_rating":6,"overall_meal_feedback":"Fine"}}"""))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val bowl = Nutrition(calories = 300f, carbohydrate = 60f, protein = 9f, fat = 2f)
        val noodles = Food(id = 64, foodDataType = "database", name = "Noodles", defaultServing = 2f, defaultUnit = "bowl", nutritions = mapOf("bowl" to bowl))
        activity.getViewModel<SharedDiaryDetailViewModel>().editDiaryInfo =
            EditDiaryInfoData().apply { editDiary = Diary(mealType = "lunch", customFoodList = mutableListOf(noodles)) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DalvoTorFragment.create()).commitNow()
        awaitMain { activity.findViewById<TextView>(R.id.text_rating).text.toString() == "6" }

        val sent = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        val totals = sent.getString("meal_nutrition_totals")
        val perBowl = sent.getJSONArray("foods").getJSONObject(0).getString("nutrition_per_unit")
        assertTrue(totals, totals.contains("600"))
        assertFalse(totals, totals.contains("null"))
        assertFalse(perBowl, perBowl.contains("null"))
    }
}
