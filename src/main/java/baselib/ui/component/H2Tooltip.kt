/*
 * Draws an animated hint over a target area: a pulsing translucent circle centred on the target,
 * plus a bubble holding a message and an arrow that bobs beside it. H2Tooltip takes the centre of
 * targetBounds and passes that one point to both layers, which are stacked in a full-size Box.
 * TooltipMessage uses a custom MeasurePolicy. It sizes the bubble from the measured text, then
 * places the bubble above the circle or below it depending on gravity. It adds an animated
 * vertical offset that is read on every layout pass.
 */
package baselib.ui.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evvezo.android.h2syncapp.R

import theme.AppTheme

import app.theme.color.alpha70

import it.sephiroth.android.library.tooltip.Tooltip

@Composable
fun H2Tooltip(
    targetBounds: Rect,
    text: String,
    gravity: Tooltip.Gravity = Tooltip.Gravity.TOP,
    circleSize: Dp = 60.dp,
    modifier: Modifier = Modifier
) {
    // The Box fills its parent and both layers draw at the raw centre of targetBounds, so
    // targetBounds must be in this Box's coordinate space.
    Box(modifier = modifier.fillMaxSize()) {
        val centerX = targetBounds.center.x
        val centerY = targetBounds.center.y

        OrangeCircleOverlay(
            centerX = centerX,
            centerY = centerY,
            size = circleSize
        )

        TooltipMessage(
            text = text,
            offset = Offset(centerX, centerY),
            circleSize = circleSize,
            gravity = gravity
        )
    }
}

/**
 * Pulses a filled circle of diameter size at the given pixel centre.
 */
@Composable
private fun OrangeCircleOverlay(
    centerX: Float,
    centerY: Float,
    size: Dp = 60.dp,
    color: Color = AppTheme.color.orange
) {
    val infiniteTransition = rememberInfiniteTransition(label = "circleAnimation")

    // Alpha runs 0.5 → 0 over 600 ms and then back, so one full fade-out-and-in cycle takes 1200
    // ms.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.5f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alphaAnimation"
    )

    Canvas(modifier = Modifier.fillMaxSize()) {
        drawCircle(
            color = color.copy(alpha = alpha),
            radius = size.toPx() / 2,
            center = Offset(centerX, centerY)
        )
    }
}

/**
 * Gravity BOTTOM puts the bubble below the circle with the arrow on top. Any other gravity puts it
 * above with the arrow underneath.
 */
