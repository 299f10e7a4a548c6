/*
 * Shows two label and value rows, one for spike magnitude and one for peak glucose. Each value
 * takes its color from the resource id that its state returns for a GrayColorScheme, and the
 * secondary text color is used when anything in that chain is null. A missing value is shown as
 * "-".
 */
package app.comparison.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.h2.dashboard.model.comparison.CGMComparisonSpikeState
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme
import colorscheme.GrayColorScheme
import format.number.NumberFormatter.formatFloat
import kotlin.math.abs

@Composable
fun SpikeItem(state: CGMComparisonSpikeState?) {
    // If state, spike, its state or the colorRes result is null, the chain short-circuits to the
    // theme's secondary text color.
    val magnitudeColor = state?.spike?.state?.colorRes(GrayColorScheme())?.let {
        colorResource(id = it)
    } ?: AppTheme.getColor().textSecondary
    // The peak color follows the same fallback chain as the magnitude color, but reads from
    // peakGlucose.
    val peakColor = state?.peakGlucose?.state?.colorRes(GrayColorScheme())?.let {
        colorResource(id = it)
    } ?: AppTheme.getColor().textSecondary
    Column(
        modifier = Modifier.padding(horizontal = AppTheme.getSpacing().horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f makes the label fill the remaining width, which pushes the value Text to
            // the end of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.cgm_compare_label_magnitude),
                color = AppTheme.getColor().textSecondary,
                style = AppTheme.getTypography().labelStyle
            )
            Text(
                text = state?.spike?.let { g ->
                    val sign = when {
                        g.value > 0 -> "+"
                        g.value < 0 -> "-"
                        else -> ""
                    }
                    // Formatting abs(value) means the only sign shown is the prefix chosen above;
                    // for example, -2.5 becomes "-" followed by the formatted 2.5.
                    sign + formatFloat(abs(g.value), 1)
                } ?: "-",
                color = magnitudeColor,
                style = AppTheme.getTypography().valueStyle
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.cgm_compare_label_peak),
                color = AppTheme.getColor().textSecondary,
                style = AppTheme.getTypography().labelStyle
            )
            // The peak value is formatted to one decimal with no sign prefix, unlike the
            // magnitude.
            Text(
                text = state?.peakGlucose?.let { g ->
                    formatFloat(g.value, 1)
                } ?: "-",
                color = peakColor,
                style = AppTheme.getTypography().valueStyle
            )
        }
    }
}
