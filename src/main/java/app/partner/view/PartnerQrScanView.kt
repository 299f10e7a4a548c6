/*
 * Contract for a QR scanner: scan results, failures, starts and cancellation each carry a
 * WebCallback, beside camera-ready and scanning queries.
 */
package app.partner.view

import app.loader2.Starter
import app.web.WebHandler.WebCallback

interface PartnerQrScanView : Starter {
    fun onScanSuccess(data: Any?, callback: WebCallback): Boolean
    fun onScanFailure(callback: WebCallback): Boolean
    fun isCameraReady(): Boolean
    fun isScanning(): Boolean
    fun startScan(callback: WebCallback)
    fun tryStart(callback: WebCallback): Boolean
    fun onCancel(callback: WebCallback)
}
