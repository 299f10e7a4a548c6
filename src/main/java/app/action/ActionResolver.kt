package app.action

import android.content.Intent
import androidx.core.os.bundleOf
import app.analytics2.logEvent
import app.shortcut.ShortcutType

/**
 * Turns the action of a launch from a home-screen shortcut or widget (ShortcutType) into the
 * report of that access; any other action resolves to nothing.
 */
class ActionResolver(private val action: String?) {

    fun resolve(intent: Intent): Runnable? {
        val source = when (action) {
            ShortcutType.HEALTH_SHORTCUT.action -> "shortcut"
            ShortcutType.WIDGET_SHORTCUT.action -> "widget"
            else -> return null
        }
        return Runnable { logEvent("access_shortcut_item", bundleOf("shortcut_item" to source)) }
    }
}
