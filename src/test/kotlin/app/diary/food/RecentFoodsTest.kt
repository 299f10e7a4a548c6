package app.diary.food

import androidx.appcompat.app.AppCompatActivity
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.food.model.data.Food
import com.h2.food.model.repository.FoodRepository
import food.viewmodel.RecentFoodViewModel
import food.viewmodel.SharedFoodViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** Browse recent foods (J060): a food once put in a diary entry is listed on the Recent tab. */
@RunWith(AppStartRunner::class)
class RecentFoodsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aFoodSavedToTheDiaryIsListedAsRecent() {
        val oats = Food(id = 52, foodDataType = "database", name = "Oatmeal", defaultServing = 2f, defaultUnit = "cup")
        runBlocking { GlobalContext.get().get<FoodRepository>().saveOrUpdate(oats, "save_to_diary") }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = RecentFoodFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.getActivityViewModel<SharedFoodViewModel>().initFoodList(emptyList())
        val recent = fragment.getViewModel<RecentFoodViewModel>()
        awaitMain { recent.foodItems1.isNotEmpty() }

        // Other tests in this JVM may have stored recent foods of their own.
        val item = recent.foodItems1.single { it.food.id == 52L }
        assertEquals("Oatmeal", item.food.name)
        assertEquals("cup", item.food.defaultUnit)
        // Not in this entry's basket yet: shown unselected with no serving.
        assertFalse(item.isSelected)
        assertEquals(0f, item.selectedServing)
    }
}
