/*
 * Builds the request that creates a user-defined medicine. The body carries the medicine's name,
 * unit, custom unit and category as JSON and is sent with method code 1 to the v4 custom medicines
 * path. The reply's "data" object is read back as the new entity.
 */
package medicine.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.entity.CustomMedicineEntity
import http.ContentType
import org.json.JSONObject

class CreateCustomMedicine constructor(
    private val customMedicine: Medicine.Custom
) : H2Api<CreateCustomMedicine, CustomMedicineEntity?>() {
    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    /**
     * Enum fields are sent by their value. If the custom unit is null, org.json drops the key, so
     * "custom_unit" is left out of the body.
     */
    override fun getRequestBody(): String {
        val jsonBody = JSONObject()
        jsonBody.put("name", customMedicine.name)
        jsonBody.put("unit", customMedicine.unitType.value)
        jsonBody.put("custom_unit", customMedicine.customUnit)
        jsonBody.put("medicine_type", customMedicine.customCategory.value)

        return jsonBody.toString()
    }

    override fun parseResult(gson: Gson, result: String): CustomMedicineEntity? {
        return gson.fromJson(result, Response::class.java)?.entity
    }

    protected override fun getApiUrl(): String {
        return "$baseUrl/v4/custom_medicines"
    }

    private class Response {
        @SerializedName("data")
        var entity: CustomMedicineEntity? = null
    }
}
