/*
 * Maps UsbOtgManager's OTG support check for the given Context to an Int through
 * OTGStatus.valueOf.
 */
package app.hardware

import android.content.Context
import app.usbotg.UsbOtgManager
import h2.com.basemodule.sync.data.annotation.OTGStatus

internal object OtgUtils {
    @JvmStatic
    fun getOtgStatus(context: Context): Int {
        val otgStatus = UsbOtgManager(context).checkOtgSupport()
        return OTGStatus.valueOf(otgStatus)
    }
}
