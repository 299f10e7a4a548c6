/*
 * Carries high, normal and low glucose thresholds, a places count and a unit resource; title and
 * message are composable lambdas over string resources.
 */
package targetrange.data

import androidx.annotation.StringRes
import androidx.compose.ui.res.stringResource
import com.evvezo.android.h2syncapp.R

data class GlucoseInfoUIState(
    val high: Float,
    val normal: Float,
    val low: Float,
    val places: Int,
    @StringRes val unitResId: Int,
): TargetInfoUIState(
    type = 3,
    title = { stringResource(R.string.bg_goals_info_title) },
    content = { stringResource(R.string.bg_goals_info_message) }
)
