/*
 * Renders the medication section of a comparison diary. It draws a header whose icon comes from
 * the state, an optional carbs line, and one line per medicine. Every medicine is first turned
 * into a display string, then the list is cut to the visible count. Tapping toggles the same
 * remembered expanded flag as the exercise section, seeded from LocalComparisonFlag.
 */
package app.comparison.diaryitem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.comparison.view.LocalComparisonFlag
import app.common.AppTheme as H2Theme
import app.medication.ReminderTextFormatter
import com.h2.dashboard.model.comparison.ComparisonMedication
import com.h2.medication.model.data.Medicine
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter

@Composable
fun renderDiaryMedication(state: ComparisonMedication) {
    val icon = state.icon
    val carbs = state.carbs
    val medications: List<Medicine> = state.medications
    val initiallyExpanded = LocalComparisonFlag.current
    var isExpanded by remember {mutableStateOf(initiallyExpanded)}
    Column(modifier = Modifier.clickable {
        isExpanded = !isExpanded
    },verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        CGMDiaryItemHead(painter = painterResource(id = icon), text = stringResource(
            id = R.string.diary_medication))

        // Zero or negative carbs produce no line at all; a positive value is printed with one
        // decimal between the localized label and unit.
        if (carbs > 0) {
            val carbString =
                "${stringResource(R.string.carbs)} ${NumberFormatter.formatFloat(carbs, 1)} ${
                    stringResource(R.string.carbs_unit)
                }"
            Text(text = carbString, style = H2Theme.typography.bodyL12, color = H2Theme.colors.textColor)
        }

        val context = LocalContext.current
        // The whole list is mapped before take trims it, so the string for every medicine is built
        // even when only four are shown.
        medications.map {
            // A null serving counts as zero, so such a medicine falls through to the name-only
            // branch unless it is priming insulin.
            val serving = it.serving ?: 0f
            // Priming is checked first, so priming insulin shows the priming label even when it
            // also has a positive serving, and the amount is dropped.
            if (it is Medicine.Insulin && it.isPriming) {
                "${it.name} - ${context.getString(R.string.insulin_injection_priming)}"
            } else if (serving > 0) {
                "${it.name} - ${NumberFormatter.formatFloat(serving, 2)} ${
                    ReminderTextFormatter.getUnitText(context, it, serving)
                }"
            } else {
                // Reached when the serving is null, zero or negative and the entry is not priming
                // insulin.
                it.name
            }
        }.take(if (isExpanded) medications.size else 4).forEach {
            // Collapsed view lists at most four entries; tapping toggles the full list.
            Text(it, style = H2Theme.typography.bodyL12, color = H2Theme.colors.textColor,
                overflow = TextOverflow.MiddleEllipsis, maxLines = 1)
        }

        // Shown only while collapsed with more than four medicines. The carbs line is not counted,
        // so two carbs-plus-medication blocks can differ in height.
        if (isExpanded.not() && medications.size > 4){
            Text(stringResource(R.string.diary_see_more), style = H2Theme.typography.bodyL12, color = H2Theme.colors.textColor)
        }
    }
}
