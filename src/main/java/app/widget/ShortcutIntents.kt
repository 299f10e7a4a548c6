/*
 * Add extras naming the launching widget and the shortcut item. Both helpers write the same two
 * keys, and the second uses a fixed value.
 */
package app.widget

import android.content.Intent
import app.diary.type.DiaryShortcutType

fun Intent.putWidgetShortcut(shortcutType: DiaryShortcutType, widgetName: String) {
    putExtra("widget_name", widgetName)
    putExtra("shortcut_item", shortcutType.firebaseEventParam)
}

fun Intent.putViewDiariesExtras(widgetName: String) {
    putExtra("widget_name", widgetName)
    putExtra("shortcut_item", "view_diaries")
}
