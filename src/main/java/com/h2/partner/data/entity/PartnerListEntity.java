/*
 * Gson root of the partner-list response: peer flags plus lists of clinics, friends, invitations
 * and promotions, any of which may be missing. PartnerInfo's constructor consumes the whole
 * object.
 */
package com.h2.partner.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("PMD")
public class PartnerListEntity {

    @SerializedName("peer")
    public PeerEntity peer;

    @SerializedName("clinics")
    public List<ClinicEntity> clinics;

    @SerializedName("friends")
    public List<FriendEntity> friends;

    @SerializedName("invitations")
    public List<InvitationEntity> invitations;

    @SerializedName("promotions")
    public List<PromotionEntity> promotions;
}
