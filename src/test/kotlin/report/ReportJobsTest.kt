package report

import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.FragmentActivity
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.report.view.ReportActivity
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Reports: a PDF previewed before sending, and a report sent by e-mail. */
@RunWith(AppStartRunner::class)
class ReportJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
        announceNetwork()
        server.answer(
            "/api/v6/report/preview" to """{"return_code":0,"data":{"url":"https://files.example/report.pdf"}}""",
            "/api/v6/report" to """{"return_code":0,"message":"sent","data":{}}""",
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    private fun openReport(): ReportActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ReportActivity.launch(host)
        return Robolectric.buildActivity(ReportActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Runs the main looper (where the server's answers land) and the screen's frames until [done] holds. */
    private fun waitFor(done: () -> Boolean) = awaitMain { compose.waitForIdle(); done() }

    /** A PDF report set up on the report screen is previewed: the server is asked for it and the PDF's address opens. */
    @Test
    fun pdfReportIsPreviewed() {
        val activity = openReport()

        compose.onNodeWithText(activity.getString(R.string.pdf)).performClick()
        compose.onNodeWithText(activity.getString(R.string.cta_confirm)).performClick()
        waitFor { shows(activity.getString(R.string.pdf_excel_send_file_preview)) }
        compose.onNodeWithText(activity.getString(R.string.pdf_excel_send_file_preview)).performClick()

        assertEquals(false, JSONObject(server.takeRequestTo("/api/v6/report/preview").body.readUtf8()).getBoolean("is_xls"))
        waitFor { views(activity.window.decorView).any { it is WebView } }
        val web = views(activity.window.decorView).filterIsInstance<WebView>().single()
        assertEquals("https://files.example/report.pdf", shadowOf(web).lastLoadedUrl)
    }

    /** An Excel report sent from the report screen to an address goes to the server with it, and the screen says it is on its way. */
    @Test
    fun excelReportIsSentToTheGivenAddress() {
        val activity = openReport()

        compose.onNodeWithText(activity.getString(R.string.excel)).performClick()
        compose.onNodeWithText(activity.getString(R.string.cta_confirm)).performClick()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("doctor@example.com") // the recipient; the note follows
        compose.onNodeWithText(activity.getString(R.string.send)).performClick()
        waitFor { shows(activity.getString(R.string.pdf_excel_send_preparation_title)) }

        assertTrue(shows(activity.getString(R.string.pdf_excel_send_preparation_title)))
        val body = JSONObject(server.takeRequestTo("/api/v6/report") { it.path == "/api/v6/report" }.body.readUtf8())
        assertEquals("doctor@example.com", body.getString("email"))
        assertEquals(true, body.getBoolean("is_xls"))
    }
}
