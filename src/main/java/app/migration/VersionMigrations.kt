package app.migration

import android.content.Context
import app.files3.ConnectivityUtils
import app.prefs.getSecureStore
import preferences.UpgradePromotionPrefs
import java.util.TreeMap

/**
 * Runs the one-time migration registered for an app version once its promotion is consumed.
 */
class VersionMigrations(context: Context) {
    // Version name -> migration to run for that version
    private val migrations = TreeMap<String, () -> Unit>()

    fun applyForVersion(preferences: UpgradePromotionPrefs, appVersionName: String, token: String?) {
        // Only the migration keyed by exactly appVersionName runs, and only when the promotion is
        // consumed; a version with no entry runs nothing.
        if (preferences.consumeLatestPromotion(migrations, appVersionName, token)) {
            migrations[appVersionName]?.invoke()
        }
    }

    private fun migrateTo1121() {
        ConnectivityUtils.setMigration1121Default(true)
    }

    private fun migrateTo1124() {
        ConnectivityUtils.setMigration1124Default(true)
    }

    private fun migrateTo280(context: Context) {
        context.getSecureStore().setMigration280Default(true)
    }

    init {
        migrations["1.12.1"] = ::migrateTo1121
        migrations["1.12.4"] = ::migrateTo1124
        // This one is a lambda so it can capture the constructor's context, which the other
        // migrations do not need.
        migrations["2.8.0"] = { migrateTo280(context) }
    }
}
