/*
 * Fetches the partner list from the v2 endpoint and returns the PartnersEntity under the
 * response's data key, or null when that key is absent. Unlike the delete and QR code calls, it
 * sends no request body of its own.
 */
package com.h2.partner.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.partner.model.entity.PartnersEntity
import http.ContentType

class PartnerListApi(): H2Api<PartnerListApi, PartnersEntity>() {

	private inner class PartnerListApiEntity {
		@SerializedName("data")
		var data: PartnersEntity? = null
			private set
	}

	override fun parseResult(gson: Gson, result: String): PartnersEntity? {
		return gson.fromJson(result, PartnerListApiEntity::class.java).data
	}

	override fun getApiUrl(): String {
		return getBaseUrl() + "/v2/partner/list"
	}

	override fun getContentType(): ContentType {
		return ContentType.JSON
	}

	override fun getHttpMethod(): Int {
		return 0
	}
}
