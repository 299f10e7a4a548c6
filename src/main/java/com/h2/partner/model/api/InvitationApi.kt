/*
 * Posts an invite code to the v4 invitation endpoint and returns the InvitationEntity from the
 * response's data field. The class is open so that InvitationByStatusApi can reuse its URL and
 * parsing.
 */
package com.h2.partner.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.partner.model.entity.InvitationEntity
import org.json.JSONObject

open class InvitationApi(private val inviteCode: String) : BaseInvitationApi<InvitationApi, InvitationEntity?>() {
    /**
     * Gson envelope type. The data property has a private setter, so only deserialization fills
     * it.
     */
    private inner class InvitationApiEntity {
        @SerializedName("data")
        var data: InvitationEntity? = null
            private set
    }

    override fun parseResult(gson: Gson, result: String): InvitationEntity? {
        val entity = gson.fromJson(result, InvitationApiEntity::class.java)
        return entity.data
    }

    override fun getApiUrl(): String {
        return baseUrl + "/v4/invitation"
    }

    /**
     * The body is a single-field JSON object, such as {"invite_code":"AB12"}, and JSONObject
     * escapes the code.
     */
    override fun getRequestBody(): String {
        val body = JSONObject()
        body.put("invite_code", inviteCode)
        return body.toString()
    }
}
