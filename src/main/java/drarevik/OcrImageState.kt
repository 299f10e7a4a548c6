package drarevik

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * 图片变换状态
 */
internal data class OcrImageState(
    val scale: Float = 1f,
    val offset: Offset = Offset.Zero,
    val viewSize: IntSize = IntSize.Zero,
    val actualSize: IntSize = IntSize.Zero,
    val rotatedSize: IntSize = IntSize.Zero,
    val rotationScale: Float = 1f,
)
