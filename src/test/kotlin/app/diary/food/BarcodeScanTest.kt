package app.diary.food

import androidx.appcompat.app.AppCompatActivity
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import food.viewmodel.FoodBarcodeScannerViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/**
 * Scan a food barcode: no camera frames here, so the scanner's decoder answer is handed to
 * the screen as the camera would; the barcode is looked up on the server and its food opened.
 */
@RunWith(AppStartRunner::class)
class BarcodeScanTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun aScannedBarcodeOpensTheServersFood() {
        startLocalApiServer(server)
        server.enqueue(
            MockResponse().setBody(
                """{"data":{"food":{"id":88,"food_name":"Soy milk","default_serving":1.0,"default_unit":"carton",
                   "barcode":"4710088412345","source":"h2"}}}"""
            )
        )
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = BarcodeScanFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val scanner = fragment.getViewModel<FoodBarcodeScannerViewModel>()

        fragment.onScanResult("4710088412345", null)
        awaitMain { scanner.getViewMode().value != null }

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("4710088412345", JSONObject(request.body.readUtf8()).getString("barcode"))
        val opened = scanner.getViewMode().value!!.peekContent()
        assertEquals("Soy milk", opened.food.name)
        assertEquals(1f, opened.serving)
        assertNull(scanner.getEditMode().value)
    }
}
