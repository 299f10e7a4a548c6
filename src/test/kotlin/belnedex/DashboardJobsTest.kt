package belnedex

import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.dashboard.compose.CelebrationDialog
import app.labdata.repository.LabDataRepositoryImpl
import app.settings.data.HealthSyncSettings
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.model.LottieCompositionCache
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.dashboard.model.overview.Dashboard
import com.h2.diary.data.repository.FriendRepository
import com.h2.models.program.EncourageModal
import com.h2.models.user.User
import dashboard.presenter.DashboardFriendPresenter
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import user.account.AccountManager

@RunWith(AppStartRunner::class)
class DashboardJobsTest {

    private val server = MockWebServer()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        AccountManager.getInstance().clearSession()
        server.shutdown()
        stopKoin()
    }

    private fun signIn() {
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(id = 7))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"return_code":0,"data":{}}""")
        }
        startLocalApiServer(server)
    }

    private fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** A program card that carries an encouragement modal pops it over the resumed dashboard. */
    @Test
    fun programCardWithModalShowsTheEncouragement() {
        val dashboard = DashboardFragment.create(-1L)
        host(dashboard)

        dashboard.appendDashboards(
            listOf(Dashboard.ProgramCard(3L, "Walk", LocalDate.now(), false, false, "", emptyList(), EncourageModal.First))
        )
        shadowOf(Looper.getMainLooper()).idle()

        val modal = dashboard.parentFragmentManager.findFragmentByTag("EncourageModalDialogFragment")
        assertNotNull(modal)
        val text = modal!!.requireView().findViewById<TextView>(R.id.text_content).text.toString()
        assertEquals(context.getString(EncourageModal.First.textResId), text)
    }

    /** The encouragement modal stays up on the back key; its OK button, the only way out of it, shows its word and closes it. */
    @Test
    fun encouragementModalClosesWithItsOkButton() {
        val dashboard = DashboardFragment.create(-1L)
        host(dashboard)
        dashboard.appendDashboards(
            listOf(Dashboard.ProgramCard(3L, "Walk", LocalDate.now(), false, false, "", emptyList(), EncourageModal.First))
        )
        shadowOf(Looper.getMainLooper()).idle()

        val modal = dashboard.parentFragmentManager.findFragmentByTag("EncourageModalDialogFragment")!!
        val dialog = (modal as DialogFragment).requireDialog()
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { dialog.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        val ok = modal.requireView().findViewById<TextView>(R.id.button_ok)
        assertEquals(context.getString(R.string.okay), ok.text.toString())
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dashboard.parentFragmentManager.findFragmentByTag("EncourageModalDialogFragment"))
    }

    /** A friend's dashboard asks the server for that friend's data and draws the friend's cards. */
    @Test
    fun friendDashboardLoadsTheFriendsData() {
        signIn()
        val koin = GlobalContext.get()
        val dashboard = DashboardFragment.create(42L)
        dashboard.dashboardPresenter = DashboardFriendPresenter(
            dashboard,
            koin.get<FriendRepository> { parametersOf(42L) },
            koin.get<HealthSyncSettings>(),
            LabDataRepositoryImpl.create(context),
        )
        val window = host(dashboard).window.decorView

        val paths = mutableListOf<String>()
        awaitMain {
            server.takeRequest(10, TimeUnit.MILLISECONDS)?.path?.let { paths += it }
            paths.any { "friend" in it }
        }
        assertTrue(paths.toString(), paths.any { "friend" in it && "42" in it })
        val cards = dashboard.requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        awaitMain {
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            window.layout(0, 0, 1080, 1920)
            cards.childCount > 0
        }
        assertTrue(cards.childCount > 0)
    }

    /** The celebration dialog's animation loads (its composition is read from the assets) when it shows. */
    @Test
    fun celebrationDialogLoadsItsAnimation() {
        LottieCompositionFactory.clearCache(context)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CelebrationDialog(text = "Well done", onDismissRequest = {})
        }
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            LottieCompositionCache.getInstance().get("asset_all_task_completed.json") != null
        }

        assertNotNull(LottieCompositionCache.getInstance().get("asset_all_task_completed.json"))
    }
}
