package decoder

import android.content.Context
import android.content.Intent
import com.journeyapps.barcodescanner.ScanOptions

/**
 * Builds the scan settings a QR code scanner screen hands to its capture manager
 * (CaptureManager.initializeFromIntent): only QR codes are decoded.
 */
class DecoderFactory {
    fun createDecoder(context: Context): Intent =
        ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE).createScanIntent(context)
}
