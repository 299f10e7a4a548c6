/*
 * Renders a four-row table of meal glucose samples for breakfast, lunch, dinner and other periods,
 * drawn top to bottom with a divider under each row. The public composable supplies a localized
 * label and the matching nullable sample to TableRow. TableRow fills the slots of mealRow with
 * cells for the trough, the peak, the signed rise and an optional note icon. Every cell handles a
 * missing sample by showing "-" or nothing, so a period with no data still keeps its row.
 */
package app.meal

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.common.AppTheme
import com.h2.dashboard.model.CGMMultiDayMealSampleItem
import com.h2.dashboard.model.CGMMultiDaySampleTableItem
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter
import format.number.formatFloat

/**
 * Draws on the theme background at full width; the rows always appear in the order breakfast,
 * lunch, dinner, other, whatever data each period holds.
 */
@Composable
fun CGMMultiDaySampleTable(
    item: CGMMultiDaySampleTableItem
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row reads its own nullable field of item, so one missing period changes only that
        // row.
        TableRow(stringResource(R.string.breakfast), item.breakfast)
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = AppTheme.spacing.dividerThickness,
            color = AppTheme.color.divider
        )
        TableRow(stringResource(R.string.lunch), item.lunch)
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = AppTheme.spacing.dividerThickness,
            color = AppTheme.color.divider
        )
        TableRow(stringResource(R.string.dinner), item.dinner)
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = AppTheme.spacing.dividerThickness,
            color = AppTheme.color.divider
        )
        TableRow(stringResource(R.string.period_other), item.other)
        // This divider follows the last row too, so the table ends with a line under "other" as
        // well as between rows.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = AppTheme.spacing.dividerThickness,
            color = AppTheme.color.divider
        )
    }
}

/**
 * Builds one row by passing composable slots to mealRow, which places them; the final null goes in
 * mealRow's last parameter.
 */
@Composable
private fun TableRow(label: String, sample: CGMMultiDayMealSampleItem?) {
    // When sample is null, the trough, peak and rise cells each show "-", the peak cell keeps the
    // theme text and cell colors, and no icon is drawn.
    mealRow(
        meal = label,
        beforeMeal = {
            val glucose = sample?.trough?.formatFloat(places = 1) ?: "-"
            Text(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.color.cellBackground)
                    .wrapContentHeight(
                        align = Alignment.CenterVertically
                    ),
                text = glucose,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
                color = AppTheme.color.text
            )
        },
        afterMeal = {
            val glucose = sample?.peak?.formatFloat(places = 1) ?: "-"
            val textColor =
                sample?.textColor?.toInt()?.let { colorResource(it) } ?: AppTheme.color.text
            val bgColor = sample?.bgColor?.toInt()?.let { colorResource(it) } ?: AppTheme.color.cellBackground
            Text(
                modifier = Modifier
                    .fillMaxSize()
                    .background(bgColor)
                    .wrapContentHeight(
                        align =
                        Alignment.CenterVertically
                    ),
                text = glucose,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
                color = textColor
            )
        },
        spike = {
            val rise = sample?.let { NumberFormatter.formatWithSign(it.rise, places = 1) } ?: "-"
            Text(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(
                        align = Alignment.CenterVertically
                    ),
                text = rise,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
                color = AppTheme.color.text
            )
        },
        iconItem = {
            val showIcon = sample?.showIcon == true
            if (showIcon) {
                // The icon is decorative, with no content description, and is tinted a fixed color
                // rather than a theme color; it appears only when showIcon is exactly true, so a
                // null sample or a null flag hides it.
                Image(
                    modifier = Modifier.size(AppTheme.spacing.iconSizes.small),
                    painter = painterResource(R.drawable.icon_diary_note_tiny),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = Color(0x61447371))
                )
            }
        },
        null
    )
}
