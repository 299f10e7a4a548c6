/*
 * Decides from remote version-control values whether to show an update dialog, and tracks the one
 * dialog it created so dialogs are not stacked. showUpdateDialogIfNeeded tests three predicates in
 * a fixed order, each reading remoteConfig.appVersionControl and the cached running version name,
 * and the first true one picks the dialog. Every predicate also requires that no tracked dialog is
 * showing, so repeated calls while a dialog is up do nothing.
 */
package app.dialog7

import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.config2.RemoteConfigManager
import app.files3.ActivityIntents
import app.dialog8.UpgradeDialogs
import app.ui.util.VersionComparator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ForceUpdateDialog(
    private val activity: FragmentActivity,
    private val remoteConfig: RemoteConfigManager,
) {
    /**
     * Holds the last dialog returned by UpgradeDialogs; dismissDialog resets it to null.
     */
    private var dialog: AlertDialog? = null
    private val versionName: String by lazy { VersionComparator.appVersionName(activity) }

    val isDialogShowing: Boolean
        get() = dialog != null && dialog!!.isShowing

    private val isDialogHidden: Boolean
        get() = !isDialogShowing

    private val isUpdateVersionEqual: Boolean
        get() = isDialogHidden &&
            remoteConfig.appVersionControl.hotfixVersion == versionName

    private val isOptionalUpdateAvailable: Boolean
        get() = (
            isDialogHidden &&
                VersionComparator.compareVersions(
                    remoteConfig.appVersionControl
                        .lowestSupportedAppVersion,
                    versionName,
                ) == 1
            )

    private val isForcedUpdateRequired: Boolean
        get() {
            val appInfo = remoteConfig.appVersionControl
            // A missing or non-numeric OS value parses to 0, which never exceeds SDK_INT, so this
            // predicate is then false.
            val versionCode = appInfo.lowestSupportedOSVersion?.toIntOrNull() ?: 0
            val minAppVersion = appInfo.lowestSupportedAppVersion

            return isDialogHidden &&
                versionCode > Build.VERSION.SDK_INT &&
                VersionComparator.compareVersions(minAppVersion, versionName) == 1
        }

    fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        // Cleared even when the dialog was not showing, so isDialogShowing reads false afterwards.
        dialog = null
    }

    fun showForceUpdateDialog() {
        dialog = UpgradeDialogs(activity).createUpgradeDialog { this.onForceUpdateConfirmed() }
    }

    fun showOptionalUpdateDialog() {
        dialog = UpgradeDialogs(activity).createOsUpgradeDialog { this.onUpdateDismissed() }
    }

    private fun onForceUpdateConfirmed() {
        dismissDialog()
        ActivityIntents.openAppInPlayStore(activity)
    }

    private fun onUpdateDismissed() {
        dismissDialog()
    }

    /**
     * Order matters: an exact hotfix match wins first, then the OS check, which overlaps the last
     * branch since both require compareVersions to return 1.
     */
    fun showUpdateDialogIfNeeded() {
        if (isUpdateVersionEqual) {
            showForceUpdateDialog()
        } else if (isForcedUpdateRequired) {
            showOptionalUpdateDialog()
        } else if (isOptionalUpdateAvailable) {
            showForceUpdateDialog()
        }
    }

    companion object ForceUpdateDialogFactory {
        fun create(activity: FragmentActivity): ForceUpdateDialog {
            val remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance())

            return ForceUpdateDialog(activity, remoteConfig)
        }
    }
}
