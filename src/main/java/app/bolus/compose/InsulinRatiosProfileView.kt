/*
 * Renders a read-only insulin profile settings screen from a SettingsUiState: a scaffold with a
 * back toolbar holds a scrolling list of two explanatory cards, and the second card embeds a table
 * of time-sensitive profile entries. InsulinRatiosProfileView picks the sensitivity text by
 * glucose unit. It passes the entries and the adjust callback down to PeriodSection, which draws a
 * header row, one PeriodValueRow per entry, and a button that fires the callback. Every composable
 * reads spacing, color and typography from AppTheme.instance. Nothing is remembered or changed
 * here; user actions leave only through the two callbacks.
 */
package app.bolus.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.AppTheme
import baselib.ui.component.H2Toolbar as AppToolbar
import baselib.ui.component.NavIcon
import bolus.SettingsUiState
import bolus.SettingsUiState.TimeSensitiveProfileEntry
import com.evvezo.android.h2syncapp.R
import ui.component.button.PrimaryButton

/**
 * Both callbacks default to no-ops, so a caller or preview that omits them gets a back icon and an
 * adjust button that do nothing.
 */
@Composable
fun InsulinRatiosProfileView(
    uiState: SettingsUiState,
    onAdjustClick: () -> Unit = {},
    onNavigateBack: () -> Unit = {},
) {
    val p = AppTheme.instance.spacing
    val c = AppTheme.instance.color
    val t = AppTheme.instance.typography
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppToolbar(
                title = stringResource(R.string.bc_insulin_profile),
                navIcon = NavIcon.Back,
                onNavClick = onNavigateBack,
            )
        },
        containerColor = c.background,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            // The leading and trailing spacers both use cardPadding, so the first and last cards
            // sit the same distance from the list's edges, while sectionGap separates the cards
            // from each other.
            item { Spacer(Modifier.height(p.cardPadding)) }

            item {
                ExpandableInfoCard(
                    title = stringResource(R.string.bc_isf),
                ) {
                    // A glucoseUnit of exactly 0 selects the mg text; any other value, such as 1
                    // or an unexpected 2, falls through to the mmol text.
                    Text(
                        text =
                        if (uiState.glucoseUnit == 0) {
                            stringResource(R.string.bc_isf_desc_mg)
                        } else {
                            stringResource(R.string.bc_isf_desc_mmol)
                        },
                        color = c.bodyText,
                        style = t.description,
                    )
                }
            }
            item { Spacer(Modifier.height(p.sectionGap)) }

            item {
                // Passing expanded = true opens the correction factor card with its table visible,
                // while the ISF card keeps whatever default ExpandableInfoCard uses.
                ExpandableInfoCard(
                    title = stringResource(R.string.bc_insulin_profile_cf),
                    expanded = true,
                ) {
                    Column {
                        Text(
                            text = stringResource(R.string.bc_insulin_profile_cf_desc),
                            color = c.bodyText,
                            style = t.description,
                        )
                        Spacer(Modifier.height(p.sectionGap))
                        Text(
                            text = stringResource(R.string.bc_insulin_profile_all_day),
                            color = c.titleText,
                            style = t.subtitle,
                        )
                        Text(
                            text = stringResource(R.string.bc_insulin_profile_all_day_desc),
                            color = c.bodyText,
                            style = t.description,
                        )
                        Spacer(Modifier.height(p.sectionGap))
                        Text(
                            text = stringResource(R.string.bc_insulin_profile_per_period),
                            color = c.titleText,
                            style = t.subtitle,
                        )
                        Text(
                            text = stringResource(R.string.bc_insulin_profile_per_period_desc),
                            color = c.bodyText,
                            style = t.description,
                        )
                        Spacer(Modifier.height(p.rowGap))
                        // Rows appear in the list's own order; an empty list still shows the
                        // header, divider and adjust button.
                        PeriodSection(uiState.timeSensitiveProfiles, onAdjustClick)
                    }
                }
            }
            item { Spacer(Modifier.height(p.cardPadding)) }
        }
    }
}

@Composable
private fun PeriodSection(
    periods: kotlin.collections.List<TimeSensitiveProfileEntry>,
    onAdjustClick: () -> Unit = {},
) {
    val p = AppTheme.instance.spacing
    val c = AppTheme.instance.color
    val t = AppTheme.instance.typography
    // The border is applied before the padding, so cardPadding insets the content inside the
    // outline. The border and the card shape share the 4dp radius so their corners match.
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .border(
                    width = p.borderWidth,
                    color = c.border,
                    shape = RoundedCornerShape(4.dp),
                ).padding(p.cardPadding),
        shape = RoundedCornerShape(4.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = c.cardBackground,
            ),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weights 1.5 and 1 split the header row 60 to 40; in a 300dp row the period
                // label gets 180dp and the range label gets 120dp.
                Text(
                    text = stringResource(R.string.bc_period),
                    modifier = Modifier.weight(1.5f),
                    color = c.tableHeaderText,
                    textAlign = TextAlign.Start,
                    style = t.tableHeader,
                )
                Text(
                    text = stringResource(R.string.bc_period_range),
                    modifier = Modifier.weight(1f),
                    color = c.tableHeaderText,
                    textAlign = TextAlign.End,
                    style = t.tableHeader,
                )
            }
            // The vertical rowGap padding spaces the divider equally from the header above and the
            // first value row below.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = p.rowGap),
                color = c.divider,
            )
            // Value rows
            periods.forEach { period -> PeriodValueRow(period) }
            // The button follows the last row inside the same card. Clipping rounds its corners to
            // the card's 4dp radius.
            PrimaryButton(
                text = stringResource(R.string.bc_adjust_routine_btn),
                onClick = onAdjustClick,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(4.dp)),
            )
        }
    }
}

@Composable
private fun PeriodValueRow(period: TimeSensitiveProfileEntry) {
    val p = AppTheme.instance.spacing
    val c = AppTheme.instance.color
    val t = AppTheme.instance.typography
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only this Text is weighted, so the range Text is measured at its natural width and
            // the title takes the remaining space. The column split in value rows can therefore
            // differ from the header's 1.5 to 1 ratio.
            Text(
                text = stringResource(period.period.titleRes),
                modifier = Modifier.weight(1f),
                color = c.bodyText,
                textAlign = TextAlign.Start,
                style = t.tableValue,
            )
            // timeRangeText is shown exactly as the entry supplies it, with no formatting here.
            Text(
                text = period.timeRangeText,
                color = c.bodyText,
                textAlign = TextAlign.End,
                style = t.tableValue,
            )
        }
        // The gap follows every row, including the last one, so rowGap also separates the final
        // row from the adjust button.
        Spacer(Modifier.height(p.rowGap))
    }
}
