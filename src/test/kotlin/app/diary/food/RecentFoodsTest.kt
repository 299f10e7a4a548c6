package app.diary.food

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.builder.DiaryEntryFactory
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.food.model.data.Food
import com.h2.food.model.repository.FoodRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Browse recent foods: a food once put in a diary entry is shown on the food tab's Recent page of the next entry. */
@RunWith(AppStartRunner::class)
class RecentFoodsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    @Test
    fun aFoodSavedToTheDiaryIsListedAsRecent() {
        signInForTest()
        val oats = Food(id = 52, foodDataType = "database", name = "Oatmeal", defaultServing = 2f, defaultUnit = "cup")
        // what saving an entry does with its foods
        runBlocking { GlobalContext.get().get<FoodRepository>().saveOrUpdate(oats, "save_to_diary") }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val model = DiaryEntryFactory.buildAddModel(6, isAbdominalCircumferenceSupported = false)
        val activity = Robolectric.buildActivity(DiaryDetailActivity::class.java, DiaryDetailActivity.createIntent(context, model)).setup().get()
        startLocalApiServer(server)
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val entry = activity.findViewById<RecyclerView>(R.id.recycler_view_vertical)
        awaitMain { (entry.adapter?.itemCount ?: 0) > 0 }
        entry.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        entry.layout(0, 0, 1080, 8000)

        // the diet card's button opens the food tab on its Recent page
        compose.onNodeWithText(context.getString(R.string.add_diet_by_database_favorites)).performClick()
        // the tab slides in while its Recent page loads off the main thread
        val shown = { runCatching { compose.onNodeWithText("Oatmeal").assertIsDisplayed() }.isSuccess }
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shown() }
        compose.onNodeWithText("Oatmeal").assertIsDisplayed()
    }
}
