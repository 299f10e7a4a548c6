package persistence

import android.app.Activity
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.google.zxing.ResultMetadataType

class BarcodeCapture(activity: Activity?, barcodeView: DecoratedBarcodeView) :
    CaptureManager(activity, barcodeView) {

    private var scannerCallback: ScanCallback? = null

    /**
     * A null result forwards null text and metadata, and nothing happens until setScannerCallback
     * has been called.
     */
    override fun returnResult(rawResult: BarcodeResult?) {
        scannerCallback?.onScanResult(
            rawResult?.text,
            rawResult?.resultMetadata
        )
    }

    fun setScannerCallback(scannerCallback: ScanCallback) {
        this.scannerCallback = scannerCallback
    }

    interface ScanCallback {
        fun onScanResult(text: String?, resultMetadata: Map<ResultMetadataType, Any>?)
    }
}
