/*
 * Draws a one-line heading for a diary item: an icon tinted with the theme's icon colour, then a
 * title. All spacing, colour and type come from AppTheme, so it matches the other diary parts.
 */
package app.comparison.diaryitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import app.common.AppTheme

@Composable
fun CGMDiaryItemHead(painter: androidx.compose.ui.graphics.painter.Painter, text: String) {
    Row(
        modifier = Modifier.padding(bottom = AppTheme.spacing.itemGap),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's end padding and the row's bottom padding both use itemGap, so the gap before
        // the text equals the gap below the heading.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.padding(end = AppTheme.spacing.itemGap),
            colorFilter = ColorFilter.tint(AppTheme.color.icon)
        )

        Text(
            text = text,
            color = AppTheme.color.text,
            style = AppTheme.typography.title
        )
    }
}
