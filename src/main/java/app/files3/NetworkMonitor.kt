/*
 * Keeps one shared connectivity state for the process, updated by a default-network callback that
 * startMonitoring registers. The connected flag starts false until the first onAvailable. Callback
 * events update the flag, show or dismiss the bound snackbar, and post the state-listener
 * notifications to the main looper. Calling bind attaches a snackbar. That snackbar's callback
 * clears both the snackbar and the state listener, so setStateListener has to be called again
 * after that.
 */
package app.files3

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.diary.ui3.MessageSnackbar

class NetworkMonitor private constructor() {

    private var connected: Boolean = false

    private var stateListener: SimpleCallbacks? = null
    private var listener: MessageSnackbar? = null

    val isConnected: Boolean get() = connected
    val isDisconnected: Boolean get() = !connected

    fun startMonitoring(context: Context) {
        val connectivityManager =
            context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

        connectivityManager.registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // The flag is read before it is set, so a notification is posted only on a
                    // transition from disconnected. Because the flag starts false, the first
                    // onAvailable after monitoring begins also posts one.
                    val wasDisconnected = isDisconnected
                    if (wasDisconnected) {
                        // The post runs later on the main thread, by which time connected is
                        // already true.
                        Handler(Looper.getMainLooper()).post { notifyAvailable(this@NetworkMonitor) }
                    }
                    connected = true
                    listener?.dismiss()
                }

                override fun onLost(network: Network) {
                    // Unlike onAvailable, this posts on every loss with no check of the previous
                    // state.
                    Handler(Looper.getMainLooper()).post { notifyLost(this@NetworkMonitor) }
                    connected = false
                    listener?.show()
                }

                private fun notifyAvailable(
                    monitor: NetworkMonitor
                ) {
                    monitor.stateListener?.onFailure()
                }

                private fun notifyLost(
                    monitor: NetworkMonitor
                ) {
                    monitor.stateListener?.onSuccess()
                }
            }
        )
    }

    fun setStateListener(stateListener: SimpleCallbacks) {
        this.stateListener = stateListener
    }

    /**
     * Each call replaces any previously stored snackbar.
     */
    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewGroup: ViewGroup,
        noInternetMessage: String? = null
    ) {
        // Create the snackbar for no internet connection.
        // Its callback clears the stored snackbar and state listener.
        listener = MessageSnackbar(lifecycleOwner, viewGroup, noInternetMessage)
        {
            clearListeners()
        }

        // If the device is already offline when bound, the snackbar is shown at once. This also
        // happens before any onAvailable has arrived, since the flag starts false.
        if (isDisconnected)
            listener?.show()
    }

    fun dispatchState(
        onDisconnected: () -> Unit,
        onConnected: () -> Unit
    ) {
        if (isConnected)
            onConnected()
        else
            onDisconnected()
    }

    private fun clearListeners() {
        listener = null
        stateListener = null
    }

    companion object {
        @JvmStatic
        val instance: NetworkMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkMonitor()
        }
    }
}
