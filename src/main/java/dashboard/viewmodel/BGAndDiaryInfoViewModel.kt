/*
 * Exposes, as a state flow, the connect types a dashboard can show. A single coroutine started on
 * creation reads the local wearable statuses, then sorts, filters and emits their types once;
 * collectors see an empty list until it finishes.
 */
package dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cgm.ConnectType
import app.connect.repository.WearableRepository
import feature.FeatureAvailabilityRepository
import app.wearable.Wearable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BGAndDiaryInfoViewModel(
    private val connectRepository: WearableRepository,
    private val featureAvailabilityRepository: FeatureAvailabilityRepository
) : ViewModel() {

    private val _entries = MutableStateFlow<List<ConnectType>>(emptyList())
    val entries: StateFlow<List<ConnectType>> = _entries.asStateFlow()

    init {
        // Publishes the connected, supported sources ordered by their value
        viewModelScope.launch {
            val wearableStatusList =
                connectRepository.getWearableStatusListFromLocal().sortedWith(ValueComparator())
            _entries.value = wearableStatusList
                .filter {
                    it.isConnected && it.connectType is ConnectType && featureAvailabilityRepository.isAvailable(
                        it.connectType
                    )
                }
                .map { it.connectType as ConnectType }
        }
    }

    private class ValueComparator : Comparator<Wearable> {
        override fun compare(o1: Wearable, o2: Wearable): Int {
            // sortedWith is stable, so wearables with equal values keep the order the repository
            // returned them in.
            return compareValues(o1.connectType.value, o2.connectType.value)
        }
    }
}
