/*
 * Shows the selected report period as a clickable label with a down arrow. Tapping it opens a
 * dropdown that lists every ReportPeriod so the user can pick another. Whether the menu is open
 * lives in remembered local state. The chosen period is only reported out through
 * onDurationClicked, so the caller owns the selection and must pass back updated DurationData
 * before the label and highlight change. Small private extensions on MutableState<Boolean> name
 * the read, open and close operations on that state.
 */
package app.meal

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.common.AppTheme as H2Theme
import app.datetime.toDate
import app.format2.formatSkeleton
import app.health.data.ReportPeriod
import modifiers.onClick
import com.h2.dashboard.model.DurationData
import com.evvezo.android.h2syncapp.R
import datelabel.rangeLabelRes

@Composable
fun DurationSpinner(selectedDurationData: DurationData, onDurationClicked: (ReportPeriod) -> Unit) {
    // Kept across recompositions but not keyed to selectedDurationData, so a new selection from
    // the caller does not by itself open or close the menu.
    val isDurationMenuExpanded = remember { mutableStateOf(false) }
    val duration = selectedDurationData.duration

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(H2Theme.color.background),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.onClick {
                isDurationMenuExpanded.openMenu()
            },
            horizontalArrangement = Arrangement.spacedBy(H2Theme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val durationText = stringResource(duration.rangeLabelRes())
            // Only CUSTOM gets a date range suffix, so a custom period reads as its label followed
            // by " (start - end)", while every other period shows the label alone.
            val dateRangeText = if (duration == ReportPeriod.CUSTOM) {
                // A null start or end date becomes an empty string, so the suffix can show with
                // one or both sides blank.
                val startDate = selectedDurationData.startDate?.toDate()?.formatSkeleton("date") ?: ""
                val endDate = selectedDurationData.endDate?.toDate()?.formatSkeleton("date") ?: ""
                " ($startDate - $endDate)"
            } else {
                ""
            }
            Text(
                text = "$durationText$dateRangeText",
                modifier = Modifier.padding(vertical = H2Theme.spacing.small),
                color = H2Theme.color.onBackground,
                style = H2Theme.typography.body
            )
            Image(
                painter = painterResource(id = R.drawable.ic_green_arrow_down),
                contentDescription = "",
                modifier = Modifier
                    .size(H2Theme.spacing.iconSize)
                    .padding(H2Theme.spacing.medium),
            )
        }

        DropdownMenu(
            expanded = isDurationMenuExpanded.isMenuExpanded(),
            onDismissRequest = { isDurationMenuExpanded.closeMenu() },
            modifier = Modifier
                .fillMaxWidth(),
            containerColor = H2Theme.color.background,
        ) {
            // Adds one item for each ReportPeriod entry, in declaration order. The entry equal to
            // the current duration is drawn with its background and text colors swapped to mark
            // it.
            ReportPeriod.entries.forEach { iteratedDuration ->
                val isSelected = iteratedDuration == duration

                // Picking an item reports the period first and then closes the menu. Picking the
                // period that is already selected is still reported.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = stringResource(iteratedDuration.rangeLabelRes()),
                            modifier = Modifier
                                .background(if (isSelected) H2Theme.color.onBackground else H2Theme.color.background)
                                .padding(vertical = H2Theme.spacing.small)
                                .fillMaxWidth(),
                            color = if (isSelected) H2Theme.color.background else H2Theme.color.onBackgroundMuted,
                            textAlign = TextAlign.Center
                        )
                    },
                    onClick = {
                        onDurationClicked(iteratedDuration)
                        isDurationMenuExpanded.setMenuExpanded(false)
                    }
                )
            }
        }
    }
}

/**
 * These helpers only read or write value. openMenu and closeMenu are setMenuExpanded with a fixed
 * argument.
 */
private fun MutableState<Boolean>.isMenuExpanded() = this.value

private fun MutableState<Boolean>.setMenuExpanded(expanded: Boolean) {
    this.value = expanded
}

private fun MutableState<Boolean>.openMenu() = this.setMenuExpanded(true)

private fun MutableState<Boolean>.closeMenu() = this.setMenuExpanded(false)
