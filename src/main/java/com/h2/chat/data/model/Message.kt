/*
 * Models one chat message, built either from a remote MessageEntity or from a local MessageRecord,
 * with -1L and empty strings filling absent ids and text. Each secondary constructor fills the
 * primary fields first and then sets the body properties. The entity path also reworks ObvoNia
 * content through ObvoNiaCache. The message, destination, link and pictureUrl getters fall back to
 * values in action or data and write the result into their backing field. Helper methods decide
 * ownership, partner membership and chart support for an app version.
 */
package com.h2.chat.data.model

import user.account.AccountManager
import com.h2.chat.data.enums.MessageStatus
import com.h2.chat.data.enums.PostBackCategory
import com.h2.chat.model.data.ChartData
import com.h2.chat.model.data.CommentAttribute
import com.h2.chat.model.data.Quote
import com.h2.chat.model.data.ReplyMessage
import com.h2.partner.model.data.Partner
import mapping.ContactKind
import app.format2.formatSkeleton
import chat.entity.MessageEntity
import app.lifecycle.ObvoNiaCache
import app.message.model.MessageRecord
import app.partner4.isClinic
import app.ui.util.VersionComparator
import java.io.Serializable
import java.util.Date

data class Message(

    var recordId: Long = -1L,
    var status: MessageStatus? = null,
    var attribute: CommentAttribute = CommentAttribute.NotSupport(""),
    var content: String = "",
    var receiverId: Long = -1L,
    var type: String? = null,
    var clinicId: Long = -1L,
    var postBack: PostBackCategory? = null,
    val postBacks: List<PostBack> = emptyList(),
    var senderId: Long = -1L,
    val data: MessageData? = null,
    val action: Action? = null,
    var messageId: Long = -1L,
    val moshiCampaignId: Long = -1L,
    var url: String? = null,
    var thumbnail: String? = null,
    var numbers: Int? = null,
    val _dest: String? = null,
    var createdAt: Date? = null,
    val quote: Quote? = null,
    var replyMessage: ReplyMessage? = null,
    var replyToMessageId: Long? = null,

    val chartSchemaVersion: String? = null,
    val chartMinAppVersion: String? = null,
    val chartData: ChartData? = null
) : Serializable {

    /**
     * Maps a remote entity, and a null entity yields the defaults. recordId is always -1L and
     * replyToMessageId always null on this path, so only the record constructor carries them.
     * MessageData and Action are built even when entity is null, and the chart version fields come
     * from the entity's data.
     */
    constructor(entity: MessageEntity?) : this (
        recordId = -1L,
        status = entity?.status,
        attribute = CommentAttribute.valueOf(entity?.attribute),
        content = entity?.content ?: "",
        receiverId = entity?.receiverId ?: -1L,
        type = ContactKind.toKind(entity?.type),
        clinicId = entity?.clinicId ?: -1L,
        postBack = entity?.postBack,
        postBacks = entity?.postBacks?.map { PostBack(it) } ?: emptyList(),
        senderId = entity?.senderId ?: -1L,
        data = MessageData(entity?.data),
        action = Action(entity?.action),
        messageId = entity?.id ?: -1L,
        moshiCampaignId = entity?.moshiCampaignId ?: -1L,
        url = entity?.url,
        thumbnail = entity?.thumbnail,
        numbers = entity?.numbers,
        _dest = entity?.dest,
        createdAt = entity?.createdAt,
        quote = entity?.quote?.let { Quote(it) },
        replyMessage = entity?.replyMessage?.let { ReplyMessage.fromRemoteEntity(it) },
        replyToMessageId = null,
        chartSchemaVersion = entity?.data?.schemaVersion,
        chartMinAppVersion = entity?.data?.minAppVersion?.android,
        chartData = entity?.data?.chartData?.let { ChartData(it) }
    ) {
        // Validity is checked and the raw text is kept in questionnarie before content is replaced
        // by the extracted form content. After that replacement, content no longer holds the raw
        // text, so this order matters.
        if (CommentAttribute.ObvoNia == attribute) {
            isValid = ObvoNiaCache.instance.isValidContent(content)
            questionnarie = content
            content = ObvoNiaCache.instance.extractFormContent(content)
        }
    }

    /**
     * Unlike the entity path, data and chartData pass through unchanged here, and replyToMessageId
     * is kept.
     */
    constructor(record:MessageRecord?) : this(
        recordId = record?.id ?: -1L,
        status = record?.status,
        attribute = CommentAttribute.valueOf(record?.attribute),
        content = record?.content ?: "",
        receiverId = record?.receiverId ?: -1L,
        type = ContactKind.toKind(record?.type),
        clinicId = record?.clinicId ?: -1L,
        postBack = record?.postBack,
        postBacks = record?.postBacks?.map { PostBack(it) } ?: emptyList(),
        senderId = record?.senderId ?: -1L,
        data = record?.data,
        action = Action(record?.action),
        messageId = record?.messageId ?: -1L,
        moshiCampaignId = record?.moshiCampaignId ?: -1L,
        url = record?.url,
        thumbnail = record?.thumbnailUrl,
        numbers = record?.numbers,
        _dest = record?.destination,
        createdAt = record?.createdAt,
        quote = record?.quote?.let { Quote(it) },
        replyMessage = record?.replyMessage?.let { ReplyMessage.fromLocalEntity(it) },
        replyToMessageId = record?.replyToMessageId,
        chartSchemaVersion = record?.chartSchemaVersion,
        chartMinAppVersion = record?.chartMinAppVersion,
        chartData = record?.chartData
    )  {
        // These properties sit outside the primary constructor, so they are copied here. Null
        // strings become empty, while isAnswered and isValid stay null. Being body properties,
        // they are also left out of the data class equals, hashCode, toString and copy.
        attachLocalName = record?.attachLocalName ?: ""
        questionnarie = record?.questionnaire ?: ""
        isAnswered = record?.isAnswered
        isValid = record?.isValid
        message = record?.message ?: ""
        link = record?.link ?: ""
        pictureUrl = record?.pictureUrl ?: ""
        actionData = record?.actionData ?: ""
    }

    /**
     * While the field is empty, each read retries action.message. Once the field is non-empty, it
     * is returned unchanged.
     */
    var message: String = ""
        get() {
            if (field.isEmpty()) {
                field = action?.message ?: ""
            }
            return field
        }

    /**
     * attach file name that presented in local storage
     */
    var attachLocalName: String = ""
    var questionnarie: String = ""
    var actionData: String = ""

    var isValid: Boolean? = null

    var isAnswered: Boolean? = null

    var destination: String = ""
        get() {
            // The getter never reads the stored field, so any value assigned to destination is
            // replaced on the next read. For example, _dest "" with action.dest "x" returns "x".
            return (_dest.takeUnless { it.isNullOrEmpty() } ?: action?.dest).orEmpty().also { field = it }
        }

    /**
     * Is the message of the friend type?
     */
    val isFriend: Boolean
        get() = "friend" == type

    /**
     * Friend messages use the sender as the partner, and all other types use clinicId.
     */
    val partnerId: Long
        get() = if (isFriend) senderId else clinicId

    val date: String
        get() = createdAt?.let { formatSkeleton(it, "date_with_year_and_day") } ?: ""

    var link: String? = ""
        get() {
            // The order is a non-empty stored value, then a non-empty data.linkUrl, then
            // action.data.linkUrl, then "". Only a fallback result is written back, and assigning
            // null stores "".
            return field.takeIf { !it.isNullOrEmpty() } ?: (
                data?.linkUrl.takeIf { !it.isNullOrEmpty() } ?: action?.data?.linkUrl.orEmpty()).also { field = it
                }
        }
        set(value) {
            field = value ?: ""
        }

    var pictureUrl: String? = ""
        get() {
            // A stored non-empty value wins, otherwise data.pictureUrl or "" is cached.
            return field.takeIf { !it.isNullOrEmpty() } ?: data?.pictureUrl.orEmpty().also { field = it }
        }
        set(value) {
            field = value ?: ""
        }

    val isExternalBrowser: Boolean
        get() = action?.data?.isExternalBrowser == true

    val isMediaType: Boolean
        get() = (CommentAttribute.Audio == attribute || CommentAttribute.Photo == attribute)

    val isMine: Boolean
        get() {
            val mId = AccountManager.getInstance().userId
            // Because && binds tighter than ||, a non-friend message with senderId equal to the
            // user counts as mine only when receiverId <= 0. For example, senderId 5 (the user)
            // with receiverId 9 gives false for a clinic message and true for a friend message.
            return if (isFriend) {
                senderId <= 0 || senderId == mId
            } else {
                senderId <= 0 || senderId == mId && receiverId <= 0
            }
        }

    /**
     * Mutates this instance through apply and returns it rather than a new message. It forces the
     * RawMessage attribute, type "clinic" and clinicId 1L.
     */
    fun getClinicMessage(content: String): Message {
        return apply {
            attribute = CommentAttribute.RawMessage
            this.content = content
            type = "clinic"
            clinicId = 1L
        }
    }

    /**
     * Builds on the same in-place clinic setup, so the receiver is changed as well.
     */
    fun getPremiumMessage(content: String, postBack: PostBackCategory): Message {
        return getClinicMessage(content).apply {
            this.postBack = postBack
        }
    }


    /**
     * Returns true if the message belongs to a partner, otherwise false.
     * @param partner A partner.
     */
    fun isMessageBelongToPartner(partner: Partner): Boolean {
        // Clinic partners match on clinicId alone, and other partners match on either sender or
        // receiver.
        if (partner.isClinic) {
            return clinicId == partner.partnerId
        }

        return (senderId == partner.partnerId || receiverId == partner.partnerId)
    }

    /**
     * Checks to see if the content can be supported in the given app version
     */
    fun isSupport(appVersion: String): Boolean {
        if (CommentAttribute.Chart != this.attribute) {
            return true
        }

        // Non-chart messages always pass. A chart fails when chartMinAppVersion is null or empty,
        // or when the versions differ and compareVersions does not return 1. For example, app
        // "3.1" with min "3.1" passes this check, and chartData must still be valid.
        val isEqual = (appVersion == chartMinAppVersion)
        val compareResult = VersionComparator.compareVersions(appVersion, chartMinAppVersion)
        if (chartMinAppVersion.isNullOrEmpty() || (!isEqual && compareResult != 1)) {
            return false
        }

        val isChartSupport = this.chartData?.isValid() == true

        return isChartSupport
    }
}
