/*
 * Drives a CGM settings screen. start() reads wearable connection status from the server and folds
 * it into a single CGMSettingsUiState; offline or failed calls fall back to a list of available
 * sources, all disconnected. onTargetRangeChanged validates and saves a new target range. State is
 * held in mutableUiState and read through uiState, while one-off errors go out on events. That
 * flow has no replay, so an event emitted while nothing collects is lost.
 */
package dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cgm.ConnectType
import app.cgm.repository.CgmRepository
import app.common.result.ApiResult
import app.connect.repository.WearableRepository
import app.wearable.Wearable
import com.h2.dashboard.model.cgm.CGMSettingsEvent
import com.h2.dashboard.model.cgm.CGMSettingsUiState
import com.h2.dashboard.model.cgm.DataSourceUiItem
import feature.FeatureAvailabilityRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.files3.NetworkMonitor

class CgmSettingsViewModel(
    private val cgmRepository: CgmRepository,
    private val connectRepository: WearableRepository,
    private val featureAvailabilityRepository: FeatureAvailabilityRepository,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(CGMSettingsUiState())
    val uiState: StateFlow<CGMSettingsUiState> = mutableUiState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<CGMSettingsEvent>()
    val events: SharedFlow<CGMSettingsEvent> = mutableEvents.asSharedFlow()

    fun start() {
        // Loading is raised synchronously, before the coroutine starts, so the screen shows it at
        // once; updateDataSources or updateEnabledState clears it on each path that completes.
        mutableUiState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            // The network check runs first, so no server call is made while offline.
            if (NetworkMonitor.instance.isDisconnected) {
                // Offline: show the error and fall back to all available data sources
                mutableEvents.emit(CGMSettingsEvent.ShowOfflineError)
                updateDataSources()
                return@launch
            }
            // Any result other than Success is treated as a server error and falls back the same
            // way as being offline.
            when (val result = connectRepository.getWearableStatusListFromServer()) {
                is ApiResult.Success -> {
                    // Ordering by connectType.value fixes the order of dataSourceItems and
                    // connectedCGMSources, since updateEnabledState keeps list order when
                    // filtering.
                    val wearables = result.data.sortedWith(StartSourceComparator())
                    updateEnabledState(wearables)
                }

                else -> {
                    mutableEvents.emit(CGMSettingsEvent.ShowServerError)
                    updateDataSources()
                }
            }
        }
    }

    fun onTargetRangeChanged(leftValue: String, rightValue: String) {
        val left = leftValue.toFloatOrNull()
        val right = rightValue.toFloatOrNull()
        val cgmSettings = mutableUiState.value.cgmSettings
        // The range is accepted only if both strings parse and left is strictly below right. For
        // example, "70" and "180" pass, while "180" and "70", equal values, or "abc" emit
        // ShowInvalidTargetRange.
        if (left != null && right != null && left < right) {
            // Nothing to save when the range is unchanged
            if (left != cgmSettings?.targetRange?.low || right != cgmSettings.targetRange?.high) {
                mutableUiState.update { it.copy(isLoading = true) }
                viewModelScope.launch {
                    // A null return counts as failure. On success the range is copied into
                    // cgmSettings only if settings exist; if they are null they stay null.
                    val updatedTargetRange = cgmRepository.updateTargetRange(left, right)
                    if (updatedTargetRange != null) {
                        mutableUiState.update {
                            it.copy(
                                isLoading = false,
                                cgmSettings = it.cgmSettings?.copy(targetRange = updatedTargetRange)
                            )
                        }
                    } else {
                        mutableEvents.emit(CGMSettingsEvent.ShowServerError)
                        mutableUiState.update { it.copy(isLoading = false) }
                    }
                }
            }
        } else {
            // emit is a suspend call, so even this synchronous validation error needs a coroutine.
            viewModelScope.launch {
                mutableEvents.emit(CGMSettingsEvent.ShowInvalidTargetRange)
            }
        }
    }

    /**
     * Fallback state: every ConnectType the feature repository reports as available, shown
     * disconnected and ordered by value. Settings are cleared and items are disabled.
     */
    private fun updateDataSources() {
        val availableSources = ConnectType.all.filter {
            featureAvailabilityRepository.isAvailable(it)
        }.sortedWith(SourceValueComparator())

        val sources = availableSources.map {
            DataSourceUiItem(
                source = it,
                isConnected = false
            )
        }
        mutableUiState.update { current ->
            current.copy(
                isLoading = false,
                isCGMConnected = false,
                cgmSettings = null,
                dataSourceItems = sources,
                isExerciseConnected = false,
                isItemsEnabled = false,
                connectedCGMSources = emptyList()
            )
        }
    }

    private suspend fun updateEnabledState(wearables: List<Wearable>) {
        // Exercise is reported as connected only when a CGM is connected too.
        val isCgmConnected = wearables.any { it.isCgm() && it.isConnected }
        val isExerciseConnected = isCgmConnected && wearables.any { it.isExercise() && it.isConnected }

        // Settings come from local storage and are loaded only when a CGM is connected.
        val cgmSettings = if (isCgmConnected) cgmRepository.getSettingsFromLocal() else null

        // The is-check here is what makes the cast below hold, and unavailable types are dropped.
        val connections = wearables.filter {
            it.connectType is ConnectType && featureAvailabilityRepository.isAvailable(it.connectType)
        }.map {
            DataSourceUiItem(
                source = it.connectType as ConnectType,
                isConnected = it.isConnected
            )
        }


        // Holds only the sources of connected, available items, in the sorted wearable order.
        val dataSourceItems = connections.filter { it.isConnected }.map { it.source }
        mutableUiState.update { current ->
            current.copy(
                isLoading = false,
                isCGMConnected = isCgmConnected,
                cgmSettings = cgmSettings,
                dataSourceItems = connections,
                isExerciseConnected = isExerciseConnected,
                isItemsEnabled = true,
                connectedCGMSources = dataSourceItems
            )
        }
    }

    /**
     * Orders connect types by their value through compareValues.
     */
    private class SourceValueComparator : Comparator<ConnectType> {
        override fun compare(o1: ConnectType, o2: ConnectType): Int {
            return compareValues(o1.value, o2.value)
        }
    }

    /**
     * Orders wearables by the value of their connect type, the same key SourceValueComparator
     * uses.
     */
    private class StartSourceComparator : Comparator<Wearable> {
        override fun compare(o1: Wearable, o2: Wearable): Int {
            return compareValues(o1.connectType.value, o2.connectType.value)
        }
    }
}
