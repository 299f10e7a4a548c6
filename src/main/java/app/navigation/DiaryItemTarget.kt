/*
 * Navigation target holding a diary item number, which it passes unchanged to the factory's diary
 * intent builder.
 */
package app.navigation

import android.content.Intent
import app.shortcut.ShortcutIntentFactory

class DiaryItemTarget(private val diaryItem: Int) : NavigationTarget {
    override fun createIntent(factory: ShortcutIntentFactory): Intent {
        return factory.createDiaryIntent(diaryItem)
    }
}
