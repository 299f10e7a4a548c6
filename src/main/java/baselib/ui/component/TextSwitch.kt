/*
 * Draws a two-option toggle whose white, shadowed indicator slides under the selected label. The
 * custom Layout gets three children in fixed order: the indicator box, then the two labels emitted
 * by TextSwitchContent. The measure policy sizes one cell from the labels via calculateSize, makes
 * the switch two cells wide, and positions the indicator by an animated fraction of the cell
 * width. Taps only invoke the callbacks, so the caller must change selected for the indicator to
 * move.
 */
package baselib.ui.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import app.common.AppTheme

import kotlin.math.roundToInt

import modifiers.click

import ui.typography.toFixedFontSizeStyle

/**
 * Selected 0 keeps the indicator on the first cell and any other value moves it to the second, but
 * only 1 highlights the second label's text.
 */
@Composable
fun TextSwitch(
    text1: String,
    text2: String,
    selected: Int,
    onText1Click: () -> Unit,
    onText2Click: () -> Unit
) {
    // The animated fraction scales the cell width, so with a 120 px cell the indicator moves from
    // x 0 to 120 over 175 ms.
    val offset = animateFloatAsState(
        targetValue = if (selected == 0) 0f else 1f,
        label = "switchOffset",
        animationSpec = tween(175)
    )
    val color = AppTheme.getColor().backgroundVariant

    Layout(
        content = {
            Box(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .shadow(
                        ambientColor = Color.Black.copy(alpha = 0.1f),
                        spotColor = Color.Black.copy(alpha = 0.1f),
                        elevation = 10.dp,
                        shape = RoundedCornerShape(8.dp),
                        clip = false
                    )
            )
            TextSwitchContent(text1, text2, selected, onText1Click, onText2Click)
        },
        measurePolicy = remember(offset) {
            // Because offset.value is read only inside the placement block, animation frames
            // re-run placement rather than recomposing TextSwitch.
            MeasurePolicy { measurables, constraints ->
                val (width, height) = measurables.drop(1).calculateSize(constraints)

                // The first child is the sliding indicator, the other two are the labels.
                val indicator = measurables[0].measure(Constraints.fixed(width, height))

                // Both labels get the same fixed cell size, so each fills a full cell and its
                // centered text alignment keeps the words mid-cell.
                val placeables = listOf(
                    measurables[1].measure(Constraints.fixed(width, height)),
                    measurables[2].measure(Constraints.fixed(width, height))
                )

                // The indicator is placed before the labels so they are drawn on top of it.
                layout(width * 2, height) {
                    indicator.placeRelative(
                        (width * offset.value).roundToInt(),
                        0
                    )
                    placeLabels(width, placeables)
                }
            }
        },
        modifier = Modifier
            .background(
                color = color,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(AppTheme.getSpacing().innerPadding)
    )
}

@Composable
private fun TextSwitchContent(
    text1: String,
    text2: String,
    selected: Int,
    onText1Click: () -> Unit,
    onText2Click: () -> Unit
) {
    val spacing = AppTheme.getSpacing().horizontalPadding
    val verticalSpacing = AppTheme.getSpacing().verticalPadding

    Text(
        text = text1,
        modifier = Modifier
            .click(onText1Click)
            .padding(horizontal = spacing, vertical = verticalSpacing),
        color = if (selected == 0) {
            AppTheme.getColor().textPrimary
        } else {
            AppTheme.getColor().textSecondary
        },
        textAlign = TextAlign.Center,
        style = AppTheme.getTypography().body.toFixedFontSizeStyle()
    )
    Text(
        text = text2,
        modifier = Modifier
            .click(onText2Click)
            .padding(horizontal = spacing, vertical = verticalSpacing),
        color = if (selected == 1) {
            AppTheme.getColor().textPrimary
        } else {
            AppTheme.getColor().textSecondary
        },
        textAlign = TextAlign.Center,
        style = AppTheme.getTypography().body.toFixedFontSizeStyle()
    )
}

private fun List<Measurable>.calculateSize(constraints: Constraints): Pair<Int, Int> {
    val measurables = listOf(this[0], this[1])
    // The !! cannot fail because the list always holds two elements.
    val width = measurables.map { it.maxIntrinsicWidth(constraints.maxHeight) }.maxOrNull()!!
    // Height comes from the second label only, taken at the shared cell width.
    return width to measurables.last().minIntrinsicHeight(width)
}

private fun Placeable.PlacementScope.placeLabels(
    width: Int,
    placeables: List<Placeable>
) {
    // The labels were measured with fixed constraints, so their widths equal width and both
    // offsets are 0 here.
    val offsetLabel1 = (width - placeables.first().width) / 2
    val offsetLabel2 = (width - placeables.last().width) / 2
    // The second x adds the first gap, the first label's width and the gap again to reach the cell
    // boundary, then centers label two: with width 120 and label widths 100 and 80, x = 10 + 100 +
    // 10 + 20 = 140.
    placeables.first().placeRelative(offsetLabel1, 0)
    placeables.last().placeRelative(
        offsetLabel1 + placeables.first().width + offsetLabel1 + offsetLabel2,
        0
    )
}
