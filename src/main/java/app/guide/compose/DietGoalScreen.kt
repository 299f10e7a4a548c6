/*
 * Lays out the diet goal result screen as a single scrolling column: a title, then the weight goal
 * card, a gap, and the daily nutrition goals. Both sections are passed the same
 * PreviewDietGoalState.
 */
package app.guide.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R
import diet.goal.PreviewDietGoalState

@Composable
fun DietGoalScreen(
    uiState: PreviewDietGoalState,
    modifier: Modifier = Modifier
) {

    val theme = AppTheme

    // Padding is applied before verticalScroll, so the horizontal screen margin stays outside the
    // scrolling area and does not scroll with the content.
    Column(
        modifier = modifier
            .padding(horizontal = theme.spacing.screenPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.diet_goal_result_desc_title),
            modifier = Modifier.padding(
                horizontal = theme.spacing.itemSpacing,
                vertical = theme.spacing.itemSpacing
            ),
            color = theme.color.textLabel,
            style = theme.typography.title
        )
        YourWeightGoal(uiState)
        // A Spacer has no size of its own, so its top padding alone sets the gap between the two
        // sections.
        Spacer(modifier = Modifier.padding(top = theme.spacing.itemSpacing))

        DailyNutritionGoals(uiState)


    }



}
