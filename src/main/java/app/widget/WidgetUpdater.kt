/*
 * Redraws Glance widgets placed on the home screen, either both known widget types or only the
 * today-diary one.
 */
package app.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import diary.widget.DiaryShortcutWidget
import diary.widget.TodayDiaryWidget

internal class WidgetUpdater(
    private val context: Context
) {

    private val widgets: List<GlanceAppWidget> = listOf(
        DiaryShortcutWidget(),
        TodayDiaryWidget()
    )

    suspend fun updateAllWidgets() {
        val widgetManager = GlanceAppWidgetManager(context)

        // For each widget type, looks up the ids of its placed instances by class and updates each
        // one. A type with none placed is skipped.
        widgets.forEach { widget ->
            widgetManager.getGlanceIds(widget.javaClass).forEach { glanceId ->
                widget.update(context, glanceId)
            }
        }
    }

    suspend fun updateTodayDiary() {
        val widgetManager = GlanceAppWidgetManager(context)
        val widget = TodayDiaryWidget()
        widgetManager.getGlanceIds(TodayDiaryWidget::class.java).forEach { widgetId ->
            widget.update(context, widgetId)
        }
    }
}
