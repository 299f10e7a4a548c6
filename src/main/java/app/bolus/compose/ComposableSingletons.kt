/*
 * Keeps composable lambdas as fields of one internal object, so each is built once and every read
 * returns the same instance. Two are public through getters: a settings icon and a spacer item for
 * lazy lists. A private lambda draws the bolus calculator screen with sample state: an empty
 * glucose entry, carbs "45", IOB "1.2" and no-op callbacks.
 */
package app.bolus.compose

import app.bolus.AlertUrgency
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import bolus.BolusCalcField
import bolus.BolusCalculatorUiState
import bolus.InputState
import com.h2.models.unit.BloodGlucoseDisplay
import com.h2.models.unit.BloodGlucoseValue
import com.evvezo.android.h2syncapp.R
import theme.AppTheme
import validation.DecimalRangeValidator
import validation.GlucoseValidator
import validation.RangeValidator

/**
 * Has no constructor arguments or mutable state. The fields are set when the object is first
 * touched and are never reassigned.
 */
internal object ComposableSingletons {

    /**
     * The icon's accessibility label comes from a string resource. Its tint is read from AppTheme
     * inside the lambda, so the colour follows whatever theme is active where the icon is
     * composed.
     */
    private val `SettingsIcon-1913626172-Lambda`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_setting
            ),
            contentDescription = stringResource(
                R.string.bc_settings_change
            ),
            tint = AppTheme.getColor().neutral
        )
    }

    /**
     * Padding comes before background in the modifier chain, so the bottom padding lies outside
     * the coloured area. With an itemSpacing of 8, for example, the result is an 8-high full-width
     * neutral bar followed by 8 of uncoloured gap.
     */
    private val `SpacerItem-790239138-Lambda`: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(
                    bottom = AppTheme.getSpacing().itemSpacing
                )
                .background(
                    color = AppTheme.getColor().neutral
                )
                .fillMaxWidth()
                .height(
                    height = AppTheme.getSpacing().itemSpacing
                )
        )
    }

    // Screen filled with sample values for the preview
    private val `PreviewContent-720070509-Lambda`: @Composable () -> Unit = {
        showBolusCalculatorView(
            uiState = BolusCalculatorUiState(
                0,
                summary = BolusCalculatorUiState.Summary(
                    alertUrgency = AlertUrgency.AllDay,
                    bolus = BloodGlucoseDisplay(BloodGlucoseValue.mgdL(100.0), 0),
                    bolusAfter = BloodGlucoseDisplay(BloodGlucoseValue.mgdL(50.0), 0),
                    alertAfter = 15
                ),
                fields = listOf(
                    InputState.ValueInput(
                        BolusCalcField.CurrentBloodGlucoseField(0),
                        "",
                        null,
                        GlucoseValidator(0),
                        RangeValidator(50, 900, 0)
                    ),
                    InputState.ValueInput(
                        BolusCalcField.CarbsIntakeField,
                        "45",
                        null,
                        DecimalRangeValidator(3, 1),
                        DecimalRangeValidator(3, 1)
                    ),
                    InputState.ValueInput(
                        BolusCalcField.IobField,
                        "1.2",
                        null,
                        DecimalRangeValidator(4, 1),
                        DecimalRangeValidator(4, 1)
                    )
                )
            ),
            onShowBolus = {},
            onShowDcs = {},
            onValueChange = { _: BolusCalcField.ValueField, _: String -> },
            onDone = { _: BolusCalcField.ValueField -> },
            onCancel = {},
            onClickBack = {}
        )
    }

    /**
     * The getter returns the stored field rather than creating a new lambda, so callers get the
     * same icon instance on every access.
     */
    val lambda1913626172: @Composable () -> Unit
        get() = `SettingsIcon-1913626172-Lambda`

    /**
     * The receiver is LazyItemScope, so this lambda can only be invoked as item content inside a
     * lazy list.
     */
    val lambda790239138: @Composable LazyItemScope.() -> Unit
        get() = `SpacerItem-790239138-Lambda`
}
