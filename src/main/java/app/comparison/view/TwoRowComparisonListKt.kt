/*
 * Shows two comparison columns side by side, with the base on the left and the comparative on the
 * right, each a ComparisonList under its own primary color. The row measures at its minimum
 * intrinsic height, so the divider and the rounded white background span the taller column. Both
 * the background and the divider start at half the list header's height plus its top padding,
 * which lines them up with the headers.
 */
package app.comparison.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.h2.dashboard.model.comparison.CGMComparisonDiaryState
import com.h2.dashboard.model.comparison.CGMComparisonSpikeState

import app.common.AppTheme
import app.common.AppTheme as H2Theme

import app.theme.color.H2Color
import app.theme.color.H2Palette

@Composable
fun TwoRowComparisonList(
    baseDiary: CGMComparisonDiaryState,
    comparativeDiary: CGMComparisonDiaryState,
    baseSpike: CGMComparisonSpikeState?,
    comparativeSpike: CGMComparisonSpikeState?,
    onClick: ((String) -> Unit)? = null,
) {
    val backgroundColor = H2Theme.instance.color.white
    val density = LocalDensity.current

    // Background starts halfway down the list header
    val topOffsetPx = with(density) { (H2Theme.instance.spacing.listHeader.height / 2 + H2Theme.instance.spacing.listHeader.topPadding).toPx() }
    val cornerRadiusPx = with(LocalDensity.current) { 4.dp.toPx() }
    val theme = H2Palette

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .drawBehind {
                // With no size given, the rectangle runs from topLeft to the row's bottom-right
                // corner, leaving the area above the offset uncovered.
                drawRoundRect(
                    color = backgroundColor,
                    topLeft = Offset(0f, topOffsetPx),
                    cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx)
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Left section
        AppTheme.Theme(
            colors = H2Color(primary = theme.cgmComparisonPrimary)
        ) {
            // Weight 1f on both halves splits the width left over after the divider equally
            // between them.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                ComparisonList(baseSpike, baseDiary, onClick)
            }
        }

        // The top padding repeats the background offset expression, so change both together or the
        // tops of the divider and background will disagree.
        VerticalDivider(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    top = H2Theme.instance.spacing.listHeader.height / 2 +
                            H2Theme.instance.spacing.listHeader.topPadding
                ),
            thickness = H2Theme.instance.spacing.dividerThickness,
            color = H2Theme.instance.color.divider
        )

        // This side uses colorSwatchN0 as primary instead of cgmComparisonPrimary, so anything
        // drawn with the primary color differs between the two sides.
        AppTheme.Theme(
            colors = H2Color(primary = theme.colorSwatchN0)
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Both sides forward taps to the same onClick.
                ComparisonList(comparativeSpike, comparativeDiary, onClick)
            }
        }
    }
}
