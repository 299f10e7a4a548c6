/*
 * Holds UI state for a screen whose image comes from the injected FeatureOptions. State starts at
 * the default OcrDemoUiState.
 */
package labdata.viewmodel

import androidx.lifecycle.ViewModel
import app.food.FeatureOptions
import app.labtest.OcrDemoUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LocalizationViewModel(
    private val localizationContent: FeatureOptions
) : ViewModel() {

    private val mutableState = MutableStateFlow(OcrDemoUiState())
    val state: StateFlow<OcrDemoUiState> = mutableState.asStateFlow()

    /**
     * Replaces the whole state, so any other fields return to their defaults.
     */
    fun refreshState() {
        mutableState.value = OcrDemoUiState(
            drawableResourceId = localizationContent.imageRes
        )
    }
}
