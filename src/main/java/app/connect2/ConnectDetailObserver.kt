/*
 * Registers two activity-result launchers when the owning lifecycle is created and sends their
 * results to a chat options view. A connect-detail result is decoded by ConnectIntents and becomes
 * a device connection request unless it reports the device as blocked. A finish-page result of
 * RESULT_OK makes the view handle intent data with null. Both launchers stay null until onCreate
 * has run, so callers must launch only after that.
 */
package app.connect2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import chat.presenter.ChatOptionsView
import ui2.ConnectIntents

class ConnectDetailObserver(
    val registry: ActivityResultRegistry,
    private val chatCallback: ChatOptionsView
): DefaultLifecycleObserver {

    var connectDetailLauncher: ActivityResultLauncher<Intent>? = null
    var finishPageLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Registering here, with the owner, keeps the registry's rule that lifecycle-bound
     * registration happens before the owner is started.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // launcher to start cgm connection
        connectDetailLauncher = registry.register("cgm_connect_detail_key", owner, ActivityResultContracts.StartActivityForResult()) { result ->
            ConnectIntents().handleResult(result.resultCode, result.data, { connectType, isBlocked, isReconnect ->
                if (!isBlocked) {
                    chatCallback.connectToDevice(connectType, isReconnect)
                }
            })
        }
        // launcher for the finish page
        finishPageLauncher = registry.register("finish_page_key", owner, ActivityResultContracts.StartActivityForResult()) { result ->
            if (Activity.RESULT_OK == result.resultCode) {
                chatCallback.handleIntentData(null)
            }
        }
    }

    companion object
}
