/*
 * Supplies a navigation target whose intent comes from the factory's sync-devices builder.
 */
package app.navigation

import android.content.Intent
import app.shortcut.ShortcutIntentFactory

class UpgradeTarget : NavigationTarget {
    override fun createIntent(factory: ShortcutIntentFactory): Intent {
        return factory.createSyncDevicesIntent()
    }
}
