package app.shortcut

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.program.model.repository.ProgramRepository
import com.h2.shortcut.HealthShortcutGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AppStartRunner::class)
class ShortcutJobTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    /** J141: a weight logged by hand this week gives the launcher shortcuts to log weight, view diaries and open the weight trends. */
    @Test
    fun handLoggedWeightGivesTheWeightShortcuts() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"return_code":0,"data":{}}""")
        }
        startLocalApiServer(server)
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { GlobalContext.get().get<DiaryLocalRepository>().saveOrUpdateDiaries(listOf(Diary(weight = 70f))) }

        // Some reads answer on the main looper, so the work runs off it while the test idles it.
        var done = false
        CoroutineScope(Dispatchers.IO).launch {
            H2ShortcutManager(HealthShortcutGenerator.create(context), ProgramRepository.newInstance(context), context)
                .applyShortcut()
            done = true
        }
        awaitMain { done }

        val ids = ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id }
        assertEquals(setOf("DiaryEntryWeight", "ViewDiaries", "DashboardWeight"), ids.toSet())
    }
}
