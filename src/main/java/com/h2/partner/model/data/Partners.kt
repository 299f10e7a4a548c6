/*
 * Turns a possibly null PartnersEntity into a Partners snapshot of clinics, friends, invitations,
 * promotions and peer flags. Each nested type has a constructor that maps its entity field by
 * field, replacing nulls with empty strings, false, -1 or empty lists. Promotion and Peer can also
 * be built from a PromotionRecord or a User.
 */
package com.h2.partner.model.data

import com.h2.core.database.records.partner.PromotionRecord
import com.h2.models.user.User
import com.h2.partner.model.annotation.InvitationStatus
import com.h2.partner.model.entity.PartnersEntity

data class Partners(
        val clinicList: List<Partner.Clinic>,
        val friendList: List<Partner.Friend>,
        val invitationList: List<Invitation>,
        val promotionList: List<Promotion>,
        val peer: Peer
) {
    /**
     * A null entity yields four empty lists and a Peer with all flags false; each list element
     * goes through the matching nested constructor.
     */
    constructor(entity: PartnersEntity?) : this(
            clinicList = entity?.clinics
                    ?.map { Partner.Clinic(it) } ?: emptyList(),

            friendList = entity?.friends
                    ?.map { Partner.Friend(it) } ?: emptyList(),

            invitationList = entity?.invitations
                    ?.map { Invitation(it) } ?: emptyList(),

            promotionList = entity?.promotions
                    ?.map { Promotion(it) } ?: emptyList(),

            peer = Peer(entity?.peer)
    )

    /**
     * Any clinic whose isH2Clinic is false returns false at once; otherwise only friends and
     * invitations decide, so two clinics both with isH2Clinic true, no friends and no invitations
     * gives true.
     */
    fun isNoPartner(): Boolean {
        if (clinicList.any { !it.isH2Clinic }) return false
        return friendList.isEmpty() && invitationList.isEmpty()
    }

    data class Peer(
            val isNewNotification: Boolean = false,
            val isNewUpdated: Boolean = false,
            val isNewRecommendation: Boolean = false
    ) {
        constructor(entity: PartnersEntity.PeerEntity?) : this(
                isNewNotification = entity?.newNotification ?: false,
                isNewUpdated = entity?.newUpdated ?: false,
                isNewRecommendation = entity?.newRecommendation ?: false
        )

        /**
         * A null user also gives all three flags false.
         */
        constructor(user: User?) : this(
                isNewNotification = user?.isNewPeerNotifications ?: false,
                isNewUpdated = user?.isNewPeerUpdated ?: false,
                isNewRecommendation = user?.isNewPeerRecommendations ?: false
        )
    }

    data class Promotion(
            val name: String,
            val iconUrl: String,
            val highlightTime: String = "",
            val linkUrl: String = "",
            val redirectUrl: String = "",
            var isUnread: Boolean = false
    ) {
        /**
         * The entity's highlight flag becomes isUnread, the one mutable field.
         */
        constructor(entity: PartnersEntity.PromotionEntity?) : this(
                name = entity?.name ?: "",
                iconUrl = entity?.icon ?: "",
                highlightTime = entity?.highlightTime ?: "",
                linkUrl = entity?.linkUrl ?: "",
                redirectUrl = entity?.redirect ?: "",
                isUnread = entity?.highlight ?: false
        )

        constructor(record: PromotionRecord) : this(
                name = record.name ?: "",
                iconUrl = record.iconUrl ?: "",
                highlightTime = record.highlightTime ?: "",
                linkUrl = record.linkUrl ?: "",
                redirectUrl = record.redirectUrl ?: "",
                isUnread = record.isUnread
        )
    }

    data class Invitation(
            val invitationId: Long,
            val status: String,
            val inviter: Partner.Friend? = null,
            val inviteCode: String = ""
    ) {
        /**
         * A null entity gives invitationId -1 and an empty inviteCode; inviter stays null unless
         * the entity carries one.
         */
        constructor(entity: PartnersEntity.InvitationEntity?) : this(
                invitationId = entity?.id ?: -1,
                status = InvitationStatus.valueOf(entity?.status),
                inviter = entity?.inviter?.let { Partner.Friend(it) },
                inviteCode = entity?.inviteCode ?: ""
        )
    }
}
