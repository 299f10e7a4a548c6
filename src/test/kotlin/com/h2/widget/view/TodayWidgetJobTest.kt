package com.h2.widget.view

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AppStartRunner::class)
class TodayWidgetJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    /** J139: configuring the today-diary widget and tapping Done confirms the widget to the launcher. */
    @Test
    fun doneConfirmsTheWidget() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(context, TodayDiaryWidgetShortcutSelectorActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5)
        val scenario = ActivityScenario.launchActivityForResult<TodayDiaryWidgetShortcutSelectorActivity>(intent)

        compose.onNodeWithText(context.getString(R.string.cta_done)).performClick()
        compose.waitForIdle()

        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals(5, scenario.result.resultData.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
    }
}
