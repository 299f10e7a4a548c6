/*
 * Fetches the activation consent for one clinic and unwraps it from the response's data field. It
 * extends the subscription base API, so baseUrl and request handling come from there.
 */
package com.h2.partner.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.partner.model.entity.ClinicConsentEntity
import com.h2.subscription.model.api.SubscriptionBaseApi

class GetClinicConsentApi(private val clinicId: Long) : SubscriptionBaseApi<GetClinicConsentApi, ClinicConsentEntity>() {

    /**
     * Wrapper matching the response envelope; only the data field is read.
     */
    private inner class GetClinicConsentApiEntity(@field:SerializedName("data") val data: ClinicConsentEntity? = null)

    override fun parseResult(gson: Gson, result: String): ClinicConsentEntity? {
        val getClinicConsentApiEntity = gson.fromJson(result, GetClinicConsentApiEntity::class.java)
        /**
         * A null parse result or a missing data field yields null.
         */
        return getClinicConsentApiEntity?.data
    }

    override fun getApiUrl(): String {
        // For clinicId 42, the path /v1/clinics/42/consent?type=activation is appended to baseUrl.
        return baseUrl + "/v1/clinics/" + clinicId + "/consent?type=activation"
    }

    override fun getHttpMethod(): Int {
        return 0
    }
}
