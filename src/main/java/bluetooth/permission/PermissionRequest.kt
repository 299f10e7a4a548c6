/*
 * Runs a single runtime-permission request at a time and reports its outcome through stored
 * callbacks. Callers chain the setters, each of which returns this object, then call a request
 * method. If every permission is already held, the granted and completed callbacks fire
 * synchronously. Otherwise the launcher opens, and onPermissionResult must be passed the returned
 * map.
 */
package bluetooth.permission

import h2.com.basemodule.activity.BaseActivity
import u80.BaseFragment

object PermissionRequest {

    private var currentPermissionType: Permission? = null
    private var grantedCallback: (() -> Unit)? = null
    private var deniedCallback: (() -> Unit)? = null
    private var completedCallback: (() -> Unit)? = null

    fun requestPermission(activity: BaseActivity, permissionType: Permission) {
        currentPermissionType = permissionType

        if (PermissionChecker.hasPermissions(activity, permissionType)) {
            notifyGranted()
        } else {
            activity.permissionLauncher.launch(permissionType.permissions)
        }
    }

    fun requestPermissionForFragment(fragment: BaseFragment, permissionType: Permission) {
        currentPermissionType = permissionType
        when {
            PermissionChecker.hasPermissions(fragment.context, permissionType) -> notifyGranted()
            else -> fragment.permissionLauncher.launch(permissionType.permissions)
        }
    }

    /**
     * An empty map carries no answer, so the callbacks are cleared and none runs. Otherwise a
     * single false entry means denial, e.g. {A=true, B=false} → denied callback.
     */
    fun onPermissionResult(permissionResult: Map<String, Boolean>) {
        if (permissionResult.isEmpty()) return reset()

        val deniedPermissions = permissionResult.filterValues { !it }

        if (deniedPermissions.isNotEmpty()) {
            notifyDenied()
        } else {
            notifyGranted()
        }
    }

    /**
     * The granted or denied callback fires first, then the completed callback. All of them stay
     * set until reset is called.
     */
    private fun notifyGranted() {
        grantedCallback?.invoke()
        completedCallback?.invoke()
    }

    private fun notifyDenied() {
        deniedCallback?.invoke()
        completedCallback?.invoke()
    }

    fun reset() {
        grantedCallback = null
        deniedCallback = null
        completedCallback = null
    }

    fun setCompletedCallback(onCompleted: () -> Unit) = apply { completedCallback = onCompleted }

    fun setDeniedCallback(onDenied: () -> Unit) = apply { deniedCallback = onDenied }

    fun setGrantedCallback(onGranted: () -> Unit) = apply { grantedCallback = onGranted }
}
