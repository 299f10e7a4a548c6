package social

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.google.android.material.tabs.TabLayout
import com.h2.activity.H2ContainerActivity
import com.h2.activity.PremiumSavedContentActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.premium.enums.CollectionType
import com.h2.models.user.premium.Premium
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import preferences.AccountPreferences

/** My saved articles are fetched and shown on an "All" tab and one tab per category. */
@RunWith(AppStartRunner::class)
class SavedContentTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun savedArticlesAreGroupedByCategory() {
        startLocalApiServer(server)
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":[
            {"category":"Food","rows":[{"id":1,"name":"Carbs 101","slug":"carbs-101"}]},
            {"category":"Exercise","rows":[{"id":2,"name":"Walking","slug":"walking"}]},
            {"category":"Sleep","rows":[]}]}"""))
        val intent = PremiumSavedContentActivity.newIntent(ApplicationProvider.getApplicationContext(), CollectionType.EDUCATIONAL)

        val activity = Robolectric.buildActivity(PremiumSavedContentActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        awaitMain { tabs.tabCount > 0 }

        assertEquals("/api/premium/collections/educational", server.takeRequest().path)
        // an empty category gets no tab
        assertEquals(
            listOf(activity.getString(R.string.premium_saved_collection_tab_all), "Food", "Exercise"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        )
    }

    /** A premium user's "Content collection" (Settings, chat) lists the saved kinds; Educational opens the saved articles. */
    @Test
    fun theContentCollectionOpensTheSavedEducationalContent() {
        val preferences = AccountPreferences(ApplicationProvider.getApplicationContext())
        val premium = preferences.premium
        preferences.premium = Premium(isActive = true)
        try {
            val intent = H2ContainerActivity.IntentBuilder(ApplicationProvider.getApplicationContext(), "premium_favorite_content").build()
            val activity = Robolectric.buildActivity(H2ContainerActivity::class.java, intent).setup().get()
            activity.findViewById<View>(R.id.item_educational).performClick()

            val started = shadowOf(activity).nextStartedActivity
            assertEquals(PremiumSavedContentActivity::class.java.name, started.component!!.className)
        } finally {
            preferences.premium = premium
        }
    }
}
