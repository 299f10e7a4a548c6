/*
 * Removes one prescription by sending method code 3 to the prescription path plus its id. The
 * server's response text is handed back unchanged.
 */
package medicine.request

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType

class DeletePrescription constructor(
    private val id: Long
) : H2Api<DeletePrescription, String>() {
    override fun getHttpMethod(): Int {
        return 3
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }

    protected override fun getApiUrl(): String {
        return "$baseUrl/prescription/$id"
    }
}
