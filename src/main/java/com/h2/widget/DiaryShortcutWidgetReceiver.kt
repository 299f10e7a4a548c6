package com.h2.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.WorkManager
import app.widget.WidgetAnalytics
import com.h2.widget.worker.ClearWidgetShortcutOrderWorker
import diary.widget.DiaryShortcutWidget

/**
 * Hosts [DiaryShortcutWidget]; a removed widget's stored shortcut order is cleared like the today
 * diary widget's.
 */
class DiaryShortcutWidgetReceiver : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = DiaryShortcutWidget()
    private val widgetStore = WidgetAnalytics("diary_shortcuts")

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        widgetStore.reportInstalled(context, appWidgetIds)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        WorkManager.getInstance(context).enqueue(ClearWidgetShortcutOrderWorker.buildRequest(appWidgetIds))
        widgetStore.reportRemoved()
    }
}
