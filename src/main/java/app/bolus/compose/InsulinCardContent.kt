/*
 * Draws the insulin-duration row and the rounding-increment row, with its dropdown, inside a card
 * column. The caller owns the MutableState flags for the duration picker, the target dialog and
 * the dropdown. The rows only set these flags to true, and the dropdown clears its own flag on
 * dismiss or selection. A chosen rounding option is sent up as InputEvent.RoundingChanged rather
 * than kept here.
 */
package app.bolus.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bolus.IncrementOption
import bolus.BolusCalcField
import bolus.InputEvent
import bolus.InputState
import com.evvezo.android.h2syncapp.R

internal class InsulinCardContent(
    private val time: InputState.Time?,
    private val diaVisible: MutableState<Boolean>,
    private val targetDialogVisible: MutableState<Boolean>,
    private val dropdown: InputState.Dropdown?,
    private val periodEditorVisible: MutableState<Boolean>,
    private val onInputEvent: (InputEvent) -> Unit
) : @androidx.compose.runtime.Composable ColumnScope.() -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke(scope: ColumnScope) {
        // A null time shows an empty value. Otherwise, hours 4 and mins 30 render as "4", the
        // localized hours label, "30", then the localized minutes label.
        renderNavigationRow(
            label = stringResource(R.string.bc_dia),
            currentValue = time?.let {
                "${it.hours} ${stringResource(R.string.exercise_hrs)} " +
                        "${it.mins} ${stringResource(R.string.exercise_mins)}"
            } ?: "",
            hasPicker = true,
            showDivider = true,
            onIntervalClick = { diaVisible.value = true },
            onValueClick = { targetDialogVisible.value = true }
        )
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End
        ) {
            // Falls back to the whole-number label when there is no dropdown state or no selection
            // yet, so the row never shows a blank increment.
            val label =
                dropdown?.selectedOption?.labelRes ?: IncrementOption.WHOLE_NUMBER.labelRes
            renderNavigationRow(
                label = stringResource(R.string.bc_increment),
                currentValue = stringResource(label),
                onValueClick = { periodEditorVisible.value = true }
            )

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                // Stays closed while dropdown is null, even if the row above has set the flag.
                BolusCalculatorRoundingDropdownMenu(
                    expanded = periodEditorVisible.value && dropdown != null,
                    options = BolusCalcField.RoundingField.options,
                    selected = dropdown?.selectedOption,
                    alignment = Alignment.TopEnd,
                    onDismissRequest = { periodEditorVisible.value = false },
                    onItemSelected = {
                        periodEditorVisible.value = false
                        onInputEvent(InputEvent.RoundingChanged(it))
                    }
                )
            }
        }
    }
}
