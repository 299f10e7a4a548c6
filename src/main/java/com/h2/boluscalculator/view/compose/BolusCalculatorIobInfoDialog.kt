/*
 * Shows a full-width modal that explains insulin on board and lists each rapid-acting insulin
 * entry with how long ago it was taken and its dose. BolusCalculatorIobInfoDialog builds one
 * scrolling list: a title, a description, a section heading, one IobEntryCard per entry, and a
 * dismiss button. IobEntryCard draws a single entry and calls formatIobEntryDuration to turn
 * elapsed milliseconds into hour and minute text. Every dismissal path goes through the caller's
 * onDismissRequest, so the caller decides whether the dialog stays on screen.
 */
package com.h2.boluscalculator.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import theme.AppTheme
import bolus.BolusCalculatorUiState
import com.evvezo.android.h2syncapp.R
import java.util.concurrent.TimeUnit
import ui.component.button.ActionButton

/**
 * Holds no state of its own. The caller must stop composing it when onDismissRequest fires.
 * Entries are shown in the order the list gives them.
 */
@Composable
fun BolusCalculatorIobInfoDialog(
    entries: List<BolusCalculatorUiState.IobInfo.RapidActingInsulinEntry>,
    onDismissRequest: () -> Unit
) {
    // The height cap is read from the current configuration so the surface never takes more than
    // 80% of the screen. For example, an 800dp screen gives a 640dp maximum, and taller content
    // scrolls inside the LazyColumn.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Turning off the platform default width lets the surface span the width minus the theme's
    // horizontal padding. With decorFitsSystemWindows false the content can extend under the
    // system bars, so the surface adds statusBarsPadding to keep clear of the status bar.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        ),
    ) {
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .heightIn(max = screenHeight * 0.8f)
                .padding(horizontal = AppTheme.instance.spacing.horizontal),
            shape = RoundedCornerShape(AppTheme.instance.spacing.cornerRadius),
            color = AppTheme.instance.color.surface,
        ) {
            // Everything, including the button, sits in one LazyColumn. When the content exceeds
            // the height cap, the button scrolls with the entries instead of staying pinned.
            LazyColumn(
                modifier = Modifier.padding(AppTheme.instance.spacing.screenPadding),
                verticalArrangement = Arrangement.spacedBy(AppTheme.instance.spacing.small),
            ) {
                item(
                    content = {
                        Text(
                            stringResource(R.string.bc_iob_title),
                            color = AppTheme.instance.color.primaryText,
                            textAlign = TextAlign.Start,
                            style = AppTheme.instance.typography.body.copy(
                                fontWeight = FontWeight.Bold,
                            )
                        )
                    }
                )
                item(
                    content = {
                        Text(
                            stringResource(R.string.bc_iob_desc),
                            textAlign = TextAlign.Start,
                            style = AppTheme.instance.typography.body,
                        )
                    }
                )
                // This spacer adds to the spacedBy gap on both sides, so the heading sits further
                // from the description than the other items sit from each other.
                item(
                    content = {
                        Spacer(
                            modifier = Modifier
                                .height(AppTheme.instance.spacing.small)
                        )
                    }
                )
                item(
                    content = {
                        Text(
                            stringResource(R.string.bc_iob_by_meal),
                            textAlign = TextAlign.Start,
                            style = AppTheme.instance.typography.body.copy(
                                fontWeight = FontWeight.Bold,
                            )
                        )
                    }
                )
                // With an empty list no cards are drawn, and the heading is followed directly by
                // the button.
                items(
                    items = entries,
                    itemContent = { entry ->
                        IobEntryCard(entry)
                    }
                )
                item(
                    content = {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(),
                            contentAlignment = Alignment.CenterEnd,
                        ) {
                            // The button fires the same callback the dialog uses for a back press
                            // or an outside tap.
                            ActionButton(
                                text = stringResource(id = R.string.cta_got_it),
                                onClick = {
                                    onDismissRequest()
                                },
                            )
                        }
                    }
                )
            }
        }
    }
}

@Composable
private fun IobEntryCard(entry: BolusCalculatorUiState.IobInfo.RapidActingInsulinEntry) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.instance.color.cardBackground,
                shape = RoundedCornerShape(AppTheme.instance.radius.cornerRadius),
            )
            .padding(AppTheme.instance.spacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The elapsed time is formatted first, then inserted into the entry-time string resource
        // as its single argument.
        Text(
            stringResource(
                id = R.string.bc_iob_entry_time,
                formatIobEntryDuration(entry.elapsedMillis)
            ),
            color = AppTheme.instance.color.primaryText,
            style = AppTheme.instance.typography.subtitle,
        )
        // doseValueDisplay is shown exactly as the state supplies it. No rounding or unit
        // conversion happens here; only the units label is appended.
        Text(
            "${entry.insulinName} - ${entry.doseValueDisplay} ${stringResource(R.string.medication_insulin_units)}",
            color = AppTheme.instance.color.bodyText,
            style = AppTheme.instance.typography.body,
        )
    }
}

@Composable
private fun formatIobEntryDuration(elapsedMillis: Long): String {
    // Negative values are clamped to zero before conversion. toMinutes truncates, so 119,999 ms
    // becomes 1 minute.
    val totalMinutes = elapsedMillis.coerceAtLeast(0)
        .let(TimeUnit.MILLISECONDS::toMinutes)
    val hours = (totalMinutes / 60L)
    val minutes = (totalMinutes % 60L)
    // Reading the resources requires a composition, which is why this helper is marked
    // @Composable.
    val rHrs = stringResource(R.string.exercise_hrs)
    val rMins = stringResource(R.string.exercise_mins)
    // Worked cases: 150 minutes gives 2 hrs 30 mins, 120 gives 2 hrs, 45 gives 45 mins, and 0
    // gives 0 mins. In the last branch hours is zero, so totalMinutes equals minutes.
    return when {
        hours > 0 && minutes > 0 -> "$hours $rHrs $minutes $rMins"
        hours > 0 -> "$hours $rHrs"
        else -> "$totalMinutes $rMins"
    }
}
