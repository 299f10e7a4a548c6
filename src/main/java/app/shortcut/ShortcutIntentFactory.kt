/*
 * Builds intents that open the main activity by class name, each tagged with the given
 * ShortcutType's action and exactly one extra naming what to open.
 */
package app.shortcut

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

class ShortcutIntentFactory(private val context: Context, private val shortcutType: ShortcutType) {

    private fun createBaseIntent(): Intent {
        // MainActivity, named so that the shortcut and widget stores do not need the main screen to build.
        val intent = Intent().setClassName(context, "com.dalverex.h2.MainActivity")
        intent.apply {
            // NEW_TASK lets the intent start from outside an activity, such as the launcher.
            // Together with it, CLEAR_TASK wipes any existing task, so the activity starts afresh.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            action = shortcutType.action
        }

        return intent
    }

    fun createDiaryIntent(diaryItem: Int): Intent {
        return createBaseIntent().apply {
            putExtras(bundleOf("shortcut_log_diary" to diaryItem))
        }
    }

    fun createProtocolIntent(h2Protocol: String): Intent {
        return createBaseIntent().apply {
            putExtras(bundleOf("h2_protocol_key" to h2Protocol))
        }
    }

    fun createSyncDevicesIntent(): Intent {
        return createBaseIntent().apply {
            // The value is an empty string, so only the key tells this intent apart from the food
            // photo one.
            putExtras(bundleOf("shortcut_open_sync_devices" to ""))
        }
    }

    fun createTakeFoodPhotoIntent(): Intent {
        return createBaseIntent().apply {
            putExtras(bundleOf("shortcut_take_food_photo" to ""))
        }
    }

    fun createDiaryTabIntent(): Intent {
        return createBaseIntent().apply {
            putExtras(bundleOf("extra_tab_item_type" to 1))
        }
    }

    companion object

}
