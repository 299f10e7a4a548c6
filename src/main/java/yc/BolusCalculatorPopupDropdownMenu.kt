/*
 * Shows a single-choice list in a popup while expanded is true, highlighting the option equal to
 * selected and reporting taps through onOptionSelected. Position comes from alignment plus a dp
 * offset converted to whole pixels, and the list scrolls within an optional height cap. Nothing
 * here changes expanded, so the caller must close the menu after a selection or dismissal.
 */
package yc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.common.AppTheme
import modifiers.clickableItem

@Composable
fun <T> BolusCalculatorPopupDropdownMenu(
    expanded: Boolean,
    options: List<T>,
    selected: T,
    alignment: Alignment = Alignment.TopStart,
    offset: DpOffset = DpOffset.Zero,
    maxHeight: Dp = Dp.Unspecified,
    onDismissRequest: () -> Unit,
    onOptionSelected: (T) -> Unit,
    optionLabel: @Composable (T) -> String,
) {
    // Returning before any composable is emitted removes the popup from composition entirely when
    // collapsed, rather than merely hiding it.
    if (!expanded) return

    val density = LocalDensity.current
    // Popup takes pixel offsets, so each dp component is rounded with the current density; at
    // density 2.0, an offset of 4.3.dp becomes 9 px.
    val popupOffset = IntOffset(
        x = with(density) { offset.x.roundToPx() },
        y = with(density) { offset.y.roundToPx() }
    )

    // A focusable popup can receive back presses, and onDismissRequest is forwarded for those and
    // for taps outside.
    Popup(
        alignment = alignment,
        offset = popupOffset,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = true)
    ) {
        Surface(
            shape = RectangleShape,
            color = AppTheme.colors.surface,
            shadowElevation = AppTheme.dimens.elevation,
        ) {
            // Width follows the widest label so every row spans the same width; the height cap
            // applies only when maxHeight was given.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .then(if (maxHeight != Dp.Unspecified) Modifier.heightIn(max = maxHeight) else Modifier)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                options.forEach { option ->
                    val (bgColor, textColorAlt) = if (selected == option) {
                        Pair(AppTheme.colors.primary, AppTheme.colors.surface)
                    } else {
                        Pair(AppTheme.colors.surface, AppTheme.colors.textPrimary)
                    }
                    Text(
                        text = optionLabel(option),
                        color = textColorAlt,
                        style = AppTheme.typography.body,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(bgColor)
                            .clickableItem { onOptionSelected(option) }
                            .padding(
                                horizontal = AppTheme.dimens.paddingHorizontal,
                                vertical = AppTheme.dimens.paddingVertical,
                            ),
                    )
                }
            }
        }
    }
}
