package app.recognition.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.common.AppTheme as H2Theme
import food.recognition.item.FoodItem
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.toBitmap
import com.evvezo.android.h2syncapp.R
import drarevik.DrareVik

// Max pixel dimension of a loaded photo
private const val MAX_DIMENSION = 1536

/**
 * [DrareVik] for displaying and interacting with food photos.
 *
 * When detection results are available, automatically renders bounding boxes and name labels
 * as an overlay. When no results are available, the photo displays without annotations.
 *
 * @param photoPath path of the photo to load
 * @param foodItems list of recognized food items to display as overlay
 * @param modifier modifier to be applied to the container
 * @param onLoaded callback when photo successfully loaded
 * @param onError callback when photo failed to load
 */
@Composable
fun FoodRecognitionPhoto(
    photoPath: String,
    foodItems: List<FoodItem> = emptyList(),
    modifier: Modifier = Modifier,
    onLoaded: (Bitmap) -> Unit = { },
    onError: () -> Unit = { },
) {
    var storedBitmapSize by remember { mutableStateOf(IntSize.Zero) }

    val context = LocalContext.current
    val painter =
        rememberAsyncImagePainter(
            model =
                ImageRequest.Builder(context)
                    .data(photoPath)
                    .size(coil3.size.Size.ORIGINAL)
                    .crossfade(false)
                    .build(),
            onState = { state ->
                when (state) {
                    is AsyncImagePainter.State.Success -> {
                        val bitmap = state.result.image.toBitmap()
                        // Only the capped size is stored. Box coordinates are scaled against this
                        // size, not against the decoded bitmap, which onLoaded still receives
                        // unchanged.
                        storedBitmapSize = scaleToLimit(bitmap.width, bitmap.height)
                        onLoaded(bitmap)
                    }
                    is AsyncImagePainter.State.Error -> {
                        onError()
                    }
                    else -> {}
                }
            },
        )

    // This stays Zero until DrareVik reports its container size. Until then the scale
    // factors are zero.
    var photoContainerSizePx by remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier =
            modifier
                .size(H2Theme.spacing.photoFrameSize),
        contentAlignment = Alignment.TopStart,
    ) {
        DrareVik(
            painter = painter,
            contentDescription = stringResource(R.string.panel_food_photo),
            modifier = Modifier.matchParentSize(),
            false,
            onSizeChanged = { photoContainerSizePx = it },
        )

        // The stored size stays Zero until a successful load. This check keeps the overlay from
        // dividing by a zero bitmap width or height when it computes its scales.
        if (foodItems.isNotEmpty() && storedBitmapSize != IntSize.Zero) {
            FoodRecognitionOverlay(
                foodItems = foodItems,
                bitmapSize = storedBitmapSize,
                displaySize = photoContainerSizePx,
                modifier = Modifier.matchParentSize(),
            )
        }
    }
}

/**
 * Scales the given dimensions to fit within the limit while preserving the aspect ratio.
 *
 * @param originalWidth original width of the image
 * @param originalHeight original height of the image
 * @return the scaled size
 */
private fun scaleToLimit(
    originalWidth: Int,
    originalHeight: Int,
): IntSize {
    // Images within the limit on both sides keep their exact size; only a larger side triggers
    // scaling.
    if (originalWidth <= MAX_DIMENSION && originalHeight <= MAX_DIMENSION) {
        return IntSize(originalWidth, originalHeight)
    }

    // The longer side maps to exactly MAX_DIMENSION. For example, 3000x2000 gives a scale of 0.512
    // and a size of 1536x1024. toInt() truncates, so the shorter side can lose up to one pixel.
    val scale = MAX_DIMENSION.toFloat() / maxOf(originalWidth, originalHeight)
    val newWidth = (originalWidth * scale).toInt()
    val newHeight = (originalHeight * scale).toInt()
    return IntSize(newWidth, newHeight)
}

/**
 * Displays annotations drawn below labels.
 *
 * Calculates the image rect inside the canvas so that bounding boxes align with the displayed image.
 */
