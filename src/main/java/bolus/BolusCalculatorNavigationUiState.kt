/*
 * Holds the setup stage on screen, starting at SetupStage.Uninitialized.
 */
package bolus

import app.bolus.SetupStage

data class BolusCalculatorNavigationUiState(
    val currentScreen: SetupStage = SetupStage.Uninitialized
)
