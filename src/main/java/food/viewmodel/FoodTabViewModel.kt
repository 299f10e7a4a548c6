/*
 * Adds tab memory to the region screen. start also posts the last saved tab as a one-shot event,
 * and selectTab stores the chosen tab for the next start.
 */
package food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common2.ConsumableEvent
import app.config2.RemoteConfigManager
import app.country5.CountryRepository
import com.h2.food.model.annotation.FoodTab
import app.prefs.FoodPreferences

class FoodTabViewModel(
    private val foodPreferences: FoodPreferences,
    corRepository: CountryRepository,
    remoteConfig: RemoteConfigManager
) : FoodRegionViewModel(foodPreferences, corRepository, remoteConfig) {

    private val tabPosition = MutableLiveData<ConsumableEvent<Int?>>()

    override fun start(appVersion: String) {
        super.start(appVersion)
        // Wrapped in ConsumableEvent so the restore is handled once; the position may be null.
        tabPosition.value = ConsumableEvent(FoodTab.toPosition(foodPreferences.getLastFoodTab()))
    }

    fun getTabPosition(): LiveData<ConsumableEvent<Int?>> = tabPosition

    fun selectTab(position: Int) {
        // position must be a valid index into FoodTab.values(); any other value throws.
        foodPreferences.setLastFoodTab(FoodTab.values()[position])
    }
}
