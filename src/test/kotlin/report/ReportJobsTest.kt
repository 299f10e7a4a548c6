package report

import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.report.state.ReportViewModelFactory
import app.report.state.SendReportState
import app.report.state.SendReportViewModel
import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.report.model.ReportDataType
import com.h2.report.model.ReportDuration
import com.h2.report.model.ReportType
import com.h2.report.view.ReportEvent2
import com.h2.report.view.ReportGraph
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/** Reports: a PDF previewed before sending, and a report sent by e-mail. */
@RunWith(AppStartRunner::class)
class ReportJobsTest {

    private val server = MockWebServer()
    private val day = 86_400_000L

    @Before
    fun setUp() {
        startLocalApiServer(server)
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

    private fun sendViewModel(type: ReportType): SendReportViewModel {
        val send = ReportGraph.Send(listOf(ReportDataType.GLUCOSE), type, ReportDuration.Last14Days, 20 * day, 34 * day)
        return ReportViewModelFactory.create(ApplicationProvider.getApplicationContext(), send)
            .create(SendReportViewModel::class.java)
            .also { it.loadInitialState() }
    }

    /** (J136) Previewing a glucose PDF report asks the server for it and hands on its address. */
    @Test
    fun pdfPreviewGivesTheReportAddress() {
        val viewModel = sendViewModel(ReportType.PDF)
        val urls = mutableListOf<String>()
        viewModel.viewModelScope.launch { viewModel.previewUrls.collect { urls += it } }
        awaitMain { viewModel.state.value.previewable }

        viewModel.onEvent(ReportEvent2.PreviewPDFReport)
        awaitMain { urls.isNotEmpty() }

        assertEquals(listOf("https://files.example/report.pdf"), urls)
        val body = JSONObject(server.takeRequestTo("/api/v6/report/preview").body.readUtf8())
        assertEquals("glucose", body.getJSONArray("data_types").getString(0))
    }

    /** (J137) A report sent to an address goes to the server with it and is reported sent. */
    @Test
    fun reportIsSentToTheGivenAddress() {
        val viewModel = sendViewModel(ReportType.EXCEL)

        viewModel.onEvent(ReportEvent2.UpdateEmailAddress("doctor@example.com"))
        viewModel.onEvent(ReportEvent2.SendReport)
        awaitMain { viewModel.state.value.dialogState == SendReportState.ReportSent }

        assertEquals(SendReportState.ReportSent, viewModel.state.value.dialogState)
        val body = JSONObject(server.takeRequestTo("/api/v6/report") { it.path == "/api/v6/report" }.body.readUtf8())
        assertEquals("doctor@example.com", body.getString("email"))
    }
}
