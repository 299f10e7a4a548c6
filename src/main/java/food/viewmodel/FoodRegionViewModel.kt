/*
 * Decides which food search regions to offer and which one to preselect. start launches a
 * coroutine on viewModelScope that filters the remote config's region list by app version, picks a
 * region through pickRegion, and posts both into regionOptions. The pick prefers the saved search
 * region resolved against the device country and falls back when that region is not offered.
 * setCountry only stores the preference and does not republish the options. Because start is
 * marked CallSuper, overrides must call it.
 */
package food.viewmodel

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.RemoteConfigManager
import app.country5.CountryRepository
import app.ui.util.VersionComparator
import com.h2.food.model.data.RegionOptionData
import com.h2.food.model.enums.Region
import app.files3.LanguageHelper
import kotlinx.coroutines.launch
import nutrition.FoodDisplayHelper
import app.prefs.FoodPreferences

abstract class FoodRegionViewModel(
    private val foodPreferences: FoodPreferences,
    private val corRepository: CountryRepository,
    private val remoteConfig: RemoteConfigManager
) : ViewModel() {
    private val regionOptions = MutableLiveData<RegionOptionData>()

    protected fun getAvailableRegions(appVersion: String): List<Region> {
        return remoteConfig.foodDatabaseSearchRegion
                .map {
                    val version = it.version
                    // skip regions whose version compares as newer than the app version
                    val compare = VersionComparator.compareVersions(appVersion, version)
                    // Only a result of exactly -1 drops an entry. Every other entry is converted
                    // through Region.enumValueOf on its iso2 code.
                    if (compare == -1) null else Region.enumValueOf(it.iso2)
                }
                .filterNotNull()
    }

    fun getRegionOptions(): LiveData<RegionOptionData> = regionOptions

    protected fun List<Region>.pickRegion(): Region {
        // With no regions offered, the choice comes from the device country alone, with an empty
        // saved region, and is not checked against any list.
        if (isEmpty()) {
            return FoodDisplayHelper.resolveRegion("", corRepository.countryIso2 ?: "")
        }
        // A missing device country is passed as an empty string.
        var can =
                FoodDisplayHelper.resolveRegion(
                        foodPreferences.getSearchRegion(),
                        corRepository.countryIso2 ?: ""
                )
        // This fallback runs only for a non-empty list, because the empty case returned above, so
        // this[0] always exists.
        if (!contains(can)) {
            can =
                    // try Arabic > US > first
                    if (LanguageHelper.isArabic) {
                        when {
                            contains(Region.EGYPT) -> Region.EGYPT
                            contains(Region.UNITED_STATES) -> Region.UNITED_STATES
                            else -> this[0]
                        }
                    } else {
                        when {
                            contains(Region.UNITED_STATES) -> Region.UNITED_STATES
                            else -> this[0]
                        }
                    }
        }
        return can
    }

    fun setCountry(country: String) {
        foodPreferences.setSearchRegion(country)
    }

    @CallSuper
    open fun start(appVersion: String) {
        viewModelScope.launch {
            val availableRegions = getAvailableRegions(appVersion)
            val regionCode = availableRegions.pickRegion()
            // When no region passed the filter, the single resolved region is offered instead, so
            // the option list is never empty.
            regionOptions.value = RegionOptionData(
                if (availableRegions.isEmpty()) listOf(regionCode) else availableRegions,
                regionCode,
            )
        }
    }
}
