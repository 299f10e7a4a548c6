package app.diary.entry

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.builder.DiaryEntryFactory
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.diary.data.repository.DiaryLocalRepository
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import com.dalverex.h2.announceNetwork
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A signed-in user's diary entry screen: feelings. */
@RunWith(AppStartRunner::class)
class DiaryEntryEditTest {

    private val server = MockWebServer()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val local get() = GlobalContext.get().get<DiaryLocalRepository>()

    @Before
    fun setUp() {
        signInForTest()
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    private fun open(model: DiaryInfoModel): DiaryDetailActivity {
        val activity = Robolectric.buildActivity(DiaryDetailActivity::class.java, DiaryDetailActivity.createIntent(context, model)).setup().get()
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun <T : View> findInList(activity: DiaryDetailActivity, listId: Int, id: Int): T {
        val list = activity.findViewById<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<T?>(id) }
    }

    private fun saveAndRead(activity: DiaryDetailActivity, done: (Diary) -> Boolean): Diary {
        activity.findViewById<View>(R.id.button_done).performClick()
        var stored: Diary? = null
        awaitMain { stored = runBlocking { local.getLatestDiary() }; stored?.let(done) == true }
        return stored!!
    }

    /** J052: a feeling picked on the mood screen goes into the entry that is saved. */
    @Test
    fun pickedFeelingIsStored() {
        val activity = open(DiaryEntryFactory.buildAddModel(9, isAbdominalCircumferenceSupported = false))
        activity.showMedicationSaved()
        shadowOf(Looper.getMainLooper()).idle()
        val feelings = activity.findViewById<RecyclerView>(R.id.recycler_view_feeling)
        feelings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        feelings.layout(0, 0, 1080, 4000)
        feelings.getChildAt(1).performClick() // the first feeling under the heading: "normal"
        activity.findViewById<View>(R.id.button_basket_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val stored = saveAndRead(activity) { it.feelingList.isNotEmpty() }
        assertEquals(listOf(13), stored.feelingList.map { it.id })
    }
}
