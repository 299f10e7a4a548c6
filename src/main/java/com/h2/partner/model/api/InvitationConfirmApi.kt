/*
 * Confirms an invitation by posting to the endpoint carried on the Invitation. The request sends
 * the partner-specific id for the invitation's type plus an identify code. The raw response string
 * is returned without parsing.
 */
package com.h2.partner.model.api

import com.google.gson.Gson
import com.h2.partner.model.annotation.InvitationPartnerType
import com.h2.partner.model.data.Invitation
import org.json.JSONObject
import app.util.TextFormatter

class InvitationConfirmApi(
    private val identifyCode: String,
    private val invitation: Invitation
) :
    BaseInvitationApi<InvitationConfirmApi, String>() {

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }

    override fun getApiUrl(): String {
        // Keep only the part of the endpoint after "api/", if present.
        val endpointIndex = invitation.endpoint.indexOf("api/").takeIf { it > -1 }?.let { it + 4 } ?: 0
        // For the endpoint "api/v2/join", indexOf returns 0 and adding 4 gives 4, so the URL
        // becomes baseUrl + "/v2/join". An endpoint without "api/" is used whole.
        return baseUrl + "/" + invitation.endpoint.substring(endpointIndex)
    }

    override fun getRequestBody(): String = JSONObject().apply {
        // Only the four non-user types add an id field, so USER or any other type sends only
        // identify. Program and one-time code send an empty string when the nested object is null.
        when (invitation.type) {
            InvitationPartnerType.CLINIC -> {
                put("clinic_id", invitation.clinicId)
            }

            InvitationPartnerType.PROGRAM -> {
                put("invite_code", invitation.program?.code.orEmpty())
            }

            InvitationPartnerType.ONE_TIME_CODE -> {
                put("one_time_code", invitation.oneTimeCode?.code.orEmpty())
            }

            InvitationPartnerType.AFFILIATE -> {
                put("affiliate_id", invitation.affiliateId)
            }
        }
        // The identify field is added for every type, after passing through
        // TextFormatter.toHalfWidth.
        put("identify", TextFormatter.toHalfWidth(identifyCode))
    }.toString()
}
