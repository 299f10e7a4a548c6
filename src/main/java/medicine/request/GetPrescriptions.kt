/*
 * Fetches the prescription list with method code 0 and no request body, reading the "data" array
 * of the reply into prescription entities.
 */
package medicine.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.medication.model.entity.PrescriptionEntity
import http.ContentType

class GetPrescriptions : H2Api<GetPrescriptions, List<PrescriptionEntity>?>() {
    override fun getHttpMethod(): Int {
        return 0
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    /**
     * Gson returns null for an empty reply, and the safe call then yields null rather than an
     * empty list.
     */
    override fun parseResult(gson: Gson, result: String): List<PrescriptionEntity>? {
        return gson.fromJson(result, Response::class.java)?.entity
    }

    protected override fun getApiUrl(): String {
        return "$baseUrl/prescription"
    }

    private class Response {
        @SerializedName("data")
        var entity: List<PrescriptionEntity>? = null
    }
}
