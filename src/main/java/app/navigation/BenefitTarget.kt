/*
 * Supplies a navigation target whose intent comes from the factory's diary-tab builder.
 */
package app.navigation

import android.content.Intent
import app.shortcut.ShortcutIntentFactory

class BenefitTarget : NavigationTarget {
    override fun createIntent(factory: ShortcutIntentFactory): Intent {
        return factory.createDiaryTabIntent()
    }
}
