/*
 * Builds the CGM card on the dashboard from one Dashboard.CGM value: a clickable header with icon,
 * status chip, last-update label and either a time-in-range value or a connect button, followed by
 * an embedded CGMChart view. The data flows down unchanged from DashboardCGMCard through the
 * private composables. One condition appears twice, in negated form: isConnected == false with no
 * lastDateWithData. It hides the chart and swaps the time-in-range value for the connect button,
 * so both checks must change together. Clicks come in three forms: a card-wide onClick, a header
 * onClick that reaches only the connect button, and a chart click bridged through
 * CGMChartClickListener.
 */
package app.dashboard.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.common.AppTheme
import app.format2.formatSkeleton
import app.theme.color.alpha10
import com.h2.dashboard.chart.CGMChart
import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R
import app.chart.CGMUtils
import format.number.NumberFormatter.formatInt
import java.util.Date
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import modifiers.itemClickable
import ui.typography.toFixedFontSizeStyle

/**
 * Every callback defaults to a no-op, so callers can pass only the interactions they handle.
 */
@Composable
fun DashboardCGMCard(
    data: Dashboard.CGM,
    onClick: () -> Unit = {},
    onChartClick: () -> Unit = {},
    onHeaderClick: () -> Unit = {}
) {
    // itemClickable is on the whole Surface, so a tap anywhere on the card that no inner element
    // consumes calls onClick.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.medium,
                vertical = AppTheme.spacing.large
            )
            .itemClickable { onClick() },
        shape = RoundedCornerShape(AppTheme.radius.card),
        color = AppTheme.color.surface,
        shadowElevation = AppTheme.spacing.extraSmall,
        border = BorderStroke(
            width = AppTheme.spacing.stroke,
            color = AppTheme.color.border
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CGMHeaderSection(
                cgm = data,
                onClick = onHeaderClick
            )
            // This is the exact negation of the check in CGMContent. The chart is skipped only
            // when the sensor is known to be disconnected and there is no past data; a null
            // isConnected counts as not disconnected. For example, isConnected = null with no date
            // still shows the chart.
            if (data.isConnected != false || data.lastDateWithData != null) {
                CGMChartSection(
                    cgm = data,
                    onChartClick = onChartClick
                )
            }
        }
    }
}

// ============================================================================
// Private Composables
// ============================================================================

/** Header section: icon + CGM content + chevron. */
@Composable
private fun CGMHeaderSection(
    cgm: Dashboard.CGM,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.surface)
            .padding(
                start = AppTheme.spacing.edge,
                top = AppTheme.spacing.headerVertical,
                end = AppTheme.spacing.contentHorizontal,
                bottom = AppTheme.spacing.headerVertical
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(R.drawable.ic_dashboard_cgm),
            contentDescription = null,
            modifier = Modifier
                .size(AppTheme.spacing.iconSizes.large)
                .align(Alignment.CenterVertically)
        )

        // weight(1f) gives the content all the width left between the two fixed-size icons, which
        // keeps the chevron at the end edge. The header's onClick is passed only as
        // onConnectClick, so the Row itself does not react to taps.
        CGMContent(
            cgm = cgm,
            modifier = Modifier.weight(1f),
            onConnectClick = onClick
        )

        Image(
            painter = painterResource(R.drawable.icon_next),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.spacing.iconSizes.small)
        )
    }
}

/** CGM content: label + status + time in range value or connect button. */
@Composable
private fun CGMContent(
    cgm: Dashboard.CGM,
    modifier: Modifier = Modifier,
    onConnectClick: () -> Unit = {}
) {
    Column(
        modifier = modifier.padding(
            start = AppTheme.spacing.contentHorizontal,
            end = AppTheme.spacing.large
        ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.cgm),
            color = AppTheme.color.textPrimary,
            style = AppTheme.typography.title.toFixedFontSizeStyle()
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The status chip and its divider appear only when isConnected is non-null; for null,
            // the row starts directly with the last-update label.
            cgm.isConnected?.let { connected ->
                CGMConnectionStatus(connected)
                VerticalDivider(
                    modifier = Modifier.height(AppTheme.spacing.dividerHeight),
                    thickness = AppTheme.spacing.stroke,
                    color = AppTheme.color.border
                )
            }

            // Passes the last element of entries, which CGMLastUpdateLabel prefers over
            // lastDateWithData when both are present.
            CGMLastUpdateLabel(
                dateLastUpdated = cgm.lastDateWithData,
                latestEntry = cgm.entries.lastOrNull()
            )
        }

        // The connect button appears only for a known disconnection with no data at all. A null
        // isConnected, or any lastDateWithData, falls through to the time-in-range branch, even if
        // targetRange is null.
        if (cgm.isConnected == false && cgm.lastDateWithData == null) {
            Spacer(modifier = Modifier.height(AppTheme.spacing.small))
            CGMConnectButton(onClick = onConnectClick)
        } else {
            TimeInRangeLabel()
            TimeInRangeValue(cgm.targetRange)
        }
    }
}

