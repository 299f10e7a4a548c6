package decoder

import android.content.Context
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DefaultDecoderFactory

/**
 * Builds the decoder the QR scanner screens hand to their camera view: QR codes only.
 */
class DecoderFactory {
    fun createDecoder(context: Context): com.journeyapps.barcodescanner.DecoderFactory =
        DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
}
