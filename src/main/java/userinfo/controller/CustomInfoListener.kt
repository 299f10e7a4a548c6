package userinfo.controller

import app.medication.model.CustomInfo

/**
 * Hears how UserInfoController.syncCustomInfo ends: onSuccess on the main thread once the custom
 * foods, exercises, medicines and alert setting are stored, or onError with the server's code and
 * message.
 */
interface CustomInfoListener {
    fun onSuccess(customInfo: CustomInfo)

    fun onError(errorCode: Int?, errorMessage: String?)
}