/** Connected / disconnected status chip. */
@Composable
private fun CGMConnectionStatus(connected: Boolean) {
    // The Triple is destructured into background, text color and string resource for each state.
    val (backgroundColor, textColor, textRes) = if (connected) {
        // The connected state uses a 10% alpha tint of the primary color behind darker primary
        // text; the disconnected state uses the error colors below.
        Triple(
            AppTheme.color.primary.alpha10,
            AppTheme.color.primaryDark,
            R.string.home_cgm_card_status_connected
        )
    } else {
        Triple(
            AppTheme.color.errorContainer,
            AppTheme.color.error,
            R.string.home_cgm_card_status_disconnected
        )
    }

    Text(
        text = stringResource(textRes),
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(AppTheme.spacing.small))
            .padding(
                horizontal = AppTheme.spacing.small,
                vertical = AppTheme.spacing.extraSmall
            ),
        color = textColor,
        style = AppTheme.typography.label.toFixedFontSizeStyle()
    )
}

/** Shows how long ago the latest reading arrived, or a past-14-days label. */
@Composable
private fun CGMLastUpdateLabel(
    dateLastUpdated: Date?,
    latestEntry: ContinuousGlucose.Entry?
) {
    // Captured once so all three CGMUtils calls measure against the same instant. It is read
    // during composition, so the displayed age only changes when this composable recomposes.
    val now = System.currentTimeMillis()
    // The latest entry's date wins; dateLastUpdated is used only when there are no entries.
    val lastUpdate = latestEntry?.date ?: dateLastUpdated

    // When this check fails, the relative time is replaced by the fixed past-14-days caption.
    if (CGMUtils.isWithinTwoWeeks(lastUpdate, now)) {
        LastUpdateTimeLabel(
            date = lastUpdate!!,
            minutesAgo = CGMUtils.minutesSince(lastUpdate, now),
            isStale = CGMUtils.isWithinSixToTwelveHours(lastUpdate, now)
        )
    } else {
        Past14DaysLabel()
    }
}

@Composable
private fun LastUpdateTimeLabel(
    date: Date,
    minutesAgo: Long,
    isStale: Boolean
) {
    // Buckets are checked in ascending order, so the first match wins. For example, 3 minutes
    // gives "just now", 47 gives 45 minutes, 130 gives 2 hours, 3000 gives 2 days, and 10080 or
    // more shows the formatted date. A negative value also falls into the first bucket.
    val timeAgo = when {
        minutesAgo < 5.minutes.inWholeMinutes -> {
            stringResource(R.string.common_time_ago_just_now)
        }
        minutesAgo < 1.hours.inWholeMinutes -> {
            // Rounded down to a multiple of five minutes
            val minutes = (minutesAgo / 5 * 5).toInt()
            pluralStringResource(R.plurals.common_time_ago_min, minutes, minutes)
        }
        minutesAgo < 1.days.inWholeMinutes -> {
            // Truncating division: 130 / 60 = 2 hours, and 1439 minutes still gives 23.
            val hours = (minutesAgo / 1.hours.inWholeMinutes).toInt()
            pluralStringResource(R.plurals.common_time_ago_hour, hours, hours)
        }
        minutesAgo < 7.days.inWholeMinutes -> {
            // 1440 minutes per day: 3000 / 1440 = 2, up to 6 days before the date branch takes
            // over.
            val days = (minutesAgo / 1.days.inWholeMinutes).toInt()
            pluralStringResource(R.plurals.common_time_ago_day, days, days)
        }
        else -> formatSkeleton(date, "date")
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.home_cgm_card_last_updated),
            color = AppTheme.color.textSecondary,
            style = AppTheme.typography.caption.toFixedFontSizeStyle()
        )
        // The stale flag, taken from CGMUtils' six-to-twelve-hour check, turns the age text to the
        // alert color and adds the error icon below.
        Text(
            text = timeAgo,
            style = AppTheme.typography.caption.toFixedFontSizeStyle(),
            color = if (isStale) AppTheme.color.alert else AppTheme.color.textSecondary
        )
        // The spacer and icon are added together so that a non-stale label has no trailing gap.
        if (isStale) {
            Spacer(modifier = Modifier.width(AppTheme.spacing.small))
            Image(
                painter = painterResource(R.drawable.icon_device_error),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.spacing.statusIconSize.large)
            )
        }
    }
}

