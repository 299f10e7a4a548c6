package social

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.CollectionModel
import app.partner2.PartnerActions
import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.activity.CollectionActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J108: a clinic's collections are fetched and listed, and an item that leaves the app opens in the browser. */
@RunWith(AppStartRunner::class)
class PartnerCollectionsTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    private fun View.findRecycler(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecycler() }
        else -> null
    }

    @Test
    fun aCollectionsItemOpensItsLink() {
        startLocalApiServer(server)
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"display_name":"Diabetes school",
            "collections":[{"display_name":"Week 1"}],
            "items":[{"display_name":"Foot care","type":"web_page","is_external_browser":true,"link":"https://clinic.example/foot"}]}}"""))
        var collection: CollectionModel? = null

        PartnerActions().fetchPartner(5, { collection = it }, {}, {})
        awaitMain { collection != null }

        assertEquals("/api/collaboration/5/collections", server.takeRequest().path)
        assertEquals("Diabetes school", collection!!.name)
        val intent = CollectionActivity.createIntent(ApplicationProvider.getApplicationContext(), collection!!, 5)
        val activity = Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.window.decorView.findRecycler()!!
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(5000, exactly))
        list.layout(0, 0, 1080, 5000)

        // the sub-collection first, then the item
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://clinic.example/foot", opened.dataString)
    }
}
