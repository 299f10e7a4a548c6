package persistence

import android.app.Activity
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.d
import g70.c_2
import m9.s_2

class BarcodeCapture(activity: Activity?, barcodeView: DecoratedBarcodeView) :
    d(activity, barcodeView) {

    private var scannerCallback: ScanCallback? = null

    /**
     * A null result forwards null text and metadata, and nothing happens until setScannerCallback
     * has been called.
     */
    override fun B(rawResult: c_2?) {
        scannerCallback?.onScanResult(
            rawResult?.e(),
            rawResult?.d()
        )
    }

    fun setScannerCallback(scannerCallback: ScanCallback) {
        this.scannerCallback = scannerCallback
    }

    interface ScanCallback {
        fun onScanResult(text: String?, resultMetadata: Map<s_2, Any>?)
    }
}