@Composable
private fun Past14DaysLabel() {
    Text(
        text = stringResource(R.string.past_14_days),
        color = AppTheme.color.textSecondary,
        style = AppTheme.typography.caption.toFixedFontSizeStyle()
    )
}

@Composable
private fun TimeInRangeLabel() {
    Text(
        text = stringResource(R.string.time_in_range_percentage),
        color = AppTheme.color.textSecondary,
        style = AppTheme.typography.caption.toFixedFontSizeStyle()
    )
}

@Composable
private fun TimeInRangeValue(targetRange: Int?) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null range shows the no-data text in the border color without the percent sign; a
        // number is formatted through formatInt with a separate, smaller percent sign.
        if (targetRange != null) {
            Text(
                text = formatInt(targetRange),
                color = AppTheme.color.textPrimary,
                style = AppTheme.typography.headline
            )
            Text(
                text = stringResource(R.string.percent_sign),
                color = AppTheme.color.textSecondary,
                style = AppTheme.typography.caption
            )
        } else {
            Text(
                text = stringResource(R.string.no_data),
                color = AppTheme.color.border,
                style = AppTheme.typography.headline
            )
        }
    }
}

/** Outlined connect button whose colors change while pressed. */
@Composable
private fun CGMConnectButton(onClick: () -> Unit) {
    // The two color sets differ only in container color; the content color stays primary in both
    // states.
    val defaultColors = ButtonDefaults.outlinedButtonColors(
        containerColor = AppTheme.color.surface,
        contentColor = AppTheme.color.primary
    )
    val pressedColors = ButtonDefaults.outlinedButtonColors(
        containerColor = AppTheme.color.primary.alpha10,
        contentColor = AppTheme.color.primary
    )
    // remember keeps one interaction source across recompositions, so the press state collected
    // from it survives; the same source is passed to the button so its presses are observed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Colors are chosen on each recomposition from isPressed, giving the tinted container only
    // while a press is held.
    OutlinedButton(
        onClick = onClick,
        shape = RoundedCornerShape(25.dp),
        colors = if (isPressed) pressedColors else defaultColors,
        border = BorderStroke(AppTheme.spacing.buttonStroke, AppTheme.color.primary),
        contentPadding = PaddingValues(
            horizontal = AppTheme.spacing.edge,
            vertical = AppTheme.spacing.small
        ),
        interactionSource = interactionSource
    ) {
        Text(text = stringResource(R.string.connect))
    }
}

/** CGM chart section with optional entries. */
@Composable
private fun CGMChartSection(
    cgm: Dashboard.CGM,
    onChartClick: () -> Unit
) {
    // Fixed height for the embedded view, which fills the card's width.
    val chartHeight = 112.dp

    // factory creates the CGMChart once; update configures it afterwards. A fresh
    // CGMChartClickListener wrapping onChartClick is built on every update run, so the chart
    // always uses the current callback.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .height(chartHeight)
            .background(AppTheme.color.chartBackground),
        factory = { context ->
            CGMChart(context)
        },
        update = { chart ->
            val listener = CGMChartClickListener(onChartClick)
            val visibleEntries = cgm.entries

            if (visibleEntries.isEmpty()) {
                // With no entries, the builder attaches only the listener and renders an empty
                // timeline in the given glucose unit.
                CGMChart.CGMChartBuilder(chart, cgm.glucoseUnit)
                    .withListener(listener)
                    .renderTimeline()
            } else {
                // Readings are supplied before the listener, and render() draws them; this is the
                // only path that passes entries to the chart.
                CGMChart.CGMChartBuilder(chart, cgm.glucoseUnit)
                    .withReadings(visibleEntries)
                    .withListener(listener)
                    .render()
            }
        }
    )
}
