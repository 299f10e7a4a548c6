/*
 * Feeds a friend's settings and a ninety-day history window to the shared daily diet logic,
 * showing only the summary and meal cards. refresh fetches the friend's settings in
 * viewModelScope, replaces an unbalanced diet target with the country default, stores the result
 * and then selects today. Until a refresh succeeds, the base class sees a default-constructed
 * UserSettings.
 */
package dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import app.dashboard.usecase.GetDietDiariesUseCase
import app.chart.DietConstants
import nutrition.NutritionCalculator
import app.region.RegionConfigs
import app.settings2.TargetRange
import app.settings2.UserSettings
import com.h2.dashboard.model.diet.DietDailyItem
import com.h2.diary.data.repository.FriendRepository
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import java.util.Date
import kotlinx.coroutines.launch

class FriendDietDailyViewModel(
    private val friendRepository: FriendRepository,
    foodCalculator: NutritionCalculator,
    foodLocalSource: DefaultFoodLocalDataSource,
    useCase: GetDietDiariesUseCase,
) : BaseDietDailyViewModel(foodCalculator, foodLocalSource, useCase) {

    private val enabled: Boolean = true
    private var userSettings: UserSettings = UserSettings()

    override suspend fun loadDailyItems(adjustedDate: Date): List<DietDailyItem> =
        buildList {
            // Unlike the user's own screen, no JaldaDor, target-settings or meal overview cards
            // are added.
            add(createSummaryItem(adjustedDate))
            addAll(createMealItems(adjustedDate))
        }

    // -- Base overrides --

    private fun getCountryInfo(country: String): TargetRange.DietTarget =
        RegionConfigs.getDefaultCountryConfig(country).macroUnit

    override fun getPeriodStart(today: Date): Date = DietConstants.getDateNinetyDaysAgo(today)
    override fun getUserProfile(): UserSettings = userSettings

    // -- Refresh --

    override fun refresh() {
        viewModelScope.launch {
            // When the friend's settings are unavailable the coroutine ends, keeping the previous
            // settings and selected date.
            val friendSettings = friendRepository.getUserSettings() ?: return@launch
            // An unbalanced diet target is replaced by the country's default one
            val correctedSettings = if (!friendSettings.targetRange.diet.isPercentBalanced()) {
                // Only the diet target is swapped, using the macroUnit of the friend's country
                // config; every other field is copied as is.
                friendSettings.copy(
                    targetRange = friendSettings.targetRange.copy(
                        diet = getCountryInfo(friendSettings.country)
                    )
                )
            } else {
                friendSettings
            }
            setUserSettings(correctedSettings)
            // Always reloads today, not the previously selected date, and does so after the
            // settings are stored so the reload uses them.
            selectDate(Date())
        }
    }

    fun setUserSettings(settings: UserSettings) {
        userSettings = settings
    }

    override fun isAvailable(): Boolean = enabled
}
