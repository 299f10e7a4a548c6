/*
 * Holds report screen sizes: an image height that differs by page (110.dp versus 70.dp), and
 * selection item minimums of 72.dp by 40.dp.
 */
package app.ui.spacing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ReportSpacing(
    val reportTypeImageHeightOnReportPage: Dp = 110.dp,
    val reportTypeImageHeightOnSendPage: Dp = 70.dp,
    val selectionItemMinWidth: Dp = 72.dp,
    val selectionItemMinHeight: Dp = 40.dp,
    val sentDialogImageSize: Dp = 120.dp,
    val clearTextFieldIconSize: Dp = 18.dp
)
