/*
 * Works out which action a tapped chat message should trigger for a partner, or null when none
 * applies. execute drops messages whose clinicId differs from the partner, then branches on the
 * message attribute. The questionnaire path may persist the message through chatLocalSource before
 * it parses the form. The media and PDF paths map the link to a web result. Any other attribute
 * goes to a destination-or-link resolution, which also logs an upgrade tap for premium_join
 * targets.
 */
package chat.usecase

import app.analytics2.logEvent
import android.net.Uri
import app.common2.UseCase
import app.deeplink.WebData
import app.deeplink2.DeepLinkRouter
import app.navigation3.NavigationRoutes
import app.util.ObvoNiaParser
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.CommentAttribute
import com.h2.partner.model.data.Partner
import app.message.db.ChatLocalSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ActionButtonUseCase(
    private val chatLocalSource: ChatLocalSource,
    private val obvoNiaUtils: ObvoNiaParser = ObvoNiaParser.getInstance(),
    dispatchers: CoroutineDispatcher = Dispatchers.IO
) : UseCase<ActionButtonUseCase.Params, ActionButtonUseCase.ActionResult?>(dispatchers) {

    data class Params(
        val partner: Partner,
        val message: Message
    )

    sealed class ActionResult {
        data object OpenPlayStore : ActionResult()
        data class ExecuteH2Protocol(
            val linkUrl: String,
            val shareContent: com.h2.chat.data.model.ShareContent? = null
        ) : ActionResult()
        data class ExecutePromotion(val message: Message) : ActionResult()
        data class OpenObvoNia(
            val messageId: Long,
            val questionId: Int
        ) : ActionResult()
        data class OpenH2WebView(val webData: WebData) : ActionResult()
        data class OpenExternalWeb(val webData: WebData) : ActionResult()
    }

    override suspend fun execute(params: Params): ActionResult? {
        val partner = params.partner
        val message = params.message

        // A message from another clinic yields null, so the caller takes no action at all.
        if (message.clinicId != partner.partnerId) return null

        return when (message.attribute) {
            CommentAttribute.ObvoNia -> handleObvoNia(message)

            CommentAttribute.Media -> buildLinkAction(message)

            // PDFs always open externally, and a null link becomes an empty string rather than
            // being rejected.
            CommentAttribute.PDF -> ActionResult.OpenExternalWeb(WebData(message.link ?: ""))

            else -> buildDestinationAction(message)
        }
    }

    private suspend fun handleObvoNia(message: Message): ActionResult? {
        // Only a false validity flag sends the user to the store instead of the form.
        if (message.isValid == false) {
            return ActionResult.OpenPlayStore
        }
        // The answered flag is saved before the form is parsed, so it stays set even when the form
        // has no questions and null is returned.
        if (message.isAnswered == false) {
            message.isAnswered = true
            chatLocalSource.forceUpdateMessages(listOf(message))
        }
        val formObj = obvoNiaUtils.parseForm(message.questionnarie)
        if (formObj?.questions != null && formObj.questions.size > 0) {
            // Uses the first entry in the map's iteration order, so which question opens depends
            // on how the parsed map orders its keys.
            val firstQuestion = formObj.questions.entries.iterator().next()
            val question = firstQuestion.value
            return ActionResult.OpenObvoNia(
                messageId = message.messageId,
                questionId = question.questionId
            )
        }
        return null
    }

    private fun buildLinkAction(message: Message): ActionResult {
        val link = message.link ?: ""
        return if (message.isExternalBrowser) {
            ActionResult.OpenExternalWeb(WebData(link))
        } else {
            ActionResult.OpenH2WebView(WebData(link))
        }
    }

    private fun buildDestinationAction(message: Message): ActionResult? {
        val destination = message.destination
        val link = message.link ?: ""

        // A non-empty destination wins over all link handling: for example, destination
        // premium_join with an empty link gives ExecutePromotion and logs the upgrade tap.
        if (destination.isNotEmpty()) {
            val result = if (link.isEmpty()) {
                ActionResult.ExecutePromotion(message)
            } else {
                ActionResult.ExecuteH2Protocol(link)
            }
            if (destination == "premium_join") {
                "tap_message_upgrade".logEvent()
            }
            return result
        }

        if (link.isNotEmpty()) {
            // Only a raw message flagged for the external browser skips the protocol path; any
            // other attribute with a link becomes ExecuteH2Protocol carrying the action's share
            // content, if present.
            val result: ActionResult = if (message.attribute == CommentAttribute.RawMessage && message.isExternalBrowser) {
                ActionResult.OpenExternalWeb(WebData(link))
            } else {
                val shareContent = message.action?.data?.shareContent
                val protocolResult = ActionResult.ExecuteH2Protocol(link, shareContent)
                handleLinkUpgrade(link)
                protocolResult
            }
            return result
        }

        // Neither a destination nor a link means there is nothing to run.
        return null
    }

    // Logs the upgrade tap when the link is a deep link to the premium join page.
    private fun handleLinkUpgrade(linkUrl: String) {
        val uri = Uri.parse(linkUrl)
        val isDeepLink = DeepLinkRouter.isH2Scheme(uri)
        // A link without a host resolves the empty string, so it can only count as premium_join if
        // the route table maps the empty host to it.
        val host = uri.host ?: ""
        val isPremiumJoin = NavigationRoutes.resolveRoute(host) == "premium_join"

        if (isDeepLink && isPremiumJoin) {
            "tap_message_upgrade".logEvent()
        }
    }
}