@Composable
private fun TooltipMessage(
    text: String,
    offset: Offset,
    circleSize: Dp,
    gravity: Tooltip.Gravity = Tooltip.Gravity.TOP,
    backgroundColor: Color = AppTheme.color.tooltipBackground.alpha70,
    cornerRadius: Dp = AppTheme.spacing.tooltipCornerRadius,
    arrowWidth: Dp = AppTheme.spacing.tooltipArrowWidth,
    arrowHeight: Dp = AppTheme.spacing.tooltipArrowHeight,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "bounceAnimation")

    // The offset swings between 30 and -20 px, so the bubble moves 50 px each way every 600 ms.
    val bounceOffset = infiniteTransition.animateFloat(
        initialValue = 30f,
        targetValue = -20f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "bounceOffsetAnimation"
    )

    // bounceOffset is kept as a State object and read only inside measure. Each animation frame
    // therefore re-runs layout without recreating this policy or recomposing.
    val tooltipLayout = remember(arrowHeight, circleSize, offset, gravity, bounceOffset) {
        MeasurePolicy { measurables, constraints ->
            // measurables[0] is the bubble canvas, measurables[1] is the text
            val contentMeasurable = measurables[1]
            // The text is measured first because its size decides the bubble canvas size.
            val contentPlaceable = contentMeasurable.measure(constraints)

            val canvasWidth = contentPlaceable.width
            // The canvas is the text height plus one arrow height, leaving room for the arrow
            // outside the text rectangle.
            val canvasHeight = contentPlaceable.height + arrowHeight.roundToPx()
            val canvasMeasurable = measurables[0]
            // Setting min equal to max forces the canvas to exactly the text width and the
            // extended height.
            val canvasPlaceable = canvasMeasurable.measure(
                constraints.copy(
                    minWidth = canvasWidth,
                    maxWidth = canvasWidth,
                    minHeight = canvasHeight,
                    maxHeight = canvasHeight
                )
            )

            val circleRadius = circleSize.toPx() / 2
            // Centres the bubble horizontally on the target, e.g. centre x 200 with width 100
            // gives x = 150.
            val xPosition = (offset.x - canvasWidth / 2).toInt()

            // The offset is applied as-is for BOTTOM and negated otherwise, so positive animation
            // values move the bubble away from the circle in both cases.
            val direction = when (gravity) {
                Tooltip.Gravity.BOTTOM -> bounceOffset.value
                else -> -bounceOffset.value
            }

            // Below the circle when pointing up, above it otherwise
            val baseYPosition = when (gravity) {
                // Worked example at density 1: centre y 400, circle 60 dp (r = 30), canvas height
                // 50. BOTTOM gives base 430. TOP gives 400 - 30 - 50 = 320, and y then ranges from
                // 290 to 340.
                Tooltip.Gravity.BOTTOM -> offset.y + circleRadius
                else -> offset.y - circleRadius - canvasHeight
            }

            val yPosition = (baseYPosition + direction).toInt()
            val canvasYPosition = when (gravity) {
                // With BOTTOM the arrow occupies the top arrowHeight pixels of the canvas, so the
                // text is pushed down by that amount. Otherwise the arrow is at the bottom and the
                // text starts at 0.
                Tooltip.Gravity.BOTTOM -> arrowHeight.roundToPx()
                else -> 0
            }

            // The reported size is only the bubble's size, but children are placed at absolute
            // target coordinates relative to this layout's origin.
            layout(canvasWidth, canvasHeight) {
                canvasPlaceable.place(xPosition, yPosition)
                contentPlaceable.place(xPosition, yPosition + canvasYPosition)
            }
        }
    }

    // The Canvas must come before the Text because the measure policy reads measurables[0] as the
    // canvas and measurables[1] as the text.
    Layout(
        content = {
            Canvas(modifier = Modifier.fillMaxSize()) {
                val canvasWidth = size.width
                // Height of the rounded body alone, excluding the arrow strip.
                val canvasHeight = size.height - arrowHeight.toPx()
                val cornerRadiusPx = cornerRadius.toPx()
                val arrowWidthPx = arrowWidth.toPx()
                val arrowHeightPx = arrowHeight.toPx()
                val centerX = canvasWidth / 2

                val path = Path().apply {
                    when (gravity) {
                        // Arrow apex at y = 0 pointing up. The body runs from arrowHeightPx down
                        // to the canvas bottom.
                        Tooltip.Gravity.BOTTOM -> {
                            moveTo(cornerRadiusPx, arrowHeightPx)
                            lineTo(centerX - arrowWidthPx / 2, arrowHeightPx)
                            lineTo(centerX, 0f)
                            lineTo(centerX + arrowWidthPx / 2, arrowHeightPx)
                            lineTo(canvasWidth - cornerRadiusPx, arrowHeightPx)
                            // Each quadraticTo uses the sharp corner as control point, rounding it
                            // with radius cornerRadiusPx.
                            quadraticTo(canvasWidth, arrowHeightPx, canvasWidth, arrowHeightPx + cornerRadiusPx)
                            lineTo(canvasWidth, canvasHeight + arrowHeightPx - cornerRadiusPx)
                            quadraticTo(canvasWidth, canvasHeight + arrowHeightPx, canvasWidth - cornerRadiusPx, canvasHeight + arrowHeightPx)
                            lineTo(cornerRadiusPx, canvasHeight + arrowHeightPx)
                            quadraticTo(0f, canvasHeight + arrowHeightPx, 0f, canvasHeight + arrowHeightPx - cornerRadiusPx)
                            lineTo(0f, arrowHeightPx + cornerRadiusPx)
                            quadraticTo(0f, arrowHeightPx, cornerRadiusPx, arrowHeightPx)
                        }
                        else -> {
                            // The body starts at y = 0 and the arrow apex sits at canvasHeight +
                            // arrowHeightPx, the bottom edge of the canvas, pointing down.
                            moveTo(cornerRadiusPx, 0f)
                            lineTo(canvasWidth - cornerRadiusPx, 0f)
                            quadraticTo(canvasWidth, 0f, canvasWidth, cornerRadiusPx)
                            lineTo(canvasWidth, canvasHeight - cornerRadiusPx)
                            quadraticTo(canvasWidth, canvasHeight, canvasWidth - cornerRadiusPx, canvasHeight)
                            lineTo(centerX + arrowWidthPx / 2, canvasHeight)
                            lineTo(centerX, arrowHeightPx + canvasHeight)
                            lineTo(centerX - arrowWidthPx / 2, canvasHeight)
                            lineTo(cornerRadiusPx, canvasHeight)
                            quadraticTo(0f, canvasHeight, 0f, canvasHeight - cornerRadiusPx)
                            lineTo(0f, cornerRadiusPx)
                            quadraticTo(0f, 0f, cornerRadiusPx, 0f)
                        }
                    }
                    // Closing joins the last corner curve back to the start point so Fill covers
                    // the whole outline.
                    close()
                }

                drawPath(
                    path = path,
                    color = backgroundColor,
                    style = Fill
                )
            }
            Text(
                text = text,
                modifier = Modifier.padding(
                    horizontal = AppTheme.spacing.tooltipPaddingHorizontal,
                    vertical = AppTheme.spacing.tooltipArrowHeight
                ),
                color = AppTheme.color.tooltipText,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.tooltip
            )
        },
        measurePolicy = tooltipLayout
    )
}

@Composable
fun RecognitionTooltip(
    targetBounds: Rect
) {
    // Uses the defaults: TOP gravity places the bubble above a 60 dp pulsing circle.
    H2Tooltip(
        targetBounds = targetBounds,
        text = stringResource(id = R.string.food_ai_advanced_recognize_tooltip_after_promo)
    )
}
