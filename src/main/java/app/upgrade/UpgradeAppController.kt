/*
 * Runs one-time migration steps when the app version changes, each keyed by the version that
 * introduced it. runUpgrades reads the stored previous version, needs a non-empty token and a
 * newer current version, runs every table step whose key is newer than the previous version, then
 * stores the current version. The steps clear an account refresh time, set a promotion flag or
 * start a background permission check.
 */
package app.upgrade

import android.content.Context
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.util.VersionComparator
import bluetooth.permission.Permission
import bluetooth.permission.PermissionChecker
import com.h2.sync.data.repository.SyncRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import preferences.AccountPreferences
import preferences.UpgradePreferences
import preferences.UpgradePromotionPrefs

@StabilityInferred(parameters = 0)
internal class UpgradeAppController(
    private val context: Context,
    private val upgradePreference: UpgradePreferences,
    private val accountPreferences: AccountPreferences,
    private val upgradePromotionPreferences: UpgradePromotionPrefs,
    private val syncRepository: SyncRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * A HashMap does not keep insertion order, so steps may run in any order. Example: with
     * previous version 2.33.1, the 2.59.0 and 2.60.0 steps can run, but 2.33.1 cannot, because
     * comparing equal versions gives 0, not -1.
     */
    private var runUpgradesDuringUpgradeTable = hashMapOf<String, () -> Unit>(
        "2.18.0" to ::upgradeTo218,
        "2.33.1" to ::refreshAccountOn233,
        "2.59.0" to ::refreshAccountOn259,
        "2.60.0" to ::disablePromotion,
    )

    /**
     * Unlike its neighbours, this step launches a coroutine and returns before the check finishes.
     */
    private fun upgradeTo218() {
        launchAndroid12Sync()
    }

    private fun refreshAccountOn233() {
        accountPreferences.clearLastCustomInfoRefreshTime()
    }

    private fun refreshAccountOn259() {
        accountPreferences.clearLastCustomInfoRefreshTime()
    }

    /**
     * Writing false only when the key is missing keeps a value the user already has.
     */
    private fun disablePromotion() {
        // Mark the app icon change promotion as not shown if it has never been set.
        if (!upgradePromotionPreferences.hasAppIconChangePromotedKey()) {
            upgradePromotionPreferences.isShownAppIconChangePromoted = false
        }
    }

    /**
     * The coroutine is not awaited, so runUpgrades may store the new version before the dialog
     * flag is written.
     */
    private fun launchAndroid12Sync() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android S (Android 12) needs the nearby devices permission for bluetooth
            CoroutineScope(dispatcher).launch {
                // check whether the user has any auto sync devices
                val isAutoSyncListEmpty = syncRepository.getAutoSyncList().isEmpty()
                val hasPermission = PermissionChecker.hasPermissions(context, Permission.NEARBY_DEVICES)
                // The dialog is flagged only when auto-sync devices exist and the nearby devices
                // permission is missing.
                if (!isAutoSyncListEmpty && !hasPermission) {
                    // update prefs for dialog display decision
                    upgradePreference.setShowNearByDialog(true)
                }
            }
        }
    }

    /**
     * The current version is stored even when the token check fails, so any steps skipped then are
     * not retried on a later start.
     */
    fun runUpgrades(currentVersion: String, token: String?) {
        val previousVersion = upgradePreference.getPreviousVersion()
        if (shouldRunWithToken(previousVersion, currentVersion, token)) {
            runUpgradesDuringUpgradeTable.forEach { entry ->
                if (shouldRun(previousVersion, entry.key)) {
                    entry.value.invoke()
                }
            }
        }
        // Update the previous version
        upgradePreference.setPreviousVersion(currentVersion)
    }

    fun shouldRun(previousVersion: String, executeVersion: String): Boolean {
        // An empty previous version, meaning none has been stored yet, makes every step run.
        return previousVersion.isEmpty()
                || VersionComparator.compareVersions(previousVersion, executeVersion) <= -1
    }

    fun shouldRunWithToken(previousVersion: String, currentVersion: String, token: String?): Boolean {
        // A null or empty token blocks all steps, however old the previous version is.
        return token != null && token.isNotEmpty()
                && (previousVersion.isEmpty()
                || VersionComparator.compareVersions(previousVersion, currentVersion) <= -1)
    }
}
