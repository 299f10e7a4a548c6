package app.shortcut

import android.content.Context
import android.os.Looper
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.models.user.User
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(AppStartRunner::class)
class ShortcutJobTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    /**
     * A weight logged by hand this week gives the launcher shortcuts to log weight, view diaries and
     * open the weight trends once the signed-in user leaves the app (its worker runs on WorkManager).
     */
    @Test
    fun handLoggedWeightGivesTheWeightShortcutsWhenTheAppGoesToTheBackground() {
        signInForTest(User(id = 7, isOnBoard = true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"return_code":0,"data":{}}""")
        }
        startLocalApiServer(server)
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { GlobalContext.get().get<DiaryLocalRepository>().saveOrUpdateDiaries(listOf(Diary(weight = 70f))) }

        // the process lifecycle reports the app stopped 700 ms after its last activity stops
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val work = WorkManager.getInstance(context)
        // Some reads answer on the main looper, so the worker runs off it while the test idles it.
        awaitMain { work.getWorkInfosForUniqueWork("ApplyHealthShortcutWorker").get().any { it.state.isFinished } }

        val ids = ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id }
        assertEquals(setOf("DiaryEntryWeight", "ViewDiaries", "DashboardWeight"), ids.toSet())
    }
}
