/*
 * Names the invitee by peer identifier; this class overrides only the request body of
 * InvitationNewApi.
 */
package com.h2.partner.model.api

import org.json.JSONObject

class InvitationNewByPeerApi(private val peerIdentify: String): InvitationNewApi() {

	override fun getRequestBody(): String {
		val data = JSONObject().apply {
			put("peer_identify", peerIdentify)
		}
		return data.toString()
	}

}
