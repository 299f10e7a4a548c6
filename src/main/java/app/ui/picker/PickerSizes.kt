/*
 * Fixed row height and widths for the date wheels; the year wheel is 20dp wider than the others.
 */
package app.ui.picker

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object PickerSizes {
    val rowHeight: Dp = 48.dp

    val cellWidth: Dp = 80.dp

    val spacerWidth: Dp = 2.dp

    val yearWidth: Dp = cellWidth + 20.dp

    val monthWidth: Dp = cellWidth

    val dayWidth: Dp = cellWidth
}
