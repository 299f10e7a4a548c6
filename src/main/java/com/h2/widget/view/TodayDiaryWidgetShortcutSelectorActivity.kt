/*
 * Configures the list-style today-diary widget through the shared shortcut selector screen.
 */
package com.h2.widget.view

import app.diary.type.LayoutMode
import diary.widget.TodayDiaryWidget

class TodayDiaryWidgetShortcutSelectorActivity : WidgetShortcutSelectorActivity() {
    override val glanceAppWidget = TodayDiaryWidget()
    override val widgetName = "today_diaries"
    override val layoutMode = LayoutMode.LIST
}
