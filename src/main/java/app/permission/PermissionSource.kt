package app.permission

import fragment.BaseFragment
import h2.com.basemodule.activity.BaseActivity

/**
 * Origine di una richiesta di permesso: activity o fragment
 */
internal sealed class PermissionSource {
    /**
     * The subtype decides how the request is launched and where denial dialogs take their context
     * from.
     */
    data class Activity(val source: BaseActivity) : PermissionSource()
    data class Fragment(val source: BaseFragment) : PermissionSource()
}
