/*
 * Builds the app-side form of a partner-list response: three peer flags, one merged list of clinic
 * and friend partners, invitations, and promotions. The constructor walks the PartnerListEntity
 * once and converts each entity through a private factory method. It sorts the merged partners by
 * id only after both clinics and friends have been added. Invitation inviters become Partner
 * objects through a third factory. Getters return the live lists, and setters replace them without
 * sorting, so a caller that sets a list is responsible for its order.
 */
package com.h2.partner.data.model;

import bo.a_2;

import com.h2.model.db.Invitation;
import com.h2.model.db.Partner;
import com.h2.partner.data.entity.ClinicEntity;
import com.h2.partner.data.entity.ExtraLinkEntity;
import com.h2.partner.data.entity.FriendEntity;
import com.h2.partner.data.entity.InvitationEntity;
import com.h2.partner.data.entity.PartnerListEntity;
import com.h2.partner.data.entity.PeerEntity;
import com.h2.partner.data.entity.PromotionEntity;

import i10.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Represents a collection of Partner related data.
 */
@SuppressWarnings("PMD")
public class PartnerInfo {

    /**
     * A switch representing if there is any notification needs to be shown.
     */
    private boolean newNotification = false;
    /**
     * A switch representing if there is any update needs to be shown.
     */
    private boolean newUpdated = false;
    /**
     * A switch representing if there is any recommendation needs to be shown.
     */
    private boolean newRecommendation = false;
    /**
     * Clinics and friends share this list; after the entity constructor runs it is in ascending
     * partner-id order.
     */
    private List<Partner> clinicAndFriendList = new ArrayList<>();
    private List<Invitation> invitationList = new ArrayList<>();
    /**
     * Holds the a_2 objects built by createPromotion, one per kept promotion entity.
     */
    private List<a_2> promotionList = new ArrayList<>();

    /**
     * Empty instance: all three flags are false and all three lists are empty but non-null.
     */
    public PartnerInfo() {

    }

    /**
     * Constructor for PartnerInfo.
     *
     * @param partnerListEntity {@link PartnerListEntity}
     */
    public PartnerInfo(PartnerListEntity partnerListEntity) {

        // A missing peer block leaves all three flags at false.
        PeerEntity peer = partnerListEntity.peer;
        if (peer != null) {
            this.newNotification =
                peer.isNewNotification;
            this.newUpdated =
                peer.isNewUpdated;
            this.newRecommendation =
                peer.isNewRecommendation;
        }

        // Clinics are added before friends. The sort is stable, so this order survives only among
        // partners that share an id.
        if (d.g(partnerListEntity.clinics)) {
            for (ClinicEntity clinicEntity : partnerListEntity.clinics) {
                this.clinicAndFriendList.add(createPartner(clinicEntity));
            }
        }

        if (d.g(partnerListEntity.friends)) {
            for (FriendEntity friendEntity : partnerListEntity.friends) {
                this.clinicAndFriendList.add(createPartner(friendEntity));
            }
        }

        // Sorting runs once, here, after both sources are merged; nothing later keeps the order if
        // the list is edited.
        sortPartners(this.clinicAndFriendList);

        if (d.g(partnerListEntity.invitations)) {
            for (InvitationEntity invitationEntity : partnerListEntity.invitations) {
                this.invitationList.add(createInvitation(invitationEntity));
            }
        }

        // A promotion entity is added only when createPromotion returns a non-null object.
        if (d.g(partnerListEntity.promotions)) {
            for (PromotionEntity promotionEntity : partnerListEntity.promotions) {
                a_2 promotion = createPromotion(promotionEntity);
                if (promotion != null) {
                    this.promotionList.add(promotion);
                }
            }
        }
    }

    /**
     * Maps a clinic record. The category string becomes the partner type unchanged, and extra
     * links are set only when the entity has a list of them.
     */
    private Partner createPartner(ClinicEntity clinicEntity) {
        Partner partner = new Partner();
        partner.setPictureUrl(clinicEntity.picture);
        List<ExtraLinkEntity> extraLinks = clinicEntity.extraLinks;
        if (extraLinks != null) {
            List<ExtraLinkModel> extraLinkModels = new ArrayList<>();

            for (ExtraLinkEntity entity : extraLinks) {
                extraLinkModels.add(new ExtraLinkModel(entity));
            }
            partner.setExtraLinks(extraLinkModels);
        }
        partner.setPartnerId(clinicEntity.id);
        partner.setType(clinicEntity.category);
        partner.setIsOldUser(clinicEntity.isOldUser);
        partner.setName(clinicEntity.name);
        partner.setIsPaymentRequired(clinicEntity.paymentRequired);
        // The raw map goes through generateUploadPhotoData, which may return null instead of a
        // button.
        partner.setUploadPhotoButton(generateUploadPhotoData(clinicEntity.uploadPhotoButton));
        partner.setIsAllowDelete(clinicEntity.isAllowDelete);
        partner.setIsHideInputBar(clinicEntity.isHideInputBar);
        partner.setBelongs(clinicEntity.belongs);
        return partner;
    }

