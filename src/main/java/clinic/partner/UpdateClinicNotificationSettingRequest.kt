/*
 * Sends a clinic's notification switches to the update endpoint with HTTP method code 1 and maps
 * the data object of the reply into a new ClinicNotificationSetting, or null when it is absent.
 */
package clinic.partner

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import entities.ClinicNotificationSettingEntity
import app.model.ClinicNotificationSetting
import http.ContentType
import org.json.JSONObject

class UpdateClinicNotificationSettingRequest(private val setting: ClinicNotificationSetting) : H2Api<UpdateClinicNotificationSettingRequest, ClinicNotificationSetting>() {
    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        // The clinic is named by clinic_id in the body, not in the URL; for example a setting with
        // id 7 and both flags true gives
        // {"automated_analysis_enabled":true,"notification_enabled":true,"clinic_id":7}.
        val jsonObject = JSONObject()
        jsonObject.put("automated_analysis_enabled", setting.isAutomatedAnalysisEnabled)
        jsonObject.put("notification_enabled", setting.isNotificationEnabled)
        jsonObject.put("clinic_id", setting.id)
        return jsonObject.toString()
    }

    override fun getApiUrl(): String {
        return "${baseUrl}/v2/user/update_clinic_notification_setting"
    }

    override fun parseResult(gson: Gson, result: String): ClinicNotificationSetting? {
        return gson.fromJson(result, UpdateClinicNotificationSettingResponse::class.java).data?.let { ClinicNotificationSetting(it) }
    }
    private inner class UpdateClinicNotificationSettingResponse {
        @SerializedName("data")
        var data: ClinicNotificationSettingEntity? = null
    }
}
