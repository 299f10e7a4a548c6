/*
 * Runs one chat screen. It keeps a presenter-side row list (messageItems) and the dates that
 * already have a header row (dateKeys), and addMessageItem and removeMessageItem pass each change
 * to the view by index. start clears both lists and calls initChat, which sets up the view for the
 * current partner, may run the Welterex consent fetch, refetches chart data and then loads
 * history. Older history pages are added at the top, while long-polled messages, sent messages and
 * bot replies are added at the bottom. Outgoing messages are saved locally first, then uploaded or
 * resent through ChatRepository, and the server reply is swapped in or the row is marked failed.
 * Partner refreshes can replace the partner and rerun initChat, and release undoes the listener
 * registrations made in init.
 */
package chat.presenter

import user.account.AccountManager
import app.analytics2.logEvent
import app.analytics2.trackEvent
import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import app.cgm.repository.BeginnerProgress
import callbacks.PaymentCallback
import chat.message.factory.MessageFactory
import com.h2.chat.data.enums.MessageStatus
import com.h2.chat.data.enums.PostBackCategory
import com.h2.chat.data.item.MessageDateItem
import com.h2.chat.data.item.MessageListItem
import com.h2.chat.data.item.MessageMineItem
import com.h2.chat.data.item.MessagePartnerItem
import com.h2.chat.data.model.Message
import com.h2.chat.data.model.PostBack
import com.h2.chat.data.model.ShareContent
import com.h2.chat.model.data.CommentAttribute
import com.h2.partner.model.data.Partner
import com.h2.partner.model.data.Partners
import com.h2.partner.model.repository.PartnerRepository
import crypto.ParamCipher
import app.deeplink2.DeepLinkRouter
import diary.ellevia.GetReadOnlyDiaryUseCase
import app.util.ObvoNiaParser
import welterex.WelterexCollaborationController
import app.partner4.asClinic
import app.partner4.asFriend
import app.partner4.clinicBelongs
import app.partner4.extraLinkAt
import app.partner4.clinicExtraProdLink
import app.partner4.friendIdentify
import app.partner4.hasUploadPhotoButton
import app.partner4.isClinic
import app.partner4.isH2Clinic
import app.partner4.isHLPartner
import app.partner4.isHideInputBar
import app.partner4.isWelterexCGMPolicyHolderPartner
import app.partner4.isWelterexPartner
import app.partner4.isPaymentRequired
import app.partner4.isPeerEnabled
import app.partner4.uploadPhotoButton
import app.billing.model.PaymentClinic
import app.billing.model.PaymentPlans
import app.chat.audio.ChatLongPollingController
import app.premium3.PromotedPlans
import repository.ChatRepository
import app.navigation3.NavigationRoutes
import app.settings.data.HealthSyncSettings
import app.tracking.PartnerTracker
import app.files3.FileUtils
import utils.UserUtils
import app.deeplink.LinkRoute
import app.deeplink.LinkRoute.PageRoute
import app.deeplink.WebData
import java.io.File
import java.util.ArrayList
import java.util.Comparator
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.h2.core.network.base.H2Api

/**
 * Acts as the ChatView for the screen's actions. It also listens to the long-polling controller
 * for incoming messages and to PartnerRepository for partner refreshes.
 */
