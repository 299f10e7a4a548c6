/*
 * Publishes whether the loaded meter has isBiocorpBrand set, as a one-shot event sent when
 * onSettingsLoaded runs; clearing settings posts nothing, so the last event stays.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common2.ConsumableEvent
import dependencies.MeterState

internal class BiocorpBrandViewModel(
        useCases: MeterState
) : MeterSettingsViewModel(useCases) {

    private val biocorpBrandLiveData = MutableLiveData<ConsumableEvent<Boolean>>()

    override fun onSettingsLoaded() {
        biocorpBrandLiveData.value = ConsumableEvent(meter.isBiocorpBrand)
    }

    override fun onSettingsCleared() {
    }

    val isBiocorpBrand: LiveData<ConsumableEvent<Boolean>>
        get() = biocorpBrandLiveData
}
