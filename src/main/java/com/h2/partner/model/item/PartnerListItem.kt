/*
 * Defines the sealed set of rows a partner list can show: peer, promotion, invitation, partner and
 * empty-list rows. Partner rows implement Comparable, so a list of them can be sorted into display
 * order through compareTo.
 */
package com.h2.partner.model.item

import com.h2.partner.model.data.Partner

sealed interface PartnerListItem {
    data class PeerItem(
        val isShowBadge: Boolean,
        val isPeerEnabled: Boolean,
        val isPeerNewNotification: Boolean
    ) : PartnerListItem

    data class PromotionItem(
        val name: String,
        val iconUrl: String,
        val linkUrl: String,
        val hasWelterexPartner: Boolean,
        val isUnread: Boolean,
    ) : PartnerListItem

    data class InvitationItem(
        val inviteCode: String,
        val inviter: Partner.Friend
    ) : PartnerListItem

    data class PartnerItem(
        val partner: Partner,
        val isLatestMessageFromSelf: Boolean,
        val hasWelterexPartner: Boolean,
        val isSupport: Boolean = true
    ) : PartnerListItem,
        Comparable<PartnerItem> {

        /**
         * Clinics with a pending subscription come first, then partners by newest message,
         * then partners without messages, with the partner id as tie-breaker.
         */
        override fun compareTo(other: PartnerItem): Int {

            // A clinic counts as pending only when it has not joined and has a pending
            // subscription; any non-clinic partner yields false.
            val isThisPendingSubscriptionClinic =
                (partner as? Partner.Clinic)?.let { it.joinedAt == null && it.pendingSubscription != null } == true
            val isOtherPendingSubscriptionClinic =
                (other.partner as? Partner.Clinic)?.let { it.joinedAt == null && it.pendingSubscription != null } == true
            // Two pending clinics are ordered by partner id alone, ascending, without looking at
            // messages.
            if (isThisPendingSubscriptionClinic && isOtherPendingSubscriptionClinic) {
                val clinicId = (partner as Partner.Clinic).partnerId
                val otherClinicId = (other.partner as Partner.Clinic).partnerId
                return if (clinicId < otherClinicId) {
                    -1
                } else if (clinicId == otherClinicId) {
                    0
                } else {
                    1
                }
            }
            if (isThisPendingSubscriptionClinic) {
                return -1
            } else if (isOtherPendingSubscriptionClinic) {
                return 1
            } else {
                // Dates are compared only when both latest messages have a createdAt; if both have
                // a message but either createdAt is null, the id comparison below decides.
                return if (partner.latestMessage?.createdAt != null && (other.partner.latestMessage?.createdAt != null)) {
                    // Arguments are swapped so newer sorts first: this at 10 and other at 5 gives
                    // 5 compared to 10, a negative result, so this comes first.
                    other.partner.latestMessage!!.createdAt!!.compareTo(partner.latestMessage!!.createdAt)
                } else if (partner.latestMessage == null && other.partner.latestMessage != null) {
                    1
                } else if (partner.latestMessage != null && other.partner.latestMessage == null) {
                    -1
                } else if (partner.partnerId < other.partner.partnerId) {
                    -1
                } else if (partner.partnerId == other.partner.partnerId) {
                    // Equal ids give 0, so sorting treats such items as equal even when their
                    // other fields differ.
                    0
                } else {
                    1
                }
            }
        }
    }

    data object NoPartnerItem : PartnerListItem
}
