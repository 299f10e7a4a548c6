/*
 * Lists the feedback kinds, which Gson reads and writes by the string in each @SerializedName
 * annotation rather than by the constant's Kotlin name.
 */
package com.h2.api.common.data.emuns

import com.google.gson.annotations.SerializedName

enum class FeedbackType {
    @SerializedName("garvalio_verification_result") TYPE_GARVALIO_VERIFICATION_RESULT,
    @SerializedName("peer_food_photo") TYPE_PEER_FOOD_PHOTO,
    @SerializedName("peer_quit_reason") TYPE_PEER_QUIT_REASON,
    /**
     * The constant name and the wire string differ here, so only the annotation decides the JSON
     * value.
     */
    @SerializedName("report_abuse_profile") TYPE_PEER_ABUSE_PROFILE,
    @SerializedName("report_abuse_comment") TYPE_PEER_ABUSE_COMMENT,
    @SerializedName("agreement_term_of_service") AGREEMENT_TERM_OF_SERVICE,
    @SerializedName("rooted_device") ROOTED_DEVICE
}
