/*
 * Combines a list of graphics layers into one bitmap, saves it to the gallery, and reports success
 * or failure as a CGMComparisonScreenShotResult. The whole capture runs on the IO dispatcher, and
 * the file name comes from createDownloadFileName.
 */
package app.dashboard.usecase

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import dispatch.DefaultDispatcherProvider
import dispatch.DispatcherProvider
import app.files3.FileUtils
import com.h2.dashboard.model.comparison.event.CGMComparisonScreenShotResult
import com.h2.dashboard.model.comparison.event.SaveImageFail
import com.h2.dashboard.model.comparison.event.SaveImageSuccess
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.withContext

class SaveCgmComparisonScreenShotUseCase(
    private val context: Context,
    private val screenToBitmapUseCase: CgmComparisonScreenToBitmapUseCase,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) : CgmScreenshotCapture {
    override suspend fun captureLayers(
        layers: List<GraphicsLayer>,
    ): CGMComparisonScreenShotResult = withContext(dispatcher.io) {
        val bitmap = screenToBitmapUseCase.combineLayers(layers)

        // Each of these leads to SaveImageFail: a null bitmap from combineLayers, an exception
        // thrown by saveToGallery, or a null result from it.
        val uriString = bitmap?.let { nonNullBitmap ->
            saveBitmapToUri(nonNullBitmap)
        }

        if (uriString != null) {
            SaveImageSuccess
        } else {
            SaveImageFail
        }
    }

    private fun saveBitmapToUri(
        bitmap: Bitmap,
    ): String? {
        return runCatching {
            FileUtils.saveToGallery(context, bitmap, createDownloadFileName())
        }.getOrNull()?.toString()
    }
}

/**
 * The name carries a timestamp down to the millisecond, formatted in Locale.US so it does not
 * depend on the device locale. A new formatter is built on each call.
 */
internal fun createDownloadFileName(): String =
    "downloaded_${SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())}.png"
