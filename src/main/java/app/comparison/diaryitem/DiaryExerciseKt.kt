/*
 * Renders the exercise section of a comparison diary as a header with icon and label, then one
 * line per exercise showing its name and formatted duration. A tap anywhere in the column flips a
 * remembered expanded flag. That flag sets how many lines are drawn and whether the see-more hint
 * appears.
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
import com.h2.dashboard.model.comparison.ComparisonExercise
import com.h2.exercise.model.data.Exercise
import com.evvezo.android.h2syncapp.R
import sellatia.formatDuration

@Composable
fun renderDiaryExercise(state: ComparisonExercise) {
    val exercises: List<Exercise> = state.exercises
    val initiallyExpanded = LocalComparisonFlag.current
    // Without a key, remember evaluates the LocalComparisonFlag value only on first composition,
    // so a later change of that local does not reset a block already on screen; only taps change
    // it afterwards.
    var isExpanded by remember {mutableStateOf(initiallyExpanded)}

    Column(modifier = Modifier.clickable {
        isExpanded = !isExpanded
    },verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        CGMDiaryItemHead(painter = painterResource(id = R.drawable.ic_cgm_comparison_diary_exercise),
            text = stringResource(
                id = R.string.diary_exercise
            )
        )

        // Collapsed view lists at most four entries; tapping toggles the full list.
        val numberOfItemsToShow =  if (isExpanded) exercises.size else 4

        // take never fails on short lists: collapsed with 3 exercises it shows all 3, and with 10
        // it shows the first 4 in list order.
        exercises.take(numberOfItemsToShow).forEach {
            val entry = "${it.name} - ${it.duration.formatDuration(LocalContext.current)}"
            Text(entry,
                style = H2Theme.typography.bodyL12,
                color = H2Theme.colors.textColor,
                overflow = TextOverflow.MiddleEllipsis)
        }

        // The hint appears only when collapsed and something is actually hidden, so exactly four
        // exercises show no hint while five show four lines plus the hint.
        if (isExpanded.not() && exercises.size > 4){
            Text(stringResource(R.string.diary_see_more), style = H2Theme.typography.bodyL12, color = H2Theme.colors.textColor)
        }
    }


}
