/*
 * Builds the new-invitation request body that names the invitee by email address.
 */
package com.h2.partner.model.api

import org.json.JSONObject

class InvitationNewByEmailApi(private val email: String): InvitationNewApi() {

	override fun getRequestBody(): String {
		val data = JSONObject().apply {
			put("invitee_email", email)
		}
		return data.toString()
	}

}
