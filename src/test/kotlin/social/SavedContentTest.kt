package social

import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.google.android.material.tabs.TabLayout
import com.h2.activity.PremiumSavedContentActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.premium.enums.CollectionType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** J117: my saved articles are fetched and shown on an "All" tab and one tab per category. */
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
}
