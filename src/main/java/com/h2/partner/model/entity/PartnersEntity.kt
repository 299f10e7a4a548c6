/*
 * Holds the JSON shape of a partners payload as plain Gson-mapped data classes with no behaviour
 * of their own. The outer class groups five optional sections, and each nested class models one
 * kind of entry. FriendEntity is reused as the inviter of an invitation, and SubscriptionEntity
 * serves both the pending and the active subscription of a clinic. Each property carries a
 * default, so Kotlin emits a no-argument constructor and a key missing from the JSON leaves its
 * default in place.
 */
package com.h2.partner.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Root of the payload; any section may be null when its key is absent or null, so callers must
 * treat a null list differently from an empty one only if the server does.
 */
data class PartnersEntity(
    @SerializedName("clinics")
    val clinics: List<ClinicEntity>? = null,
    @SerializedName("peer")
    val peer: PeerEntity? = null,
    @SerializedName("friends")
    val friends: List<FriendEntity>? = null,
    @SerializedName("invitations")
    val invitations: List<InvitationEntity>? = null,
    @SerializedName("promotions")
    val promotions: List<PromotionEntity>? = null
) {
    /**
     * One clinic entry with display data, link list, subscription state and input-bar options;
     * none of its flags are interpreted here.
     */
    data class ClinicEntity(
        @SerializedName("picture")
        val picture: String? = null,
        @SerializedName("extra_links")
        val extraLinks: List<ExtraLinkEntity>? = null,
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("category")
        val category: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("payment_required")
        val paymentRequired: Boolean? = null,
        @SerializedName("upload_photo_button")
        val uploadPhotoButton: UploadPhotoButtonEntity? = null,
        @SerializedName("allow_delete")
        val allowDelete: Boolean? = null,
        @SerializedName("hide_input_bar")
        val hideInputBar: Boolean? = null,
        @SerializedName("belongs")
        val belongs: String? = null,
        @SerializedName("joined_at")
        val joinedAt: String? = null,
        @SerializedName("pending_subscription")
        val pendingSubscription: SubscriptionEntity? = null,
        @SerializedName("active_subscription")
        val activeSubscription: SubscriptionEntity? = null
    ) {
        /**
         * An extra link shown for a clinic, with a flag telling whether to open it outside the
         * app.
         */
        data class ExtraLinkEntity(
            @SerializedName("name")
            val name: String? = null,
            @SerializedName("link_url")
            val linkUrl: String? = null,
            @SerializedName("icon_url")
            val iconUrl: String? = null,
            @SerializedName("is_external_browser")
            val isExternalBrowser: Boolean? = null
        )

        /**
         * Shared by pendingSubscription and activeSubscription, so the two differ only by which
         * clinic field holds them.
         */
        data class SubscriptionEntity(
            @SerializedName("id")
            val id: Long? = null,
            @SerializedName("name")
            val name: String? = null
        )

        /**
         * Hint texts for the photo upload control of a clinic.
         */
        data class UploadPhotoButtonEntity(
            @SerializedName("camera_hint")
            val cameraHint: String? = null,
            @SerializedName("input_bar_hint")
            val inputBarHint: String? = null
        )
    }

    /**
     * A person record, used both for the friends list and as the inviter inside an invitation.
     */
    data class FriendEntity(
        @SerializedName("picture")
        val picture: String? = null,
        @SerializedName("first_name")
        val firstName: String? = null,
        @SerializedName("last_name")
        val lastName: String? = null,
        @SerializedName("gender")
        val gender: String? = null,
        @SerializedName("identify")
        val identify: String? = null,
        @SerializedName("nickname")
        val nickname: String? = null,
        @SerializedName("id")
        val id: Long? = null
    )

    /**
     * An invitation together with its inviter and invite code; status is kept as raw text.
     */
    data class InvitationEntity(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("inviter")
        val inviter: FriendEntity? = null,
        @SerializedName("invite_code")
        val inviteCode: String? = null
    )

    /**
     * Three indicators for new peer content, each null when the server omits it.
     */
    data class PeerEntity(
        @SerializedName("new_notification")
        val newNotification: Boolean? = null,
        @SerializedName("new_updated")
        val newUpdated: Boolean? = null,
        @SerializedName("new_recommendation")
        val newRecommendation: Boolean? = null
    )

    /**
     * A promotion entry; highlight falls back to false only when the key is absent, since an
     * explicit JSON null still sets it to null.
     */
    data class PromotionEntity(
        @SerializedName("highlight")
        val highlight: Boolean? = false,
        @SerializedName("highlight_time")
        val highlightTime: String? = null,
        @SerializedName("link_url")
        val linkUrl: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("redirect")
        val redirect: String? = null
    )
}
