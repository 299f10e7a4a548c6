/*
 * Backs the meal glucose impact settings screen. It seeds its UI state once from the stored
 * preferences, then writes each change both to the preferences and to that state. Because the seed
 * is read only at construction, preference changes made elsewhere afterwards don't show up here.
 */
package app.diary.search

import androidx.lifecycle.ViewModel
import com.h2.diary.model.data.MealGlucoseImpactUIState
import com.h2.diary.model.enums.MealGlucoseImpactReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.prefs.AppSettings

class MealGlucoseImpactViewModel(
    private val settingsPreferences: AppSettings
) : ViewModel() {

    /**
     * The feature flag, reference and glucose unit are read once here, and nothing in this class
     * changes the glucose unit afterwards.
     */
    private val mutableUiState = MutableStateFlow(
        MealGlucoseImpactUIState(
            isFeatureEnabled = settingsPreferences.isElleViaPredictionEnabled,
            currentReference = settingsPreferences.elleViaPredictionReference,
            glucoseUnit = settingsPreferences.userSettings.glucoseUnit
        )
    )

    val uiState: StateFlow<MealGlucoseImpactUIState> = mutableUiState.asStateFlow()

    /** Persist and show the selected glucose reference. */
    fun selectReference(reference: MealGlucoseImpactReference) {
        settingsPreferences.elleViaPredictionReference = reference
        mutableUiState.update { it.copy(currentReference = reference) }
    }

    /** Show or hide the learn-more section. */
    fun toggleLearnMoreExpanded() {
        mutableUiState.update { it.copy(isLearnMoreExpanded = !it.isLearnMoreExpanded) }
    }

    /**
     * Enable or disable meal glucose spike prediction.
     *
     * Changing the setting also collapses the learn-more section.
     */
    fun setImpactEnabled(enabled: Boolean) {
        settingsPreferences.isElleViaPredictionEnabled = enabled
        // Resetting the expanded flag here means the learn-more section is closed right after any
        // enable or disable.
        mutableUiState.update {
            it.copy(
                isFeatureEnabled = enabled,
                isLearnMoreExpanded = false
            )
        }
    }
}
