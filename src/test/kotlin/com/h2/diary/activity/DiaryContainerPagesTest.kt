package com.h2.diary.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings2.UserSettings
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.H2Application
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.diary.data.model.Diary
import com.h2.models.user.User
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Date
import user.account.AccountManager

@RunWith(AppStartRunner::class)
class DiaryContainerPagesTest {

    @Before
    fun setUp() {
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(id = 7))
    }

    @After
    fun tearDown() {
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    private fun openPage(pageType: String, listId: Int): RecyclerView {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val diary = Diary(diaryId = 11, glucose = 123f, state = "breakfast", mealType = "before_meal")
        DiaryContainerActivity.startPage(
            context, pageType, R.string.tab_diary, 0, 0, listOf(diary), -1L, UserSettings(), -1
        )
        val intent: Intent = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(DiaryContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(listId)
        // the list page builds its rows off the main thread
        awaitMain {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            texts(list).any { it.contains("123") }
        }
        return list
    }

    /** The diary list shows a stored glucose reading under its date. */
    @Test
    fun listPageShowsTheReading() {
        val list = openPage("list", R.id.recycler_diary_list)
        assertTrue(texts(list).toString(), texts(list).any { it.contains("123") })
    }

    /**
     * A table opened at a reading picked on a chart, scrolled back to its top, goes to that
     * reading again when the diaries are refreshed (as after a unit change in settings).
     */
    @Test
    fun tableGoesBackToThePickedReadingWhenRefreshed() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val readings = (0 until 30).map {
            Diary(diaryId = 100L + it, glucose = 100f + it, state = "breakfast", mealType = "before_meal", recordedAt = Date(1_700_000_000_000L - it * 86_400_000L))
        }
        DiaryContainerActivity.startPage(context, "table", R.string.tab_diary, 0, 0, readings, -1L, UserSettings(), 25)
        val activity = Robolectric.buildActivity(DiaryContainerActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_diary_table)
        val inView = { position: Int ->
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 300)
            list.findViewHolderForAdapterPosition(position) != null
        }
        awaitMain { inView(25) }
        list.scrollToPosition(0)
        awaitMain { inView(0) }

        (activity.application as H2Application).eventTracker.onFilterChanged(false)
        awaitMain { inView(25) }
        assertTrue(inView(25))
    }

    /** The diary table shows the same reading in its glucose column. */
    @Test
    fun tablePageShowsTheReading() {
        val list = openPage("table", R.id.recycler_diary_table)
        assertTrue(texts(list).toString(), texts(list).any { it.contains("123") })
    }
}
