/*
 * Draws the header row of a meal table, left to right: a fixed-width period label, three equally
 * weighted labels for before meal, after meal peak and spike, then a note icon in a fixed-width
 * column. Every color, padding, width and text style is read from the theme, so changing those
 * theme values resizes the header without editing this code.
 */
package app.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.common.AppTheme as H2Theme
import com.evvezo.android.h2syncapp.R
import ui.typography.toFixedFontSizeStyle

/**
 * Takes no parameters, so the preview can render it with nothing supplied.
 */
@Preview
@Composable
fun MealTableHeader() {
    val theme = H2Theme

    // IntrinsicSize.Min makes the row only as tall as its tallest child's minimum height, so a
    // wrapped label sets the height for all cells.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.color.headerBackground)
            .padding(vertical = theme.spacing.headerVerticalPadding)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(R.string.period),
            modifier = Modifier
                .width(theme.spacing.mealTable().periodColumnWidth()),
            color = theme.color.headerText,
            textAlign = TextAlign.Center,
            style = theme.typography.tableHeader.toFixedFontSizeStyle()
        )
        // This label and the next two each take weight 1f, so they split the width left after the
        // fixed columns equally: a 360dp row with 120dp of fixed columns gives each label 80dp.
        Text(
            stringResource(R.string.period_before_meal),
            modifier = Modifier
                .weight(1f),
            color = theme.color.headerText,
            textAlign = TextAlign.Center,
            style = theme.typography.tableHeader.toFixedFontSizeStyle()
        )
        Text(
            stringResource(R.string.after_meal_peak),
            modifier = Modifier
                .weight(1f),
            color = theme.color.headerText,
            textAlign = TextAlign.Center,
            style = theme.typography.tableHeader.toFixedFontSizeStyle()
        )
        Text(
            stringResource(R.string.meal_bg_spikes_table_spike),
            modifier = Modifier
                .weight(1f),
            color = theme.color.headerText,
            textAlign = TextAlign.Center,
            style = theme.typography.tableHeader.toFixedFontSizeStyle()
        )

        // The icon has a null content description, so accessibility services skip it. The tint
        // uses the header text color to match the labels. Because width comes before size, the
        // earlier width constraint wins, so size mainly sets the icon's height.
        Image(
            painterResource(R.drawable.icon_diary_note_tiny),
            contentDescription = null,
            modifier = Modifier
                .width(theme.spacing.mealTable().iconColumnWidth())
                .size(theme.spacing.mealTable().iconSize()),
            colorFilter = ColorFilter.tint(theme.color.headerText)
        )
    }
}
