/*
 * Logs widget analytics events, each tagged with the widget name given at construction.
 */
package app.widget

import android.content.Context
import androidx.core.os.bundleOf
import app.analytics2.logEvent
import app.prefs.getHistoryStore

internal class WidgetAnalytics(private val widgetName: String) {

    fun reportRemoved() {
        logEvent("widget_remove", bundleOf("widget_name" to widgetName))
    }

    fun reportUpdated() {
        logEvent("widget_update", bundleOf("widget_name" to widgetName))
    }

    fun reportInstalled(context: Context, widgetIds: IntArray) {
        // Logs one install event for each id where claimWidgetInstall returns true, and skips the
        // other ids.
        widgetIds.forEach { widgetId ->
            if (context.getHistoryStore().claimWidgetInstall(widgetId)) {
                logEvent("widget_install", bundleOf("widget_name" to widgetName))
            }
        }
    }
}
