package com.h2.widget.view

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.widget.DiaryShortcutWidgetReceiver
import com.h2.widget.TodayDiaryWidgetReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

@RunWith(AppStartRunner::class)
class TodayWidgetJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))

    @Before
    fun setUp() {
        signInForTest()
    }

    @After
    fun tearDown() {
        WorkManager.getInstance(context).cancelAllWork()
        signOutForTest()
    }

    /** Runs the screen, the main looper and Glance's session (on WorkManager's threads) until [done], for up to ten seconds. */
    private fun pump(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            compose.waitForIdle()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    /**
     * Places a widget as a launcher does: binds an id to the receiver, starts the configure activity
     * that the receiver's provider info names, taps Done there and returns the widget as drawn.
     */
    private fun place(receiver: Class<*>, id: Int): View {
        val component = ComponentName(context, receiver)
        val infoXml = context.packageManager.getReceiverInfo(component, PackageManager.GET_META_DATA)
            .metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
        val parser = context.resources.getXml(infoXml).apply { while (name != "appwidget-provider") next() }
        val info = AppWidgetProviderInfo().apply {
            provider = component
            configure = ComponentName(context, parser.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"))
        }
        widgets.addBoundWidget(id, info)
        val scenario = ActivityScenario.launchActivityForResult<Activity>(
            Intent().setComponent(info.configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        )
        compose.onNodeWithText(context.getString(R.string.cta_done)).performClick()
        pump { scenario.state == Lifecycle.State.DESTROYED && widgets.getViewFor(id) != null }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals(id, scenario.result.resultData.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        return widgets.getViewFor(id)
    }

    /** A placed today-diary widget shows the shortcuts and today's weight in the default unit, kg. */
    @Test
    fun todayWidgetShowsTodaysWeight() {
        runBlocking { GlobalContext.get().get<DiaryLocalRepository>().saveOrUpdateDiaries(listOf(Diary(weight = 64.2f))) }

        val widget = place(TodayDiaryWidgetReceiver::class.java, 5)

        pump { "64.2" in texts(widget) }
        assertTrue(texts(widget).toString(), texts(widget).containsAll(listOf("64.2", context.getString(R.string.weight_unit_kg))))
    }

    /** A placed diary-shortcut widget draws the four shortcuts chosen for it (a new widget's four). */
    @Test
    fun shortcutWidgetDrawsItsFourShortcuts() {
        val widget = place(DiaryShortcutWidgetReceiver::class.java, 6)

        // each shortcut is an icon the user taps
        val shortcuts = views(widget).filter { it.hasOnClickListeners() }
        assertEquals(4, shortcuts.size)
        assertTrue(shortcuts.all { views(it).any { icon -> icon is ImageView && icon.drawable != null } })
    }
}
