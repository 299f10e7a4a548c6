/*
 * Loads a friend's settings once for the shared trends logic and uses a ninety-day reference date.
 * loadDiaries fetches from FriendRepository only while no profile is held and swaps an unbalanced
 * diet target for the country default before storing it.
 */
package dashboard.viewmodel

import app.dashboard.usecase.GetDietDiariesUseCase
import app.datetime.startOfDay
import app.chart.DietConstants
import nutrition.NutritionCalculator
import app.region.RegionConfigs
import app.settings2.TargetRange
import app.settings2.UserSettings
import com.h2.diary.data.repository.FriendRepository
import java.util.Date

class FriendDietTrendsViewModel(
    private val friendRepository: FriendRepository,
    foodCalculateUtils: NutritionCalculator,
    useCase: GetDietDiariesUseCase,
) : BaseDietTrendsViewModel(foodCalculateUtils, useCase) {

    private val enabled: Boolean = true
    private var userSettings: UserSettings? = null

    private fun getCountryInfo(country: String): TargetRange.DietTarget =
        RegionConfigs.getDefaultCountryConfig(country).macroUnit

    /**
     * Recomputed on every access from the ninety-day helper, normalised to start of day.
     */
    override val referenceDate: Date get() = DietConstants.getDateNinetyDaysAgo().startOfDay()
    override val userProfile: UserSettings? get() = userSettings

    override suspend fun loadDiaries() {
        val existingProfile = userProfile
        // A held profile means the fetch was already done; setUserSettings(null) makes the next
        // call fetch again.
        if (existingProfile != null) return

        // A null result leaves the profile null, so a later loadDiaries call tries again.
        val friendSettings = friendRepository.getUserSettings() ?: return
        // An unbalanced diet target is replaced by the country's default one
        val correctedSettings = if (!friendSettings.targetRange.diet.isPercentBalanced()) {
            // Only the diet target changes, taken from the macroUnit of the friend's country
            // config.
            friendSettings.copy(
                targetRange = friendSettings.targetRange.copy(
                    diet = getCountryInfo(friendSettings.country)
                )
            )
        } else {
            friendSettings
        }
        setUserSettings(correctedSettings)
    }

    fun setUserSettings(settings: UserSettings?) {
        userSettings = settings
    }

    override fun isAvailable(): Boolean = enabled
}
