/*
 * Renders the target blood glucose setting as one lazy-list item: a single read-only row in a
 * padded settings card. The row keeps no state of its own and only passes taps to onClick.
 */
package app.bolus.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.AppTheme
import bolus.BolusCalcField
import bolus.InputState
import bolus.SettingsUiState
import com.evvezo.android.h2syncapp.R

internal class TargetBgItem(
    private val target: InputState.ValueInput?,
    private val settings: SettingsUiState,
    private val onClick: () -> Unit
) : @androidx.compose.runtime.Composable LazyItemScope.() -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke(scope: LazyItemScope) {
        renderSettingsCard(modifier = Modifier.padding(horizontal = AppTheme.spacing.horizontalPadding)) {
            val translatedTargetBG = stringResource(R.string.bc_target_bg)
            // A null target shows an empty value. The unit label comes from the target field built
            // for the current glucose unit, so it follows the unit chosen in settings.
            renderStaticValueRow(
                label = translatedTargetBG,
                value = target?.value ?: "",
                unit = stringResource(
                    id = BolusCalcField.TargetBloodGlucoseField(settings.glucoseUnit).unitRes
                ),
                onClick = onClick
            )
        }
    }
}
