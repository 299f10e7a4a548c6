package com.h2.dashboard.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.dashboard.diettrends.DietDailyFragment
import belnedex.WeightFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.allFragments
import com.dalverex.h2.collectBackgroundFailures
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.dashboard.customview.MealTypeRecordView
import com.h2.dashboard.view.activity.DietDetailActivity
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.models.user.User
import kotlinx.coroutines.runBlocking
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import user.account.AccountManager
import java.time.Duration
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AppStartRunner::class)
class MetricDetailJobsTest {

    private val server = MockWebServer()
    private val bodies = CopyOnWriteArrayList<String>()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        collectBackgroundFailures()
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(id = 7))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                bodies += request.method + " " + request.path + " " + request.body.readUtf8()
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

    private fun store(diary: Diary) = runBlocking {
        GlobalContext.get().get<DiaryLocalRepository>().saveOrUpdateDiaries(listOf(diary))
    }

    private fun openDetail(type: String): FragmentActivity {
        val intent = Intent(context, DetailActivity::class.java).putExtra("extra_type", type)
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun shownTexts(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.mapNotNull { it.view }.flatMap { texts(it) }

    /** A stored blood-pressure reading shows in the blood-pressure trends, whose legend names the systolic and diastolic lines. */
    @Test
    fun bloodPressureTrendsShowTheStoredReading() {
        store(Diary(systolic = 128f, diastolic = 82f))

        val detail = openDetail("type_pressure")

        awaitMain { shownTexts(detail).any { "128" in it } }
        assertTrue(shownTexts(detail).toString(), shownTexts(detail).any { "128" in it })
        val legends = listOf(R.id.legend_view_systolic, R.id.legend_view_diastolic).map { detail.findViewById<View>(it) }
        assertEquals(listOf(listOf(detail.getString(R.string.diary_systolic)), listOf(detail.getString(R.string.diary_diastolic))), legends.map { texts(it) })
        assertTrue(legends.all { it.isShown })
    }

    /** The weight trends show the latest of the stored weights as the current value. */
    @Test
    fun weightTrendsShowTheLatestWeightAsCurrent() {
        store(Diary(weight = 81.6f, recordedAt = Date(System.currentTimeMillis() - 50 * 3_600_000L)))
        store(Diary(weight = 80.2f))

        val detail = openDetail("type_weight")

        val current = { detail.findViewById<View>(R.id.view_table_weight_value)?.findViewById<TextView>(R.id.text_end)?.text.toString() }
        awaitMain { "80.2" in current() || "81.6" in current() }
        assertTrue(current(), "80.2" in current())
    }

    /** On the third visit with no weight goal the goal prompt shows; turning the phone then keeps the weight trends open. */
    @Test
    fun weightTrendsStayOpenWhenTurnedWithTheGoalPromptUp() {
        repeat(2) { openDetail("type_weight") }
        val controller = Robolectric.buildActivity(DetailActivity::class.java, Intent(context, DetailActivity::class.java).putExtra("extra_type", "type_weight")).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(allFragments(controller.get().supportFragmentManager.fragments).any { it.tag == "DashboardGoalDialogFragment" })

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(controller.get().supportFragmentManager.fragments.any { it is WeightFragment && it.isResumed })
    }

    /** A day with no meal photos shows the sample breakfast of default foods on the diet detail's daily page. */
    @Test
    fun dietDailyPageListsTheSampleMealsDefaultFoods() {
        val detail = Robolectric.buildActivity(DietDetailActivity::class.java, DietDetailActivity.buildIntent(context)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val meals = allFragments(detail.supportFragmentManager.fragments).filterIsInstance<DietDailyFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler_diet_daily)
        // The food rows drawn in each meal row, once the list is scrolled down to the meals and the window laid out.
        val foods = { views(meals).filterIsInstance<RecyclerView>().filter { it.id == R.id.recycler_food }
            .flatMap { food -> (0 until food.childCount).map { texts(food.getChildAt(it)) } } }
        awaitMain {
            meals.scrollToPosition((meals.adapter?.itemCount ?: 1) - 1)
            detail.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            detail.window.decorView.layout(0, 0, 1080, 1920)
            foods().size >= 3
        }
        assertEquals(listOf(listOf("Egg", "2"), listOf("Bread", "2"), listOf("Apple", "3")), foods().map { it.take(2) })

        // The day's overview at the top names the meals in the order of the day.
        val overview = { views(meals).filterIsInstance<MealTypeRecordView>().map { it.findViewById<TextView>(R.id.text_meal_type).text.toString() } }
        awaitMain {
            meals.scrollToPosition(0)
            detail.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            detail.window.decorView.layout(0, 0, 1080, 1920)
            overview().size == 4
        }
        assertEquals(listOf(R.string.state_breakfast, R.string.state_lunch, R.string.state_dinner, R.string.state_snacks).map(context::getString), overview())
    }
}
