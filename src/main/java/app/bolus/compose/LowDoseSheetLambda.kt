/*
 * Shows the result sheet with a fixed low-dose sample whose dose is rounded down, with no warning
 * and no-op callbacks.
 */
package app.bolus.compose

import androidx.compose.runtime.Composable
import bolus.BolusCalculatorUiState

internal object LowDoseSheetLambda {
    @Composable
    fun Content() {
        // dialogWarning is omitted, so the constructor default applies; the totals give 1.6 + 3 −
        // 1.2 = 3.4, rounded down to the 3 calculated units.
        val result: BolusCalculatorUiState.ResultData =
            BolusCalculatorUiState.ResultData(
                calculatedUnits = 3f,
                statusText =
                BolusCalculatorUiState.ResultData.StatusText.RoundedFrom(
                    originalUnits = 3.4f,
                ),
                selectedInsulinName = "Humalog U-200",
                insulinSections = sampleInsulinSections(),
                totalBase = 1.6f,
                totalBefore = 3f,
                totalAfter = 1.2f,
                totalUnrounded = 3.4f,
            )

        BolusCalculatorResultBottomSheet(
            result = result,
            selectedInsulinName = "Humalog U-200",
            confirmEnabled = true,
            onDismiss = { },
            onConfirmResult = { },
            onItemSelected = { _ -> },
        )
    }
}
