package app.scanner

import android.content.Context
import android.content.Intent
import com.journeyapps.barcodescanner.ScanOptions

/**
 * The settings the barcode screen starts its capture with: food packages carry product barcodes
 * (EAN/UPC), so only those are decoded.
 */
class ScanIntentFactory {
    fun create(context: Context): Intent =
        ScanOptions()
            .setDesiredBarcodeFormats(ScanOptions.PRODUCT_CODE_TYPES)
            .createScanIntent(context)
}
