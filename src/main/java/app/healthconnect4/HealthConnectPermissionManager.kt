/*
 * Reads the permissions granted through a Health Connect client and reports, through optional
 * callbacks, whether a requested set is fully, partly or not granted. A RemoteException is logged
 * to crash reporting when available and treated as no grants.
 */
package app.healthconnect4

import android.os.RemoteException
import androidx.health.connect.client.HealthConnectClient
import app.analytics2.CrashReporter
import app.health.data.HealthPermission

class HealthConnectPermissionManager(
  private val healthConnectClient: HealthConnectClient?,
  private val healthConnectStatus: Int?,
  private val onGrantedAll: (() -> Unit)?,
  private val onGrantedPart: (() -> Unit)?,
  private val onNotGrantedAll: (() -> Unit)?
) {

  private suspend fun getGrantedPermissions(): Set<String>? {
    return try {
      // A null client or controller gives an empty set, so callers see nothing granted rather than
      // null.
      healthConnectClient?.permissionController?.getGrantedPermissions() ?: emptySet()
    } catch (e: RemoteException) {
      val message = "Health Connect RemoteException(status=${healthConnectStatus})"
      // Reported only when Crashlytics is available
      CrashReporter.crashlytics()?.let {
        it.log(message)
        it.recordException(e)
      }
      emptySet()
    }
  }

  suspend fun checkPermissions(permissionType: HealthPermission) {
    val granted = getGrantedPermissions()
    val required = permissionType.permissions
    when {
      granted?.containsAll(required) == true -> onGrantedAll?.invoke()
      // Reached only when not all are granted; for example, granted {A} and required {A, B} gives
      // the partial callback.
      granted?.intersect(required)?.isNotEmpty() == true -> onGrantedPart?.invoke()
      else -> onNotGrantedAll?.invoke()
    }
  }

  suspend fun hasPermissions(): Boolean = !getGrantedPermissions().isNullOrEmpty()

  suspend fun revokeAllPermissions() {
    healthConnectClient?.permissionController?.revokeAllPermissions()
  }

}