class ChatPresenter(
    private val view: ChatListView,
    initialPartner: Partner,
    private val deviceId: String,
    private val appVersion: String,
    private var isWelterexPartnerAdded: Boolean,
    private val isOpenFromPeerMessage: Boolean,
    private val h2Protocol: DeepLinkRouter,
    private val messageItemHelper: MessageFactory,
    private val firebaseByCountryHelper: PartnerTracker,
    private val getReadOnlyDiaryUseCase: GetReadOnlyDiaryUseCase,
    private val clipboardManager: ClipboardManager,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val partnerRepository: PartnerRepository,
    private val chatRepository: ChatRepository,
    beginnerRepository: BeginnerProgress
) : ChatView, ChatLongPollingController.MessagesListener, PartnerRepository.PartnerEventCallback {

    /**
     * Used only to sort each history page before rows are built from it.
     */
    private val historyComparator = MessageOrderComparator()
    /**
     * Date strings that already have a MessageDateItem header in messageItems. Every header insert
     * checks and updates this list, so each date gets one header.
     */
    private val dateKeys = ArrayList<String>()
    /**
     * Positions in this list are the positions told to the view, so rows must only be added or
     * removed in step with the matching view call.
     */
    private val messageItems = ArrayList<MessageListItem>()
    /**
     * These three flags are computed once from initialPartner. They are not recomputed when
     * partner is replaced later.
     */
    private val isWelterexClinic: Boolean = initialPartner.isHLPartner
    private val isWelterexCgmPolicyholder: Boolean = initialPartner.isWelterexCGMPolicyHolderPartner
    private val isHimawariPartner: Boolean = initialPartner.isWelterexPartner
    /**
     * True only for an H2 clinic partner while a user id is present.
     */
    private val showWelterexNotice: Boolean =
        (initialPartner.isH2Clinic && !UserUtils.hasNoUserId(AccountManager.getInstance().userId))
    /**
     * Read once at construction. Together with isReadOnly, it decides whether a loaded history
     * page scrolls to the end.
     */
    private val shouldScrollToBottom: Boolean = settingsLocalDataSource.getPermissionGranted()
    private var isReadOnly: Boolean = false
    /**
     * One shared instance, so setLoadingVisible can later find and remove the same row by
     * identity.
     */
    private var loadingItem: MessageListItem = messageItemHelper.createLoadingItem()
    /**
     * Starts at construction time. It timestamps locally created bot, error and postback messages
     * so they sort after what is already known, and updateLastMessageTime moves it forward.
     */
    private var lastMessageTime: Long = Date().time

    /**
     * Set by showMessage and cleared by hideAttachMenu, onMessageSent and showStickerPanel.
     * Replies and stickers quote it, and copying and the detail view read it.
     */
    private var selectedMessage: Message? = null
    /**
     * Three states: null means no pending answer, and true or false is a consent result not yet
     * acted on. refreshWelterexState consumes it and resets it to null.
     */
    private var welterexAnswer: Boolean? = null
    /**
     * Set by showAttachMenu. onPartnerDataUpdated rebuilds the chat only while this is true, then
     * clears it.
     */
    private var partnerUpdatePending: Boolean = false
    private var partner: Partner = initialPartner

    /**
     * If either message lacks createdAt, messages are ordered by messageId. Otherwise the earlier
     * time comes first. Example: ids 5 and 3 with one null time sort as 3 then 5, and times 10:00
     * and 10:05 sort as 10:00 first.
     */
    private class MessageOrderComparator : Comparator<Message> {
        override fun compare(lhs: Message, rhs: Message): Int {
            return if (rhs.createdAt == null || lhs.createdAt == null) lhs.messageId.compareTo(rhs.messageId) else if (lhs.createdAt!!.compareTo(rhs.createdAt!!) <= 0) -1 else 1
        }
    }

    init {
        // From here onMessagesReceived can be called. release removes this listener.
        ChatLongPollingController.getInstance().addListener(this)
        // Partner updates are listened for only by Welterex or payment-required partners. release
        // unregisters in every case.
        if (isHimawariPartner || partner.isPaymentRequired) {
            partnerRepository.registerCallback(this)
        }
        // Opening an H2 clinic chat records step two of beginner progress.
        if (partner.isH2Clinic) {
            beginnerRepository.markStepTwoDone()
        }
    }

    /**
     * Does nothing while the view is inactive. Otherwise it opens the partner chat and picks one
     * of three input setups: upload-only partners get their hint text, and partners that allow
     * delete and require payment become writable and, if the partner is a clinic, have their plans
     * checked. All other partners get isReadOnly set to the opposite of isHideInputBar, so a
     * partner with a hidden input bar is not read-only and one with a visible bar is.
     */
    private fun updateViewForPartner() {
        if (view.isActive()) {
            val partner: Partner = this.partner
            view.openPartnerChat(partner, isOpenFromPeerMessage)
            view.setInHouseClinicMode(partner.isH2Clinic)
            view.setPeerEnabled(partner.isPeerEnabled)
            if (partner.hasUploadPhotoButton) {
                view.showText(partner.uploadPhotoButton?.inputBarHint ?: "")
            } else if (canDeleteChat()) {
                isReadOnly = false
                view.hideChatProgress()
                val clinic = this.partner.asClinic
                if (clinic != null) {
                    checkClinicPlans(clinic)
                }
            } else {
                isReadOnly = !partner.isHideInputBar
                view.setInputBarHidden(partner.isHideInputBar)
            }
            if (showWelterexNotice) {
                view.hideError()
            }
        }
    }

    /**
     * True only when the partner allows delete and also requires payment.
     */
    private fun canDeleteChat() =
        this.partner.isAllowDelete && partner.isPaymentRequired

    /**
     * A history page that overlaps the oldest shown date would repeat that date's header. So the
     * old header is dropped and rebuilt at the right place inside the new page. Only the first
     * overlapping message's date is handled. Example: the list starts with header D2, and the page
     * has messages from D1 and D2. The result is header D1, D1 messages, header D2, the page's D2
     * messages, then the older D2 rows. Marking read and the callback run even when the view is
     * inactive.
     */
    private fun onHistoryLoaded(onSuccessCallback: (() -> Unit)?, messages: ArrayList<Message>) {
        if (view.isActive()) {
            messages.firstOrNull { dateKeys.contains(it.date) }?.let { dateMsg ->
                dateKeys.remove(dateMsg.date)
                messageItems.firstOrNull { dateMsg.date == it.title }?.let { dateItem ->
                    removeMessageItem(dateItem)
                }
            }
            messages.sortWith(historyComparator)
            val newItems = buildMessageItems(messages)
            // New rows go in at index 0 without addMessageItem. The view gets them as a batch
            // through showMessageItems.
            messageItems.addAll(0, newItems)
            view.showMessageItems(newItems)
            if (isReadOnly && shouldScrollToBottom) {
                view.scrollToLastMessage()
            }
        }
        hideStickerPanel()
        // Marks the page read, and the completion refreshes partner data through refreshAfterSend.
        chatRepository.markAllRead(partner, messages) { refreshAfterSend() }
        onSuccessCallback?.invoke()
    }

    /**
     * Called when history loading fails. The clinic-mode hint is shown only when no rows exist.
     */
    private fun showEmptyState() {
        if (view.isActive() && messageItems.isEmpty()) {
            view.setClinicMode(partner.isClinic)
        }
    }

    /**
     * One step of the jump-to-quoted-message loop. If the message exists and belongs to this
     * partner, the next older page is loaded. The page starts before the createdAt of the first
     * row whose type is not 0, and then scrollToMessage checks again. If it still is not found,
     * scrollToMessage calls removeMessageById, which comes back here for another page. The loop
     * stops when the message is found, when it is missing or foreign, or when no row has a
     * createdAt to page from.
     */
    private fun onQuotedMessageFetched(messageId: Long, message: Message?) {
        if (!view.isActive()) return
        if (message == null || !message.isMessageBelongToPartner(partner)) {
            view.showEmptyState()
            return
        }
        val firstUserItem = messageItems.firstOrNull { it.type != 0 }
        firstUserItem?.message?.createdAt?.let { oldestTime ->
            view.showLoadingView()
            loadHistoryMessages(oldestTime) { scrollToMessage(messageId) }
        }
    }

    private fun scrollToMessage(messageId: Long) {
        var messageFound = false
        // With an inactive view or no rows, this does not scroll and starts another fetch round
        // instead.
        if (!view.isActive() || messageItems.isEmpty()) {
            removeMessageById(messageId)
            return
        }
        for (i in messageItems.indices) {
            val item = messageItems[i]
            if (item.message != null && item.message?.messageId == messageId) {
                messageFound = true
                break
            }
        }
        if (messageFound) {
            view.scrollToMessage(messageId)
            return view.hideLoadingView()
        }
        removeMessageById(messageId)
    }

    private fun doNothing() = Unit

    /**
     * A missing link becomes an empty string. The action's isExternalBrowser flag chooses the
     * external browser over the in-app web view.
     */
    private fun openMediaLink(message: Message) {
        val url = message.link ?: ""
        val action = message.action
        if (action?.data?.isExternalBrowser == true) {
            view.openUrl(url)
        } else {
            view.openWebView(WebData(url))
        }
    }

    private fun openPdfLink(message: Message) {
        val url = message.link ?: ""
        view.openUrl(url)
    }

    /**
     * The in-app path goes through openUrl, so deep-link routing and route checks apply before a
     * web view is used.
     */
    private fun openExtraLink(clinic: Partner.Clinic.ExtraLink) {
        val url = clinic.linkUrl
        if (clinic.isExternalBrowser) {
            view.openUrl(url)
        } else {
            openUrl(clinic.name, url, null)
        }
    }

    private fun refreshAfterSend() {
        this.hideStickerPanel()
    }

    /**
     * Puts the returned message on the row and hands the row to view.addListItem. messageItems
     * itself is not changed here.
     */
    private fun markMessageFailed(message: Message, sendFailedItem: MessageMineItem) {
        if (view.isActive()) {
            sendFailedItem.message = message
            view.addListItem(sendFailedItem)
        }
    }

    /**
     * Places a sent row after the server answers. failedIndex is the first row whose message has
     * FAIL status, or -1. If the reply's date has no header yet, the row moves to the end behind a
     * new header. If there is no failed row, or the original message had failed and is itself the
     * first failed row, the row is updated where it is. Otherwise the row moves to the first
     * failed row's position. Example: rows [header, A failed, B sending], and B succeeds: B is
     * removed and reinserted at 1, giving [header, B, A].
     */
    private fun replaceWithResponse(result: Message, message: Message, sendOriItem: MessageMineItem) {
        if (view.isActive()) {
            var failedIndex = -1
            val hasFailedMessage = messageItems.any {
                it.message?.status == MessageStatus.FAIL
            }
            if (hasFailedMessage) {
                failedIndex = messageItems.indexOfFirst { it.message?.status == MessageStatus.FAIL }
            }
            sendOriItem.message = result
            val msgDate = result.date
            if (!dateKeys.contains(msgDate)) {
                removeMessageItem(sendOriItem)
                addMessageItem(MessageDateItem(msgDate), null)
                addMessageItem(sendOriItem, null)
                dateKeys.add(msgDate)
            } else if (failedIndex == -1 ||
                (MessageStatus.FAIL == message.status &&
                        failedIndex == messageItems.indexOf(sendOriItem))
            ) {
                view.addListItem(sendOriItem)
            } else {
                removeMessageItem(sendOriItem)
                addMessageItem(sendOriItem, failedIndex)
            }
        }
        hideStickerPanel()
    }

    /**
     * Extras carrying the Welterex flag and the partner id are set on the router before it tries
     * the URL. Only URLs the router does not handle are sorted by LinkRoute.pageForUrl. The
     * UploadA1c route runs the consent fetch, whose four callbacks cover success, link error,
     * consent answer and error code. OIDC routes open the OIDC page, and the insurance,
     * instruction and purchase routes open externally. Anything else opens in the in-app web view
     * with the title (empty when null) and share content.
     */
    private fun openUrl(
        title: String?,
        url: String,
        shareContent: ShareContent?
    ) {
        val extras = WelterexCollaborationController.instance
            .createExtrasBundle(isWelterexPartnerAdded)
        extras.putLong("key_custom_long_value", partner.partnerId)
        h2Protocol.setExtras(extras)
        if (!h2Protocol.handleUrlWithDefaultContext(url)) {
            val defaultAction = LinkRoute.pageForUrl(url)
            if (defaultAction == PageRoute.UploadA1c) {
                view.showLoadingView()
                WelterexCollaborationController.instance.fetchAndHandle(
                    false,
                    {
                        openLinkWithParams(url)
                    },
                    {
                        onWelterexLinkError(it)
                    },
                    {
                        setWelterexFlag(it)
                    },
                    {
                        onWelterexCodeError(it)
                    }
                )
            } else if (defaultAction == PageRoute.Oidc ||
                defaultAction == PageRoute.CGMPolicyHolderOidc
            ) {
                view.openOidcPage(url)
            } else if (defaultAction == PageRoute.InsuranceDetail ||
                defaultAction == PageRoute.CGMPolicyHolderProgramInstruction ||
                defaultAction == PageRoute.PurchaseDetail
            ) {
                view.openUrl(url)
            } else {
                view.openWebView(WebData(url, title ?: "", shareContent))
            }
        }
    }

    /**
     * The access token and the device id are each passed through ParamCipher.encode before being
     * added. The result opens in the external browser.
     */
    private fun openLinkWithParams(url: String) {
        val cipher = ParamCipher()
        val token = AccountManager.getInstance().getAccessToken()
        // Shape: url?param1=<encoded token>&param2=<encoded device id>.
        val titleRewriteRules = url + "?param1=" +
                (if (token == null || token.isEmpty()) null else cipher.encode(token)) +
                "&param2=" + cipher.encode(deviceId)
        view.openUrl(titleRewriteRules)
    }

    /**
     * Loading is always hidden. A non-empty error code is then passed to openOidcPage, while null
     * or empty ends here.
     */
    private fun onWelterexLinkError(errorCode: String?) {
        view.hideLoadingView()
        if (errorCode != null && errorCode.isNotEmpty()) {
            view.openOidcPage(errorCode)
        }
    }

    /**
     * Stored for refreshWelterexState, which acts on it once and clears it.
     */
    private fun setWelterexFlag(hasConsentedToWelterex: Boolean) {
        welterexAnswer = hasConsentedToWelterex
    }

    private fun onWelterexCodeError(errorCode: Int) {
        this.showError(errorCode)
    }

    /**
     * Media messages need a local file path in message.url. Without one, the row is marked failed
     * and no network call is made. Media goes through sendMessage with the file, and text through
     * resendMessage. Each success ends in replaceWithResponse, and each failure ends in
     * markMessageFailed with the repository's failed message.
     */
    private fun sendMessageItem(message: Message, item: MessageMineItem) {
        if (message.isMediaType) {
            val url = message.url
            if (url != null) {
                val file = File(url)
                chatRepository.sendMessage(
                    message = message,
                    file = file,
                    onSuccess = {
                        onMediaUploaded(message, item, it)
                    },
                    onFailed = { errorCode: Int?, failedMessage: Message ->
                        onMediaUploadFailed(item, errorCode, failedMessage)
                    }
                )
            } else {
                markMessageFailed(message, item)
            }
        } else {
            chatRepository.resendMessage(
                message = message,
                onSuccess = {
                    onTextSent(message, item, it)
                },
                onFailed = { errorCode: Int?, failedMessage: Message ->
                    onTextSendFailed(item, errorCode, failedMessage)
                }
            )
        }
    }

    /**
     * The local file is deleted only after a successful upload, so a failed upload keeps it for a
     * retry through updateMessageItem.
     */
    private fun onMediaUploaded(message: Message, item: MessageMineItem, result: Message) {
        deleteLocalFile(message.url)
        replaceWithResponse(result, message, item)
    }

    private fun onMediaUploadFailed(item: MessageMineItem, errorCode: Int?, message: Message) {
        markMessageFailed(message, item)
    }

    private fun onTextSent(message: Message, item: MessageMineItem, result: Message) {
        replaceWithResponse(result, message, item)
    }

    private fun onTextSendFailed(item: MessageMineItem, errorCode: Int?, message: Message) {
        markMessageFailed(message, item)
    }

    /**
     * A true answer clears messages for a Welterex clinic or shows the typing indicator for a CGM
     * policyholder, and does nothing for other partners. A false answer always shows the
     * peer-enabled state.
     */
    private fun onWelterexConsent(hasConsentedToWelterex: Boolean) {
        if (hasConsentedToWelterex) {
            if (isWelterexClinic) {
                view.clearMessages()
            } else if (isWelterexCgmPolicyholder) {
                view.showTypingIndicator()
            }
            return
        }
        view.showPeerEnabled()
    }

    /**
     * The index is read before removal so the view gets the row's old position. If the row is
     * absent, indexOf yields -1, and that is what the view receives.
     */
    private fun removeMessageItem(messageItem: MessageListItem) {
        view.removeListItem(messageItems.indexOf(messageItem))
        messageItems.remove(messageItem)
    }

    /**
     * Errors are ignored. On success, the plan ids are checked against PromotedPlans. Any promoted
     * id leads to showClinicSubscription, and otherwise an active view shows the payment screen.
     */
    private fun checkClinicPlans(clinic: Partner.Clinic) {
        chatRepository.subscribe(
            clinic.partnerId,
            object : PaymentCallback<PaymentPlans> {
                override fun onError() = Unit

                override fun onSuccess(data: PaymentPlans) {
                    val promotedPlans = PromotedPlans
                    val planIdList = data.plans.map { it.id }
                    if (promotedPlans.containsPromotedPlan(planIdList)) {
                        showClinicSubscription(clinic)
                    } else if (view.isActive()) {
                        view.showPaymentClinic(PaymentClinic(data))
                    }
                }
            }
        )
    }

    /**
     * The message is saved locally first. Only after that finishes is the row added and the
     * network send started.
     */
    private fun sendNewMessage(message: Message) {
        chatRepository.saveLocalMessage(localMessage = message, onCompleted = { (onMessageSent(message)) })
    }

    /**
     * The quoted selection is used up here. The row is added only when the view is active, but the
     * send always starts.
     */
    private fun onMessageSent(message: Message) {
        selectedMessage = null
        val messageItem = MessageMineItem(message)
        if (view.isActive()) {
            addMessageItem(messageItem, null)
            view.scrollListToBottom()
            view.clearInput()
            view.hideKeyboard()
        }
        sendMessageItem(message, messageItem)
    }

    /**
     * Categories are tried first against the feature names, logged as tap_bot_feature. Then they
     * are tried against the analysis names, logged as tap_bot_analysis. Example: ANALYSIS_BP has
     * no feature name, so "pressure" is logged under analysis_type. A category in neither table
     * logs nothing.
     */
    private fun trackPostBackCategory(category: PostBackCategory) {
        val featureName = when (category) {
            PostBackCategory.TIP_OF_THE_DAY -> {
                "tip_of_the_day"
            }

            PostBackCategory.FOOD_OF_THE_DAY -> {
                "food_of_the_day"
            }

            PostBackCategory.ANALYSIS -> {
                "analysis"
            }

            else -> {
                null
            }
        }

        featureName?.let {
            logEvent("tap_bot_feature", bundleOf("bot_feature" to it))
        } ?: run {
            val analysisName = when (category) {
                PostBackCategory.ANALYSIS_BG -> {
                    "glucose"
                }

                PostBackCategory.ANALYSIS_BP -> {
                    "pressure"
                }

                PostBackCategory.ANALYSIS_WEIGHT -> {
                    "weight"
                }

                PostBackCategory.ANALYSIS_FOOD -> {
                    "diet"
                }

                PostBackCategory.ANALYSIS_EXERCISE -> {
                    "exercise"
                }

                PostBackCategory.ANALYSIS_MEDICATION -> {
                    "drug"
                }

                else -> {
                    null
                }
            }
            analysisName?.let {
                logEvent(
                    "tap_bot_analysis", bundleOf("analysis_type" to it)
                )
            }
        }
    }

    /**
     * The loading row is appended before the request, and onBotMessageShown or onBotReplyFailed
     * removes it again.
     */
    private fun requestBotReply(message: Message, needDelay: Boolean) {
        setLoadingVisible(true)
        view.scrollListToBottom()
        chatRepository.resendMessage(
            message = message,
            onSuccess = { (onBotReply(needDelay, it)) },
            onFailed = { errorCode: Int?, _: Message -> onBotReplyFailed(errorCode, message) }
        )
    }

    /**
     * The row is built now but shown through a post to the main looper. The delay is 250 ms for
     * postback taps and 0 otherwise. Even with 0, it runs after the current main-thread work.
     */
    private fun onBotReply(needDelay: Boolean, result: Message) {
        val multiType = MessagePartnerItem(result, avatarUrl = this.partner.pictureUrl)
        val runnable = Runnable { this.onBotMessageShown(result, multiType) }
        Handler(Looper.getMainLooper())
            .postDelayed(runnable, (if (needDelay) 250 else 0).toLong())
    }

    /**
     * If the view is active, this removes the loading row and moves lastMessageTime forward. A
     * reply without postbacks takes its destination and text from its action (empty when null) and
     * is stamped with lastMessageTime. A reply with postbacks is stamped the same way, and then
     * lastMessageTime moves 100 ms further. Example: lastMessageTime 1000 and a reply at 900 give
     * a stamp of 1100; with postbacks, the next time is 1200. Both branches save before showing
     * the row, and marking read runs even when the view is inactive.
     */
    private fun onBotMessageShown(result: Message, multiType: MessagePartnerItem) {
        if (view.isActive()) {
            setLoadingVisible(false)
            updateLastMessageTime(result)
            if (result.postBacks.isEmpty()) {
                val action = result.action
                if (action != null) {
                    result.destination = action.dest ?: ""
                    result.message = action.message ?: ""
                }
                result.createdAt = Date(lastMessageTime)
                chatRepository.saveLocalMessage(result) { onBotReplyDone(multiType) }
            } else {
                val resultDate = Date(lastMessageTime)
                result.createdAt = resultDate
                lastMessageTime = resultDate.time + 100
                chatRepository.saveLocalMessage(result) { onDelayedBotReplyDone(result, multiType) }
            }
        }
        chatRepository.markAllRead(partner, listOf(result)) { refreshAfterBot() }
    }

    /**
     * Runs after the local save, so the row appears only once the reply is stored.
     */
    private fun onBotReplyDone(multiType: MessagePartnerItem) {
        addMessageItem(multiType, null)
        view.hidePostBacks()
        view.scrollListToBottom()
        view.finishBotReply()
    }

    /**
     * A header is added only when no date header exists at all, for example in an empty chat.
     */
    private fun onDelayedBotReplyDone(result: Message, multiType: MessagePartnerItem) {
        if (dateKeys.isEmpty()) {
            dateKeys.add(result.date)
            addMessageItem(MessageDateItem(result.date), null)
        }
        addMessageItem(multiType, null)
        view.showPostBacks(result.postBacks)
        view.scrollListToBottom()
        view.finishBotReply()
    }

    /**
     * A null index appends and reports the new last index. A given index shifts later rows down by
     * one.
     */
    private fun addMessageItem(multiType: MessageListItem, index: Int?) {
        if (index == null) {
            messageItems.add(multiType)
            view.updateListItem(multiType, messageItems.size - 1)
        } else {
            messageItems.add(index, multiType)
            view.updateListItem(multiType, index)
        }
    }

    private fun refreshAfterBot() {
        this.hideStickerPanel()
    }

    /**
     * The error row comes from the factory. If it carries a message, that message is stamped with
     * lastMessageTime and saved locally, and the save result is ignored. The row is added either
     * way.
     */
    private fun onBotReplyFailed(errorCode: Int?, message: Message) {
        if (view.isActive()) {
            setLoadingVisible(false)
            view.finishBotReply()
            val createErrorItem = messageItemHelper.createErrorItem(errorCode)
            createErrorItem.message?.apply {
                createdAt = Date(lastMessageTime)
                chatRepository.saveLocalMessage(this) { ignoreResult() }
            }
            addMessageItem(createErrorItem, null)
            view.scrollListToBottom()
        }
    }

    private fun ignoreResult() = Unit

    /**
     * The tapped label is shown first. An unknown postBack value gives a null category, so no bot
     * request is made and nothing is tracked.
     */
    private fun onPostBackClicked(message: Message, postBack: PostBack) {
        if (view.isActive()) {
            addMessageItem(MessageMineItem(message), null)
            view.scrollListToBottom()
        }
        val category = PostBackCategory.enumValueOf(postBack.data?.value)
        if (category != null) {
            requestBotReply(Message().getPremiumMessage("", category), true)
            trackPostBackCategory(category)
        }
    }

    /**
     * Null or empty paths are skipped.
     */
    private fun deleteLocalFile(url: String?) {
        if (url != null && url.isNotEmpty()) {
            FileUtils.deleteFile(File(url))
        }
    }

    /**
     * Counts only H2-scheme links whose host resolves to the premium_join route.
     */
    private fun trackUpgradeLink(url: String?) {
        url?.let {
            val uri = Uri.parse(it)
            uri?.let {
                if (DeepLinkRouter.isH2Scheme(uri)) {
                    if (NavigationRoutes.resolveRoute(uri.host ?: "") == "premium_join") {
                        trackEvent("tap_message_upgrade")
                    }
                }
            }
        }
    }

    /**
     * Removes the row from messageItems and deletes the file. No view removal call is made here.
     */
    private fun onMessageDeleted(msgItem: MessageMineItem, message: Message) {
        messageItems.remove(msgItem)
        deleteLocalFile(message.url)
    }

    /**
     * Three events are possible: H2 clinic, other clinic and peer. Only the clinic event carries a
     * partner bundle.
     */
    private fun trackChatView() {
        val event: String
        var bundle: Bundle?
        if (partner.isH2Clinic) {
            bundle = null
            event = "view_h2_chat"
        } else if (partner.isClinic) {
            bundle = firebaseByCountryHelper.createPartnerBundle("clinic://", partner.partnerId)
            event = "view_clinic_chat"
        } else {
            bundle = null
            event = "view_peer_chat"
        }
        view.logEvent(event, bundle)
    }

    /**
     * The clinic flag is checked first, so a partner with both flags uses BELONG_WELTEREX. It
     * returns null when neither flag is set.
     */
    private suspend fun fetchWelterexPartner(): Partner? {
        return when {
            isWelterexClinic ->
                partnerRepository.getClinicByBelong(BELONG_WELTEREX)

            isWelterexCgmPolicyholder ->
                partnerRepository.getClinicByBelong(BELONG_WELTEREX_CGM_POLICYHOLDER)

            else -> null
        }
    }

    /**
     * Showing appends the shared loadingItem, and hiding removes that same instance.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            return addMessageItem(loadingItem, null)
        }
        removeMessageItem(loadingItem)
    }

    /**
     * true clears the messages. false shows the extra product link for a Welterex clinic, if that
     * partner has one. null does nothing. The answer is always reset, so each answer is acted on
     * once.
     */
    private fun refreshWelterexState() {
        if (welterexAnswer == true) {
            view.clearMessages()
        } else if (welterexAnswer == false && isWelterexClinic) {
            partner.clinicExtraProdLink?.let { extra ->
                view.showPartnerWebView(
                    extra.linkUrl,
                    extra.name
                )
            }
        }
        welterexAnswer = null
    }

    // Keeps locally created bot messages ordered after the latest known message.
    private fun updateLastMessageTime(message: Message) {
        val previousTime = lastMessageTime
        if (message.createdAt != null && message.createdAt!!.after(Date(previousTime))) {
            lastMessageTime = message.createdAt?.time ?: 0L
        } else {
            lastMessageTime = previousTime + 100
        }
    }

    /**
     * Runs on the main dispatcher. When the fetch returns null, partner and view are left as they
     * were.
     */
    private fun startWelterexFlow() {
        CoroutineScope(Dispatchers.Main).launch {
            val refreshedPartner = fetchWelterexPartner()
            if (refreshedPartner != null) {
                partner = refreshedPartner
                view.showPartnerInfo(partner)
                view.hideLoadingView()
                refreshWelterexState()
            }
        }
    }

    /**
     * A network-unavailable code gets its own screen, and every other code gets the generic error.
     */
    private fun showError(errorCode: Int) {
        view.hideLoadingView()
        if (errorCode == H2Api.ApiErrorCode.NETWORK_NOT_AVAILABLE) {
            view.showServiceUnavailable()
        } else {
            view.showError()
        }
    }

    /**
     * Returns early only when there is an active subscription and the view is inactive. A pending
     * subscription leads to retry, and otherwise the clinic is selected.
     */
    private fun showClinicSubscription(clinic: Partner.Clinic) {
        if (clinic.activeSubscription != null && !view.isActive()) return
        if (clinic.pendingSubscription != null) {
            view.showRetry(clinic.partnerId)
        } else {
            view.selectClinic(clinic.partnerId)
        }
    }

    /**
     * Runs only for a Welterex clinic. Success just hides loading. The consent answer is stored
     * and applied later by refreshWelterexState.
     */
    private fun startWelterexFlowIfNeeded() {
        if (!isWelterexClinic) return

        view.showLoadingView()
        WelterexCollaborationController.instance.fetchAndHandle(
            true,
            {
                view.hideLoadingView()
            },
            {
                onWelterexLinkError(it)
            },
            {
                setWelterexAnswer(it)
            },
            {
                onWelterexErrorCode(it)
            }
        )
    }

    private fun setWelterexAnswer(hasConsentedToWelterex: Boolean) {
        welterexAnswer = hasConsentedToWelterex
    }

    private fun onWelterexErrorCode(errorCode: Int) {
        showError(errorCode)
    }

    private fun initChat() {
        // The view and the Welterex check come first. History loads after the chart refetch
        // finishes.
        updateViewForPartner()
        startWelterexFlowIfNeeded()
        // The history load waits for the chart refetch inside the same coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            chatRepository.refetchChartDataIfNeeded(partner)
            loadHistoryMessages(null, null)
        }
    }

    /**
     * A header is added for a message whose createdAt is in the past and whose date has no header
     * yet. dateKeys is updated as it goes, so each date gets one header across this batch and the
     * existing rows. Messages already shown, by id, are skipped, although their header may still
     * be added. Partner messages this appVersion does not support get type 200. Example: [m1 on
     * D1, m2 on D1, m3 on D2] with empty dateKeys gives [header D1, m1, m2, header D2, m3].
     */
    private fun buildMessageItems(messages: List<Message>): ArrayList<MessageListItem> {
        val items = ArrayList<MessageListItem>()
        for (message in messages) {
            val msgDate = message.date
            val messageDate = message.createdAt
            if (messageDate != null && messageDate.before(Date()) &&
                !dateKeys.contains(msgDate)
            ) {
                    dateKeys.add(msgDate)
                    items.add(MessageDateItem(msgDate))
                }
            if (messageItems.firstOrNull { message.messageId == it.message?.messageId } == null) {
                val item = if (message.isMine) MessageMineItem(message) else {
                    MessagePartnerItem(message, avatarUrl = partner.pictureUrl).apply {
                        if (!message.isSupport(appVersion)) type = 200
                    }
                }
                items.add(item)
            }
        }
        return items
    }

    /**
     * lastKnownTime is the createdAt of the last SENT or UNREAD row, or 0. An incoming message is
     * kept only if it matches the partner, is not already shown, and is newer than that time.
     * Clinic partners match on clinicId and others on senderId. Example: with the last SENT row at
     * 1000, a message at 900 is dropped and one at 1200 is kept.
     */
    override fun onMessagesReceived(messages: List<Message>) {
        val lastKnownTime = messageItems.lastOrNull {
            it.message?.status == MessageStatus.SENT || it.message?.status == MessageStatus.UNREAD
        }?.message?.createdAt?.time ?: 0L
        val newMessages = ArrayList<Message>()
        for (message in messages) {
            val isForCurrentPartner = if (partner.isClinic) {
                message.clinicId == partner.partnerId
            } else {
                message.senderId == partner.partnerId
            }
            if (isForCurrentPartner) {
                val existingIds = messageItems.map { it.message?.messageId }
                if (!existingIds.contains(message.messageId)) {
                    val messageTime = message.createdAt?.time ?: 0L
                    if (messageTime > lastKnownTime) {
                        newMessages.add(message)
                    }
                }
            }
        }
        if (newMessages.isNotEmpty()) {
            val newItems = buildMessageItems(newMessages)
            // Rows are appended without checking view.isActive. Only the comment-attribute update
            // is guarded.
            for (item in newItems) addMessageItem(item, null)
            chatRepository.markAllRead(partner, newMessages) { hideStickerPanel() }
            if (view.isActive()) {
                view.showCommentAttribute(newMessages.first().attribute)
            }
        }
    }

    /**
     * Sends the partner's clinicBelongs to the Welterex check, and the answer arrives in
     * onWelterexConsent.
     */
    override fun clearInput() = requestWelterexConsent()

    fun requestWelterexConsent() {
        WelterexCollaborationController.instance.checkBelongsAndNotify(
            partner.clinicBelongs,
            {
                onWelterexConsent(it)
            }
        )
    }

    /**
     * Builds a photo message from url and fileName and sends it as a new message.
     */
    override fun downloadFile(url: String, fileName: String) {
        sendNewMessage(messageItemHelper.createPhotoMessage(url, fileName))
    }

    /**
     * The row is removed only after the local copy is deleted successfully.
     */
    override fun showSentMessage(messageMineItem: MessageMineItem) {
        val message = messageMineItem.message
        if (message != null) {
            chatRepository.deleteLocalMessage(
                message = message,
                onSuccess = {
                    onMessageDeleted(messageMineItem, message)
                }
            )
        }
    }

    override fun sendVoiceMessage(duration: Int, path: String, fileName: String) {
        sendNewMessage(messageItemHelper.createAudioMessage(path, duration, path, fileName))
    }

    /**
     * Only friend partners open the user menu; clinics do nothing.
     */
    override fun scrollToBottom() {
        val friend = partner.asFriend
        if (friend != null) {
            view.showUserMenu(friend.toUser())
        }
    }

    /**
     * position indexes the partner's extra links, and one that gives no link does nothing.
     */
    override fun removeMessageAt(position: Int) {
        val extra = partner.extraLinkAt(position)
        if (extra != null) {
            openExtraLink(extra)
        }
    }

    /**
     * Needs a selected message. Without one, nothing is shown.
     */
    override fun showRecordButton() {
        if (selectedMessage != null) {
            view.showMessageDetail(selectedMessage!!)
            view.showRecordButtonIfNeeded()
        }
    }

    /**
     * Only H2 clinic chats react. The display mode is the inverse of focus.
     */
    override fun setInputFocus(hasFocus: Boolean) {
        if (partner.isH2Clinic) {
            view.setDisplayMode(!hasFocus)
        }
    }

    /**
     * resultTime is null on first load and the oldest shown createdAt when paging back. On
     * failure, the callback is not invoked and only showEmptyState runs.
     */
    override fun loadHistoryMessages(resultTime: Date?, callback: (() -> Unit)?) {
        chatRepository.getHistoryMessages(
            partner = partner,
            date = resultTime,
            onSuccess = { onHistoryLoaded(callback, it) },
            onFailed = { showEmptyState()
            }
        )
    }

    /**
     * Requests the INTRO bot reply with no delay.
     */
    override fun hideLoading() {
        requestBotReply(Message().getPremiumMessage("", PostBackCategory.INTRO), false)
    }

    /**
     * Marks a pending update and triggers a partner refresh. onPartnerDataUpdated then rebuilds
     * the chat, unless the partner is a Welterex partner.
     */
    override fun showAttachMenu() {
        partnerUpdatePending = true
        view.showLoadingView()
        hideStickerPanel()
    }

    override fun hideAttachMenu() {
        selectedMessage = null
    }

    override fun showMessage(message: Message) {
        selectedMessage = message
    }

    /**
     * Retry path: the row is shown as SENDING and then goes through the same send path as a new
     * message.
     */
    override fun updateMessageItem(messageMineItem: MessageMineItem) {
        val message = messageMineItem.message
        if (message != null) {
            message.status = MessageStatus.SENDING
            view.addListItem(messageMineItem)
            sendMessageItem(message, messageMineItem)
        }
    }

    /**
     * Handles a tapped message that belongs to this clinic. For ObvoNia forms, isValid false
     * reloads the chat, while null counts as valid. An unanswered form is marked answered and
     * saved. The first question from the parsed map's value iterator is then answered. Media and
     * PDF opening waits for the view through runWhenReady. Other messages with a destination open
     * their link or reply, and those without one open a link if present. A message with neither
     * does nothing.
     */
    override fun addMessage(message: Message) {
        if (message.clinicId != partner.partnerId) return
        if (CommentAttribute.ObvoNia == message.attribute) {
            if (message.isValid == false) return view.reloadChat()
            view.showLoadingView()
            if (message.isAnswered == false) {
                message.isAnswered = true
                chatRepository.saveLocalMessage(message) { doNothing() }
            }
            val questions = ObvoNiaParser.getInstance().parseForm(message.questionnarie)?.questions
            if (questions != null && questions.size > 0) {
                questions.values.iterator().next().apply {
                    view.answerQuestion(message.messageId, questionId)
                }
            }
            view.hideLoadingView()
        } else if (CommentAttribute.Media == message.attribute) {
            view.runWhenReady { openMediaLink(message) }
            return
        } else if (CommentAttribute.PDF == message.attribute) {
            view.runWhenReady { openPdfLink(message) }
            return
        } else {
            if (message.destination.isNotEmpty()) {
                if (message.link?.isNotEmpty() == true) {
                    openUrl(null, message.link ?: "", null)
                } else {
                    view.replyToMessage(message)
                }
                if ("premium_join" == message.destination) {
                    trackEvent("tap_message_upgrade")
                }
            } else if (message.link?.isNotEmpty() == true) {
                // A raw message flagged for the external browser skips openUrl routing and upgrade
                // tracking.
                if (message.attribute == CommentAttribute.RawMessage &&
                    message.action?.data?.isExternalBrowser == true
                ) {
                    return view.openUrl(message.link ?: "")
                }
                val url = message.link ?: ""
                val shareContent = message.action?.data?.shareContent
                openUrl(null, url, shareContent)
                trackUpgradeLink(message.link)
            }
            return
        }
    }

    /**
     * An empty friendIdentify shows the no-internet view instead of opening a chat room.
     */
    override fun showEmptyView() {
        if (partner.friendIdentify.isEmpty()) view.showNoInternet() else {
            view.openChatRoom(partner.friendIdentify)
        }
    }

    /**
     * Copies the selected message's content to the clipboard with an empty label, and then the
     * selection is always cleared.
     */
    override fun showStickerPanel() {
        if (selectedMessage != null) {
            copySelectedMessage(selectedMessage!!)
        }
        selectedMessage = null
    }

    private fun copySelectedMessage(message: Message) {
        val clip = ClipData.newPlainText("", message.content)
        clipboardManager.setPrimaryClip(clip)
    }

    /**
     * Only a success callback is given. The fetched message goes to onQuotedMessageFetched, which
     * drives the page-back loop.
     */
    override fun removeMessageById(messageId: Long) {
        chatRepository.getMessageById(
            messageId = messageId,
            onSuccess = {
                onQuotedMessageFetched(messageId, it)
            }
        )
    }

    override fun scrollToLatest() {
        partner.clinicExtraProdLink?.let { extra ->
            openExtraLink(extra)
        }
    }

    /**
     * Quotes selectedMessage, which may be null.
     */
    override fun setInputText(text: String) {
        sendNewMessage(messageItemHelper.createRawReplyMessage(text, selectedMessage))
    }

    override fun showKeyboard() {
        settingsLocalDataSource.setSectionShown(false)
    }

    override fun onPartnerDataUpdated(partners: Partners) {
        if (view.isActive()) {
            view.hideLoadingView()
            // Welterex partners take the Welterex refresh instead and never reach the pending
            // branch.
            if (isHimawariPartner) {
                startWelterexFlow()
            } else if (partnerUpdatePending) {
                // Looks through clinics and friends for the same id. If none matches, the old
                // partner is kept but the chat is still rebuilt.
                val foundPartner = (partners.clinicList + partners.friendList)
                    .firstOrNull { it.partnerId == partner.partnerId }
                if (foundPartner != null) {
                    partner = foundPartner
                }
                // Unlike start, the lists are not cleared first. buildMessageItems skips messages
                // whose id is already shown.
                initChat()
                partnerUpdatePending = false
            }
        }
    }

    override fun sendSticker(stickerUrl: String) {
        sendNewMessage(messageItemHelper.createStickerMessage(stickerUrl, selectedMessage))
    }

    /**
     * Triggers a partner refresh. Its results reach onPartnerDataUpdated only when init registered
     * this presenter.
     */
    override fun hideStickerPanel() {
        partnerRepository.refresh()
    }

    override fun showRetry() {
        UserUtils.setUserForChat(AccountManager.getInstance().userId)
    }

    /**
     * Clears both lists and unregisters both listeners, including the partner callback even if
     * init never registered it.
     */
    override fun release() {
        messageItems.clear()
        dateKeys.clear()
        partnerRepository.unregisterCallback(this)
        ChatLongPollingController.getInstance().removeListener(this)
    }

    /**
     * Clinics open clinic info and friends open a profile. Any other Partner subtype throws
     * NoWhenBranchMatchedException.
     */
    override fun showProgress() {
        when (val currentPartner = partner) {
            is Partner.Clinic ->
                view.showClinicInfo(currentPartner)

            is Partner.Friend ->
                view.showUserProfile(currentPartner.toUser())

            else ->
                throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The lists are cleared before initChat so history rebuilds from scratch, and then the chat
     * view is tracked.
     */
    override fun start() {
        messageItems.clear()
        dateKeys.clear()
        initChat()
        trackChatView()
    }

    /**
     * The hint is empty when the partner has no upload button.
     */
    override fun hideProgress() {
        view.setInputHint(partner.uploadPhotoButton?.cameraHint ?: "")
    }

    /**
     * The label becomes an outgoing raw message stamped with lastMessageTime. It is saved locally
     * before its row is shown and the bot reply is requested.
     */
    override fun handlePostBack(postBack: PostBack, position: Int) {
        val textMsg =
            messageItemHelper.createOutgoingMessage(
                postBack.label,
                Date(lastMessageTime),
                CommentAttribute.RawMessage
            )
        chatRepository.saveLocalMessage(textMsg, {
            onPostBackClicked(
                textMsg,
                postBack
            )
        })
    }

    /**
     * Only friend partners have a profile to show.
     */
    override fun reloadChat() {
        partner.asFriend?.let { view.showFriendProfile(it.toUser()) }
    }

    /**
     * H2 clinic is checked before the upload-only case, so a partner matching both gets "H2_Chat".
     */
    override val roomId: String
        get() = when {
            partner.isH2Clinic ->
                "H2_Chat"

            partner.hasUploadPhotoButton ->
                "Upload_Only_Chat"

            else ->
                "Chat"
        }

    /**
     * Loading is shown around the use case call. Success shows the diary, NotFound shows the
     * scroll hint, and Error shows the generic error.
     */
    override fun sendDiary(diaryId: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            view.showLoadingView()
            val result = getReadOnlyDiaryUseCase(GetReadOnlyDiaryUseCase.Params(diaryId))
            view.hideLoadingView()
            when (result) {
                is GetReadOnlyDiaryUseCase.Result.Success -> {
                    view.showDiary(result.diary)
                }

                is GetReadOnlyDiaryUseCase.Result.NotFound -> {
                    view.showScrollHint()
                }

                is GetReadOnlyDiaryUseCase.Result.Error -> {
                    view.showError()
                }
            }
        }
    }

    /**
     * Belong keys passed to getClinicByBelong by fetchWelterexPartner.
     */
    companion object {
        private const val BELONG_WELTEREX = "welterex"
        private const val BELONG_WELTEREX_CGM_POLICYHOLDER = "welterex_cgm_policyholder"
    }
}
