/*
 * Turns a set of Compose graphics layers into one shareable image. On the injected IO dispatcher
 * it merges the layers into a single bitmap and writes that bitmap through FileUtils for sharing.
 * It then reports either SharedImageDataReady carrying the file's URI as a string, or
 * SaveImageFail.
 */
package app.dashboard.usecase

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import com.h2.dashboard.model.comparison.event.CGMComparisonScreenShotResult
import com.h2.dashboard.model.comparison.event.SaveImageFail
import com.h2.dashboard.model.comparison.event.SharedImageDataReady
import app.files3.FileUtils
import dispatch.DefaultDispatcherProvider
import dispatch.DispatcherProvider
import kotlinx.coroutines.withContext

class CgmComparisonScreenShotUseCase(
    private val context: Context,
    private val bitmapUseCase: CgmComparisonScreenToBitmapUseCase,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CgmScreenshotCapture {

    /**
     * Returns null when FileUtils yields no URI, which captureLayers maps to SaveImageFail.
     */
    private suspend fun saveBitmapToCacheInternal(bitmap: Bitmap): String? {
        val uri = FileUtils.saveBitmapForSharing(
            context = context,
            bitmap = bitmap,
            fileName = createDownloadFileName()
        )
        return uri?.toString()
    }

    override suspend fun captureLayers(layers: List<GraphicsLayer>): CGMComparisonScreenShotResult {
        return withContext(dispatcher.io) {
            // A null merged bitmap ends the capture early, so nothing is written.
            val finalBitmap = bitmapUseCase.combineLayers(layers)
                ?: return@withContext SaveImageFail

            val uriString = saveBitmapToCacheInternal(finalBitmap)

            if (uriString != null) {
                SharedImageDataReady(
                    uri = uriString
                )
            } else {
                SaveImageFail
            }
        }
    }
}
