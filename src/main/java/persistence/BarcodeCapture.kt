/*
 * Extends the library's capture manager so decoded barcodes go to a registered callback instead of
 * the default result handling. Callers set the callback, then call initialize with a decoder
 * factory before scanning; results that arrive while no callback is set are dropped.
 */
package persistence

import android.app.Activity
import android.os.Bundle
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoderFactory
import com.google.zxing.ResultMetadataType

class BarcodeCapture(private val activity: Activity?, private val barcodeView: DecoratedBarcodeView) :
    CaptureManager(activity, barcodeView) {

    private var scannerCallback: ScanCallback? = null

    /**
     * Replaces the library's own result handling; text and metadata are forwarded as received, and
     * both are null when rawResult is null.
     */
    override fun returnResult(rawResult: BarcodeResult?) {
        scannerCallback?.onScanResult(
            rawResult?.text,
            rawResult?.resultMetadata
        )
    }

    /**
     * Sets the decoder on the camera view, then reads the host activity's intent and the saved
     * state as the library's capture screen does.
     */
    fun initialize(decoderFactory: DecoderFactory, savedInstanceState: Bundle?) {
        barcodeView.decoderFactory = decoderFactory
        initializeFromIntent(activity?.intent, savedInstanceState)
    }

    fun setScannerCallback(scannerCallback: ScanCallback) {
        this.scannerCallback = scannerCallback
    }

    fun interface ScanCallback {
        fun onScanResult(text: String?, resultMetadata: Map<ResultMetadataType, Any>?)
    }
}
