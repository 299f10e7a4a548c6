/*
 * Sends the text read from a prescription QR code as {"content": ...} to the QR code path with
 * method code 1, then parses the "data" object into a prescription entity. Three server return
 * codes are kept as they are, and every other code goes through the base class mapping.
 */
package medicine.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.medication.model.entity.PrescriptionEntity
import http.ContentType
import org.json.JSONObject

class ScanPrescriptionQrCode(
    private val scanContent: String
) : H2Api<ScanPrescriptionQrCode, PrescriptionEntity?>() {

    override fun parseResult(gson: Gson, result: String): PrescriptionEntity? {
        return gson.fromJson(result, Response::class.java).entity
    }

    protected override fun getApiUrl(): String {
        return "$baseUrl/prescription/jp_qr_code"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        val body = JSONObject()
        body.put("content", scanContent)
        return body.toString()
    }

    /**
     * For example, -121 returns -121, while -119 returns whatever the base mapping gives.
     */
    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // These server codes are passed on unchanged
        return when (returnCode) {
            -120 -> -120
            -121 -> -121
            -122 -> -122
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    private class Response {
        @SerializedName("data")
        var entity: PrescriptionEntity? = null
    }
}
