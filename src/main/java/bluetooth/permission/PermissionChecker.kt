/*
 * Reads the current state of a Permission's list of Android permission strings without prompting
 * the user.
 */
package bluetooth.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionChecker {
    /**
     * Returns false for a null context and true for an empty permission list. Any status other
     * than PERMISSION_DENIED counts as held.
     */
    fun hasPermissions(context: Context?, permissionType: Permission) =
        context != null && permissionType.permissions.all {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) != PackageManager.PERMISSION_DENIED
        }


    /**
     * Returns true when at least one permission has no rationale to show, and false for a null
     * activity or an empty list.
     */
    @Suppress("unused")
    fun shouldShowRationale(activity: Activity?, permissionType: Permission): Boolean {
        return activity != null && permissionType.permissions.any {
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }
}
