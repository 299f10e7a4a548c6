/*
 * Holds selected and unselected shortcuts plus a working state, defaulting to empty lists and
 * Idle.
 */
package app.shortcut.ui

import app.diary.type.DiaryShortcutType

data class WidgetContentUiState(
    val selectedShortcuts: List<DiaryShortcutType> = listOf(),
    val unSelectedShortcuts: List<DiaryShortcutType> = listOf(),
    val workingState: WidgetState = WidgetState.Idle
)
