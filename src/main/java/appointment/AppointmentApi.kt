/*
 * Base for the appointment requests: it marks every request body as JSON and passes server return
 * codes 100 through 106 through unchanged, leaving all other codes to the H2Api mapping.
 */
package appointment

import com.h2.core.network.base.H2Api
import http.ContentType

abstract class AppointmentApi<T> : H2Api<AppointmentApi<T>, T>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        return when (returnCode) {
            in 100..106 -> returnCode
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    companion object
}
