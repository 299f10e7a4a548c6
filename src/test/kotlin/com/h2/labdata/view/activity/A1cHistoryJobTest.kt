package com.h2.labdata.view.activity

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvezo.android.h2syncapp.R
import androidx.test.core.app.ApplicationProvider
import app.lab.data.LabData
import app.prefs.AppConfig
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.allFragments
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.views
import lab.test.GlucoseAcFPG
import labtestinput.DismissibleDialog
import com.dalverex.h2.collectBackgroundFailures
import com.dalverex.h2.signInForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.h2.core.network.base.takeRequestTo
import app.labdata2.LabReportEditFragment
import org.robolectric.annotation.Config
import com.h2.core.network.base.answer
import java.time.Duration
import java.util.Calendar
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.awaitSuspending
import com.h2.core.network.base.startLocalApiServer
import com.h2.labdata.view.LabTestPage
import com.h2.models.user.User
import java.util.Date
import kotlinx.coroutines.runBlocking
import labdata.LabDataLocalSourceImpl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import user.account.AccountManager

@RunWith(AppStartRunner::class)
class A1cHistoryJobTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        AccountManager.getInstance().clearSession()
        server.shutdown()
        stopKoin()
    }

    /** A stored A1c value is listed in the A1c history that the dashboard's A1c card opens. */
    @Test
    fun storedA1cShowsInTheA1cHistory() {
        val failures = collectBackgroundFailures()
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(id = 7))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"return_code":0,"data":{}}""")
        }
        startLocalApiServer(server)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val a1c = LabData(diagnosedAt = Date(), id = 5L, sourceId = 1).apply { putDoubleLabTest("hba1c", 6.8) }
        runBlocking { LabDataLocalSourceImpl(AppConfig(context)).saveOrUpdate(listOf(a1c)) }

        val intent = LabTestActivity.createIntent(context, LabTestPage.LabTestDetail("hba1c"))
        val history = Robolectric.buildActivity(LabTestActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = history.findViewById<RecyclerView>(R.id.recycler_view)
        awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(failures.toString(), (list.adapter?.itemCount ?: 0) > 0)
    }

    private fun day(month: Int, date: Int) = Calendar.getInstance().apply { set(2025, month, date, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.time

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /** Lab results by date list a year's dates, and a date's report names its test categories. */
    @Test
    fun aDatesReportNamesItsCategoriesAndTests() {
        signInForTest()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val records = listOf(
            LabData(diagnosedAt = day(2, 3), id = 5L, sourceId = 1).apply { putDoubleLabTest("hba1c", 6.8) },
            LabData(diagnosedAt = day(5, 9), id = 6L, sourceId = 1).apply { putDoubleLabTest("hba1c", 7.2) },
        )
        runBlocking { LabDataLocalSourceImpl(AppConfig(context)).saveOrUpdate(records) }

        val intent = LabTestActivity.createIntent(context, LabTestPage.DateList) // what More's lab row opens with new results
        val activity = Robolectric.buildActivity(LabTestActivity::class.java, intent).setup().get()
        startLocalApiServer(server)
        server.answer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recycler_date)?.adapter?.itemCount ?: 0) == 3 }
        val dates = laidOut(activity.findViewById(R.id.recycler_date))

        assertEquals(3, dates.childCount) // the year and its two dates
        assertTrue(texts(dates).toString(), "2025" in texts(dates.getChildAt(0)).joinToString())
        dates.getChildAt(2).performClick()
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        val report = texts(laidOut(activity.findViewById(R.id.recycler_view)))

        assertTrue(report.toString(), "Blood glucose" in report)
        assertTrue(report.toString(), report.none { it.startsWith("lab_") })
    }
    /** A stored lab report, opened for editing from its date's report, is sent to the server by the basket's Save, drawn on a phone's screen. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun anEditedReportIsSavedByTheDrawnSave() {
        signInForTest()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val report = LabData(diagnosedAt = day(2, 3), id = 5L, sourceId = 1).apply { putDoubleLabTest("hba1c", 6.8) }
        runBlocking { LabDataLocalSourceImpl(AppConfig(context)).saveOrUpdate(listOf(report)) }
        val intent = LabTestActivity.createIntent(context, LabTestPage.DateList)
        val activity = Robolectric.buildActivity(LabTestActivity::class.java, intent).setup().get()
        startLocalApiServer(server)
        server.answer()
        announceNetwork()
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recycler_date)?.childCount ?: 0) == 2 } // the year and its date
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        tapDrawn(activity.findViewById<RecyclerView>(R.id.recycler_date).getChildAt(1))
        awaitMain { activity.findViewById<View>(R.id.report_edit) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.report_edit))
        val save = { activity.supportFragmentManager.fragments.filterIsInstance<LabReportEditFragment>().singleOrNull()?.view?.findViewById<View>(R.id.button_basket_action) }
        awaitMain { save()?.isEnabled == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(save()!!)

        val saved = awaitSuspending { server.takeRequestTo("/api/v1/user/exam_data") { it.method == "PUT" } }.body.readUtf8() // the save resumes on the main looper between its steps
        assertTrue(saved, "hba1c" in saved && "6.8" in saved)
    }

    /** In an opened report, a test without a value is given one on the value sheet's drawn keys and Complete, and Save sends it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNewValueEnteredOnTheSheetIsSaved() {
        signInForTest()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val report = LabData(diagnosedAt = day(2, 3), id = 5L, sourceId = 1).apply { putDoubleLabTest("hba1c", 6.8) }
        runBlocking { LabDataLocalSourceImpl(AppConfig(context)).saveOrUpdate(listOf(report)) }
        val intent = LabTestActivity.createIntent(context, LabTestPage.DateList)
        val activity = Robolectric.buildActivity(LabTestActivity::class.java, intent).setup().get()
        startLocalApiServer(server)
        server.answer()
        announceNetwork()
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recycler_date)?.childCount ?: 0) == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById<RecyclerView>(R.id.recycler_date).getChildAt(1))
        awaitMain { activity.findViewById<View>(R.id.report_edit) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.report_edit))
        val edit = { activity.supportFragmentManager.fragments.filterIsInstance<LabReportEditFragment>().singleOrNull()?.view }
        val fpgName = GlucoseAcFPG().getLocalizedName(context)
        val fpgRow = { edit()?.let(::views)?.firstOrNull { it.id == R.id.text_labtest_title && (it as TextView).text == fpgName }?.parent as View? }
        awaitMain { fpgRow() != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        tapDrawn(fpgRow()!!)
        val sheet = { allFragments(activity.supportFragmentManager.fragments).filterIsInstance<DismissibleDialog>().singleOrNull()?.view }
        awaitMain { sheet() != null }
        listOf(R.id.button_one, R.id.button_zero, R.id.button_five, R.id.button_complete).forEach { tapDrawn(sheet()!!.findViewById(it)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(edit()!!.findViewById(R.id.button_basket_action))

        val saved = awaitSuspending { server.takeRequestTo("/api/v1/user/exam_data") { it.method == "PUT" } }.body.readUtf8() // the save resumes on the main looper between its steps
        assertTrue(saved, "\"glucose_ac\":105.0" in saved)
    }
}
