/*
 * Declares what a chat screen must offer the code that drives it: showing, updating and removing
 * list items, post-backs, partner and clinic modes, loading, error and empty states, and
 * scrolling. It also covers moves to other screens such as partner chats, web views, profiles,
 * diaries and payment. The interface extends MvpPresenter with ChatView and ChatOptionsView as its
 * type arguments.
 */
package chat.presenter

import android.os.Bundle
import app.billing.model.PaymentClinic
import app.deeplink.WebData
import com.h2.chat.data.item.MessageListItem
import com.h2.chat.data.model.Message
import com.h2.chat.data.model.PostBack
import com.h2.chat.model.data.CommentAttribute
import com.h2.diary.data.model.Diary
import com.h2.models.user.User
import com.h2.partner.model.data.Partner
import mvp.MvpPresenter
import java.util.ArrayList

interface ChatListView : MvpPresenter<ChatView, ChatOptionsView> {
    fun showMessageItems(items: ArrayList<MessageListItem>)
    fun addListItem(item: MessageListItem)
    fun showPostBacks(postBacks: List<PostBack>)
    fun showError()
    fun hideError()
    fun showPartnerInfo(partner: Partner)
    fun openPartnerChat(partner: Partner, isOpenFromPeerMessage: Boolean)
    fun showMessageDetail(message: Message)
    fun updateListItem(item: MessageListItem, position: Int)
    /**
     * Kotlin forbids an override from redeclaring a default value, so every implementation
     * receives null here whenever a caller omits content.
     */
    fun showLoadingView(content: String? = null)
    fun hideLoadingView()
    fun setInputHint(hint: String)
    fun setPeerEnabled(isPeerEnabled: Boolean)
    fun setClinicMode(isClinic: Boolean)
    fun setInHouseClinicMode(isH2Clinic: Boolean)
    fun selectClinic(clinicId: Long)
    fun setInputBarHidden(isHideInputBar: Boolean)
    fun setDisplayMode(isDisplay: Boolean)
    fun logEvent(event: String, bundle: Bundle?)
    fun openUserChat(user: User)
    fun showNoInternet()
    fun showEmptyState()
    fun openWebView(webData: WebData)
    /**
     * The parameter is a nullable Boolean that defaults to null, so a call with no argument passes
     * null rather than true or false.
     */
    fun setBotButtonEnabled(isEnabled: Boolean? = null)
    /**
     * A caller that omits title passes an empty string. Implementations cannot change this
     * default.
     */
    fun showPartnerWebView(url: String, title: String = "")
    fun showPeerEnabled()
    fun showUserMenu(user: User)
    fun showUserProfile(user: User)
    fun showDiary(diary: Diary)
    fun showClinicInfo(partner: Partner.Clinic)
    fun clearMessages()
    fun hideKeyboard()
    fun reloadChat()
    fun showScrollHint()
    fun showTypingIndicator()
    fun openUrl(url: String)
    fun showCommentAttribute(attribute: CommentAttribute)
    fun replyToMessage(message: Message)
    fun hideChatProgress()
    fun showPaymentClinic(paymentClinic: PaymentClinic)
    fun showText(text: String)
    fun answerQuestion(messageId: Long, questionId: Int)
    fun openChatRoom(identify: String)
    /**
     * The action is handed over as a callback rather than run by the caller, so when it runs is up
     * to the implementation.
     */
    fun runWhenReady(action: () -> Unit)

    fun scrollListToBottom()

    fun scrollToLastMessage()

    fun scrollToMessage(messageId: Long)

    fun removeListItem(position: Int)

    fun clearInput()

    fun hidePostBacks()

    fun finishBotReply()

    fun openOidcPage(url: String)

    fun showServiceUnavailable()

    fun showRetry(partnerId: Long)

    fun showRecordButtonIfNeeded()

    fun showFriendProfile(user: User)
}
