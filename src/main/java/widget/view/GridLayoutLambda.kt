/*
 * Previews the widget shortcut configuration scaffold in grid mode. Every diary shortcut type
 * starts unselected, and all callbacks do nothing, so only the rendering is shown.
 */
package widget.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.diary.type.DiaryShortcutType
import app.diary.type.LayoutMode
import app.shortcut.ui.WidgetContentUiState

@Preview
@Composable
private fun GridLayoutLambda() {
    // The lambda is invoked immediately below and adds no behaviour beyond the scaffold call.
    val content: @Composable () -> Unit = {
        WidgetContentScaffold(
            state = WidgetContentUiState(unSelectedShortcuts = DiaryShortcutType.entries),
            layoutMode = LayoutMode.GRID,
            onCheckFinish = {},
            onItemClick = {},
            onItemDrag = { _, _ -> },
            onSwitchLayoutMode = {},
        )
    }
    content()
}
