/*
 * Shows a painter fitted inside its bounds, rotated by a given angle and shrunk so the rotated
 * picture still fits, with optional pinch-zoom and panning. When the layout is measured, the
 * fitted image size is stored in a shared OcrImageState. From that size and the animated angle
 * come a rotation scale and the rotated on-screen bounds, which are reported to the caller and
 * limit panning. The gesture loop writes zoom and offset into the same state, and graphicsLayer
 * applies them, while drawWithContent applies rotation. A path-based variant loads the image with
 * Coil and shows a spinner until loading succeeds.
 */
package drarevik

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import theme.AppTheme
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.compose.rememberConstraintsSizeResolver
import coil3.request.ImageRequest
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

@Composable
fun DrareVik(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    zoomable: Boolean = true,
    rotation: Float = 0f,
    animateRotation: Boolean = false,
    onSizeChanged: (IntSize) -> Unit = {},
) {
    // A painter with no intrinsic size falls back to zero, so calculateFitSize returns
    // IntSize.Zero and every later size stays zero or neutral.
    val imageOriginalSize = painter.intrinsicSize.takeUnless { it == Size.Unspecified } ?: Size.Zero
    // The state is always replaced through copy, so each change to scale, offset or sizes triggers
    // recomposition and is seen by the gesture loop.
    var ocrState by remember { mutableStateOf(OcrImageState()) }
    // With animateRotation off, snap makes the angle jump straight to its target.
    val spring: AnimationSpec<Float> = if (animateRotation) spring(stiffness = 1500f) else snap()
    val animatedRotation by animateFloatAsState(
        targetValue = rotation,
        animationSpec = spring,
        label = "rotation"
    )
    // A new angle changes rotatedSize and so the pan limits, so zoom and pan are reset to the
    // neutral view; on first composition this does nothing new.
    LaunchedEffect(rotation) {
        ocrState = ocrState.copy(scale = 1f, offset = Offset.Zero)
    }
    // Example: view 1000x500 with fitted image 1000x500 at 90°: the rotated box is 500x1000,
    // scaleX is 2, scaleY is 0.5, and min gives 0.5.
    val rotateScale = remember(animatedRotation, ocrState.viewSize, ocrState.actualSize) {
        calculateRotationScale(ocrState.viewSize, ocrState.actualSize, animatedRotation)
    }
    val rotatedSize = remember(ocrState.actualSize, animatedRotation, rotateScale) {
        calculateRotatedBoundsSize(ocrState.actualSize, animatedRotation, rotateScale)
    }
    // Reports the rotated, rotation-scaled image bounds before zoom, not the view size; with the
    // example above that is 250x500.
    LaunchedEffect(rotatedSize) {
        onSizeChanged(rotatedSize)
    }
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .onSizeChanged { newSize ->
                ocrState = ocrState.copy(
                    viewSize = newSize,
                    actualSize = calculateFitSize(
                        imageOriginalSize.width.toInt(),
                        imageOriginalSize.height.toInt(),
                        newSize.width,
                        newSize.height
                    )
                )
            }
            .clip(RectangleShape)
            .graphicsLayer {
                // graphicsLayer scales about its default centre origin, so the offset is a shift
                // of the centre, which is what calculatePanBounds limits.
                scaleX = ocrState.scale
                scaleY = ocrState.scale
                translationX = ocrState.offset.x
                translationY = ocrState.offset.y
                // Keeps zoomed content from drawing outside the view's own bounds.
                clip = true
            }
            .drawWithContent {
                // DrawScope rotate and scale pivot on the centre, so the image turns in place and
                // rotateScale shrinks it to fit the view.
                withTransform({
                    rotate(animatedRotation)
                    scale(rotateScale, rotateScale)
                }) {
                    this@drawWithContent.drawContent()
                }
            }
            .pointerInput(rotation, zoomable, rotatedSize) {
                // When not zoomable, no gesture handling is installed, so pointer events go on to
                // other handlers untouched.
                if (!zoomable) return@pointerInput
                awaitEachGesture {
                    awaitFirstDown()
                    do {
                        val event = awaitPointerEvent()
                        val pan = event.calculatePan()
                        // Two or more pointers zoom and pan. One pointer pans only while zoomed
                        // in, so at scale 1 single-finger drags are left unconsumed.
                        if (event.changes.size > 1) {
                            val zoom = event.calculateZoom()
                            // Example: scale 2.5 with a zoom factor of 1.5 gives 3.75, which is
                            // clamped to 3; pinching below 1 stops at 1.
                            val newScale = (ocrState.scale * zoom).coerceIn(1f, 3f)
                            // Back at scale 1 the image is re-centred, since there is no overflow
                            // left to pan into.
                            val newOffset = if (newScale > 1f) {
                                calculatePanBounds(ocrState.offset, pan, newScale, ocrState.viewSize, rotatedSize)
                            } else {
                                Offset.Zero
                            }
                            // Only pointers that moved are consumed, so stationary ones stay
                            // available to other handlers.
                            event.changes.forEach {
                                if (it.positionChange() != Offset.Zero) {
                                    it.consume()
                                }
                            }
                            ocrState = ocrState.copy(scale = newScale, offset = newOffset)
                        } else if (ocrState.scale > 1f) {
                            val newOffset = calculatePanBounds(
                                ocrState.offset,
                                pan,
                                ocrState.scale,
                                ocrState.viewSize,
                                rotatedSize
                            )
                            event.changes.forEach {
                                if (it.positionChange() != Offset.Zero) {
                                    it.consume()
                                }
                            }
                            ocrState = ocrState.copy(offset = newOffset)
                        }
                    } while (event.changes.any { it.pressed })
                }
            },
        contentScale = ContentScale.Fit
    )
}

