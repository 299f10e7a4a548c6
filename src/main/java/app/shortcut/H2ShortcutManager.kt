/*
 * Rebuilds the app's dynamic launcher shortcuts. applyShortcut first removes all health shortcuts,
 * whose ids equal ShortcutItem names. It then drops program reminder shortcuts whose program is
 * missing or ended, counts the reminders left, and fills the remaining slots up to four with
 * health shortcuts from the generator. Each chosen ShortcutItem becomes a ShortcutInfoCompat whose
 * id is the entry name, so the next clearAll finds it, and whose intent comes from its
 * NavigationTarget through a ShortcutIntentFactory. Program reminder shortcuts are only pruned and
 * counted here, never created.
 */
package app.shortcut

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.h2.program.model.repository.ProgramRepository
import com.h2.shortcut.HealthShortcutGenerator

internal class H2ShortcutManager(
    private val shortcutGenerator: HealthShortcutGenerator,
    private val programRepository: ProgramRepository,
    private val context: Context
) {

    private suspend fun removeInactiveProgramShortcut() {
        val dynamicShortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
            .filter { it.id.startsWith("program_reminder_") }

        dynamicShortcuts
            .filter { shortcut ->
                // strip the "program_reminder_" prefix to get the program id
                val reminderId = shortcut.id.substring(17).toLong()
                val program = programRepository.getProgram(reminderId)
                program == null || program.isEnded()
            }
            .map { it.id }
            .also { ShortcutManagerCompat.removeDynamicShortcuts(context, it) }
    }

    private fun countProgramShortcuts(): Int {
        return ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_DYNAMIC)
            .filter { shortcut ->
                shortcut.id.startsWith("program_reminder_")
            }.size
    }

    private suspend fun getShortcutList(programShortcutCount: Int): List<ShortcutItem> {
        var matchingShortcuts = shortcutGenerator.getMatchLogicHealthShortcut()

        // Reminders take their slots first. With 1 reminder left, 3 health shortcuts fit, so a
        // generator list of 5 is cut to its first 3. With 4 or more reminders the list is empty.
        val maxShortCuts = MAX_SHORTCUTS - programShortcutCount
        if (maxShortCuts <= 0) {
            matchingShortcuts = emptyList()
        } else if (matchingShortcuts.size > maxShortCuts) {
            matchingShortcuts = matchingShortcuts.subList(0, maxShortCuts)
        }

        return matchingShortcuts
    }

    suspend fun applyShortcut() {
        clearAll(context)

        removeInactiveProgramShortcut()

        // Counted after pruning, so slots freed by ended programs go to health shortcuts.
        val programShortcutCount = countProgramShortcuts()

        val shortcuts = getShortcutList(programShortcutCount)

        val intentFactory = ShortcutIntentFactory(context, ShortcutType.HEALTH_SHORTCUT)

        shortcuts.map {
            val intent = it.shortcutIntent.createIntent(intentFactory).also { intent ->
                if (intent.extras != null) {
                    // The analytics tag is added only when the intent already has extras; an
                    // intent without extras is pushed untagged.
                    intent.putExtra("shortcut_item", it.firebaseEventParam)
                }
            }

            ShortcutInfoCompat.Builder(context, it.name)
                .setShortLabel(context.getString(it.shortLabelResId))
                .setLongLabel(context.getString(it.longLabelResId))
                .setIcon(IconCompat.createWithResource(context, it.iconResId))
                .setIntent(intent)
                .build()
        }.forEach {
            ShortcutManagerCompat.pushDynamicShortcut(context, it)
        }
    }

    companion object {
        private const val MAX_SHORTCUTS = 4

        fun clearAll(context: Context) {
            ShortcutManagerCompat.removeDynamicShortcuts(context, ShortcutItem.entries.map { it.name })
        }
    }
}
