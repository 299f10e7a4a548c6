package app.healthconnect

import android.content.Intent
import androidx.annotation.StringRes
import app.cgm.ConnectType

/**
 * The host of the connect screens (ConnectActivity): which connect screen is shown, the web and
 * system pages it opens, and how the flow is left.
 */
interface ConnectNavigator {
    fun showCgmConnectFragment(connectType: ConnectType)

    fun showDeviceFragment(connectType: ConnectType)

    fun showAuthFragment()

    fun showPermissionFragment()

    fun showMainFragment()

    fun showPartnerWeb(@StringRes titleId: Int, url: String)

    fun launchConnectIntent(intent: Intent)

    fun onNavigateBack()

    fun finishIfEmpty()

    fun finishWithResult(data: Intent?)
}
