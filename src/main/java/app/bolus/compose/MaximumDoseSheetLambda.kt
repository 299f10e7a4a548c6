/*
 * Shows the result sheet with a fixed sample whose dose hits a maximum, carrying a maximum-dose
 * warning and no-op callbacks.
 */
package app.bolus.compose

import androidx.compose.runtime.Composable
import bolus.BolusCalculatorUiState
import com.evvezo.android.h2syncapp.R

internal object MaximumDoseSheetLambda {
    @Composable
    fun Content() {
        // The unrounded total 5.3 + 50 − 0 = 55.3 is above the 50 calculated units, and the status
        // is a text resource rather than RoundedFrom.
        val result =
            BolusCalculatorUiState.ResultData(
                calculatedUnits = 50f,
                statusText = BolusCalculatorUiState.ResultData.StatusText.StatusTextRes(R.string.bc_result_maximum),
                dialogWarning = R.string.bc_maximum_dose_warning,
                selectedInsulinName = "Humalog U-200",
                insulinSections = sampleInsulinSections(),
                totalBase = 5.3f,
                totalBefore = 50f,
                totalAfter = 0f,
                totalUnrounded = 55.3f,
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
