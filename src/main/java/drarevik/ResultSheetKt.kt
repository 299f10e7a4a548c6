/*
 * Draws a bottom sheet with two resting positions, expanded and half-expanded, that the user drags
 * vertically and that settles by fling speed or drag distance. ResultSheet turns pixel sizes and
 * system bar insets into dp heights and holds the sheet state. ResultSheetContainer owns the drag
 * offset and reports state changes and drag start and stop back through callbacks. While the sheet
 * is half-expanded and not being dragged, the content gets extra bottom padding equal to the
 * hidden part of the sheet, so its lower edge stays on screen.
 */
package drarevik

import android.os.Build
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.AppTheme
import kotlin.math.abs

/**
 * Takes headerHeight, collapsedHeight and initialHeight in pixels and converts each to dp with the
 * current density.
 */
@Composable
fun BoxScope.ResultSheet(
	headerHeight: Int,
	collapsedHeight: Int,
	initialHeight: Int,
	content: @Composable () -> Unit
) {
	val configuration = LocalConfiguration.current
	val density = LocalDensity.current
	val bottomPadding = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
	val topPadding = WindowInsets.systemBars.asPaddingValues().calculateTopPadding()

	// On API 35 and later the top inset is subtracted, while earlier versions add the bottom inset
	// instead; both remove the header height.
	val sheetHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) configuration.screenHeightDp.dp - topPadding - with(density) {headerHeight.toDp()} else configuration.screenHeightDp.dp + bottomPadding - with(density) {headerHeight.toDp()}
	// This is the visible height when half-expanded, so sheetHeight minus this value equals
	// collapsedHeight, the part pushed below the screen.
	val collapsedHeightDp = sheetHeight - with(density){collapsedHeight.toDp()}
	var initialSheetPeekHeight = with(density) {initialHeight.toDp()}
	var isReady by remember { mutableStateOf(false) }
	var dismissed by remember { mutableStateOf(false) }
	var sheetValue by remember { mutableStateOf(SheetValue2.HALF_EXPANDED) }

	// Example: with initialHeight 40dp and collapsedHeight 300dp, the padding is 340dp when
	// half-expanded and not dragging, and stays 40dp while expanded or dragging.
	if (!dismissed) {
		if (sheetValue == SheetValue2.EXPANDED)
			initialSheetPeekHeight += 0.dp
		else
			initialSheetPeekHeight += sheetHeight - collapsedHeightDp
	}

	// The first padding value snaps into place; the finished listener below sets isReady, so later
	// padding changes use the spring.
	val animationSpec =
		if (isReady) spring<Dp>(
				dampingRatio = Spring.DampingRatioNoBouncy,
				stiffness = Spring.StiffnessMediumLow,
			)
		else snap()

	val animatedBottomPadding by animateDpAsState(
		targetValue = initialSheetPeekHeight,
		animationSpec = animationSpec,
		label = "animatedBottomPadding",
		finishedListener = {
			isReady = true
		}
	)

	// onDrag sets dismissed, so the extra padding is dropped for the length of a drag.
	ResultSheetContainer(
		sheetHeight = sheetHeight,
		collapsedHeight = collapsedHeightDp,
		state = sheetValue,
		modifier = Modifier.align(Alignment.BottomCenter),
		onStateChange = { value -> sheetValue = value },
		onDrag = { value -> dismissed = value }
	) {
		Box(
			contentAlignment = Alignment.TopStart,
			modifier = Modifier.padding(bottom=animatedBottomPadding)
		) {
			content()
		}
	}

}

/**
 * Places a fixed-height surface by a vertical pixel offset; the state comes from the caller and is
 * changed only through onStateChange.
 */
@Composable
fun ResultSheetContainer(
	sheetHeight: Dp,
	collapsedHeight: Dp,
	state: SheetValue2,
	modifier: Modifier = Modifier,
	topCornerRadius: Int = 28,
	shadowElevation: Int = 8,
	containerColor: Color = AppTheme.color.background,
	onStateChange: (SheetValue2) -> Unit,
	onDrag: (Boolean) -> Unit,
	content: @Composable () -> Unit
) {
	val density = LocalDensity.current
	// Both anchors are heights in pixels; their difference is how far the half-expanded sheet is
	// pushed down.
	val halfExpandedAnchor = with(density) { sheetHeight.toPx() }
	val collapsedAnchor = with(density) {collapsedHeight.toPx()}

	var isDragging by remember { mutableStateOf(false) }
	var dragOffset by remember { mutableStateOf(0f) }

   // An offset of 0 shows the whole sheet, while HALF_EXPANDED pushes it down by the hidden part.
   val baseOffset = when (state) {
		SheetValue2.EXPANDED -> 0f
		SheetValue2.HALF_EXPANDED -> halfExpandedAnchor - collapsedAnchor
	}

	val finalOffset = baseOffset + dragOffset
   // Snaps to the target until the first drag sets isDragging, then follows it with a spring.
   val animatedOffsetY by animateFloatAsState(
		targetValue = finalOffset,
		label = "sheet offset animation",
		animationSpec = if (isDragging) {
			spring(
				dampingRatio = Spring.DampingRatioNoBouncy,
				stiffness = Spring.StiffnessMedium
			)
		} else {
			snap()
		}
	)

	val draggableModifier = modifier
		.fillMaxWidth()
		.height(sheetHeight)
		.offset(y = with(density) { animatedOffsetY.toDp() })
		.draggable(
			state = rememberDraggableState { delta ->
				isDragging = true
				// dragOffset accumulates relative to baseOffset and is clamped so the total offset
				// stays between 0 and the hidden part; for example, with a 300px hidden part, a
				// half-expanded sheet can move up to 300px up and not at all down.
				dragOffset += delta
				val newOffset = baseOffset + dragOffset

				onDrag(true)
				// Keep the sheet between the expanded and half-expanded positions
				if (newOffset < 0f) {
					dragOffset = -baseOffset.toFloat()
				} else {
					val maxDrag = halfExpandedAnchor - collapsedAnchor
					if (newOffset > maxDrag) {
						dragOffset = maxDrag - baseOffset
					}
				}
			},
			orientation = Orientation.Vertical,
			reverseDirection = false,
			onDragStopped = {
				velocity ->

				onDrag(false)
				val peek = halfExpandedAnchor - collapsedAnchor
				val oneThird = peek * (1f / 3f)
				val twoThirds = peek * (2f / 3f)

				val velocityThreshold = 250f
				val newState =
					if (abs(velocity) > velocityThreshold) {
						// Flings faster than 250 px/s are decided by direction alone, and positive
						// velocity means downward.
						if (velocity > 0) {
							SheetValue2.HALF_EXPANDED
						} else {
							SheetValue2.EXPANDED
						}
					} else {
						// Slower releases are decided by distance: with a 300px hidden part, an
						// expanded sheet collapses after more than 200px down, and a half-expanded
						// one expands after more than 100px up.
						when (state) {
							SheetValue2.EXPANDED -> {
								if (dragOffset > twoThirds)
									SheetValue2.HALF_EXPANDED
								else SheetValue2.EXPANDED
							}
							else -> {
								if (dragOffset < -oneThird)
									SheetValue2.EXPANDED
								else SheetValue2.HALF_EXPANDED
							}
						}
					}

				onStateChange(newState)
				dragOffset = 0f
			},
		)

	val shape = RoundedCornerShape(topStart = topCornerRadius.dp, topEnd = topCornerRadius.dp)
	Surface(
		modifier = draggableModifier
			.shadow(elevation = shadowElevation.dp, shape = shape),
		shape = shape,
		color = containerColor
	) {
		content()
	}
}
