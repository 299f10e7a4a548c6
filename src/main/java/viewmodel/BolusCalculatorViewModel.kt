package viewmodel

import androidx.lifecycle.ViewModel
import app.bolus.SetupStage
import app.settings3.SettingsRepository
import bolus.BolusCalculatorNavigationUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Picks the page the bolus calculator screen opens on: the introduction until the quick setup has
 * stored the insulin-to-carb ratio, the correction factor and the target glucose, the calculator
 * afterwards.
 */
class BolusCalculatorViewModel(
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    private val mutableNavigationState = MutableStateFlow(BolusCalculatorNavigationUiState())
    val navigationState: StateFlow<BolusCalculatorNavigationUiState> = mutableNavigationState.asStateFlow()

    init {
        val settings = settingsRepository.getLocalSettings()
        val isSetUp = settings.icr != null && settings.isf != null && settings.targetBloodGlucose != null
        mutableNavigationState.value =
            BolusCalculatorNavigationUiState(if (isSetUp) SetupStage.Calculator else SetupStage.Introduction)
    }
}
