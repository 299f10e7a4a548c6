/*
 * Shows the result sheet with a fixed high-dose sample: a dose rounded up, a high-dose warning,
 * and a no-op for every callback.
 */
package app.bolus.compose

import androidx.compose.runtime.Composable
import bolus.BolusCalculatorUiState
import com.evvezo.android.h2syncapp.R

internal object HighDoseSheetLambda {
    @Composable
    fun Content() {
        // The totals agree: 20 base + 8 before − 1.2 after = 26.8 unrounded, which RoundedFrom
        // records as the source of the 27 calculated units.
        val result: BolusCalculatorUiState.ResultData =
            BolusCalculatorUiState.ResultData(
                calculatedUnits = 27f,
                statusText =
                BolusCalculatorUiState.ResultData.StatusText.RoundedFrom(
                    originalUnits = 26.8f,
                ),
                dialogWarning = R.string.bc_high_dose_warning,
                selectedInsulinName = "Humalog U-200",
                insulinSections = sampleInsulinSections(),
                totalBase = 20f,
                totalBefore = 8f,
                totalAfter = 1.2f,
                totalUnrounded = 26.8f,
            )

        // Confirm stays enabled despite the warning.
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
