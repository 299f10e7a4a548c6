package app.jaldador

import android.content.Context
import app.altabex.JaldaDor
import app.jaldador.JaldaDorType
import app.config2.RemoteConfigManager
import app.country5.CountryRepository
import app.datetime.parseIsoSecondsOffset
import app.files3.LanguageHelper
import app.food.FoodDetails
import app.region.RegionConfigs
import app.settings.data.HealthSyncSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

/**
 * Provides the section's [JaldaDor.Card] list from the remote config, sorted by display order.
 * Returns null if:
 * - ads are not enabled for the current localization and language
 * - the section's next display time has not been reached
 * - the remote config value is null or does not contain the section
 * - the section is disabled, has no cards or its visit count does not exceed its threshold
 */
class JaldaDorRepository private constructor(
    private val settingsLocalDataSource: HealthSyncSettings,
    private val defaultLocalization: FoodDetails,
    private val remoteConfig: RemoteConfigManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object {
        /**
         * Each call builds a new repository, so the sectionValues cache starts empty.
         */
        fun getInstance2(context: Context): JaldaDorRepository {
            return JaldaDorRepository(
                settingsLocalDataSource = GlobalContext.get().get(),
                defaultLocalization = RegionConfigs.getCnCountryConfig(
                    country = CountryRepository.getInstance(context).countryIso2
                ),
                remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance()),
            )
        }
    }
    
    // Reappearance hours of the last loaded section, keyed by section type
    private val sectionValues = mutableMapOf<JaldaDorType, Int>()

    private fun isSectionRefreshDue(sectionType: JaldaDorType): Boolean {
        // With no stored token for the section, it counts as due at once.
        val lastTime = settingsLocalDataSource
             .getSectionReappearanceTimes()[sectionType.name.lowercase()]
             ?.parseIsoSecondsOffset()
             ?: return true 
        // A stored time still ahead hides the section; reaching it exactly counts as due.
        return System.currentTimeMillis() >= lastTime.time
    }

    private fun canShowAds(): Boolean {
        return (defaultLocalization.isEnabled and LanguageHelper.isTraditionalChinese)
    }

    suspend fun getJaldaDorCards(sectionType: JaldaDorType): List<JaldaDor.Card>? {
        // Both checks run before the dispatcher switch, so failing either skips the remote config
        // read.
        if (!canShowAds()) return null
        if (!isSectionRefreshDue(sectionType)) return null
        
        return withContext(dispatcher) {
            remoteConfig.dashboardJaldaDor
            ?.let { JaldaDor(it).getSection(sectionType) }
            // Keep the section only if it is enabled, has cards and the visit count exceeds its threshold
            ?.takeIf { section ->
                val sectionCount = settingsLocalDataSource.getSectionDisplayCount(sectionType)
                // Strict comparison: with initialDelayVisits 3, cards appear only once the count
                // reaches 4.
                section.isEnabled && section.cardList.isNotEmpty() && 
                sectionCount > section.initialDelayVisits
            }
            // Remember the section's reappearance hours for persistSectionCount
            ?.also { sectionValues[sectionType] = it.reappearanceHours }
            ?.let { section ->
                section.cardList?.sortedWith { t0, t1 -> compareValues(t0.displayOrder, t1.displayOrder) }
            }
        }
    }

    /**
     * Only sections that passed every filter in getJaldaDorCards on this instance have a cached
     * value; others store 72.
     */
    fun persistSectionCount(sectionType: JaldaDorType) {
        // Falls back to 72 when no value was stored for the section
        settingsLocalDataSource.setSectionReappearanceHours(
            sectionType,
            sectionValues.getOrDefault(sectionType, 72)
        )
    }
}
