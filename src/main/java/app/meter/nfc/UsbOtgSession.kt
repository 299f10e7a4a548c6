/*
 * USB OTG meter session: ready only when the cable connect call succeeds, otherwise error -1.
 */
package app.meter.nfc

import android.content.Context

class UsbOtgSession(context: Context): BaseMeterSync(context) {
    override fun isReady(): Boolean = getBleManager().connectByCableType(getReferNumber().toInt(), 2)

    override fun onNotReady() = onError(-1, "Connected usb otg meter fail.(Acme)")
}
