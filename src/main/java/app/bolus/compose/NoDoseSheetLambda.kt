/*
 * Shows the result sheet with a fixed no-dose sample, where the totals come out negative and
 * confirming is disabled.
 */
package app.bolus.compose

import androidx.compose.runtime.Composable
import bolus.BolusCalculatorUiState
import com.evvezo.android.h2syncapp.R

internal object NoDoseSheetLambda {
    @Composable
    fun Content() {
        // The totals give 2 + 4.3 − 7.5 = −1.2 unrounded, yet calculatedUnits is 0; isLoading is
        // set to false explicitly.
        val result: BolusCalculatorUiState.ResultData =
            BolusCalculatorUiState.ResultData(
                calculatedUnits = 0f,
                statusText =
                BolusCalculatorUiState.ResultData.StatusText.StatusTextRes(
                    textRes = R.string.bc_result_no_dose,
                ),
                dialogWarning = R.string.bc_no_dose_warning,
                selectedInsulinName = "Humalog U-200",
                insulinSections = sampleInsulinSections(),
                totalBase = 2f,
                totalBefore = 4.3f,
                totalAfter = 7.5f,
                totalUnrounded = -1.2f,
                isLoading = false,
            )

        // Unlike the high, low and maximum samples, confirmEnabled is false here.
        BolusCalculatorResultBottomSheet(
            result = result,
            selectedInsulinName = "Humalog U-200",
            confirmEnabled = false,
            onDismiss = { },
            onConfirmResult = { },
            onItemSelected = { _ -> },
        )
    }
}
