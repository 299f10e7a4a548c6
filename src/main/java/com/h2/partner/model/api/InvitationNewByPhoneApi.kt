/*
 * Overrides only the request body of InvitationNewApi, sending the invitee's phone number as a
 * single JSON field.
 */
package com.h2.partner.model.api

import org.json.JSONObject

class InvitationNewByPhoneApi(private val phone: String): InvitationNewApi() {

    override fun getRequestBody(): String {
        val data = JSONObject().apply {
            put("invitee_phone", phone)
        }
        return data.toString()
    }

}
