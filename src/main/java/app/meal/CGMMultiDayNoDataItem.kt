/*
 * Renders one full-width row for a day with no CGM readings. The row holds a text line that joins
 * the item's formatted date with a localized no-data label, then a divider that separates it from
 * the next row. All colors, spacing and type styles come from the app theme, so the row has no
 * local values of its own.
 */
package app.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.AppTheme as H2Theme
import app.datetime.toDate
import app.format2.formatSkeleton
import com.h2.dashboard.model.CGMMultiDayNoData
import com.evvezo.android.h2syncapp.R

@Composable
fun CGMMultiDayNoDataItem(item: CGMMultiDayNoData) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(H2Theme.color.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two padding calls stack, so the top inset is spacing.small plus spacing.topPadding,
        // while the bottom inset stays at spacing.small.
        Text(
            text = "${item.date.toDate().formatSkeleton("date_with_year_and_day")} ${stringResource(R.string.meal_bg_spikes_table_no_data)}",
            modifier = Modifier
                .padding(
                    horizontal = H2Theme.spacing.large,
                    vertical = H2Theme.spacing.small
                )
                .padding(top = H2Theme.spacing.topPadding),
            color = H2Theme.color.onSurface,
            style = H2Theme.typography.bodyMedium
        )

        // Fills the full width so that rows stacked one after another are separated edge to edge.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = H2Theme.spacing.dividerThickness,
            color = H2Theme.color.divider
        )
    }
}
