/*
 * Holds the app-side error codes for invitation and one-time code failures. Each value equals the
 * server return code that BaseInvitationApi maps to it, so the two lists must be kept in step.
 */
package com.h2.partner.model.api

object InvitationApiErrorCode {

    const val ALREADY_JOINED_CLINIC = -109
    const val ALREADY_JOINED_AFFILIATE = -110
    const val LIBRE_NOT_CONNECTED = -142

    /**
     * The one-time code errors use values from -175 to -185. Code -183 has no constant here and
     * falls to the H2Api default mapping.
     */
    const val ONE_TIME_CODE_MISSING_ID_INFO = -184
    const val ONE_TIME_CODE_EXPIRED = -185

    const val ONE_TIME_CODE_INVALID = -175
    const val ONE_TIME_CODE_USED = -176
    const val ONE_TIME_CODE_NOT_NEW_USERS = -177
    const val ONE_TIME_CODE_NOT_ELIGIBLE_USED_CODE_BEFORE = -178
    const val ONE_TIME_CODE_CLINIC_INACTIVE = -179
    const val ONE_TIME_CODE_SERVICE_PLAN_INACTIVE = -180
    const val ONE_TIME_CODE_SERVICE_PLAN_CANNOT_REACTIVATE = -181
    const val ONE_TIME_CODE_REACTIVATE_BEFORE_PLAN_ENDS = -182

    // Input invite code
    const val INVITE_CODE_INVALID = -105
    const val INVITE_CODE_TAKEN = -106

    const val INVITATION_ALREADY_FRIEND = -103
    const val INVITATION_CANNOT_INVITE_SELF = -104
}
