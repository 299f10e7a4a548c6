/*
 * Routes Intents delivered to the host screen into navigation, dialogs and listener callbacks. The
 * host calls handleIntent, handleDeepLink, handleNotification and handleShortcut, and each one
 * reads its own extras or action. Navigation goes through the HomeView callback. Lookups that need
 * the local partner or program stores run as coroutines in the injected lifecycle scope, so they
 * finish after the handler has returned. Most handlers remove the extras they consumed, so handing
 * the same Intent in again does not repeat the navigation.
 */
package app.dialog7

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.action.ActionResolver
import app.analytics2.logEvent
import app.country5.CountryRepository
import app.deeplink2.DeepLinkRouter
import app.diary.builder.DiaryEntryFactory
import app.dialog8.MessageDialogs
import app.fragments.PeerGuestBookFragment
import app.launch.HomeView
import app.notification2.NotificationUtils
import app.notification2.NotificationListenerHub
import app.notification2.NotificationParser
import app.push.type.NotificationType
import app.region.RegionConfigs
import app.tracking.PartnerTracker
import com.h2.chat.data.model.Message
import com.h2.dashboard.activity.CGMActivity
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.model.api.PeerAlert
import com.h2.models.user.User
import com.h2.partner.model.data.Partner
import com.h2.partner.model.repository.local.PartnerLocalSource
import com.h2.program.model.repository.source.ProgramLocalDataSource
import com.h2.program.view.activity.ProgramActivity
import com.h2.splash.DeepLinkHandler
import com.h2.sync.activity.SyncActivity
import com.evvezo.android.h2syncapp.R
import diary.listener.DiaryListenerDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import user.account.AccountManager