@Composable
private fun FoodBoundingBoxes(
    foodItems: List<FoodItem>,
    bitmapSize: IntSize,
    displaySize: IntSize,
    modifier: Modifier = Modifier,
) {
    Canvas(modifier = modifier) {
        // Items with a null box get no rectangle here and no label in FoodNameLabels.
        foodItems.forEach { item ->
            val box = item.coordinate ?: return@forEach

            if (box.hasArea()) {
                // Maps bitmap pixels to displayed pixels. For example, a 768x512 display over a
                // 1536x1024 bitmap gives 0.5 on each axis.
                val scaleX = displaySize.width.toFloat() / bitmapSize.width.toFloat()
                val scaleY = displaySize.height.toFloat() / bitmapSize.height.toFloat()

                // this offset is used to compensate for the white space around the fitted image
                val horizontalOffset = (size.width - displaySize.width) / 2
                val verticalOffset = (size.height - displaySize.height) / 2

                // Each edge is scaled on its own axis and then shifted by the centring offset, so
                // the rectangle stays aligned with the centred display area.
                val left = box.left * scaleX + horizontalOffset
                val top = box.top * scaleY + verticalOffset
                val right = box.right * scaleX + horizontalOffset
                val bottom = box.bottom * scaleY + verticalOffset

                drawRect(
                    color = Color.White,
                    topLeft = Offset(left, top),
                    size = Size(right - left, bottom - top),
                    style = Stroke(width = 3f),
                )
            } else {
                // the detected item has no coordinates, so the whole displayed image is outlined
                drawRect(
                    color = Color.White,
                    topLeft =
                        Offset(
                            (size.width - displaySize.width) / 2,
                            (size.height - displaySize.height) / 2,
                        ),
                    size = Size(displaySize.width.toFloat(), displaySize.height.toFloat()),
                    style = Stroke(width = 3f),
                )
            }
        }
    }
}

/**
 * Displays name labels at the top left of each detected object, or of the image when the object has no coordinates.
 */
@Composable
private fun FoodNameLabels(
    foodItems: List<FoodItem>,
    bitmapSize: IntSize,
    displaySize: IntSize,
) {
    val density = LocalDensity.current

    foodItems.forEach { item ->
        val box = item.coordinate ?: return@forEach

        val xDp: Dp
        val yDp: Dp
        if (box.hasArea()) {
            val scaleX = displaySize.width.toFloat() / bitmapSize.width.toFloat()
            val scaleY = displaySize.height.toFloat() / bitmapSize.height.toFloat()

            // this offset is used to compensate for the white space around the fitted image
            val horizontalOffset = (H2Theme.spacing.photoFrameSize.value * density.density - displaySize.width) / 2
            val verticalOffset = (H2Theme.spacing.photoFrameSize.value * density.density - displaySize.height) / 2

            // These values are not clamped. A negative result moves the label past the top or left
            // edge of the overlay.
            val maybeNegativeXOffset = box.left * scaleX + horizontalOffset
            val maybeNegativeYOffset = box.top * scaleY + verticalOffset

            xDp = with(density) { maybeNegativeXOffset.toDp() }
            yDp = with(density) { maybeNegativeYOffset.toDp() }
        } else {
            // With no coordinates, the label goes at the top left of the centred display area,
            // matching the outline drawn around the whole image.
            val horizontalPadding = (with(density) { H2Theme.spacing.photoFrameSize.toPx() } - displaySize.width) / 2
            val verticalPadding = (with(density) { H2Theme.spacing.photoFrameSize.toPx() } - displaySize.height) / 2

            xDp = with(density) { horizontalPadding.toDp() }
            yDp = with(density) { verticalPadding.toDp() }
        }

        FoodNameLabel(
            label = item.rankFood.displayName,
            xOffset = xDp,
            yOffset = yDp,
        )
    }
}

@Composable
private fun FoodNameLabel(
    label: String,
    xOffset: Dp,
    yOffset: Dp,
) {
    // The offset comes before background and padding, so the whole label chip moves together. Long
    // names are cut to one line with an ellipsis.
    Text(
        text = label,
        modifier =
            Modifier
                .offset {
                    // roundToPx rounds to the nearest whole pixel, so labels can shift by up to
                    // half a pixel from the exact box corner.
                    val horizontalPadding = with(this) { xOffset.roundToPx() }
                    val verticalPadding = with(this) { yOffset.roundToPx() }
                    IntOffset(horizontalPadding, verticalPadding)
                }.background(H2Theme.color.background)
                .padding(
                    horizontal = H2Theme.spacing.horizontal,
                    vertical = H2Theme.spacing.vertical,
                ),
        color = H2Theme.color.text,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = H2Theme.typography.label,
    )
}

@Composable
private fun FoodRecognitionOverlay(
    foodItems: List<FoodItem>,
    bitmapSize: IntSize,
    displaySize: IntSize,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        FoodBoundingBoxes(
            foodItems = foodItems,
            bitmapSize = bitmapSize,
            displaySize = displaySize,
            modifier = Modifier.matchParentSize(),
        )
        // Children of a Box draw in order, so the labels are composed after the canvas and appear
        // on top of the rectangles.
        FoodNameLabels(
            foodItems = foodItems,
            bitmapSize = bitmapSize,
            displaySize = displaySize,
        )
    }
}
