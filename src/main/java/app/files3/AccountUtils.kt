package app.files3

import user.account.AccountManager

/**
 * Checks made before a step that needs the server: whether the device is online, and whether
 * someone is signed in.
 */
object AccountUtils {

    @JvmStatic
    fun isOffline(): Boolean = NetworkMonitor.instance.isDisconnected

    @JvmStatic
    fun isNetworkAvailable(): Boolean = NetworkMonitor.instance.isConnected

    /** No one is signed in on this device (no access token or no user). */
    @JvmStatic
    fun isGuestUser(): Boolean = AccountManager.getInstance().isSessionMissing()
}
