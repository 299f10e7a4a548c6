/*
 * Drives the Welterex collaboration flow through one shared instance: fetchAndHandle sends an
 * account-link request and routes its result to web, external-web, chat-room or popup callbacks.
 * Activity results set flags on the instance. onMaintenanceResult arms needsBelongsCheck and
 * showAlert for checkBelongsAndNotify, which does nothing until that has happened.
 * onJoinWelterexResult uses openChatRoom to open the clinic. createAlertIntent and
 * createChatRoomIntent build the results those handlers read.
 */
package welterex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import app.lifecycle.ServerConfig
import app.model.AccountLinkModel
import clinic.partner.AccountLinkCreateRequest
import com.h2.partner.model.data.Partner
import com.h2.partner.model.repository.PartnerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelterexCollaborationController private constructor() {
    companion object {
        /**
         * The instance is created on first access; the private constructor leaves this as the only
         * way to obtain one.
         */
        private val lazyInstance: Lazy<WelterexCollaborationController> = lazy { WelterexCollaborationController() }

        val instance: WelterexCollaborationController
            get() = lazyInstance.value

        private const val KEY_RESULT_SHOW_ALERT = "extra_show_alert"
        private const val KEY_RESULT_OPEN_CHAT_ROOM = "extra_open_chat_room"

        /**
         * Built once, when the companion is first initialized, from the default server URL at that
         * moment.
         */
        private val maintenanceUrl =
            ServerConfig.instance.defaultServerUrl + "/collaboration/welterex/maintenance"

        private fun notifyTrue(onAction: (Boolean) -> Unit) {
            onAction.invoke(true)
        }

        private fun notifyFalse(onAction: (Boolean) -> Unit) {
            onAction.invoke(false)
        }

        /**
         * When the call comes from the open-chat-room flow, the callback is not invoked at all;
         * otherwise it receives false.
         */
        private fun notifyNotChecked(
            isFromOpenChatRoom: Boolean,
            onAction: (Boolean) -> Unit
        ) {
            if (isFromOpenChatRoom.not()) {
                onAction.invoke(false)
            }
        }

        private fun handleFailure(
            onHandleWebMode: (String) -> Unit,
            onHandlePopupMode: (Int) -> Unit,
            errorCode: Int,
            errorMessage: String
        ) {
            // errorMessage plays no part in the choice: -123 opens the maintenance page in web
            // mode, and any other code, say 500, goes to popup mode unchanged.
            when (errorCode) {
                // server is under maintenance
                -123 -> {
                    onHandleWebMode.invoke(maintenanceUrl)
                }
                else -> {
                    onHandlePopupMode.invoke(errorCode)
                }
            }
        }

        private fun handleJoinResponse(
            controller: WelterexCollaborationController,
            onHandleExternalWebMode: () -> Unit,
            isFromOpenChatRoom: Boolean,
            onHandleChatRoomMode: (Boolean) -> Unit,
            response: AccountLinkModel
        ) {
            // Verified false refreshes and may report false; verified and linked opens the
            // external web; any other combination, such as verified but not linked, refreshes and
            // reports true to the chat-room callback.
            when {
                response.isVerified() == false -> {
                    controller.delayToRefreshPartner {
                        notifyNotChecked(isFromOpenChatRoom, onHandleChatRoomMode)
                    }
                }
                response.isVerified() == true &&
                        response.isLinked() == true -> {
                    onHandleExternalWebMode.invoke()
                }
                else -> {
                    controller.delayToRefreshPartner {
                        notifyTrue(onHandleChatRoomMode)
                    }
                }
            }
        }
    }

    private val repository by lazy { PartnerRepository.INSTANCE }

    private var showAlert: Boolean = false
    private var needsBelongsCheck: Boolean = false
    private var openChatRoom: Boolean = false

    /**
     * The callback runs first, on the main thread, and the partner refresh follows about 300 ms
     * later in the same coroutine.
     */
    private fun delayToRefreshPartner(onAction: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            onAction.invoke()
            delay(300)
            // refresh partners after a short delay
            repository.refreshPartners()
        }
    }

    /**
     * The request's failure code is converted to Int before handleFailure picks web or popup mode.
     */
    fun fetchAndHandle(
        isFromOpenChatRoom: Boolean,
        onHandleExternalWeb: () -> Unit,
        onHandleWeb: (String) -> Unit,
        onHandleChatRoom: (Boolean) -> Unit,
        onHandlePopup: (Int) -> Unit
    ) {
        AccountLinkCreateRequest()
            .success {
                handleJoinResponse(
                    this@WelterexCollaborationController,
                    onHandleExternalWeb,
                    isFromOpenChatRoom,
                    onHandleChatRoom,
                    it
                )
            }
            .fail { code, message ->
                handleFailure(
                    onHandleWeb,
                    onHandlePopup,
                    code.toInt(),
                    message
                )
            }
            .start()
    }

    /**
     * A null value, or any belongs value other than the two checked, gives false.
     */
    fun isCollaborationBelong(belongs: String?): Boolean {
        return isWelterexBelong(belongs) || isPolicyholderBelong(belongs)
    }

    fun isPolicyholderBelong(belongs: String?): Boolean {
        return "welterex_cgm_policyholder" == belongs
    }

    fun isWelterexBelong(belongs: String?): Boolean {
        return "welterex" == belongs
    }

    /**
     * Only RESULT_OK counts; missing result data leaves showAlert false, and needsBelongsCheck
     * arms the next checkBelongsAndNotify call.
     */
    fun onMaintenanceResult(result: ActivityResult, onRefresh: () -> Unit) {
        if (result.resultCode == Activity.RESULT_OK) {
            needsBelongsCheck = true
            showAlert = result.data?.getBooleanExtra(KEY_RESULT_SHOW_ALERT, false) ?: false
            onRefresh.invoke()
        }
    }

    /**
     * openChatRoom is cleared only when a clinic is found; if getClinicByBelong returns null, the
     * flag stays true and no action runs.
     */
    fun onJoinWelterexResult(result: ActivityResult, onAction: (Partner) -> Unit) {
        if (result.resultCode == Activity.RESULT_OK) {
            openChatRoom = result.data?.getBooleanExtra(KEY_RESULT_OPEN_CHAT_ROOM, false) ?: false
            if (openChatRoom) {
                // only Welterex clinic will be navigated
                CoroutineScope(Dispatchers.Main).launch {
                    val clinic = repository.getClinicByBelong("welterex")
                    if (clinic != null) {
                        openChatRoom = false
                        onAction.invoke(clinic)
                    }
                }
            }
        }
    }

    /**
     * Uses the key that onMaintenanceResult reads into showAlert.
     */
    fun createAlertIntent(isShowAlert: Boolean): Intent {
        return Intent().apply { putExtra(KEY_RESULT_SHOW_ALERT, isShowAlert) }
    }

    /**
     * Uses the same key that onJoinWelterexResult reads back.
     */
    fun createChatRoomIntent(): Intent {
        return Intent().apply { putExtra(KEY_RESULT_OPEN_CHAT_ROOM, true) }
    }

    /**
     * When isAdded is true, the bundle holds one boolean set to true; when it is false, the bundle
     * is empty.
     */
    fun createExtrasBundle(isAdded: Boolean): Bundle {
        return if (isAdded) {
            bundleOf(
                "key_custom_boolean_value" to true
            )
        } else {
            Bundle()
        }
    }

    fun checkBelongsAndNotify(belongs: String?, onAction: (Boolean) -> Unit) {
        // Acts once per maintenance result: with showAlert true the callback gets true at once;
        // otherwise it gets false and partners refresh about 300 ms later. A belongs value outside
        // the collaboration ones leaves the check pending for a later call.
        if (needsBelongsCheck && isCollaborationBelong(belongs)) {
            if (showAlert) notifyTrue(onAction) else delayToRefreshPartner {
                notifyFalse(onAction)
            }
            needsBelongsCheck = false
        }
    }
}
