/*
 * Contract for targets that turn a ShortcutIntentFactory into one Intent.
 */
package app.navigation

import android.content.Intent
import app.shortcut.ShortcutIntentFactory

interface NavigationTarget {
    fun createIntent(factory: ShortcutIntentFactory): Intent
}
