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
import com.dalverex.h2.collectBackgroundFailures
import com.h2.core.network.base.awaitMain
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

    /** J036: a stored A1c value is listed in the A1c history that the dashboard's A1c card opens. */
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
}
