/*
 * Shared base for the invitation endpoints. It sends JSON, uses HTTP method code 1, and translates
 * negative server return codes into InvitationApiErrorCode constants. Subclasses supply the URL,
 * request body and result parsing, and they inherit the error mapping. Supporting a new server
 * code needs an entry both here and in InvitationApiErrorCode.
 */
package com.h2.partner.model.api

import com.h2.core.network.base.H2Api
import http.ContentType

abstract class BaseInvitationApi<SubClass, T> : H2Api<BaseInvitationApi<SubClass, T>, T>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    /**
     * Each listed server code maps to the constant with the same numeric value, so -176 becomes
     * ONE_TIME_CODE_USED (-176). An unlisted code, such as -200, goes to the H2Api default
     * mapping.
     */
    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        return when (returnCode) {
            -185 -> InvitationApiErrorCode.ONE_TIME_CODE_EXPIRED
            -184 -> InvitationApiErrorCode.ONE_TIME_CODE_MISSING_ID_INFO
            -142 -> InvitationApiErrorCode.LIBRE_NOT_CONNECTED
            -110 -> InvitationApiErrorCode.ALREADY_JOINED_AFFILIATE
            -109 -> InvitationApiErrorCode.ALREADY_JOINED_CLINIC
            -182 -> InvitationApiErrorCode.ONE_TIME_CODE_REACTIVATE_BEFORE_PLAN_ENDS
            -181 -> InvitationApiErrorCode.ONE_TIME_CODE_SERVICE_PLAN_CANNOT_REACTIVATE
            -180 -> InvitationApiErrorCode.ONE_TIME_CODE_SERVICE_PLAN_INACTIVE
            -179 -> InvitationApiErrorCode.ONE_TIME_CODE_CLINIC_INACTIVE
            -178 -> InvitationApiErrorCode.ONE_TIME_CODE_NOT_ELIGIBLE_USED_CODE_BEFORE
            -177 -> InvitationApiErrorCode.ONE_TIME_CODE_NOT_NEW_USERS
            -176 -> InvitationApiErrorCode.ONE_TIME_CODE_USED
            -175 -> InvitationApiErrorCode.ONE_TIME_CODE_INVALID
            -106 -> InvitationApiErrorCode.INVITE_CODE_TAKEN
            -105 -> InvitationApiErrorCode.INVITE_CODE_INVALID
            -104 -> InvitationApiErrorCode.INVITATION_CANNOT_INVITE_SELF
            -103 -> InvitationApiErrorCode.INVITATION_ALREADY_FRIEND
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    /**
     * Every subclass in this package keeps this method code unchanged.
     */
    override fun getHttpMethod(): Int {
        return 1
    }
}
