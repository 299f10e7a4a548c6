/*
 * Requests the statement for one invite code and returns the StatementEntity found under the
 * response's data key. Content type and HTTP method are not overridden here, so they come from
 * BaseInvitationApi.
 */
package com.h2.partner.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.partner.model.entity.StatementEntity
import org.json.JSONObject

class InvitationStatementApi(private val inviteCode: String): BaseInvitationApi<InvitationStatementApi, StatementEntity>() {

	private inner class InvitationStatementApiEntity {
		@SerializedName("data")
		var data: StatementEntity? = null
			private set
	}

	override fun parseResult(gson: Gson, result: String): StatementEntity? {
		// Gson fills data through reflection despite the private setter; a missing or JSON-null
		// data key gives null.
		return gson.fromJson(result, InvitationStatementApiEntity::class.java).data
	}

	override fun getApiUrl(): String {
		return getBaseUrl() + "/invitation/statement"
	}

	override fun getRequestBody(): String {
		val data = JSONObject().apply {
			put("invite_code", inviteCode)
		}
		return data.toString()
	}
}
