/*
 * Sends the user's medicine alert setting to the alert_setting endpoint as JSON and, on a
 * successful reply, stores the returned setting locally. The body comes from the constructor's
 * AlertSetting through toPayload, which copies only the after-meal, before-meal and bedtime
 * values. The reply is parsed through AlertSettingResponse's "data" field into a new AlertSetting.
 * onApiSuccess then clears the upload flag before saving, unless skipLocalSave is set.
 */
package api.request2

import app.medication.model.AlertSetting
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.medication.model.entity.MedicineAlertSettingEntity
import app.files3.ConnectivityUtils
import app.files3.GsonFactory
import custominfo.entity.AlertSettingsEntity
import http.ContentType

class AlertSettingRequest(
    private var alertSetting: AlertSetting,
) : H2Api<AlertSettingRequest, AlertSetting>() {
    /**
     * When true, onApiSuccess returns after the base handling without saving; it starts false, so
     * by default each success is saved.
     */
    private var skipLocalSave = false

    override fun onApiSuccess(parsedResult: AlertSetting) {
        super.onApiSuccess(parsedResult)

        if (skipLocalSave) return

        val setting = parsedResult.medicineAlertSetting
        // The flag is cleared before saving so the stored copy is marked as already uploaded; a
        // null setting skips this step and is still passed on.
        setting?.isNeedToUpload = false
        ConnectivityUtils.saveAlertSetting(setting)
    }

    override fun parseResult(gson: Gson, result: String): AlertSetting {
        val response = gson.fromJson(result, AlertSettingResponse::class.java)
        return AlertSetting(response.payload)
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getApiUrl(): String {
        return baseUrl + "/alert_setting"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getRequestBody(): String {
        return GsonFactory().buildGson().toJson(toPayload(alertSetting))
    }

    private fun toPayload(alertSetting: AlertSetting?): AlertSettingsEntity {
        val payload = AlertSettingsEntity()
        // With no alert setting or no medicine setting, an empty AlertSettingsEntity is sent with
        // medication left unset.
        val medicineAlertSetting = alertSetting?.medicineAlertSetting ?: return payload

        payload.medication = MedicineAlertSettingEntity().apply {
            afterMeal = medicineAlertSetting.afterMeal
            beforeMeal = medicineAlertSetting.beforeMeal
            bedtime = medicineAlertSetting.bedtime
        }

        return payload
    }

    internal class AlertSettingResponse {
        /**
         * Gson fills this from the JSON "data" key; if the key is absent, reading it in
         * parseResult throws because the lateinit was never set.
         */
        @SerializedName("data")
        lateinit var payload: AlertSettingsEntity
    }
}
