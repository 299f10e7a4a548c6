/*
 * Supplies the signed-in user's settings and a two-year reference date to the shared diet trends
 * logic. Settings are read from SettingsRepository when the object is built and read again on each
 * loadDiaries call, which only refreshes them.
 */
package dashboard.viewmodel

import app.datetime.startOfDay
import app.chart.DietConstants
import nutrition.NutritionCalculator
import app.dashboard.usecase.GetDietDiariesUseCase
import app.settings2.UserSettings
import app.settings3.SettingsRepository
import java.util.Date

class DietTrendsViewModel(
    private val settingsRepository: SettingsRepository,
    foodCalculateUtils: NutritionCalculator,
    useCase: GetDietDiariesUseCase,
) : BaseDietTrendsViewModel(foodCalculateUtils, useCase) {

    private val enabled: Boolean = false

    private var userSettings: UserSettings? = settingsRepository.getLocalSettings()

    /**
     * Computed on every access, so the start of the two-year window moves with the current day.
     */
    override val referenceDate: Date get() = DietConstants.getDateTwoYearsAgo().startOfDay()
    override val userProfile: UserSettings? get() = userSettings

    override suspend fun loadDiaries() {
        setUserSettings(settingsRepository.getLocalSettings())
    }

    fun setUserSettings(settings: UserSettings?) {
        userSettings = settings
    }

    /**
     * Reports the fixed flag, which is false.
     */
    override fun isAvailable(): Boolean = enabled
}
