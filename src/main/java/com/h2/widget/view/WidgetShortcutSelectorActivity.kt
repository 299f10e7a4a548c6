/*
 * Hosts the Compose settings screen shown while a widget is being configured, and subclasses
 * supply the widget, name and layout. onCreate reads the widget id from the launching intent, sets
 * a cancelled result and shows the screen. Cancelling only finishes the activity. Saving refreshes
 * that widget instance, logs a promotion event when the intent flags one, and returns the id with
 * an OK result.
 */
package com.h2.widget.view

import app.analytics2.CrashReporter
import app.analytics2.logEvent
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.common.AppTheme as Theme
import app.diary.type.LayoutMode
import widget.view.WidgetContentSettingScreen

abstract class WidgetShortcutSelectorActivity : AppCompatActivity() {
    
    abstract val glanceAppWidget: GlanceAppWidget
    abstract val widgetName: String
    abstract val layoutMode: LayoutMode
    
    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no id, and is then passed unchanged to
     * both the screen and the Glance lookup.
     */
    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appWidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) 
            ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // Set before any UI so that leaving by back or cancel reports a cancellation, which tells
        // the host to discard the widget being placed.
        setResult(Activity.RESULT_CANCELED)

        val composeView = ComposeView(this)
        
        composeView.setContent {
            Theme {
                WidgetContentSettingScreen(
                    widgetId = appWidgetId,
                    widgetDisplayStyle = layoutMode,
                    onCanceledInvoke = { finish() },
                    onSavedInvoke = {
                        lifecycleScope.launch {
                            // Launched in lifecycleScope because the refresh suspends, which ties
                            // the coroutine to this activity's lifecycle.
                            setResultAndFinish()
                        }
                    }
                )
            }
        }
        
        setContentView(composeView)
        
    }

    private suspend fun setResultAndFinish() {
        try {
            val glanceId = GlanceAppWidgetManager(this).getGlanceIdBy(appWidgetId)
            glanceAppWidget.update(this, glanceId)
            
            // Track widget promotion pin success
            if (intent?.getBooleanExtra("extra_is_from_promotion", false) == true) {
                logEvent("widget_promotion_pin_success", bundleOf("widget_name" to widgetName))
            }
        }catch (e: Exception) {
            // crashlytics() can return null, so the exception is recorded only when a reporter
            // exists.
            CrashReporter.crashlytics()?.recordException(e)
        } finally {
            // Placed in finally so the host still gets RESULT_OK with the id, and the activity
            // still closes, even when the lookup or update threw.
            setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
            finish()
        }
    }
    
    companion object
}
