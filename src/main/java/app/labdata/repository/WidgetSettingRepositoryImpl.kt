/*
 * Stores the diary shortcuts chosen for each widget id in WidgetPreferences. Every read, write and
 * clear runs on the injected dispatcher, so a caller on the main thread does not wait on
 * preference storage.
 */
package app.labdata.repository

import app.diary.type.DiaryShortcutType
import app.prefs.WidgetPreferences
import app.widget.repository.WidgetSettingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WidgetSettingRepositoryImpl(
    private val widgetPreferences: WidgetPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : WidgetSettingRepository {

    override suspend fun getLocalSelectedShortCuts(widgetId: Int): List<DiaryShortcutType> {
        return withContext(dispatcher) {
            widgetPreferences.getShortcutTypes(widgetId)
        }
    }

    override suspend fun setLocalSelectedShortCuts(widgetId: Int, shortcuts: List<DiaryShortcutType>) {
        withContext(dispatcher) {
            widgetPreferences.setShortcutTypes(widgetId, shortcuts)
        }
    }

    /**
     * Clears every given widget id inside one dispatcher switch, and an empty array clears
     * nothing.
     */
    suspend fun removeLocalSelectedShortCuts(ids: IntArray) {
        withContext(dispatcher) {
            ids.forEach { widgetPreferences.clearShortcutTypes(it) }
        }
    }
}
