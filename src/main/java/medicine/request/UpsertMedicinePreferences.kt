/*
 * Saves medicine preferences in one call. Three id lists, for insulins, oral medicines and custom
 * medicines, are sent as JSON arrays with method code 1 to the v2 upsert path, and the "data"
 * object of the reply is returned.
 */
package medicine.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.medication.model.entity.MedicinesEntity
import http.ContentType
import org.json.JSONArray
import org.json.JSONObject

class UpsertMedicinePreferences(
    private val insulinIds: List<Long>,
    private val oralIds: List<Long>,
    private val customIds: List<Long>
) : H2Api<UpsertMedicinePreferences, MedicinesEntity?>() {
    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getRequestBody(): String {
        val jsonBody = JSONObject()
        // Each list becomes an array even when empty, so an empty list is sent as [] rather than
        // left out. For insulinIds [3, 7] the body holds "insulins":[3,7].
        jsonBody.put("insulins", JSONArray(insulinIds))
        jsonBody.put("oral_medicines", JSONArray(oralIds))
        jsonBody.put("custom_medicines", JSONArray(customIds))

        return jsonBody.toString()
    }

    override fun parseResult(gson: Gson, result: String): MedicinesEntity? {
        return gson.fromJson(result, Response::class.java)?.entity
    }

    protected override fun getApiUrl(): String {
        return "$baseUrl/v2/medicine/preference/upsert"
    }

    private inner class Response {
        @SerializedName("data")
        var entity: MedicinesEntity? = null
    }
}
