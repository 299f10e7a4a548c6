/*
 * Builds the ordered card list for the signed-in user's daily diet screen and keeps that user's
 * settings in memory for the base class. loadDailyItems assembles optional cards first, then the
 * meal overview, summary and meal cards for the selected day. The held settings are read from
 * SettingsRepository when the object is built and replaced only through loadUserSettings or
 * setUserSettings. Those settings supply the routine meal times that loadDiaryInfo turns into a
 * one-shot diary event for the UI. The remove methods edit the list already published by the base
 * class rather than rebuilding it.
 */
package dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.jaldador.JaldaDorRepository
import app.jaldador.JaldaDorType
import app.common2.ConsumableEvent
import app.dashboard.usecase.GetDietDiariesUseCase
import app.datetime.startOfDay
import app.diary.builder.DiaryEntryFactory
import app.chart.DietConstants
import nutrition.NutritionCalculator
import app.settings2.UserSettings
import app.settings3.SettingsRepository
import com.h2.dashboard.model.diet.DietJaldaDorItem
import com.h2.dashboard.model.diet.DietDailyItem
import com.h2.dashboard.model.diet.DietMealOverviewItem
import com.h2.dashboard.model.diet.DietTargetSettingsItem
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import java.util.Calendar
import java.util.Date

class DietDailyViewModel(
    private val settingsRepository: SettingsRepository,
    private val jaldaDorRepository: JaldaDorRepository,
    foodCalculator: NutritionCalculator,
    foodLocalSource: DefaultFoodLocalDataSource,
    useCase: GetDietDiariesUseCase,
) : BaseDietDailyViewModel(foodCalculator, foodLocalSource, useCase) {

    private val enabled: Boolean = false
    private val diaryInfo = MutableLiveData<ConsumableEvent<DiaryInfoModel>>()

    private var userSettings: UserSettings = settingsRepository.getLocalSettings()

    /**
     * Card order is fixed: the JaldaDor card when the repository returns cards, the
     * target-settings card only while setup is needed, then the meal overview, summary and meal
     * cards.
     */
    override suspend fun loadDailyItems(adjustedDate: Date): List<DietDailyItem> =
        buildList {
            createJaldaDorItem()?.let { add(it) }
            buildTargetSettingsItem()?.let { add(it) }
            add(buildMealOverviewItem(adjustedDate))
            add(createSummaryItem(adjustedDate))
            addAll(createMealItems(adjustedDate))
        }

    private suspend fun createJaldaDorItem(): DietJaldaDorItem? {
        val cards = jaldaDorRepository.getJaldaDorCards(JaldaDorType.DIET) ?: return null
        return DietJaldaDorItem(cards)
    }

    private fun buildMealOverviewItem(adjustedSelectedDate: Date): DietDailyItem {
        // Diaries are keyed by start of day, so the selected date is normalised before lookup; a
        // day with no entry gives an empty list and every flag ends up false.
        val diaries = getDiariesByDate()[adjustedSelectedDate.startOfDay()].orEmpty()
        // Only diaries with food or a food photo count, and a null meal type becomes an empty
        // string that matches none of the four names below.
        val loggedMealTypes = diaries
            .filter { it.hasFoodOrFoodPhoto() }
            .map { it.mealType.orEmpty() }
            .toSet()
        return DietMealOverviewItem(
            isBreakfastRecorded = "breakfast" in loggedMealTypes,
            isLunchRecorded = "lunch" in loggedMealTypes,
            isDinnerRecorded = "dinner" in loggedMealTypes,
            isSnackRecorded = "snacks" in loggedMealTypes,
        )
    }

    private fun buildTargetSettingsItem(): DietDailyItem? =
        if (settingsRepository.needsSetup()) DietTargetSettingsItem else null

    // -- Meal diary dialog --

    private fun parseTimeToDate(timeString: String): Date {
        // Expects "HH:mm": "07:30" gives hour 7 and minute 30. A string without a colon throws on
        // destructuring, and non-numeric parts throw in toInt.
        val (hour, minute) = timeString.split(":")
        return Calendar.getInstance().apply {
            // The hour and minute are set on the selected day, or on now if none is selected;
            // seconds and milliseconds are kept from that base date.
            time = getSelectedDate().value ?: Date()
            set(Calendar.HOUR_OF_DAY, hour.toInt())
            set(Calendar.MINUTE, minute.toInt())
        }.time
    }

    // -- Base overrides --

    override fun getPeriodStart(today: Date): Date = DietConstants.getDateTwoYearsAgo(today)
    /**
     * Returns the cached settings, so repository changes show only after loadUserSettings.
     */
    override fun getUserProfile(): UserSettings = userSettings

    // -- Refresh --

    override fun refresh() {
        val selected = getSelectedDate().value ?: Date()
        selectDate(selected)
    }

    fun getDiaryInfoLiveData(): LiveData<ConsumableEvent<DiaryInfoModel>> = diaryInfo

    /**
     * The cache is cleared before the reload so the settings are read again afterwards, then the
     * current selection, or today, is reloaded.
     */
    fun clearSettingsAndRefresh() {
        settingsRepository.clearLocalCache()
        loadUserSettings()
        val selected = getSelectedDate().value ?: Date()
        selectDate(selected)
    }

    /**
     * Reports the fixed flag, which is false.
     */
    override fun isAvailable(): Boolean = enabled

    // -- Ad section --

    fun removeJaldaDorItems() {
        // The section count is persisted before the card is removed; if no list has been
        // published, the value stays null.
        jaldaDorRepository.persistSectionCount(JaldaDorType.DIET)
        getDailyItemsData().value = getDailyItemsData().value?.filter { it !is DietJaldaDorItem }
    }

    fun removeGoalsSectionItems() {
        getDailyItemsData().value = getDailyItemsData().value?.filter { it !is DietTargetSettingsItem }
    }

    // -- Diary info --

    fun loadDiaryInfo(
        @DiaryMealType.Type diaryMealType: String,
        currentTime: Date = Date(),
    ) {
        // Without a selected date nothing is emitted.
        val selected = getSelectedDate().value ?: return
        val routine = getUserProfile().routine
        var mealTime = when (diaryMealType) {
            "breakfast" -> parseTimeToDate(routine.breakfast)
            "lunch" -> parseTimeToDate(routine.lunch)
            "dinner" -> parseTimeToDate(routine.dinner)
            // Other meal types take the current clock time on the selected date
            else -> Calendar.getInstance().let { time ->
                Calendar.getInstance().apply {
                    // Snacks and other types take the current clock hour and minute, placed on the
                    // selected day.
                    setTime(selected)
                    set(Calendar.HOUR_OF_DAY, time[Calendar.HOUR_OF_DAY])
                    set(Calendar.MINUTE, time[Calendar.MINUTE])
                }.time
            }
        }
        // Times in the future are clamped: a dinner routine of "19:00" on today at 12:15 yields
        // 12:15.
        if (mealTime.after(currentTime)) mealTime = currentTime
        val diary = DiaryEntryFactory.buildMealTypeModel(diaryMealType, mealTime)
        // Wrapped as a ConsumableEvent so observers can handle each request once.
        diaryInfo.value = ConsumableEvent(diary)
    }

    fun setUserSettings(settings: UserSettings) {
        userSettings = settings
    }

    fun loadUserSettings() {
        setUserSettings(settingsRepository.getLocalSettings())
    }
}
