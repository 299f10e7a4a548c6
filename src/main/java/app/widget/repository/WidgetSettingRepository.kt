package app.widget.repository

import app.diary.type.DiaryShortcutType

/** The diary shortcuts a user picked for each home-screen widget, by widget id, in order. */
interface WidgetSettingRepository {
    suspend fun getLocalSelectedShortCuts(widgetId: Int): List<DiaryShortcutType>

    suspend fun setLocalSelectedShortCuts(widgetId: Int, shortcuts: List<DiaryShortcutType>)
}
