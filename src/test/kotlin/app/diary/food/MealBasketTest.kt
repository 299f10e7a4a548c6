package app.diary.food

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition
import com.h2.food.model.repository.FoodRepository
import food.viewmodel.SharedFoodViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Add foods to a meal and save it to the diary (J064): a chosen serving lands in the food tab's
 * basket, and Save puts the basket into the diary entry and keeps the food as a recent one.
 */
@RunWith(AppStartRunner::class)
class MealBasketTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun aChosenServingGoesThroughTheBasketIntoTheEntry() {
        startLocalApiServer(server)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val entry = Diary()
        val shared = activity.getViewModel<SharedFoodViewModel>()
        shared.setEditDiaryInfo(EditDiaryInfoData().apply { editDiary = entry })
        shared.initFoodList(entry.customFoodList)
        val tab = FoodTabFragment.create()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val rice = Food(
            id = 31, foodDataType = "database", name = "Brown rice", defaultUnit = "bowl",
            nutritions = mapOf("bowl" to Nutrition(calories = 150f, carbohydrate = 30f))
        )
        shared.updateServing(rice, 1.5f)
        val basket = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket)
        awaitMain { basket.adapter?.itemCount == 1 }
        assertEquals(1, basket.adapter?.itemCount)

        tab.requireView().findViewById<View>(R.id.view_bottom_basket)
            .findViewById<Button>(R.id.button_basket_action).performClick()
        awaitMain { entry.customFoodList.isNotEmpty() }

        val saved = entry.customFoodList.single()
        assertEquals(31L, saved.id)
        assertEquals(1.5f, saved.defaultServing)
        val recent = runBlocking { GlobalContext.get().get<FoodRepository>().getRecentFoods() }
        assertEquals("Brown rice", recent.first().name) // the latest of the recent foods (other tests add theirs)
    }
}
