/*
 * Renders up to four chart metrics as a grid with two cells per row, each cell showing a caption
 * label above a colored value and its unit. ChartMetricsSection trims and pairs the list, then
 * hands each metric to MetricItem with an equal weight, so the cells in a row share its width
 * evenly.
 */
package chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.common.AppTheme

import app.diary.chart.Priority

import com.h2.chat.model.data.ChartData

import ui.typography.toFixedFontSizeStyle

@Composable
fun ChartMetricsSection(metrics: List<ChartData.Metric>) {
    val padding: Modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = AppTheme.spacing.horizontalPadding,
            top = AppTheme.spacing.itemSpacing,
            end = AppTheme.spacing.horizontalPadding,
            bottom = AppTheme.spacing.smallSpacing
        )

    // At most four metrics, laid out two per row
    val items = metrics.take(4).chunked(2)
    // With an empty list no rows are drawn, but the padding still takes up space.
    Column(
        modifier = padding,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        items.forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
                verticalAlignment = Alignment.Top
            ) {
                // Three metrics chunk into [[a, b], [c]], so the lone c, weighted 1 with no
                // sibling, stretches across the whole last row.
                rowItems.forEach { metric ->
                    MetricItem(metric, Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun MetricItem(
    metric: ChartData.Metric,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier carries the row weight, so it must be applied to this outer Column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = metric.label,
            color = AppTheme.color.secondaryText,
            style = AppTheme.typography.caption.toFixedFontSizeStyle()
        )

        Spacer(modifier = Modifier.size(AppTheme.spacing.smallSpacing))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = metric.value,
                color = when (metric.valueLevel) {
                    Priority.HIGH -> AppTheme.color.levelHigh
                    Priority.LOW -> AppTheme.color.levelLow
                    else -> AppTheme.color.secondaryText
                },
                style = AppTheme.typography.valueText
            )

            Spacer(modifier = Modifier.size(AppTheme.spacing.smallSpacing))

            // Sits after a small gap and is centered vertically against the larger value text.
            Text(
                text = metric.unit,
                color = AppTheme.color.tertiaryText,
                style = AppTheme.typography.caption.toFixedFontSizeStyle()
            )
        }
    }
}
