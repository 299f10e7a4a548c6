/*
 * Declares local storage for partner data. It has lookups for one partner, clinic or friend by id
 * or by another key, update methods that take lists from the remote side, and one read that
 * returns all partners together with message info.
 */
package com.h2.partner.model.repository.source

import com.h2.partner.model.data.Partner
import com.h2.partner.model.data.Partners

interface PartnerLocalDataSource {

    suspend fun markHighlightPromotionAsRead(linkUrl: String)

    /**
     * Get the user data under [partnerId] and [type]
     * @param partnerId: Id of user
     * @param type: Type of user
     */
    suspend fun getPartner(partnerId: Long, type: String): Partner?

    suspend fun getClinicByBelong(belongs: String): Partner.Clinic?

    suspend fun getClinicById(partnerId: Long): Partner.Clinic?

    suspend fun getFriendByIdentify(identify: String): Partner.Friend?

    suspend fun getFriendById(partnerId: Long): Partner.Friend?

    suspend fun updateProfile(remoteData: Partners.Peer)

    /**
     * Each update method takes a whole list, so implementations receive the full remote list in
     * one call.
     */
    suspend fun updateClinicList(remoteList: List<Partner.Clinic>)

    suspend fun updateFriendList(remoteList: List<Partner.Friend>)

    suspend fun updatePromotionList(remoteList: List<Partners.Promotion>)

    suspend fun updateInvitationList(remoteList: List<Partners.Invitation>)

    suspend fun getPartnersWithMessageInfo(): Partners

}
