/*
 * Bridges JavaScript messages from a WebView to a Listener: postMessage matches the action by
 * prefix and calls the listener method it maps to, on the main thread within the owner's
 * lifecycleScope.
 */
package web.protocol

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class WebActionProtocol(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: Listener?
) {
    /**
     * Only onClose must be implemented; the others default to doing nothing.
     */
    interface Listener {
        fun onClose()
        fun onSendAppsFlyerEvent(action: String) {}
        fun onPurchasePlan(action: String) {}
        fun onGetGeolocation() {}
        fun onGeolocationSettings() {}
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    fun postMessage(action: String) {
        // JavascriptInterface calls arrive off the main thread, so dispatch moves to Main; once
        // the owner is destroyed the scope is cancelled and messages are dropped.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The first matching prefix wins; unknown actions, or a null listener, mean nothing
            // happens.
            when {
                action.startsWith("web_action://close") -> {
                    listener?.onClose()
                }

                action.startsWith("web_action://sendAppsFlyerEvent") -> {
                    listener?.onSendAppsFlyerEvent(action)
                }

                action.startsWith("web_action://purchase_plan") -> {
                    listener?.onPurchasePlan(action)
                }

                action.startsWith("web_action://get_geolocation") -> {
                    listener?.onGetGeolocation()
                }

                action.startsWith("web_action://geolocation_setting") -> {
                    listener?.onGeolocationSettings()
                }
            }
        }
    }
}
