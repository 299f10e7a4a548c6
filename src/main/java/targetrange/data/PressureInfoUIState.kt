/*
 * Carries from and to bounds for high, normal and low pressure bands plus a unit resource; title
 * and message resolve from string resources during composition.
 */
package targetrange.data

import androidx.annotation.StringRes
import androidx.compose.ui.res.stringResource
import com.evvezo.android.h2syncapp.R

data class PressureInfoUIState(
    val highFrom: Float,
    val highTo: Float,
    val normalFrom: Float,
    val normalTo: Float,
    val lowFrom: Float,
    val lowTo: Float,
    @StringRes val unitResId: Int
): TargetInfoUIState(
    type = 2,
    title = { stringResource(R.string.bp_goals_info_title) },
    content = { stringResource(R.string.bp_goals_info_message) }
)
