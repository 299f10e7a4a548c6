/*
 * Receives app widget broadcasts for the today-diary widget and hands rendering to its Glance
 * widget. A midnight alarm is scheduled when the first instance is enabled and cancelled when the
 * last is disabled. Each midnight broadcast refreshes every instance off the main thread. Deleting
 * instances enqueues background work for their ids, and installs and removals are reported to an
 * analytics helper.
 */
package com.h2.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.updateAll
import androidx.work.WorkManager
import com.h2.widget.worker.ClearWidgetShortcutOrderWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import diary.widget.TodayDiaryWidget
import app.widget.MidnightAlarmScheduler
import app.widget.WidgetAnalytics

class TodayDiaryWidgetReceiver : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = TodayDiaryWidget()
    /**
     * Uses the same widget name that the today-diary selector activity reports, so both sides
     * share one identifier.
     */
    private val widgetStore = WidgetAnalytics("today_diaries")

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        MidnightAlarmScheduler.scheduleMidnightUpdate(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        widgetStore.reportInstalled(context, appWidgetIds)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        
        // The cleanup runs through WorkManager because a receiver callback has to return quickly,
        // and the request carries the deleted ids.
        val workRequest = ClearWidgetShortcutOrderWorker.buildRequest(appWidgetIds)
        WorkManager.getInstance(context).enqueue(workRequest)
        widgetStore.reportRemoved()
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        MidnightAlarmScheduler.cancelMidnightUpdate(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        
        // This check comes after super, so the Glance receiver still handles the standard widget
        // actions and only this custom action triggers the refresh.
        if (intent.action == "com.h2.widget.MIDNIGHT_UPDATE") {
            // goAsync keeps the broadcast alive after onReceive returns, until finish is called,
            // so the coroutine can complete the update.
            val pendingResult = goAsync()
            CoroutineScope(Dispatchers.IO).launch {
                glanceAppWidget.updateAll(context)
                pendingResult.finish()
            }
        }
    }

    companion object
}
