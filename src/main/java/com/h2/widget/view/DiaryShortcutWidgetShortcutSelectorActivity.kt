/*
 * Configures the grid-style diary shortcut widget through the shared shortcut selector screen.
 */
package com.h2.widget.view

import app.diary.type.LayoutMode
import diary.widget.DiaryShortcutWidget

class DiaryShortcutWidgetShortcutSelectorActivity : WidgetShortcutSelectorActivity() {
    override val glanceAppWidget = DiaryShortcutWidget()
    override val widgetName = "diary_shortcuts"
    override val layoutMode = LayoutMode.GRID
}