@Composable
fun DrareVikFromPath(
    path: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    zoomable: Boolean = true,
    rotation: Float = 0f,
    animateRotation: Boolean = false,
    onSizeChanged: (IntSize) -> Unit = {},
) {
    // onState clears this only on Success, so while loading, and after an error, the spinner
    // remains.
    var isLoading by remember { mutableStateOf(true) }
    // The resolver sets the request size from layout constraints and must also be chained into the
    // modifier to receive them.
    val placeholderModifier = rememberConstraintsSizeResolver()
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current).data(path).size(placeholderModifier).build(),
        onState = { state -> isLoading = state !is AsyncImagePainter.State.Success }
    )
    // The spinner is declared first, so it is drawn beneath the image.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                color = AppTheme.color.primary,
            )
        }
        DrareVik(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier.then(placeholderModifier),
            zoomable = zoomable,
            rotation = rotation,
            animateRotation = animateRotation,
            onSizeChanged = onSizeChanged
        )
    }
}

/**
 * Example: view 1000x500, rotatedSize 1000x500, scale 2 gives 2000x1000, so maxOffsetX is 500 and
 * maxOffsetY is 250. A pan of (10, 0.5) moves x by 20 and y by 0.5. An axis that does not overflow
 * is pinned to 0.
 */
private fun calculatePanBounds(
    currentOffset: Offset,
    pan: Offset,
    scale: Float,
    viewSize: IntSize,
    rotatedSize: IntSize
): Offset {
    val scaledWidth = rotatedSize.width * scale
    val scaledHeight = rotatedSize.height * scale
    val isHorizontalOverflow = scaledWidth > viewSize.width
    val isVerticalOverflow = scaledHeight > viewSize.height
    val maxOffsetX = if (isHorizontalOverflow) (scaledWidth - viewSize.width) / 2f else 0f
    val maxOffsetY = if (isVerticalOverflow) (scaledHeight - viewSize.height) / 2f else 0f
    // Pan deltas within [-1, 1] are applied as-is, larger ones are multiplied by the zoom
    val newOffsetX = if (isHorizontalOverflow) {
        currentOffset.x + (if (pan.x in -1f..1f) pan.x else pan.x * scale)
    } else {
        0f
    }
    val newOffsetY = if (isVerticalOverflow) {
        currentOffset.y + (if (pan.y in -1f..1f) pan.y else pan.y * scale)
    } else {
        0f
    }
    // Half the overflow is allowed each way because translation moves the centre, so an image edge
    // never comes inside the view edge.
    return Offset(
        x = newOffsetX.coerceIn(-maxOffsetX, maxOffsetX),
        y = newOffsetY.coerceIn(-maxOffsetY, maxOffsetY)
    )
}

/**
 * Uses the bounding box of a rotated rectangle, w|cos|+h|sin| by w|sin|+h|cos|, and takes the
 * smaller ratio so both axes fit. If either size is zero, 1 is returned so nothing is shrunk.
 */
private fun calculateRotationScale(
    viewSize: IntSize,
    actualSize: IntSize,
    rotate: Float
): Float {
    if (viewSize == IntSize.Zero || actualSize == IntSize.Zero) return 1f
    val radians = Math.toRadians(rotate.toDouble())
    val absCos = abs(cos(radians).toFloat())
    val absSin = abs(sin(radians).toFloat())
    val rotatedWidth = actualSize.width * absCos + actualSize.height * absSin
    val rotatedHeight = actualSize.width * absSin + actualSize.height * absCos
    val scaleX = viewSize.width / rotatedWidth
    val scaleY = viewSize.height / rotatedHeight
    return min(scaleX, scaleY)
}

/**
 * Same bounding box, scaled and truncated to whole pixels. Example: 1000x500 at 45° with scale 0.8
 * gives about 848x848.
 */
private fun calculateRotatedBoundsSize(
    actualSize: IntSize,
    rotate: Float,
    rotationScale: Float
): IntSize {
    val radians = Math.toRadians(rotate.toDouble())
    val absCos = abs(cos(radians).toFloat())
    val absSin = abs(sin(radians).toFloat())

    val rotatedWidth = (actualSize.width * rotationScale * absCos +
            actualSize.height * rotationScale * absSin).toInt()

    val rotatedHeight = (actualSize.width * rotationScale * absSin +
            actualSize.height * rotationScale * absCos).toInt()

    return IntSize(rotatedWidth, rotatedHeight)
}

/**
 * Scales uniformly to fit the container, like ContentScale.Fit. Example: 4000x3000 in 1000x1000
 * gives fitScale 0.25 and 1000x750. Any non-positive input yields zero, which leaves the rotation
 * scale at 1 and pans at 0.
 */
private fun calculateFitSize(
    intrinsicWidth: Int,
    intrinsicHeight: Int,
    containerWidth: Int,
    containerHeight: Int
): IntSize {
    if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || containerWidth <= 0 || containerHeight <= 0) {
        return IntSize.Zero
    }
    val width = intrinsicWidth.toFloat()
    val height = intrinsicHeight.toFloat()
    val fitScale = min(containerWidth / width, containerHeight / height)
    return IntSize((width * fitScale).toInt(), (height * fitScale).toInt())
}
