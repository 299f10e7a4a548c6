/*
 * Deletes one partner by sending its kind and id as JSON, and hands back the raw response text
 * without parsing it.
 */
package com.h2.partner.model.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import com.h2.partner.model.data.Partner
import http.ContentType
import org.json.JSONObject

class PartnerDeleteApi(private val partner: Partner): H2Api<PartnerDeleteApi, String>() {

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }

    override fun getApiUrl(): String {
        return getBaseUrl() + "/partner/delete"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        val data = JSONObject().apply {
            // Any Partner that is not a Clinic is sent as friend, so a new Partner subtype would
            // also be labelled friend.
            put("type", if (partner is Partner.Clinic) "clinic" else "friend")
            put("id", partner.partnerId)
        }
        return data.toString()
    }
}
