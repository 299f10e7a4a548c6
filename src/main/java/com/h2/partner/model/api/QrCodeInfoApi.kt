/*
 * Looks up details for one QR code identifier. The identifier goes out as JSON under
 * qrcode_identify, and the reply's data object is returned as a QrCodeInfoEntity. It uses the same
 * HTTP method code, 1, as PartnerDeleteApi.
 */
package com.h2.partner.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.partner.model.entity.QrCodeInfoEntity
import http.ContentType
import org.json.JSONObject

class QrCodeInfoApi(private val qrCodeIdentify: String): H2Api<QrCodeInfoApi, QrCodeInfoEntity>() {

	private inner class QrCodeInfoApiEntity {
		@SerializedName("data")
		var data: QrCodeInfoEntity? = null
			private set
	}
	override fun parseResult(gson: Gson, result: String): QrCodeInfoEntity? {
		// Only the data key is read, so other top-level response fields are dropped; a missing
		// data key yields null.
		return gson.fromJson(result, QrCodeInfoApiEntity::class.java).data
	}

	override fun getApiUrl(): String {
		return getBaseUrl() + "/invitation/qrcode_info"
	}

	override fun getContentType(): ContentType {
		return ContentType.JSON
	}

	override fun getHttpMethod(): Int {
		return 1
	}

	override fun getRequestBody(): String {
		val data = JSONObject().apply {
			put("qrcode_identify", qrCodeIdentify)
		}
		return data.toString()
	}
}
