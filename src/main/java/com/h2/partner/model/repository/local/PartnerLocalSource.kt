package com.h2.partner.model.repository.local

import androidx.room.withTransaction
import app.datetime.formatIsoSecondsOffset
import app.datetime.parseIsoSecondsOffset
import app.message.db.MessageDao
import app.partner.dao.InvitationDao
import app.partner.dao.PartnerClinicRecordDao
import app.partner.dao.PartnerFriendDao
import app.partner.dao.PromotionDao
import com.h2.chat.data.model.Message
import com.h2.core.database.records.partner.InvitationRecord
import com.h2.core.database.records.partner.PartnerClinicRecord
import com.h2.core.database.records.partner.PartnerFriendRecord
import com.h2.core.database.records.partner.PromotionRecord
import com.h2.db.H2RoomDb
import com.h2.models.user.enums.GenderType
import com.h2.partner.model.annotation.ClinicCategory
import com.h2.partner.model.data.Partner
import com.h2.partner.model.data.Partners
import com.h2.partner.model.repository.source.PartnerLocalDataSource
import user.account.AccountManager

/**
 * The partners kept on the device: clinics, friends, invitations and promotions in the Room
 * tables, the peer flags on the signed-in user. Each list is replaced as a whole by the one the
 * server sent; a promotion already read keeps its read mark while its highlight stays the same.
 */
