/*
 * Updates an existing custom medicine in place by sending method code 2 to the v4 path that ends
 * in the medicine's uid. The body repeats the create fields and adds the preference flag and an
 * activity status. The reply's "data" object is returned as the updated entity.
 */
package medicine.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.entity.CustomMedicineEntity
import http.ContentType
import org.json.JSONObject
import app.status.ActivityStatus

class UpdateCustomMedicine constructor(
    private val customMedicine: Medicine.Custom
) : H2Api<UpdateCustomMedicine, CustomMedicineEntity?>() {
    override fun getHttpMethod(): Int {
        return 2
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getRequestBody(): String {
        val jsonBody = JSONObject()
        jsonBody.put("name", customMedicine.name)
        jsonBody.put("unit", customMedicine.unitType.value)
        jsonBody.put("custom_unit", customMedicine.customUnit)
        jsonBody.put("medicine_type", customMedicine.customCategory.value)
        jsonBody.put("is_preference", customMedicine.isPreference)
        // The boolean active flag is turned into an ActivityStatus and sent by its value, not as
        // true or false.
        jsonBody.put("status", ActivityStatus.fromActive(customMedicine.isActive).value)

        return jsonBody.toString()
    }

    override fun parseResult(gson: Gson, result: String): CustomMedicineEntity? {
        return gson.fromJson(result, Response::class.java)?.entity
    }

    protected override fun getApiUrl(): String {
        return "$baseUrl/v4/custom_medicines/${customMedicine.uid}"
    }

    private class Response {
        @SerializedName("data")
        var entity: CustomMedicineEntity? = null
    }
}