class MainIntentController(
    private val firebaseByCountryHelper: PartnerTracker,
    private val dialogController: MainDialogController,
    private val diaryEventController: DiaryListenerDispatcher,
    private val notificationEventController: NotificationListenerHub,
    private val mainCallback: HomeView,
    private val programLocalSource: ProgramLocalDataSource,
    private val deepLinkHandler: DeepLinkHandler,
    private val lifecycleScope: CoroutineScope
) {

    /**
     * Runs every extra-based handler in a fixed order on the same Intent. handleTabItem runs after
     * handlePartnerPage, so an explicit tab extra overrides the default tab that the partner-page
     * flag switches to.
     */
    fun handleIntent(intent: Intent?) {
        intent ?: return
        handlePartnerPage(intent)
        handleH2ChatPage(intent)
        handleTabItem(intent)
        handleMedicineReminder(intent)
    }

    /**
     * Turns the three deep-link outcomes into HomeView calls: a peer link opens that identity, a
     * code link is passed on as a code, and an invite bundle switches to the default tab with the
     * bundle as its arguments.
     */
    fun handleDeepLink(intent: Intent?) {
        intent ?: return
        deepLinkHandler.handleIntent(intent, object : DeepLinkHandler.DeepLinkCallback {
            override fun onPeerLink(identify: String) = mainCallback.openIdentify(identify)

            override fun onCodeLink(code: String) = mainCallback.handleCode(code)

            override fun onInviteBundle(arguments: Bundle?) {
                mainCallback.switchTab(3, arguments)
            }
        })
    }

    fun handleNotification(context: Context, intent: Intent?) {
        intent ?: return
        // Intents without this flag did not come from a push, so nothing else is read.
        if (!intent.hasExtra("need_show_push_notification")) return
        // Only this parse failure and the missing peer-data branch remove the flag. Every other
        // path leaves it on the Intent.
        val notificationJson = NotificationParser.fromIntent(intent) ?: run {
            clearPushFlag(intent); return
        }
        // The presence of the extra was checked above, so the default of true only applies when
        // the stored value is not a boolean.
        val taped = intent.getBooleanExtra("need_show_push_notification", true)
        val type = NotificationType.fromValue(notificationJson.optString("notif_type"))

        // The tap is logged before branching, so it is recorded even when no branch below matches
        // the type.
        logEvent("tap_all_push_notification", bundleOf("notifi_type" to type.value))

        // A push that still has to be shown becomes an in-app dialog; otherwise the target screen opens directly
        if (taped) {
            // This runs in the owner's lifecycle scope on Main, where the suspend dialog
            // builder needs to run.
            lifecycleScope.launch(Dispatchers.Main) {
                onShowDialog(context, type, notificationJson)
            }
        } else when {
            // Each type maps to one direct action. A type that matches none of these branches does
            // nothing here.
            NotificationType.FRIEND == type -> openDefaultTab()
            NotificationType.MESSAGE == type -> handleMessageNotification(type, notificationJson)
            NotificationType.TARGET_RANGE_SET == type -> diaryEventController.onFilterChanged(true)
            NotificationType.OPEN_PROGRAM_DETAIL == type -> handleProgramNotification(context, notificationJson.getString("args").toLong())
            NotificationType.BANNER_CGM_SYNC_COMPLETE == type -> CGMActivity.start(context)
            // For peer types both the serialized alert and a signed-in user are required. If
            // either is missing, the push flag is cleared instead.
            NotificationType.isPeerNotification(type) -> {
                val peerAlert = intent.getSerializableExtra("peer_alert") as? PeerAlert
                val user = AccountManager.getInstance().getUser()
                if (peerAlert != null && user != null) handlePeerAlert(type, peerAlert, user) else clearPushFlag(intent)
            }
        }
    }

    /**
     * Acts only on the app's shortcut and widget actions. Any other action returns immediately and
     * keeps its extras.
     */
    fun handleShortcut(context: Context, intent: Intent) {
        if (intent.action != "com.evvezo.android.h2syncapp.shortcut_action" && intent.action != "com.evvezo.android.h2syncapp.widget_action") return

        // A `when` handles at most one extra per call, taking the first key present in this order.
        // Each branch removes its key after acting.
        when {
            intent.hasExtra("h2_protocol_key") -> {
                val url = intent.getStringExtra("h2_protocol_key")
                if (url != null) DeepLinkRouter(context).handleUrlWithDefaultContext(url)
                intent.removeExtra("h2_protocol_key")
            }
            intent.hasExtra("shortcut_log_diary") -> {
                val isAbdominalCircumferenceSupported = RegionConfigs.getDefaultCountryConfig(CountryRepository.getInstance(context).countryIso2).isReadOnly
                // If the extra is missing, form 1 is passed to the entry builder.
                val form = intent.getIntExtra("shortcut_log_diary", 1)
                val bloodInputData = DiaryEntryFactory.buildAddModel(form, isAbdominalCircumferenceSupported = isAbdominalCircumferenceSupported)
                DiaryDetailActivity.start(context, bloodInputData)
                intent.removeExtra("shortcut_log_diary")
            }
            intent.hasExtra("extra_tab_item_type") -> {
                handleTabItem(intent)
                intent.removeExtra("extra_tab_item_type")
            }
            intent.hasExtra("shortcut_take_food_photo") -> {
                mainCallback.openCamera()
                intent.removeExtra("shortcut_take_food_photo")
            }
            intent.hasExtra("shortcut_open_sync_devices") -> {
                context.startActivity(SyncActivity.createIntent(context, 5006))
                (context as? Activity)?.overridePendingTransition(R.anim.slide_in_bottom, R.anim.disappear)
                intent.removeExtra("shortcut_open_sync_devices")
            }
        }

        // Runs after the extra branches, whatever branch matched, if the resolver returns an
        // action for this Intent.
        ActionResolver(intent.action).resolve(intent)?.run()
        // Blanking the action makes a repeat call with the same Intent fail the check at the top
        // and return.
        intent.action = ""
    }

    /**
     * The quit-reason flag is only read and removed when the partner-page flag is set. The
     * partner-page flag itself is removed either way.
     */
    private fun handlePartnerPage(intent: Intent) {
        if (getBooleanFlag(intent, "bundle.key.goto.partner_page")) {
            openDefaultTab()
            if (getBooleanFlag(intent, "bundle.key.show.peer.quit.reason")) {
                mainCallback.refreshTabs()
            }
            intent.removeExtra("bundle.key.show.peer.quit.reason")
        }
        intent.removeExtra("bundle.key.goto.partner_page")
    }

    /**
     * The extra is removed at once, while the clinic lookup and navigation finish later in the
     * coroutine. If no clinic is found, nothing opens.
     */
    private fun handleH2ChatPage(intent: Intent) {
        if (getBooleanFlag(intent, "bundle.key.goto.h2_chat_page")) {
            lifecycleScope.launch {
                PartnerLocalSource.INSTANCE
                    .getClinicById(1)?.let { openPartner(it) }
            }
        }
        intent.removeExtra("bundle.key.goto.h2_chat_page")
    }

    /**
     * The whole extras bundle goes to the dialog controller, not just the reminder key. Both
     * reminder keys are removed only when extras is non-null.
     */
    private fun handleMedicineReminder(intent: Intent) {
        if (intent.hasExtra("EXTRAS_MEDICINE_REMINDER_KEY")) {
            intent.extras?.let {
                dialogController.showFragmentWithBundle(it)
                intent.removeExtra("EXTRAS_MEDICINE_REMINDER_KEY")
                intent.removeExtra("EXTRAS_MEDICINE_REMINDER_LIST")
            }
        }
    }

    private fun handleTabItem(intent: Intent) {
        // -1 is the default for a missing extra, so no tab switch happens in that case.
        val tabType = intent.getIntExtra("extra_tab_item_type", -1)
        if (tabType != -1) {
            mainCallback.switchTab(tabType)
        }
        intent.removeExtra("extra_tab_item_type")
    }

    private fun handleMessageNotification(type: NotificationType, json: JSONObject) {
        val msg = json.opt("args") as? Message ?: return
        val (param, id) = if (msg.isFriend) "friend://" to msg.senderId else "clinic://" to msg.clinicId
        firebaseByCountryHelper.trackPushNotificationTap(type.value, param, id)

        lifecycleScope.launch {
            val local = PartnerLocalSource.INSTANCE
            // The same id is looked up in the store that matches the sender kind. When the partner
            // is not found locally, nothing opens.
            val partner = if (!msg.isFriend) local.getClinicById(id) else local.getFriendById(id)
            partner?.let { openPartner(it) }
        }
    }

    private fun handleProgramNotification(context: Context, programId: Long) {
        lifecycleScope.launch {
            // The activity starts only if the program exists in local storage, but the event below
            // is logged in both cases.
            programLocalSource.getProgram(programId)?.let {
                ProgramActivity.launch(context, programId)
            }
            logEvent("access_shortcut_item", bundleOf("shortcut_item" to "program"))
        }
    }

    /**
     * Does nothing for users without peer enabled.
     */
    private fun handlePeerAlert(type: NotificationType, peerAlert: PeerAlert, user: User) {
        if (!user.isPeerEnabled) return
        // PEER_NEW_RECOMMEND only switches the tab and updates the badge with false. Every other
        // peer type updates the badge with true and goes on to open something.
        val peerAction = NotificationType.PEER_NEW_RECOMMEND != type
        openDefaultTab(); mainCallback.updateNotificationBadge(peerAction)
        if (!peerAction) return

        // Any open dialog is dismissed first, so the comment dialog or identity screen is not
        // stacked on it.
        mainCallback.dismissDialog()
        when (type) {
            NotificationType.PEER_NEW_COMMENT, NotificationType.PEER_NEW_REPLY -> {
                mainCallback.showInfoDialog(
                    PeerGuestBookFragment.CommentAlertInfo(
                        peerAlert.nickname,
                        peerAlert.identify,
                        peerAlert.commentId
                    )
                )
            }
            NotificationType.PEER_A1C_DECLINE,
            NotificationType.PEER_AVG_BG_DECLINE,
            NotificationType.PEER_NEW_FOLLOW -> {
                mainCallback.openIdentify(peerAlert.identify)
            }
            else -> {}
        }
    }

    /**
     * Title and message are built before branching. The message is only used by the fallback
     * dispatch, and friend and message types get a dialog whose action opens the default tab.
     */
    private suspend fun onShowDialog(context: Context, type: NotificationType, json: JSONObject) {
        val id = type.code
        val title = NotificationUtils.getNotificationTitle(context, json)
        val message = NotificationUtils.getDialogMessage(context, type, json)
        val dialogs = MessageDialogs(context)

        when (type) {
            NotificationType.FRIEND -> dialogs.showConfirmDialog(id, title) { openDefaultTab() }
            NotificationType.MESSAGE -> dialogs.showReadNowDialog(id, title) { openDefaultTab() }
            // This type shows no dialog. It notifies the titled listeners and also triggers the
            // same diary filter change as the direct path.
            NotificationType.TARGET_RANGE_SET -> {
                notificationEventController.notifyTitledListeners(id, title)
                diaryEventController.onFilterChanged(true)
            }
            else -> notificationEventController.dispatch(type, id, title, message)
        }
    }

    /**
     * Switches to the default tab before showing the partner, so the partner view opens on that
     * tab.
     */
    private fun openPartner(partner: Partner) {
        openDefaultTab(); mainCallback.showPartner(partner)
    }

    private fun clearPushFlag(intent: Intent) = intent.removeExtra("need_show_push_notification")

    /**
     * Shared target for push, partner and peer navigation, and the same index the invite deep link
     * uses.
     */
    private fun openDefaultTab() = mainCallback.switchTab(3)

    /**
     * Missing or non-boolean extras read as false.
     */
    private fun getBooleanFlag(intent: Intent, name: String) = intent.getBooleanExtra(name, false)
}
