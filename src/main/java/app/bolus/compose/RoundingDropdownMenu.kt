/*
 * Adapts the shared popup dropdown to rounding increment options. It forwards expanded state,
 * options, position and dismissal, and routes selection through onSelect. Each label is resolved
 * by RoundingLabelProvider, and a null option is shown with an empty label.
 */
package app.bolus.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.DpOffset
import app.bolus.IncrementOption
import yc.BolusCalculatorPopupDropdownMenu

@Composable
internal fun BolusCalculatorRoundingDropdownMenu(
    expanded: Boolean,
    options: List<IncrementOption>,
    selected: IncrementOption?,
    alignment: Alignment = Alignment.TopStart,
    offset: DpOffset = DpOffset.Zero,
    onDismissRequest: () -> Unit,
    onOptionSelected: (IncrementOption) -> Unit,
) {
    // Picking the already selected option only dismisses the menu.
    val onSelect: (IncrementOption?) -> Unit = { option ->
        if (selected != option) option?.let(onOptionSelected)
        else onDismissRequest()
    }

    // onSelect acts in three ways. If the selected option is A, tapping A calls onDismissRequest
    // only. Tapping another option B calls onOptionSelected(B) without dismissing here. A null
    // option that differs from the selection does nothing.
    BolusCalculatorPopupDropdownMenu(
        expanded = expanded,
        options = options,
        selected = selected,
        onOptionSelected = onSelect,
        onDismissRequest = onDismissRequest,
        alignment = alignment,
        offset = offset,
        optionLabel = { option -> option?.let { RoundingLabelProvider.labelFor(it) }.orEmpty() },
    )
}
