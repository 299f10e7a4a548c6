/*
 * Supplies a navigation target whose intent comes from the factory's take-food-photo builder.
 */
package app.navigation

import android.content.Intent
import app.shortcut.ShortcutIntentFactory

class ComparisonTarget : NavigationTarget {
    override fun createIntent(factory: ShortcutIntentFactory): Intent {
        return factory.createTakeFoodPhotoIntent()
    }
}
