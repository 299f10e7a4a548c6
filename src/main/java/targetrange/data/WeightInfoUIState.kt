/*
 * Carries high, normal and low weight thresholds, a places count and a unit resource; title and
 * message resolve from string resources when composed.
 */
package targetrange.data

import androidx.annotation.StringRes
import androidx.compose.ui.res.stringResource
import com.evvezo.android.h2syncapp.R

data class WeightInfoUIState (
    val high: Float,
    val normal: Float,
    val low: Float,
    val places: Int,
    @StringRes val unitResId: Int,
): TargetInfoUIState(
    type = 4,
    title = { stringResource(R.string.w_goals_info_title) },
    content = { stringResource(R.string.w_goals_info_message) }
)
