package social

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.deeplink2.DeepLinkRouter
import app.model.CollectionModel
import app.partner2.PartnerActions
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.collectBackgroundFailures
import com.dalverex.h2.revamp.activities.ObvoNiaActivity
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.partner.activity.CollectionActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A clinic's collections are fetched and listed, and an item that leaves the app opens in the browser. */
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

    /** A clinic's form link whose form has no questions opens no form page and takes its loading dialog down. */
    @Test
    fun aFormLinkWithoutQuestionsOpensNothing() {
        signInForTest()
        val crashes = collectBackgroundFailures()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            startLocalApiServer(server)
            server.answer("/api/collaboration/5/form/intake" to """{"return_code":0,"data":{"form_connect_id":9,"questions":[]}}""")

            DeepLinkRouter(main).apply { setExtras(bundleOf("key_custom_long_value" to 5L)) }
                .handleUrl(main, "h2://collections/form/intake")
            server.takeRequestTo("/api/collaboration/5/form/intake")
            val loading = main.getString(R.string.loading)
            fun loadingShown() = ShadowDialog.getShownDialogs().any { it.isShowing && loading in texts(it.window!!.decorView) }
            awaitMain { !loadingShown() }

            assertEquals(emptyList<Throwable>(), crashes.toList())
            assertTrue(!loadingShown())
            assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == ObvoNiaActivity::class.java.name })
        } finally {
            signOutForTest()
        }
    }
}
