/*
 * Runs the custom-info refresh request and keeps a reference only to the latest one, so it can be
 * cancelled. Alert-setting uploads are started without being kept.
 */
package app.sync3

import custominfo.entity.CustomInfoEntity
import api.custominfo.CustomInfoRequest
import api.request2.AlertSettingRequest
import app.medication.model.AlertSetting
import com.h2.core.network.base.H2Api
import java.util.Date

class DataSyncController {

    private var request: H2Api<*, *>? = null

    /**
     * 刷新數據
     */
    internal fun refresh(refreshTime: Date?,
                onSuccess: (CustomInfoEntity) -> Unit,
                onFailed: (Int, String) -> Unit) {

        request?.apply {
            // A refresh still loading is cancelled before its reference is replaced.
            if (isLoading) cancel()
        }

        request = CustomInfoRequest(refreshTime)
            .success {
                // A null result is ignored, and neither callback runs.
                if (it != null) onSuccess(it)
            }
            .fail {
                code, message -> onFailed(code, message)
            }
            .start()
    }

    /**
     * 上傳數據
     */
    fun upload(data: AlertSetting) {
        // The upload is not stored, so cancel() does not affect it.
        AlertSettingRequest(data).start()
    }

    fun cancel() {
        request?.cancel()
        request = null
    }
}
