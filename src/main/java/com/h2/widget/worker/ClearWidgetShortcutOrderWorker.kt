package com.h2.widget.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.prefs.getHistoryStore

/**
 * Forgets the shortcut order stored for widgets that were removed from the home screen.
 */
class ClearWidgetShortcutOrderWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val widgetIds = inputData.getIntArray(KEY_WIDGET_IDS) ?: return Result.failure()
        val store = applicationContext.getHistoryStore()
        widgetIds.forEach { store.clearShortcutTypes(it) }
        return Result.success()
    }

    companion object {
        private const val KEY_WIDGET_IDS = "widget_ids"

        fun buildRequest(appWidgetIds: IntArray): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(ClearWidgetShortcutOrderWorker::class.java)
                .setInputData(workDataOf(KEY_WIDGET_IDS to appWidgetIds))
                .build()
    }
}
