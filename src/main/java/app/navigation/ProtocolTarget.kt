/*
 * Navigation target holding an h2Protocol string, which it passes unchanged to the factory's
 * protocol intent builder.
 */
package app.navigation

import android.content.Intent
import app.shortcut.ShortcutIntentFactory

class ProtocolTarget(private val h2Protocol: String) : NavigationTarget {
    override fun createIntent(factory: ShortcutIntentFactory): Intent {
        return factory.createProtocolIntent(h2Protocol)
    }
}