    /**
     * Friends get the fixed Friend type key. Clinic-only settings such as payment, delete and
     * upload-photo are not set here.
     */
    private Partner createPartner(FriendEntity friendEntity) {
        Partner partner = new Partner();
        partner.setType(Partner.Type.Friend.getKey());
        partner.setPictureUrl(friendEntity.picture);
        partner.setFirstName(friendEntity.firstName);
        partner.setLastName(friendEntity.lastName);
        partner.setGender(friendEntity.gender);
        partner.setIdentify(friendEntity.identify);
        partner.setNickname(friendEntity.nickname);
        partner.setPartnerId(friendEntity.id);
        return partner;
    }

    /**
     * The inviter's email is not copied, and no partner type is set.
     */
    private Partner createPartner(InvitationEntity.Inviter inviter) {
        Partner partner = new Partner();
        partner.setPictureUrl(inviter.picture);
        partner.setFirstName(inviter.firstName);
        partner.setLastName(inviter.lastName);
        partner.setIdentify(inviter.identify);
        partner.setGender(inviter.gender);
        partner.setNickname(inviter.nickname);
        partner.setPartnerId(inviter.id);
        return partner;
    }

    /**
     * The status text is mapped through Invitation.Status.fromValue. The inviter is converted only
     * when present, otherwise the Invitation is left without one.
     */
    private Invitation createInvitation(InvitationEntity invitationEntity) {
        Invitation invitation = new Invitation();
        invitation.setStatus(Invitation.Status.fromValue(invitationEntity.status));
        invitation.setInviteePhone(invitationEntity.inviteePhone);
        if (invitationEntity.inviter != null) {
            invitation.setInviter(createPartner(invitationEntity.inviter));
        }
        invitation.setCreatedAt(invitationEntity.createdAt);
        invitation.setInviteCode(invitationEntity.inviteCode);
        invitation.setInviterEmail(invitationEntity.inviteeEmail);
        invitation.setInvitationId(invitationEntity.id);

        return invitation;
    }

    /**
     * Copies highlight (passed to both j and q), highlight time, link, name, icon and redirect URL
     * from the entity into a new a_2.
     */
    private a_2 createPromotion(PromotionEntity entity) {
        a_2 promotion = new a_2();
        promotion.j(entity.getHighlight());
        promotion.q(entity.getHighlight());
        promotion.k(entity.getHighlightTime());
        promotion.n(entity.getLinkUrl());
        promotion.o(entity.getName());
        promotion.l(entity.getIcon());
        promotion.p(entity.getRedirectUrl());
        return promotion;
    }

    /**
     * Returns true if there is any notification needs to be shown.
     *
     * @return true if there is any notification, otherwise false
     */
    public boolean isNewNotification() {
        return newNotification;
    }

    /**
     * Returns true if there is any update needs to be shown.
     *
     * @return true if there is any update, otherwise false
     */
    public boolean isNewUpdated() {
        return newUpdated;
    }

    /**
     * Returns true if there is any recommendation needs to be shown.
     *
     * @return true if there is any recommendation, otherwise false
     */
    public boolean isNewRecommendation() {
        return newRecommendation;
    }

    /**
     * Returns a list of {@link Partner}
     *
     * @return A list of {@link Partner}
     */
    public List<Partner> getClinicAndFriendList() {
        // Returns the live list, not a copy, so caller edits change this object.
        return clinicAndFriendList;
    }

    /**
     * Replaces the list as given, without sorting it.
     */
    public void setClinicAndFriendList(List<Partner> clinicAndFriendList) {
        this.clinicAndFriendList = clinicAndFriendList;
    }

    /**
     * Returns a list of {@link Invitation}
     *
     * @return A list of {@link Invitation}
     */
    public List<Invitation> getInvitationList() {
        return invitationList;
    }

    /**
     * Replaces the list as given; the caller's reference is stored.
     */
    public void setInvitationList(List<Invitation> invitationList) {
        this.invitationList = invitationList;
    }

    public List<a_2> getPromotionList() {
        return promotionList;
    }

    /**
     * Replaces the list as given; the caller's reference is stored.
     */
    public void setPromotionList(List<a_2> promotionList) {
        this.promotionList = promotionList;
    }

    /**
     * Returns null when the d.e check on the map passes; otherwise it wraps the map in an
     * UploadPhotoButton.
     */
    private UploadPhotoButton generateUploadPhotoData(HashMap<String, Object> data) {
        if (d.e(data)) {
            return null;
        }
        return new UploadPhotoButton(data);
    }

    /**
     * Sorts in place by ascending partner id, because the comparator negates rhs.compareTo(lhs).
     * For ids 7 and 3, compare(7, 3) is -(3.compareTo(7)) = -(-1) = 1, so 7 goes after 3. The d.d
     * check can skip the sort. Every partner here needs a non-null id, since compareTo is called
     * on it.
     */
    private void sortPartners(List<Partner> partners) {
        if (d.d(partners)) {
            return;
        }

        Collections.sort(partners, new Comparator<Partner>() {
            @Override
            public int compare(
                Partner lhs,
                Partner rhs) {
                return rhs.getPartnerId().compareTo(lhs.getPartnerId()) * -1;
            }
        });
    }
}
