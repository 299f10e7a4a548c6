/*
 * Creates a reminder for one medicine. The reminder is wrapped in its entity form and serialized
 * with the app's Gson, then posted under a path built from the medicine type's value and the uid.
 * The reply's "data" object becomes the result.
 */
package medicine.request

import app.files3.GsonFactory
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.medication.model.data.MedicineReminder
import com.h2.medication.model.entity.MedicineReminderEntity
import com.h2.medication.model.enums.MedicineType
import http.ContentType

class CreateMedicineReminder(
    private val uid: Long,
    private val medicineType: MedicineType,
    private val reminder: MedicineReminder
) : H2Api<CreateMedicineReminder, MedicineReminderEntity?>() {
    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getRequestBody(): String {
        return GsonFactory().buildGson().toJson(MedicineReminderEntity(reminder))
    }

    override fun parseResult(gson: Gson, result: String): MedicineReminderEntity? {
        return gson.fromJson(result, Response::class.java)?.entity
    }

    protected override fun getApiUrl(): String {
        // For uid 42 the path is baseUrl/medicine/, then the type's value, then /42/reminder.
        return "$baseUrl/medicine/${medicineType.value}/$uid/reminder"
    }

    private class Response {
        @SerializedName("data")
        var entity: MedicineReminderEntity? = null
    }
}