class PartnerLocalSource(
    private val clinicDao: PartnerClinicRecordDao,
    private val friendDao: PartnerFriendDao,
    private val invitationDao: InvitationDao,
    private val promotionDao: PromotionDao,
    private val messageDao: MessageDao,
    private val accountManager: AccountManager
) : PartnerLocalDataSource {

    override suspend fun markHighlightPromotionAsRead(linkUrl: String) {
        val record = promotionDao.getUnreadByLink(linkUrl) ?: return
        promotionDao.update(record.copy(isUnread = false))
    }

    override suspend fun getPartner(partnerId: Long, type: String): Partner? =
        if ("friend" == type) getFriendById(partnerId) else getClinicById(partnerId)

    override suspend fun getClinicByBelong(belongs: String): Partner.Clinic? =
        clinicDao.getByBelongs(belongs)?.toClinic()

    override suspend fun getClinicById(partnerId: Long): Partner.Clinic? =
        clinicDao.getByPartnerId(partnerId)?.toClinic()

    override suspend fun getFriendByIdentify(identify: String): Partner.Friend? =
        friendDao.getByIdentify(identify)?.toFriend()

    override suspend fun getFriendById(partnerId: Long): Partner.Friend? =
        friendDao.getByPartnerId(partnerId)?.toFriend()

    override suspend fun updateProfile(remoteData: Partners.Peer) {
        val user = accountManager.getUser() ?: return
        user.isNewPeerNotifications = remoteData.isNewNotification
        user.isNewPeerUpdated = remoteData.isNewUpdated
        user.isNewPeerRecommendations = remoteData.isNewRecommendation
        accountManager.setUser(user)
    }

    override suspend fun updateClinicList(remoteList: List<Partner.Clinic>) = H2RoomDb.getInstance().withTransaction {
        clinicDao.deleteAll()
        remoteList.forEach { clinicDao.insert(it.toRecord()) }
    }

    override suspend fun updateFriendList(remoteList: List<Partner.Friend>) = H2RoomDb.getInstance().withTransaction {
        friendDao.deleteAll()
        remoteList.forEach { friendDao.insert(it.toRecord()) }
    }

    override suspend fun updatePromotionList(remoteList: List<Partners.Promotion>) = H2RoomDb.getInstance().withTransaction {
        val readHighlights = promotionDao.getAll()
            .filter { !it.isUnread }
            .map { it.linkUrl to it.highlightTime }
            .toSet()
        promotionDao.deleteAll()
        remoteList.forEach { promotion ->
            val isRead = (promotion.linkUrl to promotion.highlightTime) in readHighlights
            promotionDao.insert(
                PromotionRecord(
                    name = promotion.name,
                    iconUrl = promotion.iconUrl,
                    linkUrl = promotion.linkUrl,
                    redirectUrl = promotion.redirectUrl,
                    highlightTime = promotion.highlightTime,
                    isUnread = promotion.isUnread && !isRead
                )
            )
        }
    }

    override suspend fun updateInvitationList(remoteList: List<Partners.Invitation>) = H2RoomDb.getInstance().withTransaction {
        invitationDao.deleteAll()
        remoteList.forEach { invitation ->
            invitationDao.insert(
                InvitationRecord(
                    invitationId = invitation.invitationId,
                    status = invitation.status,
                    inviter = invitation.inviter?.let {
                        InvitationRecord.InviterData(
                            partnerId = it.partnerId,
                            firstName = it.firstName,
                            lastName = it.lastName,
                            nickname = it.nickname,
                            pictureUrl = it.pictureUrl,
                            gender = it.gender.value,
                            identify = it.identify,
                            isAllowDelete = it.isAllowDelete,
                            unreadCount = it.unreadCount
                        )
                    },
                    inviteCode = invitation.inviteCode
                )
            )
        }
    }

    override suspend fun getPartnersWithMessageInfo(): Partners {
        val clinics = clinicDao.getAll().map { it.toClinic() }
        val friends = friendDao.getAll().map { it.toFriend() }
        (clinics + friends).forEach { partner ->
            partner.unreadCount = messageDao.getUnreadCount(partner.partnerId).toInt()
            partner.latestMessage = messageDao.getLatestMessage(accountManager.userId, partner)?.let { Message(it) }
        }
        return Partners(
            clinicList = clinics,
            friendList = friends,
            invitationList = invitationDao.getAll().map { it.toInvitation() },
            promotionList = promotionDao.getAll().map { Partners.Promotion(it) },
            peer = Partners.Peer(accountManager.getUser())
        )
    }

    private fun PartnerClinicRecord.toClinic() = Partner.Clinic(
        partnerId = partnerId ?: -1,
        name = name ?: "",
        pictureUrl = pictureUrl ?: "",
        isAllowDelete = isAllowDelete,
        category = ClinicCategory.valueOf(category),
        extraLinkList = extraLinkList?.map {
            Partner.Clinic.ExtraLink(it.name, it.linkUrl, it.iconUrl, it.isExternalBrowser)
        } ?: emptyList(),
        uploadPhotoButton = uploadPhotoButton?.let {
            Partner.Clinic.UploadPhotoButton(it.cameraHint, it.inputBarHint)
        } ?: Partner.Clinic.UploadPhotoButton(),
        isPaymentRequired = isPaymentRequired,
        isHideInputBar = isHideInputBar,
        belongs = belongs,
        joinedAt = joinedAt?.takeIf { it.isNotEmpty() }?.parseIsoSecondsOffset(),
        pendingSubscription = pendingSubscription?.let { Partner.Clinic.Subscription(it.id, it.name) },
        activeSubscription = activeSubscription?.let { Partner.Clinic.Subscription(it.id, it.name) },
    )

    private fun Partner.Clinic.toRecord() = PartnerClinicRecord(
        partnerId = partnerId,
        pictureUrl = pictureUrl,
        category = category,
        name = name,
        extraLinkList = extraLinkList.map {
            PartnerClinicRecord.ExtraLink(it.name, it.linkUrl, it.iconUrl, it.isExternalBrowser)
        },
        uploadPhotoButton = PartnerClinicRecord.UploadPhotoButton(
            uploadPhotoButton.cameraHint,
            uploadPhotoButton.inputBarHint
        ),
        isPaymentRequired = isPaymentRequired,
        isAllowDelete = isAllowDelete,
        isHideInputBar = isHideInputBar,
        belongs = belongs,
        joinedAt = joinedAt?.formatIsoSecondsOffset(),
        pendingSubscription = pendingSubscription?.let { PartnerClinicRecord.Subscription(it.id, it.name) },
        activeSubscription = activeSubscription?.let { PartnerClinicRecord.Subscription(it.id, it.name) },
    )

    private fun PartnerFriendRecord.toFriend() = Partner.Friend(
        partnerId = partnerId ?: -1,
        pictureUrl = pictureUrl ?: "",
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        gender = GenderType.enumValueOf(gender),
        identify = identify ?: "",
        nickname = nickname ?: "",
    )

    private fun Partner.Friend.toRecord() = PartnerFriendRecord(
        partnerId = partnerId,
        pictureUrl = pictureUrl,
        firstName = firstName,
        lastName = lastName,
        gender = gender.value,
        identify = identify,
        nickname = nickname,
    )

    private fun InvitationRecord.toInvitation() = Partners.Invitation(
        invitationId = invitationId ?: -1,
        status = status ?: "",
        inviter = inviter?.let {
            Partner.Friend(
                partnerId = it.partnerId ?: -1,
                pictureUrl = it.pictureUrl ?: "",
                isAllowDelete = it.isAllowDelete ?: true,
                unreadCount = it.unreadCount ?: 0,
                firstName = it.firstName ?: "",
                lastName = it.lastName ?: "",
                gender = GenderType.enumValueOf(it.gender),
                identify = it.identify ?: "",
                nickname = it.nickname ?: "",
            )
        },
        inviteCode = inviteCode ?: ""
    )

    companion object {
        @JvmStatic
        val INSTANCE: PartnerLocalSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val db = H2RoomDb.getInstance()
            PartnerLocalSource(
                db.partnerClinicRecordDao(),
                db.partnerFriendDao(),
                db.invitationDao(),
                db.promotionDao(),
                db.messageDao(),
                AccountManager.getInstance()
            )
        }
    }
}
