/*
 * Lays out one meal-table row as a horizontal strip: a fixed-width label, three equally weighted
 * content slots and a fixed-width tappable icon slot, with vertical dividers between them. Each
 * slot's content is a caller-supplied composable; the row only sizes and places it. Every slot and
 * divider stretches to the height of the tallest child.
 */
package app.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.common.AppTheme
import ui.typography.toFixedFontSizeStyle

// One table row: meal label, before-meal, after-meal and spike cells, then a clickable icon cell.
@Composable
fun mealRow (
        meal: String,
        beforeMeal: @Composable () -> Unit,
        afterMeal: @Composable () -> Unit,
        spike: @Composable () -> Unit,
        iconItem: @Composable () -> Unit,
        onClick: (() -> Unit)?,
) {
    // IntrinsicSize.Min sets the row height to its tallest child's minimum intrinsic height, so
    // the fillMaxHeight cells and dividers match that height rather than the incoming maximum.
    Row(
            modifier = Modifier
                    .background(AppTheme.colors.rowBackground)
                    .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
    ) {
        // The fixed width keeps labels aligned across rows, and long text wraps inside it.
        Text(
                text = meal,
                modifier = Modifier
                        .width(AppTheme.spacing.tableColumns.labelWidth)
                        .padding(
                                vertical = AppTheme.spacing.rowVerticalPadding,
                        ),
                style = AppTheme.typography.rowLabel.toFixedFontSizeStyle(),
                textAlign = TextAlign.Center,
                color = AppTheme.colors.rowText,
        )
        VerticalDivider(
                thickness = AppTheme.spacing.dividerThickness,
        )
        // fillMaxHeight stretches the box to the row height, then wrapContentHeight centers the
        // content vertically. The three weight(1f) slots split the leftover width equally: in a
        // 360dp row with an 80dp label, a 48dp icon and four 1dp dividers, each slot gets (360 -
        // 80 - 48 - 4) / 3 = 76dp.
        Box(
                modifier = Modifier
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .weight(1f),
                contentAlignment = Alignment.TopStart,
        ) {
            beforeMeal()
        }
        VerticalDivider(
                thickness = AppTheme.spacing.dividerThickness,
        )
        // Uses the same modifiers as the before-meal slot, so the three columns stay equal in
        // width.
        Box(
                modifier = Modifier
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .weight(1f),
                contentAlignment = Alignment.TopStart,
        ) {
            afterMeal()
        }
        VerticalDivider(
                thickness = AppTheme.spacing.dividerThickness,
        )
        Box(
                modifier = Modifier
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .weight(1f),
                contentAlignment = Alignment.TopStart,
        ) {
            spike()
        }
        VerticalDivider(
                thickness = AppTheme.spacing.dividerThickness,
        )
        // The whole fixed-width, full-height cell is the click target. It takes taps even when
        // onClick is null, and then nothing runs.
        Box(
                modifier = Modifier
                        .background(AppTheme.colors.rowBackground)
                        .fillMaxHeight()
                        .width(AppTheme.spacing.tableColumns.iconWidth)
                        .clickable {
                            onClick?.invoke()
                        },
                contentAlignment = Alignment.Center,
        ) {
            iconItem()
        }
    }
}
