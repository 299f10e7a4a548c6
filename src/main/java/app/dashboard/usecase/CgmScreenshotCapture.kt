/*
 * Contract for turning a list of Compose graphics layers into a comparison screenshot result.
 */
package app.dashboard.usecase

import androidx.compose.ui.graphics.layer.GraphicsLayer
import com.h2.dashboard.model.comparison.event.CGMComparisonScreenShotResult

interface CgmScreenshotCapture {

    suspend fun captureLayers(graphicsLayers: List<GraphicsLayer>): CGMComparisonScreenShotResult
}
