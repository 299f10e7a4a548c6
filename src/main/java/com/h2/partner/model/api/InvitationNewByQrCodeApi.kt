/*
 * Names the invitee by QR code identifier, sent under qrcode_identify, the same key QrCodeInfoApi
 * uses.
 */
package com.h2.partner.model.api

import org.json.JSONObject

class InvitationNewByQrCodeApi(private val qrCodeIdentify: String): InvitationNewApi() {

    override fun getRequestBody(): String {
        val data = JSONObject().apply {
            put("qrcode_identify", qrCodeIdentify)
        }
        return data.toString()
    }

}
