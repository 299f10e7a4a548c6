/*
 * Remembers, for each home-screen widget id, which diary shortcuts were chosen and whether that
 * widget's install has already been claimed, in the "H2_Widget" store. Shortcuts are saved as a
 * comma-joined list of enum names and rebuilt with valueOf. setShortcutTypes also pushes the new
 * list into a StateFlow in the companion object, which all instances share. Observers filter that
 * flow by widget id.
 */
package app.prefs

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.diary.type.DiaryShortcutType

/**
 * 小组件偏好存储
 * 管理日记快捷方式选择和小组件安装追踪
 */
class WidgetPreferences(context: Context) : BasePreferences(context, "H2_Widget") {

    // Returns true only the first time a widget id is claimed.
    fun claimWidgetInstall(appWidgetId: Int): Boolean {
        // Widget 5 uses "installed_widget_5"; the flag is set once and never cleared here.
        val key = WIDGET_INSTALLED_KEY_PREFIX + appWidgetId
        if (getBoolean(key)) {
            return false
        } else {
            setBoolean(key, true)
            return true
        }
    }

    fun getShortcutTypes(widgetId: Int): List<DiaryShortcutType> {
        val json = getString(widgetShortcutKey(widgetId), "")
        return if (json.isEmpty()) {
            emptyList()
        } else {
            // Splits on commas and maps each name back through valueOf, reversing the joinToString
            // in setShortcutTypes.
            json.split(",").map { DiaryShortcutType.valueOf(it) }
        }
    }

    /**
     * Clearing does not emit to the shortcut flow, so observers keep the last list they received.
     */
    fun clearShortcutTypes(widgetId: Int) {
        removeKey(widgetShortcutKey(widgetId))
    }

    fun setShortcutTypes(widgetId: Int, shortcuts: List<DiaryShortcutType>) {
        // Shortcuts [A, B] become "A,B"; an empty list becomes "", which reads back as an empty
        // list.
        val json = shortcuts.joinToString(separator = ",") { it.name }
        setString(widgetShortcutKey(widgetId), json)
        // tryEmit on a MutableStateFlow always succeeds. A pair equal to the current one is not
        // emitted again.
        _shortcutTypesFlow.tryEmit(Pair(widgetId, shortcuts))
    }

    private fun widgetShortcutKey(widgetId: Int): String = "$_KEY_SELECTED_SHORTCUTS$widgetId"

    companion object {
        private const val WIDGET_INSTALLED_KEY_PREFIX = "installed_widget_"
        private const val _KEY_SELECTED_SHORTCUTS = "selected_shortcuts_"

        /**
         * Holds only the most recent (widgetId, shortcuts) pair for any widget, so a newer update
         * for one widget replaces the pending value for another.
         */
        private val _shortcutTypesFlow = MutableStateFlow<Pair<Int, List<DiaryShortcutType>>?>(null)

        /**
         * A new collector first gets the current value, if it belongs to this widget, and then
         * later updates. distinctUntilChanged drops repeats of the same list, and flowOn runs the
         * upstream operators on Dispatchers.IO.
         */
        fun observeShortcutTypes(widgetId: Int): Flow<List<DiaryShortcutType>> {
            return _shortcutTypesFlow.filterNotNull()
                .filter { (id, _) -> id == widgetId }
                .map { (_, shortcuts) -> shortcuts }
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
        }
    }
}
