/*
 * Carries diet high and normal thresholds with label resources; title and body resolve from string
 * resources only when invoked inside a composition.
 */
package targetrange.data

import androidx.annotation.StringRes
import androidx.compose.ui.res.stringResource
import com.evvezo.android.h2syncapp.R

data class DietInfoUIState(
    val high: Float,
    val normal: Float,
    @StringRes val highUnitResId: Int = R.string.status_high,
    @StringRes val normalUnitResId: Int = R.string.status_normal,
): TargetInfoUIState(
    type = 5,
    title = { stringResource(R.string.diet_goals_info_title) },
    content = { stringResource(R.string.diet_goal_learn_more) }
)
