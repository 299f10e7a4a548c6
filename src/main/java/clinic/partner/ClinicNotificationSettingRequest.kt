/*
 * Fetches one clinic's notification setting with HTTP method code 0, passing clinicId as a query
 * parameter, and maps the response's data object into a ClinicNotificationSetting.
 */
package clinic.partner

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import entities.ClinicNotificationSettingEntity
import app.model.ClinicNotificationSetting

class ClinicNotificationSettingRequest(private val clinicId: Long) : H2Api<ClinicNotificationSettingRequest, ClinicNotificationSetting>() {
    override fun getHttpMethod(): Int {
        return 0
    }

    override fun parseResult(gson: Gson, result: String): ClinicNotificationSetting? {
        // Returns null rather than a default setting when the data field is missing or null.
        return gson.fromJson(result, ClinicNotificationSettingResponse::class.java).data?.let { ClinicNotificationSetting(it) }
    }

    override fun getApiUrl(): String {
        return "${baseUrl}/v2/user/clinic_notification_setting?clinic_id=${clinicId}"
    }

    /**
     * Wrapper that Gson fills from the top-level JSON object; only data is read from it.
     */
    private inner class ClinicNotificationSettingResponse {
        @SerializedName("data")
        var data: ClinicNotificationSettingEntity? = null
    }
}
