/*
 * Sends an invite code together with a status, reusing InvitationApi's URL and response parsing.
 */
package com.h2.partner.model.api

import org.json.JSONObject

class InvitationByStatusApi(
    private val inviteCode: String,
    private val status: String
) : InvitationApi(inviteCode) {
    override fun getRequestBody(): String = JSONObject().apply {
        put("invite_code", inviteCode)
        put("status", status)
    }.toString()
}
